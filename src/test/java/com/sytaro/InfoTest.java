/*
 * Robolectric tests that drive the fifth tab, settings, help, message, feedback, rating and
 * bank-card screens against the in-process ShopServer, then read its tables to check what was
 * stored. Login state lives in the static Constant.USER_ID and Constant.TOKEN, so a test that
 * needs to be signed out clears both first. ShopServer's tables are shared between tests, so a
 * test that empties one puts the rows back in a finally block. Offline cases come from clearing
 * the active network in the shadowed ConnectivityManager before the screen is built.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.sytaro.bankcard.AddBankCardActivity;
import com.sytaro.common.Constant;
import com.sytaro.jpush.JsonDatas;
import com.sytaro.login.LoginActivity;
import com.sytaro.main.MainActivity;
import com.sytaro.mine.HelpActivity;
import com.sytaro.mine.LookHelpActivity;
import com.sytaro.mine.MessageActivity;
import com.sytaro.privilege.DialogActivity;
import com.sytaro.setting.AboutActivity;
import com.sytaro.setting.FeedbackActivity;
import com.sytaro.setting.SettingActivity;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.ServiceDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** Messages, help and the service call, feedback, version and update, the bank-card screen. */
public class InfoTest extends AppTestBase {

	/** J41: the Five tab's "ll_message" opens the message centre with the server's messages, newest first. */
	@Test
	public void messagesShowFromTheFiveTab() {
		// A fresh member is signed in first, because a signed-out click only shows the login hint
		// (see the next test).
		signInNew("13900001101");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		fiveTab(main).findViewById(R.id.ll_message).performClick();
		MessageActivity messages = next(main, MessageActivity.class);
		waitForText(messages, "雨天配送时间可能延长，敬请谅解。");
		String shown = screen(messages);
		// The whole screen text is the failure message, so a failed order check prints what was
		// actually shown.
		assertTrue(shown, shown.contains("消息中心") && shown.indexOf("配送通知") < shown.indexOf("欢迎使用"));
		// No network-anomaly toast means the message fetch itself succeeded.
		assertFalse(ShadowToast.showedToast(messages.getString(R.string.network_anomaly)));
	}

