/*
 * Shows a pull-to-refresh grid of goods for the activity type "act_xinren" in the current city,
 * and lets the user add an item to the cart or open its detail page. Pulling down calls
 * loadData(false), which requests page 1 and replaces the list. Pulling up calls loadData(true),
 * which requests the page held in page and appends the results. The list field is shared by
 * reference with GridCommonAdapter, so the response callback changes it in place and then calls
 * notifyDataSetChanged. A row's add button runs addCart, which needs a stored user id and token
 * and otherwise offers a login dialog.
 */
package com.sytaro.fragment;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.sytaro.bean.ActivityGoodsType;
import com.sytaro.bean.Unitary;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.HttpUtil.HttpResult;
import com.sytaro.utils.HttpUtil.ReturnType;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HintLoginDialog.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class OneShoppingFragment extends Fragment implements OnRefreshListener2 {
	private Context mContext;
	@ViewInject(R.id.gridView)
	PullToRefreshGridView gridView;
	GridCommonAdapter adapter;
	/**
	 * Backing list handed to the adapter when it is created. It has to be changed in place, never
	 * reassigned, or the grid stops seeing updates.
	 */
	List<ActivityGoodsType> list;
	// 定义显示页数的变量
	int page = 1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept from onAttach for the success toast in addCart.
		this.mContext = activity;
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_coupon, null);
		// Has to run before initView, which uses gridView as filled in by this injection.
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	private void initView() {
		list = new ArrayList<ActivityGoodsType>();
		adapter = new GridCommonAdapter(getActivity(), list,
				R.layout.item_type_goods);
		// BOTH enables pull-down and pull-up, which map to the two listener methods at the end of
		// the class.
		gridView.setMode(Mode.BOTH);
		gridView.setOnRefreshListener(this);
		gridView.setAdapter(adapter);
		// Only shows the refreshing state when the view is built. loadData is not called directly
		// here.
		gridView.setRefreshing();
	}

	class GridCommonAdapter extends CommonAdapter<ActivityGoodsType> {

		public GridCommonAdapter(Context context,
				List<ActivityGoodsType> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder, final ActivityGoodsType goodsType,
				View convertView) {
			// 商品没有库存时将加号隐藏掉且显示缺货提醒标签
			if (Integer.parseInt(goodsType.getCount()) <= 0) {
				// count arrives as a string and is parsed here, so "0" or "-1" takes this branch.
				// Each branch sets both views, so a reused row does not keep another item's state.
				holder.getView(R.id.txt_goods_empty).setVisibility(View.VISIBLE);
				holder.getView(R.id.image_add_cart).setVisibility(View.GONE);
			} else {
				holder.getView(R.id.image_add_cart).setVisibility(View.VISIBLE);
				holder.getView(R.id.txt_goods_empty).setVisibility(View.GONE);
			}
			// No separator is inserted between "edian_resources" and act_img, so the stored image
			// path has to supply its own.
			holder.setImageLoad(R.id.image_goods, Urls.BASE_URL + "edian_resources"
					+ goodsType.getAct_img());
			holder.setText(R.id.text_name, goodsType.getName());
			holder.getView(R.id.text_sell_num).setVisibility(View.GONE);
			holder.setTextHtml(R.id.text_ago_price, "￥" + goodsType.getMkt_price()
					+ " ");
			holder.setText(R.id.text_now_price, "￥" + goodsType.getPrice());
			// goodsType is final and captured, so each row's button adds its own goods and product
			// ids.
			holder.getView(R.id.image_add_cart).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							addCart(goodsType.getGoods_id(),
									goodsType.getProduct_id());
						}
					});
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							GoodsDetailActivity.class);
					intent.putExtra("goodsId", goodsType.getGoods_id());
					intent.putExtra("product_id", goodsType.getProduct_id());
					intent.putExtra("isOneShoping", true);
					startActivity(intent);
				}
			});
		}
	}

	private void loadData(final boolean isAdd) {
		RequestParams params = new RequestParams();
		// A refresh always asks for the first page, whatever page currently holds.
		if (!isAdd) {
			params.put("act_type_id", "act_xinren");
			params.put("cityid", Constant.CITY_ID);
			params.put("pageCount", "1");
		} else {
			params.put("act_type_id", "act_xinren");
			params.put("cityid", Constant.CITY_ID);
			params.put("pageCount", page);
		}
		HttpUtil.sendRequest(getActivity(),
				Urls.BASE_URL + "webmvc/api/activity/findT_goods_activitysByActTypeId?", params,
				ReturnType.OBJECT, Unitary.class, new HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// Ends the refresh indicator in both directions, including when the
						// request failed and object is null.
						gridView.onRefreshComplete();
						// page starts at 1. A refresh sets it to 2 even without a response, so the
						// next pull-up asks for page 2. A successful pull-up then moves it to 3,
						// and a failed pull-up leaves it unchanged, so a retry asks for the same
						// page.
						if (!isAdd) {
							page = 2;// 若不是加载更多,重置页数
						} else if (object != null) {
							page++;
						}
						if (object != null) {
							// A failing cast or a null goods list is caught here and printed, and
							// the grid keeps its current items.
							try {
								Unitary unitary = (Unitary) object;
								List<ActivityGoodsType> datas = unitary
										.getT_goods_activitys();
								// An empty page only shows the "暂无商品" empty view. The list is not
								// cleared, so a refresh that returns nothing keeps the earlier
								// items.
								if (datas.size() == 0) {
									TempUtils.setEmptyGridView(getActivity(),
											gridView.getRefreshableView(),
											"暂无商品");
								}
								if (datas.size() != 0) {
									if (!isAdd) {
										list.clear();
									}
									list.addAll(datas);
									adapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	private void addCart(String goods_id, String product_id) {
		// Adding to the cart needs both a user id and a token. Otherwise the user gets the login
		// dialog below.
		if (!ADIWebUtils.isNvl(Constant.USER_ID)
				&& !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("goods_id", goods_id);
			params.put("product_id", product_id);
			params.put("addFlag", 1);
			ADIWebUtils.showDialog(getActivity(), "添加中...");
			HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/car/add?", params,
					ReturnType.BOOLEAN, null, new HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							if (Boolean.parseBoolean(object.toString())) {
								// On success, a ShopCardDataEvent(false) goes onto the shared Otto
								// bus for subscribers elsewhere, then a custom toast is shown.
								BusProvider.getInstance().post(
										new ShopCardDataEvent(false));
								ADIWebUtils.showCustomToast(mContext);
							} else {
								// A failed add shows the network toast only when isNet is true;
								// otherwise nothing is shown.
								if (isNet)
									ADIWebUtils.showToast(getActivity(),
											getActivity().getResources()
													.getString(
															R.string.network_anomaly));
							}
						}
					});
		} else {
			// Without credentials, the dialog's login action opens LoginActivity.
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

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadData(true);
	}
}
