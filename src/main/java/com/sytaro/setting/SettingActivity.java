/*
 * Settings screen that links to feedback, about and update checking. One button either logs in or
 * logs out, depending on whether a session is stored in Constant. Its label is chosen once in
 * onCreate, and the click handler repeats the same check. Logout goes through a confirmation
 * dialog. After confirming, the saved login preferences and the static session fields are cleared,
 * a logged-out event is posted on the Otto bus, and the user is sent back to the main screen.
 */
package com.sytaro.setting;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.main.MainActivity;
import com.sytaro.otto.LoginEvent;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.ExitDialog;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

	@ViewInject(R.id.ll_feedback)
	LinearLayout ll_feedback;
	@ViewInject(R.id.btn_exit)
	Button btn_exit;
	@ViewInject(R.id.text_version)
	TextView text_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("设置");
		
		// The label is set only here, so it reflects the session as it was when this screen was
		// created.
		if(ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN)){
			btn_exit.setText("登录");
		}else{
			btn_exit.setText("退出");
		}
		getVersionName();
	}

	@OnClick({ R.id.ll_feedback, R.id.layout_about,
			R.id.btn_exit })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_feedback:
			startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
			break;
		case R.id.layout_about:
			startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			break;
		case R.id.btn_exit:
			
			// With no session the button acts as login: it opens LoginActivity and closes this
			// screen.
			if(ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN)){
				startActivity(new Intent(SettingActivity.this, LoginActivity.class));
				finish();
			}else{
				exit();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 退出登录确认  
	 * 方法
	 * */
	private void exit(){
		final ExitDialog exitDialog = new ExitDialog(this);
		exitDialog.show();
		exitDialog.setClickListener(new ExitDialog.ClickListener() {
			@Override
			public void doExit() {
				// The server logout call sends only the user id, and its response is ignored.
				// Local state is cleared right after the request is issued, without waiting for a
				// reply.
				RequestParams params = new RequestParams();
				params.put("u_id",Constant.USER_ID);
				String url = Urls.BASE_URL + "webmvc/api/member/exitLogin?";
				HttpUtil.sendRequest(SettingActivity.this, url, params, HttpUtil.ReturnType.OBJECT, String.class, new HttpUtil.HttpResult() {
					
					@Override
					public void onResult(Object object, boolean isNet) {
					}
				});
				// Clears every entry in the "save_Login" preferences file. It then blanks the
				// static session fields, so later isNvl checks treat the user as logged out.
				SharedPreferences preferences=getSharedPreferences("save_Login",Context.MODE_PRIVATE); 
				SharedPreferences.Editor editor = preferences.edit();
				editor.clear();
				editor.commit();
				Constant.USER_ID="";
				Constant.TOKEN = "";
				// Subscribers on the Otto bus receive a LoginEvent carrying false, so they can
				// react to the logout.
				BusProvider.getInstance().post(new LoginEvent(false));
				Intent intent = new Intent(SettingActivity.this, MainActivity.class);
				// MainActivity is started with a "tag" extra of "1".
				intent.putExtra("tag", "1");
				startActivity(intent);
				finish();
			}
		});
	}
	/*
	 * 版本型设置
	 * 
	 */
	private void getVersionName() {
		String version;
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
			text_version.setText("版本" + version);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新
	 */
	@OnClick(R.id.layout_update)
	public void updateClick(View v) {
		// Auto popup is turned off, so the listener below alone decides what appears: the update
		// dialog or a no-update toast. Any other status shows nothing.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
					break;
				case 1: // has no update
					Toast.makeText(SettingActivity.this, "没有更新", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		});
		// Starts the check; the result goes to the listener set above.
		UmengUpdateAgent.forceUpdate(this);
	}

}
