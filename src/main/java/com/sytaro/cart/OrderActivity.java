/*
 * Runs the order confirmation screen. It reads a serialized Clearing and cart ids from the
 * launching intent, then shows the address, each shop's goods, the delivery fee and a running
 * total. Remark, address, payment method and coupon are picked in child activities, and their
 * results come back through onActivityResult, keyed on the result code. The string field total is
 * the shared running sum, and each coupon change adjusts it. confirmOrder submits the order and,
 * for online payment, passes the returned Order to sendPay; the Alipay handler or a WXPayEvent
 * from the Otto bus later closes the screen.
 */
package com.sytaro.cart;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.PayResult;
import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.squareup.otto.WXPayEvent;
import com.sytaro.address.ReceivingAddressActivity;
import com.sytaro.bean.Address;
import com.sytaro.bean.CarList;
import com.sytaro.bean.Clearing;
import com.sytaro.bean.Order;
import com.sytaro.bean.ShopCoupon;
import com.sytaro.bean.ShopList;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.MyOrderActivity;
import com.sytaro.otto.RechargeEvent;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.SpUtils;
import com.sytaro.utils.ThirdPayUtils;
import com.sytaro.utils.ToastUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.DateTimePickDialogUtil;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.ListViewForScrollView;

import java.io.Serializable;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_order_cart)
public class OrderActivity extends BaseActivity {

	@ViewInject(R.id.text_name)
	TextView text_name;
	@ViewInject(R.id.text_mobile)
	TextView text_mobile;
	@ViewInject(R.id.text_address)
	TextView text_address;
	@ViewInject(R.id.text_pay_name)
	TextView text_pay_name;
	@ViewInject(R.id.text_remark)
	TextView text_remark;
	@ViewInject(R.id.ll_address)
	LinearLayout ll_address;
	@ViewInject(R.id.text_sumPrice)
	TextView text_sumPrice;
	@ViewInject(R.id.text_ok)
	TextView text_ok;
	@ViewInject(R.id.ll_remark)
	LinearLayout ll_remark;
	@ViewInject(R.id.listView)
	ListViewForScrollView listView;
	@ViewInject(R.id.layout_pay)
	LinearLayout layout_pay;
	@ViewInject(R.id.text_dispatching)
	TextView text_dispatching;
	@ViewInject(R.id.check_online)
	CheckBox check_online;
	@ViewInject(R.id.check_arrive)
	CheckBox check_arrive;
	@ViewInject(R.id.payIcon)
	ImageView payIcon;

