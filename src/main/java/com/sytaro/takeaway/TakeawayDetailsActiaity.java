/*
 * Shows one takeaway product: it is started with a goods id and a product id, fetches that product
 * by product id and fills the price, spec chips, sold count, square image carousel, rating summary
 * and an HTML detail page. Once the fetch succeeds, goods_id is replaced by the server's value,
 * and the rating and web-detail requests that follow use it. The user picks a spec and a quantity
 * from 1 to 20, then adds to cart. addCart and loadGoodsNum split on Constant.USER_ID/TOKEN: local
 * SQLite when either is empty, server calls otherwise. Each add-to-cart tap also flies a small
 * copy of the first image toward the cart icon on an overlay layer.
 */
package com.sytaro.takeaway;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.jauker.widget.BadgeView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.sytaro.adapter.ProductsAdapter;
import com.sytaro.adapter.ViewPagerAdapter;
import com.sytaro.bean.DianPingSum;
import com.sytaro.bean.GoodsDetail;
import com.sytaro.bean.GoodsDetailImages;
import com.sytaro.bean.GoodsNum;
import com.sytaro.bean.GoodsProducts;
import com.sytaro.bean.SQLiteCartData;
import com.sytaro.bean.Share;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.image.ImageLoaderConfig;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.Collect;
import com.sytaro.otto.TakeGoodsEvent;
import com.sytaro.sqlite.SQLiteUtils;
import com.sytaro.supermarket.EvaluateGoodsActivity;
import com.sytaro.supermarket.ImageTextDetailActivity;
import com.sytaro.type.HomeShopDetailActivity;
import com.sytaro.type.StoreDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ShareUtils;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HorizontialListView;
import com.sytaro.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_goods_detail)
public class TakeawayDetailsActiaity extends BaseActivity {

	@ViewInject(R.id.relative_pic)
	RelativeLayout relative_pic;
	@ViewInject(R.id.ll_pic)
	ViewPager ll_pic;
	/**
	 * Carousel pages rebuilt by loadPic; element 0 also supplies the image for the add-to-cart
	 * ball.
	 */
	private ViewPagerAdapter view_adapter;
	private List<View> views = new ArrayList<View>();
	@ViewInject(R.id.text_image_number)
	TextView text_image_number;
	@ViewInject(R.id.text_price)
	TextView text_price;// 市场价
	@ViewInject(R.id.text_now_price)
	TextView text_now_price;// 现价
	@ViewInject(R.id.text_name)
	TextView text_name;// 商品名称商品规格
	@ViewInject(R.id.text_sell_num)
	TextView text_sell_num;// 销售件数
	@ViewInject(R.id.edit_count)
	TextView edit_count;// 购买数量
	@ViewInject(R.id.btn_minus)
	Button btn_minus;// 数量减少
	@ViewInject(R.id.btn_add)
	Button btn_add;// 数量增加
	@ViewInject(R.id.roundImage)
	RoundImageView roundImage;// 动画起点图片
	@ViewInject(R.id.btn_add_cart)
	Button btn_add_cart;// 加入购物车
	@ViewInject(R.id.btn_not_add_cart)
	TextView btn_not_add_cart;// 不可加入购物车
	@ViewInject(R.id.iv_Look_cart)
	ImageView iv_Look_cart;// 查看购物车

	@ViewInject(R.id.ll_products)
	HorizontialListView ll_products;
	private ProductsAdapter adapter;
	/**
	 * Index into goodsDetail.getProducts(); set to 0 after a load and to the tapped position on a
	 * spec click. addCart reads it only after checking it is below the list size.
	 */
	private int selectedIndex;// 点击索引

	@ViewInject(R.id.btn_goods_num)
	Button btn_goods_num;// 购物车商品数量

	@ViewInject(R.id.webView1)
	WebView webView1;
	@ViewInject(R.id.ll_imgtext)
	LinearLayout ll_imgtext;// 规格参数，图文详情

