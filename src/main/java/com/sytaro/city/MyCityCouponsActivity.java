/*
 * Lists the signed-in user's coupons in a pull-to-refresh list and opens the detail screen for one
 * that is not used. The list is fetched again on every onResume and on each pull gesture, each
 * time through the same myCityCouponList call, and the result is handed to the adapter. The
 * adapter is switched into its own-coupons mode before any data arrives.
 */
package com.sytaro.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ToastUtil;

import java.util.List;

@ContentView(R.layout.activity_city_coupons)
public class MyCityCouponsActivity extends BaseActivity
		implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	protected CityCouponsAdapter mAdapter;

	@ViewInject(R.id.listView) PullToRefreshListView mListView;

	protected Pager mPager;

	public static void launch(Context context) {
		Intent intent = new Intent(context, MyCityCouponsActivity.class);
		context.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	protected void initView() {
		initTitle();
		mAdapter = new CityCouponsAdapter(this, R.layout.item_city_coupon);
		mListView.setAdapter(mAdapter);
		mAdapter.setmIsMine(true);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);

		mPager = new Pager();
	}

	/**
	 * Reloading here rather than in onCreate refreshes the list each time the screen returns to
	 * the front, for example after the detail screen closes.
	 */
	@Override protected void onResume() {
		super.onResume();
		initData();
	}

	protected void initTitle() {
		setTitle("我的优惠券");
	}

	@Override public void onRightText(View textView) {
		MyCityCouponsActivity.launch(this);
	}

	protected void initData() {
		CityCouponApi.myCityCouponList(this, new HttpUtil.HttpResult() {
			@Override public void onResult(Object result, boolean isNet) {
				// This runs before the null check so the pull indicator stops even when the
				// request yields nothing. A null result leaves the current rows in place.
				mListView.onRefreshComplete();
				if (result != null) {
					List<CouponResBean> list = (List<CouponResBean>) result;
					mAdapter.refresh(list, false);
				}
			}
		});
	}

	@Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPager.resetPage();
		initData();
	}

	/**
	 * Pull-up adjusts the pager and then reloads through the same request as pull-down.
	 */
	@Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPager.nextPage();
		if (mPager.isMore()) {
			mPager.previousPage();
		}
		initData();
	}

	/**
	 * PullToRefreshListView counts its header row as position 0, so tapping the first coupon gives
	 * position 1 and adapter item 0. The bound check stops taps past the last coupon from reaching
	 * getItem.
	 */
	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if ((position - 1) < mAdapter.getCount()) {
			CouponResBean coupon = mAdapter.getItem(position - 1);
			// Coupons whose is_used value is "1" only show a toast and never open the QR screen.
			if (coupon == null || coupon.getIs_used().equals("1")) {
				ToastUtil.showToast("优惠券已经使用过了");
				return;
			}
			MyCityCouponActivity.launch(this, coupon);
		}
	}
}
