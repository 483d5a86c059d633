/*
 * Shows one product's detail page and lets the user pick a spec and quantity, add it to the cart,
 * favourite it, share it or open its shop. onCreate takes product_id from a deep-link query
 * parameter or from intent extras, then loadData fetches the product. Its callback stores
 * goodsDetail and goods_id and only then starts the rating summary, the web detail, the spec list
 * and the recommendations, since these need goods_id or the response's type. Picking a spec
 * updates selectedIndex, price and mkt_price, which addCart later reads. Login state is read from
 * Constant.USER_ID and Constant.TOKEN: guests use a local SQLite cart, and logged-in users use the
 * server cart.
 */
package com.sytaro.supermarket;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.sytaro.bean.GoodsTuijian;
import com.sytaro.bean.SQLiteCartData;
import com.sytaro.bean.Share;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.image.ImageLoaderConfig;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.Collect;
import com.sytaro.sqlite.SQLiteUtils;
import com.sytaro.takeaway.TakeawayGoodsActivityNew;
import com.sytaro.type.HomeShopDetailActivity;
import com.sytaro.type.StoreDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.HttpUtil.ReturnType;
import com.sytaro.utils.ShareUtils;
import com.sytaro.utils.ToastUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HintLoginDialog.ClickListener;
import com.sytaro.views.HorizontialListView;
import com.sytaro.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 * 
 */
@ContentView(R.layout.activity_goods_detail)
public class GoodsDetailActivity extends BaseActivity {

	// 轮播图
	@ViewInject(R.id.ll_pic)
	ViewPager ll_pic;

	// 图片总数
	@ViewInject(R.id.text_image_number)
	TextView text_image_number;

	// 商品名称
	@ViewInject(R.id.text_name)
	TextView text_name;

	// 用户评价
	@ViewInject(R.id.text_appraise_num)
	TextView text_appraise_num;

	// 好评率
	@ViewInject(R.id.text_good)
	TextView text_good;

	// 已售
	@ViewInject(R.id.text_sell_num)
	TextView text_sell_num;

	// 现价
	@ViewInject(R.id.text_now_price)
	TextView text_now_price;

	// 原价
	@ViewInject(R.id.text_price)
	TextView text_price;

	// 原产地
	@ViewInject(R.id.text_origin)
	TextView text_origin;

	// 预计
	@ViewInject(R.id.text_predict)
	TextView text_predict;

	// 用户评价
	@ViewInject(R.id.ll_appraise)
	LinearLayout ll_appraise;

	// 图文详情
	@ViewInject(R.id.ll_imgtext)
	LinearLayout ll_imgtext;

	// 图文详情
	@ViewInject(R.id.webView1)
	WebView webView1;

	/**
	 * Raises the quantity in edit_count, up to a cap of 20.
	 */
	@ViewInject(R.id.btn_add)
	Button btn_add;

	@ViewInject(R.id.btn_minus)
	Button btn_minus;

	/**
	 * Holds the chosen quantity as plain digits; the plus, minus and add-to-cart handlers parse it
	 * with Integer.parseInt.
	 */
	@ViewInject(R.id.edit_count)
	TextView edit_count;

	/**
	 * Its position in the window is where the add-to-cart ball animation starts.
	 */
	@ViewInject(R.id.roundImage)
	RoundImageView roundImage;

	/**
	 * The cart icon; it is both the target of the ball animation and the button that closes this
	 * page to show the cart.
	 */
	@ViewInject(R.id.iv_Look_cart)
	ImageView iv_Look_cart;

	@ViewInject(R.id.ll_image_anim)
	LinearLayout ll_image_anim;

	/**
	 * Overlay created by createAnimLayout on each add-to-cart tap to hold the flying ball.
	 */
	private ViewGroup anim_mask_layout;

	/**
	 * Thumbnail made on each add-to-cart tap from the first carousel image, then animated toward
	 * the cart icon.
	 */
	private RoundImageView ball;

	@ViewInject(R.id.btn_add_cart)
	Button btn_add_cart;

	// 横向Scroll -- 推荐商品
	@ViewInject(R.id.listView)
	HorizontialListView listView;

	// 横向Scroll -- 商品规格
	@ViewInject(R.id.ll_products)
	HorizontialListView ll_products;

	// 轮播图容器
	@ViewInject(R.id.relative_pic)
	RelativeLayout relative_pic;

