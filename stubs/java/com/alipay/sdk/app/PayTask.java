// Stand-in for the Alipay SDK (outside billing): no payment can be made; every pay answers
// resultStatus 6001 (cancelled by the user, unpaid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
