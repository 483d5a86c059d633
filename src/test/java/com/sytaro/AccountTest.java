/*
 * Runs the account flows end to end on Robolectric: each test clicks and types through the real
 * activities, then checks the result both on screen and in the records that ShopServer.get()
 * returns. loggedOut resets the static login fields in Constant before every test. Tests that need
 * a member create one with signInNew or addMember on a phone number that no other test uses.
 * Replies arrive asynchronously, so the polling helpers here idle the main looper and sleep in 25
 * ms steps, up to 200 times.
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
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;

import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.address.EditAddressActivity;
import com.sytaro.address.ReceivingAddressActivity;
import com.sytaro.common.Constant;
import com.sytaro.common.Urls;
import com.sytaro.login.ForgetActivity;
import com.sytaro.login.LoginActivity;
import com.sytaro.login.RegisterActivity;
import com.sytaro.login.RelationActivity;
import com.sytaro.main.FiveFragment;
import com.sytaro.main.MainActivity;
import com.sytaro.mine.EditUserActivity;
import com.sytaro.mine.MyOrderActivity;
import com.sytaro.mine.UserInfoActivity;
import com.sytaro.setting.SettingActivity;
import com.sytaro.views.HintLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

import shopserver.ShopServer;

/** The member's account: log in, third-party log in, register, reset password, log out, profile, avatar, mine tab. */
public class AccountTest extends AppTestBase {

	/**
	 * Constant holds the login in static fields, so without this reset a login would carry over
	 * from one test into the next; IS_VALID is restored because one test expects it to turn false.
	 */
	@Before
	public void loggedOut() {
		Constant.USER_ID = "";
		Constant.TOKEN = "";
		Constant.IS_VALID = true;
	}

	/** J3: from the mine tab's header to LoginActivity; the mine tab then shows the member. */
	@Test
	public void logInShowsTheMemberOnTheMineTab() {
		String phone = "13900006001";
		// Adds the member only when it is absent, so the test also passes when the server already
		// holds this record.
		if (ShopServer.get().member(phone) == null) {
			ShopServer.get().addMember(phone, "123456", "100.00", "500");
		}
		MainActivity main = startMain().get();
		click(main, R.id.text_tab_five);
		click(main, R.id.ll_userinfo);
		LoginActivity login = next(main, LoginActivity.class);
		// A ten-digit number must be refused with the invalid-number toast.
		type(login, R.id.edit_mobile, "1390000600");
		type(login, R.id.edit_password, "123456");
		click(login, R.id.btn_login);
		shown("非法手机号");
		type(login, R.id.edit_mobile, phone);
		// An existing number with a wrong password must get the wrong-credentials toast.
		type(login, R.id.edit_password, "654321");
		click(login, R.id.btn_login);
		shown("手机号或密码错误");
		type(login, R.id.edit_password, "123456");
		click(login, R.id.btn_login);
		shown("登录成功");
		assertTrue(login.isFinishing());
		JSONObject m = ShopServer.get().member(phone);
		// The login is persisted in the save_Login preferences under USER_ID and TOKEN, and both
		// must match the server's cuserid and token.
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("save_Login", Context.MODE_PRIVATE);
		assertEquals(m.getString("cuserid"), saved.getString("USER_ID", ""));
		assertEquals(m.getString("token"), saved.getString("TOKEN", ""));
		waitForText(main, phone);
		// The balance given to addMember, 100.00, must appear on the mine tab.
		assertTrue(screen(main).contains("￥100.00 | "));
	}

