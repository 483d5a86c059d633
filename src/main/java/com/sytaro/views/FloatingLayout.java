/*
 * Flow layout: children are placed left to right and wrap to a new row when the next one would
 * pass the right padding. One pass, place, handles both measuring and layout. onMeasure calls it
 * only to get the height, and onLayout calls it again to position the children. mItemPadding is
 * used as both the horizontal and the vertical gap.
 */
package com.sytaro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 流式布局：子项从左到右排列，一行放不下时换行
 */
public class FloatingLayout extends ViewGroup {

	/** 子项间距(px) */
	private int mItemPadding;

	public FloatingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param dp 子项之间的横向、纵向间距
	 */
	public void setItemPadding(int dp) {
		// Rounds dp to pixels, for example 3 dp at density 1.5 gives 5 px, then requests a new
		// layout.
		mItemPadding = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
		requestLayout();
	}

	/** 用adapter的全部条目重建子项 */
	public void setAdapter(Adapter adapter) {
		// All children are rebuilt from the adapter each time, with no view recycling.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Each child may be as wide as the whole layout, padding included, and its height is
		// unconstrained.
		measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// This first pass only computes the height; nothing is positioned.
		int height = place(width, false);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions are computed from this view's own width, measured from its left edge.
		place(r - l, true);
	}

	/** 计算（并可选地摆放）子项，返回所需高度 */
	private int place(int width, boolean layout) {
		int right = width - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// A child that does not fit moves to a new row unless it is first in its row, so a
			// child wider than the row still gets a row to itself. Example with no padding, width
			// 300 and a 10 px gap: children 120 wide go at x 0 and 130; the third would end at
			// 380, so it wraps.
			if (x > getPaddingLeft() && x + w > right) {
				x = getPaddingLeft();
				y += rowHeight + mItemPadding;
				rowHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			// The gap after the last child in a row does not matter, because the overflow check
			// uses x + w.
			x += w + mItemPadding;
			rowHeight = Math.max(rowHeight, h);
		}
		// With no visible children this is just the top plus bottom padding.
		return y + rowHeight + getPaddingBottom();
	}
}
