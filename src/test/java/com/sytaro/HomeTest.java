/*
 * Robolectric tests of MainActivity and the screens reached from its home tab: the saved city and
 * login, the city picker, the home page's lists, banners and timers, the web page screen and two
 * channel screens. Most tests build MainActivity through home(), which writes the saved city and
 * waits for the menu; every controller made is kept in mains, and @After destroys them. @Before
 * records the city in SpUtils and Constant, and @After writes it back and clears the location
 * properties that locateAt() sets. Checks of what a tap opens go through started(), and list rows
 * are built by item() from the adapter.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.sytaro.address.AddressActivity;
import com.sytaro.bean.CityOpen;
import com.sytaro.common.Constant;
import com.sytaro.common.MyApplication;
import com.sytaro.common.Urls;
import com.sytaro.find.DoyenRankingActivity;
import com.sytaro.find.PrizeActivity;
import com.sytaro.find.TheSunActivity;
import com.sytaro.integralmall.IntegralMallActivity;
import com.sytaro.main.MainActivity;
import com.sytaro.main.OneFragment;
import com.sytaro.setting.HtmlActivity;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.supermarket.SuperMarketActivity;
import com.sytaro.takeaway.TakeawayShopActivity;
import com.sytaro.type.EducationActivity;
import com.sytaro.type.FlowerCakeActivity;
import com.sytaro.type.HomeShopActivity;
import com.sytaro.type.LifemakingActivity;
import com.sytaro.utils.SpUtils;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.VerticalScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

/** The shell (MainActivity, MyApplication), the city, the home page, web pages, discover and two channels. */
public class HomeTest extends AppTestBase {

	/**
	 * Every MainActivity controller built by home() or directly by a test; each is paused, stopped
	 * and destroyed after the test.
	 */
	private final List<ActivityController<MainActivity>> mains = new ArrayList<ActivityController<MainActivity>>();
	/**
	 * The saved city id and name, then the Constant city id and name, as they stood before the
	 * test.
	 */
	private String[] city;

	/** The city is kept across tests (SpUtils, Constant): give it back as it was. */
	@Before
	public void keepCity() {
		city = new String[] { SpUtils.getCityId(), SpUtils.getCityNema(), Constant.CITY_ID, Constant.CITY_NAME };
	}

	@After
	public void closeMains() {
		// A test that destroys a shell itself must take it out of mains first, or it would be
		// destroyed twice here.
		SpUtils.saveCity(city[0], city[1]);
		Constant.CITY_ID = city[2];
		Constant.CITY_NAME = city[3];
		for (ActivityController<MainActivity> c : mains) {
			c.pause().stop().destroy();
		}
		// Clears all six properties locateAt() may set, including one a test set again on its own.
		for (String k : new String[] { "lat", "lng", "addr", "province", "city", "district" }) {
			System.clearProperty("ehome.location." + k);
		}
	}

	/** Tabs from the `tag` extra and the cart event, the mine tab refreshed on login, the cart badge. */
	@Test
	public void shellSwitchesTabsAndCountsTheCart() {
		// With a saved city, home() loads the page without locating.
		ActivityController<MainActivity> c = home("1", "青山县", null);
		MainActivity main = c.get();
		waitForText(main, "纯牛奶");
		click(main, R.id.text_tab_five);
		// Before the sign-in the mine tab does not show the number; signing in while the tab is
		// open makes it show the number and the balance.
		assertFalse(screen(main).contains("13900005501"));
		signInNew("13900005501");
		waitForText(main, "13900005501");
		waitForText(main, "￥100.00");
		// A new intent with tag 1 selects the first tab.
		c.newIntent(new Intent(main, MainActivity.class).putExtra("tag", "1"));
		idle();
		assertEquals("OneFragment", GuideTest.shownFragment(main));
		assertEquals(View.GONE, view(main, R.id.text_cart_num).getVisibility());
		// item() builds the first recommendation block from its adapter; its + adds that goods to
		// the cart without leaving the first tab.
		View block = item(remList(main), 0);
		block.findViewById(R.id.layout_rem_goods_one).findViewById(R.id.img_jia).performClick();
		waitForText(main, "购物车 | 1 |");
		assertEquals("OneFragment", GuideTest.shownFragment(main));
		// 另一个页面盖住主页时发出的事件：回到主页时显示购物车
		c.pause().saveInstanceState(new android.os.Bundle()).stop();
		BusProvider.getInstance().post(new ShopCardDataEvent(true));
		c.restart().start().resume();
		idle();
		assertEquals("ThreeFragment", GuideTest.shownFragment(main));
		// Tag 5 selects the fifth tab.
		c.newIntent(new Intent(main, MainActivity.class).putExtra("tag", "5"));
		idle();
		assertEquals("FiveFragment", GuideTest.shownFragment(main));
	}

