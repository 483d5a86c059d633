/*
 * Fetches the message list from the server and shows each message's title, content and creation
 * date as one row. onCreate sets the title and calls loadData. loadData shows a loading dialog and
 * sends the request without parameters. The callback closes the dialog, then either binds the
 * returned list to the list view or, when the result is null and isNet is true, shows a
 * network-error toast.
 */
package com.sytaro.mine;

import com.sytaro.common.Urls;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sytaro.bean.Message;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;

import java.util.List;

/**
 * 消息中心
 */
@ContentView(R.layout.activity_message)
public class MessageActivity extends BaseActivity {
	@ViewInject(R.id.listView)
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("消息中心");
		loadData();
	}

	List<Object> list;

	/**
	 * 联网获取消息列表
	 */
	private void loadData() {
		ADIWebUtils.showDialog(this, "加载中...");
		// Passing null params means no request values are added.
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/message/getMessage", null,
				HttpUtil.ReturnType.ARRAY, Message.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						if (object != null) {
							// Any exception from the cast or the binding is printed and swallowed,
							// and the list keeps whatever it showed before.
							try {
								List<Message> list = (List<Message>) object;
								// An empty list still gets an adapter below. The empty view set
								// here shows the no-messages text in place of rows.
								if (list.size() == 0) {
									TempUtils.setEmptyView(MessageActivity.this, listView,
											"暂无消息");
								}
								listView.setAdapter(new CommonAdapter<Message>(
										MessageActivity.this, list,
										R.layout.item_message) {
									@Override
									public void conver(ViewHolder holder,
											Message message, View convertView) {
										holder.setText(R.id.text_title,
												message.getSys_title());
										holder.setText(R.id.text_context,
												message.getSys_content());
										// The date string is shown exactly as received, with no
										// formatting.
										holder.setText(R.id.text_time,
												message.getSys_create_date());
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else if (isNet) {
							// Unlike HelpActivity, the toast text comes from a string resource.
							ADIWebUtils
									.showToast(MessageActivity.this,
											getResources().getString(
													R.string.network_anomaly));
						}
					}
				});
	}
}