	/** J4: a new QQ user binds a phone with an SMS code; the next QQ sign-in logs straight in. */
	@Test
	public void thirdPartyLogInBindsAPhone() {
		String phone = "13900006004";
		// The sign-in takes the platform user id, nickname and icon from these properties;
		// clearing the user in finally lets later sign-ins find no user.
		System.setProperty("ehome.thirdlogin.user", "qq-i6-1");
		System.setProperty("ehome.thirdlogin.name", "小明");
		System.setProperty("ehome.thirdlogin.icon", "http://q.example/1.png");
		try {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			click(login, R.id.image_qq);
			// A first-time platform user still gets the success toast, but then has to bind a
			// phone in RelationActivity.
			shown("登录成功");
			assertTrue(login.isFinishing());
			RelationActivity relation = next(login, RelationActivity.class);
			type(relation, R.id.edit_mobile, phone);
			click(relation, R.id.btn_code);
			type(relation, R.id.edit_code, "1");
			// A deliberately wrong code must be refused, and the button is clicked again until the
			// code request's reply has arrived.
			clickUntilToast(relation, R.id.ll_submit, "验证码不正确");
			// smsCode reads the code the server issued for this phone.
			type(relation, R.id.edit_code, ShopServer.get().smsCode(phone));
			click(relation, R.id.ll_submit);
			shown("绑定成功");
			assertTrue(relation.isFinishing());
			JSONObject m = ShopServer.get().member(phone);
			// Binding stores the platform nickname as the member's name.
			assertEquals("小明", m.getString("ctname"));
			assertEquals(m.getString("cuserid"), Constant.USER_ID);
			assertEquals(m.getString("token"), Constant.TOKEN);

			// Second round: the same platform user signs in on a fresh login screen.
			loggedOut();
			ShadowToast.reset();
			login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			click(login, R.id.image_qq);
			shown("登录成功");
			assertTrue(login.isFinishing());
			// No activity is started this time, because the bound user logs straight in.
			assertNull(shadowOf(login).getNextStartedActivity());
			assertEquals(ShopServer.get().member(phone).getString("token"), Constant.TOKEN);
			assertEquals(m.getString("cuserid"), Constant.USER_ID);
		} finally {
			System.clearProperty("ehome.thirdlogin.user");
		}
	}

