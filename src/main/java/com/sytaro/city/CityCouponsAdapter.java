/*
 * Binds CouponResBean items to coupon list rows in two modes. In the city-wide list, each row
 * shows the remaining count and a claim button. In the "mine" mode, set through setmIsMine, the
 * button reads 详情 or 已使用 and the count is hidden. conver fills each row from the bean and writes
 * defaults for missing counts and usage flags back onto the bean, and refresh replaces or appends
 * the data set and redraws.
 */
package com.sytaro.city;

import com.sytaro.common.Urls;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.common.Constant;
import com.sytaro.image.ImageLoaderConfig;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ToastUtil;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CityCouponsAdapter extends CommonAdapter<CouponResBean> {


    /**
     * False by default, which means the public list; it is read for every row in conver, so set it
     * before rows are bound.
     */
    private boolean mIsMine = false;

    /**
     * @param mContext
     * @param mDatas       数据源
     * @param mLayoutResId item 布局文件
     */
    public CityCouponsAdapter(Context mContext, List<CouponResBean> mDatas, int mLayoutResId) {
        super(mContext, mDatas, mLayoutResId);
    }

    public void setmIsMine(boolean mIsMine) {
        this.mIsMine = mIsMine;
    }

    public CityCouponsAdapter(Context mContext, int mLayoutResId) {
        this(mContext, new ArrayList<CouponResBean>(), mLayoutResId);
    }

    /**
     * 数据适配
     *
     * @param holder     ViewHolder
     * @param t          souces[i]
     * @param convertView
     */
    @Override
    public void conver(ViewHolder holder, final CouponResBean t, View convertView) {
        // Each photo is resized to the screen width by 40% of that width; for example, 720 wide
        // gives 288 high.
        holder.getView(R.id.couponPhoto).setLayoutParams(new RelativeLayout.LayoutParams(Constant.SCREEN_WIDTH, (int) (Constant.SCREEN_WIDTH * 0.4)));
        if (ADIWebUtils.isNvl(t.getC_pname())) {
            holder.setImageResource(R.id.couponPhoto, R.drawable.bg_coupon);
        } else {
            setImageLoad((ImageView) holder.getView(R.id.couponPhoto), Urls.BASE_URL + "edian_resources" + t.getC_pname());
        }
        holder.setText(R.id.couponShop, t.getC_titles());
        holder.setText(R.id.couponTime, t.getC_stime() + " 至 " + t.getC_etime());
        holder.setText(R.id.couponAddress, t.getC_main());

        // Empty counts are written back as "0" on the bean so the parseInt below gets a number;
        // for example, mileages 20 with no receive_count shows 剩余20张.
        if (TextUtils.isEmpty(t.getMileages())) {
            t.setMileages("0");
        }
        if (TextUtils.isEmpty(t.getReceive_count())) {
            t.setReceive_count("0");
        }

        holder.setText(R.id.couponNums, "剩余" + (Integer.parseInt(t.getMileages()) - Integer.parseInt(t.getReceive_count())) + "张");
        holder.setText(R.id.couponGet, (mIsMine) ? "详情" : "立即领取");
        holder.getView(R.id.couponNums).setVisibility((mIsMine) ? View.GONE : View.VISIBLE);
        // For used coupons in mine mode, this replaces the 详情 label set just above.
        if (mIsMine && "1".equals(t.getIs_used())) {
            holder.setText(R.id.couponGet, "已使用");
        }

        // This runs after the labels are chosen, so it changes only what later readers of the same
        // bean see, not this row.
        if (t.getIs_used() == null) {
            t.setIs_used("0");
        }

        // Only the public list wires a claim request; its callback parses the String reply and
        // shows success for error code 0000, or the server's information text otherwise.
        if (!mIsMine) {
            holder.getView(R.id.couponGet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityCouponApi.getCityCoupon(mContext, t.getC_id(), new HttpUtil.HttpResult() {
                        @Override
                        public void onResult(Object object, boolean isNet) {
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
        }
    }


    public void setImageLoad(ImageView mImgView, final String url) {
        ImageLoader.getInstance().displayImage(url, mImgView, ImageLoaderConfig.initDisplayOptions(true));
    }


    /**
     * Replaces the rows when isAppend is false and adds to them when it is true; a null list
     * counts as empty, so refresh(null, false) clears the rows.
     */
    public void refresh(List<CouponResBean> gridList, boolean isAppend) {
        if (mDatas == null) {
            mDatas = new ArrayList<CouponResBean>();
        }
        if (!isAppend) {
            mDatas.clear();
        }
        if (gridList == null) {
            gridList = new ArrayList<CouponResBean>();
        }
        mDatas.addAll(gridList);
        this.notifyDataSetChanged();
    }

}
