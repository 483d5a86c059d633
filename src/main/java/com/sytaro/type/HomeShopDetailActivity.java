/*
 * Shows one shop: a header with logo, name, address, description and a phone button, and below it
 * a paged list of the shop's goods with prices. The shop id comes from EXTRA_SHOP_ID, which launch
 * sets. initView starts two separate requests: one fills the header from the first ShopDetail
 * returned and builds the call dialog, and the other fills the goods list page by page. Tapping
 * the phone text shows the dialog, whose action dials the shop's number.
 */
package com.sytaro.type;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.bean.LifeServiceDetail;
import com.sytaro.bean.LifeServiceDetailGoodsList;
import com.sytaro.bean.ShopDetail;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.ServiceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Shop 商品 详情
 **/
@ContentView(R.layout.activity_home_shop_detail)
public class HomeShopDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.listView)
    PullToRefreshListView listView;

    @ViewInject(R.id.iv_image_logo)
    ImageView iv_image_logo;
    @ViewInject(R.id.tv_shop_name)
    TextView tv_shop_name;
    @ViewInject(R.id.tv_shop_address)
    TextView tv_shop_address;
    @ViewInject(R.id.tv_service)
    TextView tv_service;
    @ViewInject(R.id.tv_shop_juli)
    TextView tv_shop_juli;
    /**
     * loadTop makes this visible after it creates serviceDialog, and onClick depends on that
     * dialog being set.
     */
    @ViewInject(R.id.tv_shop_tel)
    TextView tv_shop_tel;

    List<LifeServiceDetailGoodsList> service_detail;
    MyAdapter adapter;
    /**
     * Created in loadTop with the shop phone; it stays null until the header request succeeds.
     */
    private ServiceDialog serviceDialog;
    private static final String EXTRA_SHOP_ID = "EXTRA_SHOP_ID";
    private static final String EXTRA_JULI = "EXTRA_JULI";
    private String mShopId;
    /**
     * First entry of the array returned by getShopsById.
     */
    private ShopDetail mShopDetail;
    /**
     * Taken from the detail's cBus field and used both for the dialog and for the tel: URI.
     */
    private String mPhone;//联系方式

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        super.setTitle("生活服务");
        // Shop id used as "sid" for the header request and as "shop_id" for the goods request.
        mShopId = getIntent().getStringExtra(EXTRA_SHOP_ID);
        service_detail = new ArrayList<LifeServiceDetailGoodsList>();
        adapter = new MyAdapter(this, service_detail, R.layout.item_home_shop_service_detail);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);

        // Both requests start at once and fill different views, so their callbacks may arrive in
        // either order.
        loadShopDetailData();
        loadData(false);
    }

    @OnClick(R.id.tv_shop_tel)
    public void onClick(View v) {
        // The listener is set each time the dialog is shown; its action uses mPhone as loaded by
        // loadTop.
        serviceDialog.show();
        serviceDialog.setClickListener(new ServiceDialog.ServiceClickListener() {
            @Override
            public void doService() {
                // ACTION_CALL dials the number directly instead of opening the dialer, which
                // requires the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone));
                startActivity(intent);
            }
        });
    }

    private void loadShopDetailData() {

        RequestParams params = new RequestParams();
        params.put("sid", mShopId);
        ADIWebUtils.showDialog(this, "");
        // The ARRAY result is a list of ShopDetail, and only index 0 is used. A null or empty list
        // leaves the header blank and the phone text untouched.
        HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/shops/getShopsById?", params, HttpUtil.ReturnType.ARRAY, ShopDetail.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                ADIWebUtils.closeDialog();
                if (object != null) {
                    List<ShopDetail> details = (List<ShopDetail>) object;
                    if (details != null && details.size() > 0) {
                        mShopDetail = details.get(0);
                        loadTop();
                    }
                }
            }
        });
    }

    private void loadTop() {
        // Logo URL is BASE_URL + "edian_resources" + the logo path, the same scheme the list
        // screens use.
        ImageLoader.getInstance().displayImage(Urls.BASE_URL + "edian_resources" + mShopDetail.getcLogo(), iv_image_logo);
        tv_shop_name.setText(mShopDetail.getcSname());
        tv_shop_address.setText(mShopDetail.getcAddress());
        tv_service.setText(mShopDetail.getcDes());
        mPhone = mShopDetail.getcBus();
        // A new dialog is built from the loaded phone each time the header loads.
        serviceDialog = new ServiceDialog(this, mPhone);
        tv_shop_tel.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the goods for mShopId. isAdd false asks for page 1 and replaces the rows; isAdd
     * true asks for page and appends.
     */
    private void loadData(boolean isAdd) {

        RequestParams params = new RequestParams();
        params.put("shop_id", mShopId);
        if (!isAdd) {
            params.put("pageCount", 1);
        } else {
            params.put("pageCount", page);
        }
        ADIWebUtils.showDialog(this, "加载中...");
        HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/shops/searchGoodsByShopId?", params, HttpUtil.ReturnType.OBJECT, LifeServiceDetail.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                listView.onRefreshComplete();
                ADIWebUtils.closeDialog();
                listView.onRefreshComplete();
                // Example: the first load sets page to 2, and a successful pull-up asks for 2 and
                // then sets it to 3. A null pull-up result leaves it at 2.
                if (!isAdd) {
                    page = 2;
                } else if (object != null) {
                    page++;
                }
                if (object != null) {
                    LifeServiceDetail lifeServiceDetail = (LifeServiceDetail) object;
                    List<LifeServiceDetailGoodsList> goodsList = lifeServiceDetail.getGoodsList();
                    if (!isAdd) {
                        service_detail.clear();
                    }
                    // A null goods list sets the empty message, after a first-page load has
                    // already cleared the rows. An empty but non-null list only appends nothing.
                    if (goodsList == null) {
                        TempUtils.setEmptyView(HomeShopDetailActivity.this, listView.getRefreshableView(), "暂无店铺");
                    } else {
                        service_detail.addAll(goodsList);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed request keeps the current rows, sets the empty view, and shows the
                    // network toast only when isNet is true.
                    TempUtils.setEmptyView(HomeShopDetailActivity.this, listView.getRefreshableView(), "暂无店铺");
                    if (isNet) {
                        ADIWebUtils.showToast(HomeShopDetailActivity.this, getResources().getString(R.string.network_anomaly));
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
     * Puts the shop id under EXTRA_SHOP_ID, the key initView reads. The shop list rows open this
     * screen through this method.
     */
    public static void launch(Context context, String shopId) {
        Intent intent = new Intent(context, HomeShopDetailActivity.class);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        context.startActivity(intent);
    }

    /**
     * 参数说明:
     * context: 上下文;
     * datas: 数据源;
     * layoutId: 布局文件用于ListView;
     */
    class MyAdapter extends CommonAdapter<LifeServiceDetailGoodsList> {

        public MyAdapter(Context context, List<LifeServiceDetailGoodsList> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void conver(ViewHolder holder, final LifeServiceDetailGoodsList shop, View convertView) {
            // Rows show only the name and the price with a currency sign; no click handling is
            // attached.
            holder.setText(R.id.tv_item_1, shop.getName());
            holder.setText(R.id.tv_item_2, "￥" + shop.getPrice());
        }
    }
}