	@ViewInject(R.id.listView)
	HorizontialListView listView;
	@ViewInject(R.id.ll_appraise)
	LinearLayout ll_appraise;// 用户评价
	@ViewInject(R.id.text_appraise_num)
	TextView text_appraise_num; // 用户评价条数
	@ViewInject(R.id.text_good)
	TextView text_good;// 好评率
	@ViewInject(R.id.text_origin)
	TextView text_origin;// 产地
	@ViewInject(R.id.text_predict)
	TextView text_predict;// 送达时间

	@ViewInject(R.id.linearLay_goods_recommend)
	LinearLayout mLinearLayGoodsRecommend;

	@ViewInject(R.id.linearLay_product_address)
	LinearLayout mLinearLayProductAddress;

	@ViewInject(R.id.img_go_shop)
	ImageView mImgGoShop;

	@ViewInject(R.id.view_line_1)
	View mViewLine1;

	@ViewInject(R.id.view_line_2)
	View mViewLine2;

	@ViewInject(R.id.view_line_3)
	View mViewLine3;

	@ViewInject(R.id.view_line_4)
	View mViewLine4;

	@ViewInject(R.id.view_line_5)
	View mViewLine5;

	@ViewInject(R.id.ll_image_anim)
	LinearLayout ll_image_anim;

	@ViewInject(R.id.sv_goods_detail)
	ScrollView mScrollGoodsDetail;

	@ViewInject(R.id.txt_goods_detail_msg)
	TextView mTxtGoodsDetailMsg;

	/**
	 * Used only to open the image-text screen; onCreate and the evaluation case declare their own
	 * local Intent.
	 */
	private Intent intent;

	/**
	 * Holds the launch extra at first and the server's goods_id after a successful load; collect,
	 * evaluation, rating and web detail read it.
	 */
	String goods_id;
	/**
	 * Sent as "id" to the goods request, "proid" to the share request and "c_uid" to the collect
	 * request.
	 */
	String product_id; // 商品属性ID

	GoodsDetail goodsDetail;
	/**
	 * Overlay made by createAnimLayout on each add-to-cart tap.
	 */
	private ViewGroup anim_mask_layout;// 动画层
	BadgeView badgeView;

	/**
	 * Fresh image view per tap, moved by setAnim.
	 */
	private RoundImageView ball;// 加入购物车动画的图片

	private String id;// 商品ID

	private String shop_id;

	/**
	 * Null until the rating summary returns; it is passed as-is to the evaluation screen.
	 */
	private String dianping_score;

	/**
	 * Both prices are overwritten by priceText for the selected spec and copied into local cart
	 * rows.
	 */
	private String mkt_price;
	private String price;

	/**
	 * URL of the first carousel image, set while loadPic builds the pages.
	 */
	private String imagePath = null;

	SQLiteUtils sqlUtils;

	SQLiteCartData cartData;

	private Share mShare;

	/**
	 * Set in priceText only when both prices are non-empty, so it can be null at share time or
	 * when opening evaluations.
	 */
	private String goodsName;

	/**
	 * launch writes and onCreate reads these keys; both sides must use the same constants.
	 */
	private static final String EXTRA_GOODS_ID = "TREXA_GOODS_ID";
	private static final String EXTRA_PRODUCT_ID = "TREXA_PRODUECT_ID";

	/**
	 * Replaced by the rating summary, e.g. a good rate of "0.956" becomes "95%".
	 */
	private String rate = "0.0%"; // 好评

