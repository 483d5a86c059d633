/*
 * Drives the home screen's recommended goods section: it fetches activity data for the current
 * city, regroups it into one HomeRem per category block, and shows each block in a list row with
 * an icon, a banner, a "more" link and up to three products. loadGoodsRem fills the inner
 * GoodsRemAdapter from the server response. The adapter's click handlers then lead to a web page,
 * the takeaway shop, the goods tab of MainActivity, a goods detail screen or addCart. addCart
 * checks the stored login and either prompts the user to log in or posts the item to the cart and
 * announces the change on the Otto bus.
 */
package com.sytaro.main;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.sytaro.common.Constant;
import com.sytaro.image.ImageLoaderConfig;
import com.sytaro.login.LoginActivity;
import com.sytaro.otto.GoodsMoreEvent;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.takeaway.TakeawayShopActivity;
import com.sytaro.setting.HtmlActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热款商品推荐模块
 */
public class HomeGoodsRemHelper {

    /**
     * Takeaway shop opened by food blocks; "-1" is non-empty, so until setTakeAwayId runs the
     * "more" link still launches the shop screen with this id.
     */
    private String mTakeAwayId = "-1";
    /**
     * Default shop title passed along with mTakeAwayId.
     */
    private String mTakeAwayName = "美食外卖";
    private Context mContext;
    private ListViewForScrollView mListView;
    private GoodsRemAdapter mAdapter;
    private LayoutInflater mInflater;

    public HomeGoodsRemHelper(Context context, ListViewForScrollView listView) {
        this.mContext = context;
        this.mListView = listView;
        this.mInflater = LayoutInflater.from(mContext);

        // The adapter starts empty; rows appear only after loadGoodsRem refreshes it.
        mAdapter = new GoodsRemAdapter(context, new ArrayList<HomeRem>(), R.layout.item_home_goods_category);
        listView.setAdapter(mAdapter);
    }

    /**
     * Both values are replaced together; passing an empty id turns off the takeaway jump in the
     * "more" handler.
     */
    public void setTakeAwayId(String id, String name) {
        this.mTakeAwayId = id;
        this.mTakeAwayName = name;
    }

