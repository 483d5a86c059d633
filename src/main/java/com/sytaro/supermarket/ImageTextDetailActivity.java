/*
 * Shows a product's rich detail page in a WebView, loaded from the server by the goods id in the
 * Intent. The title bar's right button saves the product to the user's collection. A gesture
 * detector sees every touch before normal dispatch, so a long downward fling closes the screen
 * while the page still scrolls.
 */
package com.sytaro.supermarket;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.HintLoginDialog;

/**商品图文详情*/
@ContentView(R.layout.activity_image_text)
public class ImageTextDetailActivity extends BaseActivity {

	@ViewInject(R.id.webview)
	WebView webview;
	String goods_id;
	float startX,startY;
	/**
	 * Built in onTouch. dispatchTouchEvent uses it, so onTouch must run in onCreate before any
	 * touch arrives.
	 */
	private GestureDetector mGestureDetector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("图文详情");
		super.setRight(R.drawable.collect_white, "");
		initView();
		onTouch();
	}
	
	private void onTouch() {
		// Thresholds are raw screen pixels, checked in order. A horizontal travel over 250, or a
		// vertical speed under 100, is taken as not a close gesture. A downward travel over 380
		// finishes the screen with a slide animation. Example: a fling from y=200 to y=700 with 20
		// horizontal travel closes the page.
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						if (Math.abs(e1.getRawX() - e2.getRawX()) > 250) {
							return true;
						} else if (Math.abs(velocityY) < 100) {
							return true;
						}else{
							// 向下滑动足够距离时关闭页面
							if ((e2.getRawY() - e1.getRawY()) > 380) {
								ImageTextDetailActivity.this
										.overridePendingTransition(
												R.anim.slide_up_in,
												R.anim.slide_up_out);
								finish();
								return true;
							}else if(e1.getRawY() - e2.getRawY() > 200){
								return true;
							}
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's return value is not used, so every event still reaches the WebView
		// through normal dispatch.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(){
		Intent intent = getIntent();
		// The goods id is appended unencoded to the detail page URL. The page needs JavaScript
		// enabled to run.
		goods_id = intent.getStringExtra("goodsId");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(Urls.BASE_URL + "webmvc/goodDetail/goods.jsp?goodsid="+goods_id);
	}
	
	@Override
	public void onRightText(View view){
		super.onRightText(view);
		if(!ADIWebUtils.isNvl(goods_id)){
			addCollect(goods_id);
		}
	}
	
	/**
	 * Sends c_type 2 and c_act "c_good". A missing user id or token shows the login prompt instead
	 * of sending the request.
	 */
	private void addCollect(String id){
		RequestParams params = new RequestParams();
		params.put("c_uid", id);
		params.put("c_userid", Constant.USER_ID);
		params.put("c_type", 2);
		params.put("token", Constant.TOKEN);
		params.put("c_act", "c_good");
		if(ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN)){
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(ImageTextDetailActivity.this,LoginActivity.class));
				}
			});
			return;
		}
		ADIWebUtils.showDialog(this, "收藏中...");
		HttpUtil.sendRequest(this,
				Urls.BASE_URL + "webmvc/api/log/insertT_log?",
				params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// A "true" string means the product was saved. Otherwise, a toast appears
						// only when isNet is true.
						if (Boolean.parseBoolean(object.toString())) {
							ADIWebUtils.showToast(ImageTextDetailActivity.this,
									"收藏成功");
						} else {
							if (isNet) {
								ADIWebUtils.showToast(ImageTextDetailActivity.this,
										getResources().getString(
												R.string.network_anomaly));
							}
						}
					}
				});
	}
}