	/**
	 * Taken from clearing in initView; the adapter and the "0081" error branch index it by the
	 * same positions used on clearing.getShopList().
	 */
	private List<ShopList> shopLists;
	/**
	 * Sent as the remark parameter unchanged if the user never returns a remark.
	 */
	String remark = "暂无备注";
	/**
	 * Codes as rendered by setupPay: 0 balance, 1 Alipay, 2 WeChat, 3 cash on delivery; -1 means
	 * nothing chosen and makes confirmOrder stop. onCreate overwrites this with the stored choice.
	 */
	int payType = 3;
	MyAdapter adapter;
	Address address;
	Clearing clearing;
	/**
	 * Passed through untouched as the c_ids request parameter.
	 */
	String c_ids;
	/**
	 * Running payable amount kept as a decimal string, parsed and rebuilt on every change; e.g.
	 * sumPrice "20" and sendfee "5" give "25.00", and a lunchbox fee of 2 then makes it "27.0".
	 */
	String total;
	private String shopid;
	/**
	 * Balance reported by BankPayType; with the initial "0", a balance payment fails the check in
	 * confirmOrder for any positive total.
	 */
	String excess = "0";
	/**
	 * Last coupon returned by the picker, handed back to CouponActivity as the "coupon" extra.
	 */
	private ShopCoupon shopCoupon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("确认订单");
		// Registered here and unregistered in onDestroy so onWXPayEvent can close this screen.
		BusProvider.getInstance().register(this);
		payType = SpUtils.getPayType();
		// Any exception while filling the screen, such as a missing clearing extra or an
		// unparsable price, is only logged, which leaves the screen partly filled.
		try {
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		Intent intent = this.getIntent();
		clearing = (Clearing) intent.getSerializableExtra("clearing");
		c_ids = intent.getStringExtra("c_ids");
		// The address comes as JSON inside clearing; without it address stays null, and
		// confirmOrder then only shows the add-address hint.
		if (!ADIWebUtils.isNvl(clearing.getAddress())) {
			address = JSONObject.parseObject(clearing.getAddress().toString(),
					Address.class);
			text_name.setText(address.getName());
			text_mobile.setText(address.getPhone());
			text_address.setText("收货地址：" + address.getCity());
		}
		// Goods sum plus delivery fee, rounded to two decimals, e.g. 12.5 + 3 gives "15.50".
		total = String.format("%.2f",
				Double.parseDouble(clearing.getSumPrice())
						+ Double.parseDouble(clearing.getSendfee()));
		text_sumPrice.setText("总计：" + total + "元");
		text_dispatching.setText("￥" + clearing.getSendfee());
		shopLists = clearing.getShopList();
		adapter = new MyAdapter(this, shopLists, R.layout.item_order_goods);
		// Lunchbox fees are added for every shop whose flag is not "0"; the sum is not rounded
		// again here.
		for (ShopList shopList : shopLists) {
			if (!shopList.getIs_lunchbox().equals("0")) {
				total = (Double.parseDouble(total) + Double
						.parseDouble(shopList.getSum_lunchbox_price()))
						+ "";
				text_sumPrice.setText("总计：" + total + "元");
			}
		}
		listView.setAdapter(adapter);
		// Runs after payType was loaded in onCreate so the initial label matches the stored
		// method.
		setupPay();

		// Shown only when the order spans more than one shop, warning that it is split into
		// separate deliveries with their own fees.
		if (shopLists.size() > 1) {
			android.app.AlertDialog.Builder bd = new android.app.AlertDialog.Builder(
					this);
			bd.setTitle("用户须知");
			bd.setMessage("您购买多个商家的商品，e点到家将为您分多单进行派送，并收取相应的配送费用。");
			bd.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			android.app.AlertDialog dialog = bd.create();
			dialog.show();
		}
	}

