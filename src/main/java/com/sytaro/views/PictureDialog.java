/*
 * Dialog anchored to the bottom of the window, with camera, gallery and cancel entries. onCreate
 * builds the layout and sends all three clicks to onClick, which closes the dialog and then calls
 * the matching method of the listener set through setClicklistener.
 */
package com.sytaro.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.eddaojia.ehome.R;

/**
 * 选择头像来源：拍照或相册
 */
public class PictureDialog extends Dialog implements View.OnClickListener {

	private ClickListenerInterface clickListener;

	public interface ClickListenerInterface {
		void doCamera();

		void doLocal();
	}

	public PictureDialog(Context context) {
		super(context, R.style.dialogct);
	}

	public void setClicklistener(ClickListenerInterface clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_picture);
		getWindow().setGravity(Gravity.BOTTOM);
		TextView text_camera = (TextView) findViewById(R.id.text_camera);
		TextView text_local = (TextView) findViewById(R.id.text_local);
		TextView text_cancel = (TextView) findViewById(R.id.text_cancel);
		text_camera.setText("拍照");
		text_local.setText("从相册选择");
		text_cancel.setText("取消");
		text_camera.setOnClickListener(this);
		text_local.setOnClickListener(this);
		text_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissing first means every click closes the dialog, even when no listener is set.
		dismiss();
		if (clickListener == null) {
			return;
		}
		// Cancel matches neither id, so it only closes the dialog.
		if (v.getId() == R.id.text_camera) {
			clickListener.doCamera();
		} else if (v.getId() == R.id.text_local) {
			clickListener.doLocal();
		}
	}
}
