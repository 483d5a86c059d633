/*
 * Shows the user's account balance, passed in as the excess intent extra, and swaps two record
 * lists (expenses and recharges) into the R.id.context container by tab. initFragments builds both
 * fragments once and puts the expense list in first. onClick then replaces the container content
 * with whichever instance matches the tapped tab, so the same two fragment objects are reused
 * across switches. Tapping the recharge text opens RechargeActivity instead of switching tabs.
 */
package com.sytaro.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sytaro.bean.Account;
import com.sytaro.common.BaseActivity;
import com.sytaro.fragment.ExpendRecordFragment;
import com.sytaro.fragment.RechargeRecordFragment;

@ContentView(R.layout.activity_account)
public class AccountActivity extends BaseActivity {

	@ViewInject(R.id.text_residual)
	TextView text_residual;
	@ViewInject(R.id.text_recharge)
	TextView text_recharge;
	@ViewInject(R.id.view_expend_record)
	View view_expend_record;
	@ViewInject(R.id.view_recharge_record)
	View view_recharge_record;
	@ViewInject(R.id.radio_expend_record)
	RadioButton radio_expend_record;
	@ViewInject(R.id.radio_recharge_record)
	RadioButton radio_recharge_record;

	/**
	 * Balance as received from the launching screen and shown with a unit suffix; under Java
	 * string concatenation a missing extra displays as null followed by the unit.
	 */
	String excess;

	Account account;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	ExpendRecordFragment expendRecordFragment;
	RechargeRecordFragment rechargeRecordFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("账户中心");

		excess = getIntent().getStringExtra("excess");
		text_residual.setText(excess + "元");

		initFragments();
	}

	/**
	 * Each tab branch shows its own underline view, hides the other and unchecks the other radio
	 * button by hand, so the earlier tab does not stay checked beside the new one.
	 */
	@OnClick({ R.id.text_recharge, R.id.radio_expend_record,
			R.id.radio_recharge_record })
	private void onClick(View v) {
		fragmentTransaction = fragmentManager.beginTransaction();
		switch (v.getId()) {
		case R.id.text_recharge:
			startActivity(new Intent(AccountActivity.this, RechargeActivity.class));
			break;
		case R.id.radio_expend_record:
			view_expend_record.setVisibility(View.VISIBLE);
			view_recharge_record.setVisibility(View.GONE);

			radio_recharge_record.setChecked(false);

			fragmentTransaction.replace(R.id.context, expendRecordFragment);
			break;
		case R.id.radio_recharge_record:
			view_expend_record.setVisibility(View.GONE);
			view_recharge_record.setVisibility(View.VISIBLE);

			radio_expend_record.setChecked(false);

			fragmentTransaction.replace(R.id.context, rechargeRecordFragment);
			break;
		default:
			break;
		}
		fragmentTransaction.commit();
	}

	/**
	 * Fragments are created before any click can arrive, because onClick hands these fields to
	 * replace; the expense list is the tab shown on entry.
	 */
	private void initFragments() {
		expendRecordFragment = new ExpendRecordFragment();
		rechargeRecordFragment = new RechargeRecordFragment();

		fragmentManager = this.getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.context, expendRecordFragment);
		fragmentTransaction.commit();

		fragmentTransaction = fragmentManager.beginTransaction();
	}

}
