/*
 * Shows the return policy and lets the user continue to RefundActivity only once the agreement box
 * is checked, forwarding the order id, name and phone extras it was launched with.
 */
package com.sytaro.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.ADIWebUtils;

/**
 * 退换货政策
 */

@ContentView(R.layout.activity_refund_policy)
public class RefundPolicyActivity extends BaseActivity {

	@ViewInject(R.id.webView)
	WebView webView;
	@ViewInject(R.id.checkBox)
	CheckBox checkBox;
	@ViewInject(R.id.ll_next)
	LinearLayout ll_next;

	String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("退货政策");

		// Kept only to be forwarded to the return form.
		orderId = getIntent().getStringExtra("orderId");
	}

	@OnClick({ R.id.ll_next })
	private void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_next:
			// While the box is unchecked, a toast is shown and the user stays on this screen.
			if (checkBox.isChecked()) {
				Intent intent = new Intent(this, RefundActivity.class);
				intent.putExtra("orderId", orderId);

				intent.putExtra("orderName", getIntent().getStringExtra("orderName"));
				intent.putExtra("orderMobile", getIntent().getStringExtra("orderMobile"));

				startActivity(intent);
				// Finished so that going back from the form skips the policy screen.
				finish();
			} else {
				ADIWebUtils.showToast(this, "您还没有同意退换政策哦");
			}
			break;
		}
	}
}
