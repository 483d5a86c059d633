/*
 * Lets the user type an order remark and hands it back to the calling screen as the "remark" extra
 * with result code 11 when the remark bar is tapped.
 */
package com.sytaro.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.ADIWebUtils;

@ContentView(R.layout.activity_addremark)
public class AddRemarkActivity extends BaseActivity{
	
	@ViewInject(R.id.ll_remark) LinearLayout ll_remark;
	@ViewInject(R.id.edit_remark) EditText edit_remark;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setTitle("备注");
	}
	
	@OnClick({R.id.ll_remark})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.ll_remark:
			// The text is trimmed first, so input made only of spaces goes through the same empty
			// check as no input at all.
			String str=edit_remark.getText().toString().trim();
			// When isNvl flags the trimmed text, a fixed placeholder is sent instead, so the
			// caller always gets some remark string back.
			if(ADIWebUtils.isNvl(str)){
				str="暂无备注";
			}
			Intent intent=new Intent();
			intent.putExtra("remark", str);
			setResult(11, intent);
			finish();
			break;
		}
	}
	
}
