/*
 * Robolectric checks that screens at the default size keep their controls reachable and their list
 * rows inside their lists. Each test builds screens, lets them settle and calls outOfReach.
 * outOfReach walks the window's view tree with walk and collects a description of each offending
 * view. An empty string means the screen passes.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytaro.main.MainActivity;
import com.sytaro.recharge.RechargeGiftActivity;
import com.sytaro.takeaway.TakeawayShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/**
 * Each screen keeps its controls within reach at the default screen (320x470dp): in the window, or in a scrolling view;
 * and a list's row fits the list.
 */
public class ReachTest extends AppTestBase {

	@Test
	public void screensKeepTheirControlsWithinReach() {
		// Each screen is built with a plain intent and no extras, so this only checks the layout
		// they show on their own.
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
			// The class name labels the failure, and the collected descriptions show which views
			// were out of reach.
			assertEquals(screen.getSimpleName(), "", outOfReach(activity));
		}
		MainActivity main = startMain().get();
		// Each of the main screen's five tabs is selected in turn and checked on its own.
		for (int tab = 0; tab < 5; tab++) {
			main.changeTabSelected(tab);
			settle();
			assertEquals("tab " + tab, "", outOfReach(main));
		}
	}

	/**
	 * A row fits its list, and two show whole where the job needs them: the category grid and list, the cart with three
	 * lines, an order, a takeaway shop; the gift order's remark and 确定 stay within reach below its two gifts.
	 */
	@Test
	public void rowsFitTheirLists() {
		signInNew("13900001601");
		MainActivity main = startMain().get();
		main.changeTabSelected(1);
		waitForText(main, "苹果 500g/袋");
		assertEquals("", outOfReach(main));
		// Switches the category screen to its other layout before the rows are counted.
		click(main, R.id.chb_list_grid_change);
		AbsListView goods = ((PullToRefreshListView) view(main, R.id.listViewxx)).getRefreshableView();
		assertTrue("two goods rows whole", whole(goods) >= 2);
		for (String name : new String[] { "苹果", "香蕉", "纯牛奶" }) {
			View row = findShowing(goods, name);
			// Climbs from the matched text to the list's direct child, whose add button is then
			// tapped.
			while (row.getParent() != goods) {
				row = (View) row.getParent();
			}
			row.findViewById(R.id.image_add_cart).performClick();
			waitForToast("添加成功");
		}
		main.changeTabSelected(2);
		waitForText(main, "￥17.90");
		View cart = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
		assertTrue("two cart lines whole", whole((AbsListView) cart.findViewById(R.id.listView)) >= 2);
		// Places an order for this member on the server; the order number it returns must appear
		// in the order list.
		String order = ShopServer.get().placeOrder("13900001601", "9", 1, false);
		Activity orders = Robolectric.buildActivity(com.sytaro.mine.MyOrderActivity.class).setup().get();
		waitForText(orders, order);
		assertEquals("", outOfReach(orders));
		Activity shops = Robolectric.buildActivity(TakeawayShopActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TakeawayShopActivity.class).putExtra("cCode", "3")).setup().get();
		waitForText(shops, "老王小厨");
		assertEquals("", outOfReach(shops));
		RechargeGiftActivity gift = Robolectric.buildActivity(RechargeGiftActivity.class).setup().get();
		gift.chargeWithGiftInit("1,4", "200");
		// Polls until the gift setup queues a started activity; peek leaves it in place so next()
		// can still take it.
		for (int i = 0; i < 200 && shadowOf(gift).peekNextStartedActivity() == null; i++) {
			idle();
			sleep(25);
		}
		Activity gifts = next(gift, com.sytaro.recharge.OrderActivity.class);
		waitForText(gifts, "纯牛奶");
		assertEquals("", outOfReach(gifts));
	}

	/** How many of the list's rows show whole. */
	private static int whole(AbsListView list) {
		// A row counts when it has height and lies fully inside the list. For example, in a list
		// 400 high, a row from 350 to 450 does not count.
		int n = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			n += row.getHeight() > 0 && row.getTop() >= 0 && row.getBottom() <= list.getHeight() ? 1 : 0;
		}
		return n;
	}

	private static String outOfReach(Activity activity) {
		View root = activity.getWindow().getDecorView();
		StringBuilder out = new StringBuilder();
		// The window's height stays fixed for the whole walk and is the limit each leaf is
		// compared against.
		walk(root, root.getHeight(), false, out);
		return out.toString();
	}

	/** Named views below the window or squeezed to no height, outside any scrolling view; rows taller than their list. */
	private static void walk(View view, int height, boolean scrolls, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String type = view.getClass().getName();
		// Once true, scrolls stays true for every descendant. Class names are matched as well, so
		// library scroll and list views count.
		scrolls |= view instanceof ScrollView || view instanceof AbsListView || view instanceof ViewPager
				|| type.contains("ScrollView") || type.contains("ListView");
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				// A row taller than its own list is reported even inside a scrolling view.
				if (view instanceof AbsListView && child.getHeight() > view.getHeight()) {
					out.append("a row of ").append(view).append(' ');
				}
				walk(child, height, scrolls, out);
			}
			// Only leaves are checked for position; groups just pass the walk down.
			return;
		}
		int[] at = new int[2];
		view.getLocationInWindow(at);
		boolean named = view.getId() != View.NO_ID || view instanceof TextView && ((TextView) view).length() > 0;
		// Reports an unscrolled leaf with an id or text whose top is at or below the window
		// height, or that has width but no height. For example, in an 800-pixel window a view at
		// 820 is reported.
		if (!scrolls && named && (at[1] >= height || view.getHeight() == 0 && view.getWidth() > 0)) {
			out.append(view).append(' ');
		}
	}
}
