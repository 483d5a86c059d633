/*
 * Edits one profile field chosen by the type extra: name, age or sex. initView sets the title and
 * shows either a text field, numeric for age, or a pair of sex check boxes preset from the value
 * extra. The right-hand title action calls updateUserInfo. That method checks the stored login,
 * validates the chosen field and maps it to a server key (ctname, cage or csex). It then posts key
 * and value to the profile endpoint and closes the screen on a true reply.
 */
package com.sytaro.mine;

import com.sytaro.common.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.io.UnsupportedEncodingException;

@ContentView(R.layout.activity_edit_user)
public class EditUserActivity extends BaseActivity{

	// type 0：姓名修改 1：年龄修改 2：性别修改
	public static final int NAME = 0;
	public static final int AGE = 1;
	public static final int SEX = 2;
	@ViewInject(R.id.text_text)
	TextView  text_text;
	@ViewInject(R.id.edit_context)
	EditText  edit_context;
	@ViewInject(R.id.radio_man)
	CheckBox radio_man;
	@ViewInject(R.id.radio_woman)
	CheckBox radio_woman;
	@ViewInject(R.id.ll_sex)
	LinearLayout ll_sex;
	
	/**
	 * Selected sex text, set from the value extra or by a tap; it stays null when the value is
	 * neither option, so submitting demands a choice.
	 */
	String sex;
	/**
	 * One of NAME, AGE or SEX; defaults to NAME when the launching intent carries no type extra.
	 */
	int    type;
	String value;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRight(0,"提交" );
		
		initView();
	}
	private void initView() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", NAME);
		value = intent.getStringExtra("value");
		if(type == NAME){
			super.setTitle("姓名");
			text_text.setText("姓名");
			// The current value is only a hint, not text, so an untouched field reads as empty on
			// submit and triggers the input prompt.
			edit_context.setHint(value);
		}else if(type == AGE){
			super.setTitle("年龄");
			text_text.setText("年龄");
			edit_context.setHint(value);
			edit_context.setInputType(InputType.TYPE_CLASS_NUMBER);
		}else if(type == SEX){
			super.setTitle("性别");
			text_text.setVisibility(View.GONE);
			edit_context.setVisibility(View.GONE);
			ll_sex.setVisibility(View.VISIBLE);
			if("男".equals(value)){
				sex = "男";
				radio_man.setChecked(true);
				radio_woman.setChecked(false);
			}else if("女".equals(value)){
				sex = "女";
				radio_man.setChecked(false);
				radio_woman.setChecked(true);
			}else{
				radio_man.setChecked(false);
				radio_woman.setChecked(false);
			}
		}
	}
	
	/**
	 * The two check boxes act as one choice: each tap checks the tapped box, clears the other and
	 * records its text in sex.
	 */
	@OnClick({R.id.radio_man,R.id.radio_woman})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.radio_man:
			sex = "男";
			radio_man.setChecked(true);
			radio_woman.setChecked(false);
			break;
		case R.id.radio_woman:
			sex = "女";
			radio_man.setChecked(false);
			radio_woman.setChecked(true);
			break;
		default:
			break;
		}
	}
	@Override
	public void onRightText(View v) {
		super.onRightText(v);
		try {
			updateUserInfo();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void updateUserInfo() throws UnsupportedEncodingException {
		if(!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)){
			RequestParams params = new RequestParams();
			params.put("cUserId", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			
			// Each branch returns before any dialog or request when its input is empty, leaving
			// the screen as it was.
			if(type == NAME){
				String name = edit_context.getText().toString().trim();
				if(ADIWebUtils.isNvl(name)){
					ADIWebUtils.showToast(EditUserActivity.this, "请输入姓名");
					return;
				}
				params.put("key", "ctname");
				params.put("value", name );
				
			}else if(type == AGE){
				String age = edit_context.getText().toString().trim();
				if(ADIWebUtils.isNvl(age)){
					ADIWebUtils.showToast(EditUserActivity.this, "请输入年龄");
					return;
				}
				params.put("key", "cage");
				params.put("value", age );
				
			}else if(type == SEX){
				if(ADIWebUtils.isNvl(sex)){
					ADIWebUtils.showToast(EditUserActivity.this, "请选择性别");
					return;
				}
				params.put("key", "csex");
				params.put("value", sex );
			}
			
			
			// Only reached after validation passes; the callback's closeDialog hides this dialog
			// on any result.
			ADIWebUtils.showDialog(EditUserActivity.this, "修改中...");
			HttpUtil.sendRequest(EditUserActivity.this,
					Urls.BASE_URL + "webmvc/api/member/modifyPersonalMsg?", params, HttpUtil.ReturnType.BOOLEAN, null,
					new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							if (Boolean.parseBoolean(object.toString())) {
								ADIWebUtils.showToast(EditUserActivity.this, "修改成功");
								finish();
							} else {
								if (isNet) {
									ADIWebUtils.showToast(EditUserActivity.this, "网络连接失败");
								}
							}
						}
					});
		}else {
			// With no stored login nothing is sent, and the dialog's login action opens
			// LoginActivity.
			HintLoginDialog dialog = new HintLoginDialog(EditUserActivity.this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				
				@Override
				public void doLogin() {
					startActivity(new Intent(EditUserActivity.this,LoginActivity.class));
				}
			});

		}
	}
}
