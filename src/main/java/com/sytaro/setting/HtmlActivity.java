/*
 * Shows a WebView screen whose title and URL arrive as the intent extras "key" and "path". The
 * static launch helpers put those extras in.
 */
package com.sytaro.setting;

import com.sytaro.common.Urls;
import android.content.Context;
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

	public static void launch(Context context, String url) {
		// Passes an empty title, so the screen's title is blank.
		launch(context, "", url);
	}

	public static void launch(Context context, String title, String url) {
		Intent intent = new Intent(context, HtmlActivity.class);
		intent.putExtra("key", title);
		intent.putExtra("path", url);
		context.startActivity(intent);
	}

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
		super.setTitle(intent.getStringExtra("key"));
		String path = intent.getStringExtra("path");
		// When no path extra was given, a fixed page under the base URL is loaded instead.
		webView.loadUrl(path != null ? path : Urls.BASE_URL + "webmvc/views/h5/rjxy.html");
	}

}
