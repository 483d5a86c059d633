/*
 * Robolectric tests that drive the cart, address and payment screens through their views, then
 * check the result both on screen and in the ShopServer tables. Each test signs in a member under
 * its own phone number. It seeds that member's cart or coupons through api(), which calls the
 * server URLs directly, and then walks the screens. checkout(), waitForStart(), started() and
 * back() chain one activity to the next: they take the intent a screen started and hand the
 * finished child's result back. address(), orders() and count() scan the server's live tables to
 * read the outcome.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.sytaro.address.BaiduMapActivity;
import com.sytaro.address.EditAddressActivity;
import com.sytaro.address.ReceivingAddressActivity;
import com.sytaro.cart.AddRemarkActivity;
import com.sytaro.cart.BankPayType;
import com.sytaro.cart.CouponActivity;
import com.sytaro.cart.OrderActivity;
import com.sytaro.cart.OrderPayActivity;
import com.sytaro.common.Constant;
import com.sytaro.common.Urls;
import com.sytaro.login.LoginActivity;
import com.sytaro.main.MainActivity;
import com.sytaro.mine.MyOrderActivity;
import com.sytaro.supermarket.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import shopserver.ShopServer;

/** The cart, addresses, checkout and payment (J20, J22-J25). A tall screen, so that the lists show all their rows. */
@Config(qualifiers = "h4000dp")
public class CartTest extends AppTestBase {

	/** The goods and shops of these tests are in the default city. */
	@Before
	public void inTheDefaultCity() {
		// Constant.CITY_ID is a static field that other tests change, so it is set again before
		// each test here.
		Constant.CITY_ID = "1";
	}

	/** J20: "+" in the categories list (car/add; out of stock refused), then the detail page's car/addCar; the badges count. */
	@Test
	public void addsGoodsToTheCart() {
		// Each test signs in under a different phone number, so no two tests share a member's
		// cart, addresses or orders.
		String phone = "13900008001";
		signInNew(phone);
		MainActivity main = startMain().get();
		click(main, R.id.text_tab_two);
		waitForText(main, "酸奶 200g");
		row(main, "酸奶 200g").findViewById(R.id.image_add_cart).performClick();
		// The first row has no stock, so its tap only brings a toast; the apple row's tap is the
		// first one that reaches the cart.
		waitForToast("该商品暂时没有库存");
		row(main, "苹果 500g").findViewById(R.id.image_add_cart).performClick();
		waitForToast("添加成功");
		waitForViewText(main, R.id.text_cart_num, "1");
		// count() reads the server's carts table, so this checks that the add was stored and not
		// only shown: product 1 with count 1.
		assertEquals("1", count(phone, "1"));
		row(main, "香蕉 500g").performClick();
		GoodsDetailActivity detail = next(main, GoodsDetailActivity.class);
		waitForText(detail, "香蕉");
		// One press of btn_add raises the detail page's quantity from 1 to 2 before adding, so the
		// badge reads 1 + 2 = 3 and product 3's line holds count 2.
		click(detail, R.id.btn_add);
		click(detail, R.id.btn_add_cart);
		waitForText(detail, "3");
		assertEquals("2", count(phone, "3"));
	}