	/** On start the saved login comes back, with the screen size and the image loader. */
	@Test
	public void applicationRestoresTheSavedLogin() {
		signInNew("13900005502");
		com.alibaba.fastjson.JSONObject m = ShopServer.get().member("13900005502");
		// The statics are cleared and the application's onCreate() runs again, so USER_ID and
		// TOKEN can only come from what the sign-in saved.
		Constant.USER_ID = "";
		Constant.TOKEN = "";
		((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
		assertEquals(m.getString("cuserid"), Constant.USER_ID);
		assertEquals(m.getString("token"), Constant.TOKEN);
		assertTrue(Constant.SCREEN_WIDTH > 0 && Constant.SCREEN_HEIGHT > 0);
		assertTrue(ImageLoader.getInstance().isInited());
	}

	/** J2: first run locates the city; the city screen lists, searches, refuses a city in preparation; home reloads. */
	@Test
	public void chooseTheServiceCity() {
		signInNew("13900005503");
		// With no saved city, home() waits for the located district's name on screen.
		locateAt("30.27", "120.15", "浙江省青山县中山路1号");
		ActivityController<MainActivity> c = home("", "", "青山县");
		MainActivity main = c.get();
		waitForText(main, "纯牛奶");
		// An item added in the first city puts the badge up; after the switch to another city the
		// badge must go.
		item(remList(main), 0).findViewById(R.id.layout_rem_goods_one).findViewById(R.id.img_jia).performClick();
		waitForText(main, "购物车 | 1 |");
		click(main, R.id.text_address);
		// The home screen starts the city screen for a result; the request is kept to hand that
		// result back later.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(AddressActivity.class.getName(), request.intent.getComponent().getClassName());
		AddressActivity address = Robolectric.buildActivity(AddressActivity.class, request.intent).setup().get();
		waitForText(address, "已开通县市 | 青山县");
		waitForCity(address, "绿水市");
		waitForText(address, "青山县 | 已开通");
		// The search narrows the list to one city in preparation, whose tap is refused without
		// closing the screen; an empty search brings back the full list.
		type(address, R.id.edit_search_context, "白云");
		click(address, R.id.text_search);
		waitForText(address, "筹备中 | 白云镇");
		assertEquals(1, cityList(address).getAdapter().getCount());
		cityRow(address, "白云镇").findViewById(R.id.layout_city_name).performClick();
		waitForToast("正在筹备中，敬请期待");
		assertFalse(address.isFinishing());
		type(address, R.id.edit_search_context, "");
		click(address, R.id.text_search);
		waitForCity(address, "绿水市");
		cityRow(address, "绿水市").findViewById(R.id.layout_city_name).performClick();
		assertTrue(address.isFinishing());
		// The result goes back to the shell under the request's intent; the page reloads with the
		// second city's goods and stores 2 in SpUtils and Constant.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(address).getResultIntent());
		waitForText(main, "番茄炒蛋饭");
		assertTrue(screen(main).contains("绿水市"));
		assertFalse(screen(main).contains("纯牛奶"));
		assertEquals("2", SpUtils.getCityId());
		assertEquals("2", Constant.CITY_ID);
		// The badge is polled until it hides, for up to 200 rounds of 25 ms.
		for (int n = 0; n < 200 && view(main, R.id.text_cart_num).getVisibility() == View.VISIBLE; n++) {
			idle();
			sleep(25);
		}
		assertEquals(View.GONE, view(main, R.id.text_cart_num).getVisibility());
	}

	/** J2 rules: a fix without district fails; from the splash Back is refused and the choice starts the shell. */
	@Test
	public void cityScreenRules() {
		Constant.CITY_ID = "1";
		locateAt("30.27", "120.15", "浙江省青山县中山路1号");
		// Without a district the fix counts as failed, and the screen says 定位失败.
		System.clearProperty("ehome.location.district");
		AddressActivity failed = Robolectric.buildActivity(AddressActivity.class).setup().get();
		waitForText(failed, "定位失败");
		System.setProperty("ehome.location.district", "青山县");
		Intent splash = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("EXTRA_IS_FROM_SPLASH", true);
		AddressActivity address = Robolectric.buildActivity(AddressActivity.class, splash).setup().get();
		waitForText(address, "青山县 | 已开通");
		waitForCity(address, "绿水市");
		// Back on the screen started from the splash is refused with a toast, and the screen
		// stays.
		address.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitForToast("请先选择您所在的城市");
		assertFalse(address.isFinishing());
		cityRow(address, "绿水市").findViewById(R.id.layout_city_name).performClick();
		Intent started = shadowOf(address).getNextStartedActivity();
		assertEquals("2", started.getStringExtra("cityId"));
		// The saved city is set back to 1 before the started shell runs, yet it ends as 2, so the
		// cityId extra wins over the saved value.
		SpUtils.saveCity("1", "青山县");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, started).setup();
		mains.add(c);
		assertEquals("2", SpUtils.getCityId());
		waitForText(c.get(), "番茄炒蛋饭");
	}

	/** J10: menu, banner, value deals, hot items, flash sale, recommendation blocks with 更多 and +. */
	@Test
	public void browseTheHomePage() {
		MainActivity main = home("1", "青山县", null).get();
		waitForText(main, "纯牛奶");
		waitForText(main, "距离结束");
		// The ticker's two lines read as one screen text.
		assertTrue(screen(main).contains("新用户注册送券 | 满50减10"));
		clickText(main, "超市");
		// Each menu entry starts its screen with the category code and name as extras.
		Intent i = started(main, SuperMarketActivity.class);
		assertEquals("1", i.getStringExtra("cCode"));
		assertEquals("超市", i.getStringExtra("cName"));
		clickText(main, "生活服务");
		assertEquals("2", started(main, LifemakingActivity.class).getStringExtra("cCode"));
		clickText(main, "美食外卖");
		started(main, TakeawayShopActivity.class);
		// Banner 0 opens the goods detail by goodsId, while iv_pic_two opens it by product_id.
		banner(main, 0).performClick();
		assertEquals("1", started(main, GoodsDetailActivity.class).getStringExtra("goodsId"));
		click(main, R.id.iv_pic_two);
		assertEquals("4", started(main, GoodsDetailActivity.class).getStringExtra("product_id"));
		AdapterView<?> hot = (AdapterView<?>) one(main).getView().findViewById(R.id.listView);
		assertEquals(2, hot.getAdapter().getCount());
		// A pull-up loads no further rows: after 20 rounds of 25 ms the hot list still holds 2.
		one(main).onPullUpToRefresh(null);
		for (int n = 0; n < 20; n++) {
			idle();
			sleep(25);
		}
		assertEquals(2, hot.getAdapter().getCount());
		item(hot, 1).performClick();
		assertEquals("2", started(main, GoodsDetailActivity.class).getStringExtra("goodsId"));
		item((AdapterView<?>) one(main).getView().findViewById(R.id.listView_h), 0).performClick();
		assertEquals("2", started(main, GoodsDetailActivity.class).getStringExtra("product_id"));
		// The second block's 更多 opens the takeaway screen with the block's name among its extras;
		// the first block's 更多 switches to the second tab.
		View takeaway = item(remList(main), 1);
		takeaway.findViewById(R.id.txt_more).performClick();
		Intent t = started(main, TakeawayShopActivity.class);
		assertTrue(t.getExtras().toString().contains("美食外卖"));
		item(remList(main), 0).findViewById(R.id.txt_more).performClick();
		idle();
		assertEquals("TwoFragment", GuideTest.shownFragment(main));
		// With USER_ID cleared, + shows the login hint dialog instead of adding.
		Constant.USER_ID = "";
		item(remList(main), 0).findViewById(R.id.layout_rem_goods_one).findViewById(R.id.img_jia).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof HintLoginDialog && d.isShowing());
	}

