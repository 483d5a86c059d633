/*
 * Logs a user in either with phone and password or through a QQ, WeChat or Weibo account. Password
 * login posts to the login endpoint, and on success sets the user id and token in Constant, saves
 * them to SharedPreferences, posts a LoginEvent and closes. For a third-party login, the click
 * stores the platform code in the static THIRD_LOGIN_TYPE and starts LoginUtils. Its sign-in
 * callback reads the profile through ShareSDK in showInfo and sends it to the thirdLogin endpoint
 * in postInfo2Service. parseJson then either finishes as logged in, when the account has a phone
 * number, or opens RelationActivity so the user can bind one.
 */
package com.sytaro.login;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.gowalk.thirdlogin.LoginUtils;
import com.gowalk.thirdlogin.OnLoginListener;
import com.gowalk.thirdlogin.ThirdUserInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.sytaro.bean.Register;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.otto.LoginEvent;
import com.sytaro.sqlite.SQLiteUtils;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;

import java.util.HashMap;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
	// 第三方登录用户信息
	ThirdUserInfo thirdUserInfo = new ThirdUserInfo();

	@ViewInject(R.id.edit_mobile)
	private EditText edit_mobile;
	@ViewInject(R.id.edit_password)
	private EditText edit_password;

	@ViewInject(R.id.btn_login)
	private Button btn_login;

	@ViewInject(R.id.text_forget)
	private TextView text_forget;
	@ViewInject(R.id.text_register)
	private TextView text_register;

	// 第三方登陆
	@ViewInject(R.id.image_qq)
	private ImageView image_qq;
	@ViewInject(R.id.image_weixin)
	private ImageView image_weixin;
	@ViewInject(R.id.image_sina)
	private ImageView image_sina;

	SQLiteUtils sqlUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("登录");
		sqlUtils = new SQLiteUtils(LoginActivity.this);
		initThirdLogin();
	}

	@OnClick({ R.id.text_forget, R.id.text_register, R.id.btn_login, R.id.image_qq, R.id.image_weixin, R.id.image_sina })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_forget:
			startActivity(new Intent(this, ForgetActivity.class));
			break;
		case R.id.text_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.btn_login:
			login();
			break;
		case R.id.image_qq:
			 // The type is set before login starts because postInfo2Service reads it later, when
			 // the callback fires. The codes 1, 2 and 3 equal the EThirdType values for QQ, WECHAT
			 // and SINA.
			 THIRD_LOGIN_TYPE=1;
			loginUtils.login(1);
			break;
		case R.id.image_weixin:
			THIRD_LOGIN_TYPE=2;
			loginUtils.login(2);
			break;
		case R.id.image_sina:
			THIRD_LOGIN_TYPE=3;
			loginUtils.login(3);
			break;
		}
	}

	/** 登录 */
	private void login() {
		String mobile = edit_mobile.getText().toString().trim();
		String password = edit_password.getText().toString().trim();

		if (ADIWebUtils.isNvl(mobile)) {
			ADIWebUtils.showToast(LoginActivity.this, "请输入手机号码");
		} else if (!ADIWebUtils.isPhone(mobile)) {
			ADIWebUtils.showToast(LoginActivity.this, "非法手机号");
		} else if (ADIWebUtils.isNvl(password)) {
			ADIWebUtils.showToast(LoginActivity.this, "请输入密码");
		} else {
			RequestParams params = new RequestParams();
			params.put("cMob", mobile);
			params.put("cPass", password);
			params.put("deviceType", 1);
			params.put("deviceId", JPushInterface.getRegistrationID(LoginActivity.this));
			ADIWebUtils.showDialog(LoginActivity.this, "登录中...");
			// The button is disabled while the request is in flight so that repeated taps send
			// nothing more. The callback re-enables it first, whatever the outcome.
			btn_login.setEnabled(false);
			HttpUtil.sendRequest(LoginActivity.this, Urls.BASE_URL + "webmvc/api/member/login?", params,
					HttpUtil.ReturnType.OBJECT, Register.class, new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							btn_login.setEnabled(true);
							ADIWebUtils.closeDialog();
							if (object != null) {
								ADIWebUtils.showToast(LoginActivity.this, "登录成功");
								Register register = (Register) object;
								Constant.USER_ID = register.getCuserid();
								Constant.TOKEN = register.getToken();
								Constant.IS_VALID = true;
								BusProvider.getInstance().post(new LoginEvent(true));
								// Called after Constant is filled, because the save reads its
								// values from Constant.
								LoginActivity.this.save_loginToSharePreference();
								finish();
							} else {
								if (isNet)
									ADIWebUtils.showToast(LoginActivity.this, getResources().getString(R.string.network_anomaly)); // 网络异常						
							}
						}
					});
		}
	}

	// 保存登录后的用户ID和token
	private void save_loginToSharePreference() {
		// Private preferences file "save_Login"; commit writes synchronously before the activity
		// finishes.
		SharedPreferences share = getSharedPreferences("save_Login", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putString("USER_ID", Constant.USER_ID); // 用户ID
		edit.putString("TOKEN", Constant.TOKEN); // token
		edit.commit();
	}

	/** 以下内容是第三方登陆 */
	/***********************************************************************/
	private LoginUtils loginUtils;
	/**
	 * Static, so every LoginActivity instance shares the value and it keeps the last platform
	 * chosen; it starts at 1.
	 */
	private static int THIRD_LOGIN_TYPE = 1;  //1(qq),2(微信),3(微博)

	/**
	 * 初始化第三方登陆
	 */
	private void initThirdLogin() {
		loginUtils = new LoginUtils();
		loginUtils.initUtils(this, new OnLoginListener() {

			@Override
			public boolean onSignin(String thirdToken, HashMap<String, Object> uiInfo) {
				postInfo2Service(showInfo(thirdToken));
				return true;
			}

			@Override
			public boolean onSignUp(ThirdUserInfo authorInfo) {
				return true;
			}
		});
	}

	/**
	 * 封装第三方数据上传服务器
	 *
	 * @param thirdUserInfo
	 */
	protected void postInfo2Service(final ThirdUserInfo thirdUserInfo) {
		if (null != thirdUserInfo) {
			// Copied into a final local so the response callback uses the type that was current
			// when the request was sent.
			final int type=THIRD_LOGIN_TYPE;
			String url = Urls.BASE_URL + "webmvc/api/member/thirdLogin?";
			// Each value is encoded with Uri.encode because the form body is built by hand; a
			// nickname containing "&" therefore cannot split into an extra field. The openId sent
			// is the platform user id that showInfo stored as userNote.
			final String userName = Uri.encode(thirdUserInfo.getUserName());
			final String userIcon = Uri.encode(thirdUserInfo.getUserIcon());
			final String typeParam = "&type=" + type;
			final String content = "thirdUsername=" + userName
					+ "&thirdHeaderImage=" + userIcon + typeParam + "&openId="
					+ Uri.encode(thirdUserInfo.getUserNote());
			Log.e("======第三方登录=======", url + content);
			ADIWebUtils.showDialog(LoginActivity.this, "登录中...");
			GetPostUtil.sendPost(LoginActivity.this, url, content,
					new GetPostUtil.MyHttpResponse() {

						@Override
						public void responseOk(String result) {
							ADIWebUtils.closeDialog();
							Log.e("==========第三方登陆======", "=======" + result);
							try {
								parseJson(result, thirdUserInfo.getUserNote(),type);
							} catch (Exception e) {
								ADIWebUtils.showToast(getApplicationContext(),"获取信息失败");
							}
						}

						@Override
						public void responseError(String err) {
							// On failure the dialog is closed and the error is only logged; the
							// user sees no message.
							Log.e("======url=======", err);
							ADIWebUtils.closeDialog();
						}
					});
		}
	}

	private ThirdUserInfo showInfo(String thirdToken) {
		ThirdUserInfo thirdUserInfo = null;
		Platform plat = ShareSDK.getPlatform(thirdToken);
		plat.SSOSetting(false);
		PlatformDb platDB = plat.getDb();
		if (null != plat) {
			String gender = platDB.getUserGender();
			if (null == gender) {
				gender = "";
			}
			// "m" maps to BOY; any other value, including a missing gender turned into "", maps to
			// GIRL.
			if (gender.equals("m")) {
				this.thirdUserInfo.setUserGender(ThirdUserInfo.Gender.BOY);
			} else {
				this.thirdUserInfo.setUserGender(ThirdUserInfo.Gender.GIRL);
			}
			String userIcon = platDB.getUserIcon() != null ? plat.getDb().getUserIcon() : "";
			// 第三方返回的自己的头像的地址
			this.thirdUserInfo.setUserIcon(userIcon);
			// A missing nickname becomes "某人", while a missing icon or user id becomes an empty
			// string.
			String userNick = platDB.getUserName() != null ? plat.getDb().getUserName() : "某人";
			// 用户昵称
			this.thirdUserInfo.setUserName(userNick);
			// id
			String thirdid = platDB.getUserId() != null ? plat.getDb().getUserId() : "";
			this.thirdUserInfo.setUserNote(thirdid);
			Log.e("========个人信息====", this.thirdUserInfo.toString());
			// The platform's stored account is removed only after its data has been copied into
			// thirdUserInfo.
			plat.removeAccount(true);
			return this.thirdUserInfo;
		}
		return thirdUserInfo;
	}

	// 解析json返回值
	public void parseJson(String content, String openId,
			final int type) {
		JSONObject jsonObject;
		try {
			jsonObject = JSONObject.parseObject(content);
			String error = jsonObject.getString("error");
			String information = jsonObject.getString("information");
			// "0000" means success; any other code only shows the server's information text. If
			// the reply has no "error" key, equals throws, and the catch below only prints the
			// stack trace.
			if (error.equals("0000")) {
				JSONObject datas = jsonObject.getJSONObject("datas");
				ADIWebUtils.showToast(this, information);
				Constant.TOKEN = datas.getString("token");
				String mobile = datas.getString("cmob");
				// 手机号不为空为已注册,为空则跳转绑定页
				if (!TextUtils.isEmpty(mobile)) {
					Constant.USER_ID=datas.getString("cuserid");
					save_loginToSharePreference();
					BusProvider.getInstance().post(new LoginEvent(true));
					finish();
				} else {
					save_loginToSharePreference();
					Intent intent = new Intent(this, RelationActivity.class);
					intent.putExtra("openId", openId);
					// The type travels as a string extra; for example, WeChat's 2 becomes "2".
					intent.putExtra("type", type + "");
					startActivity(intent);
					finish();
				}
			} else {
				ADIWebUtils.showToast(this, information);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts the login screen from the given Context with no extras.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}
}
