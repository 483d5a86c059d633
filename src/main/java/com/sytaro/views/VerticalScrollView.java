/*
 * Cycles a list of strings upward one row at a time while using only two text views. setList
 * resets the state, fills both views with the first two items and starts a scroll after a delay.
 * computeScroll advances each scroll, and once a scroll ends, a handler message moves the top view
 * to the bottom with the next item and scrolls again.
 */
package com.sytaro.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.eddaojia.ehome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直方向滚动文本
 */
public class VerticalScrollView extends LinearLayout {
	private static final int HANDLER_MSG = 1;
	private static final int VIEWS_COUNT = 2;
	private static final int MAX_LENGTH = 15;
	private static final int SCROLL_DURATION_TIME = 1000;

	private TextView[] mTextViews = new TextView[VIEWS_COUNT];
	/**
	 * 用于计数的int类型
	 */
	private int mCurrentIndex = VIEWS_COUNT;
	/**
	 * textView index
	 */
	private int index = 0;
	/**
	 * 滚动布局高度
	 */
	private int height = 0;
	/**
	 * 数据集合
	 */
	private List<String> mList = new ArrayList<String>();
	private LayoutParams mLayoutParams;
	/**
	 * 是否初始化textView
	 */
	private boolean isInitView;
	private Scroller mScroller;

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		setOrientation(VERTICAL);
		// Each row is this tall, and each scroll moves by exactly this many pixels.
		height = getResources().getDimensionPixelSize(R.dimen.demen_size_20dp);
	}

	/**
	 * 为数据集合赋值
	 * 
	 * @param list
	 */
	public void setList(List<String> list) {
		if (list == null || list.size() == 0)
			return;
		if (mList != null) {
			mList.clear();
		}
		removeAllViews();
		index = 0;
		mCurrentIndex = VIEWS_COUNT;
		mList.addAll(list);
		if (!isInitView) {
			initTextView();
		}
		// A single item is shown in one view, and no scroll is started.
		if (mList.size() != 1) {
			for (int i = 0; i < VIEWS_COUNT; i++) {
				mTextViews[i].setText(mList.get(i));
				add2Layout(i);
			}
			/** 延迟执行滚动 */
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					invalidateScroll();
				}
			}, SCROLL_DURATION_TIME);

		} else {
			mTextViews[0].setText(mList.get(0));
			add2Layout(0);
		}
	}

	/**
	 * 开始向上滚动一行
	 */
	private void invalidateScroll() {
		// Scrolls from 0 to one row height. Each handler step first moves the top view to the
		// bottom, so restarting at 0 keeps the visible row in place.
		mScroller.startScroll(0, 0, 0, height, SCROLL_DURATION_TIME);
		invalidate();
	}

	/**
	 * 初始化textView用于滚动显示
	 */
	private void initTextView() {
		for (int i = 0; i < VIEWS_COUNT; i++) {
			TextView child = new TextView(getContext());
			child.setTextColor(Color.GRAY);
			child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			child.setLines(1);
			child.setEllipsize(TextUtils.TruncateAt.END);
			mTextViews[i] = child;
		}
		mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		isInitView = true;
	}

	/**
	 * 将textView添加到主布局中
	 * 
	 * @param n
	 */
	private void add2Layout(int n) {
		addView(mTextViews[n], mLayoutParams);
	}

	/**
	 * 重写computeScroll()方法 会被invalidate(); 自动调用
	 * 
	 * 如果list.size()<2 则不滚动
	 * 
	 * 无论list.size()取值多大，都只占用两项view资源
	 * 
	 */
	@Override
	public void computeScroll() {
		if (mList.size() < 2) {
			super.computeScroll();
		} else {
			if (mScroller.computeScrollOffset()) {
				scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
				/** 此句代码强制刷新重绘界面 防止界面停止刷新 */
				postInvalidate();
			} else {
				// The first time the scroller is found idle, no message is queued; later idle
				// passes queue the next step after one second.
				if (!isCircleFirst) {
					mHandler.sendEmptyMessageDelayed(HANDLER_MSG, 1000);
				} else {
					isCircleFirst = false;
				}
			}
		}
	}

	/**
	 * 是否首次滚动
	 */
	private boolean isCircleFirst = true;

	/**
	 * 句柄
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Trace for [A, B, C]: the views hold A and B, index is 0 and mCurrentIndex is 2. This
			// step moves the A view to the bottom holding C, then index becomes 1 and
			// mCurrentIndex becomes 3. On the next step, 3 wraps to 0, so the B view returns
			// holding A.
			removeView(mTextViews[index]);
			mTextViews[index].setText(mList
					.get(mCurrentIndex >= mList.size() ? (mCurrentIndex = 0)
							: mCurrentIndex));
			add2Layout(index);
			// index always names the view currently on top, alternating between the two.
			index = index == 0 ? 1 : 0;
			mCurrentIndex++;
			invalidateScroll();
		}
	};

	/**
	 * 移除待处理的滚动消息
	 */
	public void destroy() {
		mHandler.removeMessages(HANDLER_MSG);
	}
}
