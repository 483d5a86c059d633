/*
 * Shows four full-screen guide images in a ViewPager, with a row of dot indicators beneath them.
 * The page listener moves the highlighted dot to the selected page and shows the "go" text only on
 * the last page. Tapping that text opens MainActivity and closes the guide.
 */
package com.sytaro.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sytaro.adapter.ViewPagerAdapter;
import com.sytaro.common.BaseActivity;
import com.sytaro.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity {
	Context mContext;
	@ViewInject(R.id.viewPager)
	private ViewPager mViewPager;
	@ViewInject(R.id.text_go)
	private TextView text_go;
	@ViewInject(R.id.viewPager_ll)
	LinearLayout viewPager_ll;
	ViewPagerAdapter pagerAdapter;
	/**
	 * Index of the dot that is highlighted now; it is also that dot's view id.
	 */
	private int preSelImgIndex = 0;
	private int[] mImgIds = new int[] { R.drawable.guide_image1, R.drawable.guide_image2, R.drawable.guide_image3,
			R.drawable.guide_image4 };
	private List<View> list = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout.LayoutParams points_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both the page list and the dot row are emptied before building, so the loop always
		// leaves exactly one image and one dot per entry in mImgIds.
		list.clear();
		viewPager_ll.removeAllViews();
		for (int i = 0; i < mImgIds.length; i++) {

			ImageView imageView = new ImageView(mContext);
			imageView.setBackgroundResource(mImgIds[i]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(params);
			list.add(imageView);

			ImageView pointView = new ImageView(mContext);
			// Each dot's view id is its page index (0 to 3), so onPageSelected can find a dot with
			// findViewById(index).
			pointView.setId(i);
			pointView.setPadding(10, 0, 0, 0);
			pointView.setScaleType(ImageView.ScaleType.FIT_XY);
			pointView.setLayoutParams(points_params);
			// Only the first dot starts highlighted, matching page 0 and the starting value 0 of
			// preSelImgIndex.
			pointView.setImageResource(i == 0 ? R.drawable.focused : R.drawable.pink);
			viewPager_ll.addView(pointView);
		}
		pagerAdapter = new ViewPagerAdapter(list);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(final int selIndex) {
				// With four images the last index is 3, so the go text is visible only on page 3
				// and hidden again if the user swipes back.
				if (selIndex == mImgIds.length - 1) {
					text_go.setVisibility(View.VISIBLE);
				} else {
					text_go.setVisibility(View.GONE);
				}
				// 当前索引
				int nextSelImgIndex = selIndex % mImgIds.length;

				ImageView preSelImg = (ImageView) viewPager_ll.findViewById(preSelImgIndex);
				ImageView nextSelImg = (ImageView) viewPager_ll.findViewById(nextSelImgIndex);
				preSelImg.setImageResource(R.drawable.pink);
				nextSelImg.setImageResource(R.drawable.focused);

				// Remembered so the next page change can switch this dot back to the unhighlighted
				// image.
				preSelImgIndex = nextSelImgIndex;
			}
		});
	}

	@OnClick({ R.id.text_go })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_go:
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
}
