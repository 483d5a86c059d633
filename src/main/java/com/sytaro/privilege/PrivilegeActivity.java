/*
 * Screen with a header image and three pages switched by a radio group. onCreate registers with
 * the Otto bus, sizes the image, wires the radio listener and then builds the pages; onDestroy
 * unregisters. All three fragments are added to one container once and changeFragment only toggles
 * their visibility, so a page keeps its state between switches. A ShopCardDataEvent flagged for
 * the cart closes the screen.
 */
package com.sytaro.privilege;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.fragment.CouponFragment;
import com.sytaro.fragment.OneShoppingFragment;
import com.sytaro.fragment.ShareGiftFragment;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_privilege)
public class PrivilegeActivity extends BaseActivity {
	@ViewInject(R.id.image)
	ImageView image;
	@ViewInject(R.id.scrollView)
	PullToRefreshScrollView mScrollView;

	@ViewInject(R.id.radioGroup)
	RadioGroup radioGroup;

	OneShoppingFragment oneShoppingFragment;
	CouponFragment couponFragment;
	ShareGiftFragment shareGiftFragment;
	List<Fragment> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("新用户特权");
		// Pairs with the unregister in onDestroy; without it the @Subscribe method receives no
		// events.
		BusProvider.getInstance().register(this);
		initView();
		addFragment();
	}

	private void initView() {
		ViewGroup.LayoutParams params = image.getLayoutParams();
		// Height is 0.375 of the screen width, so a width of 1080 gives a height of 405.
		params.height = (int) (Constant.SCREEN_WIDTH * 0.375);
		image.setLayoutParams(params);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// 切换页签
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each tab id maps to a 1-based position matching the order in which
						// fragments are added to list.
						switch (checkedId) {
						case R.id.radio_one:
							changeFragment(1);
							break;
						case R.id.radio_preferential:
							changeFragment(2);
							break;
						case R.id.radio_share:
							changeFragment(3);
							break;
						default:
							break;
						}
					}
				});
	}

	private void addFragment() {
		// List order fixes the tab positions: index 0 is position 1, index 2 is position 3.
		list = new ArrayList<>();
		oneShoppingFragment = new OneShoppingFragment();
		couponFragment = new CouponFragment();
		shareGiftFragment = new ShareGiftFragment();

		list.add(oneShoppingFragment);
		list.add(couponFragment);
		list.add(shareGiftFragment);

		// 添加fragment和初始化首页
		FragmentTransaction beginTransaction = getSupportFragmentManager()
				.beginTransaction();
		// All three share one container; only visibility decides which page shows.
		beginTransaction.add(R.id.context, oneShoppingFragment);
		beginTransaction.add(R.id.context, couponFragment);
		beginTransaction.add(R.id.context, shareGiftFragment);
		beginTransaction.commit();

		// Shows the first page and hides the other two at start.
		changeFragment(1);
	}

	/**
	 * position is 1-based, and any value outside 1 to 3 hides every page. For position 2, index 1
	 * is shown and indexes 0 and 2 are hidden.
	 */
	private void changeFragment(int position) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		for (int i = 0; i < list.size(); i++) {
			if ((i + 1) != position) {
				fragmentTransaction.hide(list.get(i));
			} else {
				fragmentTransaction.show(list.get(i));
			}
		}
		fragmentTransaction.commit();
	}

	@Override
	protected void onDestroy() {
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}

	// 商品添加到购物车事件
	@Subscribe
	public void ShopCardData(ShopCardDataEvent event) {
		// Only events flagged for the cart close this screen; all others are ignored.
		if (event.isToShopCard()) {
			PrivilegeActivity.this.finish();
		}
	}

	/**
	 * Starts the screen from any Context with no extras.
	 */
	public static void launch(Context context) {
		context.startActivity(new Intent(context, PrivilegeActivity.class));
	}
}
