package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sytaro.city.CityCouponDetailActivity;
import com.sytaro.city.CityCouponsActivity;
import com.sytaro.city.MyCityCouponActivity;
import com.sytaro.city.MyCityCouponsActivity;
import com.sytaro.common.Constant;
import com.sytaro.integralmall.IntegralMallActivity;
import com.sytaro.login.LoginActivity;
import com.sytaro.main.MainActivity;
import com.sytaro.mine.AccountActivity;
import com.sytaro.mine.CouponActivity;
import com.sytaro.mine.MyOrderActivity;
import com.sytaro.mine.OrderDetailActivity;
import com.sytaro.mine.RechargeActivity;
import com.sytaro.privilege.PrivilegeActivity;
import com.sytaro.recharge.RechargeGiftActivity;
import com.sytaro.recharge.RechargeSuccessActivity;
import com.sytaro.views.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import shopserver.ShopServer;

/** Balance, recharges, the points mall, privileges and coupons (J33-J39). */
public class MoneyTest extends AppTestBase {

	/** J33: the mine tab's "充值" records a charge; the Alipay stand-in answers unpaid, so the balance stays. */
	@Test
	public void topUpIsRecordedButStaysUnpaid() throws Exception {
		signInNew("13900010001");
		MainActivity main = mineTab();
		click(main, R.id.text_recharge);
		RechargeActivity recharge = next(main, RechargeActivity.class);
		type(recharge, R.id.edit_sum, "50");
		click(recharge, R.id.ll_recharge);
		waitForToast("请选择充值付款方式");
		click(recharge, R.id.check_alipay);
		click(recharge, R.id.ll_recharge);
		waitForToast("充值失败");
		JSONObject charge = lastCharge("13900010001");
		assertEquals("50.00", charge.getString("money"));
		assertEquals("1", charge.getString("payType"));
		assertEquals("0", charge.getString("status"));
		assertEquals("100.00", ShopServer.get().member("13900010001").getString("cmoney"));
	}

	/** J34: the account centre shows the balance, a balance payment (its row opens the order) and a paid recharge. */
	@Test
	public void accountShowsSpendingAndRecharges() throws Exception {
		signInNew("13900010002");
		String titles = ShopServer.get().placeOrder("13900010002", "6", 1, true);
		MainActivity main = mineTab();
		waitForText(main, "￥82.00");
		click(main, R.id.text_account);
		AccountActivity account = next(main, AccountActivity.class);
		waitForText(account, "老王小厨");
		assertTrue(screen(account).contains("82.00元"));
		assertTrue(screen(account).contains("-18.00元"));
		clickRow(account, "老王小厨");
		Intent detail = shadowOf(account).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(titles, detail.getStringExtra("orderId"));
		assertEquals("6", detail.getStringExtra("tag"));

		click(account, R.id.text_recharge);
		RechargeActivity recharge = next(account, RechargeActivity.class);
		type(recharge, R.id.edit_sum, "30");
		click(recharge, R.id.check_alipay);
		click(recharge, R.id.ll_recharge);
		waitForToast("充值失败");
		ShopServer.get().completeCharge(lastCharge("13900010002").getString("titles"));
		click(account, R.id.radio_recharge_record);
		waitForText(account, "+30.00元");
		assertTrue(screen(account).contains("充值成功"));
	}

