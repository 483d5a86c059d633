/*
 * Drives the app's after-order screens against the shared ShopServer from ShopServer.get(),
 * through the helpers inherited from AppTestBase. Each test signs in its own member, moves an
 * order forward with server calls (placeOrder, acceptOrder, dispatch, courierAccept, pickUp,
 * deliver), and only then opens or reopens the screen, because a screen shows the server's state
 * as of its load. It then checks the screen's text, its toasts, the activity it starts and the
 * server's rows. row() is the common wait: it idles and scrolls every shown list until a row with
 * the text appears, and fails after 200 tries.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.sytaro.common.Constant;
import com.sytaro.jpush.JsonDatas;
import com.sytaro.main.MainActivity;
import com.sytaro.mine.AddEvaluatedActivity;
import com.sytaro.mine.CancelOrderActivity;
import com.sytaro.mine.MyOrderActivity;
import com.sytaro.mine.OrderDetailActivity;
import com.sytaro.mine.RefundActivity;
import com.sytaro.mine.RefundPolicyActivity;
import com.sytaro.mine.TuiHuoActivity;
import com.sytaro.mine.WaitEvaluatedActivity;
import com.sytaro.supermarket.EvaluateGoodsActivity;
import com.sytaro.supermarket.EvaluateShopActivity;
import com.sytaro.views.HintLoginDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** After the order: track, cancel, remind, confirm, review, rate the delivery, return (J26-J32). */
public class OrderTest extends AppTestBase {

	/** 番茄炒蛋饭 of 绿水快餐 (shop 5, goods 8), 12.00. */
	private static final String PRODUCT = "9";

	/** J26: the mine tab's orders, empty then one on its way; its details and the timeline with the courier. */
	@Test
	public void tracksOrders() {
		// A phone number no other test uses keeps this member's orders and balance apart from what
		// other tests leave on the shared server.
		String phone = "13900009001";
		signInNew(phone);
		MyOrderActivity list = openFromMine(R.id.text_order, MyOrderActivity.class);
		waitForText(list, "暂无订单，快去购买商品吧！");
		// The order reaches the server after the empty list has loaded, so it only shows once a
		// tab click reloads the list; 2 items at 12.00 give the 24.00 checked below.
		String t = server().placeOrder(phone, PRODUCT, 2, true);
		server().acceptOrder(t);
		server().dispatch(t, null, null);
		server().courierAccept(t);
		// The sort tab must not list the order; the type tab, clicked next, must.
		click(list, R.id.radio_sort);
		sleep(300);
		idle();
		assertFalse(screen(list).contains(t));
		click(list, R.id.radio_type);
		waitForText(list, "订单编号  " + t);
		assertTrue(screen(list).contains("绿水快餐 | 订单编号  " + t));
		assertTrue(screen(list).contains("金额：￥24.00"));
		assertTrue(screen(list).contains("x2"));
		assertTrue(screen(list).contains("待发货"));
		row(list, t).performClick();
		OrderDetailActivity detail = next(list, OrderDetailActivity.class);
		waitForText(detail, "24.00元");
		String s = screen(detail);
		assertTrue(s, s.contains(t + " | 待发货 | 李四 | " + phone + " | 青山县中山路1号楼"));
		assertTrue(s, s.contains("余额支付"));
		assertTrue(s, s.contains("番茄炒蛋饭"));
		// The courier has accepted but pickUp was never called, so the timeline must stop before
		// the pick-up step.
		click(detail, R.id.radio_order_status);
		waitForText(detail, "配送员已接单");
		s = screen(detail);
		assertTrue(s, s.contains("已下单(待配送)"));
		assertTrue(s, s.contains("已派单"));
		assertTrue(s, s.contains("配送员：李师傅 | 13700000000"));
		assertFalse(s, s.contains("配送员取货成功"));
	}

