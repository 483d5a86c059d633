package com.sytaro;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.eddaojia.ehome.R;
import com.sytaro.main.MainActivity;

import org.junit.Test;

/**
 * The start: runs the shop server's stand-in, then the app under Robolectric, its host.
 * Launches the manifest's launcher activity as Android would and prints what the screen shows;
 * then goes through the guide's last page into MainActivity and prints the home tab once it has loaded.
 * Run with: mvn -B test -Dtest=Start
 */
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		Activity guide = launchLauncher();
		settle();
		ViewPager pages = view(guide, R.id.viewPager);
		System.out.println("SCREEN " + guide.getClass().getName() + ": " + pages.getAdapter().getCount() + " guide pictures | " + screen(guide));
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		click(guide, R.id.text_go);
		MainActivity main = next(guide, MainActivity.class);
		waitForText(main, "超市");
		settle();
		System.out.println("SCREEN " + main.getClass().getName() + ": " + screen(main));
	}
}
