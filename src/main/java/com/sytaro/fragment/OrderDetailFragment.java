/*
 * Shows one order's details and lets the user act on it. loadData posts the stored user id, token
 * and order number to the order-info endpoint. It fills the text views and goods list from the
 * reply's dingDan, shop and productList parts. Which action buttons appear depends on the status
 * string the host sets, not on the reply. The host must call setOrderId, setStatus, setShop_id,
 * and where needed setReason and setReturnStatus, before the view is created, because onCreateView
 * and onResume both call loadData with those fields. Each action first checks the stored login
 * values, and most actions finish the host activity on success.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.CancelOrder;
import com.sytaro.bean.DingDan;
import com.sytaro.bean.Order;
import com.sytaro.bean.OrderDetail;
import com.sytaro.bean.ProductList;
import com.sytaro.bean.Shop;
import com.sytaro.cart.OrderPayActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.AddEvaluatedActivity;
import com.sytaro.mine.CancelOrderActivity;
import com.sytaro.mine.RefundPolicyActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.ListViewForScrollView;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailFragment extends Fragment {
	
	/**
	 * Lunch-box fee row, shown only when the order's is_lunchbox value is "1" and hidden
	 * otherwise.
	 */
	@ViewInject(R.id.ll_box)	
	View ll_box;
	
	/**
	 * The two spacer views are made visible only for status 6 (cancelled), where no action button
	 * is shown.
	 */
	@ViewInject(R.id.view_left)	
	View view_left;
	@ViewInject(R.id.view_right)	
	View view_right;
	
	@ViewInject(R.id.text_ordder_number)	//订单号
	TextView text_ordder_number;
	
	@ViewInject(R.id.text_status)	//订单状态
	TextView text_status;
	
	@ViewInject(R.id.text_tuihuo)	//退货原因
	TextView text_tuihuo;
	
	@ViewInject(R.id.text_name)		//收件人姓名
	TextView text_name;
	
	@ViewInject(R.id.text_mobile)	//收件人电话
	TextView text_mobile;
	
	@ViewInject(R.id.text_address)	//收件人地址
	TextView text_address;
	
	@ViewInject(R.id.text_time)		//送货时间
	TextView text_time;
	
	@ViewInject(R.id.text_shou_time)	//收货时间
	TextView text_shou_time;
	
	@ViewInject(R.id.text_pay_type)	//付款方式
	TextView text_pay_type;
	
	@ViewInject(R.id.text_remark)		//备注
	TextView text_remark;
	
	@ViewInject(R.id.text_shop_name)	//商家名称
	TextView text_shop_name;
	
	@ViewInject(R.id.text_dispat)		//配送费
	TextView text_dispat;
	
	@ViewInject(R.id.text_coupon)		//优惠券
	TextView text_coupon;
	
	@ViewInject(R.id.text_online)		//在线支付
	TextView text_online;
	
	@ViewInject(R.id.text_total)		//总计
	TextView text_total;
	
	@ViewInject(R.id.text_box)		//餐盒费
	TextView text_box;

	@ViewInject(R.id.listView)	//商品列表
	ListViewForScrollView listView;
	
	@ViewInject(R.id.text_pay)	//去支付
	TextView text_pay;
	
	@ViewInject(R.id.text_cancel)	//取消订单
	TextView text_cancel;
	
	@ViewInject(R.id.text_receiving)	//收货
	TextView text_receiving;
	
	@ViewInject(R.id.text_warn_jxdj)	//提醒接单
	TextView text_warn_jxdj;
	
	@ViewInject(R.id.text_warn_send)	//提醒发货
	TextView text_warn_send;
	
	@ViewInject(R.id.text_refund)	//退款政策
	TextView text_refund;
	
	@ViewInject(R.id.text_evaluate)	//去评价
	TextView text_evaluate;
	
	/**
	 * Read only in the default status branch when reason is non-empty; it is parsed as an integer,
	 * and 0, 1 and 2 choose the review label.
	 */
	String returnStatus;
	
	public void setReturnStatus(String returnStatus){
		this.returnStatus = returnStatus;
	}
	
	/**
	 * Order number, sent under the key "titles" to the info, cancel, pay and receive endpoints,
	 * but under "orderId" to the two reminder endpoints.
	 */
	String orderId ;//订单号
	
	/**
	 * Numeric string that picks the status label and the buttons; when null, the whole status
	 * block is skipped.
	 */
	String status;
	
	public void setOrderId(String orderId){
		this.orderId = orderId;
	}
	
	public void setStatus(String status){
		this.status = status;
	}
	
	/**
	 * Used only by the two reminder requests, which send it as "shop_id".
	 */
	public String shop_id;
	
	public void setShop_id(String shop_id){
		this.shop_id = shop_id;
	}
	
	/**
	 * When non-empty and the status matches none of 0 to 10, it is shown in text_tuihuo and the
	 * label comes from returnStatus.
	 */
	public String reason;
	
	public void setReason(String reason){
		this.reason = reason;
	}
	
	/**
	 * 加载的订单信息
	 */
	DingDan dingDan;
	/**
	 * Filled by a successful loadData reply; after an error reply they keep the previous load's
	 * values, or null on the first load.
	 */
	Shop shop;
	List<ProductList> productLists;
	
	@Override 
	@SuppressLint("InflateParams") 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The view is inflated with no parent, which the SuppressLint annotation covers, so the
		// layout root's XML layout params are not applied.
		View view = inflater.inflate(R.layout.fragment_order_detail, null);
		// Injection must run before loadData, because the request callback writes straight into
		// these fields.
		ViewUtils.inject(this, view);
		loadData();
		return view;
	}
	
	@OnClick({R.id.text_cancel,R.id.text_refund,R.id.text_receiving,R.id.text_warn_jxdj,R.id.text_pay,R.id.text_warn_send,R.id.text_evaluate})
	private void onClick(View view){
		// The seven ids are bound through the xUtils OnClick annotation. The refund and evaluate
		// branches read dingDan, which is null until a loadData reply has succeeded.
		switch (view.getId()) {
		case R.id.text_refund:	//退款政策
			Intent intent = new Intent(getActivity(),RefundPolicyActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("orderName", dingDan.getName());
			intent.putExtra("orderMobile", dingDan.getMobile());
			startActivity(intent);
			break;
		case R.id.text_cancel:	//取消订单
			cancelOrder();
			break;
		case R.id.text_receiving://收货
			receiving();
			break;
		case R.id.text_warn_jxdj://提醒接单
			warnJxdj(orderId, shop_id);
			break;
		case R.id.text_warn_send://提醒发货
			warnSend(orderId, shop_id);
			break;
		case R.id.text_pay://去支付
			initOrderPay(orderId);
			break;
		case R.id.text_evaluate://去评价	
			Intent intentEvate = new Intent(getActivity(),AddEvaluatedActivity.class);
			// The evaluation screen gets the order number under "titles", plus the raw appdate and
			// takeGoodsTime values rather than the formatted _str ones the detail view shows.
			intentEvate.putExtra("titles", orderId);
			intentEvate.putExtra("appDate", dingDan.getAppdate());
			intentEvate.putExtra("takeGoodsTime", dingDan.getTakeGoodsTime());
			intentEvate.putExtra("address", dingDan.getAddress());
			startActivity(intentEvate);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载数据
	 */
	public void loadData(){
		// If isNvl flags either the stored user id or the token, a login prompt is shown instead
		// of sending, and its login button opens LoginActivity.
		if ((ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN))) {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				
				@Override
				public void doLogin() {
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("titles", orderId);
		
		// The progress dialog is closed at the top of the callback, so it is dismissed on both the
		// success and the failure path.
		ADIWebUtils.showDialog(getActivity(), "加载中...");
		
		HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/order/orderInfo?", params, HttpUtil.ReturnType.CT_ALLARRAY, OrderDetail.class,new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object json, boolean isNet) {
				Log.e("==============", ""+json);
				ADIWebUtils.closeDialog();
				if (json != null) {
					try {
						// The reply arrives as a JSON string, and "error" and "information" are
						// read from its top level.
						JSONObject jsonObject = JSONObject.parseObject((String)json);
						String error = jsonObject.getString("error");
						String information = jsonObject.getString("information");
						// Code "0000" is success; any other code only shows the server's
						// information text, and the drawing below still runs on whatever dingDan
						// holds.
						if (error.equals("0000")) {
							// The array is re-serialised with toJSONString and parsed again into a
							// typed ProductList list.
							JSONObject datas = jsonObject.getJSONObject("datas");
							//订单
							dingDan = datas.getObject("dingDan", DingDan.class);
							//商家
							shop = datas.getObject("shop", Shop.class);
							//商品列表
							productLists = JSONArray.parseArray(datas.getJSONArray("productList").toJSONString(), ProductList.class);
						}else {
							ADIWebUtils.showToast(getActivity(), information);
						}
					} catch (Exception e1) {
						// A parse failure is only printed, and the second block still runs with
						// the earlier data.
						e1.printStackTrace();
					}
					// Any exception in this block stops drawing at that step, and the views after
					// it keep their earlier content.
					try {
						//订单号
						text_ordder_number.setText(dingDan.getTitles());
						//订单状态
						if(null != status){
							// Each known code sets a label and reveals buttons but never hides
							// any. For example, "1" shows 待接单 with the cancel and remind-to-accept
							// buttons, and "3" shows receive and refund.
							switch (Integer.parseInt(status)) {
							case 0:
								text_status.setText("待付款");
								text_cancel.setVisibility(View.VISIBLE);
								text_pay.setVisibility(View.VISIBLE);
								break;
							case 1:
								text_status.setText("待接单");
								text_cancel.setVisibility(View.VISIBLE);
								text_warn_jxdj.setVisibility(View.VISIBLE);
								break;
							case 2:
								text_status.setText("待发货");
								text_refund.setVisibility(View.VISIBLE);
								text_warn_send.setVisibility(View.VISIBLE);
								break;
							case 3:
								text_status.setText("配送中");
								text_receiving.setVisibility(View.VISIBLE);
								text_refund.setVisibility(View.VISIBLE);
								break;
							case 4:
								text_status.setText("待评价");
								text_evaluate.setVisibility(View.VISIBLE);
								text_refund.setVisibility(View.VISIBLE);
								break;
							case 5:
								text_status.setText("已评价");
								text_refund.setVisibility(View.VISIBLE);
								break;
							case 6:
								text_status.setText("已取消");
								view_left.setVisibility(View.VISIBLE);
								view_right.setVisibility(View.VISIBLE);
								break;
							// Codes 7 to 9 reuse the labels of 2 to 4 but without the refund
							// button.
							case 7:
								text_status.setText("待发货");
								text_warn_send.setVisibility(View.VISIBLE);
								break;
							case 8:
								text_status.setText("配送中");
								text_receiving.setVisibility(View.VISIBLE);
								break;
							case 9:
								text_status.setText("待评价");
								text_evaluate.setVisibility(View.VISIBLE);
								break;
							case 10:
								text_status.setText("已完成");
							break;
							// Reached for any other number, for example 11. Without a reason
							// nothing changes; with a reason, a returnStatus outside 0 to 2 leaves
							// text_status as it was.
							default:
								if(!ADIWebUtils.isNvl(reason)){
									text_tuihuo.setVisibility(View.VISIBLE);
									text_tuihuo.setText(reason);
									// returnStatus must be a numeric string whenever reason is
									// non-empty, or the parse throws into the catch below.
									switch (Integer.parseInt(returnStatus)) {
									case 0:
										text_status.setText("审核中");
										break;
									case 1:
										text_status.setText("审核失败");
										break;
									case 2:
										text_status.setText("审核成功");
										break;
									}
								}
								break;
							}
						}
						//收件人姓名
						text_name.setText(dingDan.getName());
						//收件人电话
						text_mobile.setText(dingDan.getMobile());
						//收件人地址
						text_address.setText(dingDan.getAddress());
						//送货时间
						text_time.setText(dingDan.getAppdate_str());
						//收货时间
						text_shou_time.setText(dingDan.getTakeGoodsTime_str());
						//付款类型
						String payType ="";
						// Payment codes 0 to 4 map to the five labels. An empty value or any other
						// code shows an empty label.
						if(!ADIWebUtils.isNvl(dingDan.getZf_type())){
							payType = dingDan.getZf_type();
							switch (Integer.parseInt(payType)) {
							case 0:
								text_pay_type.setText("余额支付");
								break;
								
							case 1:
								text_pay_type.setText("支付宝支付");
								break;
								
							case 2:
								text_pay_type.setText("微信支付");
								break;
								
							case 3:
								text_pay_type.setText("货到付款");
								break;
								
							case 4:
								text_pay_type.setText("积分兑换");
								break;
								
							default:
								text_pay_type.setText("");
								break;
							}
						}else {
							text_pay_type.setText("");
						}
						//备注
						text_remark.setText(dingDan.getBz());
						//商家名称
						text_shop_name.setText(shop.getCSname());
						//配送费
						text_dispat.setText("￥"+dingDan.getSendFee());
						//优惠券
						String is_quan = dingDan.getIs_quan();
						// The default text stays grey unless is_quan is "1". In that case the
						// discount shows in orange, for example "¥5" for a discount_money of 5.
						String quan = "未使用优惠券";
						if(is_quan.equals("1")){
							text_coupon.setTextColor(getResources().getColor(R.color.orange));
							quan = "¥"+dingDan.getDiscount_money();
						}else {
							text_coupon.setTextColor(getResources().getColor(R.color.text_gray));
						}
						text_coupon.setText(quan);
						//在线支付
						text_online.setText("");
						//总计
						text_total.setText(dingDan.getMoney()+"元");
						//餐盒费
						String is_lunchbox = dingDan.getIs_lunchbox();
						// An is_lunchbox of "1" shows the row with the summed fee, for example
						// "￥2"; any other value hides the row.
						if(is_lunchbox.equals("1")){
							ll_box.setVisibility(View.VISIBLE);
							text_box.setText("￥"+dingDan.getSum_lunchbox_price());
						}else {
							ll_box.setVisibility(View.GONE);
						}
						//商品列表
						listView.setAdapter(new CommonAdapter<ProductList>(getActivity(), productLists, R.layout.item_order_goods_item) {
							
							// Each item row shows the product name, the count prefixed with "x"
							// and the price prefixed with "￥", for example "x2" and "￥15" for
							// count 2 and price 15. The item's own box-fee row is always hidden.
							@Override
							public void conver(ViewHolder holder, ProductList goodsList, View convertView) {
								//名称
								holder.setText(R.id.text_name, goodsList.getShopName());
								//数量
								holder.setText(R.id.text_num, "x"+goodsList.getCount());
								//价格
								holder.setText(R.id.text_price, "￥"+goodsList.getPrice());
								//餐盒费
								holder.getView(R.id.ll_box).setVisibility(View.GONE);
							}
						});
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				}else {
					// A null reply shows the network-anomaly toast only when isNet is true;
					// otherwise it fails silently.
					if (isNet) {
						ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}
	/**
	 * 取消订单
	 */
	private void cancelOrder() {
		// Sends a cancel request for the current order, after the same login check used by
		// loadData.
		if ((ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN))) {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				
				@Override
				public void doLogin() {
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("titles", orderId);
		ADIWebUtils.showDialog(getActivity(), "取消中...");
		// The reply is cast to CancelOrder, and its enable value decides the next step.
		HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/order/cancelOrder?", params, HttpUtil.ReturnType.OBJECT, CancelOrder.class, new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				if (object != null) {
					try {
						CancelOrder cancelOrder = (CancelOrder) object;
						if (null != cancelOrder) {
							String enable = cancelOrder.getEnable();
							// An enable of "2" opens CancelOrderActivity with the order number,
							// recipient name and phone. "9" means the order is already cancelled
							// and finishes the host activity. Any other value shows 未知状态.
							if("2".equals(enable)){
								Intent intent = new Intent(getActivity(),CancelOrderActivity.class);
								intent.putExtra("titles", orderId);
								intent.putExtra("orderName", dingDan.getName());	//收货人
								intent.putExtra("orderMonile", dingDan.getMobile());	//联系电话
								startActivity(intent);
							}else if("9".equals(enable)){
								ADIWebUtils.showToast(getActivity(), "取消成功");
								getActivity().finish();
							}else {
								ADIWebUtils.showToast(getActivity(), "未知状态");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					if (isNet) {
						ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}
	/*
	 * 恢复显示时重新加载数据
	 */
	@Override
	public void onResume() {
		// Reloads on every resume, so the details refresh after returning from the cancel, refund
		// or evaluation screens. On first display this runs after the call in onCreateView, so two
		// requests go out.
		super.onResume();
		loadData();
	}
	
	/**
	 * 待付款订单付款
	 * @param orderId 订单号
	 */
	private void initOrderPay(String orderId) {
		// Asks the server to prepare payment for the order, after the same login check.
		if ((ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN))) {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				
				@Override
				public void doLogin() {
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
			});
			return;
		}
		
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("titles", orderId);
		ADIWebUtils.showDialog(getActivity(), "结算中...");
		HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/payment/payOrderInit?", params, HttpUtil.ReturnType.OBJECT, Order.class,new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				if (object != null) {
					// The prepared Order from the reply is handed to the payment screen, and this
					// screen's activity is finished.
					Order order = (Order)object;
					Intent intent = new Intent(getActivity(),OrderPayActivity.class);
					intent.putExtra("order", order);
					startActivity(intent);
					getActivity().finish();
				}else {
					if (isNet) {
						ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}
	/**
	 * 收货
	 */
	private void receiving() {
		// Sends a confirm-receipt request for the order, after the same login check.
		if ((ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN))) {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				
				@Override
				public void doLogin() {
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("titles", orderId);
		ADIWebUtils.showDialog(getActivity(), "收货中...");
		HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/order/confirmReceive?", params, HttpUtil.ReturnType.BOOLEAN, null,new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				// The reply is read through toString as a boolean. Only "true", in any letter
				// case, counts as success; anything else takes the failure branch.
				if (Boolean.parseBoolean(object.toString())) {
					ADIWebUtils.showToast(getActivity(), "收货成功");
					getActivity().finish();
				}else {
					if (isNet) {
						ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}
	
	/**
	 * 提醒接单
	 */
	private void warnJxdj(String orderId, String shop_id) {
		// Sends a remind-to-accept request for the order and shop, after the same login check.
		if ((ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN))) {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				
				@Override
				public void doLogin() {
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		// The reminder endpoints take the order number as "orderId" rather than "titles", together
		// with the shop id.
		params.put("orderId", orderId);
		params.put("shop_id", shop_id);
		ADIWebUtils.showDialog(getActivity(), "提醒接单中...");
		HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/orderMessage/remindTakeOrder?", params, HttpUtil.ReturnType.BOOLEAN, null,new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				if (Boolean.parseBoolean(object.toString())) {
					ADIWebUtils.showToast(getActivity(), "提醒接单成功");
					getActivity().finish();
				}else {
					if (isNet) {
						ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}
	
	/**
	 * 提醒发货
	 */
	private void warnSend(String orderId, String shop_id) {
		// Sends a remind-to-ship request for the order and shop, after the same login check.
		if ((ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN))) {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				
				@Override
				public void doLogin() {
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("orderId", orderId);
		params.put("shop_id", shop_id);
		ADIWebUtils.showDialog(getActivity(), "提醒中...");
		HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/orderMessage/remindSendGoods?", params, HttpUtil.ReturnType.BOOLEAN, null,new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				// Success shows a toast and finishes the host activity, the same as the other
				// boolean replies.
				if (Boolean.parseBoolean(object.toString())) {
					ADIWebUtils.showToast(getActivity(), "提醒发货成功");
					getActivity().finish();
				}else {
					if (isNet) {
						ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}
}
