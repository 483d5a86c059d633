/*
 * Abstract message dialog with cancel and confirm buttons. Subclasses pass a layout that contains
 * text_message, text_cancel and text_ok, the message and the confirm label, and implement onOk.
 * Either button dismisses the dialog, and only the confirm button then calls onOk.
 */
package com.sytaro.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eddaojia.ehome.R;

/**
 * 确认框：显示一句提示，“取消”关闭，确认按钮关闭后回调onOk()
 */
public abstract class ConfirmDialog extends Dialog implements View.OnClickListener {

	private int layout;
	private String message;
	private String ok;

	protected ConfirmDialog(Context context, int layout, String message, String ok) {
		super(context, R.style.dialogct);
		this.layout = layout;
		this.message = message;
		this.ok = ok;
	}

	protected abstract void onOk();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain all three ids, or findViewById returns null and the setText
		// calls below throw.
		setContentView(layout);
		((TextView) findViewById(R.id.text_message)).setText(message);
		TextView text_cancel = (TextView) findViewById(R.id.text_cancel);
		TextView text_ok = (TextView) findViewById(R.id.text_ok);
		text_cancel.setText("取消");
		text_ok.setText(ok);
		text_cancel.setOnClickListener(this);
		text_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed on both buttons before onOk runs.
		dismiss();
		if (v.getId() == R.id.text_ok) {
			onOk();
		}
	}
}
