package com.sytaro.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eddaojia.ehome.R;

/**
 * 拨打电话确认框，显示号码，点击“呼叫”回调doService()
 */
public class ServiceDialog extends Dialog implements View.OnClickListener {

	private String phone;
	private ServiceClickListener clickListener;

	public interface ServiceClickListener {
		void doService();
	}

	public ServiceDialog(Context context, String phone) {
		super(context, R.style.dialogct);
		this.phone = phone;
	}

	public void setClickListener(ServiceClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_service);
		((TextView) findViewById(R.id.text_message)).setText(phone);
		TextView text_cancel = (TextView) findViewById(R.id.text_cancel);
		TextView text_ok = (TextView) findViewById(R.id.text_ok);
		text_cancel.setText("取消");
		text_ok.setText("呼叫");
		text_cancel.setOnClickListener(this);
		text_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.text_ok && clickListener != null) {
			clickListener.doService();
		}
	}
}