	/** J27: an unpaid order cancels at once; a paid one asks the reason, name and phone in CancelOrderActivity. */
	@Test
	public void cancelsOrders() {
		String phone = "13900009002";
		signInNew(phone);
		// The last argument false leaves the order unpaid, so the list's cancel button cancels it
		// with no reason form.
		String unpaid = server().placeOrder(phone, PRODUCT, 1, false);
		MyOrderActivity list = openFromMine(R.id.text_order, MyOrderActivity.class);
		waitForText(list, unpaid);
		row(list, unpaid).findViewById(R.id.text_cancel).performClick();
		waitForToast("取消成功");
		waitForText(list, "已取消");
		assertEquals("6", server().order(unpaid).getString("userStatus"));

		String paid = server().placeOrder(phone, PRODUCT, 1, true);
		// The paid order is charged to the balance: 100.00 - 12.00 = 88.00, and the cancel below
		// puts it back to 100.00.
		assertEquals("88.00", server().member(phone).getString("cmoney"));
		OrderDetailActivity detail = detail(paid, "1");
		waitForText(detail, "待接单");
		click(detail, R.id.text_cancel);
		// Gives the click's asynchronous work time to run before next() looks for the started
		// activity.
		sleep(300);
		idle();
		CancelOrderActivity cancel = next(detail, CancelOrderActivity.class);
		// The form starts with the member's phone filled in.
		assertEquals(phone, ((TextView) view(cancel, R.id.edit_mobile)).getText().toString());
		click(cancel, R.id.ll_commit);
		waitForToast("请填写取消订单原因");
		type(cancel, R.id.edit_context, "买错了");
		// A seven-digit number must be refused.
		type(cancel, R.id.edit_mobile, "1390000");
		click(cancel, R.id.ll_commit);
		waitForToast("非法手机号");
		type(cancel, R.id.edit_mobile, phone);
		// "取消成功" was already toasted by the unpaid cancel above; without the reset, waitForToast
		// could match that old toast.
		ShadowToast.reset();
		click(cancel, R.id.ll_commit);
		waitForToast("取消成功");
		assertTrue(cancel.isFinishing());
		// Both the form and the detail it came from close on success.
		assertTrue(detail.isFinishing());
		assertEquals("6", server().order(paid).getString("userStatus"));
		assertEquals("买错了", server().order(paid).getString("cancelReason"));
		assertEquals("100.00", server().member(phone).getString("cmoney"));
	}

	/** J28: remind the shop to take and to send the order, then confirm receipt; the state follows. */
	@Test
	public void remindsAndConfirmsReceipt() {
		String phone = "13900009003";
		signInNew(phone);
		String t = server().placeOrder(phone, PRODUCT, 1, true);
		MyOrderActivity list = openFromMine(R.id.text_order, MyOrderActivity.class);
		waitForText(list, "商家待接单");
		// The reminder button on the list row, before the shop has accepted.
		row(list, t).findViewById(R.id.text_jxdj).performClick();
		waitForToast("提醒接单成功");
		server().acceptOrder(t);
		// The detail takes its status from the intent extra, so after each server step a new
		// detail is opened with the matching status.
		OrderDetailActivity detail = detail(t, "2");
		waitForText(detail, "待发货");
		click(detail, R.id.text_warn_send);
		waitForToast("提醒发货成功");
		server().dispatch(t, null, null);
		server().courierAccept(t);
		server().pickUp(t);
		detail = detail(t, "3");
		waitForText(detail, "配送中");
		click(detail, R.id.text_receiving);
		waitForToast("收货成功");
		assertTrue(detail.isFinishing());
		assertEquals("4", server().order(t).getString("userStatus"));
		// Confirming receipt sets userStatus 4 on the order and 5 on its shipping record.
		assertEquals("5", server().order(t).getJSONObject("shipping").getString("status"));
		// A new list, because the first one loaded before the receipt.
		list = openFromMine(R.id.text_order, MyOrderActivity.class);
		waitForText(list, "待评价");
	}

