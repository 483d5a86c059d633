// Stand-in: a PullToRefreshScrollView of the pull-to-refresh library (outside library) with setAutoRefresh(boolean),
// which the app calls and the library lacks.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshScrollView2 extends PullToRefreshScrollView {

	public PullToRefreshScrollView2(Context context) {
		super(context);
	}

	public PullToRefreshScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** true: 马上开始刷新（回调OnRefreshListener）；false: 不自动刷新 */
	public void setAutoRefresh(boolean autoRefresh) {
		if (autoRefresh) {
			setRefreshing();
		}
	}
}
