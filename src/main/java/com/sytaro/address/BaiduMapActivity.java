/*
 * Lets the user pick a point on a map and returns its latitude, longitude and address to the
 * caller. A LocationClient delivers periodic fixes that move the my-location marker and, on the
 * first fix only, centre the map. When the user finishes panning or zooming, the new centre is
 * reverse-geocoded and stored as the checked point. Typing text runs a POI search in the current
 * city whose results fill a list; tapping a result also sets the checked point and moves the map.
 * Lifecycle callbacks forward to the MapView and start or stop location updates.
 */
package com.sytaro.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_baidumap)
public class BaiduMapActivity extends BaseActivity {

    @ViewInject(R.id.iv_title_back)
    ImageView iv_title_back;

    @ViewInject(R.id.et_serach)
    EditText et_serach;

    @ViewInject(R.id.tv_search)
    TextView tv_search;

    //搜索列表的listview
    @ViewInject(R.id.listView)
    ListView mListView;

    MapView mMapView;
    TextView text_address;
    ImageView image_current;
    GeoCoder geocoder;
    /**
     * The checked fields hold the point that back() returns. Reverse geocoding and list taps write
     * them; until then they are 0.0 and null.
     */
    double checkedLatitude;
    double checkedLongitude;
    String checkedAddress;

    private MyAdapter myAdapter;


    // 定位相关
    private LocationClient mLocationClient;
    private BaiduMap mBaiduMap;
    private MyBDLocationListener listener;
    private MyLocationConfiguration.LocationMode mLocationMode;
    // 是否第一次定位
    private boolean isFirstIn = true;
    // 最新纬度和经度
    private double mLatitude;
    /**
     * Together with mLatitude, holds the latest fix. currentLocation centres on these, so before
     * any fix it goes to 0,0.
     */
    private double mLongitude;
    // 定位自定义图标
    private BitmapDescriptor mBitmapIcon;
    //搜索
    private PoiSearch mPoiSearch;

