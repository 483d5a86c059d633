/*
 * Shows a pull-to-refresh list of shops that match a search text, fetched from the
 * searchShopsOrGoods endpoint together with the device's coordinates and city id. onCreateView
 * seeds longitude and latitude from the saved location, then initView starts a new location
 * request, binds the shared lists collection to a ShopListAdapter and puts the list into its
 * refreshing state. A pull down calls loadData(false) to replace the rows, and a pull up calls
 * loadData(true) to append the page held in page. Because shop_text is sent as the name parameter,
 * setShop_text must be called before a load.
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
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.adapter.ShopListAdapter;
import com.sytaro.bean.Life;
import com.sytaro.bean.LifeShopList;
import com.sytaro.common.Constant;
import com.sytaro.supermarket.ShopsDetailActivity;
import com.sytaro.takeaway.TakeawayGoodsActivityNew;
import com.sytaro.type.HomeShopDetailActivity;
import com.sytaro.type.StoreDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.SpUtils;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {
	private Context mContext;
	private View view;
	@ViewInject(R.id.listView)
	PullToRefreshListView listView;
	/**
	 * Owned by the adapter built in initView: loadData clears or appends to it in place and then
	 * notifies the adapter, so it must not be reassigned afterwards.
	 */
	List<LifeShopList> lists;
	ShopListAdapter adapter;
	/**
	 * Next page to request on pull-up; a fresh load always asks for page 1 and then resets this to
	 * 2.
	 */
	private int page = 1;
	// 定位
	private LocationManager locationManager;
	/**
	 * Both coordinates stay 0.0 until either the saved location or a location callback supplies
	 * values, and they are sent as they are.
	 */
	private double longitude;// 经度
	private double latitude;// 纬度
	String shop_text;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.listview_, null);
		ViewUtils.inject(this, view);
		// The cached location lets the first request carry coordinates before a new fix arrives.
		BDLocation location = SpUtils.getLocation();
		if (location != null) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}
		initView();
		return view;
	}

	private void initView() {
		// The fix arrives asynchronously, so a request sent before the callback fires still uses
		// the cached or zero coordinates.
		location();
		lists = new ArrayList<LifeShopList>();
		adapter = new ShopListAdapter(mContext,lists,R.layout.item_takeaway_shop);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		startRefreshing();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LifeShopList sp= (LifeShopList) parent.getItemAtPosition(position);
				// isEdit picks the screen: "1" opens takeaway goods, "2" the home shop detail and
				// "3" the store detail; any other value does nothing, and getIsEdit must not
				// return null here.
				if(sp.getIsEdit().equals("1")){
					TakeawayGoodsActivityNew.launch(mContext, sp.getcId());
				}else if(sp.getIsEdit().equals("2")){
					HomeShopDetailActivity.launch(mContext, sp.getcId());
				}else if(sp.getIsEdit().equals("3")){
					StoreDetailActivity.launch(mContext, sp.getcId());
				}
				
				
			}
		} );
	}

	public void startRefreshing() {
		listView.setRefreshing();
	}
	
	/**
	 * Not used until the next loadData, so changing it has no effect until a refresh.
	 */
	public void setShop_text(String shop_text) {
		this.shop_text = shop_text;
	}

	private void location() {
		locationManager = new LocationManager(getActivity(),
				new BDLocationListener() {
					@Override
					public void onReceiveLocation(BDLocation location) {
						longitude = location.getLongitude();
						latitude = location.getLatitude();
						// Stops after the first fix so that only one update overwrites the
						// coordinates, and saves it so the next onCreateView starts from it.
						locationManager.stopLocationClient();
						SpUtils.saveLocation(location);
					}
				});
		locationManager.getLocation();
	}

	public void loadData(final boolean isAdd) {
		RequestParams params = new RequestParams();
		// Both branches send the same parameters except pageCount, which is 1 for a fresh load and
		// page for an append.
		if (!isAdd) {
			params.put("name", shop_text);
			params.put("obj", 1);
			params.put("cityid", Constant.CITY_ID);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("pageCount", 1);
		} else {
			params.put("name", shop_text);
			params.put("obj", 1);
			params.put("cityid", Constant.CITY_ID);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("pageCount", page);
		}

		HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/"
				+ "goods/searchShopsOrGoods?", params, HttpUtil.ReturnType.OBJECT,
				Life.class, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						// Called first so the refresh indicator closes whether the request
						// succeeded or failed.
						listView.onRefreshComplete();
						// Example: a fresh load sets page to 2; a pull-up then requests 2 and
						// moves page to 3; a failed pull-up leaves page unchanged, so the next
						// pull retries the same page.
						if (!isAdd) {
							page = 2;
						} else if (object != null) {
							page++;
						}

						if (object != null) {
							try {
								Life life = (Life) object;
								List<LifeShopList> list = life.getShopList();
								// An empty result installs the "no such shop" empty view; on an
								// append it also shows the "no more data" toast below.
								if (list.size() == 0) {
									TempUtils.setEmptyView(
											getActivity(),
											listView.getRefreshableView(),
											"暂无该商铺");
								}
								if ((list == null || list.size() == 0)
										&& isAdd) {
									ADIWebUtils.showToast(getActivity(),
											"没有更多数据了");
								}
								
								// A fresh load replaces the rows, while an append keeps them and
								// adds the new page after them.
								if (!isAdd) {
									lists.clear();
								}
								lists.addAll(list);
								adapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// isNet decides whether the network-error toast is shown for a null
							// result.
							if (isNet) {
								ADIWebUtils
										.showToast(
												getActivity(),
												getActivity()
														.getResources()
														.getString(
																R.string.network_anomaly));
							}
							// The empty view is only set when a fresh load fails while the adapter
							// has no rows; a failed append keeps the current rows.
							if (!isAdd && adapter.getCount() == 0) {
								TempUtils.setEmptyView(
										getActivity(),
										listView.getRefreshableView(),
										"暂无该商铺");
							}
						}
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadData(true);
	}

	/**
	 * Row binder that shows logo, name, sold count with average fee and address, blanks the
	 * distance and activity fields, and opens ShopsDetailActivity with the shop id when the row is
	 * clicked.
	 */
	class MyAdapter extends CommonAdapter<LifeShopList> {

		public MyAdapter(Context context, List<LifeShopList> datas, int layoutId) {
			super(context, datas, layoutId);

		}

		@Override
		public void conver(ViewHolder holder, final LifeShopList shopList,
				View convertView) {

			// The logo path from the bean is appended directly to the resource base path.
			holder.setImageLoad(R.id.iv_pic, Urls.BASE_URL + "edian_resources"
					+ shopList.getcLogo());
			holder.setText(R.id.tv_name, shopList.getcSname());
			holder.setText(R.id.tv_km, "");
			holder.setText(R.id.tv_count_time,
					"已售" + shopList.getSumSoldCount() + " | 人均￥"+shopList.getcFee());
			holder.setText(R.id.tv_gps, shopList.getcAddress());
			holder.setText(R.id.tv_activity, "");
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							ShopsDetailActivity.class);
					intent.putExtra("shop_id", shopList.getcId());
					startActivity(intent);
				}
			});
		}

	}

}
