/*
 * Builds a shop's detail screen from the shop id in the launching Intent. onCreate fires three
 * independent requests: shop profile, review counts and the first page of reviews. Each callback
 * fills its own injected views. shop_id is shared by every request and click handler, and
 * detailPingjiaNums links the count request to the review-area click, which forwards those counts
 * to EvaluateShopActivity. The collect button either posts a favourite request or, when the user
 * id or token is empty, shows a login hint instead.
 */
package com.sytaro.supermarket;

import com.sytaro.common.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.bean.OrderList;
import com.sytaro.bean.ShopDetail;
import com.sytaro.bean.ShopDetailDianPingList;
import com.sytaro.bean.ShopDetailPingjia;
import com.sytaro.bean.ShopDetailPingjiaAll;
import com.sytaro.bean.ShopDetailPingjiaNum;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.Collect;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.ListViewForScrollView;
import com.sytaro.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout is set by the ContentView annotation, and each ViewInject field maps to a view id in
 * it; initView dereferences these fields, so they must be bound before it runs.
 */
@ContentView(R.layout.activity_shops_detail)
public class ShopsDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_logo)
    RoundImageView    tv_logo;             //商家logo
    @ViewInject(R.id.tv_shopName)
    TextView          tv_shopName;         //商家名称
    @ViewInject(R.id.tv_shopCollect)
    TextView          tv_shopCollect;      //收藏商家
    @ViewInject(R.id.tv_announcement)
    TextView          tv_announcement;     //公告
    @ViewInject(R.id.iv_xinjibie)
    ImageView         iv_xinjibie;         //信级
    @ViewInject(R.id.tv_count)
    TextView          tv_count;            //累计配送....
    @ViewInject(R.id.tv_order)
    TextView          tv_order;            //月售订单数
    @ViewInject(R.id.tv_shopAddress)
    TextView          tv_shopAddress;      //店铺地址
    @ViewInject(R.id.tv_time)
    TextView          tv_time;             //平均配送时间
    @ViewInject(R.id.tv_qsfMoney)
    TextView          tv_qsfMoney;         //起送价
    @ViewInject(R.id.tv_psfMoney)
    TextView          tv_psfMoney;         //配送费
    @ViewInject(R.id.tv_shopJieshao)
    TextView          tv_shopJieshao;      //商家介绍(描述)
    @ViewInject(R.id.tv_pingjia_num)
    TextView          tv_pingjia_num;      //用户评价
    @ViewInject(R.id.layout_pingjia)
    LinearLayout      layout_pingjia;      //评价layout
    @ViewInject(R.id.listView)
    ListViewForScrollView      listView;            //显示评价list

    List<ShopDetail> shopDetailList;
    List<ShopDetailPingjia>  shopDetailPingjiaList; //评价list详情
    /**
     * Read once in onCreate and sent unchanged by every request and by the review-area click; it
     * is null if the Intent carries no "shop_id" extra.
     */
    String shop_id;
    /**
     * Stays null until the review-count response is parsed; the review-area click handler ignores
     * taps while it is null.
     */
    ShopDetailPingjiaNum detailPingjiaNums;  //评价详情
    List<ShopDetailDianPingList> detailList;  //评价list详情
    /**
     * Sent as pageCount with each review-list request; it starts at the first page.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("商家详情");
        // getStringExtra returns null when the extra is absent, and that null is then put into
        // every request's parameters.
        shop_id = getIntent().getStringExtra("shop_id");
        initView();
        // The three requests go out back to back and their callbacks can arrive in any order, so
        // each one writes only its own views.
        loadShopDetailData();   //商家详情
        loadShopPingjiaNum();   //商家评价数量详情
        loadShopPingjiaList(false);   //商家评价列表
    }

    private void initView() {
        shopDetailList = new ArrayList<>();
        shopDetailPingjiaList = new ArrayList<>();
        // Only registers click listeners; nothing is sent until the user taps.
        CollectShop();  //收藏商家
        pingJiDetail(); //评价详情
    }
   //查看用户评价
    private void pingJiDetail() {
        layout_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before the count response arrives, or after it failed, does nothing
                // rather than open the review screen with missing numbers.
                if (detailPingjiaNums == null) {
                    return;
                }
                // Passes the already loaded counts along, so the review screen receives the same
                // totals shown in the label here.
                Intent intent = new Intent(ShopsDetailActivity.this, EvaluateShopActivity.class);
                intent.putExtra("shop_id",shop_id);
                intent.putExtra("allCount",detailPingjiaNums.getAllCount());//全部评价
                intent.putExtra("badCount", detailPingjiaNums.getBadCount());//差评
                intent.putExtra("goodCount", detailPingjiaNums.getGoodCount());//好评
                intent.putExtra("score", detailPingjiaNums.getScore());//等级
                intent.putExtra("goodRate", detailPingjiaNums.getGoodRate());//好评率
                startActivity(intent);
            }
        });
    }
    //收藏商家
    private void CollectShop() {
        tv_shopCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollect();
            }
        });
    }
    //收藏店铺
    private void addCollect() {
        // The parameters are built before the login check, even though they are used only on the
        // logged-in path.
        RequestParams params = new RequestParams();
        params.put("c_uid", shop_id);
        params.put("c_userid", Constant.USER_ID);
        params.put("c_type", 0);
        params.put("token",Constant.TOKEN);
        params.put("c_act","c_g");
        // Either value being empty counts as logged out, and no request is sent in that case.
        if (ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN)){
            final HintLoginDialog dialog = new HintLoginDialog(this);
            dialog.show();
            dialog.setClickListener(new HintLoginDialog.ClickListener() {
                @Override
                public void doLogin() {
                    // This only opens the login screen; the favourite is not retried once the user
                    // comes back.
                    startActivity(new Intent(ShopsDetailActivity.this, LoginActivity.class));
                }
            });
        }else {
            // The dialog opened here is closed at the start of the callback, whatever the outcome.
            ADIWebUtils.showDialog(ShopsDetailActivity.this, "收藏中...");
            HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/log/insertT_log?", params, HttpUtil.ReturnType.ALL,
                    Collect.class, new HttpUtil.HttpResult() {
                        @Override
                        public void onResult(Object object, boolean isNet) {
                            ADIWebUtils.closeDialog();
                            // A parsed response shows the server's own information text. A null
                            // result shows the network message only when isNet is true; otherwise
                            // nothing is shown.
                            if (object != null) {
                                Collect collect = (Collect) object;
                                ADIWebUtils.showToast(ShopsDetailActivity.this, collect.getInformation());
                            } else {
                                if (isNet) {
                                    ADIWebUtils.showToast(ShopsDetailActivity.this, getString(R.string.network_anomaly));
                                }
                            }
                        }
                    });
        }
    }
    //加载商家详情
    private void loadShopDetailData() {
        RequestParams params = new RequestParams();
        params.put("sid", shop_id);
        // This dialog can be closed by either this callback or the review-list callback, whichever
        // arrives first.
        ADIWebUtils.showDialog(ShopsDetailActivity.this, "加载中……");
        // ReturnType.ARRAY makes the callback receive a List of ShopDetail rather than a single
        // object.
        HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/shops/getShopsById?", params, HttpUtil.ReturnType.ARRAY,
                ShopDetail.class, new HttpUtil.HttpResult() {
                    @Override
                    public void onResult(Object object, boolean isNet) {
                        ADIWebUtils.closeDialog();
                        if (object != null) {
                            List<ShopDetail> details = (List<ShopDetail>) object;
                            // Every element writes to the same views, so if the server returns
                            // several shops, the last one is what stays on screen.
                            for (ShopDetail detail : details) {
                                // The logo path is appended to the resource prefix, so "/a.png"
                                // becomes BASE_URL + "edian_resources/a.png".
                                ImageLoader.getInstance().displayImage(Urls.BASE_URL + "edian_resources" + detail.getcLogo(), tv_logo);
                                tv_shopName.setText(detail.getcSname());//商家名称
                                tv_announcement.setText(detail.getcAd());//商家公告
                                tv_shopAddress.setText(detail.getcAddress());//商家地址
                                tv_count.setText("(" + detail.getCount() + ") ");//累计配送
                                tv_order.setText(" 月售" + detail.getSumOrder() + "单");//月销售
                                tv_time.setText(detail.getAverage_shipping_time());//平均配送时间
                                tv_qsfMoney.setText(detail.getStart_fee());//起送费
                                tv_psfMoney.setText(detail.getcPsf());//配送费
                                tv_shopJieshao.setText(detail.getcDes());//描述
                                try {
                                    // The score is parsed as a float and then truncated, so "4.7"
                                    // gives 4 and shows score_4. A value outside 1 to 5 leaves the
                                    // image unchanged, and a null or non-numeric score is caught
                                    // below.
                                    int score = (int) Float.parseFloat(detail.getScore());//等级
                                    if (score == 1) {
                                        iv_xinjibie.setImageDrawable(getResources().getDrawable(R.drawable.score_1));
                                    }
                                    if (score == 2) {
                                        iv_xinjibie.setImageDrawable(getResources().getDrawable(R.drawable.score_2));
                                    }
                                    if (score == 3) {
                                        iv_xinjibie.setImageDrawable(getResources().getDrawable(R.drawable.score_3));
                                    }
                                    if (score == 4) {
                                        iv_xinjibie.setImageDrawable(getResources().getDrawable(R.drawable.score_4));
                                    }
                                    if (score == 5) {
                                        iv_xinjibie.setImageDrawable(getResources().getDrawable(R.drawable.score_5));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 商家评价数量详情
     */
    private void loadShopPingjiaNum() {
        RequestParams params = new RequestParams();
        params.put("shop_id",shop_id);
        // No loading dialog is shown for this request, and the response is not checked for null
        // before use.
        HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/dianping/searchShopDianPingSumByShopid?", params,
                HttpUtil.ReturnType.OBJECT, ShopDetailPingjiaNum.class,new HttpUtil.HttpResult() {
                    @Override
                    public void onResult(Object object, boolean isNet) {
                        // A null or failed response throws inside this try, which leaves
                        // detailPingjiaNums null and the label unchanged.
                        try {
                            detailPingjiaNums = (ShopDetailPingjiaNum) object;
                            // Example: an allCount of 12 shows "用户评价 (12)".
                            tv_pingjia_num.setText("用户评价 ("+detailPingjiaNums.getAllCount()+")");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 商家评价详情
     */
    private void loadShopPingjiaList(final boolean isAdd) {
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        // The type and page values are sent as given; only the first page is requested from
        // onCreate.
        params.put("type", "0");
        params.put("pageCount", page);
        HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/dianping/searchShopDianPingByShopid?", params,
                HttpUtil.ReturnType.OBJECT, ShopDetailPingjiaAll.class, new HttpUtil.HttpResult() {
                    @Override
                    public void onResult(Object object, boolean isNet) {
                        // Closing here matters when this response beats the profile response,
                        // since the dialog was opened by loadShopDetailData.
                        ADIWebUtils.closeDialog();
                        if (object != null) {
                            try {
                                // A response of another type throws ClassCastException, which is
                                // caught below, so no adapter is set.
                                final ShopDetailPingjiaAll detailPingjiaAll = (ShopDetailPingjiaAll) object;
                                List<ShopDetailDianPingList> dianPingList = detailPingjiaAll.getDianPingList();
                                // a missing list throws here, so no adapter is set
                                dianPingList.size();

                                // Each call builds a fresh adapter over the new list, replacing
                                // whatever rows were shown before.
                                listView.setAdapter(new CommonAdapter<ShopDetailDianPingList>(ShopsDetailActivity.this, dianPingList, R.layout.item_evaluate) {
                                    @Override
                                    public void conver(ViewHolder holder, ShopDetailDianPingList dp
                                            , View convertView) {
                                        // conver runs later, while rows are drawn, outside the try
                                        // around setAdapter, so exceptions here are not caught by
                                        // it.
                                        List<OrderList> orders = dp.getProductList();
                                        // Each product writes the same title view, so a row shows
                                        // only the last product's name.
                                        for (OrderList order : orders) {
                                            holder.setText(R.id.text_title,order.getGoodName());
                                        }
                                        holder.setText(R.id.text_name, dp.getU_name());
                                        // The avatar URL is built the same way as the shop logo:
                                        // resource prefix plus the path from the review.
                                        holder.setImageLoad(R.id.image_user,Urls.BASE_URL + "edian_resources" + dp.getImage());
                                        holder.setText(R.id.text_context, dp.getC_text());
                                        holder.setText(R.id.text_time, dp.getCreateDate());
                                        try {
                                            // Unlike the header score, the grade is parsed as an
                                            // integer, so "4" shows score_4, while "4.5" throws
                                            // NumberFormatException and leaves the star image
                                            // unchanged.
                                            int grade = Integer.parseInt(dp.getGrade());//等级
                                            if (grade == 1) {
                                                holder.setImageResource(R.id.image_score, R.drawable.score_1);
                                            }else if (grade == 2) {
                                                holder.setImageResource(R.id.image_score, R.drawable.score_2);
                                            }else if (grade == 3) {
                                                holder.setImageResource(R.id.image_score, R.drawable.score_3);
                                            }else if (grade == 4) {
                                                holder.setImageResource(R.id.image_score, R.drawable.score_4);
                                            }else if (grade == 5) {
                                                holder.setImageResource(R.id.image_score, R.drawable.score_5);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

}
