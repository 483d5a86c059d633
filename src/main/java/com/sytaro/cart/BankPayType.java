/*
 * Lets the user choose one of four payment options and returns that choice to the caller together
 * with the user's balance. onCreate starts loadData, which fetches the member profile and fills in
 * the balance label. Each tap on an option row or its checkbox sets all four boxes so that only
 * one is ticked, and records the choice in payType. The OK bar returns payType and the balance
 * with result code 12, but only after a choice has been made and the profile has arrived.
 */
package com.sytaro.cart;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.UserInfo;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;

@ContentView(R.layout.activity_bank_pay_type)
public class BankPayType extends BaseActivity{
	
	@ViewInject(R.id.check_excess) CheckBox check_excess;
	@ViewInject(R.id.check_alipay) CheckBox check_alipay;
	@ViewInject(R.id.check_wechat) CheckBox check_wechat;
	@ViewInject(R.id.check_huodaofukuan) CheckBox check_huodaofukuan;
	
	@ViewInject(R.id.ll_ok) LinearLayout  ll_ok;
	
	@ViewInject(R.id.onlinePayBar) View onlinePayBar;
	@ViewInject(R.id.alipayBar) View alipayBar;
	@ViewInject(R.id.wechatBar) View wechatBar;
	@ViewInject(R.id.cashBar) View cashBar;
	
	@ViewInject(R.id.text_excess) TextView text_excess;
	
	/**
	 * Null until an option is tapped; it then holds "0" for the check_excess row, "1" for
	 * check_alipay, "2" for check_wechat and "3" for check_huodaofukuan.
	 */
	String payType;
	
	/**
	 * Filled only by the loadData callback, so it stays null when the profile request fails.
	 */
	UserInfo userInfo;
	
	@Override
	@SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("在线支付选择");
		
		loadData();
	}
	
	@OnClick({R.id.onlinePayBar,R.id.check_excess,R.id.alipayBar,R.id.check_alipay,R.id.wechatBar,R.id.check_wechat
		,R.id.cashBar,R.id.check_huodaofukuan,R.id.ll_ok})
	private void onClick(View v){
		// Each bar shares a case with its own checkbox, so tapping either selects the option. All
		// four boxes are set explicitly, which also re-ticks a box that the tap itself had just
		// unticked.
		switch (v.getId()) {
		case R.id.onlinePayBar:
		case R.id.check_excess:
			check_huodaofukuan.setChecked(false);
			check_wechat.setChecked(false);
			check_alipay.setChecked(false);
			check_excess.setChecked(true);
			payType="0";
			break;
		case R.id.alipayBar:
		case R.id.check_alipay:
			check_huodaofukuan.setChecked(false);
			check_wechat.setChecked(false);
			check_alipay.setChecked(true);
			check_excess.setChecked(false);
			payType="1";
			break;
		case R.id.wechatBar:
		case R.id.check_wechat:
			check_huodaofukuan.setChecked(false);
			check_wechat.setChecked(true);
			check_alipay.setChecked(false);
			check_excess.setChecked(false);
			payType="2";
			break;
		case R.id.cashBar:
		case R.id.check_huodaofukuan:
			check_wechat.setChecked(false);
			check_alipay.setChecked(false);
			check_excess.setChecked(false);
			check_huodaofukuan.setChecked(true);
			payType="3";
			break;
		case R.id.ll_ok:
			// Confirming is refused both before any option is chosen and while the profile is
			// missing, so a failed loadData blocks this screen from returning a result.
			if (ADIWebUtils.isNvl(payType)||ADIWebUtils.isNvl(userInfo)) {
				ADIWebUtils.showToast(this, "请选择支付方式");
			}else {
				Intent intent=new Intent();
				intent.putExtra("payType", payType);
				// The balance is passed on exactly as the server returned it, so the caller does
				// not need to request it again.
				intent.putExtra("excess", userInfo.getCmoney());
				// The caller tells this reply apart from other screens' results by the code 12.
				setResult(12,intent);
				finish();
			}
			break;
		}
	}
	
	private void loadData(){
		RequestParams params = new RequestParams();
		// The request is identified by the global user id and token, not by anything passed in the
		// intent.
		params.put("cUserId", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		ADIWebUtils.showDialog(this, "加载中...");
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/member/personalinfo?",
				params, HttpUtil.ReturnType.OBJECT, UserInfo.class,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						// The loading dialog is closed before the result is checked, so it goes
						// away whether the request succeeded or not.
						ADIWebUtils.closeDialog();
						if (object != null) {
							userInfo=(UserInfo) object;
							text_excess.setText("￥"+userInfo.getCmoney()+"元");
						} else {
							// A null result shows a toast only when isNet is set; otherwise the
							// label simply keeps its layout text.
							if(isNet){
								ADIWebUtils.showToast(BankPayType.this, getResources().getString(R.string.network_anomaly));		
							}
						}
					}
		});
	}
	
}
