/*
 * Order confirmation screen for a checkout passed in as a serialized Clearing plus a c_ids string.
 * initView fills the address, the total and a per-shop list whose nested list shows each cart line
 * as a gift. Tapping a shop's delivery time opens a picker that stores the chosen time and a
 * one-hour range on that shop inside clearing. The remark and address screens report back through
 * onActivityResult. confirmOrder checks the address, the times and the login, posts the order and,
 * on success, hands the returned Order to RechargeActivity.
 */
package com.sytaro.recharge;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytaro.address.ReceivingAddressActivity;
import com.sytaro.bean.Address;
import com.sytaro.bean.CarList;
import com.sytaro.bean.Clearing;
import com.sytaro.bean.Order;
import com.sytaro.bean.ShopList;
import com.sytaro.cart.AddRemarkActivity;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ToastUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.DateTimePickDialogUtil;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.ListViewForScrollView;

import java.text.ParseException;
import java.util.List;

@ContentView(R.layout.activity_affirm_order)
public class OrderActivity extends BaseActivity {
	@ViewInject(R.id.text_name)
	TextView text_name;
	@ViewInject(R.id.text_mobile)
	TextView text_mobile;
	@ViewInject(R.id.text_address)
	TextView text_address;
	@ViewInject(R.id.text_sumPrice)
	TextView text_sumPrice;
	@ViewInject(R.id.ll_address)
	LinearLayout ll_address;

	@ViewInject(R.id.listView)
	ListViewForScrollView listView;
	@ViewInject(R.id.ll_remark)
	LinearLayout ll_remark;
	@ViewInject(R.id.text_remark)
	TextView text_remark;

	@ViewInject(R.id.text_ok)
	TextView text_ok;

	/**
	 * Default remark sent when no remark comes back from the remark screen.
	 */
	String remark = "暂无备注";
	/**
	 * Read from the Intent; the time picker edits its shop list in place and confirmOrder reads it
	 * back.
	 */
	Clearing clearing;
	MyAdapter adapter;
	/**
	 * Current delivery address; while it is null, confirmOrder refuses to submit.
	 */
	Address address;
	int payType = 4;

	/**
	 * Forwarded unchanged as the product_ids parameter.
	 */
	String c_ids;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("确认订单");

		// Exceptions from initView are printed and not rethrown, so the screen still opens.
		try {
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		Intent intent = getIntent();
		clearing = (Clearing) intent.getSerializableExtra("clearing");
		c_ids = intent.getStringExtra("c_ids");

		// The address is stored as JSON text and parsed into an Address only when present;
		// otherwise the fields stay empty and address stays null.
		if (!ADIWebUtils.isNvl(clearing.getAddress())) {
			address = JSONObject.parseObject(clearing.getAddress().toString(),
					Address.class);
			text_name.setText(address.getName());
			text_mobile.setText(address.getPhone());
			text_address.setText("收货地址：" + address.getCity());
		}
		// The total is formatted to two decimals, so "12.5" shows as 12.50.
		text_sumPrice.setText("总计："
				+ String.format("%.2f", Double.parseDouble(clearing
						.getSumPrice())) + "元");

		adapter = new MyAdapter(this, clearing.getShopList(),
				R.layout.item_order_goods);
		listView.setAdapter(adapter);
	}

	@OnClick({ R.id.ll_remark, R.id.ll_address, R.id.text_ok })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_remark: {
			// Request code 1; the reply is matched by result code 11 in onActivityResult, not by
			// this request code.
			startActivityForResult(
					new Intent(this, AddRemarkActivity.class), 1);
			break;
		}
		case R.id.ll_address: {
			Intent it = new Intent(this, ReceivingAddressActivity.class);
			it.putExtra("isCallback", 1);
			// Request code 0; the chosen address comes back under result code 10.
			startActivityForResult(it, 0);
			break;
		}
		case R.id.text_ok:
			confirmOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * Binds one row per shop, each with its own nested adapter for that shop's cart lines.
	 */
	class MyAdapter extends CommonAdapter<ShopList> {
		public MyAdapter(Context context, List<ShopList> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(final ViewHolder holder, ShopList shopList,
				View convertView) {
			// Each row shows the overall sum from clearing, not a per-shop amount.
			holder.setText(R.id.text_mall_name, "金额："
					+ String.format("%.2f",
							Double.parseDouble(clearing.getSumPrice())));
			holder.getView(R.id.ll_coupon).setVisibility(View.GONE);
			holder.getView(R.id.text_dis_time).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row position selects which shop in clearing's list receives the
							// chosen time.
							showDataDialog(holder.getPosition());
						}
					});

