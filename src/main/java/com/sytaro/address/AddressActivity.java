/*
 * Lets the user choose a service city, either the one found from the device's position or one from
 * a server list of cities. On create it starts a one-shot location fix whose result is sent to the
 * server to resolve the city, and it loads the city list, which makeCityGroup reorders with opened
 * cities first and hands to CityAdapter. Choosing an opened city writes it into Constant.CITY_ID
 * and Constant.CITY_NAME and then calls finishActivity, which either opens MainActivity or returns
 * the city as a result. The isFromSplash extra decides that exit and also blocks back navigation
 * until a city is picked.
 */
package com.sytaro.address;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytaro.adapter.ViewHolder;
import com.sytaro.bean.Address;
import com.sytaro.bean.CityOpen;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.main.MainActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.SpUtils;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位
 */
@ContentView(R.layout.activity_address)
public class AddressActivity extends BaseActivity {
    /**
     * Extra key written by launch and read in onCreate; its value selects the exit path in
     * finishActivity and whether back is blocked.
     */
    private static final String EXTRA_IS_FROM_SPLASH = "EXTRA_IS_FROM_SPLASH";

    @ViewInject(R.id.text_address)
    TextView text_address;

    @ViewInject(R.id.text_status)
    TextView text_status;

    @ViewInject(R.id.text_search)
    TextView text_search;

    @ViewInject(R.id.ll_address)
    LinearLayout ll_address;

    @ViewInject(R.id.edit_search_context)
    EditText edit_search_context;

    @ViewInject(R.id.listView)
    ListView listView;

    /**
     * City the server resolved from the device position. It stays null until the getCityId request
     * succeeds, so tapping ll_address before then does nothing.
     */
    Address locatedCity;

    private LocationManager locationManager;

    private double longitude;

    private double latitude;

    private String address;

    private CityAdapter mAdapter;

