/*
 * Robolectric tests that drive the shop, product, life-service, search, sharing and favourites
 * screens and check on-screen text, toasts, started intents and rows in ShopServer's tables.
 * Screens are opened in one of two ways. launched() runs the app's own static launch method from a
 * throwaway host activity kept in the static host field. Other tests build the activity directly
 * from an Intent. The static Constant fields shared across screens are reset by inCityOne before
 * each test and cleared by logOut where a guest is needed. Waits are bounded polling loops that
 * idle the main looper and sleep before a final assertion.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.sytaro.common.Constant;
import com.sytaro.common.Urls;
import com.sytaro.main.MainActivity;
import com.sytaro.mine.CollectActivity;
import com.sytaro.search.SearchActivity;
import com.sytaro.search.SearchTypeActivity;
import com.sytaro.supermarket.EvaluateGoodsActivity;
import com.sytaro.supermarket.EvaluateShopActivity;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.supermarket.ImageTextDetailActivity;
import com.sytaro.supermarket.ShopsDetailActivity;
import com.sytaro.takeaway.ShopDocumentsActivity;
import com.sytaro.takeaway.TakeawayDetailsActiaity;
import com.sytaro.takeaway.TakeawayGoodsActivityNew;
import com.sytaro.type.HomeShopActivity;
import com.sytaro.type.HomeShopDetailActivity;
import com.sytaro.type.LifemakingActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.views.WatermarkImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import shopserver.ShopServer;

/** Shops' details and reviews, life services, search, a product's page, sharing and favourites (J15-J19, J21b). */
public class ProductTest extends AppTestBase {

	/**
	 * The member that signInNew creates in several tests; hasLog and cartCount look up this
	 * member's cuserid, so they only count rows belonging to this phone.
	 */
	private static final String PHONE = "13900007201";

	/** J15: a not self-run product's shop icon → ShopsDetail → its reviews, all / satisfied / not ("暂无评价内容"). */
	@Test
	public void shopDetailsAndReviews() {
		// Clears the static user id and token so every screen below runs as a guest.
		logOut();
		// Goods 5 / product 6 is not self-run, so img_right_two here leads to its shop; for the
		// self-run product in shareProduct the same icon opens the share panel.
		GoodsDetailActivity goods = goodsDetail("5", "6");
		waitForText(goods, "宫保鸡丁");
		click(goods, R.id.img_right_two);
		ShopsDetailActivity shop = next(goods, ShopsDetailActivity.class);
		waitForText(shop, "老王小厨");
		waitForText(shop, "用户评价 (1)");
		waitForText(shop, "味道很好，送得也快");
		click(shop, R.id.layout_pingjia);
		EvaluateShopActivity eval = next(shop, EvaluateShopActivity.class);
		waitForText(eval, "全部(1)");
		// The satisfied and unsatisfied counts and the rate are checked as one string, in the
		// order they appear on screen.
		assertTrue(screen(eval).contains("满意(1) | 不满意(0) | 100%"));
		waitForText(eval, "味道很好，送得也快");
		// The only review is satisfied, so the unsatisfied filter must show the empty-state text
		// and hide it; switching back to satisfied must bring it back.
		click(eval, R.id.text_discontent);
		waitForText(eval, "暂无评价内容");
		assertFalse(screen(eval).contains("味道很好"));
		click(eval, R.id.text_satisfy);
		waitForText(eval, "味道很好，送得也快");
	}

