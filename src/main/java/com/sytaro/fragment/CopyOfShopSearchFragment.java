/*
 * Searches shops by a name set through setShop_text, near the device's located coordinates, in a
 * pull-to-refresh list. initView starts a one-shot location request and wires ShopListAdapter over
 * a shared list. Pulling down calls loadData(false), which replaces the results with page 1;
 * pulling up calls loadData(true), which appends the next page. page holds the next page to fetch
 * and changes only inside the request callback.
 */
package com.sytaro.fragment;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CopyOfShopSearchFragment extends Fragment implements
			PullToRefreshBase.OnRefreshListener2<ListView> {
	private View view;
	private Context mContext;
	@ViewInject(R.id.listView)
	PullToRefreshListView listView;
	private ShopListAdapter adapter;
	String shop_text;
	/**
	 * Both default to 0.0 and are overwritten by the first location fix, so a request sent before
	 * that fix carries 0.0 for both.
	 */
	private double longitude;
	private double latitude;
	private LocationManager locationManager;

	/**
	 * Next page number for a pull-up; every refresh resets it to 2.
	 */
	private int page = 1;

	/**
	 * Binds the logo, name, address and a sold-count and per-person-fee line, and leaves the
	 * distance and activity texts empty. Its row click handler does nothing.
	 */
	class MyAdapter extends CommonAdapter<LifeShopList> {

		public MyAdapter(Context context, List<LifeShopList> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder, LifeShopList shopList, View convertView) {
			holder.setImageLoad(R.id.iv_pic, Urls.BASE_URL + "edian_resources" + shopList.getcLogo());
			holder.setText(R.id.tv_name, shopList.getcSname());
			holder.setText(R.id.tv_km, "");
			holder.setText(R.id.tv_count_time,
					"已售" + shopList.getSumSoldCount() + " | 人均￥" + shopList.getcFee());
			holder.setText(R.id.tv_gps, shopList.getcAddress());
			holder.setText(R.id.tv_activity, "");
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}

	List<LifeShopList> lists;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.listview_, null);
		ViewUtils.inject(this, view);
		initView();

		listView.setRefreshing();

		return view;
	}

	private void initView() {
		location();
		lists = new ArrayList<LifeShopList>();
		adapter = new ShopListAdapter(getActivity(), lists, R.layout.item_takeaway_shop);
		// Mode BOTH enables both pull directions, which reach onPullDownToRefresh and
		// onPullUpToRefresh on this fragment through the listener set next.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setRefreshing();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				LifeShopList item = (LifeShopList) parent
						.getItemAtPosition(position);
			}

		});

	}

	/**
	 * Supplies the name parameter of every later request; the field stays null until this is
	 * called.
	 */
	public void setShop_text(String shop_text) {
		this.shop_text = shop_text;
	}

	/**
	 * The callback stops the location client after the first fix, so the coordinates are taken
	 * once per initView.
	 */
	private void location() {
		locationManager = new LocationManager(getActivity(),
				new BDLocationListener() {
					@Override
					public void onReceiveLocation(BDLocation location) {
						longitude = location.getLongitude();
						latitude = location.getLatitude();
						locationManager.stopLocationClient();
					}
				});
		locationManager.getLocation();
	}

	/**
	 * Both branches send the same parameters except pageCount: a refresh always asks for page 1, a
	 * load-more asks for the current page.
	 */
	public void loadData(final boolean isAdd) {
		RequestParams params = new RequestParams();
		if (!isAdd) {
			params.put("name", shop_text);
			params.put("obj", 1);
			params.put("cityid", Constant.CITY_ID);
			params.put("longitude", longitude);
			params.put("latitude",latitude);
			params.put("pageCount", 1);
		} else {
			params.put("name", shop_text);
			params.put("obj", 1);
			params.put("cityid", Constant.CITY_ID);
			params.put("longitude", longitude);
			params.put("latitude",latitude);
			params.put("pageCount", page);
		}
		HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/"
				+ "goods/searchShopsOrGoods?", params,
				HttpUtil.ReturnType.OBJECT, Life.class,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object data, boolean isNetData) {
						// Ends the refresh indicator before anything else, so it stops on success,
						// on an empty result and on failure.
						listView.onRefreshComplete();
						// A refresh sets page to 2 whatever came back; a load-more advances page
						// only when data arrived. Example: a refresh leaves page at 2, a
						// successful pull-up requests 2 and leaves 3, and a failed pull-up keeps
						// 2, so the next pull-up asks for 2 again.
						if (!isAdd) {
							page =2;
						} else if (data != null) {
							page++;
						}
						if (data != null) {
							try {
								Life life = (Life) data;
								List<LifeShopList> datas = life
										.getShopList();
								// An empty result sets the empty-view text on the inner ListView
								// even during a load-more, and a load-more also gets the
								// no-more-data toast.
								if (datas.size() == 0) {
									TempUtils.setEmptyView(getActivity(),
											listView.getRefreshableView() ,"暂无该商铺");
								}
								if ((datas == null || datas.size() == 0)
										&& isAdd) {
									ADIWebUtils.showToast(getActivity(),
											"没有更多数据了");
								}
								// A refresh clears the list before appending, so its page-1
								// results replace the old rows; a load-more keeps them.
								if (!isAdd) {
									lists.clear();
								}
								lists.addAll(datas);
								adapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (isNetData) {
							// Null data shows the network-error toast only when isNetData is true.
							ADIWebUtils.showToast(getActivity(),
									getActivity().getResources().getString(
											R.string.network_anomaly));
						}
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(true);
	}

}