	// 购物车数量
	@ViewInject(R.id.btn_goods_num)
	Button btn_goods_num;

	/**
	 * Carousel image views built by loadPic; onClick reuses element 0's drawable for the ball.
	 */
	List<View> views = new ArrayList<View>();

	// 购物车数量角标
	BadgeView badgeView;

	// 数据库
	SQLiteUtils sqlUtils;

	/**
	 * Shown in place of btn_add_cart when the product's store value is "0".
	 */
	@ViewInject(R.id.btn_not_add_cart)
	TextView btn_not_add_cart;

	// 数据库对象
	SQLiteCartData cartData;

	/**
	 * Carousel adapter, recreated each time loadPic runs.
	 */
	private ViewPagerAdapter view_adapter;
	/**
	 * Spec-list adapter, created in loadData and refreshed when a spec is picked.
	 */
	private ProductsAdapter adapter;

	// 商品对象
	GoodsDetail goodsDetail;

	//商品的ID
	String goods_id;
	
	/**
	 * The id sent to every product, collect and share request; it changes when a recommended item
	 * is tapped.
	 */
	String product_id;

	// 选中返回的索引
	private int selectedIndex;

	// 传递到EvaluateGoodsActivity，分享时作为标题
	private String goodsName;

	/**
	 * Market price of the chosen spec, set by priceText and copied into guest cart rows.
	 */
	private String mkt_price;

	/**
	 * Current price of the chosen spec, set by priceText and copied into guest cart rows.
	 */
	private String price;

	// 传递到EvaluateGoodsActivity
	private String dianping_score;

	// 商品数据的id
	private String id;

	// 进入商店的shop_id
	@ViewInject(R.id.img_go_shop)
	ImageView mImgGoShop;
	/**
	 * Shop id from the last loaded product.
	 */
	private String shop_id;

	// 是否一元购
	boolean isOneShoping = false;

	// 商品详情   防空
	@ViewInject(R.id.sv_goods_detail)
	ScrollView mScrollGoodsDetail;
	/**
	 * Shown and hidden together with mScrollGoodsDetail by hasGoodsDetail.
	 */
	@ViewInject(R.id.txt_goods_detail_msg)
	TextView mTxtGoodsDetailMsg;

	/**
	 * Good-rating text passed to EvaluateGoodsActivity; it stays "0.0%" until loadDianPingSum gets
	 * a non-empty rate.
	 */
	private String rate ="0.0%";
	
	/**
	 * Full URL of the first carousel image, set in loadPic.
	 */
	private String imagePath;
	
	/**
	 * Share payload from loadShareContent; it is null until that request succeeds and is reset
	 * when another product is loaded.
	 */
	private Share mShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Calls the base class first so the injected views exist before the title bar and layout
		// are set up below.
		super.onCreate(savedInstanceState);
		super.setTitle("商品详情");
		super.setRight(R.drawable.collect_white, "");
		setRightTwo(R.drawable.icon_share, "");
		android.view.ViewGroup.LayoutParams params = relative_pic
				.getLayoutParams();
		// Makes the carousel square: its height equals the screen width.
		params.height = (int) (Constant.SCREEN_WIDTH * 1.0f);
		relative_pic.setLayoutParams(params);
		badgeView = new BadgeView(this);

		// The badge shows the cart count on btn_goods_num and is updated by loadGoodsNum and
		// addCart.
		badgeView.setTargetView(btn_goods_num);

		sqlUtils = new SQLiteUtils(this);