	/** J29: a received order waits for its review: stars, like, text; the review then shows for the goods and the shop. */
	@Test
	public void reviewsAFinishedOrder() {
		String phone = "13900009004";
		signInNew(phone);
		String t = received(phone);
		WaitEvaluatedActivity wait = openFromMine(R.id.text_wait_evaluated, WaitEvaluatedActivity.class);
		waitForText(wait, "订单编号  " + t);
		row(wait, t).findViewById(R.id.text_evaluate).performClick();
		AddEvaluatedActivity add = next(wait, AddEvaluatedActivity.class);
		assertTrue(screen(add).contains(t));
		// An empty review is refused before anything is sent.
		click(add, R.id.ll_submit);
		waitForToast("评论内容不能为空");
		((RatingBar) view(add, R.id.app_ratingbar)).setRating(5);
		click(add, R.id.text_praise);
		type(add, R.id.text_context, "番茄炒蛋饭很下饭 " + t);
		click(add, R.id.ll_submit);
		waitForToast("评价成功");
		assertTrue(add.isFinishing());
		assertEquals("5", server().order(t).getString("userStatus"));
		// The newest reviews row must join up as order|grade|praise, i.e. t|5|1 from the five
		// stars and the praise click.
		JSONObject review = server().table("reviews").get(server().table("reviews").size() - 1);
		assertEquals(t + "|5|1", review.getString("titles") + "|" + review.getString("grade") + "|" + review.getString("is_raise"));
		// The extras imitate how the app opens the goods reviews; row() waits for the review text
		// and throws if it never shows, so the call is the check.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EvaluateGoodsActivity.class).putExtra("goodsId", "8")
				.putExtra("rate", "100%").putExtra("goodsName", "番茄炒蛋饭").putExtra("dianping_score", "4.0");
		Activity goods = Robolectric.buildActivity(EvaluateGoodsActivity.class, i).setup().get();
		row(goods, "番茄炒蛋饭很下饭 " + t);
		i = new Intent(RuntimeEnvironment.getApplication(), EvaluateShopActivity.class).putExtra("shop_id", "5")
				.putExtra("allCount", "1").putExtra("badCount", "0").putExtra("goodCount", "1").putExtra("score", "4.0")
				.putExtra("goodRate", "1");
		Activity shop = Robolectric.buildActivity(EvaluateShopActivity.class, i).setup().get();
		row(shop, "番茄炒蛋饭很下饭 " + t);
	}

	/** J30: the push opens DialogActivity, which walks the unrated deliveries; the old dialog takes the extra "json". */
	@Test
	public void ratesDeliveries() {
		String phone = "13900009005";
		signInNew(phone);
		// Two received orders make the dialog count "1/2" then "2/2"; which comes first is not
		// fixed, so the first shown title is read back.
		String first = received(phone), second = received(phone);
		Activity dialog = pushed();
		waitForText(dialog, "1/2");
		String shown = ((TextView) view(dialog, R.id.pinglun_tv)).getText().toString();
		click(dialog, R.id.app_txt_ok);
		waitForToast("请为配送进行评价");
		// Back is refused while the shown delivery has no rating.
		dialog.onBackPressed();
		waitForToast("请先对配送进行评价，谢谢");
		assertFalse(dialog.isFinishing());
		((RatingBar) view(dialog, R.id.app_ratingbar)).setRating(5);
		click(dialog, R.id.app_txt_ok);
		waitForText(dialog, "2/2");
		// Whichever order came first, the second page must show the other one.
		String other = shown.equals(first) ? second : first;
		assertEquals(other, ((TextView) view(dialog, R.id.pinglun_tv)).getText().toString());
		// The second delivery is cancelled, not rated, yet the server is expected to store 4 for
		// it.
		click(dialog, R.id.app_txt_cancel);
		assertTrue(dialog.isFinishing());
		waitForGrade(shown, "5");
		waitForGrade(other, "4");

		String third = received(phone);
		// The old privilege dialog gets a JsonDatas in the extra "json" that carries only the
		// order id.
		JsonDatas json = new JsonDatas();
		json.setOrderId(third);
		Intent old = new Intent(RuntimeEnvironment.getApplication(), com.sytaro.privilege.DialogActivity.class)
				.putExtra("json", json);
		Activity privilege = Robolectric.buildActivity(com.sytaro.privilege.DialogActivity.class, old).setup().get();
		assertTrue(screen(privilege).contains(third));
		((RatingBar) view(privilege, R.id.app_ratingbar)).setRating(3);
		click(privilege, R.id.qr_tv);
		waitForToast("评论成功");
		assertEquals("3", server().order(third).getString("shippingGrade"));
	}

