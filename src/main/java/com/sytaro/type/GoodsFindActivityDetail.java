/*
 * Shows a pull-to-refresh grid of goods for the category key passed in the launching Intent,
 * loaded page by page from the goods search endpoint and sorted by the obj key. initView builds
 * the shared list and adapter and loads page 1. The sort radios change obj and reload page 1,
 * pulling down reloads page 1, and pulling up appends the next page. Each cell can add its item to
 * the cart through AddShopCardHelper or open the product detail screen. The activity is registered
 * on the Otto bus for its whole life, and any ShopCardDataEvent closes it.
 */
package com.sytaro.type;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.bean.GoodsDatas;
import com.sytaro.bean.GoodsFind;
import com.sytaro.bean.GoodsType;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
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
 * @Description: Shop商品 详情
 **/

@ContentView(R.layout.activity_goods_find)
public class GoodsFindActivityDetail extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Grid set to Mode.BOTH in initView, so both pull-down and pull-up callbacks fire.
     */
    @ViewInject(R.id.gridView)
    PullToRefreshGridView gridView;

    @ViewInject(R.id.ll_shop)
    LinearLayout ll_shop;

    /**
     * Shows the nearby shop count and goods count, rewritten after each successful load.
     */
    @ViewInject(R.id.tv_goods_shop_num)
    TextView tv_goods_shop_num;

    //购物车相关
    @ViewInject(R.id.linearLay_buy_bottom)
    LinearLayout mLayoutBuyBottom;
    /**
     * Bound to the bottom buy bar. It must exist before any row is bound, because each add-to-cart
     * button calls it.
     */
    private AddShopCardHelper mCardHelper;

    /**
     * The same list instance is handed to the adapter, so loads change it in place and then notify
     * the adapter instead of replacing it.
     */
    List<GoodsDatas> datas;
    String titleName;
    MyAdapter adapter;

    /**
     * Category key from the Intent, sent as the "type" request parameter and passed on to
     * StoerActivity.
     */
    private String type;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, ShopCardData can finish this
        // screen.
        BusProvider.getInstance().register(this);
        initView();

    }

    private void initView() {
        // Created before the adapter, because row click handlers read mCardHelper.
        mCardHelper = new AddShopCardHelper(this, mLayoutBuyBottom);
        titleName = getIntent().getStringExtra("titleName");
        type = getIntent().getStringExtra("type");
        super.setTitle(titleName);
        // Created before the adapter so the adapter and loadData share one list.
        datas = new ArrayList<GoodsDatas>();
        adapter = new MyAdapter(this, datas, R.layout.item_find_goods);
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(this);
        gridView.setAdapter(adapter);

        // The first load always fetches page 1 and replaces the list contents.
        loadData(false);

        // Shows the given message in place of the grid when the adapter has no items.
        TempUtils.setEmptyGridView(GoodsFindActivityDetail.this, gridView.getRefreshableView(), "暂无商品");
    }

    /**
     * The store button copies this screen's Intent extras into a StoerActivity Intent and then
     * finishes. The three sort radios set obj to "1", "2" or "3" and reload from page 1.
     */
    @OnClick({R.id.ll_shop, R.id.radio_default, R.id.radio_price, R.id.radio_sales})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shop:
                Intent intent = new Intent(GoodsFindActivityDetail.this, StoerActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("titleName", titleName);
                intent.putExtra("logo", getIntent().getStringExtra("logo"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("juli", getIntent().getStringExtra("juli"));
                intent.putExtra("address", getIntent().getStringExtra("address"));
                startActivity(intent);
                // Finishing drops this screen from the back stack, so pressing Back on the store
                // screen does not return here.
                finish();
                break;
            case R.id.radio_default:
                // Default sort sends "1", price sends "2" and sales sends "3". Each choice
                // replaces the list with a fresh first page.
                obj = "1";
                loadData(false);
                break;
            case R.id.radio_price:
                obj = "2";
                loadData(false);
                break;
            case R.id.radio_sales:
                obj = "3";
                loadData(false);
                break;

        }
    }

    /**
     * Sort key sent as "obj". It starts at "1", the same value the default radio sets.
     */
    private String obj = "1";
    /**
     * Next page to request on pull-up. Every first-page load resets it to 2.
     */
    int page = 1;

    /**
     * isAdd false requests page 1 and replaces the list; isAdd true requests page and appends to
     * it. Example: the first load sets page to 2, a pull-up asks for 2 and on a non-null result
     * sets page to 3. A null result on pull-up leaves page unchanged, so the next pull-up asks for
     * the same page again.
     */
    private void loadData(boolean isAdd) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("cityId", Constant.CITY_ID);
        params.put("obj", obj);
        if (!isAdd) {
            // A refresh or re-sort always asks for page 1, whatever page currently holds.
            params.put("pageCount", 1);
        } else {
            params.put("pageCount", page);
        }
        ADIWebUtils.showDialog(this, "加载中...");
        // The logged URL carries type, cityId and obj but not pageCount.
        Log.e("==============快捷服务================", Urls.BASE_URL + "webmvc/api/goods/searByGoods?type=" + type + "&cityId=" + Constant.CITY_ID + "&obj=" + obj);
        // A non-null result object is a GoodsFind parsed from the response; a null object skips
        // every list and count update.
        HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/goods/searByGoods?", params, HttpUtil.ReturnType.ALL, GoodsFind.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                // Runs on every outcome, so the refresh spinner and the loading dialog never stay
                // up after a failure.
                gridView.onRefreshComplete();
                ADIWebUtils.closeDialog();
                // The page counter is updated before the error code is checked, so a non-null
                // reply with an error code still advances it on pull-up.
                if (!isAdd) {
                    page = 2;
                } else if (object != null) {
                    page++;
                }
                if (object != null) {
                    GoodsFind finds = (GoodsFind) object;
                    // Only error code "0000" counts as success. Any other code leaves the list and
                    // the counts as they were.
                    if ("0000".equals(finds.getError())) {
                        List<GoodsDatas> data = finds.getDatas();
                        if (!isAdd) {
                            // A first-page load clears old rows first; a pull-up keeps them and
                            // appends.
                            datas.clear();
                        }
                        datas.addAll(data);
                        adapter.notifyDataSetChanged();
                        if (finds != null) {
                            // If either count is blank according to isNvl, both counts show as 0.
                            // Example: a shop count of 5 with a blank goods count shows
                            // "附近0个门店，共0件商品".
                            if (ADIWebUtils.isNvl(finds.getGoodNum()) || ADIWebUtils.isNvl(finds.getShopNum())) {
                                tv_goods_shop_num.setText("附近0个门店，共0件商品");
                            } else {
                                tv_goods_shop_num.setText("附近" + finds.getShopNum() + "个门店，共" + finds.getGoodNum() + "件商品");
                            }
                        }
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
        // Pull-up asks for the page held in page and appends the rows.
        loadData(true);
    }

    /**
     * 参数说明:
     * context: 上下文;
     * datas: 数据源;
     * layoutId: 布局文件用于GridView;
     */
    class MyAdapter extends CommonAdapter<GoodsDatas> {

        public MyAdapter(Context context, List<GoodsDatas> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void conver(ViewHolder holder, final GoodsDatas item, View convertView) {
            // Image URL is BASE_URL + "edian_resources" + the item's image path, with no separator
            // added in between.
            holder.setImageLoad(R.id.image_goods, Urls.BASE_URL + "edian_resources" + item.getImage());
            holder.setText(R.id.text_name, item.getName());
            holder.setText(R.id.text_now_price, "￥" + item.getPrice());
            holder.setText(R.id.tv_shop_name, item.getShopname());
            ImageView imgAddCard = holder.getView(R.id.image_add_cart);
            // A store value of "0" marks the item out of stock: the empty label is shown and the
            // add-to-cart icon is hidden. Any other value shows the icon.
            boolean hasGoodsStore = item.getStore().equals("0") ? false : true;
            TextView txtStoreEmpty = holder.getView(R.id.txt_goods_empty);
            txtStoreEmpty.setVisibility(hasGoodsStore ? View.GONE : View.VISIBLE);
            imgAddCard.setVisibility(hasGoodsStore ? View.VISIBLE : View.GONE);
            // The count is kept on the item itself, so taps add up. Example: three taps on one
            // item send GoodsType objects with counts 1, 2 and 3 to the cart helper, each with
            // that item's price, product id and id.
            imgAddCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsType goodsType = new GoodsType();
                    item.setSelectedNum(item.getSelectedNum() + 1);
                    goodsType.setSelectedNum(item.getSelectedNum());
                    goodsType.setPrice(item.getPrice());
                    goodsType.setProduct_id(item.getProduct_id());
                    goodsType.setId(item.getId());
                    mCardHelper.refresh(true, goodsType);
                }
            });
            // Tapping anywhere else in the cell opens GoodsDetailActivity with only the product_id
            // extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GoodsFindActivityDetail.this, GoodsDetailActivity.class);
                    intent.putExtra("product_id", item.getProduct_id());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no bus event reaches a destroyed screen.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void ShopCardData(ShopCardDataEvent event) {
        this.finish();
    }
}
