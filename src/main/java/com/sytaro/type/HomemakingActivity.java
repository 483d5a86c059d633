/*
 * Shows the second-level categories and nearby shops for the category code and name passed in the
 * Intent. initView reads cCode and cName, sends the category request and starts a location lookup.
 * The shop request is sent only when the first location fix arrives, so it carries that fix and
 * loads independently of the category grid. Each response is turned into a CommonAdapter for
 * gridView or listView.
 */
package com.sytaro.type;

import com.sytaro.common.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.LevelType;
import com.sytaro.bean.Shop;
import com.sytaro.bean.TwoLevel;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.takeaway.TakeawayGoodsActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.GridViewForScrollView;
import com.sytaro.views.ListViewForScrollView;

import java.util.List;

/**
 * @declare:家政服务
 */
@ContentView(R.layout.activity_homemaking)
public class HomemakingActivity extends BaseActivity {

	@ViewInject(R.id.gridView)
	GridViewForScrollView gridView;
	@ViewInject(R.id.listView)
	ListViewForScrollView listView;
	List<Object> list;
	/**
	 * Read from the "cCode" extra; sent as c_id for categories and as c_type for shops.
	 */
	String cCode;
	String cName;
	LocationManager locationManager;
	/**
	 * Both stay 0.0 until the first fix arrives; loadGoodsSort reads them only after the listener
	 * has set them.
	 */
	private double longitude, latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This fixed title is replaced by cName when initView runs.
		super.setTitle("家政服务");
		super.setRight(R.drawable.search, "");
		initView();

	}

	private void initView() {
		Intent intent = getIntent();
		cCode = intent.getStringExtra("cCode");
		cName = intent.getStringExtra("cName");
		super.setTitle(cName);
		loadTwoType();
		location();

	}

	private void location() {
		locationManager = new LocationManager(HomemakingActivity.this, new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {

				longitude = 	location.getLongitude();
				latitude = 	 location.getLatitude();
				// The client is stopped on the first fix, so loadGoodsSort runs once per lookup,
				// always with sort value 5.
				locationManager.stopLocationClient();
				loadGoodsSort(5);
			}
		});
		locationManager.getLocation();

	}

	/**
	 * 加载二级分类
	 */
	private void loadTwoType() {
		RequestParams params = new RequestParams();
		params.put("c_id",cCode);

		ADIWebUtils.showDialog(HomemakingActivity.this, "加载中...");
		HttpUtil.sendRequest(HomemakingActivity.this, Urls.BASE_URL + "webmvc/api/type/gettwoType?", params, HttpUtil.ReturnType.ALL,
				TwoLevel.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// A null object means no usable response; a network-anomaly toast appears
						// only when isNet is true.
						if (object != null) {
							try {
								TwoLevel twoLevel = (TwoLevel) object;
								// The grid is filled only when the error field equals "0000"; any
								// other code leaves it unchanged without a message, and exceptions
								// from the cast or getters are only printed.
								if(twoLevel!= null && twoLevel.getError().equals("0000")){
									gridView.setAdapter(new CommonAdapter<LevelType>(HomemakingActivity.this,twoLevel.getList(),R.layout.item_educatio) {
										@Override
										public void conver(ViewHolder  holder, LevelType levelType, View convertView) {
											holder.setText(R.id.text_name,levelType.getCName());
											holder.setText(R.id.text_explain,levelType.getCDes());
											holder.setImageLoad(R.id.image, Urls.BASE_URL + "webmvc/"+levelType.getCIco());
										}
									});
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {

								if (isNet) {
									ADIWebUtils.showToast(HomemakingActivity.this,
											HomemakingActivity.this.getResources().getString(R.string.network_anomaly));
								}

						}

					}
				});

	}
	/**
	 * 按条件加载商家列表
	 *
	 * @param sort 排序方式
	 */
	private void loadGoodsSort(int sort) {
		RequestParams params = new RequestParams();
		params.put("c_type", cCode);
		params.put("searchBy", sort);
		// Coordinates are sent as boxed Double values taken from the last fix.
		params.put("longitude", Double.valueOf(longitude));
		params.put("latitude", Double.valueOf(latitude));
		// The city comes from the shared Constant.CITY_ID.
		params.put("city_id", Constant.CITY_ID);

		ADIWebUtils.showDialog(HomemakingActivity.this, "加载中...");
		HttpUtil.sendRequest(HomemakingActivity.this, Urls.BASE_URL + "webmvc/api/shops/searchShopByCondition?", params,
				HttpUtil.ReturnType.ARRAY, Shop.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();

						if (object != null) {
							// The unchecked cast depends on ReturnType.ARRAY with Shop.class
							// producing a List of Shop.
							List<Shop> list = (List<Shop>) object;
							listView.setAdapter(new CommonAdapter<Shop>(HomemakingActivity.this,list,R.layout.item_near_shops) {
								@Override
								public void conver(ViewHolder holder, final Shop shop, View convertView) {
									holder.setImageLoad(R.id.image,Urls.BASE_URL + "webmvc/"+shop.getCLogo());
									holder.setText(R.id.text_name,shop.getCSname());
									// The distance text is fixed and is not computed from the
									// stored coordinates.
									holder.setText(R.id.text_distance,"暂无距离");
									holder.setText(R.id.text_address,shop.getCAddress());
									convertView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Intent intent = new Intent(HomemakingActivity.this,TakeawayGoodsActivity.class);
											intent.putExtra("cId",shop.getCId());
											startActivity(intent);
										}
									});
									// setOnClickListener keeps only the latest listener, so
									// tapping a shop row opens GoodsFindActivity with the shop's
									// cId; the TakeawayGoodsActivity listener set just above is
									// replaced.
									convertView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Intent intent = new Intent(HomemakingActivity.this,GoodsFindActivity.class);
											intent.putExtra("cId",shop.getCId());
											startActivity(intent);
										}
									});
								}
							});

						}else{
							if (isNet) {
								ADIWebUtils.showToast(HomemakingActivity.this,
										HomemakingActivity.this.getResources().getString(R.string.network_anomaly));
							}

						}
					}
				});

	}

}