		Intent intent = getIntent();
		// A launch with a data URI reads only "proid", so goods_id stays null until loadData's
		// response supplies it.
		Uri data = intent.getData();
		if (data != null) {
			product_id = data.getQueryParameter("proid");
			if (!TextUtils.isEmpty(goods_id)) {
			}
		} else {
			goods_id = intent.getStringExtra("goodsId");
			product_id = intent.getStringExtra("product_id");
			// Only the extras path can turn on one-yuan mode, which locks the quantity at its
			// starting value.
			isOneShoping = intent.getBooleanExtra("isOneShoping", false);
		}
		// Without a product id nothing can be requested, so the page closes after a toast.
		if (product_id == null) {
			ToastUtil.showToast("商品信息缺失");
			finish();
		} else {
			loadData(product_id);// 网络加载数据
			loadGoodsNum(); // 加载购物车数量
			// Prefetches the share payload silently so a later share tap can open the share sheet
			// at once.
			loadShareContent(false);
		}
	}

	@Override
	public void onRightTextTwo(View v) {
		super.onRightTextTwo(v);
		if (goodsDetail == null || goodsDetail.getDatas() == null) {
			return;
		}
		if (!("1".equals(goodsDetail.getDatas().getIs_ziying()))) {
			Intent intent = new Intent(GoodsDetailActivity.this,ShopsDetailActivity.class);
			intent.putExtra("shop_id", goodsDetail.getDatas().getShop_id());
			startActivity(intent);
		}else{
			if(mShare == null){
				loadShareContent(true);
			}else{
				showShare();
			}
		}
	}
	
	// 进入商店
	@OnClick(R.id.img_go_shop)
	public void goShopClick(View v) {
		if (goodsDetail == null || goodsDetail.getDatas() == null) {
			return;
		}
		String isEdit = goodsDetail.getDatas().getIsEdit();
		String shopId = goodsDetail.getDatas().getShop_id();
		if (isEdit.equals("1")) {
			TakeawayGoodsActivityNew.launch(GoodsDetailActivity.this,shopId);
		} else if (isEdit.equals("2") ) {
			HomeShopDetailActivity.launch(GoodsDetailActivity.this,shopId);
		} else if (isEdit.equals("3")) {
			StoreDetailActivity.launch(GoodsDetailActivity.this,shopId);
		}
	}

	// 是否有商品、防空
	private void hasGoodsDetail(boolean hava) {
		if (hava) {
			mScrollGoodsDetail.setVisibility(View.VISIBLE);
			mTxtGoodsDetailMsg.setVisibility(View.VISIBLE);
		} else {
			mScrollGoodsDetail.setVisibility(View.GONE);
			mTxtGoodsDetailMsg.setVisibility(View.GONE);
		}
	}

	// 收藏
	@Override
	public void onRightText(View v) {
		super.onRightText(v);
		if (!ADIWebUtils.isNvl(product_id)) {
			addCollect(product_id);
		}
	}

	@SuppressLint("InlinedApi")
	private void loadPic(final List<GoodsDetailImages> list) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		LinearLayout.LayoutParams continerLayout = new LayoutParams(
				screenWidth, screenWidth);
		views.clear();
		for (int i = 0; i < list.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(continerLayout);
			iv.setScaleType(ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(
					Urls.BASE_URL + "edian_resources" + list.get(i).getPath(), iv,
					ImageLoaderConfig.initAdDisplayOptions(true));
			views.add(iv);

			if (i == 0) {
				imagePath = Urls.BASE_URL + "edian_resources" + list.get(i).getPath();
			}
		}
		view_adapter = new ViewPagerAdapter(views);
		ll_pic.setAdapter(view_adapter);
		ll_pic.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Counter is 1-based: the third page of 5 shows "3/5". list.size() is the list
				// captured when this listener was set.
				text_image_number.setText((ll_pic.getCurrentItem() + 1) + "/"
						+ list.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	// 选择那种规格
	private void productsItem() {
		// Called after each load; setting the listener again replaces the earlier one, so only one
		// handler is active.
		ll_products.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Keeps exactly one spec marked as clicked: all flags are cleared before the
				// tapped one is set, so the adapter highlights one item.
				for (int i = 0; i < goodsDetail.getProducts().size(); i++) {
					goodsDetail.getProducts().get(i).setClick(false);
				}
				goodsDetail.getProducts().get(position).setClick(true);
				adapter.notifyDataSetChanged();
				// selectedIndex decides which spec's product_id addCart sends.
				selectedIndex = position;
				priceText(selectedIndex);
			}
		});
	}

	//价钱的控制
	private void priceText(int index) {
		// price and mkt_price are stored before the empty check, so a spec without prices still
		// changes these fields while the labels keep the previous spec's text.
		price = goodsDetail.getProducts().get(index).getPrice();
		mkt_price = goodsDetail.getProducts().get(index).getMkt_price();
		String pdt_spec = goodsDetail.getProducts().get(index).getPdt_spec();
		String unit = goodsDetail.getProducts().get(index).getUnit();
		if (ADIWebUtils.isNvl(price) || ADIWebUtils.isNvl(mkt_price)) {
			return;
		}

		// Title reads "name spec/unit", for example name "Apple", spec "500g", unit "bag" gives
		// "Apple 500g/bag".
		text_name.setText(goodsDetail.getDatas().getName() + " " + pdt_spec
				+ "/" + unit);

		goodsName = goodsDetail.getDatas().getName();
		text_now_price.setText("￥" + price);

		// 原价添加删除线
		text_price.setText(" 市场价 " + "￥" + mkt_price + " ");
		// Replaces the paint flags with strike-through plus anti-aliasing, so the market price
		// shows crossed out.
		text_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}

	//加载同类推荐商品
	private void loadGoodsDetailList(String type) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("cityid", Constant.CITY_ID);

		HttpUtil.sendRequest(this,
				Urls.BASE_URL + "webmvc/api/goods/tuijianGoods?", params,
				ReturnType.ARRAY, GoodsTuijian.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object result, boolean isNet) {
						// Closes the shared loading dialog, which loadData opened and which may
						// still be showing.
						ADIWebUtils.closeDialog();
						if (result != null) {
							final List<GoodsTuijian> list = (List<GoodsTuijian>) result;
							listView.setAdapter(new CommonAdapter<GoodsTuijian>(
									GoodsDetailActivity.this, list,
									R.layout.item_super_recommend) {

								@Override
								public void conver(ViewHolder holder,
										final GoodsTuijian item, View view) {

									holder.setImageLoad(R.id.iv_pic,
											Urls.BASE_URL + "edian_resources" + item.getImage());
									holder.setText(R.id.tv_name, item.getName());
									holder.setText(R.id.tv_price, "￥"
											+ item.getPrice());

									view.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											// Resets the product ids and clears mShare so the next
											// share request is for the new product. loadData's
											// callback later replaces goods_id again from the
											// response.
											loadData(item.getProduct_id());
											goods_id = item.getGoods_id();
											product_id = item.getProduct_id();
											mShare = null;
										}
									});
								}
							});
						}
					}
				});
	}

	//各种跳转事件
	@OnClick({ R.id.ll_appraise, R.id.ll_imgtext, R.id.btn_minus,
			R.id.btn_add, R.id.btn_add_cart, R.id.iv_Look_cart })
	private void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		// Needs goodsDetail, because the rating, name and score it passes come from the loaded
		// product.
		case R.id.ll_appraise:// 用户评价
			if (goodsDetail != null) {
				intent = new Intent(GoodsDetailActivity.this,EvaluateGoodsActivity.class);
				intent.putExtra("goodsId", goods_id);
				intent.putExtra("rate", rate);
				intent.putExtra("goodsName", goodsName);
				intent.putExtra("dianping_score", dianping_score);
				startActivity(intent);
			}
			break;

		case R.id.ll_imgtext:// 图文详情
			intent = new Intent(GoodsDetailActivity.this,
					ImageTextDetailActivity.class);
			intent.putExtra("goodsId", goods_id);
			startActivity(intent);
			break;

		case R.id.btn_minus:// 商品减法
			// One-yuan goods keep their quantity fixed, so minus and plus are refused with a
			// toast.
			if (isOneShoping) {
				ToastUtil.showToast("一元购商品只能购买一件");
				return;
			}
			// Floor of 1: the value drops only while it is above 1, so 1 stays 1.
			if (Integer.parseInt(edit_count.getText().toString()
					.trim()) > 1) {
				edit_count.setText((Integer.parseInt(edit_count.getText()
						.toString().trim())) - 1 + "");
			}
			break;

		case R.id.btn_add:// 商品加法
			if (isOneShoping) {
				ToastUtil.showToast("一元购商品只能购买一件");
				return;
			}
			// Ceiling of 20: for 19 the count becomes 20, and a tap at 20 only shows the limit
			// toast.
			if (Integer.parseInt(edit_count.getText().toString()
					.trim()) < 20) {// 限制20之内
				edit_count.setText((Integer.parseInt(edit_count.getText()
						.toString().trim())) + 1 + "");
			} else {
				if (Integer.parseInt(edit_count.getText().toString()
						.trim()) == 20) {
					ADIWebUtils.showToast(GoodsDetailActivity.this, "最多只能购买20件商品");
				}
			}
			break;

		case R.id.btn_add_cart:// 加入购物车
			// Guests are sent to log in, so from here on addCart always takes its server branch.
			if (ADIWebUtils.isNvl(Constant.USER_ID)
					|| ADIWebUtils.isNvl(Constant.TOKEN)) {// 游客
				LoginActivity.launch(this);
				return;
			}
			int[] startLocation = new int[2];
			// Start point of the ball in window coordinates; setAnim measures the cart icon the
			// same way.
			roundImage.getLocationInWindow(startLocation);
			ball = new RoundImageView(this);
			ball.setScaleType(ScaleType.CENTER_CROP);
			ball.setLayoutParams(new LinearLayout.LayoutParams(90, 90));

			ImageView iv = null;
			if (views.size() > 0) {
				iv = (ImageView) views.get(0);
			}

			if (iv != null) {
				// Reuses the first carousel drawable, or the default image if no carousel was
				// built.
				ball.setImageDrawable(iv.getDrawable());
			} else {
				ball.setImageResource(R.drawable.default_img);
			}

			// Adds to the cart only when the data is loaded and selectedIndex fits in the product
			// list. The animation below still runs if these checks fail.
			if (goodsDetail != null && !(ADIWebUtils.isNvl(goods_id)) && goodsDetail.getProducts() != null
					&& goodsDetail.getProducts().size() > selectedIndex) {
				addCart(goods_id, goodsDetail.getProducts().get(selectedIndex)
						.getProduct_id(), edit_count.getText().toString()
						.trim());
			}
			setAnim(ball, startLocation);
			break;

		case R.id.iv_Look_cart:// 查看购物车
			// Posts a bus event asking the cart view to show, then closes this page.
			BusProvider.getInstance().post(new ShopCardDataEvent(true));
			
			finish();
			break;

		default:
			break;
		}
	}

	//评论率
	private void loadDianPingSum() {
		RequestParams params = new RequestParams();
		params.put("goods_id", goods_id);
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/dianping/searchDianPingSumByGoodsid?", params,
				ReturnType.OBJECT, DianPingSum.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object result, boolean isNet) {
						if (result != null) {
							DianPingSum dianPingSums = (DianPingSum) result;
							text_appraise_num.setText("用户评价("
									+ dianPingSums.getAllCount() + ")");

							// 得分
							dianping_score = dianPingSums.getScore();
							if (!(ADIWebUtils.isNvl(dianPingSums.getGoodRate()))) {
								text_good.setText((int) (Float
										.parseFloat(dianPingSums.getGoodRate()) * 100)
										+ "% ");
								
								rate = (int) (Float
										.parseFloat(dianPingSums.getGoodRate()) * 100)
										+ "%";
							}

						}
					}
				});

	}

	//商品详情的数据
	private void loadData(String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("cityid", Constant.CITY_ID);
		ADIWebUtils.showDialog(this, "加载中……");
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/goods/getGoodsById?", params,
				ReturnType.ALL, GoodsDetail.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object result, boolean isNet) {
						ADIWebUtils.closeDialog();
						try {
							goodsDetail = (GoodsDetail) result;
							// Only error code "0000" counts as success; any other code shows the
							// server's message and leaves the page as it was.
							if ("0000".equals(goodsDetail.getError())) {
								
								boolean hasGiven = goodsDetail.getIsShow().equals("1");
								hasGoodsDetail(hasGiven);// 防空

								text_sell_num.setText("已售："
										+ goodsDetail.getDatas().getSold());

								// goods_id from the response replaces the one from the intent, and
								// both follow-up requests use it, so they run only after this
								// assignment.
								if (!ADIWebUtils.isNvl(goodsDetail.getDatas()
										.getGoods_id())) {
									goods_id = goodsDetail.getDatas()
											.getGoods_id();
									loadDianPingSum();// 用户评价
									picDetail();// 图文详情
								}
								adapter = new ProductsAdapter(
										GoodsDetailActivity.this,
										goodsDetail.getProducts());

								ll_products.setAdapter(adapter);
								productsItem();
								// Defaults to the first spec so prices, selectedIndex and the cart
								// target are set before any tap.
								if (goodsDetail.getProducts() != null
										&& goodsDetail.getProducts().size() > 0) {
									goodsDetail.getProducts().get(0)
											.setClick(true);
									selectedIndex = 0;// 默认选择第一个规格
									priceText(0);
								}

								adapter.notifyDataSetChanged();
								text_origin.setText(goodsDetail.getDatas()
										.getProducing_area());// 原产地

								text_predict.setText(Constant.CITY_NAME
										+ " 现货20:00前完成的订单 预计"
										+ goodsDetail.getDatas().getComing()
										+ "分钟后送达");

								//进入商店的shop_id
								shop_id = goodsDetail.getDatas().getShop_id();
								String is_ziying = goodsDetail.getDatas().getIs_ziying();
								if ("1".equals(is_ziying)) {// 如果是自营
								}
								GoodsDetailActivity.this.id = goodsDetail.getDatas().getId();
								// 加载同类推荐商品
								loadGoodsDetailList(goodsDetail.getDatas()
										.getType());

								// A missing or empty image list hides the counter and keeps the
								// previous carousel; otherwise the counter starts at "1/n".
								if (goodsDetail.getImages() != null) {
									if (goodsDetail.getImages().size() > 0) {
										// 图片总数大于0:显示轮播图
										text_image_number.setVisibility(View.VISIBLE);
										text_image_number.setText("1/"
												+ goodsDetail.getImages()
														.size());
										loadPic(goodsDetail.getImages());
									} else {// 图片总数为0：隐藏图片计数
										text_image_number.setText("");
										text_image_number.setVisibility(View.GONE);
									}
								} else {// 集合为空
									text_image_number.setText("");
									text_image_number.setVisibility(View.GONE);
								}
								// 判定商品是否可以加购物车
								if (goodsDetail.getDatas().getStore()
										.equals("0")) {
									btn_not_add_cart.setVisibility(View.VISIBLE);
									btn_add_cart.setVisibility(View.GONE);
								} else {
									btn_not_add_cart.setVisibility(View.GONE);
									btn_add_cart.setVisibility(View.VISIBLE);
								}
								// 可进入商店
								String isEdit = goodsDetail.getDatas()
										.getIsEdit();
								// The shop icon shows only for the isEdit values that goShopClick
								// can route.
								if (isEdit.equals("1") || isEdit.equals("2") || isEdit.equals("3")) {
									mImgGoShop.setVisibility(View.VISIBLE);
								} else {
									mImgGoShop.setVisibility(View.GONE);
								}

							} else {
								ADIWebUtils.showToast(GoodsDetailActivity.this,
										goodsDetail.getInformation());
							}
						} catch (Exception e) {
							e.printStackTrace();
							finish();
						}
					}
				});
	}

	//加入购物车
	private void addCart(String goods_id, String product_id, String count) {
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {// 游客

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
			badgeView.setBadgeCount(sqlUtils.findGoodsAllCount(Constant.CITY_ID));
			return;
		}
		RequestParams params = new RequestParams();
		params.put("goods_id", goods_id);
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("product_id", product_id);
		params.put("count", count);
		
		// Disabled while the request is pending so repeated taps cannot send duplicate adds; the
		// callback enables it again.
		btn_add_cart.setEnabled(false);
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/car/addCar?", params,
				ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object result, boolean isNet) {
						ADIWebUtils.closeDialog();
						btn_add_cart.setEnabled(true);
						// Result is parsed as a boolean string. A false result with isNet true
						// shows the network-anomaly toast, and otherwise nothing is shown.
						if (Boolean.parseBoolean(result.toString())) {
							loadGoodsNum();
						} else {
							if (isNet) {
								ADIWebUtils.showToast(
										GoodsDetailActivity.this,
										getResources().getString(
												R.string.network_anomaly));
							}
						}
					}
				});
	}

	//收藏商品
	private void addCollect(String productId) {
		RequestParams params = new RequestParams();
		params.put("c_uid", product_id);
		params.put("c_userid", Constant.USER_ID);
		params.put("c_type", 2);
		params.put("token", Constant.TOKEN);
		params.put("c_act", "c_good");
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {// 游客
			HintLoginDialog hintLoginDialog = new HintLoginDialog(this);
			hintLoginDialog.show();
			hintLoginDialog.setClickListener(new ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(GoodsDetailActivity.this,LoginActivity.class));
				}
			});
			return;
		}
		ADIWebUtils.showDialog(this, "收藏中...");
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/log/insertT_log?", params, ReturnType.ALL,
				Collect.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object result, boolean isNet) {

						ADIWebUtils.closeDialog();
						if (result != null) {
							Collect collect = (Collect) result;
							ADIWebUtils.showToast(GoodsDetailActivity.this,
									collect.getInformation());
						} else {
							if (isNet) {
								ADIWebUtils.showToast(GoodsDetailActivity.this,
										getString(R.string.network_anomaly));
							}
						}
					}
				});
	}

	//图文详情
	@SuppressLint("SetJavaScriptEnabled")
	private void picDetail() {
		// Shows the server's HTML detail for goods_id in the embedded WebView with JavaScript
		// enabled.
		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.loadUrl(Urls.BASE_URL + "webmvc/goodDetail/goods.jsp?goodsid="
				+ goods_id);
	}

	/**
	 * 创建动画层
	 * 
	 * @return
	 */
	@SuppressLint("InlinedApi")
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	//将动画添加到动画层
	private View addViewToAnimLayout(final ViewGroup parent, final View view,
			int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Flies the ball from its start point to the cart icon over 1000 ms and hides it when the
	 * animation ends.
	 */
	private void setAnim(final View v, int[] start_location) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);
		final View view = addViewToAnimLayout(anim_mask_layout, v,
				start_location);
		int[] end_location = new int[2];
		iv_Look_cart.getLocationInWindow(end_location);

		// Offsets are relative to the start point. For example, a start of (100, 800) and a cart
		// at (40, 1700) give endX = -60 and endY = 900.
		int endX = end_location[0] - start_location[0];
		int endY = end_location[1] - start_location[1];

		TranslateAnimation translateAnimation_X = new TranslateAnimation(0,
				endX, 0, 0);
		translateAnimation_X.setInterpolator(new LinearInterpolator());
		translateAnimation_X.setRepeatCount(0);
		translateAnimation_X.setFillAfter(true);

		TranslateAnimation translateAnimation_Y = new TranslateAnimation(0, 0,
				0, endY);
		translateAnimation_Y.setInterpolator(new AccelerateInterpolator());
		translateAnimation_Y.setRepeatCount(0);
		translateAnimation_X.setFillAfter(true);

		TranslateAnimation translateAnimation = new TranslateAnimation(
				start_location[0], end_location[0], start_location[1],
				end_location[1]);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setRepeatCount(0);
		translateAnimation.setFillAfter(true);

		RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setRepeatCount(0);
		rotateAnimation.setRepeatMode(Animation.REVERSE);

		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.2f, 1.0f,
				0.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setRepeatCount(0);
		scaleAnimation.setRepeatMode(Animation.REVERSE);

		// With shared interpolation turned off, the linear X move and the accelerating Y move
		// combine into a curved, falling path.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);

		set.addAnimation(translateAnimation_Y);
		set.addAnimation(translateAnimation_X);

		set.setDuration(1000);
		view.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 加载购物车数量
	 */
	public void loadGoodsNum() {
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {// 游客
			badgeView.setBadgeCount(sqlUtils.findGoodsAllCount(Constant.CITY_ID));
			return;
		}
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("city_id", Constant.CITY_ID);

		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/car/getMyCarCount?", params,
				ReturnType.OBJECT, GoodsNum.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object result, boolean isNet) {
						if (result != null) {
							try {
								GoodsNum goodsNum = (GoodsNum) result;
								badgeView.setBadgeCount(Integer
										.parseInt(goodsNum.getCounts()));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// 分享
	private void loadShareContent(final boolean isClickShare) {
		if (isClickShare) {
			ADIWebUtils.showDialog(this, "");
		}
		RequestParams params = new RequestParams();
		params.put("proid", product_id);
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/goods/shareProductInfo?",
				params, ReturnType.OBJECT, Share.class,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object result, boolean isNet) {
						ADIWebUtils.closeDialog();
						if (result != null) {
							try {
								mShare = (Share) result;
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
	 * Needs mShare to be non-null; the title is the goods name stored by priceText.
	 */
	private void showShare() {
		mShare.setTitle(goodsName);
		ShareUtils.showShare(this, mShare);
	}
	
	/**
	 * Starts this page through the extras path of onCreate. isOneShoping is not passed, so it
	 * defaults to false.
	 */
	public static void launch(Context context, String goodsId, String productId) {
		Intent intent = new Intent(context, GoodsDetailActivity.class);
		intent.putExtra("goodsId", goodsId);
		intent.putExtra("product_id", productId);
		context.startActivity(intent);
	}
}
