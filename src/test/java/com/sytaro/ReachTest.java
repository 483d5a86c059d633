package com.sytaro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytaro.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import shopserver.ShopServer;

/**
 * Each screen keeps its controls within reach at the default screen (320x470dp): in the window, or in a scrolling view;
 * and a list's row fits the list.
 */
public class ReachTest extends AppTestBase {

	@Test
	public void screensKeepTheirControlsWithinReach() {
		Class<?>[] screens = { com.sytaro.login.GuideActivity.class, com.sytaro.supermarket.GoodsDetailActivity.class,
				com.sytaro.takeaway.TakeawayDetailsActiaity.class, com.sytaro.takeaway.TakeawayGoodsActivityNew.class,
				com.sytaro.supermarket.ShopsDetailActivity.class, com.sytaro.cart.OrderActivity.class,
				com.sytaro.integralmall.IntegralMallActivity.class, com.sytaro.mine.AddEvaluatedActivity.class,
				com.sytaro.mine.OrderDetailActivity.class, com.sytaro.mine.UserInfoActivity.class,
				com.sytaro.type.GoodsFindActivity.class, com.sytaro.type.GoodsFindActivityDetail.class,
				com.sytaro.type.StoreDetailActivity.class };
		for (Class<?> screen : screens) {
			Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			settle();
			assertEquals(screen.getSimpleName(), "", outOfReach(activity));
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int tab = 0; tab < 5; tab++) {
			main.changeTabSelected(tab);
			settle();
			assertEquals("tab " + tab, "", outOfReach(main));
		}
	}

	/** A row fits its list: the category grid's goods, an order in the order list. */
	@Test
	public void rowsFitTheirLists() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.changeTabSelected(1);
		waitForText(main, "苹果 500g/袋");
		assertEquals("", outOfReach(main));
		signInNew("13900001601");
		String order = ShopServer.get().placeOrder("13900001601", "9", 1, false);
		Activity orders = Robolectric.buildActivity(com.sytaro.mine.MyOrderActivity.class).setup().get();
		waitForText(orders, order);
		assertEquals("", outOfReach(orders));
	}

	private static String outOfReach(Activity activity) {
		View root = activity.getWindow().getDecorView();
		StringBuilder out = new StringBuilder();
		walk(root, root.getHeight(), false, out);
		return out.toString();
	}

	/** Named views below the window or squeezed to no height, outside any scrolling view; rows taller than their list. */
	private static void walk(View view, int height, boolean scrolls, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String type = view.getClass().getName();
		scrolls |= view instanceof ScrollView || view instanceof AbsListView || view instanceof ViewPager
				|| type.contains("ScrollView") || type.contains("ListView");
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				if (view instanceof AbsListView && child.getHeight() > view.getHeight()) {
					out.append("a row of ").append(view).append(' ');
				}
				walk(child, height, scrolls, out);
			}
			return;
		}
		int[] at = new int[2];
		view.getLocationInWindow(at);
		boolean named = view.getId() != View.NO_ID || view instanceof TextView && ((TextView) view).length() > 0;
		if (!scrolls && named && (at[1] >= height || view.getHeight() == 0 && view.getWidth() > 0)) {
			out.append(view).append(' ');
		}
	}
}
