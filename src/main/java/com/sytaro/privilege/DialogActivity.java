/*
 * Screen that lets the user rate an order whose id arrives in the launching Intent's serialized
 * "json" extra. initView reads that extra and shows the order id, and each of the two buttons
 * calls submit with a grade. submit posts the grade with the stored user id and token, or offers a
 * login dialog when either is empty. The screen closes once a request returns, whatever the server
 * answered.
 */
package com.sytaro.privilege;

import com.sytaro.common.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.jpush.JsonDatas;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.HintLoginDialog;

@ContentView(R.layout.activity_dialog)
public class DialogActivity extends BaseActivity {
	@ViewInject(R.id.qr_tv)
	TextView qr_tv;
	@ViewInject(R.id.qr_tg)
	TextView qr_tg;
	@ViewInject(R.id.app_ratingbar)
	RatingBar app_ratingbar;
	
	@ViewInject(R.id.pinglun_tv)
	TextView pinglun_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	JsonDatas jsonDatas;
    private void initView(){
      // Must run before submit, which reads jsonDatas again for the orderId parameter.
      jsonDatas=(JsonDatas) getIntent().getSerializableExtra("json");
      pinglun_tv.setText(jsonDatas.getOrderId());
    }
	@OnClick({R.id.qr_tv ,R.id.qr_tg})
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.qr_tv:
			// The cast truncates the bar's float, so a rating of 3.5 is sent as grade 3.
			float grade = app_ratingbar.getRating();
			submit((int) grade);
			break;
		case R.id.qr_tg:
			// This button ignores the bar and submits the fixed grade 4.
			submit(4);
			break;
		default:
			break;
		}
	}

	public void submit(int grade){
		// Both user id and token must be non-empty; otherwise nothing is posted and a login prompt
		// appears.
		if (!ADIWebUtils.isNvl(Constant.USER_ID)
				&& !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			String url= Urls.BASE_URL + "webmvc/api/shipping/evaluateShipping?";
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("orderId", jsonDatas.getOrderId());
			params.put("grade", grade);
			ADIWebUtils.showDialog(this, "提交中...");
			HttpUtil.sendRequest(this, url, params,
					HttpUtil.ReturnType.BOOLEAN, null,
					new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {
							// The progress dialog opened before the request is closed on every
							// result.
							ADIWebUtils.closeDialog();

							// The result is read by parsing its text, so only a case-insensitive
							// "true" counts as success.
							if (Boolean.parseBoolean(object.toString())) {
								ADIWebUtils.showToast(DialogActivity.this,
										"评论成功");
								finish();
							} else {
								// The network warning appears only when isNet is set; the screen
								// finishes in either case.
								if (isNet)
									ADIWebUtils.showToast(
											DialogActivity.this,
											getResources().getString(
													R.string.network_anomaly));
								finish();
							}
						}
					});
		} else {
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					// This screen is not finished, so it stays beneath the login screen.
					startActivity(new Intent(DialogActivity.this,
							LoginActivity.class));
				}
			});
		}
	}

}
