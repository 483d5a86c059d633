/*
 * Shows the logged-in user's shopping cart and keeps it in step with the server. Each load,
 * whether from view creation, a login change, or a cart or recharge bus event, fetches the cart,
 * flattens its groups into one list for the adapter, and recomputes the total price and item
 * count. Batch delete and checkout send the adapter's checked ids as c_ids. Every request reads
 * the shared static user id and token from Constant. Views must be bound in onCreateView before
 * initView runs, and the bus is registered in onCreate and unregistered in onDestroy.
 */
package com.sytaro.main;

import com.sytaro.common.Urls;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.adapter.CT_ListViewAdapter;
import com.sytaro.adapter.MyShopCardAdapter;
import com.sytaro.adapter.OrderGoodsList;
import com.sytaro.bean.CartList;
import com.sytaro.bean.Clearing;
import com.sytaro.bean.GoodsLis;
import com.sytaro.cart.OrderActivity;
import com.sytaro.common.Constant;
import com.sytaro.otto.LoginEvent;
import com.sytaro.otto.RechargeEvent;
import com.sytaro.sqlite.SQLiteUtils;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CartGoodsSumLitener;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ParseJsonUtils;
import com.sytaro.utils.ToastUtil;
import com.sytaro.views.CT_MyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener for the checkout button and the delete-all icon, and it
 * is passed to the adapter as its owner.
 */
public class ThreeFragment extends Fragment implements View.OnClickListener,SQLiteUtils.Finish{

	private Context mContext;
	private MyShopCardAdapter mAdapter;
	CT_MyDialog mDialog;

	ListView listView;
	Button btn_clearing;
	public CheckBox check_all;
	TextView text_total_price;
	LinearLayout layout_tishi;
	LinearLayout ll_bottom;
	Clearing clearing;
	/**
	 * Receives the cart's total quantity after each load: 0 when the server answers error 1111,
	 * otherwise the sum of every row's count.
	 */
	CartGoodsSumLitener litener;
	private ImageView mImgDeleteAllCard;