    private boolean isFromSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("您所在的县市");
        location();
        loadData();
        TempUtils.setEmptyView(this, listView, "暂无开通市县");
        // makeCityGroup uses mAdapter, so the list results from loadData above must arrive after
        // this line has run.
        listView.setAdapter(mAdapter = new CityAdapter(this));
        isFromSplash = getIntent().getBooleanExtra(EXTRA_IS_FROM_SPLASH, false);
    }

    @OnClick({R.id.text_search, R.id.ll_address})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_search:// 搜索
                search();
                break;

            case R.id.ll_address:
                // Only a resolved city whose status is opened can be chosen. Taps while the lookup
                // is pending or has failed, or for a city not opened, are ignored.
                if (locatedCity != null && "已开通".equals(locatedCity.getOpened_status())) {
                    // Choosing the city that is already current only finishes. No result is set,
                    // nothing is saved, and MainActivity is not started, even when coming from the
                    // splash screen.
                    if (Constant.CITY_ID.equals(locatedCity.getId())) {// 还在当前城市
                        finish();
                    } else {
                        Constant.CITY_ID = locatedCity.getId();
                        Constant.CITY_NAME = locatedCity.getName();
                        finishActivity();
                    }
                }
                break;
        }
    }

    // 城市数据
    private void loadData() {
        ADIWebUtils.showDialog(this, "加载中...");
        // Fetches the opened cities as an array of CityOpen. A null result only closes the dialog
        // and leaves the current list on screen.
        HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/city/findT_citysByIsOpen?is_open=1", null,
                HttpUtil.ReturnType.ARRAY, CityOpen.class, new HttpUtil.HttpResult() {

                    @Override
                    public void onResult(Object object, boolean isNet) {
                        ADIWebUtils.closeDialog();
                        if (object != null) {
                            List<CityOpen> list = (List<CityOpen>) object;
                            makeCityGroup(list);
                        }
                    }
                });
    }

    /**
     * Callers must set Constant.CITY_ID and CITY_NAME first. From the splash screen the city is
     * persisted with SpUtils and MainActivity is started; otherwise the launching intent is reused
     * as the RESULT_OK data, and nothing is saved here.
     */
    private void finishActivity() {
        if (isFromSplash) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("cityId", Constant.CITY_ID);
            intent.putExtra("cityName", Constant.CITY_NAME);
            SpUtils.saveCity(Constant.CITY_ID, Constant.CITY_NAME);
            startActivity(intent);
            finish();
        } else {
            Intent intent = getIntent();
            intent.putExtra("cityId", Constant.CITY_ID);
            intent.putExtra("cityName", Constant.CITY_NAME);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // 定位
    private void location() {
        // The dialog is closed in the listener. stopLocationClient runs after the first callback,
        // so only one fix is handled.
        ADIWebUtils.showDialog(this, "定位中……");
        locationManager = new LocationManager(this, new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                address = location.getAddrStr();
                ADIWebUtils.closeDialog();
                // The server lookup needs both province and district. Without them the label shows
                // failure, no request is sent, and locatedCity stays null.
                if (location.getProvince() != null && location.getDistrict() != null) {
                    getCityId(location);
                } else {
                    text_address.setText("定位失败");
                }
                locationManager.stopLocationClient();
            }
        });
        locationManager.getLocation();
    }

    // 搜索
    private void search() {
        String keyword = edit_search_context.getText().toString().trim();
        // A keyword that is empty after trimming reloads the full opened list instead of
        // searching.
        if (ADIWebUtils.isNvl(keyword)) {
            loadData();
        } else {
            RequestParams params = new RequestParams();
            params.put("keyword", keyword);
            ADIWebUtils.showDialog(this, "加载中...");
            // Unlike loadData, a null result here shows the network-anomaly toast when isNet is
            // true.
            HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/city/findT_citysLikeName?", params,
                    HttpUtil.ReturnType.ARRAY, CityOpen.class, new HttpUtil.HttpResult() {

                        @Override
                        public void onResult(Object object, boolean isNet) {
                            ADIWebUtils.closeDialog();
                            if (object != null) {
                                List<CityOpen> list = (List<CityOpen>) object;
                                makeCityGroup(list);
                            } else if (isNet) {
                                ADIWebUtils.showToast(AddressActivity.this,
                                        getResources().getString(R.string.network_anomaly));
                            }
                        }
                    });
        }
    }

    /**
     * 是否在城市范围内
     *
     * @param location
     */
    private void getCityId(final BDLocation location) {
        // Sends the fix's address and coordinates. The server replies with one Address whose
        // opened status decides the label below.
        RequestParams params = new RequestParams();
        params.put("address", location.getAddrStr());
        params.put("latitude", Double.valueOf(location.getLatitude()));
        params.put("longitude", Double.valueOf(location.getLongitude()));
        HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/member/locationCity?", params,
                HttpUtil.ReturnType.OBJECT, Address.class, new HttpUtil.HttpResult() {

                    @Override
                    public void onResult(Object object, boolean isNet) {
                        if (object != null) {
                            locatedCity = (Address) object;
                            // locatedCity is kept even when the city is not opened, which is why
                            // onClick checks the status again before selecting it.
                            if (locatedCity.getOpened_status().equals("已开通")) {
                                text_address.setText(locatedCity.getName());
                                text_status.setText("已开通");
                            } else {
                                noService(location);
                            }
                        } else {
                            noService(location);
                        }
                    }
                });
    }

    private void noService(BDLocation location) {
        // Shows the city and district from the fix, concatenated without a separator: city "A" and
        // district "B" give "AB".
        text_address.setText(location.getCity() + location.getDistrict());
        text_status.setText("未开通");
    }

    public static void launch(Context context, boolean isFromSplash) {
        // Uses plain startActivity; the only data passed is the splash flag.
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra(EXTRA_IS_FROM_SPLASH, isFromSplash);
        context.startActivity(intent);
    }

    @Override
    public void onLeftArrow(View view) {
        // From the splash screen the title back arrow only shows a hint, so the user cannot leave
        // without choosing a city.
        if (isFromSplash) {
            ToastUtil.showToast("请先选择您所在的城市");
        } else {
            super.onLeftArrow(view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the hardware back key in the same splash case by returning true; other keys
        // fall through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFromSplash) {
            ToastUtil.showToast("请先选择您所在的城市");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 把 开通城市列表按开通和未开通排列
     */
    private void makeCityGroup(List<CityOpen> cityOpens) {
        List<CityOpen> openList = new ArrayList<CityOpen>();
        List<CityOpen> unopenList = new ArrayList<CityOpen>();
        for (CityOpen cityOpen : cityOpens) {
            if (cityOpen.isIs_open().equals("1")) {
                openList.add(cityOpen);
            } else {
                unopenList.add(cityOpen);
            }
        }
        cityOpens.clear();
        cityOpens.addAll(openList);
        cityOpens.addAll(unopenList);
        mAdapter.refresh(cityOpens);
    }

    /**
     * 开通城市适配器
     */
    private class CityAdapter extends BaseAdapter {
        private Context mContext;
        private List<CityOpen> mDatas;
        private LayoutInflater mInflater;

        public CityAdapter(Context context) {
            mContext = context;
            mDatas = new ArrayList<CityOpen>();
            mInflater = LayoutInflater.from(mContext);
        }

        public void refresh(List<CityOpen> list) {
            // A null list is treated as empty. Elements are copied into mDatas, so the adapter
            // never holds the caller's list object.
            list = list == null ? new ArrayList<CityOpen>() : list;
            mDatas.clear();
            mDatas.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public CityOpen getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every text, visibility and listener below is set again
            // on each bind.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_address, null);
            }

            final CityOpen cityOpen = getItem(position);
            ViewHolder.setText(convertView, R.id.text_area, cityOpen.getName());
            ViewHolder.setText(convertView, R.id.txt_title, cityOpen.isIs_open().equals("1") ? "已开通县市" : "筹备中");

            LinearLayout mLayoutTitle = ViewHolder.get(convertView, R.id.layout_title);
            // A group header is shown on the first row and wherever is_open differs from the row
            // above. This relies on makeCityGroup's grouping: for [B:1, C:1, A:0], headers appear
            // at rows 0 and 2.
            if (position == 0) {
                mLayoutTitle.setVisibility(View.VISIBLE);
            } else {
                CityOpen previous = mDatas.get(position - 1);
                if (cityOpen.isIs_open().equals(previous.isIs_open())) {
                    mLayoutTitle.setVisibility(View.GONE);
                } else {
                    // Only rows that start the second group get the 10dp top margin set here.
                    LinearLayout.LayoutParams mLp = (LinearLayout.LayoutParams) mLayoutTitle.getLayoutParams();
                    mLp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.demen_size_10dp);
                    mLayoutTitle.setVisibility(View.VISIBLE);
                }
            }

            LinearLayout layoutCityName = ViewHolder.get(convertView, R.id.layout_city_name);
            // A new listener is attached on every bind and captures this row's CityOpen.
            layoutCityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only "0" counts as in preparation. Any other is_open value selects the city,
                    // using the same path as the located-city click.
                    if (cityOpen.isIs_open().equals("0")) {
                        ToastUtil.showToast("正在筹备中，敬请期待");
                    } else {
                        if (Constant.CITY_ID.equals(cityOpen.getId())) {// 还在当前城市
                            finish();
                        } else {
                            Constant.CITY_ID = cityOpen.getId();
                            Constant.CITY_NAME = cityOpen.getName();
                            finishActivity();
                        }
                    }
                }
            });

            return convertView;
        }
    }
}