	/**
	 * Request codes 1, 0 and 2 are set here, but onActivityResult routes on the result codes the
	 * child screens return.
	 */
	@OnClick({ R.id.ll_remark, R.id.ll_address, R.id.text_ok,
			R.id.layout_pay, R.id.check_online, R.id.check_arrive })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_remark:
			startActivityForResult(new Intent(this, AddRemarkActivity.class), 1);
			break;
		case R.id.ll_address:
			Intent intent = new Intent(this, ReceivingAddressActivity.class);
			intent.putExtra("isCallback", 1);
			startActivityForResult(intent, 0);
			break;
		case R.id.text_ok:
			confirmOrder();
			break;
		case R.id.layout_pay:
			startActivityForResult(new Intent(this, BankPayType.class), 2);
			break;
		case R.id.check_online:
			// The two boxes are kept mutually exclusive, and online payment falls back to the last
			// saved online method.
			check_online.setChecked(true);
			check_arrive.setChecked(false);
			// 在线支付用上次选的在线支付方式
			payType = SpUtils.getPayType();
			setupPay();
			break;
		case R.id.check_arrive:
			// Unchecking cash on delivery leaves payType at -1, so confirmOrder asks the user to
			// choose a method.
			if (check_arrive.isChecked()) {
				payType = 3;
				setupPay();
			} else {
				payType = -1;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * position indexes clearing.getShopList(); title is null when the picker is opened from a row
	 * and holds a shop-specific message after a "0081" reply.
	 */
	private void showDataDialog(final int position, String title) {
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
				this, ADIWebUtils.getDateTimeHM(), title);
		dateTimePicKDialog
				.dateTimePicKDialog(new DateTimePickDialogUtil.TimeCallback() {
					@Override
					public void onResultTime(String result) {
						// An empty pick clears both the time and the range, so the row falls back
						// to its default text.
						if (ADIWebUtils.isNvl(result)) {
							clearing.getShopList().get(position)
									.setDisTime("");
							clearing.getShopList().get(position)
									.setDisTimeRange("");
							adapter.notifyDataSetChanged();
						} else {
							clearing.getShopList().get(position)
									.setDisTime(result);
							try {
								// The range ends one hour after the pick, e.g. a result ending in
								// 10:30 becomes result + "-11:30". If parsing fails, disTime is
								// set but the old range stays.
								long selectTimeRange = ADIWebUtils.Date2Long(
										result, "yyyy-MM-dd HH:mm") + 60 * 60 * 1000;
								clearing.getShopList()
										.get(position)
										.setDisTimeRange(
												result
														+ "-"
														+ ADIWebUtils
																.getLongToTime(
																		selectTimeRange,
																		"HH:mm"));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	private void setupPay() {
		// Values outside 0–3, such as -1, leave the icon and label unchanged.
		switch (payType) {
		case 0:
			payIcon.setImageDrawable(null);
			text_pay_name.setText("余额支付");
			break;
		case 1:
			payIcon.setImageResource(R.drawable.alipay_pay);
			text_pay_name.setText("支付宝支付");
			break;
		case 2:
			text_pay_name.setText("微信支付");
			payIcon.setImageResource(R.drawable.wechat_pay);
			break;
		case 3:
			payIcon.setImageDrawable(null);
			text_pay_name.setText("货到付款");
			break;
		}
	}

	/**
	 * Copied from the picker's "hasNull" extra; false means the user has no usable address.
	 */
	private boolean hasAddress;
	ThirdPayUtils payUtils = new ThirdPayUtils(this);
	/**
	 * Shop id to chosen coupon; a null entry means none, and the adapter then shows the coupon
	 * count instead of an amount.
	 */
	Map<String, ShopCoupon> couponsByShop = new HashMap<String, ShopCoupon>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without an Intent is ignored whatever its code.
		if (data != null) {
			switch (resultCode) {
			case 10:
				hasAddress = data.getBooleanExtra("hasNull", false);
				// When the picker reports no address, the fields are cleared and address is nulled
				// so confirmOrder refuses to submit.
				if (hasAddress) {
					if (data.getSerializableExtra("address") != null) {
						address = (Address) data
								.getSerializableExtra("address");
						text_name.setText(address.getName());
						text_mobile.setText(address.getPhone());
						text_address.setText("收货地址：" + address.getCity());
					}
				} else {
					address = null;
					text_name.setText("");
					text_mobile.setText("");
					text_address.setText("收货地址：");
				}
				break;
			case 11:
				remark = data.getStringExtra("remark");
				text_remark.setText(remark);
				break;
			// Coupon result: for the matching shop, the old coupon price is added back before the
			// new one is subtracted, e.g. total 30, old 5, new 8 gives "27.0".
			case 4:
				shopid = data.getStringExtra("shopid");
				shopCoupon = (ShopCoupon) data
						.getSerializableExtra("shopCoupon");
				if (shopCoupon != null) {
					for (int i = 0; i < clearing.getShopList().size(); i++) {
						if (clearing.getShopList().get(i).getShop_id()
								.equals(shopid)) {
							// 换券时先退回该店原来所用券的金额
							String oldPrice = clearing.getShopList().get(i)
									.getCouponPrice();
							clearing.getShopList().get(i)
									.setCouponId(shopCoupon.getC_id());
							clearing.getShopList().get(i)
									.setCouponPrice(shopCoupon.getCashed());

							couponsByShop.put(shopid, shopCoupon);
							total = (Double.parseDouble(total)
									+ (ADIWebUtils.isNvl(oldPrice) ? 0 : Double.parseDouble(oldPrice))
									- Double.parseDouble(clearing.getShopList().get(i)
											.getCouponPrice()))
									+ "";
						}
					}
				} else {
					// A null coupon cancels only the named shop's coupon: its price is added back
					// once, and its id and price are emptied so confirmOrder leaves it out of
					// cashVoucher.
					for (int i = 0; i < clearing.getShopList().size(); i++) {
						if (clearing.getShopList().get(i).getShop_id()
								.equals(shopid)) {
							// 只退回该店所取消的券，其他店的券照用
							if (!ADIWebUtils.isNvl(clearing.getShopList().get(i).getCouponPrice())) {
								total = (Double.parseDouble(total) + Double
										.parseDouble(clearing.getShopList().get(i)
												.getCouponPrice()))
										+ "";
							}
							clearing.getShopList().get(i).setCouponId("");
							clearing.getShopList().get(i).setCouponPrice("");
							couponsByShop.put(shopid, shopCoupon);
						}
					}
					// Leaves the entry null so that row shows the coupon count again.
					couponsByShop.put(shopid, null);
				}
				text_sumPrice.setText("总计：" + total + "元");
				adapter.notifyDataSetChanged();

				break;
			case 12:
				// 银行卡支付方式
				try {
					// Only online methods 1 and 2 are saved as the remembered choice; a balance
					// choice (0) applies to this screen only. A bad payType string is caught, and
					// the previous method is kept.
					payType = Integer.parseInt(data
							.getStringExtra("payType"));
					excess = data.getStringExtra("excess");
					setupPay();
					switch (payType) {
					case 1:
						payType = 1;
						SpUtils.setPayType(1);
						break;
					case 2:
						payType = 2;
						SpUtils.setPayType(2);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
		}

	}

	/**
	 * Checks run in order: address with an id, a chosen method, enough balance for method 0,
	 * future delivery times and login; the first failure shows a toast and returns.
	 */
	private void confirmOrder() {
		if (address != null) {
			if (ADIWebUtils.isNvl(address.getId())) {
				ADIWebUtils.showToast(this, "您还没有收货地址，快去添加吧");
				return;
			}
			if (payType == -1) {
				ADIWebUtils.showToast(this, "请选择支付方式");
				return;
			}
			if (payType == 0
					&& Double.parseDouble(excess) < Double.parseDouble(total)) {
				ADIWebUtils.showToast(this, "余额不足");
				return;
			}
			long current = System.currentTimeMillis();
			String disTimes = "";
			// Builds disTimes as "shopId,range;shopId,range". A time that fails to parse is
			// skipped, and a past time aborts the whole submit.
			for (int i = 0; i < clearing.getShopList().size(); i++) {
				try {
					if (!ADIWebUtils.isNvl(clearing.getShopList().get(i)
							.getDisTime())) {
						long currentSelectTime = ADIWebUtils.Date2Long(clearing
								.getShopList().get(i).getDisTime(),
								"yyyy-MM-dd HH:mm");
						if (currentSelectTime < current) {
							ADIWebUtils.showToast(this, "配送时间必须晚于当前时间");
							return;
						} else {
							disTimes += clearing.getShopList().get(i)
									.getShop_id()
									+ ","
									+ clearing.getShopList().get(i)
											.getDisTimeRange() + ";";
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// Drops the trailing ';' added by the loop.
			if (!disTimes.equals("")) {
				disTimes = disTimes.substring(0, disTimes.length() - 1);
			}

			String cashVoucher = "";

			// Builds cashVoucher as "shopId:couponId;..." for shops with a coupon.
			for (int i = 0; i < clearing.getShopList().size(); i++) {
				if (!ADIWebUtils.isNvl(clearing.getShopList().get(i)
						.getCouponId())) {
					cashVoucher += clearing.getShopList().get(i).getShop_id()
							+ ":"
							+ clearing.getShopList().get(i).getCouponId()
							+ ";";
				}
			}
			if (!cashVoucher.equals("")) {
				cashVoucher = cashVoucher
						.substring(0, cashVoucher.length() - 1);
			}
			// Login is checked after the strings are built but before any request; the dialog only
			// offers to open LoginActivity.
			if (ADIWebUtils.isNvl(Constant.USER_ID)
					|| ADIWebUtils.isNvl(Constant.TOKEN)) {
				HintLoginDialog dialog = new HintLoginDialog(this);
				dialog.show();
				dialog.setClickListener(new HintLoginDialog.ClickListener() {
					@Override
					public void doLogin() {
						startActivity(new Intent(OrderActivity.this,
								LoginActivity.class));
					}
				});
				return;
			}
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("address_id", address.getId());
			params.put("c_ids", c_ids);
			params.put("remark", remark);
			params.put("payType", payType + "");
			// Rounds total to two decimals here because lunchbox and coupon arithmetic can leave
			// more digits.
			params.put("sumPrice",
					String.format("%.2f", Double.parseDouble(total)) + "");
			params.put("sendDate", disTimes);
			params.put("cashVoucher", cashVoucher);
			ADIWebUtils.showDialog(this, "提交中...");
			// Disabled until the reply arrives so a second tap cannot submit the order twice.
			text_ok.setEnabled(false);
			HttpUtil.sendRequest(this,
					Urls.BASE_URL + "webmvc/api/order/confirmOrder1?",
					params, HttpUtil.ReturnType.NONE, Order.class,
					new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {
							text_ok.setEnabled(true);
							ADIWebUtils.closeDialog();
							// Posted on every reply, including failures and network errors.
							BusProvider.getInstance().post(new RechargeEvent());
							if (object != null) {
								// For cash on delivery, any non-null reply counts as success
								// without reading the error code.
								if (payType != 3) {
									String json = (String) object;
									JSONObject jsonStr = JSONObject
											.parseObject(json);
									String error = jsonStr.getString("error");
									String information = jsonStr
											.getString("information");

									// "0000" carries the created Order in datas for payment;
									// "0081" puts a shop id in information, and that shop's time
									// picker is reopened.
									if (error.equals("0000")) {
										JSONObject jsonObject = jsonStr
												.getJSONObject("datas");
										Order order = JSONObject.parseObject(
												jsonObject.toJSONString(),
												Order.class);
										sendPay(order);
									} else if (error.equals("0081")) {
										// 展示日期选择
										for (int i = 0; i < shopLists.size(); i++) {
											if (information.equals(shopLists
													.get(i).getShop_id())) {
												showDataDialog(
														i,
														shopLists.get(i)
																.getShop_name()
																+ "订单时间错误请重新选择");
											}
										}
									} else {
										ADIWebUtils.showToast(
												getApplicationContext(),
												information);
									}
								} else {
									ADIWebUtils.showToast(OrderActivity.this,
											"下单成功");
									OrderActivity.this
											.startActivity(new Intent(
													OrderActivity.this,
													MyOrderActivity.class));
									BusProvider.getInstance().post(
											new ShopCardDataEvent(true));
									finish();
								}
							} else {
								// A null reply shows the network message only when isNet is true.
								if (isNet) {
									ADIWebUtils
											.showToast(
													OrderActivity.this,
													getResources()
															.getString(
																	R.string.network_anomaly));
								}
							}
						}
					});
		} else {
			ADIWebUtils.showToast(this, "您还没有收货地址，快去添加吧");
		}

	}

	/**
	 * Fetches the coupons one shop can use for the given amount and goods ids; CouponActivity
	 * opens only for a non-empty list, so an empty reply does nothing visible.
	 */
	private void loadCoupon(final String shopid, String money, String products) {
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(OrderActivity.this,
							LoginActivity.class));
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("uid", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("shopid", shopid);
		params.put("money", money);
		params.put("products", products);
		params.put("cityid", Constant.CITY_ID);
		HttpUtil.sendRequest(this,
				Urls.BASE_URL + "webmvc/api/juan/payJuan?",
				params, HttpUtil.ReturnType.ARRAY, ShopCoupon.class,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						if (object != null) {
							List<ShopCoupon> list = (List<ShopCoupon>) object;
							if (list != null && list.size() > 0) {
								Intent intent = new Intent(OrderActivity.this,
										CouponActivity.class);
								intent.putExtra("data", (Serializable) list);
								intent.putExtra("shopid", shopid);
								intent.putExtra("coupon", shopCoupon);
								startActivityForResult(intent, 5);
							}
						}
					}
				});
	}

	private void sendPay(final Order order) {
		// For balance payment the whole order sum is requested from the balance; for any other
		// method useCmoney is "0".
		String excessSum = "0";
		if (payType == 0) {
			excessSum = Double.parseDouble(order.getSumPrice()) + "";
		}
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("useCmoney", excessSum);
		params.put("sumPrice", Double.valueOf(Double.parseDouble(order.getSumPrice())));
		params.put("payType", payType);
		params.put("orderIds", order.getOrderIds());
		params.put("orderIdFlag", order.getOrderIdFlag());
		ADIWebUtils.showDialog(this, "请稍等...");
		HttpUtil.sendRequest(this,
				Urls.BASE_URL + "webmvc/api/payment/confirmInfo?",
				params, HttpUtil.ReturnType.BOOLEAN, null,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// The reply is read as a boolean string, so anything but "true", including
						// null, counts as failure.
						if (Boolean.parseBoolean(String.valueOf(object))) {
							if (payType == 0) {
								// If the balance covers the sum, the order is complete: the cart
								// is refreshed and the screen moves to MyOrderActivity.
								if (Double.parseDouble(order.getSumPrice()) <= Double
										.parseDouble(order.getCmoney())) {
									BusProvider.getInstance().post(
											new ShopCardDataEvent(true));
									ADIWebUtils
											.showToast(OrderActivity.this, "支付成功");
									OrderActivity.this
											.startActivity(new Intent(
													OrderActivity.this,
													MyOrderActivity.class));
									finish();
								} else {
									double money;

									// A negative cmoney means the whole sum goes to the third
									// party; otherwise the balance is deducted first, e.g. sum 50
									// and cmoney 20 leave 30.00.
									if (Double.parseDouble(order.getCmoney()) < 0) {
										// 零钱不足 直接使用实际付款
										money = Double.parseDouble(order
												.getSumPrice());
									} else {
										// 零钱足够，使用零钱扣款
										money = Double.parseDouble(order
												.getSumPrice())
												- Double.parseDouble(order
														.getCmoney());
									}
									switch (payType) {
									case 1:

										payUtils.callAlipay(String.format(
												"%.2f", money),
												order.getOrderIdFlag(), "付款",
												"订单内容",
												Urls.BASE_URL + "webmvc/api//payment/aliPay?",
												handler);
										break;
									case 2:
										payUtils.callWeixinPay(
												String.format("%.2f", money),
												order.getOrderIdFlag());
										break;
									}
								}
							} else {
								// Non-balance payments send the whole order sum to the chosen
								// provider, formatted to two decimals.
								double money = Double.parseDouble(order
										.getSumPrice());
								switch (payType) {
								case 1:
									payUtils.callAlipay(String.format("%.2f",
											money), order.getOrderIdFlag(),
											"付款", "订单内容",
											Urls.BASE_URL + "webmvc/api//payment/aliPay?",
											handler);
									break;
								case 2:
									// Here the WeChat app is checked before the call; if it is
									// missing, only a toast is shown.
									if (payUtils.checkWX()) {
										payUtils.callWeixinPay(
												String.format("%.2f", money),
												order.getOrderIdFlag());
									} else {
										ToastUtil.showToast("没有找到微信app");
									}

									break;
								}
							}
						} else {
							if (isNet) {
								ADIWebUtils
										.showToast(
												OrderActivity.this,
												getResources()
														.getString(
																R.string.network_anomaly));
							}
						}
					}
				});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(OrderActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					OrderActivity.this.startActivity(new Intent(
							OrderActivity.this, MyOrderActivity.class));
					finish();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(OrderActivity.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(OrderActivity.this, "支付失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			}
		};
	};

	/**
	 * Binds one row per shop: header, lunchbox fee, delivery time, coupon text and a nested list
	 * of that shop's goods.
	 */
	class MyAdapter extends CommonAdapter<ShopList> {

		public MyAdapter(Context context, List<ShopList> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(final ViewHolder holder, final ShopList shopList,
				View convertView) {
			holder.setText(R.id.text_mall_name, shopList.getShop_name());
			// The lunchbox row shows only for flag "1".
			if (shopList.getIs_lunchbox().equals("1")) {
				holder.getView(R.id.ll_box).setVisibility(View.VISIBLE);
			} else {
				holder.getView(R.id.ll_box).setVisibility(View.GONE);
			}
			holder.setText(R.id.text_box_price,
					"¥ " + shopList.getSum_lunchbox_price());
			// With is_ziying "1" the logo replaces the shop name.
			if (shopList.getIs_ziying().equals("1")) {
				holder.getView(R.id.text_mall_name).setVisibility(View.GONE);
				holder.getView(R.id.logo).setVisibility(View.VISIBLE);
			} else {
				holder.getView(R.id.text_mall_name).setVisibility(View.VISIBLE);
				holder.getView(R.id.logo).setVisibility(View.GONE);
			}

			if (ADIWebUtils.isNvl(shopList.getDisTime())) {
				holder.setText(R.id.text_dis_time, "默认1小时送达");
			} else {
				holder.setText(R.id.text_dis_time, shopList.getDisTimeRange());
			}
			SpannableStringBuilder multiWord = new SpannableStringBuilder();
			// A count of "0" shows a gray no-coupon text; any other count is shown in orange
			// inside the sentence.
			if (shopList.getJuanCount().equals("0")) {
				((TextView) holder.getView(R.id.text_coupon_price))
						.setTextColor(getResources().getColor(
								R.color.text_gray));
				multiWord.append("没有可用优惠券");
			} else {
				multiWord.append("你有 ");
				SpannableString spanString = new SpannableString(
						shopList.getJuanCount());
				ForegroundColorSpan span = new ForegroundColorSpan(
						getResources().getColor(R.color.orange));
				spanString.setSpan(span, 0, spanString.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				multiWord.append(spanString);
				multiWord.append(" 张优惠券");
				((TextView) holder.getView(R.id.text_coupon_price))
						.setTextColor(getResources().getColor(
								R.color.text_black));
			}

			// A chosen coupon replaces the count text with its cashed amount.
			ShopCoupon sc = couponsByShop.get(shopList.getShop_id());
			if (sc != null) {
				multiWord.clear();
				multiWord.append("¥" + sc.getCashed());
			}

			((TextView) holder.getView(R.id.text_coupon_price))
					.setText(multiWord);

			holder.getView(R.id.ll_coupon).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Goods ids are joined with a trailing comma, e.g. "12,15,", and sent
							// with the shop's sum to loadCoupon.
							String goods_id = "";
							for (int i = 0; i < shopList.getCarList().size(); i++) {
								goods_id += shopList.getCarList().get(i)
										.getGoods_id() + ",";
							}
							loadCoupon(shopList.getShop_id(),
									shopList.getSumShopPrice(), goods_id);

						}
					});
			holder.getView(R.id.text_dis_time).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Uses the holder's current position so a recycled row edits the right
							// shop.
							showDataDialog(holder.getPosition(), null);
						}
					});
			ListViewForScrollView listView = (ListViewForScrollView) holder
					.getView(R.id.listView);
			// Each shop row gets its own adapter over its cart items, showing name, count and
			// price.
			listView.setAdapter(new CommonAdapter<CarList>(
					OrderActivity.this, shopList.getCarList(),
					R.layout.item_order_goods_item) {
				@Override
				public void conver(ViewHolder holder, CarList carList,
						View convertView) {
					holder.setText(R.id.text_name, carList.getGoodName());
					holder.setText(R.id.text_num, "x" + carList.getCount());
					holder.setText(R.id.text_price, "￥" + carList.getPrice());
				}
			});
		}
	}

	// 微信支付成功关闭订单界面
	@Subscribe
	public void onWXPayEvent(WXPayEvent event) {
		// Any WXPayEvent closes the screen; the event's contents are not read.
		finish();

	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy so the bus stops delivering events to a destroyed
		// activity.
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}

}
