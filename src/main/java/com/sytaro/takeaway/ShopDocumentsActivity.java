/*
 * Shows a swipeable gallery of shop document images, with one radio-button dot per image. The
 * images' relative paths arrive as a string list extra. launch puts the list into the intent.
 * onCreate reads it, builds the dots and installs a pager adapter that loads each path, under the
 * server's resource prefix, into a WatermarkImageView. Swiping checks the dot for the new page,
 * and page views dropped by the pager are kept and reused for later pages.
 */
package com.sytaro.takeaway;

import com.sytaro.common.Urls;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eddaojia.ehome.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.views.WatermarkImageView;

import java.util.ArrayList;
import java.util.List;

public class ShopDocumentsActivity extends Activity {
	private static final String EXTRA_URLS = "EXTRA_URLS";
	private ViewPager viewPager;
	private RadioGroup mRadioGroup;
	/**
	 * Layout used when each page view is added to the pager.
	 */
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	private ArrayList<String> mUrlList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_documents);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		mRadioGroup = (RadioGroup) findViewById(R.id.indicator);
		// initIndicator checks the first dot, so the list must hold at least one path.
		mUrlList = getIntent().getStringArrayListExtra(EXTRA_URLS);
		initIndicator();
		viewPager.setAdapter(new MyPageAdapter());
		// Keeps the checked dot in step with the shown page, with dot i belonging to page i.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	private void initIndicator() {
		int size = getResources().getDimensionPixelSize(
				R.dimen.demen_size_10dp);
		int margin = getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size,
				size);
		params.leftMargin = margin;
		// All dots share one square params object sized from the dimension resources, with a left
		// margin between them.
		for (int i = 0; i < mUrlList.size(); i++) {
			RadioButton radioButton = new RadioButton(this);
			radioButton.setBackgroundResource(R.drawable.selector_cb_shop_buy);
			radioButton.setButtonDrawable(null);
			mRadioGroup.addView(radioButton, params);
		}
		((RadioButton)mRadioGroup.getChildAt(0)).setChecked(true);
	}

	public static void launch(Context context, ArrayList<String> shopDoucmentUrls) {
		Intent intent = new Intent(context, ShopDocumentsActivity.class);
		intent.putStringArrayListExtra(EXTRA_URLS, shopDoucmentUrls);
		context.startActivity(intent);
	}

	class MyPageAdapter extends PagerAdapter {
		/**
		 * Views removed in destroyItem wait here, and instantiateItem reuses them before creating
		 * any new view.
		 */
		private List<WatermarkImageView> mImageViewCacheList = new ArrayList<WatermarkImageView>();

		@Override
		public int getCount() {
			return mUrlList == null ? 0 : mUrlList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the image view itself, as returned by instantiateItem.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			WatermarkImageView view = (WatermarkImageView) object;
			viewPager.removeView(view);
			mImageViewCacheList.add(view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			WatermarkImageView imageView;
			if (mImageViewCacheList.isEmpty()) {
				imageView = new WatermarkImageView(ShopDocumentsActivity.this);
			} else {
				imageView = mImageViewCacheList.remove(0);
			}
			container.addView(imageView,params);
			container.setBackgroundColor(Color.TRANSPARENT);
			ImageLoader.getInstance().displayImage(Urls.BASE_URL + "edian_resources"
					+ mUrlList.get(position), imageView);
			return imageView;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

}
