/*
 * Switches between a red-envelope list and a coupon list in the R.id.context container. initView
 * creates both fragments and shows the coupon list first. Each radio tap replaces the container
 * content with the matching fragment instance and unchecks the other radio button.
 */
package com.sytaro.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sytaro.common.BaseActivity;
import com.sytaro.fragment.RedEnvelopeFragment;
import com.sytaro.fragment.UserCouponFragment;

@ContentView(R.layout.activity_coupon)
public class CouponActivity extends BaseActivity{

	@ViewInject(R.id.radio_redenvelope)
	RadioButton radio_redenvelope;
	@ViewInject(R.id.radio_coupon)
	RadioButton radio_coupon;
	
	@ViewInject(R.id.view_redenvelope)
	View view_redenvelope;
	@ViewInject(R.id.view_coupon)
	View view_coupon;
	RedEnvelopeFragment redEnvelopeFragment;
	UserCouponFragment couponFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("优惠卡券");
		
		initView();
	}

	private void initView() {
		redEnvelopeFragment = new RedEnvelopeFragment();
		couponFragment = new UserCouponFragment();
		fragmentManager = this.getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// Unlike show and hide, replace removes the current fragment, so switching back recreates
		// the view of the reused instance.
		fragmentTransaction.replace(R.id.context, couponFragment);
		fragmentTransaction.commit();
	}

	@OnClick({R.id.radio_redenvelope,R.id.radio_coupon})
	private void onClick(View v){
		// A new transaction is begun on each tap because a committed transaction cannot be
		// committed again.
		fragmentTransaction = fragmentManager.beginTransaction();
		switch (v.getId()) {
		case R.id.radio_redenvelope:
			view_redenvelope.setVisibility(View.GONE);
			view_coupon.setVisibility(View.GONE);
			
			radio_coupon.setChecked(false);
			
			fragmentTransaction.replace(R.id.context, redEnvelopeFragment);
			break;
		case R.id.radio_coupon:
			view_redenvelope.setVisibility(View.GONE);
			view_coupon.setVisibility(View.GONE);
			
			// Unchecking by hand keeps the earlier tab from staying checked next to the tapped
			// one.
			radio_redenvelope.setChecked(false);
			
			fragmentTransaction.replace(R.id.context, couponFragment);
			break;
		default:
			break;
		}
		fragmentTransaction.commit();
	}
	
	
}
