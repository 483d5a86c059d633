/*
 * Registers a new account by phone number. One button asks the server to send a verification code
 * and starts a 60-second countdown on itself; the other checks the form and posts it to the
 * register endpoint. The code returned by the identify request is kept in validateCode, and
 * register() compares the typed code against it, so a code must be requested before registering.
 * On success the returned user id and token go into Constant's static fields, and MainActivity
 * replaces this screen.
 */
package com.sytaro.login;

import com.sytaro.common.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.Register;
import com.sytaro.bean.VerifyCode;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.main.MainActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;

import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
	@ViewInject(R.id.edit_mobile)
	private EditText edit_mobile;
	@ViewInject(R.id.edit_code)
	private EditText edit_code;
	@ViewInject(R.id.btn_code)
	private Button btn_code;
	@ViewInject(R.id.edit_password)
	private EditText edit_password;
	@ViewInject(R.id.edit_repeat_password)
	private EditText edit_repeat_password;
	@ViewInject(R.id.btn_register)
	private Button btn_register;

	@ViewInject(R.id.requesstCode)
	private EditText edit_invite_code;

	/**
	 * A new Timer is created on each code request and cancelled in initValidateBtn, because a
	 * cancelled Timer cannot be scheduled again.
	 */
	private Timer timer;
	/**
	 * Seconds shown on the code button. Each tick displays the value and then decrements it, and
	 * it is set back to 60 on reset.
	 */
	private int count=60;
	/**
	 * Code sent back by the server. It stays null until an identify request succeeds, which is how
	 * register() knows whether a code was requested.
	 */
	private String validateCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("注册");
	}

	@OnClick({ R.id.btn_code, R.id.btn_register })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_code:
			getIdentify();
			break;
		case R.id.btn_register:
			register();
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getIdentify() {
		String userName = edit_mobile.getText().toString().trim();
		if (ADIWebUtils.isNvl(userName)) {
			ADIWebUtils.showToast(this, "请输入手机号码");
			return;
		}

		if (!ADIWebUtils.isPhone(userName)) {
			ADIWebUtils.showToast(this, "非法手机号");
			return;
		}
		// The button is locked and the countdown started before the request goes out. A failed
		// request unlocks it again through initValidateBtn in the callback.
		changeBtnStatue();

		RequestParams params = new RequestParams();
		params.put("cMob", userName);
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/member/identify?", params,
				HttpUtil.ReturnType.OBJECT, VerifyCode.class,
				new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object obj, boolean isNet) {
						// A null result means the request failed. The network-anomaly toast
						// appears only when isNet is true.
						if (obj != null) {
							VerifyCode verifyCode = (VerifyCode) obj;
							validateCode = verifyCode.getCode();
						} else {
							initValidateBtn();
							if (isNet) {
								ADIWebUtils.showToast(RegisterActivity.this,
										getResources().getString(R.string.network_anomaly));
							}
						}
					}
				});
	}

	private void changeBtnStatue() {
		btn_code.setEnabled(false);
		timer = new Timer();
		// The delay is 0 and the period 1000 ms, so the first tick runs at once and then once a
		// second.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's own thread, so the button is only touched inside
				// runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Trace: 60 shows "60s " and leaves 59; the tick showing "1s " leaves 0,
						// so the button resets instead of ever showing "0s".
						btn_code.setText(String.valueOf(count--) + "s ");
						if (count == 0) {
							initValidateBtn();
						}
					}
				});
			}
		}, 0, 1000);
	}

	private void initValidateBtn() {
		btn_code.setText("获取验证码");
		// This guards against a reset before any countdown has created the Timer.
		if (timer != null) {
			timer.cancel();
		}
		btn_code.setEnabled(true);
		count = 60;
	}

	/**
	* 注册
	*/
	private void register() {
		String userName = edit_mobile.getText().toString().trim();
		String validateStr = edit_code.getText().toString().trim();
		String password = edit_password.getText().toString().trim();
		String password_repeat = edit_repeat_password.getText().toString()
				.trim();
		if (ADIWebUtils.isNvl(userName)) {
			ADIWebUtils.showToast(this, "请输入手机号码");
			return;
		}

		if (!ADIWebUtils.isPhone(userName)) {
			ADIWebUtils.showToast(this, "非法手机号");
			return;
		}

		// Checks run in form order, and each one stops at the first problem with its own toast.
		if (this.validateCode == null) {
			ADIWebUtils.showToast(this, "请先获取验证码");
			return;
		}

		if (ADIWebUtils.isNvl(validateStr)) {
			ADIWebUtils.showToast(this, "请输入验证码");
			return;
		}

		if (!validateCode.equals(validateStr)) {
			ADIWebUtils.showToast(this, "验证码不正确");
			return;
		}

		if (ADIWebUtils.isNvl(password)) {
			ADIWebUtils.showToast(this, "请输入密码");
			return;
		}
		
		
		// After trimming, only a minimum length of 6 is enforced; for example, "abc12" is
		// rejected.
		if (password.length()<6) {
			ADIWebUtils.showToast(this, "密码格式有误");
			return;
		}

		if (!password_repeat.equals(password)) {
			ADIWebUtils.showToast(this, "两次输入密码不一致");
			return;
		}
		
		RequestParams params = new RequestParams();
		params.put("cMob", userName);
		params.put("code", validateStr);
		params.put("cPass", password);
		// The invite code is optional and is sent even when empty.
		params.put("invite_code", edit_invite_code.getText().toString().trim());
		params.put("cPassTwo", password_repeat);
		params.put("deviceType", 1);
		// deviceId is the JPush registration ID of this install, and deviceType is always 1.
		params.put("deviceId", JPushInterface.getRegistrationID(this));

		ADIWebUtils.showDialog(this,"注册中...");
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/member/register?", params,
				HttpUtil.ReturnType.OBJECT, Register.class, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object obj, boolean isNet) {
						// The progress dialog is closed in both branches before the result is
						// handled.
						ADIWebUtils.closeDialog();
						if (obj != null) {
							ADIWebUtils.showToast(RegisterActivity.this, "注册成功");
							Register register = (Register) obj;
							// The login state lives only in Constant's static fields here; nothing
							// is written to SharedPreferences.
							Constant.USER_ID = register.getCuserid();
							Constant.TOKEN = register.getToken();
							Constant.IS_VALID = true;
							startActivity(new Intent(RegisterActivity.this,
									MainActivity.class));
							// The activity finishes so that Back from MainActivity does not return
							// to registration.
							finish();
						} else {
							if (isNet) {
								ADIWebUtils.showToast(RegisterActivity.this,
										getResources().getString(R.string.network_anomaly));
							}
						}
					}
				});
	}
}
