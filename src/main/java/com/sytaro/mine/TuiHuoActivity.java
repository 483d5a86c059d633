/*
 * Hosts a returns screen with two tabs that swap fragments in the R.id.context container. initView
 * creates both fragments once and shows the check fragment first. Each tab click opens a new
 * transaction, toggles a pair of indicator views, unchecks the other radio button and replaces the
 * container content.
 */
package com.sytaro.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sytaro.common.BaseActivity;
import com.sytaro.fragment.TuiHuoHistoryFragment;
import com.sytaro.fragment.TuihuoCheckFragment;
import com.sytaro.main.MainActivity;

@ContentView(R.layout.activity_tuihuo)
public class TuiHuoActivity extends BaseActivity {
	
	@ViewInject(R.id.radio_tuihuoCheck) RadioButton radio_tuihuoCheck;
	@ViewInject(R.id.radio_tuihuoHistory) RadioButton radio_tuihuoHistory;
	@ViewInject(R.id.view_tuihuo_left) View view_tuihuo_left;
	@ViewInject(R.id.view_tuihuo_right) View view_tuihuo_right;
	private FragmentTransaction fragmentTransaction;
	private FragmentManager fragmentManager;
	TuihuoCheckFragment checkFragment;
	TuiHuoHistoryFragment historyFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("退货查询");
		initView();
	}
	private void initView() {
		// Both fragments are built once here, so switching tabs reuses the same instances instead
		// of making new ones on every click.
		checkFragment = new TuihuoCheckFragment();
		historyFragment = new TuiHuoHistoryFragment();
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.context, checkFragment);
		fragmentTransaction.commit();
	}
	@OnClick({R.id.radio_tuihuoCheck,R.id.radio_tuihuoHistory})
	@SuppressWarnings("deprecation")
	private void onClick(View v) {
		// A new transaction is needed for each click because a FragmentTransaction can be
		// committed only once, and the one from initView is already used.
		fragmentTransaction = fragmentManager.beginTransaction();
		switch (v.getId()) {
		case R.id.radio_tuihuoCheck:
			view_tuihuo_left.setVisibility(View.VISIBLE);
			view_tuihuo_right.setVisibility(View.GONE);
			// Clearing the other button leaves one tab checked. The left view marks the check tab
			// and the right view marks the history tab.
			radio_tuihuoHistory.setChecked(false);
			fragmentTransaction.replace(R.id.context, checkFragment);
			break;
		case R.id.radio_tuihuoHistory:
			view_tuihuo_left.setVisibility(View.GONE);
			view_tuihuo_right.setVisibility(View.VISIBLE);
			radio_tuihuoCheck.setChecked(false);
			fragmentTransaction.replace(R.id.context, historyFragment);
			break;
		}
		fragmentTransaction.commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts the main screen with tag "5". The key is still passed to super, so the
		// default back handling also runs.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent=new Intent(this, MainActivity.class);
			intent.putExtra("tag", "5");
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

}