	/** J35: a gift tier of the city, its confirmation with address and time, then the charge goes to billing. */
	@Test
	public void rechargeGiftOrderGoesToBilling() throws Exception {
		signInNew("13900010003");
		RechargeGiftActivity gift = Robolectric.buildActivity(RechargeGiftActivity.class).setup().get();
		waitForText(gift, "充值100元");
		waitForText(gift, "100.00元");
		assertTrue(screen(gift).contains("香蕉"));
		clickText(gift, "充值100元", R.id.txt_recharge_now);
		waitForStart(gift);
		com.sytaro.recharge.OrderActivity order = next(gift, com.sytaro.recharge.OrderActivity.class);
		assertTrue(screen(order).contains("李四"));
		assertTrue(screen(order).contains("赠品"));
		assertTrue(screen(order).contains("总计：100.00元"));
		pickTime(order, -1);
		click(order, R.id.text_ok);
		waitForToast("配送时间选择有误");
		pickTime(order, 1);
		click(order, R.id.text_ok);
		waitForStart(order);
		com.sytaro.recharge.RechargeActivity pay = next(order, com.sytaro.recharge.RechargeActivity.class);
		click(pay, R.id.check_alipay);
		click(pay, R.id.ll_recharge);
		waitForToast("充值失败");
		JSONObject charge = lastCharge("13900010003");
		assertEquals("100.00", charge.getString("money"));
		String gifts = charge.getString("gift");// the gift order waits for this charge
		assertTrue(gifts.length() > 0);
		for (JSONObject o : ShopServer.get().table("orders"))
			if (gifts.equals(o.getString("orderIdFlag")))
				assertEquals("1", o.getString("held"));
		assertEquals("100.00", ShopServer.get().member("13900010003").getString("cmoney"));
	}

	/** J36: picking an item in the points mall and confirming spends the points and opens my orders. */
	@Test
	public void pointsMallRedeemsAndLeaves() throws Exception {
		signInNew("13900010004");
		IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
		waitForText(mall, "当前积分：500");
		waitShown(mall, "所需积分100");
		click(mall, R.id.text_ok);
		waitForToast("您还没有选中商品");
		checkRow(mall, "所需积分100");
		click(mall, R.id.text_ok);
		waitForStart(mall);
		com.sytaro.integralmall.OrderActivity order = next(mall, com.sytaro.integralmall.OrderActivity.class);
		assertTrue(screen(order).contains("100积分"));
		assertTrue(screen(order).contains("李四"));
		click(order, R.id.text_ok);
		waitForStart(order);
		next(order, MyOrderActivity.class);
		assertEquals("400", ShopServer.get().member("13900010004").getString("cJf"));
	}


	/** J37: new-user privileges list the 1-yuan goods and the city's coupons, which are received. */
	@Test
	public void privilegesOfferOneYuanGoodsAndCoupons() throws Exception {
		signInNew("13900010005");
		PrivilegeActivity privilege = Robolectric.buildActivity(PrivilegeActivity.class).setup().get();
		waitShown(privilege, "苹果");
		assertTrue(screen(privilege).contains("￥1.00"));
		click(privilege, R.id.radio_preferential);
		waitShown(privilege, "有效时间:");
		clickText(privilege, "有效时间:", R.id.tv_receive);
		waitForToast("领取成功");
		assertTrue(claimed("13900010005", "1"));
		clickText(privilege, "有效时间:", R.id.tv_receive);
		waitForToast("您已领取过该优惠券");
		click(privilege, R.id.radio_share);
		assertTrue(!screen(privilege).contains("有效时间:"));
	}

	/** J38: city coupons are claimed, listed under "我的" and shown as a QR code; a used one is refused. */
	@Test
	public void cityCouponsClaimShowQrAndRefuseUsed() throws Exception {
		signInNew("13900010006");
		CityCouponsActivity city = Robolectric.buildActivity(CityCouponsActivity.class).setup().get();
		waitShown(city, "全场满20减3");
		JSONObject juan = ShopServer.get().table("juans").get(0);
		int left = juan.getIntValue("mileages") - juan.getIntValue("receive_count");
		assertTrue(screen(city).contains("剩余" + left + "张"));
		clickText(city, "全场满20减3", R.id.couponGet);
		waitForToast("领取成功");
		clickText(city, "全场满20减3", R.id.couponGet);
		waitForToast("您已领取过该优惠券");
		click(city, R.id.text_right);
		MyCityCouponsActivity mine = next(city, MyCityCouponsActivity.class);
		waitShown(mine, "全场满20减3");
		clickRow(mine, "全场满20减3");
		MyCityCouponActivity qr = next(mine, MyCityCouponActivity.class);
		String uid = ShopServer.get().member("13900010006").getString("cuserid");
		assertEquals(Base64.encodeToString(("1," + uid).getBytes(), Base64.DEFAULT), qrText(qr));

		for (JSONObject c : ShopServer.get().table("userJuans"))
			if (uid.equals(c.getString("uid")))
				c.put("is_used", "1");// the shop scans the code and takes the coupon
		mine = Robolectric.buildActivity(MyCityCouponsActivity.class).setup().get();
		waitShown(mine, "已使用");
		clickRow(mine, "全场满20减3");
		waitForToast("优惠券已经使用过了");
		assertEquals(null, shadowOf(mine).getNextStartedActivity());
	}

