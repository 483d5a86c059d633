/*
 * Shows a list of help topics fetched from the server and lets the user open one or call a service
 * line. onCreate sets the title and calls initView, which calls loadData. loadData shows a loading
 * dialog and requests the help list. The callback closes the dialog and binds the returned Help
 * items to the list view. Each row opens LookHelpActivity with that item's rid. Tapping tv_service
 * opens a ServiceDialog whose confirm action places a call.
 */
package com.sytaro.mine;

import com.sytaro.common.Urls;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.Help;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.ListViewForScrollView;
import com.sytaro.views.ServiceDialog;

import java.util.List;

/**
 * 帮助中心
 */
@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity {
	@ViewInject(R.id.tv_service)
	TextView tv_service;
	@ViewInject(R.id.listView)
	ListViewForScrollView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("帮助中心");
		initView();
	}
	/**
	 * 点击事件
	 */
	@OnClick(R.id.tv_service)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_service:
			// The number shown in the dialog and the number dialed in doService are separate
			// literals, so both must change together.
			final ServiceDialog serviceDialog=new ServiceDialog(this, "400-000-0000");
			serviceDialog.show();
			serviceDialog.setClickListener(new ServiceDialog.ServiceClickListener() {
				@Override
				public void doService() {
					// ACTION_CALL places the call directly instead of opening the dialer.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
					startActivity(intent);
				}
			});
			break;
		default:
			break;
		}
	}

	private void initView() {
		loadData();
	}

	/**
	 * 联网获取数据
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		// The ctype value is fixed, and it is the only parameter sent.
		params.put("ctype", 5);
		ADIWebUtils.showDialog(this, "加载中...");
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/news/help?", params, HttpUtil.ReturnType.ARRAY,
				Help.class, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						// The dialog is closed before the result is checked, so it goes away on
						// both success and failure.
						ADIWebUtils.closeDialog();
						// A null result with isNet true shows a connection-failure toast. A null
						// result with isNet false shows nothing.
						if (object != null) {
							List<Help> list = (List<Help>) object;
							listView.setAdapter(new CommonAdapter<Help>(HelpActivity.this, 
									list, R.layout.item_help) {
								@Override
								public void conver(ViewHolder holder, final Help help,
										View convertView) {
									holder.setText(R.id.text, help.getTitles());
									convertView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(HelpActivity.this, LookHelpActivity.class);
											// LookHelpActivity reads this rid extra to request the
											// entry's content.
											intent.putExtra("rid", help.getRid());
											startActivity(intent);
										}
									});
								}
							});
						} else if (isNet) {
							ADIWebUtils.showToast(HelpActivity.this, "网络连接失败");
						}
					}
				});
	}
}
