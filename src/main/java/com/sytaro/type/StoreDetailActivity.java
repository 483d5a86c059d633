/*
 * Shows one shop: a header with logo, name and address, and a pull-to-refresh grid of its goods
 * with add-to-cart buttons. The shop id arrives in the intent under EXTRA_SHOP_ID, which is set by
 * launch. onCreate loads the header once, and setRefreshing starts the first goods load. After
 * that, pulling down reloads page 1 and pulling up appends the page held in the page field.
 * Add-to-cart taps go to an AddShopCardHelper that owns the bottom buy bar, and a cart event
 * closes the screen.
 */
package com.sytaro.type;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.ShopDetail;
import com.sytaro.bean.StoreGoods;
import com.sytaro.common.BaseActivity;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.AddShopCardHelper;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 商超详情
 */
@ContentView(R.layout.activity_store_detail)
public class StoreDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * This extra key is shared by launch and onCreate, so callers that use launch always set it
     * correctly.
     */
    private static final String EXTRA_SHOP_ID = "shopId";

    @ViewInject(R.id.gridView)
    PullToRefreshGridView gridView;

    @ViewInject(R.id.image_head)
    ImageView image_head;

    @ViewInject(R.id.linearLay_buy_bottom)
    LinearLayout mLayoutBuyBottom;

    @ViewInject(R.id.text_name)
    TextView text_name;

    @ViewInject(R.id.text_address)
    TextView text_address;

    @ViewInject(R.id.text_distance)
    TextView text_distance;

    @ViewInject(R.id.text_activity)
    TextView text_activity;

    /**
     * Created in onCreate and used by every cell's add-to-cart tap.
     */
    private AddShopCardHelper mCardHelper;

    MyAdapter adapter;

    /**
     * The backing list handed to adapter in initView; loadData changes it in place and then
     * notifies the adapter.
     */
    List<StoreGoods> list;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("门店详情");
        BusProvider.getInstance().register(this);
        // Read before any load, because every request sends it.
        shopId = getIntent().getStringExtra(EXTRA_SHOP_ID);
        initView();
        loadShopDetailData();
        // Created before any cell can be tapped, since goods arrive only after the refresh below
        // starts.
        mCardHelper = new AddShopCardHelper(this, mLayoutBuyBottom);
        // Puts the grid into its refreshing state, which makes the library call
        // onPullDownToRefresh, so the first page loads through the same path as a manual pull.
        gridView.setRefreshing();
    }

    private void loadShopDetailData() {
        RequestParams params = new RequestParams();
        params.put("sid", shopId);
        // The blocking dialog covers only this header request; goods loads use the grid's own
        // indicator.
        ADIWebUtils.showDialog(this, "");//开启遮罩
        HttpUtil.sendRequest(StoreDetailActivity.this, Urls.BASE_URL + "webmvc/api/shops/getShopsById?", params, HttpUtil.ReturnType.ARRAY, ShopDetail.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object result, boolean isNet) {
                ADIWebUtils.closeDialog();//关闭遮罩
                if (result != null) {
                    List<ShopDetail> datas = (List<ShopDetail>) result;
                    // Only the first entry feeds the header; an empty array leaves it blank.
                    if (datas != null && datas.size() > 0) {
                        ShopDetail shopDetail = datas.get(0);
                        initHeader(shopDetail);
                    }
                }
            }
        });
    }

    private void initHeader(ShopDetail shopDetail) {
        ImageLoader.getInstance().displayImage(Urls.BASE_URL + "edian_resources" + shopDetail.getcLogo(), image_head);
        text_name.setText(shopDetail.getcSname());
        text_address.setText(shopDetail.getcAddress());
        // The activity line is always cleared.
        text_activity.setText("");
    }

    private void initView() {
        Intent intent = getIntent();
        intent.getStringExtra("logo");
        intent.getStringExtra("name");
        intent.getStringExtra("address");
        intent.getStringExtra("juli");

        list = new ArrayList<>();
        adapter = new MyAdapter(StoreDetailActivity.this, list, R.layout.item_type_goods);
        gridView.setAdapter(adapter);
        // BOTH enables pull-down to reload page 1 and pull-up to fetch more.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(this);
    }

    /**
     * With isAdd false, this requests page 1 and replaces the list; with isAdd true, it requests
     * page and appends the result.
     */
    public void loadData(final boolean isAdd) {
        RequestParams params = new RequestParams();
        params.put("shopid", shopId);

        if (!isAdd) {
            params.put("pageCount", 1);

        } else {

            params.put("pageCount", page);
        }


        HttpUtil.sendRequest(StoreDetailActivity.this, Urls.BASE_URL + "webmvc/api/goods/searShopAllGoods?", params, HttpUtil.ReturnType.ARRAY, StoreGoods.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                // Ends the refresh indicator whether or not data came back.
                gridView.onRefreshComplete();
                if (!isAdd) {
                    // Trace: a reload sends 1 and sets page to 2, a pull-up sends 2 and then gets
                    // 3, and a failed pull-up keeps 2 so the next pull asks for 2 again.
                    page = 2;
                } else if (object != null) {
                    page++;
                }
                if (object != null) {
                    List<StoreGoods> datas = (List<StoreGoods>) object;
                    // An empty page sets the "暂无商品" empty view on the grid.
                    if (datas.size() == 0) {
                        TempUtils.setEmptyGridView(StoreDetailActivity.this, gridView.getRefreshableView(), "暂无商品");

                    }
                    if (!isAdd) {
                        // Cleared only once the response arrives, so the old goods stay visible
                        // until the new ones replace them.
                        list.clear();
                    }
                    list.addAll(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    // Unlike the other screens, a null result shows the toast without checking
                    // isNet.
                    ADIWebUtils.showToast(StoreDetailActivity.this, getResources().getString(R.string.network_anomaly));
                }
            }
        });
    }

    /**
     * Binds one goods cell: image, name with spec and unit, sold count, both prices, stock state,
     * the add-to-cart button and a tap to open detail.
     */
    class MyAdapter extends CommonAdapter<StoreGoods> {

        public MyAdapter(Context context, List<StoreGoods> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void conver(ViewHolder holder, final StoreGoods storeGoods, View convertView) {
            holder.setImageLoad(R.id.image_goods, Urls.BASE_URL + "edian_resources" + storeGoods.getImage());
            // For example, spec "500g" and unit "袋" give "name 500g/袋".
            holder.setText(R.id.text_name, storeGoods.getName() + " " + storeGoods.getPdt_spec() + "/" + storeGoods.getUnit());
            holder.setText(R.id.text_sell_num, "已售：" + storeGoods.getSold());
            holder.setText(R.id.text_now_price, "￥" + storeGoods.getPrice());
            holder.setTextHtml(R.id.text_ago_price, "￥" + storeGoods.getMkt_price());

            ImageView imgAddCard = holder.getView(R.id.image_add_cart);
            boolean hasGoodsStore;
            // A store value of "0" shows txt_goods_empty and hides the cart button; any other
            // value, such as "12", does the reverse.
            if (storeGoods.getStore().equals("0")) {
                hasGoodsStore = false;
            } else {
                hasGoodsStore = true;
            }
            TextView txtStoreEmpty = holder.getView(R.id.txt_goods_empty);
            txtStoreEmpty.setVisibility(hasGoodsStore ? View.GONE : View.VISIBLE);
            imgAddCard.setVisibility(hasGoodsStore ? View.VISIBLE : View.GONE);
            imgAddCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsType goodsType = new GoodsType();

                    // The count is kept on the StoreGoods item, so taps add up: the first sends 1,
                    // the second 2. The GoodsType carries that running count, the price and both
                    // ids to mCardHelper.
                    storeGoods.setSelectedNum(storeGoods.getSelectedNum() + 1);
                    goodsType.setSelectedNum(storeGoods.getSelectedNum());
                    goodsType.setPrice(storeGoods.getPrice());
                    goodsType.setProduct_id(storeGoods.getProduct_id());
                    goodsType.setId(storeGoods.getId());
                    mCardHelper.refresh(true, goodsType);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //去商品详情
                    Intent intent = new Intent(StoreDetailActivity.this, GoodsDetailActivity.class);
                    // Detail gets both the goods id and product_id.
                    intent.putExtra("goodsId", storeGoods.getId());
                    intent.putExtra("product_id", storeGoods.getProduct_id());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Starts at 1. The first pull-down response sets it to 2, and it then holds the next page to
     * request.
     */
    int page = 1;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void ShopCardData(ShopCardDataEvent shopCardDataEvent) {
        // Only events with isToShopCard set close the screen.
        if (shopCardDataEvent.isToShopCard()) {
            finish();
        }
    }

    /**
     * Builds the intent with the shop id under EXTRA_SHOP_ID; onCreate reads it from there.
     */
    public static void launch(Context context, String shopId) {
        Intent intent = new Intent(context, StoreDetailActivity.class);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        context.startActivity(intent);
    }
}
