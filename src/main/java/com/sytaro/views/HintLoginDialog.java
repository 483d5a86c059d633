/*
 * Confirm dialog with a fixed not-logged-in message and a login button; its OK hook passes on to
 * the listener given to setClickListener.
 */
package com.sytaro.views;

import android.content.Context;

import com.eddaojia.ehome.R;

/**
 * 未登录提示框，点击“登录”回调doLogin()
 */
public class HintLoginDialog extends ConfirmDialog {

	private ClickListener clickListener;

	public interface ClickListener {
		void doLogin();
	}

	public HintLoginDialog(Context context) {
		super(context, R.layout.dialog_hint_login, "您还没有登录，请先登录", "登录");
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	protected void onOk() {
		// With no listener set, OK does nothing further here.
		if (clickListener != null) {
			clickListener.doLogin();
		}
	}
}
