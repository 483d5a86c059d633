/*
 * Container that places child 0 at x=0 and every other child at the menu width, then shows either
 * the menu or the content by scrolling itself. mIsOpen decides the offset: 0 shows the menu and
 * mMenuWidth shows the content, and onLayout applies it again after each layout. A horizontal drag
 * past the touch slop is intercepted and moves the offset within those bounds. On release the
 * offset snaps to the nearer side and the new state is reported to the listener.
 */
package com.sytaro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左侧滑菜单容器：第一个子View为菜单，其余子View为内容。
 * 菜单打开时内容右移菜单宽度；可横向拖动打开或关闭。
 */
public class SlidingMenu extends ViewGroup {

	public interface MenuListener {
		void onMenuStatus(boolean isOpen);
	}

	private MenuListener mListener;
	private boolean mIsOpen;
	private int mMenuWidth;
	private int mTouchSlop;
	private float mDownX, mDownY, mLastX;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setListener(MenuListener listener) {
		mListener = listener;
	}

	public void openMenu() {
		setOpen(true);
	}

	public void closeMenu() {
		setOpen(false);
	}

	private void setOpen(boolean open) {
		mIsOpen = open;
		// The jump has no animation, and the listener is told on every call, even when the state
		// has not changed.
		scrollTo(open ? 0 : mMenuWidth, 0);
		if (mListener != null) {
			mListener.onMenuStatus(open);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		if (getChildCount() > 0) {
			// 菜单宽度：布局中给定的宽度，否则为容器宽度的三分之一
			int menuWidth = getChildAt(0).getLayoutParams().width;
			// A wrap_content or match_parent menu has a negative width param, so in a 900 px
			// container it falls back to 300 px.
			mMenuWidth = menuWidth > 0 ? menuWidth : width / 3;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(i == 0 ? mMenuWidth : width,
					MeasureSpec.EXACTLY), getChildMeasureSpec(heightMeasureSpec, 0,
					child.getLayoutParams().height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = i == 0 ? 0 : mMenuWidth;
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
		}
		scrollTo(mIsOpen ? 0 : mMenuWidth, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			// Only a move that passes the slop and is more horizontal than vertical is taken from
			// the children; vertical drags stay with them.
			if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				mLastX = ev.getX();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Moving the finger right lowers the offset, which pulls the menu into view.
			int x = getScrollX() + (int) (mLastX - ev.getX());
			scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps to the nearer side: with a 300 px menu, an offset below 150 opens it.
			setOpen(getScrollX() < mMenuWidth / 2);
			break;
		}
		return true;
	}
}