	/** J31: from the order's details, agree to the policy and give the reason; the return then waits in TuiHuoActivity. */
	@Test
	public void requestsAReturn() {
		String phone = "13900009006";
		signInNew(phone);
		String t = server().placeOrder(phone, PRODUCT, 1, true);
		server().acceptOrder(t);
		OrderDetailActivity detail = detail(t, "2");
		waitForText(detail, "待发货");
		click(detail, R.id.text_refund);
		RefundPolicyActivity policy = next(detail, RefundPolicyActivity.class);
		assertTrue(screen(policy).contains("退货政策"));
		click(policy, R.id.ll_next);
		waitForToast("您还没有同意退换政策哦");
		// Ticking the policy box is what lets "下一步" through.
		click(policy, R.id.checkBox);
		click(policy, R.id.ll_next);
		RefundActivity refund = next(policy, RefundActivity.class);
		assertTrue(screen(refund).contains("退货原因"));
		assertEquals("李四", ((TextView) view(refund, R.id.edit_name)).getText().toString());
		click(refund, R.id.ll_commit);
		waitForToast("请输入退货原因");
		type(refund, R.id.edit_context, "不想要了");
		// Eleven digits, still refused as a phone number.
		type(refund, R.id.edit_mobile, "12345678901");
		click(refund, R.id.ll_commit);
		waitForToast("非法手机号码");
		type(refund, R.id.edit_mobile, phone);
		click(refund, R.id.ll_commit);
		waitForToast("申请成功");
		TuiHuoActivity returns = next(refund, TuiHuoActivity.class);
		waitForText(returns, "订单号  " + t);
		assertTrue(screen(returns).contains("不想要了"));
		// The newest returns row is the request just made, still at returnStatus 0.
		assertEquals("0", server().table("returns").get(server().table("returns").size() - 1).getString("returnStatus"));
	}

	/** J32: pending and decided returns on their two tabs, their order details; Back opens the mine tab. */
	@Test
	public void showsReturns() {
		String phone = "13900009007";
		signInNew(phone);
		// Three orders, each with a return asked for through the screens; the server then refunds
		// one and refuses another, leaving one pending.
		String pending = returned(phone, "坏了"), refunded = returned(phone, "少了"), refused = returned(phone, "晚了");
		server().decideReturn(refunded, true);
		server().decideReturn(refused, false);
		TuiHuoActivity returns = openFromMine(R.id.tv_tuihuoSearch, TuiHuoActivity.class);
		row(returns, "订单号  " + pending);
		// The pending tab shows only undecided returns.
		assertFalse(screen(returns).contains(refunded));
		row(returns, pending).performClick();
		OrderDetailActivity detail = next(returns, OrderDetailActivity.class);
		waitForText(detail, "审核中");
		assertTrue(screen(detail).contains("坏了"));
		click(returns, R.id.radio_tuihuoHistory);
		row(returns, refunded);
		// The history tab's shown list holds just the two decided returns.
		assertEquals(2, lists(returns.getWindow().getDecorView(), new ArrayList<AbsListView>()).get(0).getCount());
		assertTrue(textsOf(row(returns, refunded)).contains("退款成功"));
		assertTrue(textsOf(row(returns, refused)).contains("退款失败"));
		row(returns, refunded).performClick();
		detail = next(returns, OrderDetailActivity.class);
		waitForText(detail, "少了");
		assertTrue(screen(detail).contains("审核成功"));
		// Three paid orders take 100.00 down to 64.00; only the refunded return gives back 12.00,
		// so 76.00.
		assertEquals("76.00", server().member(phone).getString("cmoney"));
		// Back on the returns screen starts MainActivity with tag "5".
		returns.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
		Intent main = shadowOf(returns).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("5", main.getStringExtra("tag"));
	}