	/** J39: the mine tab's coupons show the member's coupons; the red envelope tab switches over. */
	@Test
	public void myCouponsListTheClaims() throws Exception {
		signInNew("13900010007");
		MainActivity main = mineTab();
		click(main, R.id.text_coupon);
		CouponActivity coupons = next(main, CouponActivity.class);
		waitForText(coupons, "暂无优惠卡券");
		ShopServer.get().table("userJuans").add(JSONObject.parseObject("{\"uid\":\""
				+ ShopServer.get().member("13900010007").getString("cuserid") + "\",\"c_id\":\"2\",\"is_used\":\"0\"}"));
		click(main, R.id.text_coupon);
		coupons = next(main, CouponActivity.class);
		waitForText(coupons, "老王小厨");
		assertTrue(screen(coupons).contains("青山县中山路8号"));
		click(coupons, R.id.radio_redenvelope);
		assertTrue(!screen(coupons).contains("老王小厨"));
	}

	/** J33 checks: no amount, an amount starting "00", and no Alipay/WeChat ticked (UnionPay is refused) send nothing. */
	@Test
	public void topUpChecksAmountAndPayType() throws Exception {
		signInNew("13900010011");
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		click(recharge, R.id.ll_recharge);
		waitForToast("请输入充值金额");
		type(recharge, R.id.edit_sum, "005");
		click(recharge, R.id.check_alipay);
		click(recharge, R.id.ll_recharge);
		waitForToast("金额输入有误");
		type(recharge, R.id.edit_sum, "5");
		click(recharge, R.id.check_unionpay);
		assertTrue(!((CheckBox) view(recharge, R.id.check_alipay)).isChecked());
		click(recharge, R.id.ll_recharge);
		waitForToast("请选择充值付款方式");
		String uid = ShopServer.get().member("13900010011").getString("cuserid");
		for (JSONObject c : ShopServer.get().table("charges"))
			assertTrue(!uid.equals(c.getString("u_id")));
	}

	/** J36: the server refuses points beyond the member's; the screen stays and says so, the points stay. */
	@Test
	public void pointsBeyondTheMembersAreRefused() throws Exception {
		if (ShopServer.get().member("13900010012") == null)
			ShopServer.get().addMember("13900010012", "123456", "100.00", "50");
		signIn("13900010012");
		IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
		waitForText(mall, "当前积分：50");
		waitShown(mall, "所需积分100");
		checkRow(mall, "所需积分100");
		click(mall, R.id.text_ok);
		waitForStart(mall);
		com.sytaro.integralmall.OrderActivity order = next(mall, com.sytaro.integralmall.OrderActivity.class);
		click(order, R.id.text_ok);
		waitForToast("积分不足");
		assertEquals(null, shadowOf(order).getNextStartedActivity());
		assertEquals("50", ShopServer.get().member("13900010012").getString("cJf"));
	}

	/** J37: a city without offers says so on both tabs. */
	@Test
	public void cityWithoutOffersSaysSo() throws Exception {
		Constant.CITY_ID = "3";
		try {
			PrivilegeActivity privilege = Robolectric.buildActivity(PrivilegeActivity.class).setup().get();
			waitShown(privilege, "暂无商品");
			click(privilege, R.id.radio_preferential);
			waitShown(privilege, "暂无优惠券");
		} finally {
			Constant.CITY_ID = "1";
		}
	}

	/** J35 logged out: the gift tiers show, and no loading dialog stays over them. */
	@Test
	public void rechargeGiftLoadsForAGuest() throws Exception {
		RechargeGiftActivity gift = Robolectric.buildActivity(RechargeGiftActivity.class).setup().get();
		waitForText(gift, "充值100元");
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertTrue(!(d instanceof LoadingDialog) || !d.isShowing());
	}