	/** J15: a takeaway shop's "评价" and "商家" tabs: reviews by kind, its licences and its phone. */
	@Test
	public void takeawayShopReviewsLicencesAndCall() {
		logOut();
		// The Runnable lets the app's own launch(host, "2") build the intent for shop 2;
		// launched() then takes the started screen.
		TakeawayGoodsActivityNew shop = launched(TakeawayGoodsActivityNew.class, new Runnable() {
			public void run() {
				TakeawayGoodsActivityNew.launch(host, "2");
			}
		});
		// The review list loads only after the pull-to-refresh animation ends, so the clock has to
		// be advanced rather than just waited on.
		refreshed(shop, "味道很好，送得也快");
		// Tabs 1 and 2 are found by their ViewPager fragment tags (see tab()); each tab's own view
		// is searched rather than the whole window.
		View evalTab = tab(shop, 1).getView(), shopTab = tab(shop, 2).getView();
		waitForText(evalTab, "100% | ");
		evalTab.findViewById(R.id.btn_discontent).performClick();
		// waitGone scans only the review tab, so the same text elsewhere on the screen does not
		// count.
		waitGone(shop, evalTab, "味道很好");
		evalTab.findViewById(R.id.btn_satisfy).performClick();
		refreshed(shop, "味道很好，送得也快");

		waitForText(shopTab, "13900000002");
		shopTab.findViewById(R.id.txt_lookdoucment).performClick();
		ShopDocumentsActivity docs = next(shop, ShopDocumentsActivity.class);
		ViewPager pager = view(docs, R.id.viewPager);
		assertEquals(2, pager.getAdapter().getCount());
		// The licence image paths go to the documents screen as the EXTRA_URLS list, one pager
		// page each, which gives two pages.
		assertEquals(Arrays.asList("/upload/shop/2_a.png", "/upload/shop/2_b.png"),
				docs.getIntent().getStringArrayListExtra("EXTRA_URLS"));
		assertTrue(pager.getChildAt(0) instanceof WatermarkImageView);

		shopTab.findViewById(R.id.txt_shop_mobile).performClick();
		// The call prompt is an AlertDialog; idling after the positive click lets its handler run
		// before the ACTION_CALL intent is read back.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("拨打电话", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000002", call.getDataString());
	}

	/** J16: a life channel's sub-services and nearby shops, a service type's shops, a shop's services, its phone. */
	@Test
	public void lifeServicesAndCall() {
		// The coordinates are set as system properties before the screen is built, so any read of
		// them during setup sees these values.
		System.setProperty("ehome.location.lat", "30.27");
		System.setProperty("ehome.location.lng", "120.15");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifemakingActivity.class).putExtra("cCode", "2")
				.putExtra("cName", "生活服务");
		LifemakingActivity life = Robolectric.buildActivity(LifemakingActivity.class, intent).setup().get();
		waitForText(life, "家政保洁 | 专业保洁");
		waitForText(life, "洁净家政");
		clickRow(life, "家政保洁");
		HomeShopActivity shops = next(life, HomeShopActivity.class);
		waitForText(shops, "洁净家政");
		clickRow(shops, "洁净家政");
		HomeShopDetailActivity detail = next(shops, HomeShopDetailActivity.class);
		waitForText(detail, "日常保洁2小时 | ￥60.00");
		waitForText(detail, "专业家庭保洁");
		click(detail, R.id.tv_shop_tel);
		// This call prompt is a plain Dialog with its own text_ok button, so its number is read
		// from the texts of its decor view.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("13900000004"));
		dialog.findViewById(R.id.text_ok).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000004", call.getDataString());