	/** Logged out, the order list asks to log in, and a push for rating closes at once; so does one with nothing to rate. */
	@Test
	public void gatesOnLogin() {
		// Blank id and token stand for a logged-out member.
		Constant.USER_ID = "";
		Constant.TOKEN = "";
		Activity list = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		assertTrue(ShadowDialog.getLatestDialog() instanceof HintLoginDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(screen(list).contains("暂无订单"));
		// Logged out, the pushed rating dialog finishes during setup.
		assertTrue(pushed().isFinishing());
		signInNew("13900009008");
		// Signed in but with nothing delivered, the dialog closes only after the server answers,
		// so it is polled up to 100 times.
		Activity dialog = pushed();
		for (int i = 0; i < 100 && !dialog.isFinishing(); i++) {
			idle();
			sleep(25);
		}
		assertTrue(dialog.isFinishing());
	}

	/** The server's refusals show their reason and change nothing: a second reminder, cancelling an accepted order. */
	@Test
	public void showsRefusals() {
		String phone = "13900009009";
		signInNew(phone);
		String t = server().placeOrder(phone, PRODUCT, 1, true);
		OrderDetailActivity detail = detail(t, "1");
		waitForText(detail, "待接单");
		click(detail, R.id.text_warn_jxdj);
		waitForToast("提醒接单成功");
		// A fresh detail, whose second reminder the server must refuse.
		detail = detail(t, "1");
		waitForText(detail, "待接单");
		click(detail, R.id.text_warn_jxdj);
		waitForToast("已提醒，请稍后再试");
		server().acceptOrder(t);
		MyOrderActivity list = openFromMine(R.id.text_order, MyOrderActivity.class);
		row(list, t).findViewById(R.id.text_cancel).performClick();
		waitForToast("该订单已不能取消");
		// After the shop accepted, the cancel is refused: the status stays 2 and the balance stays
		// 88.00.
		assertEquals("2", server().order(t).getString("userStatus"));
		assertEquals("88.00", server().member(phone).getString("cmoney"));
	}

	/** The details offer what the status allows: pay or cancel an unpaid order; no return for a gift order (7). */
	@Test
	public void offersWhatTheStatusAllows() {
		String phone = "13900009010";
		signInNew(phone);
		String t = server().placeOrder(phone, PRODUCT, 1, false);
		// Status "0" is given for an unpaid order: pay and cancel show, refund and receipt do not.
		OrderDetailActivity detail = detail(t, "0");
		waitForText(detail, "待付款");
		assertTrue(view(detail, R.id.text_pay).isShown());
		assertTrue(view(detail, R.id.text_cancel).isShown());
		assertFalse(view(detail, R.id.text_refund).isShown());
		assertFalse(view(detail, R.id.text_receiving).isShown());
		// The same order opened with status "7" shows a send reminder but neither refund nor
		// cancel, so the buttons follow the extra.
		detail = detail(t, "7");
		waitForText(detail, "待发货");
		assertTrue(view(detail, R.id.text_warn_send).isShown());
		assertFalse(view(detail, R.id.text_refund).isShown());
		assertFalse(view(detail, R.id.text_cancel).isShown());
	}

	/** The cancel and return forms want a name and a phone too. */
	@Test
	public void formsWantNameAndPhone() {
		// The forms are opened straight, with only an order id; the reason is typed first so that
		// the name and phone checks are reached.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class).putExtra("titles", "1");
		Activity cancel = Robolectric.buildActivity(CancelOrderActivity.class, i).setup().get();
		type(cancel, R.id.edit_context, "买错了");
		click(cancel, R.id.ll_commit);
		waitForToast("请填写您的姓名");
		type(cancel, R.id.edit_name, "李四");
		click(cancel, R.id.ll_commit);
		waitForToast("请填写您的手机号码");
		i = new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class).putExtra("orderId", "1");
		Activity refund = Robolectric.buildActivity(RefundActivity.class, i).setup().get();
		type(refund, R.id.edit_context, "坏了");
		click(refund, R.id.ll_commit);
		waitForToast("请输入您的姓名");
		type(refund, R.id.edit_name, "李四");
		click(refund, R.id.ll_commit);
		waitForToast("请输入您的手机号码");
	}

	/** J27 from the list, with no order detail opened since the app started: the reason form closes after "取消成功". */
	@Test
	public void cancelsAPaidOrderFromTheList() {
		// Clears the static detail reference, so the cancel form runs with no detail screen
		// recorded.
		OrderDetailActivity.orderDetailActivity = null;
		String phone = "13900009012";
		signInNew(phone);
		String paid = server().placeOrder(phone, PRODUCT, 1, true);
		MyOrderActivity list = openFromMine(R.id.text_order, MyOrderActivity.class);
		waitForText(list, paid);
		row(list, paid).findViewById(R.id.text_cancel).performClick();
		// The list starts the form only after a server answer, so the test polls for the start
		// before next() reads it.
		for (int i = 0; i < 200 && shadowOf(list).peekNextStartedActivity() == null; i++) {
			idle();
			sleep(25);
		}
		CancelOrderActivity cancel = next(list, CancelOrderActivity.class);
		type(cancel, R.id.edit_context, "买错了");
		type(cancel, R.id.edit_name, "王五");
		type(cancel, R.id.edit_mobile, phone);
		click(cancel, R.id.ll_commit);
		waitForToast("取消成功");
		assertTrue(cancel.isFinishing());
		assertEquals("6", server().order(paid).getString("userStatus"));
	}

	// ---- helpers

