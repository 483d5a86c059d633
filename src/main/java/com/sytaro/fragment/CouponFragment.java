/*
 * Shows the city's coupons in a list and lets the user claim one. On creation the view is
 * inflated, fields are injected, and one request fetches the coupons for Constant.CITY_ID. The
 * callback binds the returned list through an anonymous adapter whose rows each carry a claim
 * button. A click runs loadGiveJuan, which checks the shared USER_ID and TOKEN before posting the
 * claim.
 */
package com.sytaro.fragment;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.CityJuan;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;

import java.util.List;

/**
 * 同城优惠券
 */
@SuppressLint("InflateParams")
public class CouponFragment extends Fragment {
    @ViewInject(R.id.listView)
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_shopping, null);
        // Injection has to run before loadData, because the request callback writes to listView.
        ViewUtils.inject(this, view);
        loadData();
        return view;
    }

    /**
     * 加载同城优惠券
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("cityid", Constant.CITY_ID);
        HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/juan/selectByArea?", params,
                HttpUtil.ReturnType.ARRAY, CityJuan.class,
                new HttpUtil.HttpResult() {
                    @Override
                    public void onResult(Object object, boolean isNet) {
                        // Only closes a progress dialog; loadData itself does not open one, so
                        // this call is for any dialog still on screen.
                        ADIWebUtils.closeDialog();
                        if (object != null) {
                            List<CityJuan> cityJuans = (List<CityJuan>) object;
                            if (cityJuans != null) {
                                // An empty list still falls through to setAdapter below, so the
                                // empty-view text shows over an adapter with zero rows.
                                if (cityJuans.size() == 0) {
                                    TempUtils.setEmptyView(getActivity(), listView, "暂无优惠券");
                                }

                                // A new adapter is built on every successful response and replaces
                                // any previous one, rather than updating it in place.
                                listView.setAdapter(new CommonAdapter<CityJuan>(getActivity(), cityJuans,
                                        R.layout.item_city_juan) {
                                    // Each row's image is sized to the full screen width, with
                                    // height set to 7/18 of the width; multiplying before dividing
                                    // keeps integer precision, e.g. width 720 gives 720 * 7 / 18 =
                                    // 280.
                                    @Override
                                    public void conver(ViewHolder holder, final CityJuan cityJuan, View convertView) {
                                        // 判断屏幕宽度比例更改控件宽高
                                        holder.getView(R.id.iv_juan_pic).setLayoutParams(
                                                new LinearLayout.LayoutParams(Constant.SCREEN_WIDTH, Constant.SCREEN_WIDTH * 7
                                                        / 18));
                                        // 下载图片
                                        holder.setImageLoad(R.id.iv_juan_pic,
                                                Urls.BASE_URL + "edian_resources" + cityJuan.getC_pname());

                                        // 有效日期
                                        String stime = cityJuan.getC_stime();
                                        // For a value shaped as year-month-day, then a space, then
                                        // a time, this keeps the text from after the first hyphen
                                        // up to the first space: the month and day.
                                        String startDay = stime.substring(stime.indexOf("-") + 1, stime.indexOf(" "));
                                        String etime = cityJuan.getC_etime();
                                        String endDay = etime.substring(etime.indexOf("-") + 1,
                                                etime.indexOf(" "));
                                        holder.setText(R.id.tv_date, "有效时间:" + startDay + "至" + endDay);

                                        // 领取同城优惠券
                                        holder.getView(R.id.tv_receive).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // cityJuan is final, so each row's listener claims
                                                // that row's own coupon id.
                                                loadGiveJuan(cityJuan.getC_id());
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * 领取同城优惠券
     * 
     * @param juanid 优惠券id
     */
    private void loadGiveJuan(String juanid) {
        // 没登录弹框提示登录
        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            // Without both a user id and a token, the claim request is never sent; the user only
            // gets a prompt that can open the login screen.
            HintLoginDialog dialog = new HintLoginDialog(getActivity());
            dialog.show();
            dialog.setClickListener(new HintLoginDialog.ClickListener() {
                @Override
                public void doLogin() {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
            return;
        }

        RequestParams params = new RequestParams();
        params.put("uid", Constant.USER_ID);
        params.put("token", Constant.TOKEN);
        params.put("juanid", juanid);

        // The dialog opened here is closed first thing in the callback, whatever the result.
        ADIWebUtils.showDialog(getActivity(), "领取中……");
        HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/juan/receiveJuan?", params,
                HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                ADIWebUtils.closeDialog();
                // The reply is read as boolean text; only "true", in any letter case, counts as a
                // successful claim.
                if (Boolean.parseBoolean(object.toString())) {
                    ADIWebUtils.showToast(getActivity(), "领取成功");
                } else {
                    // A false reply shows the connection-failure toast only when isNet is true;
                    // otherwise it gives no message.
                    if (isNet) {
                        ADIWebUtils.showToast(getActivity(), "网路连接失败");
                    }
                }
            }
        });
    }
}
