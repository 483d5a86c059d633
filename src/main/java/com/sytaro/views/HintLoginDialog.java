package com.sytaro.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eddaojia.ehome.R;

/**
 * 未登录提示框，点击“登录”回调doLogin()
 */
public class HintLoginDialog extends Dialog implements View.OnClickListener {

	private ClickListener clickListener;

	public interface ClickListener {
		void doLogin();
	}

	public HintLoginDialog(Context context) {
		super(context, R.style.dialogct);
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_hint_login);
		((TextView) findViewById(R.id.text_message)).setText("您还没有登录，请先登录");
		TextView text_cancel = (TextView) findViewById(R.id.text_cancel);
		TextView text_ok = (TextView) findViewById(R.id.text_ok);
		text_cancel.setText("取消");
		text_ok.setText("登录");
		text_cancel.setOnClickListener(this);
		text_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.text_ok && clickListener != null) {
			clickListener.doLogin();
		}
	}
}