	/** jpush/DialogActivity started as the push receiver starts it. */
	private static Activity pushed() {
		// The NEW_TASK flag matches a start made from outside an activity.
		Intent push = new Intent(RuntimeEnvironment.getApplication(), com.sytaro.jpush.DialogActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return Robolectric.buildActivity(com.sytaro.jpush.DialogActivity.class, push).setup().get();
	}

	private static ShopServer server() {
		return ShopServer.get();
	}

	/** Opens the mine tab of MainActivity and clicks one of its shortcuts. */
	private static <T extends Activity> T openFromMine(int id, Class<T> cls) {
		MainActivity main = startMain().get();
		click(main, R.id.text_tab_five);
		click(main, id);
		return next(main, cls);
	}

	/** OrderDetailActivity as the order list opens it. */
	private static OrderDetailActivity detail(String titles, String status) {
		// shop_id is fixed at "5", the shop of PRODUCT; the status given by the caller decides the
		// buttons shown.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", titles)
				.putExtra("status", status).putExtra("shop_id", "5");
		return Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
	}

	/** A paid order the courier delivered and the member confirmed (awaiting review). */
	private static String received(String phone) {
		// Runs the server steps in the order the courier flow needs, from placing the order to
		// delivery.
		String t = server().placeOrder(phone, PRODUCT, 1, true);
		server().acceptOrder(t);
		server().dispatch(t, null, null);
		server().courierAccept(t);
		server().pickUp(t);
		server().deliver(t);
		// Sets the status that a confirmed receipt leaves (4, as remindsAndConfirmsReceipt checks)
		// straight on the server row.
		server().order(t).put("userStatus", "4");
		return t;
	}

	/** A delivered order with a return request pending. */
	private static String returned(String phone, String reason) {
		// Goes through the policy and refund screens so the request is made the same way as in
		// requestsAReturn.
		String t = server().placeOrder(phone, PRODUCT, 1, true);
		server().acceptOrder(t);
		OrderDetailActivity detail = detail(t, "2");
		waitForText(detail, "待发货");
		click(detail, R.id.text_refund);
		RefundPolicyActivity policy = next(detail, RefundPolicyActivity.class);
		click(policy, R.id.checkBox);
		click(policy, R.id.ll_next);
		RefundActivity refund = next(policy, RefundActivity.class);
		type(refund, R.id.edit_context, reason);
		// A previous call may have toasted "申请成功" already; the reset makes the wait match this
		// request's toast.
		ShadowToast.reset();
		click(refund, R.id.ll_commit);
		waitForToast("申请成功");
		return t;
	}

	/**
	 * The grade is sent after the dialog's click, so it is polled up to 200 times at 25 ms before
	 * the final check.
	 */
	private static void waitForGrade(String titles, String grade) {
		for (int i = 0; i < 200 && !grade.equals(server().order(titles).getString("shippingGrade")); i++) {
			idle();
			sleep(25);
		}
		assertEquals(grade, server().order(titles).getString("shippingGrade"));
	}

	/** The list row that shows the text, scrolling the lists on screen to it (waits for the server's answer). */
	protected static View row(Activity activity, String text) {
		// Each try idles, looks for a shown view with the text, then scrolls each shown list
		// through its positions until one shows it.
		for (int n = 0; n < 200; n++) {
			idle();
			View v = findShowing(activity.getWindow().getDecorView(), text);
			for (AbsListView list : lists(activity.getWindow().getDecorView(), new ArrayList<AbsListView>())) {
				for (int p = 0; v == null && p < list.getCount(); p++) {
					// Selecting a position and then measuring and laying out the list at its
					// current size makes it build the row views there, so findShowing can see
					// them.
					list.setSelection(p);
					list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
							View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
					list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
					v = findShowing(list, text);
				}
			}
			if (v != null) {
				// Climbs from the matching view to the list's direct child, which is the whole row
				// that callers click or search.
				while (!(v.getParent() instanceof AbsListView)) {
					v = (View) v.getParent();
				}
				return v;
			}
			sleep(25);
		}
		// About 200 tries with a 25 ms sleep each, at least 5 s, before giving up with the screen
		// text in the message.
		throw new AssertionError("\"" + text + "\" never showed; screen: " + screen(activity));
	}

	/**
	 * A shown AbsListView is added without looking inside it, so lists nested in a list are not
	 * collected; hidden lists are skipped, but their children are searched.
	 */
	private static List<AbsListView> lists(View view, List<AbsListView> found) {
		if (view instanceof AbsListView && view.isShown()) {
			found.add((AbsListView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				lists(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	/**
	 * Joins the texts of the visible TextViews under the view, each followed by " | ", e.g. "退款成功
	 * | ".
	 */
	private static String textsOf(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// Any view that is not VISIBLE is skipped with its whole subtree, so hidden status labels
		// don't show up in the text.
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
			sb.append(((TextView) view).getText()).append(" | ");
		} else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