	/** J22: lines grouped by shop with the checked total, +/-, batch delete, the empty view's "去逛逛". */
	@Test
	public void managesTheCart() {
		String phone = "13900008002";
		signInNew(phone);
		// The cart is filled through the API, not the screens; counts 1, 2 and 1 give the badge of
		// 4 checked below.
		api("car/addCar", phone, "goods_id=1&product_id=1&count=1");
		api("car/addCar", phone, "goods_id=5&product_id=6&count=2");
		api("car/addCar", phone, "goods_id=6&product_id=7&count=1");
		ActivityController<MainActivity> shell = startMain();
		MainActivity main = shell.get();
		click(main, R.id.text_tab_three);
		waitForText(main, "鱼香肉丝");
		String s = screen(main);
		// split() yields one piece more than the occurrences of the shop name, so the name must
		// appear exactly once, as a single group header.
		assertEquals(s, 1, s.split("老王小厨").length - 1);
		assertTrue(s, s.contains("苹果") && !s.contains("e点到家"));
		assertEquals("4", text(main, R.id.text_cart_num));
		// With every line checked the total is ￥61.90; unchecking the 鱼香肉丝 line takes off its
		// ￥16.00 and leaves ￥45.90.
		assertEquals("￥61.90", text(main, R.id.text_total_price));
		row(main, "鱼香肉丝").findViewById(R.id.ct_check).performClick();
		assertEquals("￥45.90", text(main, R.id.text_total_price));
		// The apple line holds 1, the least allowed, so minus is refused with a toast and the
		// count stays.
		row(main, "苹果").findViewById(R.id.btn_minus).performClick();
		waitForToast("宝贝不能减少了哦!");
		// Plus stores count 2 on the server and moves the badge from 4 to 5; the expected ￥71.80
		// is ￥61.90 plus a second apple at ￥9.90, the sum of every line.
		row(main, "苹果").findViewById(R.id.btn_add).performClick();
		waitForViewText(main, R.id.text_cart_num, "5");
		assertEquals("2", count(phone, "1"));
		assertEquals("￥71.80", text(main, R.id.text_total_price));
		// The first check_all click leaves no line checked, so delete is refused until a line is
		// ticked again.
		click(main, R.id.check_all);
		click(main, R.id.img_delete_all_card);
		waitForToast("亲！您必须选择一个商品哦");
		// Only one line is ticked, so the dialog counts one kind; confirming removes product 7
		// from the carts table and takes 1 off the badge.
		row(main, "鱼香肉丝").findViewById(R.id.ct_check).performClick();
		click(main, R.id.img_delete_all_card);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定将这1种商品删除？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForViewText(main, R.id.text_cart_num, "4");
		assertEquals(null, count(phone, "7"));
		// Once confirmed, the second delete leaves the cart empty: the empty view's 去逛逛 shows and
		// the badge is hidden.
		click(main, R.id.img_delete_all_card);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForText(main, "去逛逛");
		assertEquals(View.GONE, view(main, R.id.text_cart_num).getVisibility());
		// tv_cart_add starts MainActivity again; handing that intent to the running shell through
		// newIntent() shows the first tab.
		click(main, R.id.tv_cart_add);
		shell.newIntent(shadowOf(main).getNextStartedActivity());
		idle();
		assertEquals("OneFragment", GuideTest.shownFragment(main));
	}

	/** J22 on a short screen: a line unchecked stays unchecked, and out of the total, while the list scrolls. */
	@Test
	@Config(qualifiers = "h470dp")
	public void uncheckedLineStaysUncheckedWhenScrolled() {
		String phone = "13900008012";
		signInNew(phone);
		// Five lines of count 1 each, listed on the short screen that @Config sets for this test.
		for (String line : new String[] { "1&product_id=1", "2&product_id=3", "3&product_id=4", "5&product_id=6", "6&product_id=7" }) {
			api("car/addCar", phone, "count=1&goods_id=" + line);
		}
		MainActivity main = startMain().get();
		click(main, R.id.text_tab_three);
		waitForViewText(main, R.id.text_total_price, "￥51.90");
		// The apple row's parent is the list itself, which is scrolled below.
		AbsListView list = (AbsListView) row(main, "苹果").getParent();
		row(main, "苹果").findViewById(R.id.ct_check).performClick();
		assertEquals("￥42.00", text(main, R.id.text_total_price));
		// Scrolling a whole list height down and back makes the list build the apple row's view
		// again; the check box and the ￥42.00 (￥51.90 less the ￥9.90 apple line) must still show
		// it unchecked.
		list.scrollListBy(list.getHeight());
		list.scrollListBy(-list.getHeight());
		assertEquals("￥42.00", text(main, R.id.text_total_price));
		assertFalse(((CheckBox) row(main, "苹果").findViewById(R.id.ct_check)).isChecked());
	}

	/** J22: 全部 unticked counts nothing, ticked again counts every line. */
	@Test
	public void checkAllRecountsTheTotal() {
		String phone = "13900008013";
		signInNew(phone);
		api("car/addCar", phone, "count=1&goods_id=1&product_id=1");
		api("car/addCar", phone, "count=1&goods_id=2&product_id=3");
		MainActivity main = startMain().get();
		click(main, R.id.text_tab_three);
		// Two lines come to ￥14.40; the first check_all click unchecks both and the second checks
		// both again.
		waitForViewText(main, R.id.text_total_price, "￥14.40");
		click(main, R.id.check_all);
		assertEquals("￥0.00", text(main, R.id.text_total_price));
		click(main, R.id.check_all);
		assertEquals("￥14.40", text(main, R.id.text_total_price));
	}

