package com.sytaro;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Bus;
import com.squareup.otto.BusProvider;
import com.sytaro.common.Constant;
import com.sytaro.main.MainActivity;
import com.sytaro.utils.ADIWebUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer;

/** Drives the app's screens as a user would, against the shop server's stand-in. */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase {

	/** Keeps the shop server's stand-in outside Robolectric's sandboxes, so that one server serves them all. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("shopserver").doNotAcquirePackage("com.alibaba.fastjson").build();
		}
	}

	@BeforeClass
	public static void startServer() {
		ShopServer.ensureStarted();
	}

	/**
	 * Each test starts logged out in the default city, with no location fix, no third-party user and no screen of
	 * an earlier test on the event bus: statics outlive a test.
	 */
	@Before
	public void loggedOutInDefaultCity() throws Exception {
		Field handlers = Bus.class.getDeclaredField("handlersByType");
		handlers.setAccessible(true);
		((Map<?, ?>) handlers.get(BusProvider.getInstance())).clear();
		Constant.USER_ID = "";
		Constant.TOKEN = "";
		Constant.CITY_ID = "1";
		Constant.CITY_NAME = "";
		Constant.IS_VALID = true;
		lastToast = null;
		for (String name : System.getProperties().stringPropertyNames()) {
			if (name.startsWith("ehome.location.") || name.startsWith("ehome.thirdlogin.")) {
				System.clearProperty(name);
			}
		}
	}

	/** Lets the test's last server answers land in the test that asked for them: idles until the main looper stays quiet. */
	@After
	public void settle() {
		int quiet = 0;
		for (int i = 0; i < 80 && quiet < 12; i++) {
			quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			idle();
			sleep(25);
		}
		ADIWebUtils.closeDialog();
	}

	/** Launches the manifest's launcher activity, as Android does. */
	protected static Activity launchLauncher() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, main.setClassName(RuntimeEnvironment.getApplication(), cls.getName())).setup().get();
	}

	/** Starts MainActivity and, as a user watching the home would, waits until the start's location answer shows its city. */
	protected static ActivityController<MainActivity> startMain() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		TextView city = view(main.get(), com.eddaojia.ehome.R.id.text_address);
		for (int i = 0; i < 200 && city.getText().toString().equals("定位中"); i++) {
			idle();
			sleep(25);
		}
		assertNotEquals("the start's location never answered", "定位中", city.getText().toString());
		return main;
	}

	/** Starts the activity that the given one asked for last. */
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** A member of the test's own (balance 100.00, 500 points, a default address), logged in through LoginActivity. */
	protected static void signInNew(String phone) {
		if (ShopServer.get().member(phone) == null) {
			ShopServer.get().addMember(phone, "123456", "100.00", "500");
		}
		signIn(phone);
	}

	/** Logs a member in through LoginActivity (password 123456; the seeded member is 13800000000). */
	protected static void signIn(String phone) {
		Activity login = Robolectric.buildActivity(com.sytaro.login.LoginActivity.class).setup().get();
		type(login, com.eddaojia.ehome.R.id.edit_mobile, phone);
		type(login, com.eddaojia.ehome.R.id.edit_password, "123456");
		ShadowToast.reset();
		click(login, com.eddaojia.ehome.R.id.btn_login);
		for (int i = 0; i < 200 && !ShadowToast.showedToast("登录成功"); i++) {
			idle();
			sleep(25);
		}
		if (!ShadowToast.showedToast("登录成功")) {
			fail("log in failed: " + ShadowToast.getTextOfLatestToast());
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the text shows on the activity's screen (server answers come back there). */
	protected static void waitForText(Activity activity, String text) {
		waitForText(activity.getWindow().getDecorView(), text);
	}

	protected static void waitForText(View view, String text) {
		for (int i = 0; i < 200; i++) {
			idle();
			if (screen(view).contains(text)) {
				return;
			}
			sleep(25);
		}
		fail("\"" + text + "\" never showed; screen: " + screen(view));
	}

	private static Toast lastToast;

	/** Idles until a toast with the text shows, later than the one the last wait found. */
	protected static void waitForToast(String text) {
		for (int i = 0; i < 200; i++) {
			idle();
			List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
			for (int j = shown.indexOf(lastToast) + 1; j < shown.size(); j++) {
				if (text.equals(textOf(shown.get(j)))) {
					lastToast = shown.get(j);
					return;
				}
			}
			sleep(25);
		}
		fail("toast \"" + text + "\" never showed; last toast: " + ShadowToast.getTextOfLatestToast());
	}

	private static String textOf(Toast toast) {
		try {
			Field text = ShadowToast.class.getDeclaredField("text");
			text.setAccessible(true);
			return (String) text.get(Shadow.extract(toast));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The texts of the shown views, in order. */
	protected static String screen(Activity activity) {
		return screen(activity.getWindow().getDecorView());
	}

	protected static String screen(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	/** The first shown text view under the root whose text contains the text, or null. */
	protected static View findShowing(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findShowing(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The list row that shows the text. */
	protected static View row(Activity activity, String text) {
		View v = findShowing(activity.getWindow().getDecorView(), text);
		assertNotNull("\"" + text + "\" not on screen: " + screen(activity), v);
		while (!(v.getParent() instanceof AbsListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	protected static <T extends View> T view(Activity activity, int id) {
		T v = activity.findViewById(id);
		if (v == null) {
			fail("no view " + activity.getResources().getResourceEntryName(id) + " on " + activity.getClass().getSimpleName());
		}
		return v;
	}

	protected static void click(Activity activity, int id) {
		view(activity, id).performClick();
		idle();
	}

	protected static void type(Activity activity, int id, String text) {
		EditText edit = view(activity, id);
		edit.setText(text);
	}
}
