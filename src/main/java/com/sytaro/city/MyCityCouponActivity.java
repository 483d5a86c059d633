/*
 * Shows one owned coupon's place, validity period and title, plus a QR code that encodes the
 * coupon id together with the signed-in user id. Both launch helpers store their argument under
 * the same extra key, but onCreate continues only when that extra is a CouponResBean, and anything
 * else closes the screen at once. Setup runs onCreate, then initView, then initData, then
 * createQrCode, so mCouponResBean is set before any of its getters is read.
 */
package com.sytaro.city;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.github.yoojia.zxing.qrcode.Encoder;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;

import java.io.Serializable;

@ContentView(R.layout.activity_my_city_coupon)
public class MyCityCouponActivity extends BaseActivity {

	/**
	 * One key carries either a CouponResBean or a String, depending on which launch overload was
	 * used.
	 */
	private static final String EXTRA_ID = "EXTRA_ID";

	@ViewInject(R.id.address) TextView mAddress;
	@ViewInject(R.id.box) LinearLayout mBox;
	@ViewInject(R.id.qrcode) ImageView mQrcode;
	@ViewInject(R.id.time) TextView mTime;
	@ViewInject(R.id.title) TextView mTitle;
	private String mCouponId;
	private CouponResBean mCouponResBean;

	private String mQrcodeStr;


	public static void launch(Context context, CouponResBean couponResBean) {
		Intent intent = new Intent(context, MyCityCouponActivity.class);
		intent.putExtra(EXTRA_ID, couponResBean);
		context.startActivity(intent);
	}

	/**
	 * A String extra fails the instanceof test in onCreate, so a screen started this way finishes
	 * without showing anything.
	 */
	public static void launch(Context context, String couponId) {
		Intent intent = new Intent(context, MyCityCouponActivity.class);
		intent.putExtra(EXTRA_ID, couponId);
		context.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 只传了优惠券id时没有可显示的详情，按空处理
		Serializable extra = getIntent().getSerializableExtra(EXTRA_ID);
		// instanceof is also false for null, so a missing extra and a String id both leave the
		// field null.
		mCouponResBean = extra instanceof CouponResBean ? (CouponResBean) extra : null;
		if (mCouponResBean == null) {
			finish();
		} else {
			initView();
		}
	}

	private void initView() {
		setTitle("优惠券详情");

		// Make the QR code box square once its width is known
		mBox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override public void onGlobalLayout() {
				mBox.setLayoutParams(new LinearLayout.LayoutParams(mBox.getMeasuredWidth(),
						mBox.getMeasuredWidth()));
				mBox.setGravity(Gravity.CENTER);
				// Removing the listener makes the resize happen once. Setting new layout params
				// requests another layout pass, which would otherwise call back here again.
				mBox.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});

		initData();
	}

	private void initData() {
		mAddress.setText(mCouponResBean.getC_main());
		mTime.setText(mCouponResBean.getC_stime() + " 至 " + mCouponResBean.getC_etime());
		mTitle.setText(mCouponResBean.getC_titles());

		mQrcode.setImageBitmap(createQrCode());
	}

	/**
	 * android.util.Base64 exists only from API 8 (FROYO), which this annotation declares.
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	public Bitmap createQrCode() {
		// The payload is the coupon id, a comma, then the user id. Coupon 12 for user 34 gives
		// "12,34", and an empty USER_ID gives "12,".
		mQrcodeStr = mCouponResBean.getC_id() + "," + Constant.USER_ID;
		Log.d(getClass().getName(), mQrcodeStr);
		// DEFAULT flags wrap long output and end it with a newline, so "12,34" becomes "MTIsMzQ="
		// followed by a line break, and that text is what goes into the QR code.
		String enStr = new String(Base64.encode(mQrcodeStr.getBytes(), Base64.DEFAULT));
		Log.d(getClass().getName(), enStr);
		Encoder encoder = new Encoder.Builder()
				.setBackgroundColor(0xffffff)
				.setCodeColor(Color.BLACK)
				.setOutputBitmapWidth(500)
				.setOutputBitmapHeight(500)
				.setOutputBitmapPadding(0).build();

		// The bitmap encodes the Base64 text rather than the plain payload, at 500x500 with no
		// padding.
		return encoder.encode(enStr);
	}

}