			// With no chosen time a default one-hour label shows; otherwise the stored range: the
			// start text, a dash and the end time as HH:mm.
			if (ADIWebUtils.isNvl(shopList.getDisTime())) {
				holder.setText(R.id.text_dis_time, "默认1小时送达");
			} else {
				holder.setText(R.id.text_dis_time, shopList.getDisTimeRange());
			}

			ListViewForScrollView lv = (ListViewForScrollView) holder
					.getView(R.id.listView);
			lv.setAdapter(new CommonAdapter<CarList>(
					OrderActivity.this, shopList.getCarList(),
					R.layout.item_order_goods_item) {
				@Override
				public void conver(ViewHolder holder, CarList carList,
						View convertView) {
					holder.setText(R.id.text_name, carList.getGoodName());
					holder.setText(R.id.text_num, "x" + carList.getCount());
					// Every nested line is labelled as a gift in place of a price.
					holder.setText(R.id.text_price, "赠品");
				}
			});

			holder.getView(R.id.img_shop_icon).setVisibility(View.GONE);
		}
	}

	private void showDataDialog(final int position) {
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
				this, ADIWebUtils.getDateTimeHM());
		dateTimePicKDialog
				.dateTimePicKDialog(new DateTimePickDialogUtil.TimeCallback() {
					@Override
					public void onResultTime(String date) {
						// An empty answer clears both time and range, returning the row to its
						// default label.
						if (ADIWebUtils.isNvl(date)) {
							clearing.getShopList().get(position)
									.setDisTime("");
							clearing.getShopList().get(position)
									.setDisTimeRange("");
							adapter.notifyDataSetChanged();
						} else {
							clearing.getShopList().get(position)
									.setDisTime(date);

							try {
								// The end is the start plus 3,600,000 ms, one hour, formatted as
								// HH:mm, so a 14:30 start gives a range ending in -15:30.
								long selectTimeRange = ADIWebUtils.Date2Long(
										date, "yyyy-MM-dd HH:mm") + (1 * 60 * 60 * 1000);
								clearing.getShopList()
										.get(position)
										.setDisTimeRange(
												date
														+ "-"
														+ ADIWebUtils
																.getLongToTime(
																		selectTimeRange,
																		"HH:mm"));
							} catch (ParseException e) {
								// If parsing fails the time stays set while the range keeps its
								// earlier value.
								e.printStackTrace();
							}

							// Redraws the rows so the new label shows.
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results carrying data are handled, and the switch is on resultCode, so requestCode
		// is never checked.
		if (data != null)
			switch (resultCode) {
			case 10: {
				// When the hasNull extra is true an Address is read from the data; when it is
				// false or absent the address is cleared.
				boolean hasAddress = data.getBooleanExtra("hasNull", false);
				if (hasAddress) {
					address = (Address) data.getSerializableExtra("address");
					text_name.setText(address.getName());
					text_mobile.setText(address.getPhone());
					text_address.setText("收货地址：" + address.getCity());
				} else {
					address = null;
					text_name.setText("");
					text_mobile.setText("");
					text_address.setText("收货地址：");
				}
				break;
			}
			case 11:
				// Replaces the default remark; this text is what confirmOrder sends.
				remark = data.getStringExtra("remark");

				text_remark.setText(remark);
				break;
			default:
				break;
			}
	}

	private void confirmOrder() {
		// Needs a non-null address and a non-empty id; failing either shows the same prompt.
		if (address != null) {
			if (!ADIWebUtils.isNvl(address.getId())) {

				// Taken once, so every shop's time is compared with the same instant.
				long current = System.currentTimeMillis();

				String disTimes = "";
				// Builds sendDate as shopId,range pairs ending in semicolons, skipping shops with
				// no chosen time: shops 5 and 7 with ranges A and B give "5,A;7,B;".
				for (int i = 0; i < clearing.getShopList().size(); i++) {

					try {
						if (!ADIWebUtils.isNvl(clearing.getShopList().get(i)
								.getDisTime())) {
							long currentSelectTime = ADIWebUtils.Date2Long(
									clearing.getShopList().get(i).getDisTime(),
									"yyyy-MM-dd HH:mm");

							// A time already in the past stops the whole submission before any
							// request.
							if (currentSelectTime < current) {
								ADIWebUtils.showToast(this, "配送时间选择有误");
								return;
							} else {
								disTimes = disTimes
										+ clearing.getShopList().get(i)
												.getShop_id()
										+ ","
										+ clearing.getShopList().get(i)
												.getDisTimeRange() + ";";
							}
						}
					} catch (ParseException e) {
						// An unparsable time skips only that shop.
						e.printStackTrace();
					}
				}
				// Drops the final semicolon, so "5,A;7,B;" becomes "5,A;7,B"; an empty string is
				// left unchanged.
				if (!disTimes.equals("")) {
					disTimes = disTimes.substring(0, disTimes.length() - 1);
				}

				if (!ADIWebUtils.isNvl(Constant.USER_ID)
						&& !ADIWebUtils.isNvl(Constant.TOKEN)) {
					RequestParams params = new RequestParams();
					String url = Urls.BASE_URL + "webmvc/api/order/chargeWithGiftConfirm?";
					params.put("u_id", Constant.USER_ID);
					params.put("token", Constant.TOKEN);
					params.put("address_id", address.getId());
					params.put("product_ids", c_ids);
					params.put("remark", remark);
					// payType is always sent as the string "1".
					params.put("payType", "1");
					params.put(
							"sumPrice",
							String.format("%.2f",
									Double.parseDouble(clearing.getSumPrice())));
					params.put("sendDate", disTimes);

					// Logs the parameters as a query string, with the token left out.
					Log.e("==充值有礼、确认订单==", url + "u_id="
							+ Constant.USER_ID
							+ "&address_id=" + address.getId() + "&product_ids="
							+ c_ids + "&remark=" + remark + "&payType=" + 1
							+ "&sumPrice="
							+ String.format("%.2f", Double.parseDouble(clearing.getSumPrice()))
							+ "&sendDate=" + disTimes);

					ADIWebUtils.showDialog(this, "提交中...");
					// The callback treats the result as raw JSON text and reads error, information
					// and datas itself.
					HttpUtil.sendRequest(this, url, params, HttpUtil.ReturnType.NONE,
							Order.class, new HttpUtil.HttpResult() {
								@Override
								public void onResult(Object object,
										boolean isNet) {
									ADIWebUtils.closeDialog();
									// A null result shows nothing, since the dialog is already
									// closed.
									if (object != null) {

										String json = (String) object;
										JSONObject jsonStr = JSONObject
												.parseObject(json);
										String error = jsonStr
												.getString("error");
										String information = jsonStr
												.getString("information");

										// Error "0000" takes the success path: datas becomes an
										// Order passed to RechargeActivity, and this screen
										// finishes.
										if (error.equals("0000")) {
											JSONObject jsonObject = jsonStr
													.getJSONObject("datas");

											Order order = JSONObject.parseObject(jsonObject.toJSONString(), Order.class);
											Intent intent = new Intent(
													OrderActivity.this,
													RechargeActivity.class);
											intent.putExtra("order", order);
											startActivity(intent);
											finish();
										} else if (error.equals("0081")) {
											// This code asks the user to choose the delivery time
											// again.
											ToastUtil.showToast("订单时间错误请重新选择");
										} else {
											// Any other code shows the server's information text.
											ADIWebUtils.showToast(getApplicationContext(),
													information);
										}
									}
								}
							});
				} else {
					// Without a user id and token, a login prompt appears and nothing is posted.
					HintLoginDialog dialog = new HintLoginDialog(this);
					dialog.show();
					dialog.setClickListener(new HintLoginDialog.ClickListener() {
						@Override
						public void doLogin() {
							startActivity(new Intent(OrderActivity.this,
									LoginActivity.class));
						}
					});
				}
			} else {
				ADIWebUtils.showToast(this, "您还没有收货地址，快去添加吧");
			}
		} else {
			ADIWebUtils.showToast(this, "您还没有收货地址，快去添加吧");
		}
	}
}
