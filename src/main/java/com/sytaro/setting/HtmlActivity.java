package com.sytaro.setting;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sytaro.common.BaseActivity;

@ContentView(R.layout.activity_html)
public class HtmlActivity extends BaseActivity {
	public static final String JIFEN = "积分商城";
	public static final String QUANCHENG = "全城优惠";
	@ViewInject(R.id.webView)
	WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	/**
	 * 初始化  
	 * 方法
	 * */
	private void initView() {
		Intent intent = getIntent();
		if(JIFEN.equals(intent.getStringExtra("key"))){
			super.setTitle(JIFEN);
		}else if(QUANCHENG.equals(intent.getStringExtra("key"))){
			super.setTitle(QUANCHENG);
		}
		webView.loadUrl("http://203.0.113.20:80/webmvc/views/h5/rjxy.html");
	}

}
