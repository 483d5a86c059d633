/*
 * Searches goods by name for the current city and location, and shows them in a pull-to-refresh
 * list with paging and add-to-cart actions. A caller sets the query with setSearch_text. initView
 * starts location and then triggers a refresh, which calls loadData(false). Coordinates, page
 * counter and result list are fields shared by the location callback, loadData and the adapter.
 * Adding to the cart first checks the shared USER_ID and TOKEN, and on success posts a
 * ShopCardDataEvent on the Otto bus.
 */
package com.sytaro.fragment;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.sytaro.bean.GoodsSearchList;
import com.sytaro.bean.GoodsSearchProductsList;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.takeaway.TakeawayGoodsActivityNew;
import com.sytaro.type.HomeShopDetailActivity;
import com.sytaro.type.StoreDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own pull-to-refresh callbacks, so setRefreshing and the user's gestures both go
 * through loadData.
 */
@SuppressLint("InflateParams")
public class GoodsSearchFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {
    private View view;
    /**
     * Set in onAttach and used for the custom toast after an item is added to the cart.
     */
    private Context mContext;
    @ViewInject(R.id.listView)
    PullToRefreshListView listView;

    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged reflects every change.
     */
    List<GoodsSearchProductsList> lists;
    MyAdapter adapter;

    /**
     * Next page for load-more; each reply moves it on, as set in the callback.
     */
    private int page = 1; // 页数
    /**
     * Both stay 0.0 until the first location fix arrives, and any search sent before then carries
     * 0.0 for each.
     */
    private double longitude, latitude; // 经度和纬度
    private LocationManager locationManager;
    /**
     * Read on every loadData call, so a new value set through setSearch_text takes effect on the
     * next refresh.
     */
    String search_text;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_goods_search, null);
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    /**
     * location runs first so the fix can arrive as early as possible; the list and adapter must
     * exist before startRefreshing, because the refresh writes into them.
     */
    public void initView() {
        location();
        lists = new ArrayList<GoodsSearchProductsList>();
        adapter = new MyAdapter(getActivity(), lists, R.layout.item_goods_single);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        startRefreshing();
    }

    public void startRefreshing() {
        // The pull-to-refresh library calls the listener once the refresh starts, which runs
        // onPullDownToRefresh and so loadData(false).
        listView.setRefreshing();
    }

    /**
     * Sets the name sent on the next load; it does not start a search on its own.
     */
    public void setSearch_text(String search_text) {
        this.search_text = search_text;
    }

    /**
     * 获取经纬度
     */
    private void location() {
        locationManager = new LocationManager(getActivity(), new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                // The client is stopped after the first fix, so the coordinates are read once per
                // location call and not kept current.
                locationManager.stopLocationClient();
            }
        });
        locationManager.getLocation();
    }

    /**
     * @param isAdd 是否是上拉加载更多
     * @描述: 数据加载
     * @方法名: loadData
     */
    public void loadData(final boolean isAdd) {

        RequestParams params = new RequestParams();

        // The two branches send the same fields and differ only in pageCount: 1 for a fresh
        // search, the current page for load-more.
        if (!isAdd) {
            params.put("pageCount", 1);
            params.put("name", search_text);
            params.put("obj", 2);
            params.put("cityid", Constant.CITY_ID);
            params.put("longitude", Double.valueOf(longitude));
            params.put("latitude", Double.valueOf(latitude));
        } else {
            params.put("pageCount", page);
            params.put("name", search_text);
            params.put("obj", 2);
            params.put("cityid", Constant.CITY_ID);
            params.put("longitude", Double.valueOf(longitude));
            params.put("latitude", Double.valueOf(latitude));
        }

        HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/goods/searchShopsOrGoods?", params,
                HttpUtil.ReturnType.OBJECT,
                GoodsSearchList.class, new HttpUtil.HttpResult() {
                    @Override
                    public void onResult(Object object, boolean isNet) {
                        listView.onRefreshComplete();
                        // Unlike the payment list, page moves on after any load-more reply, even a
                        // failed one; after a fresh search it is 2, and each pull-up asks for 2,
                        // 3, 4 and so on.
                        if (!isAdd) {
                            page = 2;
                        } else {
                            page = page + 1;
                        }
                        if (object != null) {
                            try {
                                GoodsSearchList searchList = (GoodsSearchList) object;
                                List<GoodsSearchProductsList> list = searchList.getProductsList();
                                if (list.size() == 0) {
                                    TempUtils.setEmptyView(getActivity(), listView.getRefreshableView(), "暂无商品");
                                }
                                // Only load-more tells the user that nothing more came back; an
                                // empty fresh search relies on the empty view.
                                if ((list == null || list.size() == 0) && isAdd) {
                                    ADIWebUtils.showToast(getActivity(), "没有更多数据了");
                                }
                                // A fresh search replaces the old results; load-more appends to
                                // them.
                                if (!isAdd) {
                                    lists.clear();
                                }
                                lists.addAll(list);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (isNet) {
                                ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(
                                        R.string.network_anomaly));
                            }
                            // After a failed fresh search, the empty view is set only when no
                            // earlier rows are still showing.
                            if (!isAdd && adapter.getCount() == 0) {
                                TempUtils.setEmptyView(getActivity(), listView.getRefreshableView(), "暂无商品");
                            }
                        }
                    }
                });
    }

    /**
     * @param goods_id
     * @描述: 添加购物车
     * @方法名: addCart
     */
    private void addCart(String goods_id, String product_id) {

        // Without both credentials the user gets a login prompt instead of a cart request.
        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            HintLoginDialog dialog = new HintLoginDialog(getActivity());
            dialog.show();
            dialog.setClickListener(new HintLoginDialog.ClickListener() {
                @Override
                public void doLogin() {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));

                }
            });
            return;
        }

        RequestParams params = new RequestParams();
        params.put("u_id", Constant.USER_ID);
        params.put("token", Constant.TOKEN);
        params.put("goods_id", goods_id);
        params.put("product_id", product_id);
        params.put("addFlag", 1);

        ADIWebUtils.showDialog(getActivity(), "添加中...");
        HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/car/add?", params,
                HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                ADIWebUtils.closeDialog();
                // Only a "true" reply counts as added.
                if (Boolean.parseBoolean(object.toString())) {
                    // Posts on the Otto bus so that subscribers, such as cart views, can reload
                    // their data after the add.
                    BusProvider.getInstance().post(new ShopCardDataEvent(true));
                    ADIWebUtils.showCustomToast(mContext);
                } else {
                    if (isNet) {
                        ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(
                                R.string.network_anomaly));
                    }
                }
            }
        });
    }

    /**
     * @描述: 数据适配器
     * @包名: com.sytaro.fragment
     * @类名: GoodsSearchFragment.java
     */
    class MyAdapter extends CommonAdapter<GoodsSearchProductsList> {

        public MyAdapter(Context context, List<GoodsSearchProductsList> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        /**
         * Fills one product row; every visibility and listener is set on each call because rows
         * are recycled.
         */
        @Override
        public void conver(ViewHolder holder, final GoodsSearchProductsList productsList, View convertView) {

            holder.setImageLoad(R.id.image_goods, Urls.BASE_URL + "edian_resources" + productsList.getImage());

            // Builds the title as name, space, spec, slash, unit, e.g. "Milk 250ml/box".
            holder.setText(R.id.text_name, productsList.getName() + " " + productsList.getPdt_spec() + "/"
                    + productsList.getUnit());
            holder.setText(R.id.text_num, "已售：" + productsList.getSold());
            holder.setText(R.id.text_now_now, " ￥" + productsList.getPrice());
            holder.setTextHtml(R.id.text_ago_price, "￥" + productsList.getMkt_price() + " ");
            ImageView imgAddCard = holder.getView(R.id.image_add_cart);
            boolean hasGoodsStore = productsList.getStore();
            TextView txtStoreEmpty = holder.getView(R.id.txt_goods_empty);
            // The out-of-stock label and the add-to-cart icon always take opposite visibility, so
            // exactly one of them shows.
            txtStoreEmpty.setVisibility(hasGoodsStore ? View.GONE : View.VISIBLE);
            imgAddCard.setVisibility(hasGoodsStore ? View.VISIBLE : View.GONE);
            holder.getView(R.id.image_add_cart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // productsList is final, so each icon adds its own row's goods and product
                    // ids.
                    addCart(productsList.getGoods_id(), productsList.getProduct_id());
                }
            });

            // Tapping anywhere else on the row opens the goods detail for that product.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId", productsList.getGoods_id());
                    intent.putExtra("product_id", productsList.getProduct_id());
                    startActivity(intent);
                }
            });

            // 1-外卖 2-到家 3-超市
            View shopIcon = holder.getView(R.id.img_go_shop);
            String shopType = productsList.getIsEdit();
            // The shop icon is shown only for the three shop types listed above and hidden for any
            // other value.
            if (shopType.equals("1") || shopType.equals("2") || shopType.equals("3")) {
                shopIcon.setVisibility(View.VISIBLE);
            } else {
                shopIcon.setVisibility(View.GONE);
            }

            shopIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productsList.getIsEdit().equals("1")) {
                        // Uses the adapter's own mContext, named through MyAdapter.this, rather
                        // than the fragment field with the same name.
                        TakeawayGoodsActivityNew.launch(MyAdapter.this.mContext, productsList.getShop_id());
                    } else if (productsList.getIsEdit().equals("2")) {
                        HomeShopDetailActivity.launch(MyAdapter.this.mContext, productsList.getShop_id());
                    } else if (productsList.getIsEdit().equals("3")) {
                        StoreDetailActivity.launch(MyAdapter.this.mContext, productsList.getShop_id());
                    } else {
                        // Any other value opens the goods detail; while the icon is hidden for
                        // such values, this branch is reached only if a click still gets through.
                        GoodsDetailActivity.launch(MyAdapter.this.mContext, productsList.getGoods_id(),
                                productsList.getProduct_id());
                    }
                }
            });

        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down gesture or startRefreshing runs a fresh search from page 1.
        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull-up requests the page held in page.
        loadData(true);
    }
}
