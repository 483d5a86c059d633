/*
 * Tab strip that follows a ViewPager: setViewPager builds one equal-width text tab per page and
 * registers this view as the pager's page listener. The page callbacks store the current position
 * and the scroll fraction, redraw the strip, and pass the event on to the optional listener from
 * setOnPageChangeListener. onDraw paints the indicator under the selected tab, sliding it toward
 * the next tab. It then paints a full-width bottom border and a short vertical divider after every
 * tab except the last.
 */
package com.sytaro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标签（取getPageTitle），点击切换页面，
 * 选中标签下方画指示条，底部画分隔线，标签之间画竖线
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int[] mIndicatorColors = { 0xff33b5e5 };
	private int[] mDividerColors = { 0x20000000 };
	private int mBottomBorderColor = 0x20000000;
	private int mBottomBorderThickness;
	private int mIndicatorThickness;
	private int mSelectedPosition;
	private float mSelectionOffset;
	private float mDensity;
	private Paint mPaint = new Paint();

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// A LinearLayout skips onDraw by default; without this call the indicator and the lines
		// never appear.
		setWillNotDraw(false);
		mDensity = getResources().getDisplayMetrics().density;
		mBottomBorderThickness = dp(1);
		mIndicatorThickness = dp(2);
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 2 dp at density 1.5 gives 3.5, which truncates to 3 px.
		return (int) (value * mDensity + 0.5f);
	}

	/**
	 * Colors are picked by tab index modulo the array length, so two colors alternate across the
	 * tabs.
	 */
	public void setSelectedIndicatorColors(int... colors) {
		mIndicatorColors = colors;
		invalidate();
	}

	public void setDividerColors(int... colors) {
		mDividerColors = colors;
		invalidate();
	}

	public void setBottomBorderColor(int color) {
		mBottomBorderColor = color;
		invalidate();
	}

	/** @param thickness dp */
	public void setBottomBorderThickness(int thickness) {
		mBottomBorderThickness = dp(thickness);
		invalidate();
	}

	/** @param thickness dp */
	public void setSelectedIndicatorThickness(int thickness) {
		mIndicatorThickness = dp(thickness);
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	public void setViewPager(ViewPager viewPager) {
		removeAllViews();
		mViewPager = viewPager;
		// This takes the pager's single listener slot, so callers that need page events register
		// through setOnPageChangeListener instead.
		viewPager.setOnPageChangeListener(this);
		PagerAdapter adapter = viewPager.getAdapter();
		// The pager must already have its adapter; the tabs reflect the page count only as it is
		// at this moment.
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding(0, dp(12), 0, dp(12));
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			// A zero width with weight 1 splits the strip's width equally among the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		mSelectedPosition = viewPager.getCurrentItem();
		mSelectionOffset = 0;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the left page of a swipe and positionOffset its fraction toward the next
		// page, which onDraw uses to slide the indicator.
		mSelectedPosition = position;
		mSelectionOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mSelectedPosition = position;
		mSelectionOffset = 0;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int height = getHeight();
		int count = getChildCount();
		// 选中指示条，滑动时向下一个标签过渡
		if (count > 0 && mSelectedPosition < count) {
			View tab = getChildAt(mSelectedPosition);
			float left = tab.getLeft();
			float right = tab.getRight();
			if (mSelectionOffset > 0 && mSelectedPosition < count - 1) {
				View next = getChildAt(mSelectedPosition + 1);
				// Each edge is interpolated: at offset 0.5 between tabs spanning 0..100 and
				// 100..200, the indicator spans 50..150.
				left += mSelectionOffset * (next.getLeft() - left);
				right += mSelectionOffset * (next.getRight() - right);
			}
			mPaint.setColor(mIndicatorColors[mSelectedPosition % mIndicatorColors.length]);
			canvas.drawRect(left, height - mIndicatorThickness, right, height, mPaint);
		}
		mPaint.setColor(mBottomBorderColor);
		canvas.drawRect(0, height - mBottomBorderThickness, getWidth(), height, mPaint);
		for (int i = 0; i < count - 1; i++) {
			View tab = getChildAt(i);
			mPaint.setColor(mDividerColors[i % mDividerColors.length]);
			// Each divider is one pixel wide at the tab's right edge and spans the middle half of
			// the height.
			canvas.drawRect(tab.getRight(), height / 4, tab.getRight() + 1, height * 3 / 4, mPaint);
		}
	}
}