	/** J33: the recharge success page's "账户" opens the account centre. */
	@Test
	public void rechargeSuccessLeadsOn() throws Exception {
		signInNew("13900010013");
		RechargeSuccessActivity done = Robolectric.buildActivity(RechargeSuccessActivity.class).setup().get();
		click(done, R.id.text_account);
		next(done, AccountActivity.class);
	}

	/** J38: a coupon screen opened with a coupon id alone has nothing to show and closes. */
	@Test
	public void couponScreensOpenedByIdClose() throws Exception {
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		CityCouponDetailActivity.launch(app, "1");
		assertTrue(next(app, CityCouponDetailActivity.class).isFinishing());
		MyCityCouponActivity.launch(app, "1");
		assertTrue(next(app, MyCityCouponActivity.class).isFinishing());
	}

	/** J38: without a login, claiming a city coupon or opening "我的" leads to the login screen. */
	@Test
	public void cityCouponsAskForLogin() throws Exception {
		Constant.USER_ID = "";
		Constant.TOKEN = "";
		CityCouponsActivity city = Robolectric.buildActivity(CityCouponsActivity.class).setup().get();
		waitShown(city, "全场满20减3");
		clickText(city, "全场满20减3", R.id.couponGet);
		next(city, LoginActivity.class);
		click(city, R.id.text_right);
		next(city, LoginActivity.class);
	}

	// ---- helpers

	/** Waits for the text, letting the clock run (pull-to-refresh lists load after their scroll animation). */
	private static void waitShown(Activity activity, String text) {
		for (int i = 0; i < 200 && !screen(activity).contains(text); i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			sleep(25);
		}
		waitForText(activity, text);
	}

	private static boolean claimed(String phone, String couponId) {
		String uid = ShopServer.get().member(phone).getString("cuserid");
		for (JSONObject c : ShopServer.get().table("userJuans"))
			if (uid.equals(c.getString("uid")) && couponId.equals(c.getString("c_id")))
				return true;
		return false;
	}

	/** Reads back the QR code shown on the screen; its transparent background shows the white screen behind it. */
	private static String qrText(Activity activity) throws Exception {
		Bitmap b = ((BitmapDrawable) ((ImageView) view(activity, R.id.qrcode)).getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		for (int i = 0; i < px.length; i++) {
			px[i] = px[i] >>> 24 == 0 ? 0xffffffff : px[i];
		}
		RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	/** MainActivity on the mine tab. */
	private static MainActivity mineTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.text_tab_five);
		return main;
	}

	private static JSONObject lastCharge(String phone) {
		String uid = ShopServer.get().member(phone).getString("cuserid");
		JSONObject last = null;
		for (JSONObject c : ShopServer.get().table("charges"))
			if (uid.equals(c.getString("u_id")))
				last = c;
		assertNotNull(last);
		return last;
	}

	/** Idles until the activity has started another one (after a server answer). */
	private static void waitForStart(Activity activity) {
		for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			idle();
			sleep(25);
		}
	}

	/** Taps the shop's delivery time and picks now plus the given hours in the date/time dialog. */
	private static void pickTime(Activity order, int hours) {
		click(order, R.id.text_dis_time);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.HOUR_OF_DAY, hours);
		android.widget.TimePicker time = dialog.findViewById(R.id.timepicker);
		time.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		DatePicker date = dialog.findViewById(R.id.datepicker);
		date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Clicks the list row that shows the text. */
	private static void clickRow(Activity activity, String text) {
		View row = row(activity, text);
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int pos = list.getPositionForView(row);
		if (!row.performClick())
			list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		idle();
	}

	/** Clicks the view with the given id in the row that shows the text. */
	private static void clickText(Activity activity, String text, int id) {
		row(activity, text).findViewById(id).performClick();
		idle();
	}

	private static void checkRow(Activity activity, String text) {
		((CheckBox) row(activity, text).findViewById(R.id.check)).setChecked(true);
	}
}