	/** J20: while logged out, the list's "+" asks to log in first and the detail page opens LoginActivity. */
	@Test
	public void addingAsksAGuestToLogIn() {
		// Empty USER_ID and TOKEN leave no login for the screens to use.
		Constant.USER_ID = "";
		Constant.TOKEN = "";
		MainActivity main = startMain().get();
		click(main, R.id.text_tab_two);
		waitForText(main, "苹果 500g");
		row(main, "苹果 500g").findViewById(R.id.image_add_cart).performClick();
		// The list asks through a dialog whose text_ok button leads to LoginActivity; the detail
		// page goes there at once.
		ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
		next(main, LoginActivity.class);
		row(main, "苹果 500g").performClick();
		GoodsDetailActivity detail = next(main, GoodsDetailActivity.class);
		waitForText(detail, "苹果");
		click(detail, R.id.btn_add_cart);
		next(detail, LoginActivity.class);
	}

	/** J23: from the mine tab add an address (area from the map) as the default, edit it, delete it. */
	@Test
	public void managesAddresses() {
		String phone = "13900008003";
		signInNew(phone);
		MainActivity main = startMain().get();
		click(main, R.id.text_tab_five);
		click(main, R.id.ll_my_address);
		// started() keeps the list's controller, so the list can be taken through a restart below
		// and load the addresses again.
		ActivityController<ReceivingAddressActivity> listing = started(main, ReceivingAddressActivity.class);
		ReceivingAddressActivity list = listing.get();
		waitForText(list, "青山县中山路 1号楼");
		// Saving with only a name and a mobile is refused, because no area has been set yet.
		click(list, R.id.img_right);
		EditAddressActivity add = next(list, EditAddressActivity.class);
		type(add, R.id.edit_name, "王五");
		type(add, R.id.edit_mobile, "13912345678");
		click(add, R.id.text_right);
		waitForToast("区域不能为空");
		// These properties give the map screen its location and address; finally clears them so
		// later tests do not see them.
		System.setProperty("ehome.location.lat", "30.3");
		System.setProperty("ehome.location.lng", "120.2");
		System.setProperty("ehome.location.addr", "青山县人民路9号");
		try {
			click(add, R.id.text_map);
			BaiduMapActivity map = next(add, BaiduMapActivity.class);
			waitForText(map, "青山县人民路9号");
			click(map, R.id.tv_ok);
			// back() hands the map's result to the form, which fills its area with the map's
			// address.
			back(add, map);
		} finally {
			System.clearProperty("ehome.location.lat");
			System.clearProperty("ehome.location.lng");
			System.clearProperty("ehome.location.addr");
		}
		type(add, R.id.edit_address, "5号楼");
		click(add, R.id.wuRao_btn);
		click(add, R.id.text_right);
		waitForToast("添加成功");
		// address() returns the server's own record: city holds the map's address, address the
		// typed building, latitude the map's 30.3, and enable is 1 for the new default while the
		// older address drops to 0.
		JSONObject a = address(phone, "王五");
		assertEquals("青山县人民路9号|5号楼|1|30.3", a.getString("city") + "|" + a.getString("address") + "|"
				+ a.getString("enable") + "|" + a.getString("latitude"));
		assertEquals("0", address(phone, "李四").getString("enable"));
		// Pausing, stopping and restarting the list makes it fetch again, so the new address shows
		// with its area and building.
		listing.pause().stop().restart().start().resume();
		waitForText(list, "青山县人民路9号 5号楼");
		row(list, "王五").findViewById(R.id.text_edit).performClick();
		EditAddressActivity edit = next(list, EditAddressActivity.class);
		type(edit, R.id.edit_name, "王六");
		click(edit, R.id.text_save);
		waitForToast("修改成功");
		assertEquals("青山县人民路9号", address(phone, "王六").getString("city"));
		listing.pause().stop().restart().start().resume();
		waitForText(list, "王六");
		row(list, "王六").findViewById(R.id.text_edit).performClick();
		// The same edit screen deletes; afterwards address() finds no record under that name.
		click(next(list, EditAddressActivity.class), R.id.text_delete);
		waitForToast("删除成功");
		assertEquals(null, address(phone, "王六"));
	}

