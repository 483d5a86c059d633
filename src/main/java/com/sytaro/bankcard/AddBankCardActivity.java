/*
 * Shows the add-bank-card screen: its layout comes from the ContentView annotation, and once the
 * base setup has run, the page title is set.
 */
package com.sytaro.bankcard;

import android.os.Bundle;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.sytaro.common.BaseActivity;

/**
 * 绑定银行卡页面
 */
@ContentView(R.layout.activity_add_bankcard)
public class AddBankCardActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("添加银行卡");
	}
}
