/*
 * Lists the user's collected goods. onCreateView injects views, calls loadData and wires a list of
 * GoodsSearchProductsList into MyAdapter. loadData either shows a login prompt or fetches the
 * collection and appends it to that shared list. Each row built by MyAdapter can add the product
 * to the cart through addCart, open its detail screen, or jump to its shop, with the shop screen
 * chosen by the product's isEdit value. Both network paths need USER_ID and TOKEN from Constant
 * and fall back to the same login dialog when either is missing.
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
import android.widget.ListView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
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
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;

import java.util.ArrayList;
import java.util.List;

public class CollectGoodsFragment extends Fragment {
    /**
     * Activity captured in onAttach and used for the request, the adapter and launches, so it is
     * set only after attachment.
     */
    private Context mContext;
    @ViewInject(R.id.listView)
    ListView listView;
    MyAdapter adapter;
    /**
     * Backing list shared with the adapter; the loadData callback appends to it and then notifies
     * the adapter.
     */
    List<GoodsSearchProductsList> lists;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from container are not applied;
        // ViewUtils.inject then fills listView from this view.
        View v = inflater.inflate(R.layout.fragment_shop_listview, null);
        ViewUtils.inject(this, v);
        loadData();
        lists = new ArrayList<GoodsSearchProductsList>();
        adapter = new MyAdapter(mContext, lists, R.layout.item_goods_single);
        listView.setAdapter(adapter);
        listviewListener();
        return v;
    }

    private void listviewListener() {

    }

    /**
     * Sends the request only when isNvl reports neither USER_ID nor TOKEN empty; otherwise it
     * shows HintLoginDialog, whose login action opens LoginActivity, and the list stays empty.
     */
    private void loadData() {
        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            HintLoginDialog hintDialog = new HintLoginDialog(getActivity());
            hintDialog.show();
            hintDialog.setClickListener(new HintLoginDialog.ClickListener() {

                @Override
                public void doLogin() {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        } else {
            RequestParams params = new RequestParams();
            params.put("c_userid", Constant.USER_ID);
            params.put("cityid", Constant.CITY_ID);
            params.put("token", Constant.TOKEN);
            HttpUtil.sendRequest(mContext, Urls.BASE_URL + "webmvc/api/log/findT_logs4GoodsByUserId_1?",
                    params, HttpUtil.ReturnType.OBJECT, GoodsSearchList.class,
                    new HttpUtil.HttpResult() {
                        @Override
                        public void onResult(Object data, boolean isNetData) {
                            // Three outcomes: data with an empty product list sets the empty-view
                            // text; data with products appends them and refreshes; null data shows
                            // the network-error toast only when isNetData is true, and nothing
                            // otherwise.
                            if (data != null) {
                                try {
                                    GoodsSearchList goodsSearch = (GoodsSearchList) data;
                                    List<GoodsSearchProductsList> datas = goodsSearch.getProductsList();
                                    // A null product list throws here; the catch below only prints
                                    // the stack trace and leaves the list unchanged.
                                    if (datas.size() == 0) {
                                        TempUtils.setEmptyView(
                                                getActivity(),
                                                listView, "暂无商品");
                                    } else {
                                        // Appends rather than replaces, so each loadData call adds
                                        // its results to the rows already shown.
                                        lists.addAll(datas);
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (isNetData) {
                                ADIWebUtils
                                        .showToast(
                                                getActivity(),
                                                getActivity()
                                                        .getResources()
                                                        .getString(
                                                                R.string.network_anomaly));
                            }
                        }
                    });
        }
    }

    /**
     * Binds one collected product per row and attaches three click handlers: add-to-cart,
     * row-to-detail and the shop shortcut.
     */
    class MyAdapter extends CommonAdapter<GoodsSearchProductsList> {

        public MyAdapter(Context context, List<GoodsSearchProductsList> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void conver(ViewHolder holder, final GoodsSearchProductsList productsList, View convertView) {
            // The image path is appended straight after BASE_URL and the resource prefix with no
            // separator added, so any separator must come from getImage().
            holder.setImageLoad(R.id.image_goods, Urls.BASE_URL + "edian_resources" + productsList.getImage());
            // Joins name, spec and unit: name "Milk", spec "250ml" and unit "box" give "Milk
            // 250ml/box".
            holder.setText(R.id.text_name, productsList.getName() + " " + productsList.getPdt_spec() + "/" + productsList.getUnit());
            holder.setText(R.id.text_num, "已售：" + productsList.getSold());
            holder.setText(R.id.text_now_now, " ￥" + productsList.getPrice());
            holder.setTextHtml(R.id.text_ago_price, "￥" + productsList.getMkt_price() + " ");
            ImageView imgAddCard = holder.getView(R.id.image_add_cart);
            // The stock flag drives two opposite views: in stock shows the cart button and hides
            // the empty label, out of stock does the reverse, so an out-of-stock product cannot be
            // added from this row.
            boolean hasGoodsStore = productsList.getStore();
            TextView txtStoreEmpty = holder.getView(R.id.txt_goods_empty);
            txtStoreEmpty.setVisibility(hasGoodsStore ? View.GONE : View.VISIBLE);
            imgAddCard.setVisibility(hasGoodsStore ? View.VISIBLE : View.GONE);
            holder.getView(R.id.image_add_cart).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addCart(productsList.getGoods_id(), productsList.getProduct_id());//添加购物车
                        }
                    });
            // A tap on the whole row opens GoodsDetailActivity with the goods and product ids as
            // extras named goodsId and product_id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            GoodsDetailActivity.class);
                    intent.putExtra("goodsId", productsList.getGoods_id());
                    intent.putExtra("product_id", productsList.getProduct_id());
                    startActivity(intent);
                }
            });
            View view = holder.getView(R.id.img_go_shop);
            // isEdit values "1", "2" and "3" show the shop shortcut; any other value hides it.
            String shopType = productsList.getIsEdit();
            if (shopType.equals("1") || shopType.equals("2") || shopType.equals("3")) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "1" launches TakeawayGoodsActivityNew, "2" HomeShopDetailActivity and "3"
                    // StoreDetailActivity, each with the shop id; any other value opens the goods
                    // detail by goods and product id.
                    if (productsList.getIsEdit().equals("1")) {
                        TakeawayGoodsActivityNew.launch(mContext, productsList.getShop_id());
                    } else if (productsList.getIsEdit().equals("2")) {
                        HomeShopDetailActivity.launch(mContext, productsList.getShop_id());
                    } else if (productsList.getIsEdit().equals("3")) {
                        StoreDetailActivity.launch(mContext, productsList.getShop_id());
                    } else {
                        GoodsDetailActivity.launch(mContext, productsList.getGoods_id(), productsList.getProduct_id());
                    }
                }
            });
        }
    }

    /**
     * Adds one product to the cart after the same USER_ID/TOKEN check as loadData; a missing
     * credential shows the login prompt instead of sending.
     */
    private void addCart(String goods_id,String product_id) {
        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            HintLoginDialog hintDialog = new HintLoginDialog(getActivity());
            hintDialog.show();
            hintDialog.setClickListener(new HintLoginDialog.ClickListener() {

                @Override
                public void doLogin() {
                    getActivity().startActivity(new Intent(getActivity(),
                            LoginActivity.class));
                }
            });
        } else {
            RequestParams params = new RequestParams();
            params.put("u_id", Constant.USER_ID);
            params.put("token", Constant.TOKEN);
            params.put("goods_id", goods_id);
            params.put("product_id", product_id);
            params.put("addFlag", 1);
            // The progress dialog opened here is closed first in the callback, whatever the
            // result.
            ADIWebUtils.showDialog(getActivity(), "添加中...");
            HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/car/add?", params,
                    HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

                        @Override
                        public void onResult(Object data, boolean isNetData) {
                            ADIWebUtils.closeDialog();
                            // The response is typed BOOLEAN, and success needs its string form to
                            // parse as true. Any other value, including null, falls to the error
                            // branch, where the toast appears only if isNetData is true.
                            if (data != null && Boolean.parseBoolean(data.toString())) {
                                // Posts ShopCardDataEvent(true) on the Otto bus so subscribers
                                // elsewhere can update the cart, then shows the custom
                                // confirmation toast.
                                BusProvider.getInstance().post(new ShopCardDataEvent(true));
                                ADIWebUtils.showCustomToast(mContext);
                            } else if (isNetData) {
                                ADIWebUtils.showToast(getActivity(), getActivity()
                                        .getResources()
                                        .getString(R.string.network_anomaly));
                            }
                        }
                    });
        }
    }
}
