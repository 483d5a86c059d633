/*
 * Confirm dialog for deleting the selected goods; confirming calls the listener's doDelete.
 */
package com.sytaro.views;

import android.content.Context;

import com.eddaojia.ehome.R;

/**
 * 删除商品确认框，点击“删除”回调doDelete()
 */
public class DeleteGoodsDialog extends ConfirmDialog {

	private ClickListener clickListener;

	public interface ClickListener {
		void doDelete();
	}

	public DeleteGoodsDialog(Context context) {
		super(context, R.layout.dialog_delete_goods, "确定删除所选商品吗？", "删除");
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	protected void onOk() {
		// Without a listener, tapping delete only closes the dialog.
		if (clickListener != null) {
			clickListener.doDelete();
		}
	}
}
