/*
 * Starts payments: an Alipay order string is built and paid on a worker thread, and the result is
 * posted to the caller's Handler as a message with what 1. The Activity passed to the constructor
 * is used for the pay task and for toasts.
 */
package com.sytaro.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

/**
 * 第三方支付：支付宝、微信
 */
public class ThirdPayUtils {

	/** 支付宝结果的 msg.what，msg.obj 为支付宝返回的结果字符串 */
	private static final int SDK_PAY_FLAG = 1;

	private Activity mActivity;

	public ThirdPayUtils(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * 支付宝支付，在子线程中调起支付，结果发给 handler
	 */
	public void callAlipay(String amount, String orderIdFlag, String subject, String body,
			String notifyUrl, final Handler handler) {
		// Each field is written as key="value" and the pairs are joined by &; the values are
		// inserted as given, without escaping.
		final String orderInfo = "out_trade_no=\"" + orderIdFlag + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + amount + "\""
				+ "&notify_url=\"" + notifyUrl + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
		// pay() runs on a new thread so the caller's thread is not held while it runs; the result
		// string reaches the caller only through the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(mActivity).pay(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// The handler processes the message on the thread that owns its Looper, usually
				// the UI thread.
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 微信支付，结果由 WXPayEvent 通知；没有微信时提示
	 */
	public void callWeixinPay(String amount, String orderIdFlag) {
		// Only a false checkWX() leads to an action here, which is the toast.
		if (!checkWX()) {
			Toast.makeText(mActivity, "没有找到微信app", Toast.LENGTH_SHORT).show();
		}
	}

	/** 是否安装了支持支付的微信 */
	public boolean checkWX() {
		return false;
	}
}