		// In city 2, service type 501 must show the empty-state "暂无店铺"; inCityOne puts the city
		// back to 1 before the next test.
		Constant.CITY_ID = "2";
		HomeShopActivity none = Robolectric.buildActivity(HomeShopActivity.class,
				new Intent(life, HomeShopActivity.class).putExtra("name", "教育").putExtra("type", "501")).setup().get();
		waitForText(none, "暂无店铺");
	}

	/** J17: hot tags, "请输入关键字", a search kept in history, goods and shop results, "+" to the cart, history cleared. */
	@Test
	@Config(qualifiers = "h2000dp")
	public void searchGoodsAndShops() {
		signInNew(PHONE);
		// The search history lives in the "Serach_text" preferences under recordStr; clearing it
		// first makes the history layout start hidden.
		RuntimeEnvironment.getApplication().getSharedPreferences("Serach_text", 0).edit().clear().commit();
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
		SearchActivity search = controller.get();
		waitForText(search, "保洁");
		assertTrue(screen(search).contains("苹果"));
		assertEquals(View.GONE, view(search, R.id.layout_history).getVisibility());
		click(search, R.id.tv_search);
		waitForToast("请输入关键字");
		type(search, R.id.et_serach, "奶");
		click(search, R.id.tv_search);
		// The keyword is saved as soon as the search is tapped, before the results screen is
		// taken.
		assertEquals("奶", RuntimeEnvironment.getApplication().getSharedPreferences("Serach_text", 0).getString("recordStr", ""));
		SearchTypeActivity result = next(search, SearchTypeActivity.class);
		// Cycling the controller brings SearchActivity back to the front, as on returning from
		// results. The kept keyword then leads the history, followed by the clear button's text.
		controller.pause().stop().restart().start().resume();
		idle();
		assertTrue(texts(view(search, R.id.layout_history)).startsWith("奶 | 清空"));
		// tv_close hides the history and also empties the stored recordStr.
		click(search, R.id.tv_close);
		assertEquals(View.GONE, view(search, R.id.layout_history).getVisibility());
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("Serach_text", 0).getString("recordStr", ""));

		refreshed(result, "纯牛奶 250ml/盒");
		waitForText(result, "酸奶");
		click(result, R.id.radio_shop);
		refreshed(result, "甜心奶茶");
		// cartCount sums the member's cart rows on the server, so a single "+" tap must raise the
		// total by exactly one.
		int before = cartCount();
		click(result, R.id.radio_goods);
		rowOf(result, "纯牛奶 250ml/盒").findViewById(R.id.image_add_cart).performClick();
		waitForToast("添加成功");
		assertEquals(before + 1, cartCount());
		assertTrue(result.isFinishing());
	}

	/** J17: the Enter key on an empty box, and a second keyword goes first in the history. */
	@Test
	public void searchEnterKeyAndHistoryOrder() {
		// History is seeded with 苹果. A new keyword must then be put first and the two joined by a
		// comma, giving "香蕉,苹果".
		RuntimeEnvironment.getApplication().getSharedPreferences("Serach_text", 0).edit().putString("recordStr", "苹果").commit();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		TextView box = view(search, R.id.et_serach);
		// Enter on an empty box gives a different toast from the search button's "请输入关键字".
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitForToast("请输入商品关键字");
		type(search, R.id.et_serach, "香蕉");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		next(search, SearchTypeActivity.class);
		assertEquals("香蕉,苹果", RuntimeEnvironment.getApplication().getSharedPreferences("Serach_text", 0).getString("recordStr", ""));
	}

	/** J18: specs, pictures, review summary, recommendations, the badge, "最多只能购买20件商品", reviews and details pages. */
	@Test
	public void viewProduct() {
		signInNew(PHONE);
		GoodsDetailActivity goods = goodsDetail("1", "1");
		waitForText(goods, "苹果 500g/袋");
		waitForText(goods, "用户评价(1)");
		assertTrue(screen(goods).contains("￥9.90"));
		// The counter shows the first of two pictures.
		assertEquals("1/2", ((TextView) view(goods, R.id.text_image_number)).getText().toString());
		// 商品图片从服务器解码显示（1x1），不是加载失败时的默认图
		ImageView picture = (ImageView) ((ViewPager) view(goods, R.id.ll_pic)).getChildAt(0);
		// Polls up to 200 rounds of idle plus 25 ms until the first page's bitmap is one pixel
		// wide; the drawable is expected to be a BitmapDrawable.
		for (int i = 0; i < 200 && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() != 1; i++) {
			idle();
			sleep(25);
		}
		assertEquals(1, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		// Choosing the 1kg spec row changes the title to that spec.
		clickRow(goods, "1kg");
		waitForText(goods, "苹果 1kg");
		// i runs from 1 to 19, so there are 19 taps, taking the count from 1 to the cap of 20. The
		// extra tap below must hit the limit toast.
		for (int i = 1; i < 20; i++) {
			click(goods, R.id.btn_add);
		}
		assertEquals("20", ((TextView) view(goods, R.id.edit_count)).getText().toString());
		click(goods, R.id.btn_add);
		waitForToast("最多只能购买20件商品");

		click(goods, R.id.ll_appraise);
		EvaluateGoodsActivity eval = next(goods, EvaluateGoodsActivity.class);
		waitForText(eval, "不满意(1)");
		waitForText(eval, "有几个苹果碰伤了");
		// The details link is tapped on the product screen, which still exists under the reviews
		// screen; the goods id travels to it as the goodsId extra.
		click(goods, R.id.ll_imgtext);
		ImageTextDetailActivity text = next(goods, ImageTextDetailActivity.class);
		assertEquals("1", text.getIntent().getStringExtra("goodsId"));
	}

	/** J18: the takeaway variant hides reviews and details; a sold-out product shows the disabled cart button. */
	@Test
	public void takeawayProductAndSoldOut() {
		logOut();
		TakeawayDetailsActiaity dish = launched(TakeawayDetailsActiaity.class, new Runnable() {
			public void run() {
				// Same product 5 / 6 as in shopDetailsAndReviews, opened through the takeaway
				// page, which must hide the reviews row.
				TakeawayDetailsActiaity.launch(host, "5", "6", 1);
			}
		});
		waitForText(dish, "宫保鸡丁");
		assertEquals(View.GONE, view(dish, R.id.ll_appraise).getVisibility());
		// Product 4 / 5 is sold out, so only the disabled cart button may be visible.
		GoodsDetailActivity yoghurt = goodsDetail("4", "5");
		waitForText(yoghurt, "酸奶");
		assertEquals(View.VISIBLE, view(yoghurt, R.id.btn_not_add_cart).getVisibility());
		assertEquals(View.GONE, view(yoghurt, R.id.btn_add_cart).getVisibility());
	}

	/** J18: a product page without product_id closes with "商品信息缺失". */
	@Test
	public void productWithoutIdCloses() {
		// The intent carries goodsId but no product_id, so the screen must toast and finish.
		GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsId", "1")).setup().get();
		waitForToast("商品信息缺失");
		assertTrue(goods.isFinishing());
	}

	/** J19: a self-run product's share icon hands title, image, text and url to the share panel. */
	@Test
	public void shareProduct() {
		GoodsDetailActivity goods = goodsDetail("1", "1");
		waitForText(goods, "苹果 500g/袋");
		click(goods, R.id.img_right_two);
		// Polls up to 100 rounds until a share panel is shown with the title 苹果.
		for (int i = 0; i < 100 && (OnekeyShare.shown() == null || !"苹果".equals(OnekeyShare.shown().getTitle())); i++) {
			idle();
			sleep(25);
		}
		OnekeyShare shown = OnekeyShare.shown();
		assertEquals("苹果", shown.getTitle());
		assertEquals(Urls.BASE_URL + "edian_resources/upload/goods/1.png", shown.getImageUrl());
		String url = Urls.BASE_URL + "webmvc/goodDetail/goods.jsp?goodsid=1";
		// For Weibo the summary and the page url are joined with a comma into the text. WeChat
		// below gets the summary alone, with the url in its url fields and the webpage share type.
		assertEquals("苹果 500g 9.90元-袋," + url, shown.share(ShareSDK.getPlatform(SinaWeibo.NAME)).getText());
		Platform.ShareParams wechat = shown.share(ShareSDK.getPlatform("Wechat"));
		assertEquals("苹果 500g 9.90元-袋", wechat.getText());
		assertEquals(url, wechat.getUrl());
		assertEquals(url, wechat.getTitleUrl());
		assertEquals(url, wechat.getSiteUrl());
		assertEquals(goods.getString(R.string.app_name), wechat.getSite());
		assertEquals(Platform.SHARE_WEBPAGE, wechat.getShareType());
	}

	/** J21b: favourite a product (twice: "已收藏") and a shop from its reviews page, then see both in 我的收藏. */
	@Test
	public void favouritesAndCollectTabs() {
		signInNew(PHONE);
		GoodsDetailActivity goods = goodsDetail("3", "4");
		waitForText(goods, "纯牛奶");
		click(goods, R.id.img_right);
		waitForToast("收藏成功");
		// A second tap on an already favourited product must say so rather than save again.
		click(goods, R.id.img_right);
		waitForToast("已收藏");
		// The reviews page is built directly for shop 3, with zeroed summary extras, so its
		// text_right favourites that shop.
		Intent intent = new Intent(goods, EvaluateShopActivity.class).putExtra("shop_id", "3").putExtra("allCount", "0")
				.putExtra("badCount", "0").putExtra("goodCount", "0").putExtra("score", "5").putExtra("goodRate", "0");
		EvaluateShopActivity eval = Robolectric.buildActivity(EvaluateShopActivity.class, intent).setup().get();
		click(eval, R.id.text_right);
		waitForToast("收藏成功");
		// Shop 3's favourite is stored with c_type "0". No type-"2" row carries uid 3, while
		// recommendedProductIsFavouritedAndShared finds type "2" holding a product id.
		assertTrue(hasLog("0", "3"));
		assertFalse(hasLog("2", "3"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The fifth tab holds the my-favourites entry; the collect screen shows shops first and
		// goods after radio_goods.
		click(main, R.id.text_tab_five);
		click(main, R.id.ll_my_collect);
		CollectActivity collect = next(main, CollectActivity.class);
		waitForText(collect, "好邻居便利店");
		click(collect, R.id.radio_goods);
		waitForText(collect, "纯牛奶");
	}

	/** J21b: favourites need a login: the hint dialog, and nothing is saved. */
	@Test
	public void favouriteNeedsLogin() {
		logOut();
		GoodsDetailActivity goods = goodsDetail("2", "3");
		waitForText(goods, "香蕉");
		// The logs row count is taken before the tap; an equal count afterwards shows the guest's
		// tap saved nothing.
		int logs = ShopServer.get().table("logs").size();
		click(goods, R.id.img_right);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("您还没有登录，请先登录"));
		assertEquals(logs, ShopServer.get().table("logs").size());
	}

	/** J18 without a network: adding to the cart says so; a shop's reviews area without its summary opens nothing. */
	@Test
	public void cartAndReviewsWithoutANetwork() {
		signInNew(PHONE);
		GoodsDetailActivity goods = goodsDetail("1", "1");
		waitForText(goods, "苹果 500g/袋");
		TakeawayDetailsActiaity dish = launched(TakeawayDetailsActiaity.class, new Runnable() {
			public void run() {
				TakeawayDetailsActiaity.launch(host, "5", "6", 1);
			}
		});
		waitForText(dish, "宫保鸡丁");
		// Both screens are loaded before the network is removed, so only the add-to-cart requests
		// run offline.
		shadowOf((ConnectivityManager) goods.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(goods, R.id.btn_add_cart);
		waitForToast("网络异常，请检查网络");
		click(dish, R.id.btn_add_cart);
		waitForToast("网络异常，请检查网络");
		// Shop 2 is built while offline, so its review summary never arrives and tapping the
		// reviews area must start nothing.
		ShopsDetailActivity shop = Robolectric.buildActivity(ShopsDetailActivity.class,
				new Intent(goods, ShopsDetailActivity.class).putExtra("shop_id", "2")).setup().get();
		click(shop, R.id.layout_pingjia);
		assertNull(shadowOf(shop).getNextStartedActivity());
	}

	/** J18: a product no longer sold says so; its cart, shop and share buttons then open nothing. */
	@Test
	public void productNoLongerSold() {
		signInNew(PHONE);
		// Product 99 does not exist. All three taps must start nothing, which a single read of the
		// next started activity checks.
		GoodsDetailActivity goods = goodsDetail("1", "99");
		waitForToast("商品不存在");
		click(goods, R.id.btn_add_cart);
		click(goods, R.id.img_go_shop);
		click(goods, R.id.img_right_two);
		assertNull(shadowOf(goods).getNextStartedActivity());
		TakeawayDetailsActiaity dish = launched(TakeawayDetailsActiaity.class, new Runnable() {
			public void run() {
				TakeawayDetailsActiaity.launch(host, "5", "99", 1);
			}
		});
		waitForToast("商品不存在");
		click(dish, R.id.btn_add_cart);
		click(dish, R.id.img_go_shop);
		assertNull(shadowOf(dish).getNextStartedActivity());
	}

	/** J18/J19/J21b: a recommended product opened on the page is the one then favourited and shared. */
	@Test
	public void recommendedProductIsFavouritedAndShared() {
		signInNew(PHONE);
		// Product 2 (1kg) is opened so the recommendation list holds another 苹果 entry. find()
		// searches only the list, not the page title.
		GoodsDetailActivity goods = goodsDetail("1", "2");
		waitForText(goods, "苹果 1kg/袋");
		View recommended = find(view(goods, R.id.listView), "苹果");
		for (int i = 0; i < 200 && recommended == null; i++) {
			idle();
			sleep(25);
			recommended = find(view(goods, R.id.listView), "苹果");
		}
		settle();
		// The matched text view itself may not be clickable, so the search climbs to the nearest
		// ancestor that has a click listener.
		while (!recommended.hasOnClickListeners()) {
			recommended = (View) recommended.getParent();
		}
		recommended.performClick();
		waitForText(goods, "苹果 500g/袋");
		click(goods, R.id.img_right);
		waitForToast("收藏成功");
		// The favourite goes to product 1, now shown, and not to product 2, which was opened
		// first.
		assertTrue(hasLog("2", "1"));
		assertFalse(hasLog("2", "2"));
		click(goods, R.id.img_right_two);
		// Polls until the share panel carries the text of the newly shown product.
		for (int i = 0; i < 100 && !"苹果 500g 9.90元-袋".equals(shared()); i++) {
			idle();
			sleep(25);
		}
		assertEquals("苹果 500g 9.90元-袋", shared());
	}

	/** J17: after the results screen is recreated (turned), one goods list shows, and a new keyword reaches it. */
	@Test
	public void searchResultsAfterTurning() {
		// text_content holds the keyword the results screen searches on start.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchTypeActivity.class).putExtra("text_content", "奶");
		ActivityController<SearchTypeActivity> controller = Robolectric.buildActivity(SearchTypeActivity.class, intent).setup();
		refreshed(controller.get(), "纯牛奶 250ml/盒");
		// recreate() rebuilds the screen as on rotation. A single goods list must then show, and a
		// new keyword must replace its rows.
		controller.recreate();
		SearchTypeActivity result = controller.get();
		refreshed(result, "纯牛奶 250ml/盒");
		type(result, R.id.et_serach, "香蕉");
		((TextView) view(result, R.id.et_serach)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		refreshed(result, "香蕉 500g/把");
		// Checks only the results area R.id.context, so the old rows must have left the list.
		waitGone(result, view(result, R.id.context), "纯牛奶");
	}

	// ---- helpers ----

	/** The city is kept in a static field that other screens change; the seed's shops and goods are in city 1. */
	@Before
	public void inCityOne() {
		Constant.CITY_ID = "1";
	}

	/** The loading dialog is kept in a static field; it must not outlive the test's looper. */
	@After
	public void closeLoading() {
		ADIWebUtils.closeDialog();
	}

	/**
	 * The context that launch methods start from. launched() sets it and the anonymous Runnables
	 * read it, so it is static; each call replaces it.
	 */
	private static Activity host;

	/** Lets the app's own launch(...) start the screen from a plain host, then builds it. */
	private static <T extends Activity> T launched(Class<T> cls, Runnable launch) {
		// A fresh FragmentActivity host per call, so the next started activity read from it is the
		// one this launch started.
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		launch.run();
		return next(host, cls);
	}

	/**
	 * Arguments go on in the order goods id, then product id.
	 */
	private static GoodsDetailActivity goodsDetail(final String goodsId, final String productId) {
		return launched(GoodsDetailActivity.class, new Runnable() {
			public void run() {
				GoodsDetailActivity.launch(host, goodsId, productId);
			}
		});
	}

	private static void logOut() {
		Constant.USER_ID = "";
		Constant.TOKEN = "";
	}

	/**
	 * FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", which is
	 * how the tab is found without the adapter; a missing tab fails at once.
	 */
	private static Fragment tab(TakeawayGoodsActivityNew shop, int position) {
		Fragment f = shop.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.id_stickynavlayout_viewpager + ":" + position);
		assertNotNull(f);
		return f;
	}

	/**
	 * Scans every logs row and compares member id, c_type and c_uid as strings; returns on the
	 * first match, or false for an empty table.
	 */
	private static boolean hasLog(String type, String uid) {
		String me = ShopServer.get().member(PHONE).getString("cuserid");
		for (JSONObject c : ShopServer.get().table("logs")) {
			if (me.equals(c.getString("c_userid")) && type.equals(c.getString("c_type")) && uid.equals(c.getString("c_uid"))) {
				return true;
			}
		}
		return false;
	}

	/** The text the share panel would give WeChat, or null. */
	private static String shared() {
		// Null until a panel has been shown; otherwise builds the WeChat parameters and returns
		// their text.
		return OnekeyShare.shown() == null ? null : OnekeyShare.shown().share(ShareSDK.getPlatform("Wechat")).getText();
	}

	/**
	 * Adds up the count field of every cart row for this member, so adding to an existing line
	 * still raises the total by one.
	 */
	private static int cartCount() {
		String me = ShopServer.get().member(PHONE).getString("cuserid");
		int n = 0;
		for (JSONObject c : ShopServer.get().table("carts")) {
			if (me.equals(c.getString("u_id"))) {
				n += c.getIntValue("count");
			}
		}
		return n;
	}

	/** Like waitForText, letting the clock run too: pull-to-refresh lists load when their scroll animation ends. */
	private static void refreshed(Activity activity, String text) {
		// Up to 100 rounds, each advancing the main looper 100 ms of simulated time and sleeping
		// 25 ms; waitForText then gives the final check.
		for (int i = 0; i < 100 && !screen(activity).contains(text); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep(25);
		}
		waitForText(activity, text);
	}

	private static void waitGone(Activity activity, View root, String text) {
		// Same bounded loop as refreshed(), but it waits for the text to leave the given subtree,
		// then asserts that it has.
		for (int i = 0; i < 100 && texts(root).contains(text); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep(25);
		}
		assertFalse(texts(root).contains(text));
	}

	/** The row of a list that shows the text. */
	private static View rowOf(Activity activity, String text) {
		// Starts from the first visible text view starting with the text and climbs until its
		// parent is an AdapterView, so the result is the list's direct child.
		View v = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no row with " + text + " on " + screen(activity), v);
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Taps the list row that shows the text. */
	private static void clickRow(Activity activity, String text) {
		View row = rowOf(activity, text);
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		// performClick returns false when the row has no click listener; the list's item-click
		// path then runs with the row's position and id.
		if (!row.performClick()) {
			int pos = list.getPositionForView(row);
			list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		}
		idle();
	}

	private static View find(View v, String text) {
		// Depth-first, in child order. GONE and INVISIBLE subtrees are skipped, and matching is by
		// prefix, so "苹果" finds "苹果 500g/袋".
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
			return v;
		}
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

	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		texts(v, sb);
		return sb.toString();
	}

	/**
	 * Appends each visible, non-empty TextView's text followed by " | " in depth-first order. For
	 * example, 奶 then 清空 give "奶 | 清空 | ", which is why tests use contains or startsWith.
	 */
	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