	/** J10: the value-deal ticker turns its lines in order, also after the home page reloads. */
	@Test
	public void tickerTurnsInOrderAfterAReload() {
		MainActivity main = home("1", "青山县", null).get();
		waitForText(main, "满50减10");
		VerticalScrollView ticker = view(main, R.id.txtVerticalScroll);
		ticker.computeScroll();
		turn(ticker);
		// After one turn the line that was on top moves below: 新用户注册送券 | 满50减10 becomes 满50减10 |
		// 新用户注册送券.
		assertEquals("满50减10 | 新用户注册送券 | ", screen(ticker));
		// A pull-down reload refills the ticker, and one turn after it must give the same order.
		one(main).onPullDownToRefresh(null);
		waitForText(ticker, "新用户注册送券 | 满50减10");
		turn(ticker);
		assertEquals("满50减10 | 新用户注册送券 | ", screen(ticker));
	}

	/** One line of the ticker: its scroll runs out, then the top line moves below. */
	private static void turn(VerticalScrollView ticker) {
		// Moves the main looper's clock on 2100 ms, runs two scroller steps, then moves it another
		// 1000 ms.
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		ticker.computeScroll();
		ticker.computeScroll();
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
	}

	/** J10 rule: outside its window the flash sale counts down to the start and refuses a tap. */
	@Test
	public void flashSaleNotStartedYet() {
		// City 2's flash sale has not started: the countdown runs to the start, a tap only brings
		// a toast and starts nothing, and the hour cell shows 09.
		MainActivity main = home("2", "绿水市", null).get();
		waitForText(main, "距离开始");
		item((AdapterView<?>) one(main).getView().findViewById(R.id.listView_h), 0).performClick();
		waitForToast("活动还没有开始哦!");
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertEquals("09", ((TextView) view(main, R.id.tv_hour)).getText().toString());
	}

