/*
 * Lets the user pay for a recharge order that arrives in the launching intent, using one of two
 * checkbox payment methods. Tapping ll_recharge sends the user credentials, the order's sum price,
 * payType and the city to the charge endpoint. The returned Charge's zf_type decides whether
 * payUtils.callAlipay or callWeixinPay runs. The Alipay call reports back through handler, which
 * turns the status into a toast. On success, handler posts RechargeEvent on the Otto bus and
 * closes the screen. With no stored user id or token, a login prompt opens instead of the request.
 */
package com.sytaro.recharge;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayResult;
import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.sytaro.bean.Charge;
import com.sytaro.bean.Order;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.otto.RechargeEvent;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.HttpUtil.HttpResult;
import com.sytaro.utils.HttpUtil.ReturnType;
import com.sytaro.utils.ThirdPayUtils;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HintLoginDialog.ClickListener;

/**
 * 充值
 */
@ContentView(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity{
	
	@ViewInject(R.id.ll_recharge)
	LinearLayout ll_recharge;
	
	@ViewInject(R.id.check_alipay)
	CheckBox check_alipay;
	@ViewInject(R.id.check_wechat)
	CheckBox check_wechat;
	
	/**
	 * 付款方式
	 */
	int payType = 0;
	/**
	 * 第三方支付工具类
	 */
	ThirdPayUtils payUtils = new ThirdPayUtils(this);
	
	/**
	 * Read from the intent's "order" extra. Its sum price is both the amount sent to the server
	 * and the amount passed to the payment call.
	 */
	Order order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("充值");
		
		initView();
	}
	
	private void initView(){
		order = (Order) getIntent().getSerializableExtra("order");
		// The two checkboxes act as a radio pair: checking one unchecks the other and records its
		// code in payType (1 for check_alipay, 2 for check_wechat). The resulting uncheck fires
		// the other listener with isChecked false, which does nothing, so the listeners do not
		// loop.
		check_alipay.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					payType = 1;
					check_wechat.setChecked(false);
				}
			}
		});
		check_wechat.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					payType = 2;
					check_alipay.setChecked(false);
				}
			}
		});
	}
	
	@OnClick(R.id.ll_recharge)
	private void onClick(View v){
		switch(v.getId()){
		case R.id.ll_recharge:
			// With no order extra the tap is ignored.
			if(order != null){
				recharge();
			}
			break;
		}
	}
	
	/**
	 * 充值
	 */
	private void recharge() {
		// At least one checkbox must be checked; otherwise the user is only asked to choose a
		// payment method.
		if(check_alipay.isChecked() || check_wechat.isChecked()){
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("money", order.getSumPrice());
			params.put("payType", payType);
			params.put("city_id", Constant.CITY_ID);
			ADIWebUtils.showDialog(this, "请稍等...");
			// Without both a stored user id and a token, no request is sent and a login prompt
			// opens, whose button starts LoginActivity.
			if(!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)){
				String requestUrl = Urls.BASE_URL + "webmvc/api/payment/charge?";
				HttpUtil.sendRequest(RechargeActivity.this, requestUrl, params, ReturnType.OBJECT, Charge.class, new HttpResult() {
					@Override
					public void onResult(Object object,boolean isNet) {
						ADIWebUtils.closeDialog();
						if(object!=null){
							try {
								Charge charge = (Charge) object;
								// The payment call is chosen by the zf_type the server returns,
								// not by the local payType. Any value other than "1" or "2" does
								// nothing.
								if("1".equals(charge.getZf_type())){//支付宝
									// handler is passed here so the payment result comes back as a
									// message that handleMessage below reads.
									payUtils.callAlipay(order.getSumPrice(), charge.getTitles(), "充值", "充值内容", Urls.BASE_URL + "webmvc/api//payment/aliPay?", handler);
								}else if("2".equals(charge.getZf_type())){//微信
									payUtils.callWeixinPay(order.getSumPrice(), charge.getTitles());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							// A null result shows the network toast only when isNet is true;
							// otherwise it fails silently.
							if(isNet)
							ADIWebUtils.showToast(RechargeActivity.this, getResources().getString(R.string.network_anomaly));
						}
					}
				});
			}else{
				final HintLoginDialog dialog = new HintLoginDialog(this);
				dialog.show();
				dialog.setClickListener(new ClickListener() {
					@Override
					public void doLogin() {
						startActivity(new Intent(RechargeActivity.this,LoginActivity.class));
					}
				});
			}
		}else{
			ADIWebUtils.showToast(this, "请选择充值付款方式");
		}
	}
	
	@SuppressLint("HandlerLeak") 
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only what 1 is handled. msg.obj must be the raw result string that PayResult parses.
			switch(msg.what){
			case 1://支付宝
				String result = (String) msg.obj;
				PayResult pay = new PayResult(result);
				@SuppressWarnings("unused")
				String resultInfo = pay.getResult();
				String resultStatus = pay.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(RechargeActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                    // RechargeGiftActivity subscribes to this event and reloads the balance, so it
                    // is posted before this screen closes.
                    BusProvider.getInstance().post(new RechargeEvent());
                    RechargeActivity.this.finish();
                } else {
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(RechargeActivity.this, "充值结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(RechargeActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                    }
                }
				break;
			}
		}
	};
}
