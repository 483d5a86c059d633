/*
 * Checks icon-only controls by drawing each one's drawable into a bitmap and comparing pixel
 * colours. shapeOf takes the commonest fully opaque colour as the icon's shape, and behind finds
 * the nearest opaque solid background. apart decides whether two colours differ enough by summing
 * the red, green and blue distances. unseen gathers every problem into one string, so an empty
 * result passes and a failure lists all the faults at once.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.sytaro.main.MainActivity;
import com.sytaro.supermarket.SuperMarketActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Controls that show only a picture can be seen against what lies behind them, and carry a word on their shape. */
public class LookTest extends AppTestBase {

	/**
	 * Static screens come first. The cart screen is then reached on a fresh MainActivity after one
	 * item has been added, so the delete-all button has something to act on.
	 */
	@Test
	public void pictureControlsStandApartAndSayWhatTheyDo() {
		assertEquals("", unseen(open(com.sytaro.login.LoginActivity.class), "img_left", "image_qq", "image_weixin",
				"image_sina"));
		assertEquals("", unseen(open(com.sytaro.supermarket.GoodsDetailActivity.class), "img_right", "img_right_two",
				"img_go_shop", "iv_Look_cart"));
		assertEquals("", unseen(open(com.sytaro.address.BaiduMapActivity.class), "iv_title_back", "image_current"));
		assertEquals("", unseen(open(com.sytaro.type.GoodsFindActivity.class), "img_right"));
		assertEquals("", unseen(open(com.sytaro.search.SearchActivity.class), "iv_title_back"));
		signInNew("13900002001");
		MainActivity main = startMain().get();
		main.changeTabSelected(1);
		waitForText(main, "苹果 500g/袋");
		// findViewById returns the first match, which here is the first product row's button.
		assertEquals("", unseen(main, "image_add_cart"));
		row(main, "苹果 500g/袋").findViewById(com.eddaojia.ehome.R.id.image_add_cart).performClick();
		waitForToast("添加成功");
		main = startMain().get();
		main.changeTabSelected(2);
		settle();
		assertEquals("", unseen(main, "img_delete_all_card"));
	}

	/** SuperMarketActivity's title button shows the list and the grid with two pictures that tell them apart. */
	@Test
	public void gridAndListButtonsDiffer() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperMarketActivity.class).putExtra("cCode", "1")
				.putExtra("cName", "超市");
		SuperMarketActivity market = Robolectric.buildActivity(SuperMarketActivity.class, intent).setup().get();
		settle();
		((com.sytaro.views.SlidingMenu) market.findViewById(com.eddaojia.ehome.R.id.slidingMenu)).closeMenu();
		ImageView right = market.findViewById(com.eddaojia.ehome.R.id.img_right);
		assertEquals("", unseen(market, "img_right"));
		// Records the list picture's shape colour; after the click, the grid picture's colour must
		// differ from it by more than apart's threshold.
		int list = shapeOf(pixels(right.getDrawable()));
		right.performClick();
		assertEquals("", unseen(market, "img_right"));
		assertTrue("the grid and list pictures look alike", apart(list, shapeOf(pixels(right.getDrawable()))));
	}

	private Activity open(Class<? extends Activity> screen) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		settle();
		return activity;
	}

	/** The named picture controls that show nothing, blend into what lies behind them, or have no word on them. */
	private static String unseen(Activity activity, String... names) {
		StringBuilder out = new StringBuilder();
		for (String name : names) {
			// getIdentifier gives 0 for an unknown name, so the lookup yields null and
			// getVisibility throws; a view that is not an ImageView throws on the assignment.
			ImageView view = activity.getWindow().getDecorView()
					.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
			// A hidden or empty control is reported and skips the colour checks.
			if (view.getVisibility() != View.VISIBLE || view.getDrawable() == null) {
				out.append(name).append(" shows nothing; ");
				continue;
			}
			int[] pixels = pixels(view.getDrawable());
			int shape = shapeOf(pixels);
			if (!apart(shape, behind(view))) {
				out.append(name).append(" blends into what lies behind it; ");
			}
			// Counts nearly opaque pixels (alpha over 200) whose colour is far from the shape's,
			// taken as the word drawn on it. At least a thirtieth must qualify: for a 48×48
			// picture that is 2304 / 30 = 76 pixels.
			int word = 0;
			for (int p : pixels) {
				word += Color.alpha(p) > 200 && apart(p, shape) ? 1 : 0;
			}
			if (word < pixels.length / 30) {
				out.append(name).append(" has no word on it; ");
			}
		}
		return out.toString();
	}

	private static int[] pixels(Drawable drawable) {
		// Drawables without a size report -1, so both sides are clamped to give at least a 1×1
		// bitmap.
		int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(new Canvas(bitmap));
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return pixels;
	}

	/** The commonest opaque colour: the shape's. */
	private static int shapeOf(int[] pixels) {
		java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
		// Stays transparent when no pixel is fully opaque.
		int shape = Color.TRANSPARENT, most = 0;
		for (int p : pixels) {
			// Non-opaque pixels give 0 and never win. Because counts grow one at a time, the first
			// colour to reach the highest count is kept on a tie.
			int n = Color.alpha(p) == 255 ? counts.merge(p, 1, Integer::sum) : 0;
			if (n > most) {
				most = n;
				shape = p;
			}
		}
		return shape;
	}

	/** The colour of the nearest parent with a solid background; the page is white. */
	private static int behind(View view) {
		// Climbs parents only while they are Views, so the walk ends at the window's root.
		for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
			Drawable background = ((View) p).getBackground();
			// Only an opaque ColorDrawable counts; image and gradient backgrounds are passed over.
			if (background instanceof ColorDrawable && Color.alpha(((ColorDrawable) background).getColor()) == 255) {
				return ((ColorDrawable) background).getColor();
			}
		}
		return Color.WHITE;
	}

	/**
	 * White against black gives 255 × 3 = 765, which is apart; grey (100,100,100) against
	 * (140,140,140) gives exactly 120, which is not.
	 */
	private static boolean apart(int a, int b) {
		return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
				+ Math.abs(Color.blue(a) - Color.blue(b)) > 120;
	}
}