	/** J10: the flash-sale countdown stops with the home screen. */
	@Test
	public void flashSaleCountdownStopsWithTheHomeScreen() {
		ActivityController<MainActivity> c = home("1", "青山县", null);
		waitForText(c.get(), "距离结束");
		TextView second = view(c.get(), R.id.tv_second);
		// Taken out of mains because it is destroyed here, before @After.
		mains.remove(c);
		c.pause().stop().destroy();
		idle();
		// After more than a second the seconds cell must show the same text, which it would not if
		// the countdown still ran.
		String shown = second.getText().toString();
		sleep(1100);
		idle();
		assertEquals(shown, second.getText().toString());
	}

	/** J10: before the value deals have come (no network yet), a tap on a deal picture opens nothing. */
	@Test
	public void dealPictureBeforeTheDealsCome() {
		// With no active network and no saved city the deals never load, so iv_pic_one has nothing
		// to open.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		SpUtils.saveCity("", "");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		mains.add(c);
		click(c.get(), R.id.iv_pic_one);
		assertNull(shadowOf(c.get()).getNextStartedActivity());
	}

	/** J2: a city chosen while the home screen is recreated in the background (turned) is the one it loads. */
	@Test
	public void cityChosenWhileTheHomeScreenIsRecreated() {
		ActivityController<MainActivity> c = home("1", "青山县", null);
		waitForText(c.get(), "纯牛奶");
		click(c.get(), R.id.text_address);
		ShadowActivity.IntentForResult request = shadowOf(c.get()).getNextStartedActivityForResult();
		AddressActivity address = Robolectric.buildActivity(AddressActivity.class, request.intent).setup().get();
		waitForCity(address, "绿水市");
		cityRow(address, "绿水市").findViewById(R.id.layout_city_name).performClick();
		// recreate() replaces the activity; the result then reaches the new instance by its
		// request code and must load city 2 instead of the city it started with.
		c.recreate();
		waitForText(c.get(), "纯牛奶");
		shadowOf(c.get()).callOnActivityResult(request.requestCode, Activity.RESULT_OK, shadowOf(address).getResultIntent());
		waitForText(c.get(), "番茄炒蛋饭");
		assertFalse(screen(c.get()).contains("纯牛奶"));
		assertEquals("2", Constant.CITY_ID);
	}

