/*
 * Asks the logged-in user to rate the delivery of each order not yet evaluated, one order at a
 * time. initData fetches the pending order ids into mList and reveals the layout. refresh shows
 * the head of mList with a progress counter. Confirm or skip posts a grade for the shown order,
 * then next drops it or finishes after the last one. The screen finishes at once when there is no
 * user id or when the request returns no orders.
 */
package com.sytaro.jpush;

import com.sytaro.common.Urls;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ToastUtil;
import com.sytaro.views.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_dialog)
public class DialogActivity extends BaseActivity {

    @ViewInject(R.id.dialog_layout)
    LinearLayout mRootLayout;
    @ViewInject(R.id.pinglun_tv)
    TextView mTxtOrderId;
    @ViewInject(R.id.app_ratingbar)
    RatingBar mRatingBar;
    @ViewInject(R.id.txt_num_progress)
    TextView mTxtNumProgress;
    /**
     * Queue of pending order ids; index 0 is the one on screen.
     */
    List<String> mList = new ArrayList<String>();
    /**
     * Number of orders fetched; fixed after loading, it is the progress denominator and blocks
     * back presses.
     */
    private int mCount = 0;
    private LoadingDialog progressDialog;
    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";

	/**
	 * Dismisses any open dialog first so only one is ever referenced.
	 */
	private void showDialog() {
		dismissDialog();
		progressDialog = new LoadingDialog(this, "", R.anim.request_loading);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		 }
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        if (TextUtils.isEmpty(Constant.USER_ID)) {
            finish();
        } else {
            RequestParams params = new RequestParams();
            params.put("u_id", Constant.USER_ID);
            params.put("token", Constant.TOKEN);
            showDialog();
            HttpUtil.sendRequest(DialogActivity.this, Urls.BASE_URL + "webmvc/api/shipping/getNoEvaluateOrders?",
                    params, HttpUtil.ReturnType.ARRAY, String.class, new HttpUtil.HttpResult() {


                        @Override
                        public void onResult(Object object, boolean isNet) {
                        	dismissDialog();
                            if (object != null) {
                                // The result text is re-parsed as Order objects, and only each
                                // orderId is kept.
                                List<Order> list = JSON.parseArray(object.toString(), Order.class);
                                if (list != null && list.size() > 0) {
                                    mList.clear();
                                    for (int i = 0; i < list.size(); i++) {
                                        mList.add(list.get(i).getOrderId());
                                    }
                                    mCount = mList.size();
                                    mRootLayout.setVisibility(View.VISIBLE);
                                    refresh();
                                } else {
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        }

                    });
        }
    }

    @OnClick(R.id.app_txt_ok)
    void sure(View v) {
        // The rating is truncated to an int, so 3.5 sends 3; zero counts as unrated and keeps the
        // order on screen.
        int grade = (int) mRatingBar.getRating();
        if (grade == 0) {
            ToastUtil.showToast("请为配送进行评价");
        } else {
            sendEval(grade);
            next();
        }

    }

    @OnClick(R.id.app_txt_cancel)
    void skip(View v) {
        // Skipping still sends a fixed grade of 4 before moving on.
        sendEval(4);
        next();
    }

    private void sendEval(int grade) {
        if (mList.size() != 0) {
            RequestParams params = new RequestParams();
            params.put("u_id", Constant.USER_ID);
            params.put("token", Constant.TOKEN);
            // The id is read from the TextView that refresh set, so sendEval must run before next
            // replaces it.
            params.put("orderId", mTxtOrderId.getText().toString().trim());
            params.put("grade", grade + "");
            HttpUtil.sendRequest(DialogActivity.this, Urls.BASE_URL + "webmvc/api/shipping/evaluateShipping",
                    params, HttpUtil.ReturnType.OBJECT, getClass(), new HttpUtil.HttpResult() {

                        // The response is ignored; a failed post does not stop moving to the next
                        // order.
                        @Override
                        public void onResult(Object object, boolean isNet) {
                        }
                    });
        }
    }

    private void next() {
        // The last id is never removed; the activity simply finishes.
        if (mList.size() > 1) {
            mList.remove(0);
            refresh();
        } else {
            finish();
        }
    }

    private void refresh() {
        if (mList.size() > 0) {
            String orderId = mList.get(0);
            mTxtOrderId.setText(orderId);
            mRatingBar.setRating(0);
            // With mCount 5 and 3 ids left, this shows "3/5".
            mTxtNumProgress.setText((mCount - mList.size() + 1) + "/" + mCount);
        }
    }

    @Override
    public void onBackPressed() {
        // Once any orders have loaded, back is refused; mCount is never reset.
        if (mCount > 0) {
            ADIWebUtils.showToast(this, "请先对配送进行评价，谢谢");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Maps only the orderId field of each element in the pending-orders response.
     */
    public static class Order implements Serializable {
        private static final long serialVersionUID = 1L;
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

    }
}
