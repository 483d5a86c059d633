/*
 * Collects free-text feedback and posts it to the server's feedback endpoint along with the stored
 * token and customer id. A click on the submit area runs submit(). If no session is stored,
 * submit() shows a login prompt. Otherwise it sends the request and closes the screen when the
 * server answers true.
 */
package com.sytaro.setting;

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

@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity {
	@ViewInject(R.id.et_editor)
	EditText et_editor;
	@ViewInject(R.id.ll_submit)
	LinearLayout ll_submit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("意见反馈");
	}
	@OnClick(R.id.ll_submit)
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.ll_submit:
			submit();
			break;

		default:
			break;
		}
	}
	/**提交意见
	 * 方法
	 * */
	private void submit() {
		// Adding an empty string turns the Editable into a String. Empty input is not checked and
		// is sent as an empty message.
		String editor = et_editor.getText()+"";
		RequestParams params = new RequestParams();
		params.put("token", Constant.TOKEN);
		params.put("customer_id", Constant.USER_ID);
		params.put("message", editor);
		// Session values are read from the static Constant fields. If either one is blank, the
		// user is offered a login instead of the request being sent.
		if(ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN)){
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				
				@Override
				public void doLogin() {
					startActivity(new Intent(FeedbackActivity.this, LoginActivity.class));
				}
			});
		}else {
			String url = Urls.BASE_URL + "webmvc/api/feedback/insertT_feedback?"; 
			HttpUtil.sendRequest(this, url, params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

				@Override
				public void onResult(Object object, boolean isNet) {
					ADIWebUtils.closeDialog();
					// The reply is parsed as text. Anything other than "true" leaves the screen
					// open and shows no toast.
					if(Boolean.parseBoolean(object.toString())){
						ADIWebUtils.showToast(FeedbackActivity.this, "反馈成功");
						finish();
					}
				}
			});
		}
	}
	
}
