/*
 * Lets the user enter an amount and choose a payment method, asks the server to create a charge,
 * then starts the matching payment through ThirdPayUtils. The three check boxes act as a single
 * choice by unchecking each other, and they record the choice in payType. recharge validates the
 * input and login state, posts the charge request, and branches on the server's zf_type. The
 * Alipay path is given handler, which acts only on messages whose what is 1 and turns their string
 * into a PayResult and a toast.
 */
package com.sytaro.mine;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayResult;
import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.Charge;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ThirdPayUtils;
import com.sytaro.views.HintLoginDialog;

/**
 * 充值
 */

@ContentView(R.layout.activity_mine_recharge)
public class RechargeActivity extends BaseActivity {

    @ViewInject(R.id.check_alipay)
    CheckBox check_alipay;
    @ViewInject(R.id.check_wechat)
    CheckBox check_wechat;
    @ViewInject(R.id.check_unionpay)
    CheckBox check_unionpay;
    @ViewInject(R.id.edit_sum)
    EditText edit_sum;
    @ViewInject(R.id.ll_recharge)
    LinearLayout ll_recharge;

    /**
     * Built during field initialization with this activity as its argument, before onCreate runs.
     */
    ThirdPayUtils payUtils = new ThirdPayUtils(this);
    /**
     * 0 until a box is checked, then 1, 2 or 4 from the check-box listeners. It is not reset when
     * a box is unchecked, so it keeps the last method chosen.
     */
    int payType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("充值");

        initView();

    }

    private void initView() {

        check_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Acting only on isChecked true means the setChecked(false) calls below, which
                // fire the other listeners with false, leave payType alone and go no further.
                if (isChecked) {
                    payType = 1;
                    check_wechat.setChecked(false);
                    check_unionpay.setChecked(false);
                }
            }
        });

        check_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = 2;
                    check_alipay.setChecked(false);
                    check_unionpay.setChecked(false);
                }
            }
        });

        check_unionpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = 4;
                    check_alipay.setChecked(false);
                    check_wechat.setChecked(false);
                }
            }
        });
    }

    @OnClick({R.id.ll_recharge})
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_recharge:
                recharge();
                break;
        }

    }

    private void recharge() {
        // Trimmed so that input made only of whitespace counts as empty.
        final String sum = edit_sum.getText().toString().trim();
        if (ADIWebUtils.isNvl(sum)) {
            ADIWebUtils.showToast(this, "请输入充值金额");
        } else if (sum.startsWith("00")) {
            ADIWebUtils.showToast(this, "金额输入有误");
        } else if (!check_alipay.isChecked() && !check_wechat.isChecked()) {
            ADIWebUtils.showToast(this, "请选择充值付款方式");
        } else if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            HintLoginDialog dialog = new HintLoginDialog(RechargeActivity.this);
            dialog.show();
            dialog.setClickListener(new HintLoginDialog.ClickListener() {

                @Override
                public void doLogin() {
                    startActivity(new Intent(RechargeActivity.this, LoginActivity.class));
                }
            });
        } else {

            // money is sent as the trimmed text without parsing, so its number format is not
            // checked here beyond the leading-zero rule.
            RequestParams params = new RequestParams();
            params.put("u_id", Constant.USER_ID);
            params.put("token", Constant.TOKEN);
            params.put("money", sum);
            params.put("payType", payType);// 支付类型：1支付宝；2微信APP支付；4银联
            params.put("city_id", Constant.CITY_ID);// 城市id
            Log.e("--------u_id---------", Constant.USER_ID);
            Log.e("--------money---------", sum + "");
            Log.e("--------payType---------", payType + "");
            ADIWebUtils.showDialog(this, "请稍等...");
            // The response is parsed into a Charge. The callback closes the progress dialog before
            // anything else, so a failing cast or payment call still leaves it closed.
            HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/payment/charge?", params, HttpUtil.ReturnType.OBJECT, Charge.class, new HttpUtil.HttpResult() {

                @Override
                public void onResult(Object object, boolean isNet) {
                    ADIWebUtils.closeDialog();
                    if (object != null) {
                        try {
                            Charge charge = (Charge) object;
                            // The server's zf_type picks the payment route; a value other than "1"
                            // or "2" does nothing visible.
                            if ("1".equals(charge.getZf_type())) {// 支付宝

                                // Passes the entered amount and the charge titles, plus a notify
                                // URL under BASE_URL; the result comes back through handler.
                                payUtils.callAlipay(sum, charge.getTitles(), "充值", "充值内容",
                                        Urls.BASE_URL + "webmvc/api//payment/aliPay?", handler);

                            } else if ("2".equals(charge.getZf_type())) {// 微信

                                payUtils.callWeixinPay(sum, charge.getTitles());

                            }

                        } catch (Exception e) {
                            // A failed cast or payment call is only printed, with no message to
                            // the user.
                            e.printStackTrace();
                        }
                    } else if (isNet) {
                        ADIWebUtils.showToast(RechargeActivity.this, getResources().getString(R.string.network_anomaly));
                    }
                }
            });
        }
    }

    /**
     * Anonymous Handler subclass bound to this activity; the lint warning about a non-static
     * handler is suppressed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is cast to String, so a message carrying any other object type would
                    // throw here.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                        // Only success closes the screen; the pending and failure cases leave it
                        // open so the user can try again.
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(RechargeActivity.this, "充值结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(RechargeActivity.this, "充值失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

}
