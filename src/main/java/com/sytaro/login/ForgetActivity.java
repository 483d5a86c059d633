/*
 * Resets a password by phone in two steps. The code button checks the number, starts a 60-second
 * countdown on itself and asks the server for a verification code; the reply is kept in
 * validateCode. The submit button then checks the form in order, including the typed code against
 * validateCode, and posts the new password. On success it stores the returned user id and token in
 * Constant, posts a LoginEvent on the bus and opens MainActivity, so a reset also logs the user
 * in.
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
import com.squareup.otto.BusProvider;
import com.sytaro.bean.Register;
import com.sytaro.bean.VerifyCode;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.main.MainActivity;
import com.sytaro.otto.LoginEvent;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;

import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_forget)
public class ForgetActivity extends BaseActivity {
	@ViewInject(R.id.edit_mobile)
	private EditText edit_mobile;
	@ViewInject(R.id.edit_code)
	private EditText edit_code;
	@ViewInject(R.id.edit_password)
	private EditText edit_password;
	@ViewInject(R.id.edit_repeat_password)
	private EditText edit_repeat_password;

	@ViewInject(R.id.btn_code)
	private Button btn_code;
	@ViewInject(R.id.btn_register)
	private Button btn_register;

	/**
	 * Code from the server's reply to the code request. It stays null until a non-null reply
	 * arrives, and while it is null register() only asks the user to request a code first.
	 */
	private String validateCode;

	/**
	 * Seconds left on the countdown; initValidateBtn puts it back to 60 for the next run.
	 */
	private int count = 60;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("忘记密码");
	}

	@OnClick({ R.id.btn_code, R.id.btn_register })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_code:
			getIdentify();
			break;
		case R.id.btn_register:
			register();
			break;
		}
	}

	/** 获取验证码 */
	private void getIdentify() {
		String mobile = edit_mobile.getText().toString().trim();
		if (ADIWebUtils.isNvl(mobile)) {
			ADIWebUtils.showToast(ForgetActivity.this, "请输入手机号码");
		} else if (!ADIWebUtils.isPhone(mobile)) {
			ADIWebUtils.showToast(ForgetActivity.this, "非法手机号");
		} else {
			// The button is disabled and the countdown started before the request is sent, so
			// repeated taps cannot send more requests while it runs.
			changeBtnStatue();// 改变验证码按钮状态
			RequestParams params = new RequestParams();
			params.put("cMob", mobile);
			HttpUtil.sendRequest(ForgetActivity.this, Urls.BASE_URL + "webmvc/api/member/forget?", params,
					HttpUtil.ReturnType.OBJECT, VerifyCode.class, new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							if (object != null) {
								VerifyCode code = (VerifyCode) object;
								validateCode = code.getCode();
							} else {
								// A null reply stops the countdown and re-enables the button at
								// once; the network toast is shown only when isNet is true.
								initValidateBtn();
								if (isNet)
									ADIWebUtils.showToast(ForgetActivity.this, "网络连接失败");
							}
						}
					});
		}
	}

	/** 改变验证码btn状态 */
	private void changeBtnStatue() {
		btn_code.setEnabled(false);
		timer = new Timer();
		// The task fires at once and then every 1000 ms on the Timer's own thread. The button text
		// is changed through runOnUiThread because views may only be touched on the main thread.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {// UI thread

					@Override
					public void run() {
						// The post-decrement shows the value before lowering it. The first tick
						// shows "60s " and leaves 59, and the tick that shows "1s " brings count
						// to 0 and resets the button, so there are 60 ticks in all.
						btn_code.setText(String.valueOf(count--) + "s ");
						if (count == 0) {
							initValidateBtn();
						}
					}
				});
			}
		}, 0, 1000);
	}

	/** 初始化获取验证码button */
	private void initValidateBtn() {
		btn_code.setText("获取验证码");
		if (timer != null) {
			// A cancelled Timer cannot be scheduled again, which is why changeBtnStatue creates a
			// new Timer for every countdown.
			timer.cancel();
		}
		btn_code.setEnabled(true);
		count = 60;
	}

	/** 重置密码 */
	private void register() {
		String mobile = edit_mobile.getText().toString().trim();
		String code = edit_code.getText().toString().trim();
		String password = edit_password.getText().toString().trim();
		String repeat_password = edit_repeat_password.getText().toString().trim();
		// Checks run in order and stop at the first failure, showing only that message. For
		// example, with a correct code and the 5-character password "abcde", the code checks pass
		// and the length check shows "密码格式有误".
		if (ADIWebUtils.isNvl(mobile)) {
			ADIWebUtils.showToast(ForgetActivity.this, "请输入手机号码");
		} else if (!ADIWebUtils.isPhone(mobile)) {
			ADIWebUtils.showToast(ForgetActivity.this, "非法手机号");
		} else if (validateCode == null) {
			ADIWebUtils.showToast(ForgetActivity.this, "请先获取验证码");
		} else if (ADIWebUtils.isNvl(code)) {
			ADIWebUtils.showToast(ForgetActivity.this, "请输入验证码");
		} else if (!validateCode.equals(code)) {
			ADIWebUtils.showToast(ForgetActivity.this, "验证码不正确");
		} else if (ADIWebUtils.isNvl(password)) {
			ADIWebUtils.showToast(ForgetActivity.this, "请输入密码");
		} else if (password.length() < 6) {
			ADIWebUtils.showToast(ForgetActivity.this, "密码格式有误");
		} else if (!repeat_password.equals(password)) {
			ADIWebUtils.showToast(ForgetActivity.this, "两次输入密码不一致");
		} else {
			RequestParams params = new RequestParams();
			params.put("cMob", mobile);
			params.put("code", code);
			params.put("cPass", password);
			params.put("cPassTwo", repeat_password);

			// Device type 1 and the JPush registration id are sent with the reset, in the same way
			// as the password login.
			params.put("deviceType", 1);
			params.put("deviceId", JPushInterface.getRegistrationID(ForgetActivity.this));
			ADIWebUtils.showDialog(ForgetActivity.this, "修改中...");
			HttpUtil.sendRequest(ForgetActivity.this, Urls.BASE_URL + "webmvc/api/member/forgetCPass?", params,
					HttpUtil.ReturnType.OBJECT, Register.class, new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							if (object != null) {
								ADIWebUtils.showToast(ForgetActivity.this, "修改成功");
								Register register = (Register) object;
								// Sets the shared login state in Constant so that other screens
								// see the user as logged in after the LoginEvent is posted.
								Constant.USER_ID = register.getCuserid();
								Constant.TOKEN = register.getToken();
								BusProvider.getInstance().post(new LoginEvent(true));
								startActivity(new Intent(ForgetActivity.this, MainActivity.class));
								finish();
							} else {
								if (isNet)
									ADIWebUtils.showToast(ForgetActivity.this, "网络连接失败");
								else
									ADIWebUtils.showToast(ForgetActivity.this, "修改失败");
							}
						}
					});
		}

	}
}