	/**
	 * The context is cast to Activity, so passing a non-Activity context throws
	 * ClassCastException; requestCode comes back in the caller's onActivityResult.
	 */
	public static void launch(Context context, String goodsId, String product_id, int requestCode) {
		Intent intent = new Intent(context, TakeawayDetailsActiaity.class);
		intent.putExtra(EXTRA_GOODS_ID, goodsId);
		intent.putExtra(EXTRA_PRODUCT_ID, product_id);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("商品详情");
		// The collect icon is handled by onRightText and the share icon by onRightTextTwo.
		super.setRight(R.drawable.collect_white, "");
		super.setRightTwo(R.drawable.icon_share, "");
		// Sections are hidden before any data arrives.
		initViews();
		ViewGroup.LayoutParams params = relative_pic.getLayoutParams();
		/** 1.0为宽高比 */
		params.height = (int) (Constant.SCREEN_WIDTH * 1.0f);
		relative_pic.setLayoutParams(params);

		// The badge and sqlUtils must exist before loadGoodsNum, whose local branch uses both.
		badgeView = new BadgeView(this);
		badgeView.setTargetView(btn_goods_num);
		sqlUtils = new SQLiteUtils(this);

		Intent intent = getIntent();
		goods_id = intent.getStringExtra(EXTRA_GOODS_ID);
		product_id = intent.getStringExtra(EXTRA_PRODUCT_ID);
		// The three requests are independent, and their callbacks can arrive in any order.
		loadData(product_id);
		loadGoodsNum();
		// false only caches the share data; no share sheet opens here.
		loadShareContent(false);
	}

	/**
	 * No method in this class makes these sections or divider lines visible again.
	 */
	private void initViews() {
		ll_appraise.setVisibility(View.GONE);
		ll_imgtext.setVisibility(View.GONE);
		mLinearLayGoodsRecommend.setVisibility(View.GONE);
		mLinearLayProductAddress.setVisibility(View.GONE);

		mViewLine1.setVisibility(View.GONE);
		mViewLine2.setVisibility(View.GONE);
		mViewLine3.setVisibility(View.GONE);
		mViewLine4.setVisibility(View.GONE);
		mViewLine5.setVisibility(View.GONE);
	}

	@Override
	public void onRightTextTwo(View view) {
		super.onRightTextTwo(view);
		// The share data is missing if the eager request in onCreate failed or has not returned;
		// reloading with true opens the sheet once it arrives.
		if (null == mShare) {
			loadShareContent(true);
			return;
		}
		showShare();
	}

	@Override
	public void onRightText(View view) {
		super.onRightText(view);
		// Before the goods request returns, goods_id is still the launch extra.
		if (ADIWebUtils.isNvl(goods_id))
			return;
		addCollect(goods_id);
	}

	// 加载轮播图片
	@SuppressLint("InlinedApi")
	private void loadPic(final List<GoodsDetailImages> images) {
		// Each page is screen-width square, the same size given to relative_pic in onCreate.
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth);// params是ImageView的宽高

