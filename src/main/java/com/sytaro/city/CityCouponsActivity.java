/*
 * Lists the area's coupons in a pull-to-refresh list and, for a logged-in user, shows a count of
 * that user's unused coupons. initView sets up the adapter and listeners and puts the list into
 * its refreshing state. initData, reached from the pull handlers, loads the coupons through
 * CityCouponApi and replaces the adapter contents. onResume refreshes the count badge each time
 * the screen returns. Tapping an item opens CityCouponDetailActivity with that coupon, and the
 * right-hand title text opens the user's own coupons or the login screen.
 */
package com.sytaro.city;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.HttpUtil;

import java.util.List;

@ContentView(R.layout.activity_city_coupons)
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CityCouponsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {


    @ViewInject(R.id.listView)
    PullToRefreshListView mListView;
    @ViewInject(R.id.tips)
    TextView mTips;

    /**
     * The handlers move the Pager's page state, but initData sends no page number, so each load
     * requests the whole list.
     */
    protected CityCouponsAdapter mAdapter;
    protected Pager mPager;


    public static void launch(Context context) {
        Intent intent = new Intent(context, CityCouponsActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    protected void initView() {
        initTitle();
        mAdapter = new CityCouponsAdapter(this, R.layout.item_city_coupon);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);

        mPager = new Pager();
        // Shows the loading state as soon as the screen opens; the list's contents arrive only
        // through initData.
        mListView.setRefreshing();
    }

    protected void initTitle() {
        setTitle("全城优惠");
        setRight(0, "我的");
    }

    @Override
    public void onRightText(View view) {
        // Viewing your own coupons needs a user id, so without one the login screen opens instead.
        if (TextUtils.isEmpty(Constant.USER_ID)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            MyCityCouponsActivity.launch(this);
        }
    }

    protected void initData() {
        CityCouponApi.cityCouponList(this, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                // Ends the refresh indicator before checking the result, so it also stops when the
                // request returns null.
                mListView.onRefreshComplete();
                if (object != null) {
                    @SuppressWarnings("unchecked")
                    final List<CouponResBean> list = (List<CouponResBean>) object;
                    // Passing false replaces the adapter's rows rather than appending to them.
                    mAdapter.refresh(list, false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is shown and refetched only while a user id is set; otherwise it stays hidden.
        if (!TextUtils.isEmpty(Constant.USER_ID)) {
            mTips.setVisibility(View.VISIBLE);
            CityCouponApi.myCityCouponList(this, new HttpUtil.HttpResult() {
                @Override
                public void onResult(Object object, boolean isNet) {
                    if (object != null) {

                        @SuppressWarnings("unchecked")
                        List<CouponResBean> list = (List<CouponResBean>) object;
                        // count the coupons not yet used
                        int unusedCount = 0;
                        for (CouponResBean couponResBean : list) {
                            // A coupon counts as unused unless is_used is exactly "1"; for
                            // example, the values 1, 0 and null give a count of 2.
                            if (couponResBean.getIs_used() != null && couponResBean.getIs_used().equals("1")) {
                                continue;
                            }
                            ++unusedCount;
                        }
                        setupNums(unusedCount);
                    }

                }
            });
        } else {
            mTips.setVisibility(View.GONE);
        }
    }

    private void setupNums(int nums) {
        mTips.setText(nums + "");
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPager.resetPage();
        initData();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances the page and steps back again when isMore reports true; in either case initData
        // reloads the list and replaces its rows.
        mPager.nextPage();
        if (mPager.isMore()) {
            mPager.previousPage();
        }
        initData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one, so tapping row 1 reads adapter item 0; the check keeps the
        // index below the adapter's count.
        if (position - 1 < mAdapter.getCount()) {
            final CouponResBean t = mAdapter.getItem(position - 1);
            if (t != null) {
                CityCouponDetailActivity.launch(this, t);
            }
        }
    }
}
