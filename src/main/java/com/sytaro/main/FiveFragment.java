/*
 * Shows the signed-in user's profile summary (avatar, name, phone, points, balance) and routes
 * taps to account-related screens. loadData fetches personal info over HTTP when Constant.USER_ID
 * and Constant.TOKEN are non-empty and Constant.IS_VALID is true. On success it stores the result
 * in userInfo and fills the views; otherwise it resets them to logged-out defaults. onResume
 * retries the load while userInfo is still null, and onActivityResult reloads after any screen
 * started with request code 1. Most taps first check the shared Constant login fields and offer a
 * login prompt instead of opening the target screen.
 */
package com.sytaro.main;

import com.sytaro.common.Urls;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.address.ReceivingAddressActivity;
import com.sytaro.bean.UserInfo;
import com.sytaro.common.Constant;
import com.sytaro.image.ImageLoaderConfig;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.AccountActivity;
import com.sytaro.mine.CollectActivity;
import com.sytaro.mine.CouponActivity;
import com.sytaro.mine.HelpActivity;
import com.sytaro.mine.MessageActivity;
import com.sytaro.mine.MyOrderActivity;
import com.sytaro.mine.RechargeActivity;
import com.sytaro.mine.TuiHuoActivity;
import com.sytaro.mine.UserInfoActivity;
import com.sytaro.mine.WaitEvaluatedActivity;
import com.sytaro.setting.SettingActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.RoundImageView;
import com.sytaro.views.ServiceDialog;

public class FiveFragment extends Fragment {

    @ViewInject(R.id.image_user)
    RoundImageView image_user;
    @ViewInject(R.id.text_user_name)
    TextView text_user_name;
    @ViewInject(R.id.text_user_mobile)
    TextView text_user_mobile;
    @ViewInject(R.id.text_recharge)
    TextView text_recharge;
    @ViewInject(R.id.text_account)
    TextView text_account;
    @ViewInject(R.id.text_order)
    TextView text_order;
    @ViewInject(R.id.text_coupon)
    TextView text_coupon;
    @ViewInject(R.id.text_integral)
    TextView text_integral;
    @ViewInject(R.id.text_excess)
    TextView text_excess;
    @ViewInject(R.id.ll_message)
    LinearLayout ll_message;
    @ViewInject(R.id.ll_my_address)
    LinearLayout ll_my_address;
    @ViewInject(R.id.ll_my_collect)
    LinearLayout ll_my_collect;
    @ViewInject(R.id.ll_help)
    LinearLayout ll_help;
    @ViewInject(R.id.ll_service)
    LinearLayout ll_service;
    @ViewInject(R.id.text_setting)
    TextView text_setting;
    @ViewInject(R.id.ll_userinfo)
    LinearLayout ll_userinfo;
    @ViewInject(R.id.text_wait_evaluated)
    TextView text_wait_evaluated;
    @ViewInject(R.id.tv_tuihuoSearch)
    TextView tv_tuihuoSearch;