	/** With no platform user the sign-in is cancelled: nothing is sent, nobody is logged in. */
	@Test
	public void cancelledThirdPartySignInStaysLoggedOut() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.image_weixin);
		// Gives any background sign-in 200 ms to act before the checks that nothing changed.
		sleep(200);
		idle();
		assertFalse(login.isFinishing());
		assertEquals("", Constant.USER_ID);
	}

	/** J5: from the login screen's "register" to a new member who is logged in. */
	@Test
	public void registerWithAnSmsCode() {
		String phone = "13900006005";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.text_register);
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, R.id.edit_mobile, phone);
		click(register, R.id.btn_code);
		type(register, R.id.edit_code, "1");
		type(register, R.id.edit_password, "abc123");
		type(register, R.id.edit_repeat_password, "abc123");
		clickUntilToast(register, R.id.btn_register, "验证码不正确");
		type(register, R.id.edit_code, ShopServer.get().smsCode(phone));
		click(register, R.id.btn_register);
		shown("注册成功");
		assertTrue(register.isFinishing());
		// Registration ends on MainActivity with the new member logged in.
		next(register, MainActivity.class);
		JSONObject m = ShopServer.get().member(phone);
		// The server keeps the password as it was typed, under cpass.
		assertEquals("abc123", m.getString("cpass"));
		assertEquals(m.getString("cuserid"), Constant.USER_ID);
		assertEquals(m.getString("token"), Constant.TOKEN);
	}

	/** The password rules of register and reset are checked before anything is sent. */
	@Test
	public void passwordRulesOfRegisterAndReset() {
		String phone = "13900006015";
		ShopServer.get().addMember(phone, "123456", "0.00", "0");
		// Both screens run the same checks on the same view ids: register uses a new number and
		// reset uses an existing one.
		Activity[] screens = { Robolectric.buildActivity(RegisterActivity.class).setup().get(),
				Robolectric.buildActivity(ForgetActivity.class).setup().get() };
		String[] phones = { "13900006016", phone };
		for (int i = 0; i < screens.length; i++) {
			Activity a = screens[i];
			type(a, R.id.edit_mobile, phones[i]);
			click(a, R.id.btn_register);
			// Submitting before requesting a code is refused outright.
			assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
			click(a, R.id.btn_code);
			type(a, R.id.edit_code, "1");
			clickUntilToast(a, R.id.btn_register, "验证码不正确");
			type(a, R.id.edit_code, ShopServer.get().smsCode(phones[i]));
			// A five-character password must fail the format check.
			type(a, R.id.edit_password, "12345");
			click(a, R.id.btn_register);
			assertEquals("密码格式有误", ShadowToast.getTextOfLatestToast());
			// A repeat that does not match must be refused, and the screen must stay open.
			type(a, R.id.edit_password, "123457");
			type(a, R.id.edit_repeat_password, "123458");
			click(a, R.id.btn_register);
			assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
			assertFalse(a.isFinishing());
		}
		// Nothing reached the server: there is no new member, and the existing password is
		// unchanged.
		assertNull(ShopServer.get().member("13900006016"));
		assertEquals("123456", ShopServer.get().member(phone).getString("cpass"));
	}

	/** J6: a forgotten password is reset with an SMS code; then only the new one logs in. */
	@Test
	public void resetAForgottenPassword() {
		String phone = "13900006006";
		ShopServer.get().addMember(phone, "123456", "0.00", "0");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.text_forget);
		ForgetActivity forget = next(login, ForgetActivity.class);
		type(forget, R.id.edit_mobile, phone);
		click(forget, R.id.btn_code);
		type(forget, R.id.edit_code, "1");
		type(forget, R.id.edit_password, "new456");
		type(forget, R.id.edit_repeat_password, "new456");
		clickUntilToast(forget, R.id.btn_register, "验证码不正确");
		type(forget, R.id.edit_code, ShopServer.get().smsCode(phone));
		click(forget, R.id.btn_register);
		shown("修改成功");
		next(forget, MainActivity.class);
		// A reset also logs the member in with the server's current token.
		assertEquals(ShopServer.get().member(phone).getString("token"), Constant.TOKEN);

		loggedOut();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edit_mobile, phone);
		type(login, R.id.edit_password, "123456");
		click(login, R.id.btn_login);
		shown("手机号或密码错误");
		type(login, R.id.edit_password, "new456");
		click(login, R.id.btn_login);
		shown("登录成功");
	}

	/** J7: the mine tab's settings, "退出", the confirm dialog; the saved login is gone and the home tab shows. */
	@Test
	public void logOutFromSettings() {
		String phone = "13900006007";
		signInNew(phone);
		MainActivity main = startMain().get();
		click(main, R.id.text_tab_five);
		waitForText(main, phone);
		click(main, R.id.text_setting);
		SettingActivity setting = next(main, SettingActivity.class);
		assertEquals("退出", ((android.widget.TextView) view(setting, R.id.btn_exit)).getText().toString());
		click(setting, R.id.btn_exit);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel in the confirm dialog leaves the settings screen open.
		dialog.findViewById(R.id.text_cancel).performClick();
		assertFalse(setting.isFinishing());
		click(setting, R.id.btn_exit);
		ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
		// Logging out must clear both the in-memory user id and the saved preferences.
		idle();
		assertEquals("", Constant.USER_ID);
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("save_Login", Context.MODE_PRIVATE);
		assertEquals("", saved.getString("USER_ID", ""));
		waitForText(main, "登录/注册");
		// After logout the app returns to MainActivity, showing its home fragment.
		MainActivity home = next(setting, MainActivity.class);
		assertEquals("OneFragment", GuideTest.shownFragment(home));
		// The server-side token is cleared asynchronously, so the test polls for up to 200 × 25 ms
		// until it is empty.
		for (int i = 0; i < 200 && ShopServer.get().member(phone).getString("token").length() > 0; i++) {
			sleep(25);
		}
		assertEquals("", ShopServer.get().member(phone).getString("token"));
	}

	/** J7: "退出" on the profile closes every screen through MyActivityManager; the login stays. */
	@Test
	public void quitFromProfileClosesEveryScreen() {
		signInNew("13900006017");
		MainActivity main = startMain().get();
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		loaded();
		click(info, R.id.ll_exit);
		ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
		// Quitting finishes both the profile screen and the main screen but leaves USER_ID set.
		assertTrue(info.isFinishing());
		assertTrue(main.isFinishing());
		assertFalse("".equals(Constant.USER_ID));
	}

	/** J8: the profile from the mine tab; name, age and sex changed through EditUserActivity. */
	@Test
	public void editNameAgeAndSex() {
		String phone = "13900006008";
		signInNew(phone);
		MainActivity main = startMain().get();
		click(main, R.id.text_tab_five);
		waitForText(main, phone);
		click(main, R.id.ll_userinfo);
		ActivityController<UserInfoActivity> info = open(main, UserInfoActivity.class);
		loaded();
		// null marks the sex row, which takes a radio click instead of typed text.
		String[] values = { "王五", "30", null };
		int[] rows = { R.id.ll_name, R.id.ll_age, R.id.ll_sex };
		for (int i = 0; i < rows.length; i++) {
			click(info.get(), rows[i]);
			EditUserActivity edit = next(info.get(), EditUserActivity.class);
			click(edit, R.id.text_right);
			// Saving while the field is still empty must raise that row's own prompt.
			assertEquals(new String[] { "请输入姓名", "请输入年龄", "请选择性别" }[i], ShadowToast.getTextOfLatestToast());
			if (values[i] != null) {
				type(edit, R.id.edit_context, values[i]);
			} else {
				click(edit, R.id.radio_woman);
			}
			click(edit, R.id.text_right);
			shown("修改成功");
			assertTrue(edit.isFinishing());
			// Resetting keeps this row's success toast from satisfying the next row's shown check.
			ShadowToast.reset();
		}
		JSONObject m = ShopServer.get().member(phone);
		assertEquals("王五", m.getString("ctname"));
		assertEquals("30", m.getString("cage"));
		assertEquals("女", m.getString("csex"));
		// Running the activity through its lifecycle must bring the saved values onto the profile.
		info.pause().stop().restart().start().resume();
		waitForText(info.get(), "王五 | 30 | 女");
	}

	/** J9: PictureDialog, the gallery, the crop step, the upload; the profile then loads the new picture. */
	@Test
	public void changeTheAvatar() throws Exception {
		String phone = "13900006009";
		signInNew(phone);
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		loaded();
		click(info, R.id.ll_image);
		ShadowDialog.getLatestDialog().findViewById(R.id.text_local).performClick();
		// The gallery and crop steps run as activity results that are fed back through the shadow
		// activity.
		Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// The content of the picked file is irrelevant here; only its Uri must be passed on to the
		// crop intent.
		File picked = write("picked.png", new byte[] { 1, 2, 3 });
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(picked), crop.getData());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The crop output must be a real PNG, a 3 by 2 image here, because its bytes are compared
		// with what the server serves.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		byte[] cropped = png.toByteArray();
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		write(out.getPath(), cropped);
		// Pausing the loader holds its tasks, so the view's loading Uri stays readable until
		// resume.
		ImageLoader.getInstance().pause();
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
		shown("上传成功");
		String path = ShopServer.get().member(phone).getString("cpname");
		// The server stores the head picture under /upload/head/ with a .jpg name.
		assertTrue(path, path.startsWith("/upload/head/") && path.endsWith(".jpg"));
		// Fetching the stored path over HTTP must return exactly the uploaded bytes.
		assertTrue(Arrays.equals(cropped, fetch(Urls.BASE_URL + "edian_resources" + path)));
		String uri = Urls.BASE_URL + "edian_resources" + path;
		String shown = null;
		// Polls until the head view is loading a Uri that starts with the new picture's address.
		for (int i = 0; i < 200 && (shown == null || !shown.startsWith(uri)); i++) {
			idle();
			shown = ImageLoader.getInstance().getLoadingUriForView((android.widget.ImageView) view(info, R.id.image_head));
			sleep(25);
		}
		ImageLoader.getInstance().resume();
		assertTrue(uri + " not loading: " + shown, shown != null && shown.startsWith(uri));
	}

	/** J40: the mine tab's name (last 5 digits when unnamed), points and balance; the login gate of its entries. */
	@Test
	public void mineTabSummaryAndItsLoginGate() {
		MainActivity main = startMain().get();
		click(main, R.id.text_tab_five);
		// Logged out, the tab shows the login entry with zero points and a zero balance.
		assertTrue(screen(main).startsWith("登录/注册 | 充值 | 账户 | 订单 | 优惠券 | 0 | ￥0.00 | "));
		// The reset ensures the checks below see only the dialog that this click opens.
		ShadowDialog.reset();
		click(main, R.id.text_order);
		Dialog gate = ShadowDialog.getLatestDialog();
		assertTrue(gate instanceof HintLoginDialog);
		// The gate must prevent the order screen from starting.
		assertNull(shadowOf(main).getNextStartedActivity());
		gate.findViewById(R.id.text_ok).performClick();
		next(main, LoginActivity.class);

		String phone = "13900006040";
		signInNew(phone);
		main = startMain().get();
		click(main, R.id.text_tab_five);
		// An unnamed member is shown first by the last five digits of the phone number.
		waitForText(main, "06040 | " + phone);
		assertTrue(screen(main).contains("500 | ￥100.00"));
		ShadowDialog.reset();
		int[] gated = { R.id.text_recharge, R.id.text_account, R.id.text_order, R.id.tv_tuihuoSearch, R.id.text_coupon,
				R.id.text_wait_evaluated, R.id.ll_message, R.id.ll_my_address, R.id.ll_my_collect };
		String[] screens = { "RechargeActivity", "AccountActivity", "MyOrderActivity", "TuiHuoActivity", "CouponActivity",
				"WaitEvaluatedActivity", "MessageActivity", "ReceivingAddressActivity", "CollectActivity" };
		for (int i = 0; i < gated.length; i++) {
			click(main, gated[i]);
			Intent started = shadowOf(main).getNextStartedActivity();
			// Compares only the simple class name; the regex strips everything up to the last dot.
			assertEquals(screens[i], started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		}
		// Logged in, none of the entries opened a gate dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** A refused profile read marks the login invalid: the header then leads to LoginActivity. */
	@Test
	public void refusedProfileReadLeadsTheHeaderToLogin() {
		signInNew("13900006041");
		// A token the server refuses makes the profile read fail.
		Constant.TOKEN = "stale";
		MainActivity main = startMain().get();
		for (int i = 0; i < 200 && Constant.IS_VALID; i++) {
			idle();
			sleep(25);
		}
		assertFalse(Constant.IS_VALID);
		click(main, R.id.text_tab_five);
		click(main, R.id.ll_userinfo);
		next(main, LoginActivity.class);
	}

	/** J4: a third-party nickname with signs a form uses reaches the server as it is. */
	@Test
	public void thirdPartyNicknameKeepsItsSigns() {
		System.setProperty("ehome.thirdlogin.user", "qq-a-2");
		System.setProperty("ehome.thirdlogin.name", "C++小明");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.image_qq);
		shown("登录成功");
		String name = null;
		for (JSONObject b : ShopServer.get().table("bindings")) {
			// Keeps the name of the binding with this open id; when several match, the last one
			// wins.
			name = "qq-a-2".equals(b.getString("openId")) ? b.getString("name") : name;
		}
		// The plus signs must arrive intact, not turned into spaces the way form decoding treats
		// them.
		assertEquals("C++小明", name);
	}

	/** J40: leaving the mine tab's screen before its profile answer lands is no crash. */
	@Test
	public void mineTabLeftBeforeItsProfileLands() {
		signInNew("13900006042");
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		synchronized (ShopServer.get()) { // the server answers once the screen is gone
			host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FiveFragment()).commit();
			host.get().getSupportFragmentManager().executePendingTransactions();
			host.pause().stop().destroy();
		}
		// Gives late replies about one second to be delivered; the test passes if nothing throws
		// meanwhile.
		for (int i = 0; i < 40; i++) {
			idle();
			sleep(25);
		}
	}

	/** J8: offline, the profile's rows still open their editor, and saving there keeps it open. */
	@Test
	public void profileRowsOffline() {
		signInNew("13900006043");
		offline(true);
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		click(info, R.id.ll_name);
		EditUserActivity edit = next(info, EditUserActivity.class);
		type(edit, R.id.edit_context, "王五");
		click(edit, R.id.text_right);
		// Offline, saving must leave the editor open.
		assertFalse(edit.isFinishing());
	}

	/** J23: the typed detail of an address is what the server keeps; offline the save stays on the screen. */
	@Test
	public void editedAddressDetailIsSaved() {
		String phone = "13900006044";
		signInNew(phone);
		ReceivingAddressActivity list = Robolectric.buildActivity(ReceivingAddressActivity.class).setup().get();
		waitForText(list, "1号楼");
		row(list, "1号楼").findViewById(R.id.text_edit).performClick();
		EditAddressActivity edit = next(list, EditAddressActivity.class);
		type(edit, R.id.edit_address, "6号楼");
		// The network is off only for the first save, which must leave the editor open.
		offline(true);
		click(edit, R.id.text_save);
		assertFalse(edit.isFinishing());
		offline(false);
		click(edit, R.id.text_save);
		waitForToast("修改成功");
		String uid = ShopServer.get().member(phone).getString("cuserid");
		// Every address belonging to this member must carry the new detail.
		for (JSONObject a : ShopServer.get().table("addresses")) {
			if (uid.equals(a.getString("u_id"))) {
				assertEquals("6号楼", a.getString("address"));
			}
		}
	}

	/** J26: a load-more of the orders that fails offline brings the next page once back online. */
	@Test
	public void failedLoadMoreOfOrders() {
		String phone = "13900006045";
		signInNew(phone);
		String last = null;
		// Eleven orders are placed; the final assertion expects exactly one more row after the
		// next page loads.
		for (int i = 0; i < 11; i++) {
			last = ShopServer.get().placeOrder(phone, "1", 1, false);
		}
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		waitForText(orders, last);
		settle();
		AbsListView rows = ((PullToRefreshListView) view(orders, R.id.listView)).getRefreshableView();
		int shown = rows.getCount();
		offline(true);
		// The load-more that fails offline must not stop a retry once the device is back online.
		orders.onPullUpToRefresh(null);
		offline(false);
		orders.onPullUpToRefresh(null);
		for (int i = 0; i < 200 && rows.getCount() == shown; i++) {
			idle();
			sleep(25);
		}
		assertEquals(shown + 1, rows.getCount());
	}

	/**
	 * Checks which activity was started, then builds it from that same Intent so the activity
	 * receives its extras.
	 */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup();
	}

	/**
	 * Holds the active network between offline(true) and offline(false).
	 */
	private static NetworkInfo network;

	/** Turns the device's network off, or back on as it was. */
	private static void offline(boolean off) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Calls must alternate: a second true in a row would overwrite the saved network with
		// null.
		network = off ? cm.getActiveNetworkInfo() : network;
		shadowOf(cm).setActiveNetworkInfo(off ? null : network);
	}

	/** Waits until the toast has shown (a later toast from another screen may cover it). */
	private static void shown(String text) {
		// showedToast matches any toast since the last reset, not only the latest one.
		for (int i = 0; i < 200 && !ShadowToast.showedToast(text); i++) {
			idle();
			sleep(25);
		}
		assertTrue("toast \"" + text + "\" never showed", ShadowToast.showedToast(text));
	}

	/** Waits until the loading dialog is closed (the server has answered). */
	private static void loaded() {
		// Assumes the latest dialog is the loading dialog, and polls up to 200 times at 25 ms.
		for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			idle();
			sleep(25);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Clicks until the toast shows (the SMS code arrives from the server meanwhile). */
	private static void clickUntilToast(Activity activity, int id, String text) {
		// Clicks every 25 ms, up to 200 times, until the latest toast is the expected text.
		for (int i = 0; i < 200; i++) {
			click(activity, id);
			if (text.equals(ShadowToast.getTextOfLatestToast())) {
				return;
			}
			sleep(25);
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	private static File write(String path, byte[] bytes) throws IOException {
		// Absolute paths, such as the crop output, are used as given; relative ones go under the
		// app's cache directory.
		File file = path.startsWith("/") ? new File(path) : new File(RuntimeEnvironment.getApplication().getCacheDir(), path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
		return file;
	}

	private static byte[] fetch(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies 4096 bytes at a time until read signals the end of the stream.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
