/*
 * Lets the user rate a finished order and post a text review for it. initView fills read-only
 * order fields from intent extras and keeps titles for the request. onClick either toggles a like
 * flag or calls submit, which checks the text, then the stored login, then posts the rating, like
 * flag and text to the review endpoint. On a true reply it closes both this screen and any open
 * OrderDetailActivity.
 */
package com.sytaro.mine;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.OrderDetail;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.HintLoginDialog;

@ContentView(R.layout.activity_add_evaluated)
public class AddEvaluatedActivity extends BaseActivity {

	@ViewInject(R.id.text_order_number)
	TextView text_order_number;
	@ViewInject(R.id.text_dispatching_code)
	TextView text_dispatching_code;
	@ViewInject(R.id.text_collect_time)
	TextView text_collect_time;
	@ViewInject(R.id.text_address)
	TextView text_address;
	@ViewInject(R.id.text_goods_name)
	TextView text_goods_name;
	@ViewInject(R.id.text_praise)
	TextView text_praise;
	@ViewInject(R.id.text_time)
	TextView text_time;
	@ViewInject(R.id.app_ratingbar)
	RatingBar app_ratingbar;
	@ViewInject(R.id.text_context)
	EditText text_context;
	@ViewInject(R.id.ll_submit)
	LinearLayout ll_submit;

	String titles;
	String appDate;
	String address;
	String takeGoodsTime;

	/**
	 * Like flag sent as is_raise: 0 is off, 1 is on; each tap on text_praise flips it and swaps
	 * the orange or gray background to match.
	 */
	int is_raise = 0;

	@SuppressWarnings("unused")
	OrderDetail orderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("添加评价");

		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		// titles identifies the order to the server; the other three extras are only displayed.
		titles = intent.getStringExtra("titles");
		appDate = intent.getStringExtra("appDate");
		address = intent.getStringExtra("address");
		takeGoodsTime = intent.getStringExtra("takeGoodsTime");

		text_order_number.setText(titles);
		text_dispatching_code.setText(appDate);
		text_collect_time.setText(takeGoodsTime);
		text_address.setText(address);
	}

	@SuppressLint("NewApi")
	@OnClick({ R.id.text_praise, R.id.ll_submit })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_praise:
			if(is_raise == 0){
				is_raise =1;
				text_praise.setBackground(getResources().getDrawable(R.drawable.zan_orange));
			}else{
				is_raise = 0;
				text_praise.setBackground(getResources().getDrawable(R.drawable.zan_gray));
			}
			break;
		case R.id.ll_submit:
			submit();
			break;
		default:
			break;
		}
	}

	private void submit() {
		// The rating is cast to int before sending, so a half-star value such as 3.5 goes out as
		// 3.
		float rating = app_ratingbar.getRating();
		String c_text = text_context.getText().toString().trim();
		if (ADIWebUtils.isNvl(c_text)) {
			ADIWebUtils.showToast(AddEvaluatedActivity.this, "评论内容不能为空");
		} else if(!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)){
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("titles", titles);
			params.put("token", Constant.TOKEN);
			
			params.put("c_dtype", (int) rating + "");
			params.put("is_raise", is_raise);
			params.put("c_text", c_text);
			HttpUtil.sendRequest(AddEvaluatedActivity.this,
					Urls.BASE_URL + "webmvc/api/dianping/addDianPingToOrder?",
					params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							// Success needs the reply text to parse as true, which
							// Boolean.parseBoolean grants only for true in any letter case; a
							// failure toast appears only when isNet is set.
							if (Boolean.parseBoolean(object.toString())) {
								ADIWebUtils.showToast(AddEvaluatedActivity.this, "评价成功");
								// OrderDetailActivity exposes itself through a static field, and
								// finishing it here removes it from the back stack along with this
								// screen.
								if (OrderDetailActivity.orderDetailActivity != null) {
									OrderDetailActivity.orderDetailActivity.finish();
								}
								finish();
							} else {
								if (isNet) {
									ADIWebUtils.showToast(AddEvaluatedActivity.this, "网络连接失败");
								}
							}
						}
					});
		}else {
			HintLoginDialog dialog = new HintLoginDialog(AddEvaluatedActivity.this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(AddEvaluatedActivity.this,LoginActivity.class));
				}
			});
		}
	}

}