    /**
     * Last successful personal-info response. It is null until loadData's callback succeeds and is
     * set back to null by the logged-out branch; onResume tests it to decide whether to fetch
     * again.
     */
    UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_five, container, false);
        // Injection must run before loadData and otherOnclick, since both touch the @ViewInject
        // fields; it also binds the @OnClick handler below.
        ViewUtils.inject(this, view); //注入view和事件
        // Only USER_ID and TOKEN are checked here; loadData itself also requires
        // Constant.IS_VALID, and if that is false it shows the logged-out state.
        if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
            loadData();
        }
        otherOnclick();
        return view;
    }

    private void otherOnclick() {
        ll_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), HelpActivity.class));
            }
        });
        text_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });

        ll_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a dialog for a fixed service number; the call is placed only when the
                // dialog invokes doService.
                ServiceDialog serviceDialog = new ServiceDialog(getActivity(), "400-000-0000");
                serviceDialog.show();
                serviceDialog.setClickListener(new ServiceDialog.ServiceClickListener() {
                    @Override
                    public void doService() {
                        // ACTION_CALL dials directly rather than opening the dialer, which on
                        // Android needs the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
                        startActivity(intent);
                    }
                });
            }
        });

        ll_userinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the shared onClick handler, this also treats IS_VALID false as logged
                // out, and loadData sets that flag after a failed fetch.
                if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN) || !Constant.IS_VALID) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Request code 1 makes onActivityResult call loadData on return, so profile
                    // edits show up here.
                    startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 1);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped once userInfo is set, so data is not refetched on every resume; a failed or
        // not-yet-returned request leaves it null, and the next resume tries again.
        if (userInfo == null) {
            if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
                loadData();
            }
        }
    }

    /**
     * text_integral is bound here but has no case in the switch, so a logged-in tap on it does
     * nothing, while a logged-out tap still shows the login dialog.
     */
    @OnClick({R.id.text_recharge, R.id.text_account, R.id.text_order, R.id.tv_tuihuoSearch,
            R.id.text_coupon, R.id.text_coupon, R.id.text_wait_evaluated,
            R.id.ll_message, R.id.ll_my_address, R.id.ll_my_collect, R.id.text_integral})
    private void onClick(View view) {
        // Login is judged only by USER_ID and TOKEN being non-empty; IS_VALID is not consulted
        // here.
        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            HintLoginDialog dialog = new HintLoginDialog(getActivity());
            dialog.show();
            dialog.setClickListener(new HintLoginDialog.ClickListener() {
                @Override
                public void doLogin() {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        } else {
            switch (view.getId()) {
                case R.id.text_recharge://充值
                    // Uses request code 1 so that onActivityResult reloads the balance after
                    // recharging.
                    startActivityForResult(new Intent(getActivity(), RechargeActivity.class), 1);
                    break;
                case R.id.text_account://账号
                    Intent intent = new Intent(getActivity(), AccountActivity.class);
                    try {
                        // The balance extra is added only once userInfo has loaded; before that,
                        // AccountActivity gets no excess extra.
                        if (userInfo != null) {
                            intent.putExtra("excess", userInfo.getCmoney());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                    break;
                case R.id.text_order://订单
                    startActivity(new Intent(getActivity(), MyOrderActivity.class));
                    break;
                case R.id.tv_tuihuoSearch://退货
                    startActivity(new Intent(getActivity(), TuiHuoActivity.class));
                    break;

                case R.id.text_coupon://优惠劵
                    if (TextUtils.isEmpty(Constant.USER_ID)) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), CouponActivity.class));
                    }
                    break;
                case R.id.text_wait_evaluated://待评价
                    startActivity(new Intent(getActivity(), WaitEvaluatedActivity.class));
                    break;
                case R.id.ll_message://消息
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                    break;
                case R.id.ll_my_address://地址
                    startActivity(new Intent(getActivity(), ReceivingAddressActivity.class));
                    break;
                case R.id.ll_my_collect://我的收藏
                    startActivity(new Intent(getActivity(), CollectActivity.class));
                    break;
            }
        }
    }

    public void loadData() {
        // Sends cUserId and token as request parameters; HttpUtil is asked to parse a UserInfo
        // object and passes it to onResult.
        if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN) && Constant.IS_VALID) {
            RequestParams params = new RequestParams();
            params.put("cUserId", Constant.USER_ID);
            params.put("token", Constant.TOKEN);

            HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/member/personalinfo?",
                    params, HttpUtil.ReturnType.OBJECT, UserInfo.class, new HttpUtil.HttpResult() {
                @Override
                public void onResult(Object result, boolean isNet) {
                    if (null != result) {
                        userInfo = (UserInfo) result;
                        // The avatar path from getCpname is appended straight after the resource
                        // prefix, with no separator added.
                        ImageLoader.getInstance().displayImage(Urls.BASE_URL + "edian_resources" + userInfo.getCpname(),
                                image_user, ImageLoaderConfig.initAvatarDisplayOptions(true));
                        // With no nickname, the last five characters of the mobile number are
                        // shown, e.g. "0123456789" gives "56789"; a mobile value shorter than five
                        // characters makes substring throw.
                        if (ADIWebUtils.isNvl(userInfo.getCtname())) {
                            //没有昵称时显示手机号后五位
                            text_user_name.setText(userInfo.getCmob().substring(userInfo.getCmob().length() - 5, userInfo.getCmob().length()));
                        } else {
                            text_user_name.setText(userInfo.getCtname());
                        }
                        text_user_mobile.setVisibility(View.VISIBLE);
                        text_user_mobile.setText(userInfo.getCmob());
                        // An empty points value is shown as 0.
                        if (ADIWebUtils.isNvl(userInfo.getcJf())) {
                            text_integral.setText("0");
                        } else {
                            text_integral.setText(userInfo.getcJf());
                        }
                        // The balance string is shown as returned, prefixed with the ￥ sign and
                        // not reformatted.
                        text_excess.setText("￥" + userInfo.getCmoney());
                        // Restores black text, undoing the white set by the logged-out branch.
                        text_user_name.setTextColor(text_user_name.getResources().getColor(R.color.text_black));
                    } else {
                        // A null result counts as failure: clearing IS_VALID makes later loadData
                        // calls and the profile tap treat the user as logged out.
                        Constant.IS_VALID = false;
                        // The network-error toast appears only when the callback's isNet flag is
                        // true.
                        if (isNet) {
                            ADIWebUtils.showToast(text_user_name.getContext(), text_user_name.getResources().getString(R.string.network_anomaly));
                        }
                    }
                }
            });
        } else {
            // Logged-out or invalid session: clears userInfo so that onResume will try again, then
            // shows the default avatar, a login/register prompt, zero points and a zero balance.
            userInfo = null;
            image_user.setImageResource(R.drawable.default_headpic);
            text_user_name.setText("登录/注册");
            text_user_mobile.setVisibility(View.GONE);
            text_user_name.setTextColor(getActivity().getResources().getColor(R.color.white));
            text_integral.setText("0");
            text_excess.setText("￥0.00");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, used for UserInfoActivity and RechargeActivity, triggers a reload;
        // resultCode and data are ignored.
        if (requestCode == 1) {
            loadData();
        }
    }
}
