/*
 * Robolectric test that walks the launcher's guide pages into MainActivity and through its five
 * tabs. shownFragment() is also used by the other test classes to tell which tab fragment is on
 * screen.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.eddaojia.ehome.R;
import com.sytaro.login.GuideActivity;
import com.sytaro.main.MainActivity;

import org.junit.Test;

public class GuideTest extends AppTestBase {

	/** Guide, its last page's "text_go", then the five tabs of MainActivity. */
	@Test
	public void guideLeadsToMainAndItsTabs() throws Exception {
		Activity guide = launchLauncher();
		assertTrue(guide instanceof GuideActivity);
		ViewPager pager = view(guide, R.id.viewPager);
		assertEquals(View.GONE, view(guide, R.id.text_go).getVisibility());
		// text_go is gone until the pager reaches page 3, and shows once it is there.
		pager.setCurrentItem(3);
		idle();
		assertEquals(View.VISIBLE, view(guide, R.id.text_go).getVisibility());
		// 圆点标出当前页
		assertEquals(R.drawable.focused, shadowOf(((ImageView) view(guide, 3)).getDrawable()).getCreatedFromResId());
		// The dot views are looked up by ids 0 and 3, the page indices: page 3's dot has the
		// focused picture and page 0's the other one.
		assertEquals(R.drawable.pink, shadowOf(((ImageView) view(guide, 0)).getDrawable()).getCreatedFromResId());
		click(guide, R.id.text_go);
		assertTrue(guide.isFinishing());
		MainActivity main = next(guide, MainActivity.class);
		int[] tabs = { R.id.text_tab_one, R.id.text_tab_two, R.id.text_tab_three, R.id.text_tab_four, R.id.text_tab_five };
		String[] fragments = { "OneFragment", "TwoFragment", "ThreeFragment", "FourFragment", "FiveFragment" };
		// Tabs are clicked from last to first, so each click lands on a different tab from the one
		// clicked before.
		for (int i = tabs.length - 1; i >= 0; i--) {
			click(main, tabs[i]);
			assertEquals(fragments[i], shownFragment(main));
		}
	}

	static String shownFragment(MainActivity main) {
		String shown = null;
		// Looks up the fragments tagged tab0 to tab4; more than one visible fails the assertion,
		// and null comes back when none is visible.
		for (int i = 0; i < 5; i++) {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
			if (f != null && f.isVisible()) {
				assertEquals(null, shown);
				shown = f.getClass().getSimpleName();
			}
		}
		return shown;
	}
}
