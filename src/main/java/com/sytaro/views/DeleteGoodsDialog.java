package com.sytaro.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eddaojia.ehome.R;

/**
 * 删除商品确认框，点击“删除”回调doDelete()
 */
public class DeleteGoodsDialog extends Dialog implements View.OnClickListener {

	private ClickListener clickListener;

	public interface ClickListener {
		void doDelete();
	}

	public DeleteGoodsDialog(Context context) {
		super(context, R.style.dialogct);
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_goods);
		((TextView) findViewById(R.id.text_message)).setText("确定删除所选商品吗？");
		TextView text_cancel = (TextView) findViewById(R.id.text_cancel);
		TextView text_ok = (TextView) findViewById(R.id.text_ok);
		text_cancel.setText("取消");
		text_ok.setText("删除");
		text_cancel.setOnClickListener(this);
		text_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.text_ok && clickListener != null) {
			clickListener.doDelete();
		}
	}
}
