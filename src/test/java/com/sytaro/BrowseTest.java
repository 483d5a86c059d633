/*
 * Drives the category tab, a supermarket channel, the takeaway shop list, shop menus and a store
 * screen through Robolectric, against the ShopServer that AppTestBase starts once for all tests.
 * Each test builds activities, taps rows and views, and waits by advancing the main looper's clock
 * in 25 ms steps (tick) while really sleeping, so server answers from other threads can land.
 * Assertions compare flattened screen text from texts(), which joins visible non-empty TextView
 * texts with " | " in depth-first order, and read the server's carts table through cartCount to
 * check that a tap reached the server. Some tests restore server rows, system properties or
 * Constant.CITY_ID in finally blocks; the rest rely on AppTestBase's per-test reset.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.squareup.otto.BusProvider;
import com.sytaro.common.Constant;
import com.sytaro.main.MainActivity;
import com.sytaro.main.TwoFragment;
import com.sytaro.otto.GoodsMoreEvent;
import com.sytaro.supermarket.SuperMarketActivity;
import com.sytaro.takeaway.TakeawayDetailsActiaity;
import com.sytaro.takeaway.TakeawayGoodsActivityNew;
import com.sytaro.takeaway.TakeawayShopActivity;
import com.sytaro.type.StoreDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopserver.ShopServer;

/** A tall screen, so that whole lists are laid out. */
@Config(qualifiers = "h2000dp")
public class BrowseTest extends AppTestBase {

	/** J11: the category tab's menu, a level 2 type, its level 3 chips, the list view and "+" into the server's cart. */
	@Test
	public void browseByCategory() throws Exception {
		// Each test signs in its own phone, so the member's cart on the shared server holds only
		// what this test adds and the exact counts below hold.
		signInNew("13900071101");
		MainActivity main = startMain().get();
		click(main, R.id.text_tab_two);
		AdapterView<?> menu = view(main, R.id.menu_listView);
		// Tapping the level 1 group and then the level 2 child goes through the menu's item-click
		// path, as a user's taps would.
		tapRow(menu, "超市");
		tapRow(menu, "水果");
		View chips = view(main, R.id.floatingLayout);
		waitFor(chips, "苹果 | 香蕉 | ");
		tapText(chips, "香蕉");
		click(main, R.id.chb_list_grid_change);
		AdapterView<?> list = list(main, R.id.listViewxx);
		waitFor(list, "香蕉 500g/把 | 已售：80 | ￥ 4.50 | ￥6.00  | ");
		// Written as 1 + 2: the single goods row plus two further positions that the list counts.
		assertEquals(1 + 2, list.getCount());
		row(list, "香蕉").findViewById(R.id.image_add_cart).performClick();
		waitForToast("添加成功");
		// One "+" on the banana yields a cart line for product "3" with count "1".
		assertEquals("1", cartCount("13900071101", "3"));
		// 无商品的分类：绿水市只有外卖店
		Constant.CITY_ID = "2";
		// Setting the city before the tap makes the next goods request ask for city 2; it is not
		// restored here because AppTestBase resets it to "1" before each test.
		tapRow(menu, "鲜花蛋糕");
		// The empty message shows in the list's parent, not among the list's rows, so the parent
		// is read.
		waitFor(((View) list.getParent()), "暂无商品 | ");
		assertEquals(View.GONE, view(main, R.id.radioGroup).getVisibility());
	}

	/** J11 rules: the sort radios reorder the goods, pulling up appends the next (empty) page, grid and list swap. */
	@Test
	public void categorySortPagingAndGrid() throws Exception {
		// Chained assignment leaves both null rather than the empty strings the base reset uses,
		// so the app sees no user at all.
		Constant.USER_ID = Constant.TOKEN = null;
		MainActivity main = startMain().get();
		click(main, R.id.text_tab_two);
		// The fragment is looked up by its tag so its pull-up handler can be called directly
		// below.
		TwoFragment two = (TwoFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
		AdapterView<?> grid = list(main, R.id.gridView);
		waitFirst(grid, "苹果 500g/袋 | ");
		// Sorting by price moves the milk to the first row, where the default order had the apple.
		click(main, R.id.radio_price);
		waitFirst(grid, "纯牛奶 250ml/盒 | ");
		click(main, R.id.radio_sales);
		waitFirst(grid, "纯牛奶 250ml/盒 | ");
		tapRow(grid, "纯牛奶");
		assertEquals(4, grid.getCount());
		// Calls the handler directly instead of dragging; the real 500 ms sleep lets the server's
		// page answer arrive, and the idle delivers it, so an unchanged count of 4 shows the empty
		// page appended nothing.
		two.onPullUpToRefresh(null);
		sleep(500);
		idle();
		assertEquals(4, grid.getCount());
		click(main, R.id.chb_list_grid_change);
		assertEquals(View.GONE, view(main, R.id.gridView).getVisibility());
		assertEquals(View.VISIBLE, view(main, R.id.listViewxx).getVisibility());
		// 未登录时"+"提示登录
		row(list(main, R.id.listViewxx), "纯牛奶").findViewById(R.id.image_add_cart).performClick();
		idle();
		// The login prompt is a dialog, not a toast, so its message is read from the latest
		// dialog.
		assertEquals("您还没有登录，请先登录", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
				.findViewById(R.id.text_message)).getText().toString());
	}