	/** J21: ad with origin, recommendation banner, the points-mall banner and 积分规则 open the web page screen. */
	@Test
	public void openWebPages() {
		MainActivity main = home("1", "青山县", null).get();
		waitForText(main, "纯牛奶");
		// Banner 3 opens the rules page under the server's webmvc/goodDetail path.
		banner(main, 3).performClick();
		HtmlActivity page = next(main, HtmlActivity.class);
		assertEquals(Urls.BASE_URL + "webmvc/goodDetail/rules.html", shadowOf((WebView) view(page, R.id.webView)).getLastLoadedUrl());
		item(remList(main), 0).findViewById(R.id.img_home_rem_banner).performClick();
		page = next(main, HtmlActivity.class);
		assertTrue(shadowOf((WebView) view(page, R.id.webView)).getLastLoadedUrl().endsWith("/webmvc/goodDetail/goods.jsp?goodsid=1"));
		click(main, R.id.ll_integral_mall);
		IntegralMallActivity mall = next(main, IntegralMallActivity.class);
		click(mall, R.id.text_right);
		page = next(mall, HtmlActivity.class);
		assertEquals("积分规则", ((TextView) view(page, R.id.text_title)).getText().toString());
		assertTrue(shadowOf((WebView) view(page, R.id.webView)).getLastLoadedUrl().endsWith("/webmvc/goodDetail/rules.html"));
		// The mall's banner pager fills after a server answer, so its 4 pages are awaited before
		// banner 3 is tapped.
		waitForPages(mall, R.id.viewPager, 4);
		banner((ViewPager) view(mall, R.id.viewPager), 3).performClick();
		page = next(mall, HtmlActivity.class);
		assertTrue(shadowOf((WebView) view(page, R.id.webView)).getLastLoadedUrl().endsWith("/webmvc/goodDetail/rules.html"));
	}

	/** J45: the discover tab opens 达人排行 (then 领奖) and 晒单, whose 发送 closes it. */
	@Test
	public void discoverTab() {
		MainActivity main = home("1", "青山县", null).get();
		click(main, R.id.text_tab_four);
		click(main, R.id.radio_doyen);
		DoyenRankingActivity doyen = next(main, DoyenRankingActivity.class);
		// Tapping radio_doyen opens the ranking screen and leaves radio_thesun checked again.
		assertTrue(((android.widget.RadioButton) view(main, R.id.radio_thesun)).isChecked());
		assertTrue(screen(doyen).contains("达人排行"));
		assertEquals(7, ((ListView) view(doyen, R.id.listView)).getAdapter().getCount());
		click(doyen, R.id.text_prize);
		assertTrue(screen(next(doyen, PrizeActivity.class)).contains("领奖"));
		click(main, R.id.text_publish);
		TheSunActivity sun = next(main, TheSunActivity.class);
		assertTrue(screen(sun).contains("晒单"));
		click(sun, R.id.text_right);
		assertTrue(sun.isFinishing());
	}

	/** J47: the flower-cake (View4) and education (View5) channels list their sub-types and open one. */
	@Test
	public void flowerCakeAndEducationChannels() {
		MainActivity main = home("1", "青山县", null).get();
		waitForText(main, "教育培训");
		clickText(main, "鲜花蛋糕");
		FlowerCakeActivity flower = next(main, FlowerCakeActivity.class);
		waitForText(flower, "花语鲜花");
		assertTrue(screen(flower).contains("花饼"));
		clickText(main, "教育培训");
		EducationActivity education = next(main, EducationActivity.class);
		waitForText(education, "少儿英语");
		assertTrue(screen(education).contains("教育培训"));
		clickText(education, "少儿英语");
		// The sub-type row starts HomeShopActivity with type 501; built from that intent, the
		// screen lists its shops.
		Intent shops = started(education, HomeShopActivity.class);
		assertEquals("501", shops.getStringExtra("type"));
		waitForText(Robolectric.buildActivity(HomeShopActivity.class, shops).setup().get(), "启明英语");
	}

