/*
 * Lists the returns still under review with a single returnOrder request for status "0", sent
 * behind a progress dialog without checking whether the user is logged in. Rows resemble those of
 * the return history but use the item_tuihuo layout and labelled order number, amount and order
 * time. They also hide each goods image's count and show the return reason as the status text. A
 * tap opens OrderDetailActivity with the same extras as the history list.
 */
package com.sytaro.fragment;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.ReturnHistory;
import com.sytaro.bean.ReturnHistoryGoods;
import com.sytaro.common.Constant;
import com.sytaro.mine.OrderDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

//退货审核中 Fragment
public class TuihuoCheckFragment extends Fragment {
	@ViewInject(R.id.listView)
	ListView listView;
	/**
	 * Allocated in initView, while the response builds its own list for the adapter.
	 */
	List<ReturnHistory> check;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview, null);
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	private void initView() {
		check = new ArrayList<>();
		loadCheckList();

	}

	private void loadCheckList() {
		RequestParams params = new RequestParams();
		params.put("uid", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("status", "0");
			// The logged URL holds the user id and status but not the token sent in params.
			Log.e("======", Urls.BASE_URL + "webmvc/api/" + "order/returnOrder?uid=" + Constant.USER_ID
					+ "&status=" + 0);
		ADIWebUtils.showDialog(getActivity(), "加载中……");
		HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/"
				+ "order/returnOrder?", params, HttpUtil.ReturnType.ARRAY,
				ReturnHistory.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						// Closed on every response, including a failed one.
						ADIWebUtils.closeDialog();
						if (object != null) {
							List<ReturnHistory> histories_check = (List<ReturnHistory>) object;
							 // The empty view is set only when the server returns an empty list; a
							 // null result leaves the list without an adapter or empty view.
							 if (histories_check.size()==0) {
				                    TempUtils.setEmptyView(getActivity(), listView, "暂无审核记录");
				                }
							listView.setAdapter(new CommonAdapter<ReturnHistory>(
									getActivity(), histories_check,
									R.layout.item_tuihuo) {
								@Override
								public void conver(ViewHolder holder,
										final ReturnHistory history,
										View convertView) {
									holder.setText(R.id.text_shopname,
											history.getShopName());
									holder.setText(R.id.text_code, "订单号  "
											+ history.getOrderNum());
									holder.setText(R.id.text_money, "金额："
											+ history.getMoney());
									holder.setText(R.id.text_time, "接单时间  "
											+ history.getOrderTime());
									// Local name that hides the fragment's listView; each row
									// binds its own goods adapter.
									HorizontialListView listView = (HorizontialListView) holder
											.getView(R.id.listView);
									listView.setAdapter(new CommonAdapter<ReturnHistoryGoods>(
											getActivity(),
											history.getGoodsList(),
											R.layout.item_myorder_goodslist) {
										@Override
										public void conver(ViewHolder holder,
												ReturnHistoryGoods returnHistoryGoods,
												View convertView) {
											holder.setImageLoad(
													R.id.image_goods,
													Urls.BASE_URL + "edian_resources"
															+ returnHistoryGoods
																	.getImage());
											// Hides the per-goods count inside each image cell of
											// the strip.
											holder.getView(R.id.text_goods_num)
													.setVisibility(View.GONE);

										}
									});

									String status = history.getReturnStatus();
									// "0".equals also handles a null status; the text is set in
									// both branches so a recycled row does not keep an earlier
									// reason.
									if ("0".equals(status)) {
										holder.setText(R.id.text_status,
												history.getReason());
									} else {
										holder.setText(R.id.text_status, "");
									}

									convertView
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View view) {
													Intent intent = new Intent(
															getActivity(),
															OrderDetailActivity.class);
													// The extras match the ones sent by
													// TuiHuoHistoryFragment, including the fixed "110"
													// status.
													intent.putExtra("orderId",
															history.getOrderNum());
													intent.putExtra("status",
															"110");
													intent.putExtra("reason",
															history.getReason());
													intent.putExtra(
															"orderStatus",
															history.getReturnStatus());
													startActivity(intent);
												}
											});
								}
							});
						}

					}
				});

	}
}