	/** J11: home "更多" (GoodsMoreEvent) opens a level 2 type of a level 1 type, or a level 1 type. */
	@Test
	public void goodsMoreEventLandsOnItsType() throws Exception {
		MainActivity main = startMain().get();
		AdapterView<?> grid = list(main, R.id.gridView);
		ExpandableListView menu = view(main, R.id.menu_listView);
		// Up to 600 ticks, about 15 s of looper time, until the type menu has groups; the event is
		// posted only after that.
		for (int i = 0; i < 600 && menu.getExpandableListAdapter().getGroupCount() == 0; i++) {
			tick();
		}
		BusProvider.getInstance().post(new GoodsMoreEvent("1", "102"));
		// The event is posted before switching to tab index 1.
		main.changeTabSelected(1);
		waitFirst(grid, "纯牛奶 250ml/盒 | ");
		// colorOf maps a matching text color back to the resource id, so resource ids are compared
		// rather than raw color values.
		assertEquals(R.color.orange, colorOf(row(menu, "饮品"), main));
		BusProvider.getInstance().post(new GoodsMoreEvent("0", "2"));
		waitFirst(grid, "日常保洁2小时 2小时/次 | ");
	}

	/** J12: a supermarket channel from the home menu: its type menu, the goods of a type, "+" into the server's cart. */
	@Test
	public void supermarketChannel() throws Exception {
		signInNew("13900071201");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperMarketActivity.class);
		intent.putExtra("cCode", "1");
		intent.putExtra("cName", "超市");
		SuperMarketActivity market = Robolectric.buildActivity(SuperMarketActivity.class, intent).setup().get();
		AdapterView<?> menu = view(market, R.id.menu_listView);
		tapRow(menu, "饮品");
		AdapterView<?> list = list(market, R.id.listViewxx);
		waitFor(row(list, "纯牛奶"), "纯牛奶 250ml/盒 | 已售：200 | ￥ 3.50 | ￥4.00  | ");
		tapRow(menu, "牛奶");
		View milk = row(list, "纯牛奶");
		milk.findViewById(R.id.image_add_cart).performClick();
		waitForToast("添加成功");
		// Clearing the shown toasts makes indexOf(lastToast) in waitForToast return -1, so the
		// next wait scans the fresh list from its start and matches only the second tap's toast.
		ShadowToast.reset();
		milk.findViewById(R.id.image_add_cart).performClick();
		waitForToast("添加成功");
		// Two taps on the same goods give one cart line for product "4" with count "2".
		assertEquals("2", cartCount("13900071201", "4"));
		// 缺货的商品没有"+"
		View yogurt = row(list, "酸奶");
		assertEquals(View.GONE, yogurt.findViewById(R.id.image_add_cart).getVisibility());
		assertEquals(View.VISIBLE, yogurt.findViewById(R.id.txt_goods_empty).getVisibility());
		// 关上菜单后右上角切换成网格
		swipeLeft(view(market, R.id.slidingMenu));
		click(market, R.id.img_right);
		assertEquals(View.VISIBLE, view(market, R.id.gridView).getVisibility());
		assertEquals(View.GONE, view(market, R.id.listViewxx).getVisibility());
	}

	/** J13: takeaway shops of a sub-type with their distance from the phone's place, the sort popup, "暂无店铺". */
	@Test
	public void takeawayShops() throws Exception {
		// The "ehome.location." properties are also cleared before each test by AppTestBase; they
		// are cleared again in finally so the coordinates stay inside this test.
		System.setProperty("ehome.location.lat", "30.27");
		System.setProperty("ehome.location.lng", "120.15");
		try {
			TakeawayShopActivity shops = takeaway();
			AdapterView<?> list = list(shops, R.id.listView);
			assertEquals("老王小厨 | 1.5公里 | 1.5公里/30分钟/￥0配送费 | 已售450 | 青山县中山路8号 | 营业中 | ",
					texts(row(list, "老王小厨")));
			tapText(view(shops, R.id.radioGroup), "饮品甜点");
			assertTrue(texts(row(list, "甜心奶茶")).endsWith("1.0公里 | 1.0公里/30分钟/￥0配送费 | 已售70 | 青山县中山路20号 | 未营业 | "));
			// The sort button opens a popup, which is fetched as the application's latest popup
			// window.
			click(shops, R.id.text_right);
			PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			pop.getContentView().findViewById(R.id.text_sales).performClick();
			assertFalse(pop.isShowing());
			// Waits, by ticking, until the re-sorted list shows the shop again before it is
			// tapped.
			row(list, "甜心奶茶");
			tapRow(list, "甜心奶茶");
			Intent next = shadowOf(shops).getNextStartedActivity();
			assertEquals(TakeawayGoodsActivityNew.class.getName(), next.getComponent().getClassName());
			// Shop id "6" passed in the extra is the closed shop that shopMenuChecks uses.
			assertEquals("6", next.getStringExtra("EXTRA_SHOP_ID"));
		} finally {
			System.clearProperty("ehome.location.lat");
			System.clearProperty("ehome.location.lng");
		}
	}

	/** J13: a sub-type without shops in the city shows "暂无店铺". */
	@Test
	public void takeawayWithoutShops() throws Exception {
		String city = Constant.CITY_ID;
		Constant.CITY_ID = "2";
		try {
			TakeawayShopActivity shops = takeaway();
			tapText(view(shops, R.id.radioGroup), "饮品甜点");
			waitForText(shops, "暂无店铺");
		} finally {
			Constant.CITY_ID = city;
		}
	}

	/** J14: +/- on a shop's menu, then "选好了" puts the chosen items into the server's cart. */
	@Test
	public void orderFromShopMenu() throws Exception {
		signInNew("13900071401");
		TakeawayShopActivity shops = takeaway();
		tapRow(list(shops, R.id.listView), "老王小厨");
		TakeawayGoodsActivityNew shop = next(shops, TakeawayGoodsActivityNew.class);
		AdapterView<?> menu = list(shop, R.id.id_stickynavlayout_innerscrollview);
		// Each click below looks the row up again; row() ticks first, so the click lands on the
		// row the list currently shows.
		View chicken = row(menu, "宫保鸡丁");
		chicken.findViewById(R.id.img_jia).performClick();
		row(menu, "宫保鸡丁").findViewById(R.id.img_jia).performClick();
		row(menu, "宫保鸡丁").findViewById(R.id.img_jian).performClick();
		row(menu, "鱼香肉丝").findViewById(R.id.img_jia).performClick();
		idle();
		assertEquals("1", ((TextView) row(menu, "宫保鸡丁").findViewById(R.id.txt_buy_num)).getText().toString());
		// Two items: one chicken at 18.00 (the price shopMenuAfterTurning shows) plus one fish
		// gives 34.00.
		assertEquals("购物车 | 2 | ￥34.00 | 另需配送费￥0 | 选好了 | ", texts(view(shop, R.id.linearLay_buy_bottom)));
		click(shop, R.id.chtxt_go_cart);
		// Ticks until the screen finishes, then separately until both cart lines exist, since the
		// server may record them after the screen closes.
		for (int i = 0; i < 200 && !shop.isFinishing(); i++) {
			tick();
		}
		assertTrue(shop.isFinishing());
		for (int i = 0; i < 200 && (cartCount("13900071401", "6") == null || cartCount("13900071401", "7") == null); i++) {
			tick();
		}
		assertEquals("1", cartCount("13900071401", "6"));
		assertEquals("1", cartCount("13900071401", "7"));
	}

	/** J14 checks: a closed shop takes no order, a sold-out item opens nothing. */
	@Test
	public void shopMenuChecks() throws Exception {
		signInNew("13900071402");
		// Shop "6" is the one the takeaway list shows as not open.
		TakeawayGoodsActivityNew closed = shop("6");
		AdapterView<?> menu = list(closed, R.id.id_stickynavlayout_innerscrollview);
		tapRow(menu, "珍珠奶茶");
		assertEquals("对不起，商铺已打烊", ShadowToast.getTextOfLatestToast());
		row(menu, "珍珠奶茶").findViewById(R.id.img_jia).performClick();
		click(closed, R.id.chtxt_go_cart);
		assertEquals("对不起，商铺已打烊", ShadowToast.getTextOfLatestToast());
		// Neither the tap on "+" nor "选好了" may create a cart line for product "10".
		assertNull(cartCount("13900071402", "10"));
		// Starts from the first product as a fallback, then picks the row whose product_id is "7";
		// the row is changed in the server's memory and restored in finally because the server
		// serves later tests.
		JSONObject fish = ShopServer.get().table("products").get(0);
		for (JSONObject p : ShopServer.get().table("products")) {
			if ("7".equals(p.getString("product_id"))) {
				fish = p;
			}
		}
		String store = fish.getString("store");
		fish.put("store", "0");
		try {
			// Opened only after the stock change, so its menu loads with store "0".
			TakeawayGoodsActivityNew open = shop("2");
			menu = list(open, R.id.id_stickynavlayout_innerscrollview);
			tapRow(menu, "鱼香肉丝");
			assertEquals("对不起，该商品卖光了", ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, row(menu, "鱼香肉丝").findViewById(R.id.img_jia).getVisibility());
		} finally {
			fish.put("store", store);
		}
	}

	/** J14 in a store (StoreDetailActivity): "+" on its goods, then "选好了" into the server's cart. */
	@Test
	public void orderFromStore() throws Exception {
		signInNew("13900071403");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class).putExtra("shopId", "3");
		StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
		waitForText(store, "好邻居便利店");
		AdapterView<?> grid = list(store, R.id.gridView);
		row(grid, "纯牛奶").findViewById(R.id.image_add_cart).performClick();
		row(grid, "纯牛奶").findViewById(R.id.image_add_cart).performClick();
		idle();
		// Two milks at 3.50 each, the price the supermarket list shows, give 7.00.
		assertEquals("购物车 | 2 | ￥7.00 | 另需配送费￥0 | 选好了 | ", texts(view(store, R.id.linearLay_buy_bottom)));
		click(store, R.id.chtxt_go_cart);
		for (int i = 0; i < 200 && !store.isFinishing(); i++) {
			tick();
		}
		assertTrue(store.isFinishing());
		assertEquals("2", cartCount("13900071403", "4"));
	}

	/** J14: a count added on a dish's page shows on the shop's menu and stays there when the menu reloads. */
	@Test
	public void dishPageCountStaysOnTheMenu() throws Exception {
		signInNew("13900071404");
		TakeawayGoodsActivityNew shop = shop("2");
		// The pull-to-refresh wrapper is kept so setRefreshing can reload the menu; menu is its
		// inner list.
		PullToRefreshAdapterViewBase<?> pull = view(shop, R.id.id_stickynavlayout_innerscrollview);
		AdapterView<?> menu = pull.getRefreshableView();
		tapRow(menu, "宫保鸡丁");
		TakeawayDetailsActiaity dish = next(shop, TakeawayDetailsActiaity.class);
		waitForText(dish, "宫保鸡丁");
		click(dish, R.id.btn_add_cart);
		// The shop's cart bar updates while the dish page is the one in front, showing the dish
		// page's count reached the shop.
		waitFor(view(shop, R.id.linearLay_buy_bottom), "购物车 | 1 | ");
		pull.setRefreshing();
		// Up to 600 ticks until the reload finishes, after which the count must still show on the
		// reloaded row.
		for (int i = 0; i < 600 && pull.isRefreshing(); i++) {
			tick();
		}
		assertEquals("1", ((TextView) row(menu, "宫保鸡丁").findViewById(R.id.txt_buy_num)).getText().toString());
		assertEquals(View.VISIBLE, row(menu, "宫保鸡丁").findViewById(R.id.txt_buy_num).getVisibility());
	}

	/** J14: after the shop screen is recreated (turned), "+" on its menu still fills the cart bar. */
	@Test
	public void shopMenuAfterTurning() throws Exception {
		// No sign-in: the cart bar's count is checked on screen only, with no server cart.
		ActivityController<TakeawayGoodsActivityNew> c = Robolectric.buildActivity(TakeawayGoodsActivityNew.class,
				new Intent(RuntimeEnvironment.getApplication(), TakeawayGoodsActivityNew.class).putExtra("EXTRA_SHOP_ID", "2")).setup();
		// Waits for the menu to load before recreating, so the new instance is built from a screen
		// that had its data.
		row(list(c.get(), R.id.id_stickynavlayout_innerscrollview), "宫保鸡丁");
		// recreate replaces the activity instance, so c.get() below returns the new one.
		c.recreate();
		AdapterView<?> menu = list(c.get(), R.id.id_stickynavlayout_innerscrollview);
		row(menu, "宫保鸡丁").findViewById(R.id.img_jia).performClick();
		idle();
		// One chicken at 18.00 with no delivery fee.
		assertEquals("购物车 | 1 | ￥18.00 | 另需配送费￥0 | 选好了 | ", texts(view(c.get(), R.id.linearLay_buy_bottom)));
	}

	private static TakeawayShopActivity takeaway() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeawayShopActivity.class);
		intent.putExtra("cCode", "3");
		intent.putExtra("cName", "美食外卖");
		TakeawayShopActivity shops = Robolectric.buildActivity(TakeawayShopActivity.class, intent).setup().get();
		// Waits for the "快餐" sub-type tab, which shows only after the sub-types load.
		waitForText(shops, "快餐");
		return shops;
	}

	private static TakeawayGoodsActivityNew shop(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeawayGoodsActivityNew.class)
				.putExtra("EXTRA_SHOP_ID", id);
		TakeawayGoodsActivityNew shop = Robolectric.buildActivity(TakeawayGoodsActivityNew.class, intent).setup().get();
		// Returns without waiting; callers use row(), which ticks until the menu rows show.
		return shop;
	}

	/** The count of a product in the member's cart on the server, or null. */
	private static String cartCount(String phone, String productId) {
		// The member must exist on the server (signed in through signInNew); otherwise member()
		// gives null and this line throws.
		String uid = ShopServer.get().member(phone).getString("cuserid");
		for (JSONObject line : ShopServer.get().table("carts")) {
			// Returns the first line matching both the member's id and the product, or null when
			// none does.
			if (uid.equals(line.getString("u_id")) && productId.equals(line.getString("product_id"))) {
				return line.getString("count");
			}
		}
		return null;
	}

	private static int colorOf(View row, Activity activity) {
		int shown = ((TextView) row.findViewById(R.id.text_child)).getCurrentTextColor();
		return shown == activity.getResources().getColor(R.color.orange) ? R.color.orange : shown;
	}

	private static AdapterView<?> list(Activity activity, int id) {
		// The ids passed here name pull-to-refresh wrappers; the cast fails for any other view.
		return ((PullToRefreshAdapterViewBase<?>) view(activity, id)).getRefreshableView();
	}

	/** Drags the view from right to left. */
	private static void swipeLeft(View v) {
		long t = SystemClock.uptimeMillis();
		// All events share one down time t; moves run from x=280 to x=20 in 20 px steps at event
		// time t + 300 - x, so x=280 lands at t+20 and the up at t+300.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		for (int x = 280; x >= 20; x -= 20) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 100, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 20, 100, 0));
		idle();
	}

	/** Lets the clock run (the lists' refresh starts after a scroll animation) until the view shows the text first. */
	private static void waitFor(View view, String text) {
		// 600 ticks of 25 ms let up to 15 s of looper time pass.
		for (int i = 0; i < 600 && !texts(view).startsWith(text); i++) {
			tick();
		}
		// Compares only the prefix, clipped to the shown length so substring never runs past a
		// shorter text, which makes a failure print what actually showed.
		assertEquals(text, texts(view).substring(0, Math.min(text.length(), texts(view).length())));
	}

	/** Waits until the first row of the list shows the text first. */
	private static void waitFirst(AdapterView<?> list, String text) {
		// The first child is null until the list has laid out a row.
		for (int i = 0; i < 600 && (list.getChildAt(0) == null || !texts(list.getChildAt(0)).startsWith(text)); i++) {
			tick();
		}
		// waitFor makes the final assertion, so a timeout fails here with the row's text.
		waitFor(list.getChildAt(0), text);
	}

	private static void tick() {
		// idleFor runs posts due within the next 25 ms of the looper clock, such as scroll
		// animations; the real 10 ms sleep gives server threads time to answer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		sleep(10);
	}

	/** The row of a list that shows the text. */
	private static View row(AdapterView<?> list, String text) {
		// Only laid-out children are searched, which the tall screen config makes cover the whole
		// list; contains() means the first row holding the text as a substring wins.
		for (int i = 0; i < 600; i++) {
			tick();
			for (int j = 0; j < list.getChildCount(); j++) {
				if (texts(list.getChildAt(j)).contains(text)) {
					return list.getChildAt(j);
				}
			}
		}
		fail("no row \"" + text + "\" in " + texts(list));
		// Unreachable after fail(); present only so the method compiles.
		return null;
	}

	private static void tapRow(AdapterView<?> list, String text) {
		View row = row(list, text);
		int pos = list.getPositionForView(row);
		// Passes the adapter position and its id, so the list's item-click listener gets the same
		// arguments a real tap gives.
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		idle();
	}

	private static void tapText(View root, String text) {
		// Needs an exact text match, and the walk continues after a click, so every matching
		// TextView under the root is clicked.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			root.performClick();
			idle();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				tapText(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	private static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		// A hidden view returns an empty string, so nothing under it is added.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
