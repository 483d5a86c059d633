/*
 * Confirm dialog whose message is the given phone number; its OK hook calls doService on the
 * listener from setClickListener, if one is set.
 */
package com.sytaro.views;

import android.content.Context;

import com.eddaojia.ehome.R;

/**
 * 拨打电话确认框，显示号码，点击“呼叫”回调doService()
 */
public class ServiceDialog extends ConfirmDialog {

	private ServiceClickListener clickListener;

	public interface ServiceClickListener {
		void doService();
	}

	/**
	 * The number is only shown as text here; doing anything with it is left to the listener.
	 */
	public ServiceDialog(Context context, String phone) {
		super(context, R.layout.dialog_service, phone, "呼叫");
	}

	public void setClickListener(ServiceClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	protected void onOk() {
		if (clickListener != null) {
			clickListener.doService();
		}
	}
}
