/*
 * Confirm dialog for exiting; confirming calls the listener's doExit.
 */
package com.sytaro.views;

import android.content.Context;

import com.eddaojia.ehome.R;

/**
 * 退出确认框，点击“确定”回调doExit()
 */
public class ExitDialog extends ConfirmDialog {

	private ClickListener clickListener;

	public interface ClickListener {
		void doExit();
	}

	public ExitDialog(Context context) {
		super(context, R.layout.dialog_exit, "确定要退出吗？", "确定");
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	protected void onOk() {
		// Without a listener, tapping confirm only closes the dialog.
		if (clickListener != null) {
			clickListener.doExit();
		}
	}
}