    /**
     * The list is refreshed only when the result and its POI list are non-null. A search that
     * returns nothing leaves the previous results showing.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        /**
         * POI检索结果回调
         */
        @Override
        public void onGetPoiResult(PoiResult result) {
            if (result != null) {
                if (result.getAllPoi() != null) {
                    myAdapter.refresh(result.getAllPoi());
                }
            }
        }

        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before initView and initLocation create the GeoCoder, PoiSearch
        // and LocationClient.
        SDKInitializer.initialize(getApplicationContext());
        initView();
        initLocation();
    }


    /**
     * 完成定位后返回
     */
    @OnClick(R.id.tv_ok)
    void back(View v) {
        Intent intent = new Intent();
        // Coordinates are sent as strings made by concatenation, so 39.9 becomes "39.9", and an
        // unpicked point gives "0.0".
        intent.putExtra("latitude", checkedLatitude + "");
        intent.putExtra("longitude", checkedLongitude + "");
        intent.putExtra("address", checkedAddress);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * 不带结果直接返回
     */
    @OnClick(R.id.iv_title_back)
    void backWithoutResult(View v) {
        finish();
    }

    private void initView() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        text_address = (TextView) findViewById(R.id.text_address);
        geocoder = GeoCoder.newInstance();
        mBaiduMap = mMapView.getMap();
        // 设置缩放比例,更新地图状态
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        image_current = (ImageView) findViewById(R.id.image_current);
        image_current.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                currentLocation();
            }
        });

        //地图状态改变监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                // The address label hides while the map moves and is shown again only when the
                // reverse geocode succeeds.
                text_address.setVisibility(View.GONE);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                updateMapState(status);
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }
        });

        //搜索
        initSearch();

        // Ties the result list's visibility to the search box's focus.
        et_serach.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!et_serach.hasFocus()) {
                    mListView.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                }
            }
        });

        //搜索列表
        et_serach.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to non-empty text starts a new search for page 0 in the current
                // city, with "站" removed from Constant.CITY_NAME.
                if (!TextUtils.isEmpty(et_serach.getText().toString())) {
                    Log.d("HTTP -> loc", et_serach.getText().toString());
                    mListView.setVisibility(View.VISIBLE);
                    mPoiSearch.searchInCity(new PoiCitySearchOption().city(Constant.CITY_NAME.replace("站", ""))
                            .keyword(et_serach.getText().toString().trim()).pageNum(0));
                } else {
                    mListView.setVisibility(View.GONE);
                }
            }
        });

        //搜索列表初始化
        myAdapter = new MyAdapter(this, new ArrayList<PoiInfo>(), R.layout.item_poi);
        mListView.setAdapter(myAdapter);

        //搜索列表
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the click id as the adapter index.
                PoiInfo poiInfo = myAdapter.getItem((int) id);
                checkedLatitude = poiInfo.location.latitude;
                checkedLongitude = poiInfo.location.longitude;
                checkedAddress = poiInfo.address;
                // setText fires the TextWatcher above, which starts another search and shows the
                // list. Hiding the list must therefore come after it, at 603.
                et_serach.setText(poiInfo.address);
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(poiInfo.location);
                mBaiduMap.animateMapStatus(msu);
                mListView.setVisibility(View.GONE);
            }
        });
    }

    private void initSearch() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
    }

    /**
     * Sends the reverse-geocode request for the map centre, then installs a new result listener;
     * each call replaces the previous listener.
     */
    private void updateMapState(MapStatus status) {
        LatLng mCenterLatLng = status.target;
        // Reverse GeoCode实现坐标--地址
        geocoder.reverseGeoCode(new ReverseGeoCodeOption().location(mCenterLatLng));
        geocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            /**
             * 反Geo搜索结果的回调
             */
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    text_address.setVisibility(View.VISIBLE);
                    text_address.setText(result.getAddress());
                    // The checked point comes from the geocode result's location rather than
                    // directly from status.target.
                    checkedLatitude = result.getLocation().latitude;
                    checkedLongitude = result.getLocation().longitude;
                    checkedAddress = result.getAddress();
                } else {
                    Toast.makeText(BaiduMapActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onGetGeoCodeResult(GeoCodeResult arg0) {
            }
        });
    }

    private void initLocation() {
        mLocationClient = new LocationClient(this);
        listener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(listener);
        // 定位模式：普通
        mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
        // 获取定位参数对象
        LocationClientOption mOption = new LocationClientOption();
        // Requests bd09ll coordinates, the system used by the map's LatLng values. The 3000 ms
        // scan span gives a fix about every three seconds while the client runs.
        mOption.setCoorType("bd09ll");
        //设置扫描时间，定位频率
        mOption.setScanSpan(3000);
        //设置是否按需返回地址信息
        mOption.setIsNeedAddress(true);
        //设置是否使用GPS
        mOption.setOpenGps(true);

        mOption.setLocationNotify(true);

        mOption.setIsNeedLocationDescribe(true);

        mOption.setIsNeedLocationPoiList(true);

        mLocationClient.setLocOption(mOption);
        // 定位自定义图标
        mBitmapIcon = BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location display and the client start here and stop in onStop, so fixes arrive only
        // while the activity is visible.
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    /**
     * 回到当前位置
     */
    private void currentLocation() {
        // Clears map overlays, then animates to the last stored fix.
        mBaiduMap.clear();
        LatLng ll = new LatLng(mLatitude, mLongitude);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBaiduMap.setMyLocationEnabled(false);
        mLocationClient.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Destroys the PoiSearch instance created in initSearch.
        mPoiSearch.destroy();
    }

    class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.e("TAG", "定位成功 location = " + location);
            // Each fix becomes the marker position with accuracy fixed at 0.
            MyLocationData mData = new MyLocationData.Builder()
                    .accuracy(0)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(mData);
            MyLocationConfiguration config = new MyLocationConfiguration(mLocationMode, true, mBitmapIcon);
            mBaiduMap.setMyLocationConfigeration(config);
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            // Only the first fix recentres the map. Later fixes just move the marker and update
            // the stored position, so they don't override the user's panning.
            if (isFirstIn) {
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                isFirstIn = false;
            }
        }
    }


    /**
     * 搜索的adapter
     */
    class MyAdapter extends CommonAdapter<PoiInfo> {

        public MyAdapter(Context context, List<PoiInfo> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void conver(ViewHolder holder, PoiInfo poiInfo, View convertView) {
            // Each row shows only the POI's address.
            holder.setText(R.id.address, poiInfo.address);
        }

    }

}
