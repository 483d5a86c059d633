/*
 * Lists the shops in the current city that carry goods of one type, each shop row holding a
 * horizontal strip of its goods. The type and title come from the intent; one request fills a
 * summary line and the shop list. Tapping a product opens its detail, tapping a shop row opens
 * StoreDetailActivity, and tapping the goods header switches to the goods view for the same type.
 * A cart event closes the screen.
 */
package com.sytaro.type;

import com.sytaro.common.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.bean.GoodsFindArr;
import com.sytaro.bean.ShopDatas;
import com.sytaro.bean.ShopFind;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HorizontialListView;

import java.util.List;

@ContentView(R.layout.activity_store)
public class StoerActivity extends BaseActivity {

    @ViewInject(R.id.listView)
    ListView listView;

    @ViewInject(R.id.text_goods)
    TextView text_goods;

    @ViewInject(R.id.tv_goods_shop_num)
    TextView tv_goods_shop_num;
    /**
     * Both come from the intent and are forwarded unchanged when switching to the goods view.
     */
    String titleName;
    private String type;

    List<Object> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        initView();
    }

    @OnClick({R.id.text_goods})
    private void onClick(View view) {
        Intent intent = new Intent(this, GoodsFindActivityDetail.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("type", type);
        startActivity(intent);
        // Finishing after the start makes the goods view replace this list instead of stacking on
        // it.
        finish();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        titleName = getIntent().getStringExtra("titleName");
        super.setTitle(titleName);
        loadData();
        // Gives the shop list its "暂无门店" empty state.
        TempUtils.setEmptyView(this, listView, "暂无门店");
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // The city comes from the shared Constant.
        params.put("cityId", Constant.CITY_ID);

        ADIWebUtils.showDialog(this, "加载中...");
        HttpUtil.sendRequest(StoerActivity.this, Urls.BASE_URL + "webmvc/api/goods/searByShop?", params, HttpUtil.ReturnType.ALL, ShopFind.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                ADIWebUtils.closeDialog();
                if (object != null) {
                    ShopFind finds = (ShopFind) object;
                    // Only "0000" fills the header and list. Other codes and null results leave
                    // the screen unchanged, with no toast.
                    if ("0000".equals(finds.getError())) {
                        final List<ShopDatas> datas = finds.getDatas();
                        if (finds != null) {
                            // For example, 3 shops and 12 goods give "附近3个门店，共12件商品".
                            tv_goods_shop_num.setText("附近" + finds.getShopNum() + "个门店，共" + finds.getGoodNum() + "件商品");
                        }
                        listView.setAdapter(new CommonAdapter<ShopDatas>(StoerActivity.this, datas, R.layout.item_stoer) {
                            @Override
                            public void conver(ViewHolder holder, final ShopDatas tDatas, View convertView) {
                                holder.setText(R.id.tv_shop_name, tDatas.getName());
                                holder.setText(R.id.tv_goods_num, tDatas.getCount() + "件");
                                HorizontialListView horizontialListView = holder.getView(R.id.listView);
                                // A new strip adapter is built on every bind of the row, so a
                                // recycled row always shows the goods of the shop now bound to it.
                                horizontialListView.setAdapter(new CommonAdapter<GoodsFindArr>(StoerActivity.this, tDatas.getGoods(), R.layout.item_stoer_goods) {
                                    @Override
                                    public void conver(ViewHolder holder, final GoodsFindArr goods, View convertView) {

                                        holder.setImageLoad(R.id.iv_image_goods, Urls.BASE_URL + "edian_resources" + goods.getImage());
                                        holder.setText(R.id.tv_goods_name, goods.getName());
                                        holder.setText(R.id.tv_goods_price, "￥" + goods.getPrice());
                                        convertView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                //去商品详情

                                                Intent intent = new Intent(StoerActivity.this, GoodsDetailActivity.class);
                                                // Goods detail receives only product_id from this
                                                // screen.
                                                intent.putExtra("product_id", goods.getProduct_id());
                                                startActivity(intent);

                                            }
                                        });
                                    }
                                });

                                // A tap elsewhere on the row opens that shop through
                                // StoreDetailActivity.launch.
                                convertView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //去门店
                                        StoreDetailActivity.launch(mContext, tDatas.getShopid());
                                    }
                                });


                            }
                        });
                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void ShopCardData(ShopCardDataEvent shopCardDataEvent) {
        // Only cart events with isToShopCard set close the screen.
        if (shopCardDataEvent.isToShopCard()) {
            finish();
        }
    }
}