    public void loadGoodsRem() {

        RequestParams params = new RequestParams();
        // Constant.CITY_ID is read at call time, so a city change needs another call to reload the
        // section.
        params.put("cityid", Constant.CITY_ID);
        String url = Urls.BASE_URL + "webmvc/api/activity/goodsActByType";

        HttpUtil.sendRequest(mContext, url, params,
                HttpUtil.ReturnType.NONE, HomeRemResponse.class,
                new HttpUtil.HttpResult() {
                    @Override
                    public void onResult(Object data, boolean isNet) {
                        // A null result leaves the current rows unchanged.
                        if (data != null) {
                            // The callback data is turned back into text and parsed into
                            // HomeRemResponse here.
                            HomeRemResponse response = JSONObject.parseObject(data.toString(), HomeRemResponse.class);
                            String error = response.getError();
                            // Only the "0000" code counts as success; any other code leaves the
                            // list as it was.
                            if (error.equals("0000")) {
                                List<HomeRemResponse.DatasEntity> datasEntities = response.getDatas();
                                List<HomeRem> homeRems = new ArrayList<>();
                                // Each DatasEntity becomes one HomeRem, that is, one list row.
                                for (int index = 0; index < datasEntities.size(); index++) {
                                    HomeRemResponse.DatasEntity datasEntity = datasEntities.get(index);
                                    List<HomeRemResponse.DatasEntity.DataEntity> entities = datasEntity.getData();
                                    HomeRem homeRem = new HomeRem();
                                    List<HomeRem.Product> products = new ArrayList<>();
                                    for (int i = 0; i < entities.size(); i++) {
                                        HomeRemResponse.DatasEntity.DataEntity entity = entities.get(i);

                                        // These block-level fields are rewritten for every entity,
                                        // so the row ends up with the last entity's type ids,
                                        // images, banner URL and food flag; entities with type1
                                        // "5" then "6" leave "6".
                                        homeRem.setTypeId1(entity.getType1());
                                        homeRem.setTypeId2(entity.getType2());
                                        homeRem.setTypeImgUrl(entity.getActimg());
                                        homeRem.setBannerImgUrl(entity.getActurlimg());
                                        homeRem.setBannerUrl(entity.getUrl());
                                        homeRem.setIsmeishi(entity.getIsmeishi());

                                        // Each entity also becomes one product of the block, in
                                        // server order.
                                        HomeRem.Product product = new HomeRem.Product();
                                        product.setId(entity.getId());
                                        product.setMkt_price(entity.getMkt_price());
                                        product.setName(entity.getName());
                                        product.setPdt_spec(entity.getPdt_spec());
                                        product.setPrice(entity.getPrice());
                                        product.setProduct_id(entity.getProduct_id());
                                        product.setStore(entity.getStore());
                                        product.setUnit(entity.getUnit());
                                        product.setImage(entity.getImage());
                                        products.add(product);
                                        // The same products list is set again on each pass, so
                                        // after the loop the block holds all its products. A block
                                        // with no entities never reaches setProducts, so its
                                        // products stay null and its row hides the goods area.
                                        homeRem.setProducts(products);
                                    }
                                    homeRems.add(homeRem);
                                    // Refresh runs once per block with the growing homeRems list,
                                    // so the adapter is refilled each time and ends up holding
                                    // every block.
                                    mAdapter.refresh(homeRems);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Adds one product to the cart for the logged-in user, or asks the user to log in first.
     */
    private void addCart(String goodsId, String productId) {
        // Both a user id and a token are needed; if isNvl judges either one empty, nothing is
        // sent.
        if (ADIWebUtils.isNvl(Constant.USER_ID)
                || ADIWebUtils.isNvl(Constant.TOKEN)) {
            final HintLoginDialog dialog = new HintLoginDialog(mContext);
            dialog.show();
            // Only the login choice is handled, and it opens LoginActivity.
            dialog.setClickListener(new HintLoginDialog.ClickListener() {

                @Override
                public void doLogin() {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            });

        } else {
            RequestParams params = new RequestParams();
            params.put("u_id", Constant.USER_ID);
            params.put("token", Constant.TOKEN);
            params.put("goods_id", goodsId);
            // addFlag is always 1 here.
            params.put("addFlag", 1);
            params.put("product_id", productId);

            final String url = Urls.BASE_URL + "webmvc/api/car/add?";

            // The progress dialog is closed first thing in the callback, whatever the outcome.
            ADIWebUtils.showDialog(mContext, "添加中...");

            HttpUtil.sendRequest(mContext, url, params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

                @Override
                public void onResult(Object data, boolean isNet) {
                    ADIWebUtils.closeDialog();
                    // data is read as a boolean; "true" shows the success toast and posts
                    // ShopCardDataEvent(false) on the Otto bus for its subscribers.
                    if (Boolean.parseBoolean(data.toString())) {
                        ADIWebUtils.showCustomToast(mContext);
                        BusProvider.getInstance().post(new ShopCardDataEvent(false));
                    } else {
                        // The network error toast shows only when isNet is true; other failures
                        // stay silent.
                        if (isNet)
                            ADIWebUtils.showToast(
                                    mContext,
                                    mContext.getResources().getString(
                                            R.string.network_anomaly));
                    }

                }
            });
        }
    }


    /**
     * Binds one HomeRem to each row of item_home_goods_category and sizes product images so three
     * fit across the screen.
     */
    private class GoodsRemAdapter extends CommonAdapter<HomeRem> {

        /**
         * Edge length, in pixels, of each square product image.
         */
        int size = 0;

        public GoodsRemAdapter(Context context, List<HomeRem> datas,
                               int layoutId) {
            super(context, datas, layoutId);
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            // Screen width minus four gaps, split three ways: if the dimension is 30 px on a 1080
            // px wide screen, (1080 − 4 × 30) / 3 = 320 px.
            size = (width - (mContext.getResources().getDimensionPixelSize(R.dimen.demen_size_10dp)) * 4) / 3;
        }

        @Override
        public void conver(ViewHolder holder, final HomeRem homeRem, View convertView) {

            // Icon and banner URLs are built like the other images, from the base URL,
            // "edian_resources" and the stored path; only the banner gets the default placeholder.
            holder.setImageLoad(R.id.img_home_rem_icon, Urls.BASE_URL + "edian_resources" + homeRem.getTypeImgUrl());
            holder.setImageLoad(R.id.img_home_rem_banner, Urls.BASE_URL + "edian_resources" + homeRem.getBannerImgUrl(), R.drawable.default_img);

            final LinearLayout layoutRemGoodsOne = holder.getView(R.id.layout_rem_goods_one);
            final LinearLayout layoutRemGoodsTwo = holder.getView(R.id.layout_rem_goods_two);
            final LinearLayout layoutRemGoodsThree = holder.getView(R.id.layout_rem_goods_three);

            // Listeners are set on every bind, so a recycled row always acts on its current
            // HomeRem.
            holder.getView(R.id.img_home_rem_banner).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HtmlActivity.launch(mContext,
                                    homeRem.getBannerUrl());
                        }
                    });

            holder.getView(R.id.txt_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id1 = homeRem.getTypeId1(); //一级ID
                    String id2 = homeRem.getTypeId2(); //二级ID
                    // The link does nothing unless both type ids are present.
                    if (!TextUtils.isEmpty(id1)
                            && !TextUtils.isEmpty(id2)) {
                        // Food blocks open the takeaway shop instead of the goods tab, and only
                        // when a shop id is set.
                        if (homeRem.getIsmeishi()) {
                            if (!TextUtils.isEmpty(mTakeAwayId)) {
                                TakeawayShopActivity.launch(
                                        mContext, mTakeAwayId, mTakeAwayName);
                            }
                        } else {
                            // Other blocks post both type ids on the bus and switch MainActivity
                            // to tab 1; mContext must be a MainActivity here, or the cast fails.
                            BusProvider.getInstance().post(new GoodsMoreEvent(homeRem.getTypeId1(), homeRem.getTypeId2()));
                            ((MainActivity) mContext).changeTabSelected(1);
                        }
                    }
                }
            });

            List<HomeRem.Product> products = homeRem.getProducts();

            // A null or empty product list hides the whole goods area through the slots' parent.
            if (products != null && products.size() > 0) {

                ((ViewGroup) layoutRemGoodsOne.getParent()).setVisibility(View.VISIBLE);
                // This local count shadows the size field; remGoods still uses the field's image
                // edge.
                int size = products.size();
                hasProduct(layoutRemGoodsOne, layoutRemGoodsTwo, layoutRemGoodsThree, size);
                // Slots are filled in order. Counts above three match no branch here or in
                // hasProduct, so the slots keep what they showed before.
                if (size == 1) {
                    HomeRem.Product product = products.get(0);
                    remGoods(layoutRemGoodsOne, product);
                } else if (size == 2) {
                    HomeRem.Product productOne = products.get(0);
                    remGoods(layoutRemGoodsOne, productOne);
                    HomeRem.Product productTwo = products.get(1);
                    remGoods(layoutRemGoodsTwo, productTwo);
                } else if (size == 3) {
                    HomeRem.Product productOne = products.get(0);
                    remGoods(layoutRemGoodsOne, productOne);
                    HomeRem.Product productTwo = products.get(1);
                    remGoods(layoutRemGoodsTwo, productTwo);
                    HomeRem.Product productThree = products.get(2);
                    remGoods(layoutRemGoodsThree, productThree);
                }
            } else {
                ((ViewGroup) layoutRemGoodsOne.getParent()).setVisibility(View.GONE);
            }

        }

        /**
         * Fills one product slot with a square image, the name, a "spec/unit" line and the price,
         * and sets click handlers for the add button and the slot.
         */
        private void remGoods(LinearLayout layout, final HomeRem.Product product) {

            ImageView imageView = (ImageView) layout.findViewById(R.id.img_goods_square_pic);
            TextView txtGoodsName = (TextView) layout.findViewById(R.id.txt_goods_name);
            TextView txtGoodsSpec = (TextView) layout.findViewById(R.id.txt_goods_spec);
            TextView txtGoodsNowPrice = (TextView) layout.findViewById(R.id.txt_now_price);
            TextView txtGoodsOldPrice = (TextView) layout.findViewById(R.id.txt_old_price);
            ImageView imageJia = (ImageView) layout.findViewById(R.id.img_jia);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Width and height both take the computed edge, making the image square; CENTER_CROP
            // then fills it without distortion.
            params.width = size;
            params.height = size;

            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            DisplayImageOptions options = ImageLoaderConfig.initDisplayOptions(R.drawable.default_img);
            ImageLoader.getInstance().displayImage(Urls.BASE_URL + "edian_resources" + product.getImage(), imageView, options);
            txtGoodsName.setText(product.getName());
            // Spec and unit are joined with a slash, so "500g" and "bag" give "500g/bag".
            txtGoodsSpec.setText(product.getPdt_spec() + "/" + product.getUnit());
            txtGoodsNowPrice.setText(product.getPrice());

            imageJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add button goes through addCart, which may show the login prompt
                    // instead.
                    addCart(product.getId(), product.getProduct_id());
                }
            });

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the goods id and product id as the extras
                    // "goodsId" and "product_id".
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", product.getId());
                    intent.putExtra("product_id", product.getProduct_id());
                    mContext.startActivity(intent);
                }
            });
        }

        /**
         * Shows the first size slots and removes the rest from the layout; size 2 shows slots one
         * and two and hides slot three.
         */
        private void hasProduct(LinearLayout layoutRemGoodsOne, LinearLayout layoutRemGoodsTwo, LinearLayout layoutRemGoodsThree,
                                int size) {
            if (size == 1) {
                layoutRemGoodsOne.setVisibility(View.VISIBLE);
                layoutRemGoodsTwo.setVisibility(View.GONE);
                layoutRemGoodsThree.setVisibility(View.GONE);
            } else if (size == 2) {
                layoutRemGoodsOne.setVisibility(View.VISIBLE);
                layoutRemGoodsTwo.setVisibility(View.VISIBLE);
                layoutRemGoodsThree.setVisibility(View.GONE);
            } else if (size == 3) {
                layoutRemGoodsOne.setVisibility(View.VISIBLE);
                layoutRemGoodsTwo.setVisibility(View.VISIBLE);
                layoutRemGoodsThree.setVisibility(View.VISIBLE);
            }
        }
    }
}
