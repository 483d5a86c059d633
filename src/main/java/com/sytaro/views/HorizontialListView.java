/*
 * Horizontal adapter view that builds every adapter item at once, lays the items side by side and
 * scrolls itself with scrollTo. fillViews rebuilds the children when the adapter is set or reports
 * a change. onLayout then computes mMaxX, the scroll limit that dragging, flinging and touch
 * routing all read. A GestureDetector turns touches into drags, flings stepped by the Scroller in
 * computeScroll, or taps that fire the item click.
 */
package com.sytaro.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：条目从左到右排列，可左右滑动，点击条目回调OnItemClickListener
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** 可滑动的最大距离 */
	private int mMaxX;
	private Scroller mScroller;
	private GestureDetector mGesture;
	private boolean mScrolling;

	/**
	 * Any change or invalidation rebuilds every child from scratch.
	 */
	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, mOnGesture);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering means later changes in the old adapter no longer rebuild this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// Stops any running fling and goes back to the start, since the old offset does not apply
		// to the new items.
		mScroller.forceFinished(true);
		scrollTo(0, 0);
		fillViews();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void fillViews() {
		removeAllViewsInLayout();
		if (mAdapter != null) {
			// Views are not recycled: getView gets null each time, so the cost grows with
			// getCount.
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				addViewInLayout(child, -1, params, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int padding = getPaddingTop() + getPaddingBottom();
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			// The width is UNSPECIFIED, so each child takes its natural width; the height follows
			// the parent spec minus the vertical padding.
			child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED), 0, params.width), getChildMeasureSpec(
					heightMeasureSpec, padding, params.height));
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Height is the tallest child plus padding: children of 40 and 60 px with 8 px of padding
		// give 68, which resolveSize then limits by the spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(maxHeight + padding, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop()
					+ child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// The overflow past the visible width, never negative: 500 px of children with 10 px
		// padding on each side in a 300 px view gives 10+500+10-300 = 220.
		mMaxX = Math.max(0, x + getPaddingRight() - (r - l));
		// Keeps the offset valid when a relayout shrinks the content.
		if (getScrollX() > mMaxX) {
			scrollTo(mMaxX, 0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 无法滑动且无条目点击监听时，触摸交给子项和父控件（如所在行的点击）
		if (mMaxX == 0 && getOnItemClickListener() == null) {
			return super.dispatchTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mScrolling = false;
		}
		mGesture.onTouchEvent(ev);
		// Children still receive the event; returning true keeps the rest of the gesture coming to
		// this view even when no child takes it.
		super.dispatchTouchEvent(ev);
		return true;
	}

	/** 开始横向滑动后拦截，子项收到取消事件 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mScrolling;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			mScrolling = true;
			// Once a drag starts, ancestors such as a vertical list can no longer take it over.
			getParent().requestDisallowInterceptTouchEvent(true);
			// distanceX is the old x minus the new x, so dragging left is positive and moves the
			// content left; the result is clamped to 0..mMaxX.
			scrollTo(Math.max(0, Math.min(mMaxX, getScrollX() + (int) distanceX)), 0);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The velocity is negated because the scroll offset grows as the finger moves left;
			// the fling stays within 0..mMaxX.
			mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
			invalidate();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Adds the scroll offset to turn the tap into content coordinates, because children
			// are laid out at unscrolled positions.
			int x = (int) e.getX() + getScrollX();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (x >= child.getLeft() && x < child.getRight()) {
					performItemClick(child, i, mAdapter.getItemId(i));
					return true;
				}
			}
			return false;
		}
	};
}
