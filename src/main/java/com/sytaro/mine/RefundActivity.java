/*
 * Collects a return reason, a name and a phone number for one order and submits a return request.
 * onCreate takes the order id from the launching intent and pre-fills the name and phone from its
 * extras. commit checks each field in turn, then the login state, then posts the request and, on
 * success, moves to TuiHuoActivity.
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

/**
 * 退换货申请
 */

@ContentView(R.layout.activity_cancel_order)
public class RefundActivity extends BaseActivity {

	@ViewInject(R.id.edit_context)
	EditText edit_context;
	@ViewInject(R.id.edit_name)
	EditText edit_name;
	@ViewInject(R.id.edit_mobile)
	EditText edit_mobile;
	@ViewInject(R.id.ll_commit)
	LinearLayout ll_commit;

	/**
	 * Sent to the server as gid.
	 */
	String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("退货原因");

		orderId = getIntent().getStringExtra("orderId");

		String orderName = getIntent().getStringExtra("orderName");
		String orderMobile = getIntent().getStringExtra("orderMobile");

		// Pre-filled values stay editable; a null extra leaves the field empty.
		edit_name.setText(orderName);
		edit_mobile.setText(orderMobile);

	}

	@OnClick({ R.id.ll_commit })
	private void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_commit:
			commit();
			break;
		}
	}

	private void commit() {
		final String reason = edit_context.getText().toString().trim();

		// Checks run in the order reason, name, empty phone, phone format, login, and only the
		// first failing check shows a toast.
		if (ADIWebUtils.isNvl(reason)) {
			ADIWebUtils.showToast(this, "请输入退货原因");
		} else {
			String name = edit_name.getText().toString().trim();
			if (ADIWebUtils.isNvl(name)) {
				ADIWebUtils.showToast(this, "请输入您的姓名");
			} else {
				String mobile = edit_mobile.getText().toString().trim();
				if (ADIWebUtils.isNvl(mobile)) {
					ADIWebUtils.showToast(this, "请输入您的手机号码");
				} else if (!ADIWebUtils.isPhone(mobile)) {
					ADIWebUtils.showToast(this, "非法手机号码");
				} else if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
					HintLoginDialog dialog = new HintLoginDialog(this);
					dialog.show();
					dialog.setClickListener(new HintLoginDialog.ClickListener() {

						@Override
						public void doLogin() {
							startActivity(new Intent(RefundActivity.this, LoginActivity.class));
						}
					});
				} else {
					RequestParams params = new RequestParams();
					params.put("uid", Constant.USER_ID);
					params.put("token", Constant.TOKEN);
					params.put("gid", orderId);// 商品ID
					params.put("returnName", name);// 退货人姓名
					params.put("returnReason", reason);// 退货原因
					params.put("returnPhone", mobile);// 退货人电话号码
					ADIWebUtils.showDialog(this, "提交中...");
					HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/order/addReturnOrder?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							// Success requires a result whose string form parses as "true",
							// ignoring case; any other value counts as failure.
							if (object != null && Boolean.parseBoolean(object.toString())) {
								ADIWebUtils.showToast(RefundActivity.this, "申请成功");
								startActivity(new Intent(RefundActivity.this, TuiHuoActivity.class));
								// Finished after starting the return list, so going back does not
								// reopen the submitted form.
								finish();
							} else if (isNet) {
								ADIWebUtils.showToast(RefundActivity.this, getResources().getString(R.string.network_anomaly));
							}
						}
					});
				}
			}
		}

	}
}
