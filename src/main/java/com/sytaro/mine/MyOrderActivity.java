/*
 * Shows the signed-in user's orders in a pull-to-refresh list, filtered by one of three
 * orderStatus tabs, and lets the user act on each order. loadData posts to the myOrder endpoint,
 * then either replaces the shared list with page 1 or appends the next page, tracked by the page
 * field, and notifies MyAdapter. MyAdapter binds each order row, picks the visible action buttons
 * from the user status, and routes their clicks to cancelOrder, initOrderPay, receiving, warnJxdj
 * and warnSend. Those actions send their own requests and, on a success result, reload page 1
 * through loadData(false). Each request first checks Constant.USER_ID and Constant.TOKEN with
 * ADIWebUtils.isNvl and shows a login hint dialog instead when either is reported empty.
 */
package com.sytaro.mine;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.CancelOrder;
import com.sytaro.bean.MyOrder;
import com.sytaro.bean.MyOrderGoods;
import com.sytaro.bean.MyOrders;
import com.sytaro.bean.Order;
import com.sytaro.cart.OrderPayActivity;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener2 so pull-down and pull-up gestures arrive as separate callbacks,
 * one for reloading and one for appending.
 */
@ContentView(R.layout.activity_my_order)
public class MyOrderActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

	@ViewInject(R.id.listView)
	PullToRefreshListView listView;
	MyAdapter adapter;
	/**
	 * Shared backing list: MyAdapter reads it, loadData clears or extends it, and each change is
	 * followed by notifyDataSetChanged.
	 */
	List<MyOrders> list;
	MyOrder myOrder;
	/**
	 * Status filter sent with every order-list request; the three tabs set it to 0, 1 or 2, and
	 * its starting value of 0 matches the first tab.
	 */
	int orderStatus = 0;// 我的订单类型
	/**
	 * Next page number for a pull-up append; a full reload sets it to 2, so after page 1 the first
	 * pull-up asks for page 2.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("我的订单");
		initView();
		// initView must run first, because loadData's callback writes into list and adapter, which
		// initView creates.
		loadData(false);
	}

	/**
	 * Each tab stores its status and reloads from page 1; the previous tab's rows are only cleared
	 * when a non-null response arrives, not at the click.
	 */
	@OnClick({ R.id.radio_package, R.id.radio_type, R.id.radio_sort })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.radio_package:
			orderStatus = 0;
			loadData(false);
			break;
		case R.id.radio_type:
			orderStatus = 1;
			loadData(false);
			break;
		case R.id.radio_sort:
			orderStatus = 2;
			loadData(false);
			break;
		default:
			break;
		}
	}

	private void initView() {
		list = new ArrayList<MyOrders>();
		adapter = new MyAdapter(this, list, R.layout.item_my_order);
		// BOTH enables pull-down, a full reload through onPullDownToRefresh, and pull-up, an
		// append through onPullUpToRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		// Puts the list into its refreshing state at start; loadData's callback ends it with
		// onRefreshComplete.
		listView.setRefreshing();
	}

	/**
	 * 加载数据 isAdd 是否添加数据
	 * */
	private void loadData(final boolean isAdd) {
		// A full reload always asks for pageCount 1, while an append asks for the current page
		// value; user id, token and orderStatus are sent in both cases.
		RequestParams params = new RequestParams();
		if (!isAdd) {
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("orderStatus", orderStatus);
			params.put("pageCount", 1);
		} else {
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("orderStatus", orderStatus);
			params.put("pageCount", page);
		}
		if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
			ADIWebUtils.showDialog(this, "加载中...");
			HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/order/myOrder?", params,
					HttpUtil.ReturnType.ALL, MyOrder.class, new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							// A reload resets page to 2 whatever the result; an append advances it
							// only when a response arrived, so a failed pull-up asks for the same
							// page again. Example: reload sends 1 and sets page to 2, a pull-up
							// sends 2 and moves page to 3, the next pull-up sends 3.
							if (!isAdd) {
								page = 2;
							} else if (object != null) {
								page++;
							}
							// Called before the result is checked, so a null result still ends the
							// pull indicator.
							listView.onRefreshComplete();
							if (object != null) {
								MyOrder myOrder = (MyOrder) object;
								if (myOrder.getDatas() != null) {
									// The empty view is set whenever a response carries zero
									// orders, including a pull-up that asks for a page with no
									// orders.
									if (myOrder.getDatas().getMyOrders().size() == 0) {
										TempUtils.setEmptyView(
												MyOrderActivity.this,
												listView.getRefreshableView(),
												"暂无订单，快去购买商品吧！");
									}
									// Clearing happens only on a reload and only after a non-null
									// response with data, so the old rows stay visible when a
									// reload fails.
									if (!isAdd) {
										list.clear();
									}

									list.addAll(myOrder.getDatas()
											.getMyOrders());
									adapter.notifyDataSetChanged();
								}
							}
						}
					});
		} else {
			// The dialog's login action only starts LoginActivity; no request is retried from
			// here.
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(MyOrderActivity.this,
							LoginActivity.class));
				}
			});
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up appends the page held in the page counter rather than starting over.
		loadData(true);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Fetches page 1 again whenever the activity restarts, such as on return from the detail,
		// payment, cancel or evaluation screens started from here.
		loadData(false);
	}

	/**
	 * Binds one row of item_my_order; rows are recycled, so each bind resets texts, action-button
	 * visibility and click listeners for the current order.
	 */
	class MyAdapter extends CommonAdapter<MyOrders> {

		public MyAdapter(Context context, List<MyOrders> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder, final MyOrders myOrders, View convertView) {
			String orderType = null;
			// Order type code maps to a label; any code outside 0 to 4 gets the same label as 0.
			switch (Integer.parseInt(myOrders.getOrderType())) {
			case 0:
				orderType = "购物订单";
				break;
			case 1:
				orderType = "充值订单";
				break;
			case 2:
				orderType = "充值有礼";
				break;
			case 3:
				orderType = "积分兑换";
				break;
			case 4:
				orderType = "1元购";
				break;
			default:
				orderType = "购物订单";
				break;
			}
			holder.setText(R.id.orderType, orderType);
			holder.setText(R.id.text_shopname, myOrders.getShopName());
			// A user status that fails to parse jumps to the catch, so neither a status branch nor
			// the order time below is applied for that row.
			try {
				// Each branch sets all five action views, text_pay, text_warn, text_receipt,
				// text_evaluate and text_jxdj, because a recycled row may still show another
				// status's buttons. Pairs 2 and 7, 3 and 8, 4 and 9, 5 and 10 render the same.
				// Status 0 shows only pay, 1 only text_jxdj, 2 and 7 only text_warn, 3 and 8 only
				// receipt, 4 and 9 only evaluate, while 5, 6 and 10 show none.
				switch (Integer.parseInt(myOrders.getUserStatus())) {

				case 0:
					holder.setText(R.id.text_status, "待付款");
					holder.getView(R.id.text_pay).setVisibility(View.VISIBLE);
					holder.getView(R.id.text_warn).setVisibility(View.GONE);
					holder.getView(R.id.text_receipt).setVisibility(View.GONE);
					holder.getView(R.id.text_evaluate).setVisibility(
							View.GONE);
					holder.getView(R.id.text_jxdj).setVisibility(View.GONE);
					break;
				case 1:
					holder.setText(R.id.text_status, "商家待接单");
					holder.getView(R.id.text_pay).setVisibility(View.GONE);
					holder.getView(R.id.text_warn).setVisibility(View.GONE);
					holder.getView(R.id.text_receipt).setVisibility(View.GONE);
					holder.getView(R.id.text_evaluate).setVisibility(
							View.GONE);
					holder.getView(R.id.text_jxdj).setVisibility(
							View.VISIBLE);
					break;
				case 2:
					holder.setText(R.id.text_status, "待发货");
					holder.getView(R.id.text_warn).setVisibility(View.VISIBLE);
					holder.getView(R.id.text_receipt).setVisibility(View.GONE);
					holder.getView(R.id.text_evaluate).setVisibility(
							View.GONE);
					holder.getView(R.id.text_pay).setVisibility(View.GONE);
					holder.getView(R.id.text_jxdj).setVisibility(View.GONE);
					break;
				case 3:
					holder.setText(R.id.text_status, "配送中");
					holder.getView(R.id.text_receipt)
							.setVisibility(View.VISIBLE);
					holder.getView(R.id.text_evaluate).setVisibility(
							View.GONE);
					holder.getView(R.id.text_pay).setVisibility(View.GONE);
					holder.getView(R.id.text_warn).setVisibility(View.GONE);
					holder.getView(R.id.text_jxdj).setVisibility(View.GONE);
					break;
				case 4:
					holder.setText(R.id.text_status, "待评价");
					holder.getView(R.id.text_evaluate).setVisibility(
							View.VISIBLE);
					holder.getView(R.id.text_pay).setVisibility(View.GONE);
					holder.getView(R.id.text_warn).setVisibility(View.GONE);
					holder.getView(R.id.text_receipt).setVisibility(View.GONE);
					holder.getView(R.id.text_jxdj).setVisibility(View.GONE);
					break;
				case 5:
					holder.setText(R.id.text_status, "已评价");
					holder.getView(R.id.text_pay).setVisibility(View.GONE);
					holder.getView(R.id.text_warn).setVisibility(View.GONE);
					holder.getView(R.id.text_receipt).setVisibility(View.GONE);
					holder.getView(R.id.text_evaluate).setVisibility(
							View.GONE);
					holder.getView(R.id.text_jxdj).setVisibility(View.GONE);
					break;
				case 6:
					holder.setText(R.id.text_status, "已取消");
					holder.getView(R.id.text_pay).setVisibility(View.GONE);
					holder.getView(R.id.text_warn).setVisibility(View.GONE);
					holder.getView(R.id.text_receipt).setVisibility(View.GONE);
					holder.getView(R.id.text_evaluate).setVisibility(
							View.GONE);
					holder.getView(R.id.text_jxdj).setVisibility(View.GONE);
					break;
				case 7:
					holder.setText(R.id.text_status, "待发货");
					holder.getView(R.id.text_warn).setVisibility(View.VISIBLE);
					holder.getView(R.id.text_receipt).setVisibility(View.GONE);
					holder.getView(R.id.text_evaluate).setVisibility(
							View.GONE);
					holder.getView(R.id.text_pay).setVisibility(View.GONE);
					holder.getView(R.id.text_jxdj).setVisibility(View.GONE);
					break;
				case 8:
					holder.setText(R.id.text_status, "配送中");
					holder.getView(R.id.text_receipt)
							.setVisibility(View.VISIBLE);
					holder.getView(R.id.text_evaluate).setVisibility(
							View.GONE);
					holder.getView(R.id.text_pay).setVisibility(View.GONE);
					holder.getView(R.id.text_warn).setVisibility(View.GONE);
					holder.getView(R.id.text_jxdj).setVisibility(View.GONE);
					break;
				case 9:
					holder.setText(R.id.text_status, "待评价");
					holder.getView(R.id.text_evaluate).setVisibility(
							View.VISIBLE);
					holder.getView(R.id.text_pay).setVisibility(View.GONE);
					holder.getView(R.id.text_warn).setVisibility(View.GONE);
					holder.getView(R.id.text_receipt).setVisibility(View.GONE);
					holder.getView(R.id.text_jxdj).setVisibility(View.GONE);
					break;
				case 10:
					holder.setText(R.id.text_status, "已评价");
					holder.getView(R.id.text_pay).setVisibility(View.GONE);
					holder.getView(R.id.text_warn).setVisibility(View.GONE);
					holder.getView(R.id.text_receipt).setVisibility(View.GONE);
					holder.getView(R.id.text_evaluate).setVisibility(
							View.GONE);
					holder.getView(R.id.text_jxdj).setVisibility(View.GONE);
					break;
				default:
					// Unknown status codes get an empty status text and no action buttons.
					holder.setText(R.id.text_status, "");
					holder.getView(R.id.text_pay).setVisibility(View.GONE);
					holder.getView(R.id.text_warn).setVisibility(View.GONE);
					holder.getView(R.id.text_receipt).setVisibility(View.GONE);
					holder.getView(R.id.text_evaluate).setVisibility(
							View.GONE);
					holder.getView(R.id.text_jxdj).setVisibility(View.GONE);
					break;
				}

				holder.setText(R.id.text_time, "下单时间  " + myOrders.getAppDate());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The titles value serves as the order id: it is shown as the order number and passed
			// to every action below.
			holder.setText(R.id.text_code, "订单编号  " + myOrders.getTitles());
			holder.setText(R.id.text_money, "金额：￥" + myOrders.getMoney());

			// The cancel button's visibility is not changed in this method; its listener is
			// rebound on each bind so it acts on the current row's order.
			holder.getView(R.id.text_cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelOrder(myOrders.getTitles());
						}
					});
			holder.getView(R.id.text_pay).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							initOrderPay(myOrders.getTitles());
						}
					});
			holder.getView(R.id.text_receipt).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							receiving(myOrders.getTitles());
						}
					});
			holder.getView(R.id.text_jxdj).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							warnJxdj(myOrders.getTitles(), myOrders.getShop_id());
						}
					});
			holder.getView(R.id.text_warn).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							warnSend(myOrders.getTitles(), myOrders.getShop_id());
						}
					});

			// The product strip gets a new adapter on each bind over this order's product list,
			// loading each image from the edian_resources path under BASE_URL and showing its
			// count as x followed by the number.
			final HorizontialListView listView = (HorizontialListView) holder
					.getView(R.id.listView);
			listView.setAdapter(new CommonAdapter<MyOrderGoods>(
					MyOrderActivity.this, myOrders.getProductList(),
					R.layout.item_myorder_goodslist) {

				@Override
				public void conver(ViewHolder holder, MyOrderGoods myOrderGoods,
						View convertView) {
					holder.setImageLoad(R.id.image_goods, Urls.BASE_URL + "edian_resources" + myOrderGoods.getImage());
					holder.setText(R.id.text_goods_num, "x" + myOrderGoods.getCount());
				}
			});
			// Tapping anywhere on the row opens the order detail with the order id, the raw user
			// status string and the shop id.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(MyOrderActivity.this,
							OrderDetailActivity.class);
					i.putExtra("orderId", myOrders.getTitles());
					i.putExtra("status", myOrders.getUserStatus());
					i.putExtra("shop_id", myOrders.getShop_id());
					startActivity(i);
				}
			});
			// The evaluate button passes the order id, order time, takeGoodsTime value and address
			// to AddEvaluatedActivity.
			holder.getView(R.id.text_evaluate).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent(MyOrderActivity.this,
									AddEvaluatedActivity.class);
							i.putExtra("titles", myOrders.getTitles());
							i.putExtra("appDate", myOrders.getAppDate());
							i.putExtra("takeGoodsTime", myOrders.getTakeGoodsTime());
							i.putExtra("address", myOrders.getAddress());
							startActivity(i);
						}
					});
		}
	}

	/**
	 * 取消订单
	 * */
	private void cancelOrder(final String orderId) {
		// Same login guard as loadData; the order is identified to the server by the "titles"
		// parameter.
		if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("titles", orderId);
			ADIWebUtils.showDialog(this, "取消中...");
			HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/order/cancelOrder?", params,
					HttpUtil.ReturnType.OBJECT, CancelOrder.class, new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							if (object != null) {
								try {
									CancelOrder cancelOrder = (CancelOrder) object;
									if (cancelOrder != null) {
										String enable = cancelOrder.getEnable();
										// The returned enable code decides the outcome: 2 opens
										// CancelOrderActivity for this order, 9 shows a success
										// toast and reloads page 1, and any other value shows an
										// unknown-status toast.
										if ("2".equals(enable)) {
											Intent i = new Intent(MyOrderActivity.this, 
													CancelOrderActivity.class);
											i.putExtra("titles", orderId);
											startActivity(i);
										} else if ("9".equals(enable)) {
											ADIWebUtils.showToast(MyOrderActivity.this, "取消成功");
											loadData(false);
										} else {
											ADIWebUtils.showToast(MyOrderActivity.this, "未知状态");
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (isNet) {
								ADIWebUtils.showToast(MyOrderActivity.this,
										getResources().getString(
												R.string.network_anomaly));
							}
						};
					});
		} else {
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(MyOrderActivity.this,
							LoginActivity.class));
				}
			});
		}
	}

	/**
	 * 订单支付
	 * */
	private void initOrderPay(String orderId) {
		// Fetches payment details for an existing order from payOrderInit and hands the returned
		// Order to OrderPayActivity as the "order" extra; no reload happens here, onRestart
		// fetches the list on return.
		if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("titles", orderId);
			ADIWebUtils.showDialog(this, "结算中...");
			HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/payment/payOrderInit?", params,
					HttpUtil.ReturnType.OBJECT, Order.class, new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							if (object != null) {
								Order order = (Order) object;
								Intent i = new Intent(MyOrderActivity.this,
										OrderPayActivity.class);
								i.putExtra("order", order);
								startActivity(i);
							} else if (isNet) {
								ADIWebUtils.showToast(MyOrderActivity.this,
										getResources().getString(
												R.string.network_anomaly));
							}
						};
					});
		} else {
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(MyOrderActivity.this,
							LoginActivity.class));
				}
			});
		}
	}

	/**
	 * 确认收货
	 * */
	private void receiving(final String orderId) {
		if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("titles", orderId);
			ADIWebUtils.showDialog(this, "收货中...");
			HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/order/confirmReceive?", params,
					HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							// A BOOLEAN result counts as success only when its string parses as
							// true; a false reply with isNet true shows the same network-anomaly
							// toast as a failed request.
							if (object != null && Boolean.parseBoolean(object.toString())) {
								ADIWebUtils.showToast(MyOrderActivity.this, "收货成功");
								loadData(false);
							} else if (isNet) {
								ADIWebUtils.showToast(MyOrderActivity.this,
										getResources().getString(
												R.string.network_anomaly));
							}
						};
					});
		} else {
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(MyOrderActivity.this,
							LoginActivity.class));
				}
			});
		}
	}

	/**
	 * 提醒接单
	 * */
	private void warnJxdj(final String orderId, String shop_id) {
		if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			// Unlike cancel, pay and receipt, which send the order id as "titles", both remind
			// calls send it as "orderId" together with the row's shop_id.
			params.put("orderId", orderId);
			params.put("shop_id", shop_id);
			ADIWebUtils.showDialog(this, "提醒中...");
			HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/orderMessage/remindTakeOrder?", params,
					HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							// On a true result the remind is confirmed with a toast and page 1 is
							// loaded again so the row's status and buttons are refreshed.
							if (object != null && Boolean.parseBoolean(object.toString())) {
								ADIWebUtils.showToast(MyOrderActivity.this, "提醒接单成功");
								loadData(false);
							} else if (isNet) {
								ADIWebUtils.showToast(MyOrderActivity.this,
										getResources().getString(
												R.string.network_anomaly));
							}
						};
					});
		} else {
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(MyOrderActivity.this,
							LoginActivity.class));
				}
			});
		}
	}

	/**
	 * 提醒发货
	 * */
	private void warnSend(final String orderId, String shop_id) {
		if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("orderId", orderId);
			params.put("shop_id", shop_id);
			ADIWebUtils.showDialog(this, "提醒中...");
			// Same flow as warnJxdj but against remindSendGoods; it is reached from text_warn,
			// which is visible only for statuses 2 and 7.
			HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/orderMessage/remindSendGoods?", params,
					HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							if (object != null && Boolean.parseBoolean(object.toString())) {
								ADIWebUtils.showToast(MyOrderActivity.this, "提醒发货成功");
								loadData(false);
							} else if (isNet) {
								ADIWebUtils.showToast(MyOrderActivity.this,
										getResources().getString(
												R.string.network_anomaly));
							}
						};
					});
		} else {
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(MyOrderActivity.this,
							LoginActivity.class));
				}
			});
		}
	}
}
