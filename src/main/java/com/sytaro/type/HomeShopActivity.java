/*
 * Lists shops of one category near the device, with pull-to-refresh paging. onCreate first asks
 * for the location, and the first page is requested only when the location listener receives a
 * fix, so each request carries the device coordinates. Pulling down reloads page 1, and pulling up
 * appends the next page using the same page counter scheme as the other list screens. Each row
 * shows a shop's logo, name, distance and description, and opens HomeShopDetailActivity for that
 * shop's id.
 */
package com.sytaro.type;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.Life;
import com.sytaro.bean.LifeShopList;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Shop  home_shop_activity
 **/

@ContentView(R.layout.home_shop_activity)
public class HomeShopActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.listView)
    PullToRefreshListView listView;

    List<LifeShopList> home_shop_list;
    MyAdapter adapter;
    private String type;

    private LocationManager locationManager;
    /**
     * longitude and latitude stay 0.0 until the first fix arrives, so a pull before then sends
     * zero coordinates.
     */
    private double longitude;
    private double latitude;
    private String name;


    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the title until initView sets it to the name extra.
        super.setTitle("");
        // loadData needs type, the adapter and home_shop_list from initView. The location callback
        // must therefore arrive after initView has run.
        location();
        initView();

    }

    private void initView() {
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        super.setTitle(name);
        home_shop_list = new ArrayList<LifeShopList>();
        adapter = new MyAdapter(this, home_shop_list, R.layout.item_home_shop);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    private void location() {
        // The client is stopped on the first fix, so one fix triggers exactly one automatic
        // first-page load.
        locationManager = new LocationManager(this, new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                locationManager.stopLocationClient();
                loadData(false);
            }
        });
        locationManager.getLocation();
    }

    /**
     * Sends cType, city_id, the last known coordinates and pageCount. isAdd false asks for page 1
     * and replaces the list; isAdd true asks for page and appends.
     */
    private void loadData(boolean isAdd) {

        RequestParams params = new RequestParams();
        params.put("cType", type);
        params.put("city_id", Constant.CITY_ID);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        if (!isAdd) {
            params.put("pageCount", 1);
        } else {
            params.put("pageCount", page);
        }
        ADIWebUtils.showDialog(this, "加载中...");
        // The result is parsed as a single Life object whose shop list fills the rows.
        HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/shops/searchShopsByType?", params, HttpUtil.ReturnType.OBJECT, Life.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                listView.onRefreshComplete();
                ADIWebUtils.closeDialog();
                // Example: the first load sets page to 2 and each successful pull-up adds 1. A
                // null result on pull-up leaves page unchanged, so the same page is retried.
                if (!isAdd) {
                    page = 2;
                } else if (object != null) {
                    page++;
                }
                if (object != null) {
                    Life life = (Life) object;
                    List<LifeShopList> lifeShopLists = life.getShopList();
                    // An empty page still runs the clear or append below; it only sets the
                    // empty-view message.
                    if (lifeShopLists.size() == 0) {
                        TempUtils.setEmptyView(HomeShopActivity.this, listView.getRefreshableView(), "暂无店铺");
                    }
                    if (!isAdd) {
                        home_shop_list.clear();
                    }
                    home_shop_list.addAll(lifeShopLists);
                    adapter.notifyDataSetChanged();
                } else {
                    TempUtils.setEmptyView(HomeShopActivity.this, listView.getRefreshableView(), "暂无店铺");
                    if (isNet) {
                        ADIWebUtils.showToast(HomeShopActivity.this, getResources().getString(R.string.network_anomaly));
                    }
                }
            }
        });
    }

    /**
     * Next page for pull-up. It is reset to 2 after every first-page load.
     */
    private int page = 1;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadData(true);
    }

    /**
     * 参数说明:
     * context: 上下文;
     * datas: 数据源;
     * layoutId: 布局文件用于ListView;
     */
    class MyAdapter extends CommonAdapter<LifeShopList> {

        public MyAdapter(Context context, List<LifeShopList> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void conver(ViewHolder holder, final LifeShopList shop, View convertView) {
            holder.setImageLoad(R.id.iv_image_logo, Urls.BASE_URL + "edian_resources" + shop.getcLogo());
            holder.setText(R.id.tv_shop_name, shop.getcSname());
            // Distance is shown exactly as the server returns it, followed by the kilometre
            // suffix.
            holder.setText(R.id.tv_shop_juli, shop.getTo_user_distance() + "公里");
            holder.setText(R.id.tv_content, shop.getcDes());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext comes from CommonAdapter; the shop id becomes EXTRA_SHOP_ID on the
                    // detail screen.
                    HomeShopDetailActivity.launch(mContext, shop.getcId());
                }
            });
        }
    }
}
