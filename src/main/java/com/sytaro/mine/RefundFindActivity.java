/*
 * Lists the user's return requests under two tabs, pending audit and history, and reloads from the
 * server on each tab switch. loadData builds a GET query from the stored user id, token and status
 * filter. parserJson turns the response array into RefundFind beans and installs a fresh
 * MyAdapter. Each row of that adapter holds a horizontal list of the order's goods images and
 * counts.
 */
package com.sytaro.mine;

import com.sytaro.common.Urls;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONArray;
import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sytaro.bean.GoodsList;
import com.sytaro.bean.RefundFind;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HorizontialListView;
import com.sytaro.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货查询
 */

@ContentView(R.layout.activity_refund_find)
public class RefundFindActivity extends BaseActivity {

	@ViewInject(R.id.radio_audit)
	RadioButton radio_audit;
	@ViewInject(R.id.view_detail)
	View view_detail;
	@ViewInject(R.id.radio_history)
	RadioButton radio_history;
	@ViewInject(R.id.view_status)
	View view_status;
	@ViewInject(R.id.listView)
	ListViewForScrollView listView;
	
	/**
	 * Status filter sent to the server: "0" for the audit tab and "1,2" for the history tab.
	 */
	String status = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("退货查询");

		// Opens on the audit tab.
		loadData(status);
	}

	@OnClick({ R.id.radio_audit, R.id.radio_history })
	private void onClick(View v) {

		switch (v.getId()) {
		case R.id.radio_audit:
			view_detail.setVisibility(View.VISIBLE);
			view_status.setVisibility(View.GONE);
			radio_history.setChecked(false);
			status = "0";
			loadData(status);
			break;
		case R.id.radio_history:
			view_detail.setVisibility(View.GONE);
			view_status.setVisibility(View.VISIBLE);
			radio_audit.setChecked(false);
			status = "1,2";
			loadData(status);
			break;
		}
	}

	private void loadData(String status) {
		// The query is appended to the URL by hand; with status "1,2" the query ends in
		// &status=1,2.
		final String params = "uid=" + Constant.USER_ID + "&token=" + Constant.TOKEN + "&status=" + status;

		ADIWebUtils.showDialog(this, "加载中...");

		GetPostUtil.sendGet(RefundFindActivity.this, Urls.BASE_URL + "webmvc/api/order/returnOrder?" + params, new GetPostUtil.MyHttpResponse() {
			@Override
			public void responseOk(String result) {
				Log.e("===========json============", result);

				// Runs before the dialog is closed; parserJson catches its own exceptions, so the
				// close still runs.
				parserJson(result);

				ADIWebUtils.closeDialog();
			}

			@Override
			public void responseError(String errmsg) {
				// On an error the list keeps whatever adapter it already had.
				ADIWebUtils.closeDialog();
			}
		});

	}

	private void parserJson(String json) {

		try {
			// If parsing or the cast throws, the catch finishes the activity instead of showing an
			// empty list.
			ArrayList<RefundFind> datas = (ArrayList<RefundFind>) JSONArray.parseArray(json, RefundFind.class);
			// A new adapter on each load replaces the previous tab's rows.
			listView.setAdapter(new MyAdapter(RefundFindActivity.this, datas, R.layout.item_my_order));
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	class MyAdapter extends CommonAdapter<RefundFind> {

		public MyAdapter(Context context, List<RefundFind> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder, RefundFind refundFind, View convertView) {
			holder.setText(R.id.text_shopname, refundFind.getShopName());
			holder.setText(R.id.text_code, "订单编号  " + refundFind.getOrderNum());
			holder.setText(R.id.text_money, "金额：￥" + refundFind.getMoney());
			holder.setText(R.id.text_status, refundFind.getReason());
			// This local shadows the activity's listView field and is the goods strip inside one
			// row.
			HorizontialListView listView = holder.getView(R.id.listView);
			listView.setAdapter(new CommonAdapter<GoodsList>(RefundFindActivity.this, refundFind.getGoodsList(), R.layout.item_myorder_goodslist) {

				@Override
				public void conver(ViewHolder holder, GoodsList goodsList, View convertView) {
					// No separator is added after edian_resources, so any leading slash must come
					// from the bean's image path.
					holder.setImageLoad(R.id.image_goods, Urls.BASE_URL + "edian_resources" + goodsList.getImage());
					holder.setText(R.id.text_goods_num, "x" + goodsList.getCount());
				}
			});
		}
	}
}
