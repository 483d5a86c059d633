/*
 * Binds a phone number to a third-party login, identified by the openId and type extras of the
 * Intent that started the screen. It uses the same code-request countdown as registration, but a
 * successful code request also locks the phone field until the countdown resets. relation() checks
 * the input, builds a form string by hand and posts it through GetPostUtil. parseJson then reads
 * the error, information and datas fields of the JSON reply. On error "0000" the user id and token
 * are stored in Constant and in the "save_Login" preferences, a LoginEvent(true) is posted on the
 * Otto bus, and the screen closes.
 */
package com.sytaro.login;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.sytaro.bean.VerifyCode;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.otto.LoginEvent;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;

import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_relation)
public class RelationActivity extends BaseActivity {
	@ViewInject(R.id.edit_mobile)
	private EditText edit_mobile;
	@ViewInject(R.id.edit_code)
	private EditText edit_code;
	@ViewInject(R.id.btn_code)
	private Button btn_code;
	@ViewInject(R.id.ll_submit)
	LinearLayout ll_submit;

	@ViewInject(R.id.requestCode)
	private EditText edit_invite_code;

	private Timer timer;
	private int count = 60;
	private String validateCode;
	/**
	 * Both values are read from Intent extras in initView and are null when an extra is absent.
	 */
	String openId;
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("绑定手机号");
		initView();
	}

	private void initView() {
		Intent data = getIntent();
		openId = data.getStringExtra("openId");
		type = data.getStringExtra("type");
	}

	/**
	 * The back arrow delegates to the base class's onLeftText handler and then opens
	 * LoginActivity.
	 */
	@Override
	public void onLeftArrow(View view) {
		super.onLeftText(view);
		startActivity(new Intent(this, LoginActivity.class));
	}

	@OnClick({ R.id.btn_code, R.id.ll_submit })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_submit:
			relation();
			break;
		case R.id.btn_code:
			getIdentify();
			break;
		default:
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
		changeBtnStatue();

		RequestParams params = new RequestParams();
		params.put("cMob", userName);
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/member/thirdIdentity?", params,
				HttpUtil.ReturnType.OBJECT, VerifyCode.class,
				new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object obj, boolean isNet) {
						if (obj != null) {
							VerifyCode verifyCode = (VerifyCode) obj;
							validateCode = verifyCode.getCode();
							// The number is locked once a code arrives, so the number that gets
							// bound is the one the code was sent to.
							edit_mobile.setEnabled(false);
						} else {
							initValidateBtn();
							if (isNet) {
								ADIWebUtils.showToast(RelationActivity.this,
										getResources().getString(R.string.network_anomaly));
							}
						}
					}
				});
	}

	private void changeBtnStatue() {
		btn_code.setEnabled(false);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Same countdown as registration: it shows 60s down to 1s, then resets
						// when count reaches 0.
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
		if (timer != null) {
			timer.cancel();
		}
		btn_code.setEnabled(true);
		count = 60;
		// The phone field is unlocked on every reset, whether the countdown ended or the request
		// failed.
		edit_mobile.setEnabled(true);
	}

	/**
	 * 绑定
	 */
	private void relation() {
		String userName = edit_mobile.getText().toString().trim();
		String validateStr = edit_code.getText().toString().trim();

		if (ADIWebUtils.isNvl(userName)) {
			ADIWebUtils.showToast(this, "请输入手机号码");
			return;
		}

		if (!ADIWebUtils.isPhone(userName)) {
			ADIWebUtils.showToast(this, "非法手机号");
			return;
		}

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

		// Only the invite code and openId pass through Uri.encode; type and deviceId are inserted
		// raw. The code parameter carries the server's value, which the check above made equal to
		// the typed one.
		String params = "invite_code="
				+ Uri.encode(edit_invite_code.getText().toString().trim()) + "&"
				+ "c_mob=" + userName + "&" + "code=" + validateCode + "&"
				+ "type=" + type + "&" + "openId=" + Uri.encode(openId) + "&"
				+ "deviceType=" + 1 + "&" + "deviceId="
				+ JPushInterface.getRegistrationID(this);
		ADIWebUtils.showDialog(this, "加载中...");
		GetPostUtil.sendPost(this, Urls.BASE_URL + "webmvc/api/member/bindingPhone?", params,
				new GetPostUtil.MyHttpResponse() {
					@Override
					public void responseOk(String info) {
						ADIWebUtils.closeDialog();
						// Most errors are caught inside parseJson itself; this catch shows a
						// generic failure toast for anything that escapes.
						try {
							parseJson(info);
						} catch (Exception e) {
							ADIWebUtils.showToast(getApplicationContext(),
									"获取信息失败");
						}

					}

					@Override
					public void responseError(String error) {
						// On a transport error only the dialog is closed, and no message is shown.
						ADIWebUtils.closeDialog();
					}
				});

	}

	public void parseJson(String info) {
		try {
			JSONObject json = JSONObject.parseObject(info);
			String error = json.getString("error");
			String information = json.getString("information");

			// "0000" marks success; any other code just shows the server's information text. A
			// reply without an error field throws here and ends in the parse-failure toast.
			if (error.equals("0000")) {
				JSONObject datas = json.getJSONObject("datas");
				ADIWebUtils.showToast(this, information);
				Constant.USER_ID = datas.getString("cuserid");
				Constant.TOKEN = datas.getString("token");
				Constant.IS_VALID = true;
				// This runs after the static fields are set, because save_loginToSharePreference
				// reads its values from Constant.
				save_loginToSharePreference();
				// Subscribers registered on the Otto bus learn of the login through this event.
				BusProvider.getInstance().post(new LoginEvent(true));
				finish();
			} else {
				ADIWebUtils.showToast(this, information);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ADIWebUtils.showToast(this, "数据解析失败");
		}
	}

	private void save_loginToSharePreference() {
		SharedPreferences preferences = getSharedPreferences("save_Login",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("USER_ID", Constant.USER_ID);
		edit.putString("TOKEN", Constant.TOKEN);
		// commit writes synchronously on the calling thread, here the UI thread, and its success
		// flag is ignored.
		edit.commit();
		
	}
}
