/*
 * Hosts five tab fragments in one container and switches between them with the bottom tab bar. All
 * five are added once, tagged "tab0" to "tab4", and later only shown or hidden. They are looked up
 * again by tag after the activity is recreated, so no duplicates are added. The activity wires the
 * fragments together: a location change refreshes tabs two and three, and both report a cart count
 * to the badge. Intent extras and bus events can switch tabs or set the city. The bus registration
 * in onCreate is paired with the unregistration in onDestroy.
 */
package com.sytaro.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.otto.LoginEvent;
import com.sytaro.utils.CartGoodsSumLitener;
import com.sytaro.utils.LocationChangeListener;
import com.sytaro.utils.SpUtils;

/**
 * 主页：首页、分类、购物车、发现、我的
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

	@ViewInject(R.id.text_tab_one)
	TextView text_tab_one;
	@ViewInject(R.id.text_tab_two)
	TextView text_tab_two;
	@ViewInject(R.id.text_tab_three)
	TextView text_tab_three;
	@ViewInject(R.id.text_tab_four)
	TextView text_tab_four;
	@ViewInject(R.id.text_tab_five)
	TextView text_tab_five;
	@ViewInject(R.id.text_cart_num)
	TextView text_cart_num;

	/**
	 * Each reference is filled by tag lookup or by a new instance in initFragments.
	 */
	OneFragment oneFragment;
	TwoFragment twoFragment;
	ThreeFragment threeFragment;
	FourFragment fourFragment;
	FiveFragment fiveFragment;
	/**
	 * Parallel to tabs: index i is shown when tab i is selected.
	 */
	Fragment[] fragments;
	TextView[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered first so @Subscribe methods receive events for the activity's lifetime.
		BusProvider.getInstance().register(this);
		// Built here because the injected views are only available once super.onCreate has run,
		// and it must exist before changeTabSelected reads it.
		tabs = new TextView[] { text_tab_one, text_tab_two, text_tab_three, text_tab_four, text_tab_five };
		initFragments();
		// The default selection comes before handleIntent, so a "tag" extra overrides it.
		changeTabSelected(0);
		handleIntent(getIntent());
	}

	/**
	 * 五个页面一开始全部添加，切换时只显示/隐藏
	 */
	private void initFragments() {
		FragmentManager manager = getSupportFragmentManager();
		oneFragment = (OneFragment) manager.findFragmentByTag("tab0");
		twoFragment = (TwoFragment) manager.findFragmentByTag("tab1");
		threeFragment = (ThreeFragment) manager.findFragmentByTag("tab2");
		fourFragment = (FourFragment) manager.findFragmentByTag("tab3");
		fiveFragment = (FiveFragment) manager.findFragmentByTag("tab4");
		// Only the first tag is checked; if it was restored, the other four are assumed to have
		// been restored too.
		boolean isNew = oneFragment == null;
		if (isNew) {
			oneFragment = new OneFragment();
			twoFragment = new TwoFragment();
			threeFragment = new ThreeFragment();
			fourFragment = new FourFragment();
			fiveFragment = new FiveFragment();
		}
		fragments = new Fragment[] { oneFragment, twoFragment, threeFragment, fourFragment, fiveFragment };
		if (isNew) {
			FragmentTransaction transaction = manager.beginTransaction();
			for (int i = 0; i < fragments.length; i++) {
				// Tags follow the array index, so index 2 gets "tab2", which matches the lookups
				// above.
				transaction.add(R.id.layout_content, fragments[i], "tab" + i);
			}
			transaction.commit();
		}

		// 城市改变后刷新分类和购物车
		oneFragment.setLocationChangeListener(new LocationChangeListener() {
			@Override
			public void onChange(boolean isChange) {
				twoFragment.freshenData();
				threeFragment.loadData();
			}
		});
		CartGoodsSumLitener litener = new CartGoodsSumLitener() {
			@Override
			public void onCallback(int num) {
				// A count of 0 hides the badge; any positive count shows it with that number.
				text_cart_num.setText(String.valueOf(num));
				text_cart_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
			}
		};
		twoFragment.setLitener(litener);
		threeFragment.setLitener(litener);
	}

	/**
	 * 切换底部标签，从0开始
	 */
	public void changeTabSelected(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) {
				transaction.show(fragments[i]);
			} else {
				transaction.hide(fragments[i]);
			}
			// The tab views' selected state is updated in the same loop, so tab highlight and
			// visible fragment stay in step.
			tabs[i].setSelected(i == index);
		}
		// This may run after state has been saved, for example from onNewIntent or a bus event, so
		// it commits without throwing, at the risk of losing this change on restore.
		transaction.commitAllowingStateLoss();
	}

	@OnClick({ R.id.text_tab_one, R.id.text_tab_two, R.id.text_tab_three, R.id.text_tab_four, R.id.text_tab_five })
	private void onTabClick(View view) {
		for (int i = 0; i < tabs.length; i++) {
			// The clicked view is matched by identity against the tabs array to find its index.
			if (tabs[i] == view) {
				changeTabSelected(i);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so a later getIntent() returns this intent rather than the one that first started
		// the activity.
		setIntent(intent);
		handleIntent(intent);
	}

	/**
	 * tag：第几个标签（从1开始）；cityId、cityName：选择的城市
	 */
	private void handleIntent(Intent intent) {
		String tag = intent.getStringExtra("tag");
		if (!TextUtils.isEmpty(tag)) {
			// The tag is 1-based: "3" selects index 2, the tab the cart event also opens.
			changeTabSelected(Integer.parseInt(tag) - 1);
		}
		String cityId = intent.getStringExtra("cityId");
		if (!TextUtils.isEmpty(cityId)) {
			// The city is written to the shared Constant fields and passed to SpUtils.saveCity; no
			// tab is refreshed here.
			Constant.CITY_ID = cityId;
			Constant.CITY_NAME = intent.getStringExtra("cityName");
			SpUtils.saveCity(Constant.CITY_ID, Constant.CITY_NAME);
		}
	}

	@Subscribe
	public void ShopCardData(ShopCardDataEvent event) {
		if (event.isToShopCard()) {
			// Index 2 is the tab shown when the event asks for the cart.
			changeTabSelected(2);
		}
	}

	@Subscribe
	public void onLoginChangeEvent(LoginEvent event) {
		// Only the fifth tab reloads when login state changes.
		fiveFragment.loadData();
	}

	@Override
	protected void onDestroy() {
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}
}
