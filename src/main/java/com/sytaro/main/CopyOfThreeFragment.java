/*
 * Shopping-cart screen that shows the cart from one of two sources: the local SQLite store when
 * either Constant.USER_ID or Constant.TOKEN is empty, or the server's goCar endpoint when both are
 * set. Either source is turned into a ShopCart and then flattened by setDatalist into the shared
 * data list of maps, where shop header rows and goods rows alternate, and CT_ListViewAdapter draws
 * that list. The adapter reports quantity changes, deletions and selection changes back through
 * messageHandler. Selected cart row ids live in the static CT_ListViewAdapter.delContactsIdSet,
 * which drives the total price, batch delete and checkout. Nearly every action ends with
 * listView.setRefreshing(), whose refresh listener calls loadData to rebuild everything.
 */
package com.sytaro.main;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.adapter.CT_ListViewAdapter;
import com.sytaro.bean.CartList;
import com.sytaro.bean.Clearing;
import com.sytaro.bean.Goods;
import com.sytaro.bean.GoodsLis;
import com.sytaro.bean.Products;
import com.sytaro.bean.SQLiteCartData;
import com.sytaro.bean.ShopCart;
import com.sytaro.cart.OrderActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.otto.LoginEvent;
import com.sytaro.sqlite.SQLiteUtils;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CartGoodsSumLitener;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ToastUtil;
import com.sytaro.views.CT_MyDialog;
import com.sytaro.views.DeleteGoodsDialog;
import com.sytaro.views.HintLoginDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class CopyOfThreeFragment extends Fragment implements View.OnClickListener, SQLiteUtils.Finish {

    
    /**
     * Pull-to-refresh list; its refresh listener calls loadData, so setRefreshing() is the single
     * reload path used after edits, deletes, login changes and bus events.
     */
    PullToRefreshListView listView;
    CheckBox check_all;
    Button btn_clearing;
    TextView text_total_price;
    // 需要清空
    double totalMoney = 0;
    /**
     * Flattened rows for the adapter, each map tagged "datatype" 0 for a shop header or 1 for a
     * goods row; the adapter is built once with this same list object, so it is cleared and
     * refilled in place rather than replaced.
     */
    List<Map<String, Object>> data = new ArrayList<>();
    /**
     * Last loaded cart, built from local rows or returned by the server; getTotalMoney prices the
     * selected ids against it.
     */
    ShopCart shopCart;
    CT_ListViewAdapter ct_ListViewAdapter;
    /**
     * Receives row events from the adapter; ct_adapter assigns it to the adapter's parentHandler.
     */
    public Handler messageHandler;
    // 结算界面需要的参数
    Clearing clearing;
    // 无商品布局
    LinearLayout layout_tishi;
    private TextView tv_cart_add;
    /**
     * Local cart store used while logged out; created in initView with this fragment as its Finish
     * callback.
     */
    SQLiteUtils sqlUtils;
    // 购物车为空，隐藏底部布局
    LinearLayout ll_bottom;
    private Intent intent;
    private String goodsId;
    boolean isCartlist = false;
    CartGoodsSumLitener litener;
    CT_MyDialog mDialog;
    private ImageView mImgDeleteAllCard;

    public void setLitener(CartGoodsSumLitener litener) {
        this.litener = litener;
    }

    /**
     * Registers on the Otto bus so onLoginChangeEvent and ShopCardData receive events; onDestroy
     * unregisters it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_three, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        btn_clearing = (Button) view.findViewById(R.id.btn_clearing);
        check_all = (CheckBox) view.findViewById(R.id.check_all);
        text_total_price = (TextView) view.findViewById(R.id.text_total_price);
        layout_tishi = (LinearLayout) view.findViewById(R.id.layout_tishi);
        tv_cart_add = (TextView) view.findViewById(R.id.tv_cart_add);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        mImgDeleteAllCard = (ImageView) view.findViewById(R.id.img_delete_all_card);
        // 事件
        btn_clearing.setOnClickListener(this);
        check_all.setOnClickListener(this);
        mImgDeleteAllCard.setOnClickListener(this);
        // The handler is built before initView so messageHandler already exists whenever
        // ct_adapter hands it to the adapter.
        ct_messageHandle();
        initView();
        return view;

    }

    /**
     * loginChange needs mImgDeleteAllCard, so this runs only after the views are looked up in
     * onCreateView.
     */
    private void initView() {
        loginChange();
        // Only pull-down is enabled; there is no load-more at the bottom.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        // Must exist before the first refresh, because the logged-out branch of loadData and
        // updateCart call it; the first refresh is posted one second later from onActivityCreated.
        sqlUtils = new SQLiteUtils(getActivity());
        sqlUtils.setFinish(this);
        tv_cart_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty-cart "add goods" link opens MainActivity with the extra "tag" set to
                // "1".
                intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("tag", "1");
                startActivity(intent);
            }
        });

    }

    /**
     * Public hook for the host to reload the cart; setRefreshing reaches loadData through the
     * refresh listener.
     */
    public void ctonResume() {
        listView.setRefreshing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is delayed by 1000 ms instead of running directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshing();
            }
        }, 1000);
    }

    /**
     * On login or logout, updates the delete-all icon and reloads, which switches the cart between
     * the local and server source.
     */
    @Subscribe
    public void onLoginChangeEvent(LoginEvent event) {
        loginChange();
        listView.setRefreshing();
    }

    /**
     * The batch-delete icon shows only when both user id and token are non-empty, because
     * batchDeleteCard only talks to the server.
     */
    private void loginChange() {
        if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
            mImgDeleteAllCard.setVisibility(View.VISIBLE);
        } else {
            mImgDeleteAllCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete_all_card:
                batchDeleteCard();
                break;
            case R.id.check_all:
                checkAll();
                break;

            case R.id.btn_clearing:
                clearing();
                break;
        }

    }

    /**
     * 批量删除选中的商品
     */
    private void batchDeleteCard() {

        // Static selection set of cart row ids, shared with getTotalMoney and clearing; an empty
        // set stops here with a toast.
        final HashSet<String> set = CT_ListViewAdapter.delContactsIdSet;
        if (set.size() == 0) {
            ADIWebUtils.showToast(getActivity(), "亲！您必须选择一个商品哦");
        } else {
            final DeleteGoodsDialog dialog = new DeleteGoodsDialog(getActivity());
            dialog.show();
            dialog.setClickListener(new DeleteGoodsDialog.ClickListener() {
                @Override
                public void doDelete() {
                    // Joins the ids with commas and then drops the trailing one, e.g. {"12","15"}
                    // gives "12,15," and then "12,15"; the set is non-empty here, so the substring
                    // cannot go below zero. HashSet order is not defined, so the id order varies.
                    String c_ids = "";
                    Iterator<String> iterator = set.iterator();
                    while (iterator.hasNext()) {
                        String goods_id = iterator.next();
                        c_ids = c_ids + goods_id + ",";
                    }
                    c_ids = c_ids.substring(0,c_ids.length() - 1);
                    RequestParams params = new RequestParams();
                    params.put("u_id",Constant.USER_ID);
                    params.put("token",Constant.TOKEN);
                    params.put("c_ids",c_ids);
                    ADIWebUtils.showDialog(getActivity(),"");
                    HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/car/deleteAllCar?", params, HttpUtil.ReturnType.NONE, Void.class, new HttpUtil.HttpResult() {
                        @Override
                        public void onResult(Object object, boolean isNet) {
                            ADIWebUtils.closeDialog();
                            // A null or empty reply shows the network toast only if isNet is set
                            // and the fragment is still attached to an activity.
                            if (object == null || TextUtils.isEmpty(object.toString())) {
                                if (isNet && getActivity() != null) {
                                    ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
                                }
                                return;
                            }
                            JSONObject jsonObject = JSON.parseObject(object.toString());
                            // An "error" value of "0000" reloads the cart; any other value shows
                            // the server's "information" text.
                            if (jsonObject.getString("error").equals("0000")) {
                                listView.setRefreshing();
                            }else{
                                ToastUtil.showToast(jsonObject.getString("information"));
                            }

                        }
                    });
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    private void ct_messageHandle() {
        // Message codes from the adapter: 0 and 1 change a quantity, 3 deletes one row after a
        // confirm dialog, 4 reports a selection change, 5 deletes one row at once; arg1 carries
        // the cart row id for 3 and 5.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    Bundle bundle = msg.getData();
                    // Code 0 becomes addFlag 0, which in local mode writes a "-1" step.
                    updateCart(bundle.getString("Goods_id"), bundle.getString("product_id"), 0);
                } else if (msg.what == 1) {
                    Bundle bundle = msg.getData();
                    // Code 1 becomes addFlag 1, which in local mode writes a "1" step.
                    updateCart(bundle.getString("Goods_id"), bundle.getString("product_id"), 1);
                } else if (msg.what == 3) {
                    // 单个删除
                    final int id = msg.arg1;
                    DeleteGoodsDialog dialog = new DeleteGoodsDialog(getActivity());
                    dialog.show();
                    dialog.setClickListener(new DeleteGoodsDialog.ClickListener() {
                        @Override
                        public void doDelete() {
                            deleteCartGoods(id + "");
                        }
                    });

                } else if (msg.what == 4) {
                    // 商品选中的个数
                    int fa = msg.arg1;
                    if (fa == 1) {
                        check_all.setChecked(false);
                    } else {
                        check_all.setChecked(true);
                    }
                    getTotalMoney();

                } else if (msg.what == 5) {
                    // Same delete as code 3 but with no confirm dialog.
                    final int id = msg.arg1;
                    deleteCartGoods(id + "");
                }
            }
        };
    }

    /**
     * Rebuilds data and shopCart from either source and ends the refresh spinner on every branch.
     */
    private void loadData() {
        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            // 未登录时从本地数据库读取购物车，并按店铺分组
            if (sqlUtils.findGoodsAllCount(Constant.CITY_ID) != 0) {
                data.clear();
                List<SQLiteCartData> datas = sqlUtils.findData(Constant.CITY_ID);
                List<GoodsLis> goodsLis = new ArrayList<GoodsLis>();
                // This loop variable shadows the data field, so inside the loop data is a SQLite
                // row, not the list of maps.
                for (SQLiteCartData data : datas) {
                    // Each local row first becomes a one-item shop group, carrying the fields the
                    // adapter and getTotalMoney read, such as product price and count.
                    GoodsLis lis = new GoodsLis();
                    lis.setShop_id(data.getShop_id());
                    lis.setShop_name(data.getShop_name());
                    List<CartList> carList = new ArrayList<CartList>();
                    CartList list = new CartList();
                    Goods goods = new Goods();
                    Products products = new Products();
                    list.setGoods_id(data.getGoods_id());
                    list.setProduct_id(data.getProduct_id());
                    goods.setImage(data.getGoods_image());
                    goods.setName(data.getGoods_name());
                    products.setPrice(data.getPrice());
                    products.setMkt_price(data.getMkt_price());
                    products.setGoods_id(data.getGoods_id());
                    products.setProduct_id(data.getProduct_id());
                    list.setGoods(goods);
                    list.setProduct(products);
                    list.setCount(data.getCount());
                    list.setId(data.getId());
                    carList.add(list);
                    lis.setCarList(carList);

                    // Merges by shop id: rows (A,g1),(B,g2),(A,g3) give groups A:[g1,g3] and
                    // B:[g2], with groups in order of first appearance; a matched row is appended
                    // to the existing group and its own group is dropped.
                    boolean isExist = false;
                    if (goodsLis.size() != 0) {
                        for (int i = 0; i < goodsLis.size(); i++) {
                            if (lis.getShop_id().equals(goodsLis.get(i).getShop_id())) {
                                isExist = true;
                                goodsLis.get(i).getCarList().add(list);
                            }
                        }

                    }

                    if (!isExist) {
                        goodsLis.add(lis);
                    }


                }
                // Wrapping the groups in a ShopCart lets getTotalMoney price local items the same
                // way as server items.
                shopCart = new ShopCart();
                shopCart.setOrderGoodsList(goodsLis);
                // 显示底部
                ll_bottom.setVisibility(View.VISIBLE);
                layout_tishi.setVisibility(View.GONE);
                setDatalist(goodsLis);
                ct_adapter();
                getTotalMoney();
                loginChange();
                listView.onRefreshComplete();
            } else{
                // 本地购物车已空，清掉列表和底部
                data.clear();
                ct_adapter();
                ll_bottom.setVisibility(View.GONE);
                layout_tishi.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
                loginChange();
            }
        } else {
            RequestParams params = new RequestParams();
            params.put("u_id", Constant.USER_ID);
            params.put("token", Constant.TOKEN);
            params.put("city_id", Constant.CITY_ID);

            // Logs the request URL with the token masked.
            Log.e("====tag====", Urls.BASE_URL + "webmvc/api/car/goCar?u_id=" + Constant.USER_ID + "&token=***&city_id=" + Constant.CITY_ID);
            HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/car/goCar?", params, HttpUtil.ReturnType.OBJECT, ShopCart.class, new HttpUtil.HttpResult() {
                @Override
                public void onResult(Object object, boolean isNet) {
                    // Stops the spinner before anything else, so it ends on success, empty and
                    // failure alike.
                    listView.onRefreshComplete();
                    data.clear();
                    if (object != null) {
                        shopCart = (ShopCart) object;
                        List<GoodsLis> goodsLis = shopCart.getOrderGoodsList();
                        // A non-empty server cart shows the bottom bar; an empty one shows the
                        // empty-cart hint.
                        if (goodsLis.size() != 0) {
                            // 显示底部
                            ll_bottom.setVisibility(View.VISIBLE);
                            layout_tishi.setVisibility(View.GONE);
                            setDatalist(goodsLis);
                            ct_adapter();
                            getTotalMoney();
                        } else {
                            ct_adapter();
                            ll_bottom.setVisibility(View.GONE);
                            layout_tishi.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no reply the list is emptied and the hint shown; the toast appears
                        // only for a network failure while attached.
                        ct_adapter();
                        getTotalMoney();
                        ll_bottom.setVisibility(View.GONE);
                        layout_tishi.setVisibility(View.VISIBLE);
                        if (isNet && getActivity() != null) {
                            ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
                        }
                    }
                    loginChange();
                }
            });


            // When logged in, the local rows for this city are deleted right after the request is
            // sent, without waiting for the reply.
            sqlUtils.deleteAllData(Constant.CITY_ID);
        }

    }

    /**
     * Appends and does not clear, so callers clear data first; two shops with 2 and 1 items give 5
     * rows: header, item, item, header, item.
     */
    private void setDatalist(List<GoodsLis> goodsLis) {
        for (int i = 0; i < goodsLis.size(); i++) {
            GoodsLis shopGoods = goodsLis.get(i);
            Map<String, Object> shopItem = new HashMap<>();
            shopItem.put("Shop_id", shopGoods.getShop_id());
            shopItem.put("Shop_name", shopGoods.getShop_name());
            shopItem.put("datatype", 0);
            data.add(shopItem);

            for (int j = 0; j < shopGoods.getCarList().size(); j++) {
                Map<String, Object> goodsItem = new HashMap<>();
                CartList cartList = shopGoods.getCarList().get(j);
                // Key names here are read by the adapter; "Id" is the cart row id that ends up in
                // delContactsIdSet and the delete calls.
                goodsItem.put("Count", cartList.getCount());
                goodsItem.put("Create_date", cartList.getCreate_date());
                goodsItem.put("Goods", cartList.getGoods());
                goodsItem.put("Product", cartList.getProduct());
                goodsItem.put("Goods_id", cartList.getGoods_id());
                goodsItem.put("product_id", cartList.getProduct_id());
                goodsItem.put("Id", cartList.getId());
                goodsItem.put("Shop", cartList.getShop());
                goodsItem.put("Status", cartList.getStatus());
                goodsItem.put("U_id", cartList.getU_id());
                goodsItem.put("datatype", 1);
                data.add(goodsItem);
            }

        }

    }

    /**
     * 设置适配器
     */
    private void ct_adapter() {
        // Creates the adapter only once, bound to the data list, then re-sets it on the list and
        // refreshes its handler on every call.
        if (ct_ListViewAdapter == null) {
            ct_ListViewAdapter = new CT_ListViewAdapter(getActivity(), data);
        }
        // Every rebuild clears the selection, so after any reload nothing is selected until the
        // user picks rows again.
        CT_ListViewAdapter.delContactsIdSet.clear();
        listView.setAdapter(ct_ListViewAdapter);
        ct_ListViewAdapter.parentHandler = messageHandler;
    }

    /**
     * 计算商品总价格
     */

    private void getTotalMoney() {
        // For each cart item in each shop, compares the item id with every selected id and adds
        // count × price; for example, count "2" and price "9.50" add 19.00, shown as "￥19.00".
        // Count and price are strings parsed here; a parse failure is caught and printed, and the
        // label is left unchanged. Nothing happens while shopCart is null.
        try {
            if (shopCart != null) {

                totalMoney = 0;
                final HashSet<String> set = CT_ListViewAdapter.delContactsIdSet;
                for (int i = 0; i < shopCart.getOrderGoodsList().size(); i++) {
                    for (int j = 0; j < shopCart.getOrderGoodsList().get(i).getCarList().size(); j++) {
                        Iterator<String> iterator = set.iterator();
                        while (iterator.hasNext()) {
                            String goods_id = iterator.next();
                            if (shopCart.getOrderGoodsList().get(i).getCarList().get(j).getId().equals(goods_id)) {
                                int goodsNum = Integer.parseInt(shopCart.getOrderGoodsList().get(i).getCarList().get(j).getCount());
                                double goodsPrice = Double.parseDouble(shopCart.getOrderGoodsList().get(i).getCarList().get(j).getProduct().getPrice());
                                totalMoney = totalMoney + goodsNum * goodsPrice;
                            }
                        }
                    }
                }
                text_total_price.setText("￥" + (new DecimalFormat("0.00").format(totalMoney)));

                Log.e("========购物车总价格=========", new DecimalFormat("0.00").format(totalMoney));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 全选
     */

    private void checkAll() {
        // Sets the static isAll flag and a ct_isSelected entry for every row index, shop headers
        // included. The total below is computed from delContactsIdSet, not from ct_isSelected.
        if (check_all.isChecked()) {
            CT_ListViewAdapter.isAll = true;
            for (int i = 0; i < data.size(); i++) {
                CT_ListViewAdapter.ct_isSelected.put(i, true);
            }
        } else {
            CT_ListViewAdapter.isAll = false;
            for (int i = 0; i < data.size(); i++) {
                CT_ListViewAdapter.ct_isSelected.put(i, false);
            }
        }


        // 刷新适配器
        if (ct_ListViewAdapter != null) {
            ct_ListViewAdapter.notifyDataSetChanged();
        }
        getTotalMoney();

    }

    /**
     * 修改购物车商品数量
     */
    private void updateCart(String goods_id, final String product_id, final int addFlag) {
        // Logged out, the local row for product_id is updated from its current count with a step
        // of "-1" or "1" and the list reloads; logged in, the add endpoint receives addFlag.
        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            if (addFlag == 0) {
                sqlUtils.updateData(product_id, sqlUtils.findGoodsIdCount(product_id) + "", "-1");
            } else {
                sqlUtils.updateData(product_id, sqlUtils.findGoodsIdCount(product_id) + "", "1");
            }
            listView.setRefreshing();
        } else{
            RequestParams params = new RequestParams();
            params.put("u_id", Constant.USER_ID); // 用户id
            params.put("token", Constant.TOKEN); // 用户token
            params.put("goods_id", goods_id); // 商品id

            params.put("product_id", product_id); // 商品productid
            params.put("addFlag", addFlag);

            HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/car/add?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
                @Override
                public void onResult(Object object, boolean isNet) {
                    // Only a reply that parses as true reloads; both flag branches do the same,
                    // and a failure leaves the list as it was.
                    if (object != null && Boolean.parseBoolean(object.toString())) {
                        if (addFlag == 0) {
                            listView.setRefreshing();
                        } else {
                            listView.setRefreshing();
                        }
                    }
                }
            });
        }

    }

    /**
     * 结算
     */
    private void clearing() {


        // Builds the comma-joined id list the same way as batchDeleteCard; an empty selection
        // returns before the login check.
        String c_ids = "";
        final HashSet<String> set = CT_ListViewAdapter.delContactsIdSet;

        if (set.size() != 0) {
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String goods_id = iterator.next();
                c_ids = c_ids + goods_id + ",";
            }
        } else {
            ADIWebUtils.showToast(getActivity(), "亲！您必须选择一个商品哦");
            return;
        }

        c_ids = c_ids.substring(0, c_ids.length() - 1);
        // A logged-out user gets a login prompt instead of checkout; the chosen ids are not used
        // in that case.
        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            HintLoginDialog dialog = new HintLoginDialog(getActivity());
            dialog.show();
            dialog.setClickListener(new HintLoginDialog.ClickListener() {
                @Override
                public void doLogin() {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        } else {
            RequestParams params = new RequestParams();
            params.put("u_id", Constant.USER_ID); // 用户id
            params.put("token", Constant.TOKEN); // 用户token
            params.put("c_ids", c_ids);
            // c_ids is reassigned above, so a final copy is needed for the callback.
            final String cids = c_ids;
            ADIWebUtils.showDialog(getActivity(), "结算中...");
            HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/order/confirmOrder?", params, HttpUtil.ReturnType.OBJECT, Clearing.class, new HttpUtil.HttpResult() {
                @Override
                public void onResult(Object object, boolean isNet) {

                    ADIWebUtils.closeDialog();
                    // A Clearing reply opens OrderActivity with it and the id list; a null reply
                    // shows the network toast only when isNet is set and the fragment is attached.
                    if (object != null) {
                        clearing = (Clearing) object;
                        Intent intent = new Intent(getActivity(), OrderActivity.class);
                        intent.putExtra("clearing", clearing);
                        intent.putExtra("c_ids", cids);
                        startActivity(intent);
                    } else {
                        if (isNet && getActivity() != null) {
                            ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
                        }
                    }
                }
            });
        }

    }

    /**
     * 删除购物车单个商品
     *
     * @param id
     */
    private void deleteCartGoods(final String id) {
        // Logged out, the row is removed from the local store by id; logged in, the server deletes
        // by c_id. Either way the list reloads.
        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            sqlUtils.deleteIdData(id);
            listView.setRefreshing();
        } else{
            // 传入商品删除列表id
            RequestParams params = new RequestParams();
            params.put("u_id", Constant.USER_ID); // 用户id
            params.put("token", Constant.TOKEN); // 用户token
            params.put("c_id", id);

            ADIWebUtils.showDialog(getActivity(), "删除中...");
            HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/car/delete?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
                @Override
                public void onResult(Object object, boolean isNet) {
                    ADIWebUtils.closeDialog();
                    if (object != null && Boolean.parseBoolean(object.toString())) {
                        // Drops the deleted id from the selection set before the reload, although
                        // ct_adapter clears the whole set during the rebuild anyway.
                        CT_ListViewAdapter.delContactsIdSet.remove(id);
                        listView.setRefreshing();
                    } else {
                        if (isNet && getActivity() != null) {
                            ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
                        }
                    }
                }
            });
        }
    }

    /**
     * SQLiteUtils.Finish callback; the flag is ignored. It fetches the server cart behind a
     * loading dialog and renders it like loadData's server branch, but without ending the
     * pull-to-refresh, calling loginChange or deleting local rows.
     */
    @Override
    public void isFinish(boolean isFinish) {
        RequestParams params = new RequestParams();
        params.put("u_id", Constant.USER_ID);
        params.put("token", Constant.TOKEN);
        params.put("city_id", Constant.CITY_ID);

        ADIWebUtils.showDialog(getActivity(), "加载中...");
        Log.e("====tag====", Urls.BASE_URL + "webmvc/api/car/goCar?u_id=" + Constant.USER_ID + "&token=***&city_id=" + Constant.CITY_ID);
        HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/car/goCar?", params, HttpUtil.ReturnType.OBJECT, ShopCart.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                ADIWebUtils.closeDialog();
                // Cleared before any branch, so a failed fetch leaves an empty list, not stale
                // rows.
                data.clear();

                if (object != null) {
                    shopCart = (ShopCart) object;
                    List<GoodsLis> goodsLis = shopCart.getOrderGoodsList();
                    if (goodsLis.size() != 0) {
                        // 显示底部
                        ll_bottom.setVisibility(View.VISIBLE);
                        layout_tishi.setVisibility(View.GONE);
                        setDatalist(goodsLis);
                        ct_adapter();
                        getTotalMoney();
                    } else {
                        ct_adapter();
                        ll_bottom.setVisibility(View.GONE);
                        layout_tishi.setVisibility(View.VISIBLE);
                    }
                } else {
                    ct_adapter();
                    getTotalMoney();
                    ll_bottom.setVisibility(View.GONE);
                    layout_tishi.setVisibility(View.VISIBLE);
                    if (isNet && getActivity() != null) {
                        ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
                    }
                }

            }
        });
    }
    /**
     * Unregisters from the bus before the fragment is destroyed, pairing with onCreate.
     */
    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Any ShopCardDataEvent posted on the bus reloads the cart through the refresh listener.
     */
    @Subscribe
    public void ShopCardData(ShopCardDataEvent event) {
        this.listView.setRefreshing();
    }

}
