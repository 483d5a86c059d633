/*
 * Shows one order's screen as two tabs, swapping a detail fragment and a status fragment into the
 * R.id.context container. initView reads the order fields from the launching intent, passes them
 * to both fragments through setters, and commits the detail fragment first. onClick and
 * onNewIntent later swap fragments, each with a new transaction on the same fragmentManager. The
 * static orderDetailActivity field holds the most recently created instance, so any code that
 * reads it can reach the public order fields.
 */
package com.sytaro.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sytaro.common.BaseActivity;
import com.sytaro.fragment.OrderDetailFragment;
import com.sytaro.fragment.OrderStatusFragment;

/**
 * 订单详细
 */
@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity {

    @ViewInject(R.id.radio_order_detail)
    RadioButton radio_order_detail;
    @ViewInject(R.id.view_detail)
    View view_detail;
    @ViewInject(R.id.radio_order_status)
    RadioButton radio_order_status;
    @ViewInject(R.id.view_status)
    View view_status;

    OrderDetailFragment orderDetailFragment;
    OrderStatusFragment orderStatusFragment;
    /**
     * Overwritten by each onCreate, so it refers to the latest instance created.
     */
    public static OrderDetailActivity orderDetailActivity;

    private FragmentManager fragmentManager;
    /**
     * Reassigned before every replace because a FragmentTransaction can be committed only once.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Copied from the launching intent's extras in initView, so any absent extra is null;
     * returnStatus is read from the extra named orderStatus.
     */
    public String orderId;
    public String status;
    public String shop_id;
    public String reason;
    public String returnStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("订单");
        orderDetailActivity = this;

        initView();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String tag = intent.getStringExtra("tag");
        // Only the tag value "6" switches back to the detail fragment; any other or missing tag
        // leaves the current fragment shown. Putting the literal first avoids a null check when
        // the extra is absent.
        if ("6".equals(tag)) {
            // a committed transaction cannot be reused
            fragmentTransaction = fragmentManager.beginTransaction();
            // Relies on initView having already built the fragments and fragmentManager during
            // onCreate.
            fragmentTransaction.replace(R.id.context, orderDetailFragment);
            fragmentTransaction.commit();
        }
    }

    private void initView() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        status = intent.getStringExtra("status");
        shop_id = intent.getStringExtra("shop_id");
        reason = intent.getStringExtra("reason");
        returnStatus = intent.getStringExtra("orderStatus");

        orderDetailFragment = new OrderDetailFragment();
        orderDetailFragment.setOrderId(orderId);
        orderDetailFragment.setStatus(status);
        orderDetailFragment.setShop_id(shop_id);
        orderDetailFragment.setReason(reason);
        orderDetailFragment.setReturnStatus(returnStatus);
        // The status fragment gets the same fields as the detail fragment except reason.
        orderStatusFragment = new OrderStatusFragment();
        orderStatusFragment.setOrderId(orderId);
        orderStatusFragment.setStatus(status);
        orderStatusFragment.setShop_id(shop_id);
        orderStatusFragment.setReturnStatus(returnStatus);

        // The detail fragment is the initial tab.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.context, orderDetailFragment);
        fragmentTransaction.commit();

    }

    @OnClick({R.id.radio_order_detail, R.id.radio_order_status})
    private void onClick(View v) {

        // One transaction per click; only the two tab ids add a replace, and the shared commit
        // after the switch runs for either branch.
        fragmentTransaction = fragmentManager.beginTransaction();

        switch (v.getId()) {
            case R.id.radio_order_detail:
                view_detail.setVisibility(View.VISIBLE);
                view_status.setVisibility(View.GONE);
                // Unchecks the other tab's button and moves the indicator view, so only one tab
                // appears selected.
                radio_order_status.setChecked(false);
                fragmentTransaction.replace(R.id.context, orderDetailFragment);
                break;
            case R.id.radio_order_status:
                view_detail.setVisibility(View.GONE);
                view_status.setVisibility(View.VISIBLE);
                radio_order_detail.setChecked(false);
                fragmentTransaction.replace(R.id.context, orderStatusFragment);
                break;
        }

        fragmentTransaction.commit();
    }
}
