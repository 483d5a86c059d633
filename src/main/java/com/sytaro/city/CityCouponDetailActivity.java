/*
 * Shows one coupon's details on a screen whose views are injected by xUtils annotations, and lets
 * the user claim that coupon. onCreate reads a CouponResBean from the launch intent and finishes
 * at once if the extra is missing or is only an id string. initData then sizes the photo, wires
 * the claim button to CityCouponApi.getCityCoupon and calls refreshUi, which fills the text views
 * from the bean. The claim reply is parsed as JSON and reported in a toast.
 */
package com.sytaro.city;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.image.ImageLoaderConfig;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ToastUtil;
import com.sytaro.views.ListViewForScrollView;

import java.io.Serializable;

@ContentView(R.layout.activity_city_coupon_detail)
public class CityCouponDetailActivity extends BaseActivity {


    /**
     * One key is shared by both launch overloads, carrying either a String id or a CouponResBean,
     * but onCreate accepts only the bean.
     */
    private static final String EXTRA_ID = "EXTRA_ID";
    @ViewInject(R.id.couponTitle)
    TextView mCouponTitle;
    @ViewInject(R.id.couponPhoto)
    ImageView mCouponPhoto;
    @ViewInject(R.id.couponShop)
    TextView mCouponShop;
    @ViewInject(R.id.couponAddress)
    TextView mCouponAddress;
    @ViewInject(R.id.couponTime)
    TextView mCouponTime;
    @ViewInject(R.id.couponNums)
    TextView mCouponNums;
    @ViewInject(R.id.couponGet)
    TextView mCouponGet;
    @ViewInject(R.id.couponDetails)
    TextView mCouponDetails;
    @ViewInject(R.id.listView)
    ListViewForScrollView mListView;

    /**
     * Set in onCreate before initData runs; later methods read it without a null check, relying on
     * the early finish when it is absent.
     */
    private CouponResBean mCouponResBean;


    private String mCouponId;

    /**
     * Passes only an id string, which onCreate does not accept, so a screen started this way
     * closes immediately.
     */
    public static void launch(Context context, String couponId) {
        Intent intent = new Intent(context, CityCouponDetailActivity.class);
        intent.putExtra(EXTRA_ID, couponId);
        context.startActivity(intent);
    }

    public static void launch(Context context, CouponResBean couponResBean) {
        Intent intent = new Intent(context, CityCouponDetailActivity.class);
        intent.putExtra(EXTRA_ID, couponResBean);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 只传了优惠券id时没有可显示的详情，按空处理
        Serializable extra = getIntent().getSerializableExtra(EXTRA_ID);
        mCouponResBean = extra instanceof CouponResBean ? (CouponResBean) extra : null;
        if (mCouponResBean == null) {
            finish();
            return;
        }
        initData();
    }

    private void initData() {
        setTitle("优惠券详情");
        // The photo height is 40% of the screen width; for example, a 1080-pixel-wide screen gives
        // a 1080 by 432 box.
        mCouponPhoto.setLayoutParams(new LinearLayout.LayoutParams(Constant.SCREEN_WIDTH, (int) (Constant.SCREEN_WIDTH * 0.4)));

        mCouponGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityCouponApi.getCityCoupon(CityCouponDetailActivity.this, mCouponResBean.getC_id(), new HttpUtil.HttpResult() {
                    @Override
                    public void onResult(Object object, boolean isNet) {
                        // The reply arrives as a String; an error code of 0000 means success, and
                        // any other code shows the server's information text instead.
                        JSONObject jo = (JSONObject) JSON.parse((String) object);
                        if (jo != null) {
                            if (jo.getString("error").equals("0000")) {
                                ToastUtil.showToast("领取成功");
                            } else {
                                ToastUtil.showToast(jo.getString("information"));
                            }
                        }
                    }
                });
            }
        });

        refreshUi();
    }


    private void refreshUi() {
        if (!ADIWebUtils.isNvl(mCouponResBean.getC_pname())) {
            // The URL is BASE_URL, then edian_resources, then the picture name, with no separator
            // added in between, so any slash has to come from the stored name.
            ImageLoader.getInstance().displayImage(Urls.BASE_URL + "edian_resources" + mCouponResBean.getC_pname(), mCouponPhoto, ImageLoaderConfig.initDisplayOptions(true));
        } else {
            mCouponPhoto.setImageResource(R.drawable.bg_coupon);
        }
        mCouponTime.setText(mCouponResBean.getC_stime() + " 至 " + mCouponResBean.getC_etime());
        // The remaining count is mileages minus receive_count; for example, 50 and 12 show 剩余38张.
        // parseInt throws NumberFormatException if either value is empty or non-numeric.
        mCouponNums.setText("剩余" + (Integer.parseInt(mCouponResBean.getMileages()) - Integer.parseInt(mCouponResBean.getReceive_count())) + "张");
        mCouponDetails.setText(mCouponResBean.getC_contents());
        mCouponAddress.setText(mCouponResBean.getC_main());
        mCouponTitle.setText(mCouponResBean.getC_titles());
    }

}