	// ---- helpers

	private ActivityController<MainActivity> home(String cityId, String cityName, String located) {
		// The saved city decides what the shell loads; located, when given, is text the shell must
		// show before the menu's 超市 is awaited.
		Constant.CITY_ID = "1";
		SpUtils.saveCity(cityId, cityName);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		mains.add(c);
		if (located != null) {
			waitForText(c.get(), located);
		}
		waitForText(c.get(), "超市");
		return c;
	}

	private static void locateAt(String lat, String lng, String addr) {
		// Sets a full fix: coordinates, an address, and province, city and district names;
		// cityScreenRules clears the district to test a fix without one.
		System.setProperty("ehome.location.lat", lat);
		System.setProperty("ehome.location.lng", lng);
		System.setProperty("ehome.location.addr", addr);
		System.setProperty("ehome.location.province", "浙江省");
		System.setProperty("ehome.location.city", "青山县");
		System.setProperty("ehome.location.district", "青山县");
	}

	private static OneFragment one(MainActivity main) {
		// The first tab's fragment, found by its tag tab0.
		return (OneFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
	}

	private static AdapterView<?> remList(MainActivity main) {
		return (AdapterView<?>) one(main).getView().findViewById(R.id.listView_goods_rem);
	}

	private static View item(AdapterView<?> list, int position) {
		// Asks the adapter for a new row view with nothing to reuse, so the row is a fresh view
		// and not one of the list's children.
		return list.getAdapter().getView(position, null, list);
	}

	private static View banner(MainActivity main, int position) {
		return banner((ViewPager) one(main).getView().findViewById(R.id.viewPager_one), position);
	}

	/** The page's view, from the adapter's list (the pager itself holds only the pages near the current one). */
	@SuppressWarnings("unchecked")
	private static View banner(ViewPager pager, int position) {
		try {
			// Reads the adapter's private views field by reflection; an adapter without that field
			// fails the test with an AssertionError.
			java.lang.reflect.Field views = pager.getAdapter().getClass().getDeclaredField("views");
			views.setAccessible(true);
			return ((List<View>) views.get(pager.getAdapter())).get(position);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void waitForPages(Activity activity, int pagerId, int count) {
		// Polls up to 200 rounds, 25 ms apart, looking the pager up again each time, and fails if
		// its adapter never holds count pages.
		for (int n = 0; n < 200; n++) {
			idle();
			ViewPager pager = view(activity, pagerId);
			if (pager.getAdapter() != null && pager.getAdapter().getCount() == count) {
				return;
			}
			sleep(25);
		}
		throw new AssertionError("the banner never showed " + count + " pages");
	}

	private static Intent started(Activity from, Class<? extends Activity> expected) {
		// Takes the intent off the shadow's queue; null or another class fails the test.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("expected " + expected.getSimpleName(), intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static ListView cityList(AddressActivity address) {
		return view(address, R.id.listView);
	}

	private static void waitForCity(AddressActivity address, String name) {
		// Polls up to 200 rounds, 25 ms apart, until a CityOpen of that name is in the adapter.
		for (int n = 0; n < 200; n++) {
			idle();
			ListView list = cityList(address);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (name.equals(((CityOpen) list.getAdapter().getItem(i)).getName())) {
					return;
				}
			}
			sleep(25);
		}
		throw new AssertionError("city " + name + " never listed");
	}

	private static View cityRow(AddressActivity address, String name) {
		// Builds the row of the first CityOpen with the name; no match fails the test.
		ListView list = cityList(address);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((CityOpen) list.getAdapter().getItem(i)).getName())) {
				return item(list, i);
			}
		}
		throw new AssertionError("no city " + name);
	}

	/** Clicks the nearest clickable view around the shown text. */
	private static void clickText(Activity activity, String text) {
		// find() returns the first visible TextView with exactly this text; the loop then climbs
		// to the nearest ancestor that has a click listener.
		View v = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no text " + text, v);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		idle();
	}

	private static View find(View v, String text) {
		// A view that is not VISIBLE hides its whole subtree from the search.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// Children are searched depth-first in their order, so the first match in layout order
		// wins.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