	public void setLitener(CartGoodsSumLitener litener) {
		this.litener = litener;
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Every request, dialog and toast below uses this context, so they assume the fragment is
		// attached.
		mContext = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so the @Subscribe methods fire only between
		// these two calls.
		BusProvider.getInstance().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_three,
				container, false);
		// These views must be found before initView, which attaches the adapter and listeners to
		// them.
		listView = (ListView) view.findViewById(R.id.listView);
		btn_clearing = (Button) view.findViewById(R.id.btn_clearing);
		check_all = (CheckBox) view.findViewById(R.id.check_all);
		text_total_price = (TextView) view.findViewById(R.id.text_total_price);
		layout_tishi = (LinearLayout) view.findViewById(R.id.layout_tishi);
		tv_cart_add = (TextView) view.findViewById(R.id.tv_cart_add);
		ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
		mImgDeleteAllCard = (ImageView) view.findViewById(R.id.img_delete_all_card);
		btn_clearing.setOnClickListener(this);
		check_all.setOnClickListener(this);
		mImgDeleteAllCard.setOnClickListener(this);
		initView();
		loadData();
		return view;
	}


	/**
	 * @Matters 初始化界面
	 */

	private void initView() {
		// The adapter gets this fragment, so it can reach back into it.
		mAdapter = new MyShopCardAdapter(mContext, this);
		listView.setAdapter(mAdapter);
		loadData();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long arg3) {
				// The items are CartList rows because loadData fills the adapter with the
				// flattened cart list.
				CartList cartList = (CartList) adapter
						.getItemAtPosition(position);
				Intent intent = new Intent(mContext, GoodsDetailActivity.class);
				intent.putExtra("goodsId", cartList.getGoods_id());
				intent.putExtra("product_id", cartList.getProduct_id());
				mContext.startActivity(intent);
			}
		});
		tv_cart_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(mContext, MainActivity.class);
				intent.putExtra("tag", "1");
			    startActivity(intent);
			}
		});
		check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Pushes the select-all state into the adapter. loadData also calls setChecked in
				// code, which fires this listener when the state changes, so the adapter follows
				// those changes too.
				mAdapter.setChecked(isChecked);
			}
		});
		// The list starts hidden behind the empty hint until a load finds items.
		showEmptyView();
	}

	private void showEmptyView() {
		ll_bottom.setVisibility(View.GONE);
		layout_tishi.setVisibility(View.VISIBLE);
		mImgDeleteAllCard.setVisibility(View.GONE);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Subscribe
	public void onLoginChangeEvent(LoginEvent event) {
		// On logout the adapter is cleared and the empty hint shown; on login the cart is fetched
		// again.
		if (!event.isLogin()) {// 执行退出操作
			showEmptyView();
			mAdapter.refresh(null);
		} else {
			loadData();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_clearing: // 结算
			clearing();
			break;

		case R.id.img_delete_all_card: // 批量删除任务
			if (mAdapter != null) {
				// Index 0 holds the number of checked rows as a decimal string, and index 1 holds
				// the ids string that is sent as c_ids.
				final String[] selectedCard = mAdapter.getCheckedCard();
				int count = Integer.parseInt(selectedCard[0]);
				// With nothing checked, only a toast is shown and no dialog opens.
				if (count == 0) {
					ADIWebUtils.showToast(mContext, "亲！您必须选择一个商品哦");
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("确定将这" + count + "种商品删除？");

				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The ids were captured when the icon was clicked, not when the
								// deletion was confirmed.
								batchDeleteCard(selectedCard[1]);
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			break;

		default:
			break;
		}

	}

	/*
	 * 批量删除
	 */
	private void batchDeleteCard(String selectedCard) {
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("c_ids", selectedCard);
		ADIWebUtils.showDialog(mContext, "");
		// The reply is read as raw JSON text. Error "0000" means success and triggers a reload;
		// any other code shows the server's "information" message.
		HttpUtil.sendRequest(mContext, Urls.BASE_URL + "webmvc/api/car/deleteAllCar?", params,
				HttpUtil.ReturnType.NONE, Void.class, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						if (object != null
								&& !TextUtils.isEmpty(object.toString())) {
							JSONObject jsonObject = JSON.parseObject(object
									.toString());
							if (jsonObject.getString("error").equals("0000")) {
								loadData();
							} else {
								ToastUtil.showToast(jsonObject
										.getString("information"));
							}

						} else {
							// A null or empty reply shows the network toast only when isNet is
							// true; otherwise nothing is shown.
							if (isNet) {
								ADIWebUtils
										.showToast(
												mContext,
												mContext.getResources()
														.getString(
																R.string.network_anomaly));
							}
						}
					}

				});
	}

	public void loadData() {
		// Without a user id or token no request is made, and the list and views stay as they are.
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("city_id", Constant.CITY_ID);
		Log.e("tag",
				Urls.BASE_URL + "webmvc/api/car/goCar?" + "u_id=" + Constant.USER_ID
						+ "&city_id="
						+ Constant.CITY_ID);
		HttpUtil.sendRequest(mContext, Urls.BASE_URL + "webmvc/api/car/goCar?", params,
				HttpUtil.ReturnType.NONE, Void.class, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						try {
							// Select-all is cleared before parsing, so through its listener the
							// adapter is unchecked even if the reply then fails.
							check_all.setChecked(false);
							// Error "1111" empties the adapter and reports a count of 0; any other
							// reply is parsed as grouped goods.
							JSONObject jsonObject = JSON.parseObject(object
									.toString());
							// 把返回json字符串对象转换成成JSON对象
							if (jsonObject.getString("error").equals("1111")) {
								mAdapter.refresh(null);
								if (litener != null) {
									litener.onCallback(0);
								}
							} else {
								OrderGoodsList list = ParseJsonUtils
										.getDetail(mContext, object.toString(),
												OrderGoodsList.class);
								if (list != null) {
									List<GoodsLis> goodslist = list
											.getOrderGoodsList();

									List<CartList> cartLists = new ArrayList<CartList>();
									List<CartList> shopCartLists = null;
									// Each group carries its own cart rows, which are joined in
									// order. For example, groups of 2 and 3 rows give 5 adapter
									// rows.
									for (int i = 0; i < goodslist.size(); i++) {
										shopCartLists = goodslist.get(i).getCarList();
										cartLists.addAll(shopCartLists);
									}

									mAdapter.refresh(cartLists);
									// Everything is checked first, and getTotalMoney then sums the
									// rows whose isChecked flag is set.
									check_all.setChecked(true);
									getTotalMoney(cartLists);
									int goodsCount = 0;
									// Quantities are summed, not rows: counts "2" and "3" give 5.
									// A non-numeric count throws and lands in the catch below.
									for (int i = 0; i < cartLists.size(); i++) {
										CartList cartList = cartLists.get(i);
										goodsCount += Integer.parseInt(cartList
												.getCount());
									}
									if (litener != null) {
										litener.onCallback(goodsCount);
									}

								}

							}
							// Visibility is decided from the adapter's row count, so both reply
							// branches end here.
							if (mAdapter != null && mAdapter.getCount() > 0) {
								ll_bottom.setVisibility(View.VISIBLE);
								layout_tishi.setVisibility(View.GONE);
								mImgDeleteAllCard.setVisibility(View.VISIBLE);
							} else {
								ll_bottom.setVisibility(View.GONE);
								layout_tishi.setVisibility(View.VISIBLE);
								mImgDeleteAllCard.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							// A null reply or a malformed field is only logged, and the views keep
							// their earlier state.
							e.printStackTrace();
						}

					}

				});
	}

	public void getTotalMoney(List<CartList> cartLists) {
		try {
			double total_price = 0;
			// Only checked rows count, each as quantity times price. For example, 2 × 9.5 + 1 × 3
			// = 22.0, which is shown as "￥22.00".
			for (int i = 0; i < cartLists.size(); i++) {
				CartList cartList = cartLists.get(i);
				if (cartList.isChecked()) {
					int count = Integer.parseInt(cartList.getCount());
					double price = Double.parseDouble(cartList.getProduct()
							.getPrice());
					total_price += count * price;
				}
			}

			// 的到总钱数
			text_total_price.setText("￥"
					+ new DecimalFormat("0.00").format(total_price));

		} catch (Exception e) {
			// A bad count or price leaves the previous total text unchanged.
			e.printStackTrace();
		}
	}

	private TextView tv_cart_add;
	private Intent intent;

	/**
	 * 获取要结算的商品的价格
	 */
	double totalMoney = 0;
	
	private void clearing() { // 结算
		final String[] selectedCard = mAdapter.getCheckedCard();
		// An empty ids string means no row is checked.
		if (TextUtils.isEmpty(selectedCard[1])) {
			ToastUtil.showToast("还没有选择商品哦");
		} else {
			ADIWebUtils.showDialog(mContext, "");
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("c_ids", selectedCard[1]);
			ADIWebUtils.showDialog(mContext, "结算中...");
			// HttpUtil turns the reply into a Clearing object. When it is non-null, OrderActivity
			// opens with that object and the same ids.
			HttpUtil.sendRequest(mContext, Urls.BASE_URL + "webmvc/api/order/confirmOrder?", params,
					HttpUtil.ReturnType.OBJECT, Clearing.class, new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							if (object != null) {
								// The result is kept in the clearing field and also passed in the
								// intent.
								clearing = (Clearing) object;
								Intent intent = new Intent(mContext,
										OrderActivity.class);
								intent.putExtra("clearing", clearing);
								intent.putExtra("c_ids", selectedCard[1]);
								startActivity(intent);
							} else {
								if (isNet) {
									ADIWebUtils
											.showToast(
													mContext,
													mContext.getResources()
															.getString(
																	R.string.network_anomaly));
								}
							}
						}

					});
		}

	}

	/**
	 * Deletes a single cart row by its id. Without a login it only calls loadData, which itself
	 * returns early in that case.
	 */
	private void deleteCartGoods(final String id) {
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {
			loadData();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("c_id", id);
		ADIWebUtils.showDialog(mContext, "删除中...");
		HttpUtil.sendRequest(mContext, Urls.BASE_URL + "webmvc/api/car/delete?", params,
				HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						if (Boolean.parseBoolean(object.toString())) {
							// On success the id is also removed from CT_ListViewAdapter's shared
							// static set before the cart is reloaded.
							CT_ListViewAdapter.delContactsIdSet.remove(id);
							loadData();
						} else {
							if (isNet) {
								ADIWebUtils
										.showToast(
												mContext,
												mContext.getResources()
														.getString(
																R.string.network_anomaly));
							}
						}
					}
				});
	}

	@Override
	public void isFinish(boolean isFinish) {
	}

	public void onDestroy() {
		// Unregistering before super.onDestroy stops bus events from reaching this fragment after
		// it is destroyed.
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void ShopCardData(ShopCardDataEvent event) {
		// Any ShopCardDataEvent triggers a full reload from the server.
		loadData();
	}

	@Subscribe
	public void rechargeEvent(RechargeEvent event) {
		// A RechargeEvent also triggers a full cart reload.
		loadData();
	}
}
