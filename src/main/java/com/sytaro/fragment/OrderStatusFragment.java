/*
 * Shows the delivery progress of one order as a vertical list of steps. loadData runs from
 * onCreateView and sends orderId along with the stored user id and token. On reply it builds a
 * list that holds the same OrderStatus object once for each step reached, from step 0 up to the
 * shipping status. An anonymous CommonAdapter then draws each row from its position: a label, a
 * timestamp, a marker image and, for step 2, the courier's name and phone. Without a user id or
 * token it shows a login dialog instead of making the request.
 */
package com.sytaro.fragment;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.Member;
import com.sytaro.bean.OrderStatus;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.HttpUtil.HttpResult;
import com.sytaro.utils.HttpUtil.ReturnType;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HintLoginDialog.ClickListener;
import com.sytaro.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class OrderStatusFragment extends Fragment {
	@ViewInject(R.id.listView)
	ListViewForScrollView listView;
	/**
	 * orderId has to be set through setOrderId before the view is created, because onCreateView
	 * sends the request with it straight away.
	 */
	String orderId, status;
	String returnStatus;
	public void setReturnStatus(String returnStatus) {
		this.returnStatus = returnStatus;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String shop_id;
	
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	/**
	 * Holds the last response. addSteps writes into its shipping status while building the row
	 * list.
	 */
	OrderStatus orderStatus;
	@ViewInject(R.id.text_evaluate)
	TextView text_evaluate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_status, null);
		// Injection must come first, because the response callback sets an adapter on listView.
		ViewUtils.inject(this, view);
		loadData();
		return view;
	}

	private void loadData() {
		if (!ADIWebUtils.isNvl(Constant.USER_ID)
				&& !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			// The order id is sent under the key "titles".
			params.put("titles", orderId);
			ADIWebUtils.showDialog(getActivity(), "加载中...");
			HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/order/getUserOrderStatus?", params,
					ReturnType.OBJECT, OrderStatus.class, new HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							if (object != null) {
								orderStatus = (OrderStatus) object;
								// The status is read before addSteps rewrites it. This final local
								// shadows the field status, and the adapter compares every row
								// against this original value.
								final String status = orderStatus.getShipping()
										.getStatus();
								List<OrderStatus> orderStatus_list = new ArrayList<OrderStatus>();
								// "0" gives a single row. A value n from "1" to "5" gives n + 1
								// rows, so "3" gives rows 0 to 3. Any other value leaves the list
								// empty and nothing is drawn.
								if (status.equals("0")) {
									orderStatus_list.add(orderStatus);
								} else if (status.equals("1")) {
									addSteps(orderStatus_list, 2);
								} else if (status.equals("2")) {
									addSteps(orderStatus_list, 3);
								} else if (status.equals("3")) {
									addSteps(orderStatus_list, 4);
								} else if (status.equals("4")) {
									addSteps(orderStatus_list, 5);
								} else if (status.equals("5")) {
									addSteps(orderStatus_list, 6);
								}
								listView.setAdapter(new CommonAdapter<OrderStatus>(
										getActivity(), orderStatus_list,
										R.layout.item_order_sta_item) {

									@SuppressLint("NewApi")
									@Override
									public void conver(ViewHolder holder,
											OrderStatus orderStatus,
											View convertView) {
										// Every entry is the same object, so the row position is
										// what tells the steps apart. It is turned into a string
										// to compare with status.
										String status_pos = holder.getPosition()
												+ "";
										// Only the last row's position equals the status, so that
										// row gets current_status and all earlier rows get
										// before_status.
										if (status.equals(status_pos)) {
											holder.setImageResource(
													R.id.image_status,
													R.drawable.current_status);
										} else {
											holder.setImageResource(
													R.id.image_status,
													R.drawable.before_status);
										}
										if (status_pos.equals("0")) {
											holder.setText(R.id.tv_status,
													"已下单(待配送)");
											holder.setText(
													R.id.tv_status_time,
													"下单时间："
															+ orderStatus
																	.getShipping()
																	.getCreate_time_str());
											// LayoutParams heights are raw pixels. Ordinary steps
											// use 60, and the courier step gets 180 from
											// showMember.
											holder.getView(
													R.id.rl_status_line)
													.getLayoutParams().height = 60;
										} else if (status_pos.equals("1")) {
											holder.setText(R.id.tv_status,
													"已派单");
											holder.setText(
													R.id.tv_status_time,
													"派单时间："
															+ orderStatus
																	.getShipping()
																	.getAllocating_time_str());
											holder.getView(
													R.id.rl_status_line)
													.getLayoutParams().height = 60;
										} else if (status_pos.equals("2")) {
											// Step 2 sets no height here, because showMember sets
											// it to 180 and reveals the courier views.
											showMember(holder, orderStatus);
											holder.setText(R.id.tv_status,
													"配送员已接单");
											holder.setText(
													R.id.tv_status_time,
													"接单时间："
															+ orderStatus
																	.getShipping()
																	.getReceive_order_time_str());
										} else if (status_pos.equals("3")) {
											holder.getView(R.id.rl_status_line)
													.getLayoutParams().height = 60;
											holder.setText(R.id.tv_status,
													"配送员已到商家");
											holder.setText(
													R.id.tv_status_time,
													"到商家时间："
															+ orderStatus
																	.getShipping()
																	.getArrive_shop_time_str());
										} else if (status_pos.equals("4")) {
											holder.getView(R.id.rl_status_line)
													.getLayoutParams().height = 60;
											holder.setText(R.id.tv_status,
													"配送员取货成功");
											holder.setText(
													R.id.tv_status_time,
													"取货时间："
															+ orderStatus
																	.getShipping()
																	.getTake_goods_time_str());
										} else if (status_pos.equals("5")) {
											holder.getView(R.id.rl_status_line)
													.getLayoutParams().height = 60;
											holder.setText(R.id.tv_status,
													"配送员货已送达");
											holder.setText(
													R.id.tv_status_time,
													"货已送达时间："
															+ orderStatus
																	.getShipping()
																	.getArrive_user_time_str());
										}
										// Visibility is applied again for every row, so a reused
										// row that once showed step 2 does not keep the courier
										// views.
										if (status_pos.equals("2")) {
											holder.getView(
													R.id.tv_status_member)
													.setVisibility(View.VISIBLE);
											holder.getView(
													R.id.ll_status_menber)
													.setVisibility(View.VISIBLE);
										} else {
											holder.getView(
													R.id.tv_status_member)
													.setVisibility(View.GONE);
											holder.getView(
													R.id.ll_status_menber)
													.setVisibility(View.GONE);
										}
									}

									private void showMember(ViewHolder holder,
											OrderStatus orderStatus) {
										holder.getView(R.id.rl_status_line)
												.getLayoutParams().height = 180;
										holder.getView(R.id.tv_status_member)
												.setVisibility(View.VISIBLE);
										holder.getView(R.id.ll_status_menber)
												.setVisibility(View.VISIBLE);
										// getMember is turned into a string and parsed as JSON
										// into Member with fastjson. When isNvl reports it empty,
										// the name and phone fields are left untouched.
										if (!ADIWebUtils.isNvl(orderStatus
												.getMember().toString())) {
											Member member = JSONObject
													.parseObject(
															orderStatus
																	.getMember()
																	.toString(),
															Member.class);
											holder.setText(
													R.id.tv_status_menbername,
													"配送员："
															+ member.getCtname());
											holder.setText(
													R.id.tv_status_menbermob,
													member.getCmob());
										}
									}
								});
							} else {
								if (isNet && getActivity() != null)// 界面已关闭时不再提示
									ADIWebUtils.showToast(getActivity(),
											getActivity().getResources()
													.getString(
															R.string.network_anomaly));
							}
						}
					});
		} else {
			// Without credentials, no request is sent and the dialog's login action opens
			// LoginActivity.
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
			dialog.show();
			dialog.setClickListener(new ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			});
		}
	}

	/**
	 * Adds the one orderStatus object length times and writes i into its shipping status on each
	 * pass. Every entry is the same reference, so after the loop the status reads length - 1. For
	 * example, "4" calls this with length 5 and ends back at "4", the value the caller read.
	 */
	private void addSteps(List<OrderStatus> orderStatus_list, int length) {
		for (int i = 0; i < length; i++) {
			orderStatus.getShipping().setStatus(i + "");
			orderStatus_list.add(orderStatus);
		}
	}
}