	/** Without a login the message centre stays shut: the login hint shows and leads to LoginActivity. */
	@Test
	public void messagesAskForALoginFirst() {
		// Both static fields are cleared so the app treats the user as signed out.
		Constant.USER_ID = "";
		Constant.TOKEN = "";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		fiveTab(main).findViewById(R.id.ll_message).performClick();
		// Nothing may be started before the hint's OK button is pressed.
		assertNull(shadowOf(main).getNextStartedActivity());
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint instanceof HintLoginDialog);
		hint.findViewById(R.id.text_ok).performClick();
		next(main, LoginActivity.class);
	}

	/**
	 * Empties the shared messages table and keeps a copy so the finally block restores the rows
	 * for later tests, even when an assertion fails.
	 */
	@Test
	public void anEmptyMessageListSaysSo() {
		List<JSONObject> table = ShopServer.get().table("messages");
		List<JSONObject> kept = new ArrayList<JSONObject>(table);
		// Cleared in place rather than replaced, so the same list object is refilled afterwards.
		table.clear();
		try {
			signInNew("13900001101");
			MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
			waitForText(messages, "暂无消息");
			// A count of zero shows that the empty-state text is not sitting over leftover rows.
			assertEquals(0, ((ListView) view(messages, R.id.listView)).getCount());
		} finally {
			table.addAll(kept);
		}
	}

	/** J42: help topics from the Five tab, one topic's text, then the service call from the help screen. */
	@Test
	public void helpTopicsAndTheServiceCall() {
		// Signed out on purpose, since help and the service call must work without a login.
		Constant.USER_ID = "";
		Constant.TOKEN = "";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		fiveTab(main).findViewById(R.id.ll_help).performClick();
		HelpActivity help = next(main, HelpActivity.class);
		waitForText(help, "如何申请退款");
		ListView topics = view(help, R.id.listView);
		// Builds the row for position 1, the second topic, straight from the adapter and clicks
		// it.
		topics.getAdapter().getView(1, null, topics).performClick();
		LookHelpActivity look = next(help, LookHelpActivity.class);
		waitForText(look, "在订单详情中点击申请退款，填写原因后提交，等待商家审核。");
		assertTrue(screen(look).contains("帮助详情"));

		// Back on the help screen: first the dialog is cancelled, then it is reopened and
		// confirmed.
		click(help, R.id.tv_service);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ServiceDialog);
		assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.text_message)).getText().toString());
		dialog.findViewById(R.id.text_cancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancelling must not start the dialer.
		assertNull(shadowOf(help).getNextStartedActivity());
		click(help, R.id.tv_service);
		assertCallsTheService(help);
	}

	/** The Five tab's "ll_service" calls the same number. */
	@Test
	public void theFiveTabCallsTheService() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		fiveTab(main).findViewById(R.id.ll_service).performClick();
		assertCallsTheService(main);
	}

	/** Without a network the help screen says so. */
	@Test
	public void helpWithoutANetworkSaysSo() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline to the screen.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(HelpActivity.class).setup();
		assertTrue(ShadowToast.showedToast("网络连接失败"));
	}

	/** J43: Settings' "ll_feedback", typed text, submit: the server keeps it and "反馈成功" shows; an empty one is refused. */
	@Test
	public void feedbackIsSent() {
		signInNew("13900001102");
		SettingActivity setting = settingFromTheFiveTab();
		click(setting, R.id.ll_feedback);
		FeedbackActivity feedback = next(setting, FeedbackActivity.class);
		assertTrue(screen(feedback).contains("意见反馈"));
		// An empty submit comes first: it must only toast and leave the screen open.
		click(feedback, R.id.ll_submit);
		waitForToast("请输入反馈内容");
		assertFalse(feedback.isFinishing());
		type(feedback, R.id.et_editor, "配送很快，谢谢");
		click(feedback, R.id.ll_submit);
		waitForToast("反馈成功");
		assertTrue(feedback.isFinishing());
		// The newest feedback row is the one just sent, and its customer_id must equal the
		// member's cuserid.
		JSONObject kept = last(ShopServer.get().table("feedback"));
		assertEquals("配送很快，谢谢", kept.getString("message"));
		assertEquals(ShopServer.get().member("13900001102").getString("cuserid"), kept.getString("customer_id"));
	}

	/** Without a login feedback is not sent: the login hint shows. */
	@Test
	public void feedbackAsksForALoginFirst() {
		Constant.USER_ID = "";
		Constant.TOKEN = "";
		// The row count is taken beforehand to prove that the refused submit adds nothing.
		int before = ShopServer.get().table("feedback").size();
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		type(feedback, R.id.et_editor, "你好");
		click(feedback, R.id.ll_submit);
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint instanceof HintLoginDialog);
		hint.findViewById(R.id.text_ok).performClick();
		next(feedback, LoginActivity.class);
		assertEquals(before, ShopServer.get().table("feedback").size());
	}

	/** J44: Settings and About show the version; the update check answers "没有更新". */
	@Test
	public void versionAndUpdateCheck() {
		SettingActivity setting = settingFromTheFiveTab();
		assertEquals("版本1.0", ((TextView) view(setting, R.id.text_version)).getText().toString());
		click(setting, R.id.layout_update);
		waitForToast("没有更新");
		click(setting, R.id.layout_about);
		AboutActivity about = next(setting, AboutActivity.class);
		String shown = screen(about);
		assertTrue(shown, shown.contains("关于软件") && shown.contains("版本号 1.0"));
	}

	/** J46: the bank-card screen opens with its title. */
	@Test
	public void bankCardScreenOpens() {
		Activity card = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
		assertTrue(screen(card).contains("添加银行卡"));
	}

	/** J30, J43: offline, rating a delivery and sending feedback fail without a crash: the rating closes, the feedback stays. */
	@Test
	public void ratingAndFeedbackOffline() {
		signInNew("13900001103");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// The rating screen reads a JsonDatas carrying the order id from the "json" extra.
		JsonDatas order = new JsonDatas();
		order.setOrderId("201605011200001");
		Intent rate = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class).putExtra("json", order);
		DialogActivity rating = Robolectric.buildActivity(DialogActivity.class, rate).setup().get();
		// Offline, confirming the rating still closes the screen, while the feedback screen below
		// stays open.
		click(rating, R.id.qr_tg);
		assertTrue(rating.isFinishing());
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		type(feedback, R.id.et_editor, "配送很快");
		click(feedback, R.id.ll_submit);
		assertFalse(feedback.isFinishing());
	}

	/**
	 * findFragmentByTag returns null when no fragment has that tag, so this throws if the tab
	 * click did not attach "tab4".
	 */
	private static View fiveTab(MainActivity main) {
		click(main, R.id.text_tab_five);
		return main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
	}

	/**
	 * Builds a new MainActivity on each call, so earlier tab state does not carry over.
	 */
	private static SettingActivity settingFromTheFiveTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		fiveTab(main).findViewById(R.id.text_setting).performClick();
		return next(main, SettingActivity.class);
	}

	/** "呼叫" in the shown ServiceDialog hands the number to the dialer. */
	private static void assertCallsTheService(Activity from) {
		// Precondition: the latest dialog is a ServiceDialog that is still open.
		ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
		// Null when nothing was started, which makes the next line throw instead of failing an
		// assertion.
		Intent call = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
	}

	/**
	 * The list must not be empty; size 0 gives index -1 and throws.
	 */
	private static JSONObject last(List<JSONObject> rows) {
		return rows.get(rows.size() - 1);
	}
}
