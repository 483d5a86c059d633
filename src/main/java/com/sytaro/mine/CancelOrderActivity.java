/*
 * Collects a cancellation reason and contact details and posts them to cancel an order. initView
 * prefills name and phone from intent extras and keeps titles as the order key. cancel checks the
 * fields in a fixed order and stops at the first failure with a toast: reason, name, mobile
 * present, mobile format, then stored login. A valid form shows a progress dialog and posts to the
 * cancel endpoint; on a true reply it finishes this screen and any open OrderDetailActivity.
 */
package com.sytaro.mine;

import com.sytaro.common.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.HintLoginDialog;

@ContentView(R.layout.activity_cancel_order)
public class CancelOrderActivity extends BaseActivity{
	
	@ViewInject(R.id.edit_context)
	EditText edit_context;
	@ViewInject(R.id.edit_name)
	EditText edit_name;
	@ViewInject(R.id.edit_mobile)
	EditText edit_mobile;
	@ViewInject(R.id.ll_commit)
	LinearLayout ll_commit;
	
	String titles;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("取消订单");
		
		initView();
	}
	private void initView() {
		Intent intent = getIntent();
		titles = intent.getStringExtra("titles");
		String orderName = intent.getStringExtra("orderName");
		// The extra key is orderMonile as written; the launching screen must use this exact key or
		// the phone field starts empty.
		String orderMobile = intent.getStringExtra("orderMonile");
		edit_name.setText(orderName);
		edit_mobile.setText(orderMobile);
	}

	@OnClick({R.id.ll_commit})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.ll_commit:
			cancel();
			break;
		default:
			break;
		}
	}

	/**
	 * Fields are trimmed first, so surrounding spaces are neither sent nor counted by the checks
	 * below.
	 */
	private void cancel() {
		String cancelReason = edit_context.getText().toString().trim();
		String name = edit_name.getText().toString().trim();
		String mobile = edit_mobile.getText().toString().trim();
		
		if(ADIWebUtils.isNvl(cancelReason)){
			ADIWebUtils.showToast(CancelOrderActivity.this, "请填写取消订单原因");
		}else if(ADIWebUtils.isNvl(name)){
			ADIWebUtils.showToast(CancelOrderActivity.this, "请填写您的姓名");
		}else if(ADIWebUtils.isNvl(mobile)){
			ADIWebUtils.showToast(CancelOrderActivity.this, "请填写您的手机号码");
		}else if(!ADIWebUtils.isPhone(mobile)){
			ADIWebUtils.showToast(CancelOrderActivity.this, "非法手机号");
		}else if(!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)){
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("titles", titles);
			params.put("token", Constant.TOKEN);
			
			params.put("name", name);
			params.put("mobile", mobile);
			params.put("cancelReason", cancelReason);
			// The dialog opened here is closed by closeDialog at the start of the callback,
			// whatever the result.
			ADIWebUtils.showDialog(CancelOrderActivity.this, "提交中...");
			HttpUtil.sendRequest(CancelOrderActivity.this,
					Urls.BASE_URL + "webmvc/api/order/cancelReason?", params,
					HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							if (Boolean.parseBoolean(object.toString())) {
								ADIWebUtils.showToast(CancelOrderActivity.this, "取消成功");
								if (OrderDetailActivity.orderDetailActivity != null) {
									OrderDetailActivity.orderDetailActivity.finish();
								}
								finish();
							} else {
								// When the reply is not true and isNet is false, nothing is shown
								// and the screen stays open with the form filled.
								if (isNet) {
									ADIWebUtils.showToast(CancelOrderActivity.this, getResources()
											.getString(R.string.network_anomaly));
								}
							}
						}
					});
		}else {
			// Without a stored user id and token the form is not sent; the dialog's login action
			// opens LoginActivity and the filled form stays here.
			HintLoginDialog dialog = new HintLoginDialog(CancelOrderActivity.this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(CancelOrderActivity.this,LoginActivity.class));
				}
			});
		}
	}
	

}
