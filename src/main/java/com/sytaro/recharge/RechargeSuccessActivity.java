/*
 * Screen shown after a recharge that offers two exits, to MainActivity or to AccountActivity.
 */
package com.sytaro.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sytaro.common.BaseActivity;
import com.sytaro.main.MainActivity;
import com.sytaro.mine.AccountActivity;

/**
 * 充值成功
 */
@ContentView(R.layout.activity_recharge_success)
public class RechargeSuccessActivity extends BaseActivity{
	
	@ViewInject(R.id.text_account)
	TextView text_account;
	@ViewInject(R.id.text_home)
	TextView text_home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("充值成功");
	}
	
	@OnClick({R.id.text_home,R.id.text_account})
	private void onClick(View v){
		// Each branch finishes this activity after starting the target, so pressing back does not
		// return to this screen.
		switch(v.getId()){
		case R.id.text_home:
			startActivity(new Intent(this,MainActivity.class));
			this.finish();
			break;
		case R.id.text_account:
			startActivity(new Intent(this,AccountActivity.class));
			this.finish();
			break;
		}
	}
}
