/*
 * Shows the subcategories and nearby shops of one life-service category. On creation it registers
 * on the event bus and starts a location fix, then loads the subcategory grid from the category
 * code in the launching intent. The nearby-shop list is loaded only from the location callback,
 * once longitude and latitude are set, so the two requests run independently of each other.
 * Tapping a subcategory opens HomeShopActivity, and tapping a shop opens its detail screen. A cart
 * event closes the activity, and onDestroy unregisters it from the bus.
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
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.bean.LevelType;
import com.sytaro.bean.Life;
import com.sytaro.bean.LifeShopList;
import com.sytaro.bean.TwoLevel;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.GridViewForScrollView;
import com.sytaro.views.ListViewForScrollView;

import java.util.List;

/**
 * @desc 生活服务
 */
@ContentView(R.layout.activity_homemaking)
public class LifemakingActivity extends BaseActivity {

    @ViewInject(R.id.gridView)
    GridViewForScrollView gridView;

    @ViewInject(R.id.listView)
    ListViewForScrollView listView;

    /**
     * cCode is the category code from the intent. It is sent as c_id for subcategories and as
     * cCode for nearby shops, and cName becomes the title.
     */
    String cCode, cName;
    /**
     * Starts at 0.0 and is set only in the location callback, which is also what starts the shop
     * search, so that request never carries the default values.
     */
    private double longitude;
    private double latitude;
    /**
     * Kept in a field so the listener can stop the client after the first fix.
     */
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title stays empty until initView replaces it with cName from the intent.
        super.setTitle("");
        // Registering before any request lets a cart event close the screen at any point;
        // onDestroy undoes this.
        BusProvider.getInstance().register(this);
        // This only starts locating. The shop list arrives later through the callback, while
        // initView loads the category grid at once.
        location();
        initView();
    }


    private void initView() {
        Intent intent = getIntent();
        cCode = intent.getStringExtra("cCode");
        cName = intent.getStringExtra("cName");
        super.setTitle(cName);
        loadTwoType();
    }


    private void location() {
        locationManager = new LocationManager(this, new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                longitude = bdLocation.getLongitude();
                latitude = bdLocation.getLatitude();
                // Stopping after the first fix gives one shop search per screen; without it, each
                // new fix would reload the list.
                locationManager.stopLocationClient();
                // Called after both fields are assigned so the request carries the fresh
                // coordinates.
                loadGoodsSort(5);
            }
        });
        locationManager.getLocation();//开始定位
    }

    private void loadTwoType() {

        RequestParams params = new RequestParams();
        params.put("c_id", cCode);

        ADIWebUtils.showDialog(this, "加载中...");

        HttpUtil.sendRequest(LifemakingActivity.this, Urls.BASE_URL + "webmvc/api/type/gettwoType?", params, HttpUtil.ReturnType.ALL, TwoLevel.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                ADIWebUtils.closeDialog();
                if (object != null) {
                    try {
                        TwoLevel data = (TwoLevel) object;
                        // Only a "0000" error code fills the grid; any other code leaves it empty
                        // with no message.
                        if (data != null && data.getError().equals("0000")) {
                            gridView.setAdapter(new CommonAdapter<LevelType>(LifemakingActivity.this, data.getList(), R.layout.item_educatio) {
                                @Override
                                public void conver(ViewHolder holder, final LevelType levelType, View convertView) {
                                    holder.setText(R.id.text_name, levelType.getCName());
                                    holder.setText(R.id.text_explain, levelType.getCDes());
                                    // The icon path from the server is appended to the resource
                                    // prefix as given.
                                    holder.setImageLoad(R.id.image, Urls.BASE_URL + "edian_resources" + levelType.getCIco());
                                    convertView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // A tapped subcategory passes its display name under
                                            // "name" and its code under "type".
                                            Intent intent = new Intent(LifemakingActivity.this, HomeShopActivity.class);
                                            intent.putExtra("name", levelType.getCName());
                                            intent.putExtra("type",levelType.getCCode());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A response that fails here is only logged; the dialog was already closed
                        // above.
                        e.printStackTrace();
                    }
                } else {
                    // The toast shows only when isNet is set; otherwise a null result passes
                    // silently.
                    if (isNet) {
                        ADIWebUtils.showToast(LifemakingActivity.this, getResources().getString(R.string.network_anomaly));
                    }
                }
            }
        });
    }

    /**
     * @desc 根据类型获取附近门店
     */

    private void loadGoodsSort(int sort) {

        RequestParams params = new RequestParams();
        params.put("cCode", cCode);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // The city comes from the shared Constant, not from the location fix.
        params.put("city_id", Constant.CITY_ID);
        // Always asks for the first page; no later pages are requested here.
        params.put("pageCount", 1);
        ADIWebUtils.showDialog(this, "加载中...");
        HttpUtil.sendRequest(LifemakingActivity.this, Urls.BASE_URL + "webmvc/api/shops/nearbyShops?", params, HttpUtil.ReturnType.OBJECT, Life.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                ADIWebUtils.closeDialog();
                if (object != null) {
                    Life data = (Life) object;
                    final List<LifeShopList> shopList = data.getShopList();
                    listView.setAdapter(new CommonAdapter<LifeShopList>(LifemakingActivity.this, shopList, R.layout.item_near_shops) {
                        @Override
                        public void conver(ViewHolder holder, final LifeShopList shop, View convertView) {
                            holder.setImageLoad(R.id.image, Urls.BASE_URL + "edian_resources" + shop.getcLogo());
                            holder.setText(R.id.text_name, shop.getcSname());
                            // The server distance gets a kilometre suffix, e.g. 1.2 becomes
                            // "1.2公里".
                            holder.setText(R.id.text_distance, shop.getTo_user_distance() + "公里");
                            holder.setText(R.id.text_address, shop.getcAddress());
                            // A tapped shop opens the shop detail screen with its id.
                            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //去门店详情
                                    HomeShopDetailActivity.launch(LifemakingActivity.this, shop.getcId());
                                }
                            });
                        }
                    });
                } else {
                    if (isNet) {
                        ADIWebUtils.showToast(LifemakingActivity.this, getResources().getString(R.string.network_anomaly));
                    }
                }
            }
        });
    }

    @Subscribe
    public void ShopCardData(ShopCardDataEvent shopCardDataEvent) {
        // Only an event with isToShopCard set closes this screen; other events are ignored.
        if (shopCardDataEvent.isToShopCard()) {finish();
        }
    }
    @Override
    protected void onDestroy() {
        // Unregistering before super makes the bus drop this activity, so no event reaches a
        // destroyed screen.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }
}