	/** J23 checks of the address form, in the order the form checks them. */
	@Test
	public void addressFormChecks() {
		signInNew("13900008004");
		// The form is built directly with the ADD type, without the list screen before it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class).putExtra("type",
				EditAddressActivity.ADD);
		EditAddressActivity add = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
		// Each save is refused on the first empty or bad field: name, then an empty mobile, then a
		// mobile number the form rejects.
		click(add, R.id.text_right);
		waitForToast("姓名不能为空");
		type(add, R.id.edit_name, "王五");
		click(add, R.id.text_right);
		waitForToast("手机号码不能为空");
		type(add, R.id.edit_mobile, "12345678901");
		click(add, R.id.text_right);
		waitForToast("非法手机号");
	}

	/**
	 * J24: two shops' lines checked out (the notice), a remark, the balance chosen in BankPayType (after its
	 * "请选择支付方式"); one order per shop, paid, the balance lowered, the cart empty; the address picked is sent.
	 */
	@Test
	public void checksOutAndPaysFromTheBalance() {
		String phone = "13900008005";
		signInNew(phone);
		// One line from each of two shops, so checkout shows the multi-shop notice and payment
		// makes two orders.
		api("car/addCar", phone, "goods_id=1&product_id=1&count=1");
		api("car/addCar", phone, "goods_id=5&product_id=6&count=1");
		OrderActivity order = checkout();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("您购买多个商家的商品"));
		String s = screen(order);
		assertTrue(s, s.contains("李四 | " + phone + " | 收货地址：青山县中山路"));
		assertTrue(s, s.contains("总计：36.9元"));
		// The remark screen's own ll_remark confirms the text and finishes; back() returns the
		// remark to the order.
		click(order, R.id.ll_remark);
		AddRemarkActivity remark = next(order, AddRemarkActivity.class);
		type(remark, R.id.edit_remark, "放门口");
		click(remark, R.id.ll_remark);
		back(order, remark);
		click(order, R.id.layout_pay);
		// BankPayType shows the member's balance of ￥100.00 and refuses to confirm until a way to
		// pay is ticked.
		BankPayType pay = next(order, BankPayType.class);
		waitForText(pay, "￥100.00元");
		click(pay, R.id.ll_ok);
		waitForToast("请选择支付方式");
		click(pay, R.id.check_excess);
		click(pay, R.id.ll_ok);
		back(order, pay);
		assertTrue(screen(order).contains("余额支付"));
		click(order, R.id.text_ok);
		waitForToast("支付成功");
		MyOrderActivity orders = next(order, MyOrderActivity.class);
		waitForText(orders, "商家待接单");
		// The balance fell by the total: 100.00 − 36.90 = 63.10.
		assertEquals("63.10", ShopServer.get().member(phone).getString("cmoney"));
		List<JSONObject> placed = orders(phone);
		assertEquals(2, placed.size());
		// Both orders, one per shop, must be paid and carry the remark.
		for (JSONObject o : placed) {
			assertEquals("1|放门口", o.getString("userStatus") + "|" + o.getString("bz"));
		}
		// Paid lines leave the cart, so product 1 has no line left.
		assertEquals(null, count(phone, "1"));
	}

	/**
	 * J24 checks: no address (then one picked from the list returns to the order), the arrive box unticked, a short
	 * balance; a balance of just the total pays.
	 */
	@Test
	public void checkoutChecks() {
		String phone = "13900008006";
		signInNew(phone);
		// A balance of 5.00 is below the order's total, so paying from it is refused further down.
		ShopServer.get().member(phone).put("cmoney", "5.00");
		api("car/addCar", phone, "goods_id=1&product_id=1&count=1");
		// The address is taken out of the live table for the first check and put back before the
		// list opens, so the list has one to pick.
		JSONObject a = address(phone, "李四");
		ShopServer.get().table("addresses").remove(a);
		OrderActivity order = checkout();
		click(order, R.id.text_ok);
		waitForToast("您还没有收货地址，快去添加吧");
		ShopServer.get().table("addresses").add(a);
		click(order, R.id.ll_address);
		ReceivingAddressActivity list = next(order, ReceivingAddressActivity.class);
		waitForText(list, "李四");
		row(list, "李四").performClick();
		back(order, list);
		assertTrue(screen(order).contains("李四 | " + phone));
		// Ticking and then unticking check_arrive leaves no way to pay chosen, so the order is
		// refused.
		click(order, R.id.check_arrive);
		click(order, R.id.check_arrive);
		click(order, R.id.text_ok);
		waitForToast("请选择支付方式");
		click(order, R.id.layout_pay);
		BankPayType pay = next(order, BankPayType.class);
		waitForText(pay, "￥5.00元");
		click(pay, R.id.check_excess);
		click(pay, R.id.ll_ok);
		back(order, pay);
		click(order, R.id.text_ok);
		waitForToast("余额不足");
		// A refused balance payment places no order.
		assertEquals(0, orders(phone).size());
		// A balance of exactly the shown total must be enough: it pays and leaves 0.00.
		ShopServer.get().member(phone).put("cmoney", total(order));
		click(order, R.id.layout_pay);
		pay = next(order, BankPayType.class);
		waitForText(pay, "￥" + total(order) + "元");
		click(pay, R.id.check_excess);
		click(pay, R.id.ll_ok);
		back(order, pay);
		click(order, R.id.text_ok);
		waitForToast("支付成功");
		next(order, MyOrderActivity.class);
		assertEquals("0.00", ShopServer.get().member(phone).getString("cmoney"));
	}

	/** J24 coupons: another coupon takes the place of a shop's first one; cancelling it keeps the other shop's. */
	@Test
	public void couponsCountOncePerShop() {
		String phone = "13900008011";
		signInNew(phone);
		// Two coupons are received, each listed in CouponActivity under its shop's name.
		api("juan/receiveJuan", phone, "juanid=1");
		api("juan/receiveJuan", phone, "juanid=2");
		api("car/addCar", phone, "goods_id=1&product_id=1&count=3");
		api("car/addCar", phone, "goods_id=5&product_id=6&count=2");
		OrderActivity order = checkout();
		// full is the total before any coupon; every later total is compared with it.
		double full = Double.parseDouble(total(order));
		ViewGroup shops = view(order, R.id.listView);
		// Of the first two shop rows, the one that is not the named shop's row belongs to the
		// other shop.
		View shop1 = shops.getChildAt(0) == row(order, "老王小厨") ? shops.getChildAt(1) : shops.getChildAt(0);
		// Traced totals: the other shop's coupon takes 3; the named shop's own coupon takes 5 more
		// (full − 8); picking the first coupon for the named shop puts it in place of the 5 (full
		// − 6); tapping it once more takes it off (full − 3).
		pickCoupon(order, shop1, "e点到家");
		assertEquals(full - 3, Double.parseDouble(total(order)), 0.001);
		pickCoupon(order, row(order, "老王小厨"), "老王小厨");
		assertEquals(full - 8, Double.parseDouble(total(order)), 0.001);
		pickCoupon(order, row(order, "老王小厨"), "e点到家");
		assertEquals(full - 6, Double.parseDouble(total(order)), 0.001);
		pickCoupon(order, row(order, "老王小厨"), "e点到家");
		assertEquals(full - 3, Double.parseDouble(total(order)), 0.001);
	}

	/**
	 * J24 cash on delivery with a coupon on one of two shops (juan/payJuan, CouponActivity) and a delivery time
	 * (one in the past refused first): "下单成功", orders placed with the coupon and the time range.
	 */
	@Test
	public void ordersCashOnDeliveryWithACouponAndATime() {
		String phone = "13900008007";
		signInNew(phone);
		api("juan/receiveJuan", phone, "juanid=2");
		api("car/addCar", phone, "goods_id=1&product_id=1&count=1");
		api("car/addCar", phone, "goods_id=5&product_id=6&count=2");
		OrderActivity order = checkout();
		// Before the coupon the total is 55.9; the ¥5 coupon for the second shop brings it to
		// 50.9.
		assertTrue(screen(order).contains("总计：55.9元"));
		row(order, "老王小厨").findViewById(R.id.ll_coupon).performClick();
		// CouponActivity is started only after the server answers, so waitForStart() polls for it.
		CouponActivity coupons = waitForStart(order, CouponActivity.class);
		waitForText(coupons, "立即使用");
		row(coupons, "老王小厨").performClick();
		back(order, coupons);
		String s = screen(order);
		assertTrue(s, s.contains("总计：50.9元") && s.contains("¥5"));
		row(order, "老王小厨").findViewById(R.id.text_dis_time).performClick();
		// The row's time dialog first gets yesterday's date, which the order refuses once
		// check_arrive (cash on delivery) is ticked.
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		DatePicker date = picker.findViewById(R.id.datepicker);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(order, R.id.check_arrive);
		click(order, R.id.text_ok);
		waitForToast("配送时间必须晚于当前时间");
		row(order, "老王小厨").findViewById(R.id.text_dis_time).performClick();
		picker = ShadowAlertDialog.getLatestAlertDialog();
		// day was one day back, so adding two makes it tomorrow, with 10:30 set on the time
		// picker.
		day.add(Calendar.DAY_OF_MONTH, 2);
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		((TimePicker) picker.findViewById(R.id.timepicker)).setCurrentHour(10);
		((TimePicker) picker.findViewById(R.id.timepicker)).setCurrentMinute(30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The row shows a one-hour window from the chosen time, so 10:30 gives 10:30-11:30, after
		// the date in yyyy-MM-dd.
		String range = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 10:30-11:30";
		idle();
		assertTrue(screen(order), screen(order).contains(range));
		click(order, R.id.text_ok);
		waitForToast("下单成功");
		next(order, MyOrderActivity.class);
		JSONObject shop2 = null;
		// Every order must have the same status and payment type; the one of shop 2 is kept to
		// check the coupon fields.
		for (JSONObject o : orders(phone)) {
			assertEquals("1|3", o.getString("userStatus") + "|" + o.getString("zf_type"));
			if (o.getString("shop_id").equals("2")) {
				shop2 = o;
			}
		}
		// Shop 2's order carries the 5.00 discount, the same time range the row showed, and money
		// of 36.00.
		assertEquals("1|5.00|" + range + "|36.00", shop2.getString("is_quan") + "|" + shop2.getString("discount_money")
				+ "|" + shop2.getString("takeGoodsTime") + "|" + shop2.getString("money"));
	}

	/**
	 * J24 Alipay and WeChat: the billing stand-ins answer unpaid, "支付失败" / no WeChat; the orders stay unpaid.
	 * "在线支付" after "货到付款" takes the online choice made last (WeChat).
	 */
	@Test
	public void thirdPartyPaymentsStayUnpaid() {
		String phone = "13900008008";
		signInNew(phone);
		// Each pass adds one apple and checks out anew, leaving one unpaid order behind; the last
		// checkout below makes three.
		for (String type : new String[] { "check_alipay", "check_wechat" }) {
			api("car/addCar", phone, "goods_id=1&product_id=1&count=1");
			OrderActivity order = checkout();
			click(order, R.id.layout_pay);
			BankPayType pay = next(order, BankPayType.class);
			waitForText(pay, "￥100.00元");
			// getIdentifier() turns the loop's id name into the view id, so one loop body can tick
			// either box.
			click(pay, pay.getResources().getIdentifier(type, "id", pay.getPackageName()));
			click(pay, R.id.ll_ok);
			back(order, pay);
			click(order, R.id.text_ok);
			// Neither third-party payment completes: the first ends in 支付失败 and the second finds
			// no app to hand over to.
			waitForToast(type.equals("check_alipay") ? "支付失败" : "没有找到微信app");
		}
		api("car/addCar", phone, "goods_id=1&product_id=1&count=1");
		OrderActivity order = checkout();
		// After cash on delivery, choosing online again restores the online way picked last,
		// check_wechat, so the order fails the same way.
		click(order, R.id.check_arrive);
		click(order, R.id.check_online);
		assertTrue(screen(order).contains("微信支付"));
		click(order, R.id.text_ok);
		waitForToast("没有找到微信app");
		// Three unpaid orders, and the balance untouched at 100.00.
		assertEquals(3, orders(phone).size());
		for (JSONObject o : orders(phone)) {
			assertEquals("0", o.getString("userStatus"));
		}
		assertEquals("100.00", ShopServer.get().member(phone).getString("cmoney"));
	}

	/** J25: an unpaid order's "去付款" in MyOrderActivity; nothing chosen, UnionPay not open, then the balance pays. */
	@Test
	public void paysAnUnpaidOrderLater() {
		String phone = "13900008009";
		signInNew(phone);
		// placeOrder() puts an unpaid order straight onto the server; t is text shown on that
		// order's row in the list.
		String t = ShopServer.get().placeOrder(phone, "1", 2, false);
		MainActivity main = startMain().get();
		click(main, R.id.text_tab_five);
		click(main, R.id.text_order);
		MyOrderActivity orders = next(main, MyOrderActivity.class);
		waitForText(orders, "待付款");
		row(orders, t).findViewById(R.id.text_pay).performClick();
		OrderPayActivity pay = waitForStart(orders, OrderPayActivity.class);
		// The order's total is ￥19.80; paying it from the balance later leaves 100.00 − 19.80 =
		// 80.20.
		assertTrue(screen(pay).contains("￥19.80"));
		click(pay, R.id.ll_pay);
		waitForToast("请选择支付方式");
		// The unionpay choice is refused, and the order's userStatus stays "0" until the balance
		// pays it, which makes it "1".
		click(pay, R.id.check_unionpay);
		click(pay, R.id.ll_pay);
		waitForToast("银联支付功能尚未开通");
		assertEquals("0", ShopServer.get().order(t).getString("userStatus"));
		click(pay, R.id.check_excess);
		click(pay, R.id.ll_pay);
		waitForToast("支付成功");
		assertEquals("1", ShopServer.get().order(t).getString("userStatus"));
		assertEquals("80.20", ShopServer.get().member(phone).getString("cmoney"));
	}

	/** J25 checks: the balance alone short of the total, also after Alipay is ticked and unticked; Alipay answers unpaid. */
	@Test
	public void payingLaterChecks() {
		String phone = "13900008010";
		signInNew(phone);
		String t = ShopServer.get().placeOrder(phone, "1", 2, false);
		// A balance of 5.00 against the ￥19.80 order.
		ShopServer.get().member(phone).put("cmoney", "5.00");
		// MyOrderActivity is built directly here, without passing through the mine tab.
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		waitForText(orders, "待付款");
		row(orders, t).findViewById(R.id.text_pay).performClick();
		OrderPayActivity pay = waitForStart(orders, OrderPayActivity.class);
		click(pay, R.id.check_excess);
		click(pay, R.id.ll_pay);
		waitForToast("余额不足");
		// Ticking and unticking the alipay box leaves only the balance, so the same refusal comes
		// back and the balance stays 5.00.
		click(pay, R.id.check_alipay);
		click(pay, R.id.check_alipay);
		click(pay, R.id.ll_pay);
		waitForToast("余额不足");
		assertEquals("5.00", ShopServer.get().member(phone).getString("cmoney"));
		// Unticking the balance and ticking only alipay tries that payment, which fails; the order
		// and the balance stay unchanged.
		click(pay, R.id.check_excess);
		click(pay, R.id.check_alipay);
		click(pay, R.id.ll_pay);
		waitForToast("支付失败");
		assertEquals("0", ShopServer.get().order(t).getString("userStatus"));
		assertEquals("5.00", ShopServer.get().member(phone).getString("cmoney"));
	}

	// ---- helpers

	/** The order's total as the screen shows it ("总计：X元"). */
	private static String total(Activity order) {
		String s = screen(order);
		// Takes the text between the first 总计： and the next 元; + 3 skips the marker's three
		// characters, so 总计：36.9元 gives 36.9.
		return s.substring(s.indexOf("总计：") + 3, s.indexOf("元", s.indexOf("总计：")));
	}

	/** The shop row's coupon line, then the coupon of the given shop name in CouponActivity (a used one taps off). */
	private static void pickCoupon(OrderActivity order, View shop, String couponShop) {
		shop.findViewById(R.id.ll_coupon).performClick();
		CouponActivity coupons = waitForStart(order, CouponActivity.class);
		// Waiting for the shop name makes sure the coupons have loaded before row() looks up that
		// row.
		waitForText(coupons, couponShop);
		row(coupons, couponShop).performClick();
		back(order, coupons);
	}

	/** The cart tab's "结算" with every line checked: order/confirmOrder, then cart/OrderActivity. */
	private static OrderActivity checkout() {
		MainActivity main = startMain().get();
		click(main, R.id.text_tab_three);
		waitForText(main, "结算");
		// 结算 can show before the lines arrive, so the list is polled for up to 200 rounds of 25
		// ms; if it is still empty, the button is pressed anyway.
		for (int i = 0; i < 200 && ((AbsListView) view(main, R.id.listView)).getCount() == 0; i++) {
			idle();
			sleep(25);
		}
		click(main, R.id.btn_clearing);
		return waitForStart(main, OrderActivity.class);
	}

	/** Waits for the activity to start the next one (after a server answer), then starts it. */
	private static <T extends Activity> T waitForStart(Activity from, Class<T> cls) {
		// peekNextStartedActivity() leaves the intent in place, so next() can still take it once
		// it appears; after 200 rounds next() is called regardless.
		for (int i = 0; i < 200 && shadowOf(from).peekNextStartedActivity() == null; i++) {
			idle();
			sleep(25);
		}
		return next(from, cls);
	}

	/** Starts the activity the given one asked for last, keeping its controller. */
	private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> cls) {
		// getNextStartedActivity() takes the intent off the shadow's queue, and the class check
		// makes a wrong screen fail here.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** Hands the finished child's result back to the activity that started it for a result. */
	private static void back(Activity parent, Activity child) {
		// The child must have called finish(); its result code and data are delivered as the
		// answer to the intent it was started with, then the looper runs the parent's handling.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	/** A member's address by name (live state), or null. */
	private static JSONObject address(String phone, String name) {
		// Returns the table's own object, so changing it, or removing it from the table, acts on
		// the server state directly.
		String uid = ShopServer.get().member(phone).getString("cuserid");
		for (JSONObject a : ShopServer.get().table("addresses")) {
			if (uid.equals(a.getString("u_id")) && name.equals(a.getString("name"))) {
				return a;
			}
		}
		return null;
	}

	/** A member's orders (live state). */
	private static List<JSONObject> orders(String phone) {
		// Matches each order's u_id against the member's cuserid; an empty list means no orders.
		String uid = ShopServer.get().member(phone).getString("cuserid");
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : ShopServer.get().table("orders")) {
			if (uid.equals(o.getString("u_id"))) {
				l.add(o);
			}
		}
		return l;
	}

	/** A call to the server as another screen of the app would make it, with the member's login. */
	private static void api(String path, String phone, String query) {
		// u_id and uid both carry the member's cuserid, with its token after them; the query is
		// appended as given. Opening the stream sends the request, the body is never read, and any
		// failure, an HTTP error status included, becomes a RuntimeException.
		JSONObject m = ShopServer.get().member(phone);
		try {
			InputStream in = new URL(Urls.BASE_URL + "webmvc/api/" + path + "?u_id=" + m.getString("cuserid") + "&uid="
					+ m.getString("cuserid") + "&token=" + m.getString("token") + "&" + query).openStream();
			in.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The count of a member's cart line of a product, or null. */
	private static String count(String phone, String productId) {
		// Returns the first matching line's count as a string; null means this member's cart has
		// no line of that product.
		String uid = ShopServer.get().member(phone).getString("cuserid");
		for (JSONObject c : ShopServer.get().table("carts")) {
			if (uid.equals(c.getString("u_id")) && productId.equals(c.getString("product_id"))) {
				return c.getString("count");
			}
		}
		return null;
	}

	/**
	 * Reads the view's text as it is now, without waiting.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	/**
	 * Polls up to 200 rounds of 25 ms, then asserts, so a mismatch still fails showing the
	 * expected and the last seen text.
	 */
	private static void waitForViewText(Activity activity, int id, String text) {
		for (int i = 0; i < 200 && !text.equals(text(activity, id)); i++) {
			idle();
			sleep(25);
		}
		assertEquals(text, text(activity, id));
	}
}