		// Cleared first so a second call does not append duplicate pages.
		views.clear();
		for (int i = 0; i < images.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance()
					.displayImage(Urls.BASE_URL + "edian_resources" + images.get(i).getPath(), imageView,
							ImageLoaderConfig.initAdDisplayOptions(true));
			views.add(imageView);
			// Only the first image's URL is kept.
			if (i == 0) {
				imagePath = Urls.BASE_URL + "edian_resources" + images.get(i).getPath();
			}
		}
		view_adapter = new ViewPagerAdapter(views); // 初始化图片资源
		ll_pic.setAdapter(view_adapter);
		ll_pic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// Shows the 1-based current page over the total, e.g. the third of five pages reads
			// "3/5".
			@Override
			public void onPageSelected(int position) {
				// 设置图片滚动指示器,当前第几页
				text_image_number
						.setText(ll_pic.getCurrentItem() + 1 + "/" + images.size());
			}
		});
	}

	// 切换商品属性
	private void productsItem() {
		// Every product's flag is cleared before the tapped one is set, so exactly one chip is
		// highlighted; then priceText refreshes the name and prices for that spec.
		ll_products.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int i = 0; i < goodsDetail.getProducts().size(); i++) {
					goodsDetail.getProducts().get(i).setClick(false);
				}
				goodsDetail.getProducts().get(position).setClick(true);
				adapter.notifyDataSetChanged();
				selectedIndex = position;
				priceText(selectedIndex);
			}
		});
	}

	// 根据商品属性切换价格和商品信息
	private void priceText(int index) {
		// The price fields are overwritten even when the texts below are not updated.
		price = goodsDetail.getProducts().get(index).getPrice();
		mkt_price = goodsDetail.getProducts().get(index).getMkt_price();
		String pdt_spec = goodsDetail.getProducts().get(index).getPdt_spec();
		String unit = goodsDetail.getProducts().get(index).getUnit();
		// The name and prices are redrawn only when both prices are non-empty, e.g. name "X", spec
		// "500g", unit "份" gives "X 500g/份"; otherwise the previous spec's texts stay on screen.
		if (!ADIWebUtils.isNvl(price) && !ADIWebUtils.isNvl(mkt_price)) {
			text_name.setText(goodsDetail.getDatas().getName() + " " + pdt_spec + "/" + unit);
			goodsName = goodsDetail.getDatas().getName();
			text_now_price.setText("￥" + price);
			// 市场价 添加中划线
			text_price.setText(" 市场价 ￥" + mkt_price + " ");
			// setFlags replaces all paint flags with strike-through plus anti-alias.
			text_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
	}

	@OnClick({R.id.ll_appraise, R.id.ll_imgtext, R.id.btn_minus, R.id.btn_add,
			R.id.btn_add_cart, R.id.iv_Look_cart })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_appraise:// 评价
			// The rate and score may still be defaults or null if the rating summary has not
			// returned yet.
			if (goodsDetail == null)
				return;
			Intent intent = new Intent(this, EvaluateGoodsActivity.class); // 进入到商品评价界面
			intent.putExtra("goodsId", goods_id);
			intent.putExtra("rate", rate);
			intent.putExtra("goodsName", goodsName);
			intent.putExtra("dianping_score", dianping_score);
			startActivity(intent);
			break;
		case R.id.ll_imgtext:// 图文详情
			this.intent = new Intent(this, ImageTextDetailActivity.class);
			this.intent.putExtra("goodsId", goods_id);
			startActivity(this.intent);
			break;
		case R.id.btn_minus:// 数量减少
			// Floor of 1: "3" becomes "2", "1" stays. The text must parse as an int.
			if (Integer.parseInt(edit_count.getText().toString().trim()) > 1) {
				edit_count.setText(Integer.parseInt(edit_count.getText().toString()
						.trim()) - 1 + "");
			}
			break;
		case R.id.btn_add:// 数量增加
			// Cap of 20: below 20 it adds one, at 20 it shows a toast, and above 20 nothing
			// happens.
			if (Integer.parseInt(edit_count.getText().toString().trim()) < 20) {
				edit_count.setText(Integer.parseInt(edit_count.getText().toString()
						.trim()) + 1 + "");
			} else if (Integer.parseInt(edit_count.getText().toString().trim()) == 20) {
				ADIWebUtils.showToast(this, "最多只能购买20件商品");
			}
			break;
		case R.id.btn_add_cart: 	// 加入购物车
			// Only a user with both id and token gets past here; everyone else is sent to login.
			if (!ADIWebUtils.isNvl(Constant.USER_ID)
					&& !ADIWebUtils.isNvl(Constant.TOKEN)) { // 已登录
				// Window coordinates of roundImage become the animation's start point.
				int[] start_location = new int[2];
				roundImage.getLocationInWindow(start_location);
				ball = new RoundImageView(this);
				ball.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// 90×90 px LinearLayout params are required, because addViewToAnimLayout casts to
				// that type.
				ball.setLayoutParams(new LinearLayout.LayoutParams(90, 90));
				ImageView firstImage = null;
				// Falls back to the default drawable when the carousel has no pages.
				if (views.size() > 0) {
					firstImage = (ImageView) views.get(0);
				}
				if (firstImage != null) {
					ball.setImageDrawable(firstImage.getDrawable());
				} else {
					ball.setImageResource(R.drawable.default_img);
				}
				// The cart request is made only when the detail has loaded and selectedIndex is
				// inside the products list.
				if (null != goodsDetail && null != goodsDetail.getProducts() && goodsDetail.getProducts().size() > selectedIndex) {
					if (!ADIWebUtils.isNvl(goods_id)) {
						addCart(
								goods_id,
								goodsDetail.getProducts().get(selectedIndex).getProduct_id(),
								edit_count.getText().toString().trim());
					}
				}
				// The animation plays even when the guard above skipped addCart.
				setAnim(ball, start_location);
			} else {
				LoginActivity.launch(this);
			}
			break;
		case R.id.iv_Look_cart: // 跳转购物车,发广播通知主界面跳转到购物车
			// Posts the event, then closes this screen.
			BusProvider.getInstance().post(new ShopCardDataEvent(true));
			this.finish();
			break;
		}
	}

	// 商品评价统计
	private void loadDianPingSum() {
		// Called only after a successful goods load, with the server's goods_id.
		RequestParams params = new RequestParams();
		params.put("goods_id", goods_id);
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/dianping/searchDianPingSumByGoodsid?",
				params, HttpUtil.ReturnType.OBJECT, DianPingSum.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						if (null != object) {
							DianPingSum dianPingSums = (DianPingSum) object;
							text_appraise_num.setText("用户评价(" + dianPingSums.getAllCount() + ")");
							dianping_score = dianPingSums.getScore();
							if (!ADIWebUtils.isNvl(dianPingSums.getGoodRate())) {
								// The fraction is scaled and truncated, e.g. "0.956" becomes 95
								// and the label "95% ".
								text_good.setText((int) (Float.parseFloat(dianPingSums.getGoodRate()) * 100)
										+ "% ");
								rate = (int) (Float.parseFloat(dianPingSums.getGoodRate()) * 100) + "%";
							}
						}
					}
				});
	}

	/**
	 * The loading dialog opened here is closed first in the callback. Any exception in handling,
	 * including a null response (the cast yields null, then getError throws), finishes the
	 * activity.
	 */
	private void loadData(String product_id) {
		RequestParams params = new RequestParams();
		params.put("id", product_id);
		params.put("cityid", Constant.CITY_ID);
		ADIWebUtils.showDialog(TakeawayDetailsActiaity.this, "加载中……");
		HttpUtil.sendRequest(TakeawayDetailsActiaity.this, Urls.BASE_URL + "webmvc/api/goods/getGoodsById?",
				params, HttpUtil.ReturnType.ALL, GoodsDetail.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();

						try {
							goodsDetail = (GoodsDetail) object;
							// Only the "0000" error value fills the screen; any other value shows
							// the server's information text.
							if ("0000".equals(goodsDetail.getError())) {
								text_sell_num.setText("已售：" + goodsDetail.getDatas().getSold());
								if (!ADIWebUtils.isNvl(goodsDetail.getDatas().getGoods_id())) {
									// Replaced before loadDianPingSum and picDetail, so both
									// requests use the server's id.
									goods_id = goodsDetail.getDatas().getGoods_id();
									loadDianPingSum();
									picDetail();
								}
								// The adapter is set even for a null or empty products list;
								// preselection happens only when the list has items.
								adapter = new ProductsAdapter(TakeawayDetailsActiaity.this,
										goodsDetail.getProducts());
								ll_products.setAdapter(adapter);
								productsItem();
								if (null != goodsDetail.getProducts()
										&& goodsDetail.getProducts().size() > 0) {
									goodsDetail.getProducts().get(0).setClick(true);
									selectedIndex = 0;
									priceText(0);
								}
								adapter.notifyDataSetChanged();
								text_origin.setText(goodsDetail.getDatas().getProducing_area());// 产地
								text_predict.setText(Constant.CITY_NAME
										+ " 现赶20:00前完成的订单 预计" + goodsDetail.getDatas().getComing()
										+ "分钟后送达");
								shop_id = goodsDetail.getDatas().getShop_id();
								"1".equals(goodsDetail.getDatas().getIs_ziying());
								id = goodsDetail.getDatas().getId();
								// 商品详情 轮播图片
								if (null != goodsDetail.getImages()) {
									if (goodsDetail.getImages().size() > 0) {
										text_image_number.setVisibility(View.VISIBLE);
										text_image_number.setText("1/"
												+ goodsDetail.getImages().size());
										loadPic(goodsDetail.getImages());
									} else {
										text_image_number.setText("");
										text_image_number.setVisibility(View.GONE);
									}
								} else {
									text_image_number.setText("");
									text_image_number.setVisibility(View.GONE);
								}

								// A store value of "0" swaps the cart button for the not-available
								// label. A null store throws here and reaches the catch, which
								// finishes the screen.
								if (goodsDetail.getDatas().getStore().equals("0")) {
									btn_not_add_cart.setVisibility(View.VISIBLE);
									btn_add_cart.setVisibility(View.GONE);
								} else {
									btn_not_add_cart.setVisibility(View.GONE);
									btn_add_cart.setVisibility(View.VISIBLE);
								}
							} else {
								ADIWebUtils.showToast(TakeawayDetailsActiaity.this,
										goodsDetail.getInformation());
							}
						} catch (Exception e) {
							e.printStackTrace();
							finish();
						}
					}
				});
	}


	// 跳转到店铺
	@OnClick(R.id.img_go_shop)
	public void goShopClick(View view) {
		// isEdit "1", "2" or "3" picks the shop screen to open; any other value does nothing.
		if (null == goodsDetail || null == goodsDetail.getDatas())
			return;
		String isEdit = goodsDetail.getDatas().getIsEdit();
		String shopId = goodsDetail.getDatas().getShop_id();

		if ("1".equals(isEdit)) {
			TakeawayGoodsActivityNew.launch(TakeawayDetailsActiaity.this, shopId);
		} else if ("2".equals(isEdit)) {
			HomeShopDetailActivity.launch(this, shopId);
		} else if ("3".equals(isEdit)) {
			StoreDetailActivity.launch(this, shopId);
		}
	}

	/**
	 * With no user id or token, it writes a row to SQLite, refreshes the badge from the local
	 * total and posts TakeGoodsEvent. Otherwise it posts to the server with the button disabled
	 * until the reply arrives. count must parse as an int for the event.
	 */
	private void addCart(final String goods_id, final String product_id, final String count) {
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			cartData = new SQLiteCartData();
			cartData.setShop_id(goodsDetail.getDatas().getShop_id());
			cartData.setShop_name(goodsDetail.getDatas().getShop_name());
			cartData.setGoods_id(goods_id);
			cartData.setProduct_id(product_id);
			cartData.setGoods_name(goodsDetail.getDatas().getName());
			cartData.setGoods_image(goodsDetail.getDatas().getImage());
			cartData.setPrice(price);
			cartData.setMkt_price(mkt_price);
			cartData.setCity_id(Constant.CITY_ID);
			cartData.setCount(count);
			sqlUtils.insertData(cartData);
			// The badge shows the local quantity total for the current city.
			badgeView.setBadgeCount(sqlUtils.findGoodsAllCount(Constant.CITY_ID));
			// 发事件 传值，购物条件
			BusProvider.getInstance().post(
					new TakeGoodsEvent(goods_id, product_id, Integer.parseInt(count)));
			return;
		}
		RequestParams params = new RequestParams();
		params.put("goods_id", goods_id);
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("product_id", product_id);
		params.put("count", count);
		btn_add_cart.setEnabled(false);
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/car/addCar?", params,
				HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						btn_add_cart.setEnabled(true);
						// Only the text "true", in any case, counts as success. On success the
						// badge is refetched and the same event is posted.
						if (Boolean.parseBoolean(object.toString())) {
							// 更新角标并通知主界面
							loadGoodsNum();
							BusProvider.getInstance().post(
									new TakeGoodsEvent(goods_id, product_id, Integer
											.parseInt(count)));
						} else {
							// The network toast appears only when isNet is set; otherwise a
							// failure is silent.
							if (isNet) {
								ADIWebUtils.showToast(TakeawayDetailsActiaity.this,
										getResources().getString(R.string.network_anomaly));
							}
						}
					}
				});
	}

	/**
	 * Params are built first, but a guest never sends them: the guest sees a hint dialog whose
	 * login action opens LoginActivity. Logged-in users get a progress dialog, and the reply's
	 * information text is toasted.
	 */
	private void addCollect(String goods_id) {
		RequestParams params = new RequestParams();
		params.put("c_uid", product_id);
		params.put("c_userid", Constant.USER_ID);
		params.put("c_type", 2);
		params.put("token", Constant.TOKEN);
		params.put("c_act", "c_good");
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			final HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(TakeawayDetailsActiaity.this,
							LoginActivity.class));
				}
			});
			return;
		}
		ADIWebUtils.showDialog(this, "收藏中...");
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/log/insertT_log?", params,
				HttpUtil.ReturnType.ALL, Collect.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						if (null != object) {
							Collect collect = (Collect) object;
							ADIWebUtils.showToast(TakeawayDetailsActiaity.this,
									collect.getInformation());
						} else {
							if (isNet) {
								ADIWebUtils.showToast(TakeawayDetailsActiaity.this,
										getString(R.string.network_anomaly));
							}
						}
					}
				});
	}

	// 商品详情
	@SuppressLint("SetJavaScriptEnabled")
	private void picDetail() {
		// JavaScript is enabled before loading the page for the current goods_id.
		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.loadUrl(Urls.BASE_URL + "webmvc/goodDetail/goods.jsp?goodsid="
				+ goods_id);
	}

	/**
	 * 创建动画层
	 */
	@SuppressLint("InlinedApi")
	private ViewGroup createAnimLayout() {
		// Adds a full-size transparent LinearLayout to the decor view, so each call stacks one
		// more layer over the whole window.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Places the view by setting its left and top margins to the given coordinates; the view must
	 * already carry LinearLayout.LayoutParams.
	 */
	private View addViewToAnimLayout(final ViewGroup parent, final View view,
			int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * The ball joins the overlay at roundImage's position, then moves by the offset to
	 * iv_Look_cart. It is visible while moving and GONE at the end.
	 */
	private void setAnim(final View v, int[] start_location) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);
		final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
		int[] end_location = new int[2];
		iv_Look_cart.getLocationInWindow(end_location);

		// Offsets are relative to the start, e.g. start (100,800) and end (40,1700) give endX -60
		// and endY 900.
		int endX = 0 - start_location[0] + end_location[0];
		int endY = end_location[1] - start_location[1];

		// Horizontal motion is linear and vertical motion accelerates, so the ball follows a
		// falling curve rather than a straight line.
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimation = new TranslateAnimation(
				start_location[0], end_location[0], start_location[1], end_location[1]);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setRepeatCount(0);// 动画重复执行的次数
		translateAnimation.setFillAfter(true);

		RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setRepeatCount(0);
		rotateAnimation.setRepeatMode(Animation.REVERSE);

		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setRepeatCount(0);
		scaleAnimation.setRepeatMode(Animation.REVERSE);

		// false keeps each child's own interpolator. The set holds only the two axis translations,
		// and its 1000 ms duration is applied to both.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(1000);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
			}

			// 动画的重复
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Guests get the local SQLite total for the city. Otherwise the server count is requested, and
	 * a response that does not parse as an int leaves the badge unchanged.
	 */
	public void loadGoodsNum() {
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			badgeView.setBadgeCount(sqlUtils.findGoodsAllCount(Constant.CITY_ID));
			return;
		}

		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("city_id", Constant.CITY_ID);
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/car/getMyCarCount?", params,
				HttpUtil.ReturnType.OBJECT, GoodsNum.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						if (null != object) {
							try {
								GoodsNum goodsNum = (GoodsNum) object;
								badgeView.setBadgeCount(Integer.parseInt(goodsNum.getCounts()));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * true shows a progress dialog and opens the share sheet once data arrives; false only stores
	 * mShare. The dialog is closed on every reply.
	 */
	private void loadShareContent(final boolean isClickShare) {
		if (isClickShare) {
			ADIWebUtils.showDialog(this, "");
		}
		RequestParams params = new RequestParams();
		params.put("proid", product_id);
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/goods/shareProductInfo?",
				params, HttpUtil.ReturnType.OBJECT, Share.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						if (null != object) {
							try {
								mShare = (Share) object;

								if (isClickShare) {
									showShare();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * The title is overwritten with goodsName, which may be null. Callers reach this only after
	 * mShare is non-null.
	 */
	private void showShare() {
		mShare.setTitle(goodsName);
		ShareUtils.showShare(this, mShare);
	}
}
