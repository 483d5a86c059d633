/*
 * Builds a styled dialog from an inflated layout and fills in its title and message. The dialog
 * and its four text views are public fields, so callers can attach click handlers to positive and
 * negative and then call show or dismiss.
 */
package com.sytaro.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eddaojia.ehome.R;

/**
 * 自定义对话框
 */
public class CT_MyDialog {
	public Dialog mDialog;
	public TextView negative;
	public TextView positive;
	public TextView dialog_message;
	public TextView dialog_title;
	
	public CT_MyDialog(Context context,String  title,String message) {
		// dialog布局
		View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);

		mDialog = new Dialog(context,R.style.dialogct);
		mDialog.setContentView(dialogLayout);
		mDialog.setCanceledOnTouchOutside(true);

		/***************** 设置自定义布局 ******************/

		dialog_title = (TextView) dialogLayout.findViewById(R.id.dialog_title);
		dialog_message = (TextView) dialogLayout.findViewById(R.id.dialog_message);
		positive = (TextView) dialogLayout.findViewById(R.id.positive);
		negative = (TextView) dialogLayout.findViewById(R.id.negative);
		dialog_title.setText(title);
		dialog_message.setText(message);
	}


	public void show() {
		mDialog.show();
	}

	/**
	 * 隐藏dialog
	 */
	public void dismiss() {
		mDialog.dismiss();
	}
	
	
	
}
