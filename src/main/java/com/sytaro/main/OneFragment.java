/*
 * Builds the home screen as a pull-to-refresh page made of independent sections: a rotating ad
 * banner with dot indicators, a paged grid of category menus, a value-deal block with four
 * pictures and a scrolling notice, a hot-items list that can load more pages, a time-limited sale
 * strip with a live countdown, and recommended goods handled by HomeGoodsRemHelper. Every section
 * reads the city from Constant.CITY_ID, which comes from saved preferences, from a location
 * lookup, or from the address picker. Once a city is known, setRefreshing is relied on to fire
 * onPullDownToRefresh, the only caller of loadAllData, which sends each section's request; each
 * result callback then rebuilds its own views. Two Timers drive the banner rotation and the
 * countdown, and both are cancelled in onDestroy.
 */
package com.sytaro.main;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView2;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.adapter.ViewPagerAdapter;
import com.sytaro.address.AddressActivity;
import com.sytaro.bean.ActivityGoodsType;
import com.sytaro.bean.Address;
import com.sytaro.bean.Advertising;
import com.sytaro.bean.HomePage;
import com.sytaro.bean.MenuType;
import com.sytaro.bean.Unitary;
import com.sytaro.city.CityCouponsActivity;
import com.sytaro.common.Constant;
import com.sytaro.image.ImageLoaderConfig;
import com.sytaro.integralmall.IntegralMallActivity;
import com.sytaro.login.LoginActivity;
import com.sytaro.privilege.PrivilegeActivity;
import com.sytaro.recharge.RechargeGiftActivity;
import com.sytaro.search.SearchActivity;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.supermarket.SuperMarketActivity;
import com.sytaro.takeaway.TakeawayShopActivity;
import com.sytaro.type.EducationActivity;
import com.sytaro.type.FlowerCakeActivity;
import com.sytaro.setting.HtmlActivity;
import com.sytaro.type.LifemakingActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.DensityUtil;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.HttpUtil.HttpResult;
import com.sytaro.utils.LocationChangeListener;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.SpUtils;
import com.sytaro.utils.ToastUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HintLoginDialog.ClickListener;
import com.sytaro.views.HorizontialListView;
import com.sytaro.views.ListViewForScrollView;
import com.sytaro.views.VerticalScrollView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click handler for its fixed header views and as the pull listener for both
 * directions of the refresh scroll view; pull-down reloads every section, pull-up appends one page
 * of hot items.
 */
public class OneFragment extends Fragment implements OnClickListener, OnRefreshListener2 {

	private ImageView[] points_one_img;//ViewPager点父容器所有圆点的数组
	private int currentPoint = 0;//当前页
	ViewPager viewPager_two;//第二个ViewPager控件
	ViewPagerAdapter pagerAdapter;//第一个ViewPager的适配器
	/**
	 * Index of the next banner page the rotation timer will show; onPageSelected also sets it, so
	 * a manual swipe makes the rotation continue from the page the user left.
	 */
	int index = 0;//表示第一个ViewPger
	/**
	 * Number of menu-grid pages from the last loadData result; onPageSelected uses it as the
	 * modulus when picking which dot to highlight.
	 */
	int pageNum;//第二个ViewPger的页数
	LinearLayout viewPager_one_ll;//存放第一个ViewPager点，父容器
	ViewPager viewPager_one;//第一个ViewPager
	RelativeLayout rl_viewPager_one;//第一个ViewPager的父容器，RelativeLayout
	private List<View> views_one_list = new ArrayList<View>();//存放第一个ViewPager的页面

	LinearLayout viewPager_option_ll;//第二个ViewPager点的父容器
	LinearLayout ll_recharge_gift, ll_integral_mall, ll_privilege, ll_town_privilege, ll_xianshi, ll_chaozhi, ll_xianshi_text;
	private TextView tv_hour, tv_minute, tv_second, mTxtDay, text_status, text_start_end;
	TextView text_address, tv_search, text_renqi, text_chaozhi;
	private Timer timer;
	ListViewForScrollView listView, mlvGoodsRemm;
	ImageView iv_pic_two, iv_pic_three, iv_pic_four, iv_pic_one;
	HorizontialListView listView_h;
	/**
	 * Backing list of the hot-items adapter: a refresh replaces it with the response list, and a
	 * load-more appends to it in place so the existing adapter sees the new rows.
	 */
	List<ActivityGoodsType> list = new ArrayList<ActivityGoodsType>();
	/**
	 * 推荐商品 相关
	 */
	private HomeGoodsRemHelper mGoodsRemHelper;
	
	
	/**
	 * Created by Goods_adpter on each refresh; load-more only calls notifyDataSetChanged on it, so
	 * a load-more that runs before any refresh has built it would reach a null adapter.
	 */
	CommonAdapter<ActivityGoodsType> adapter;
	/**
	 * Countdown timer for the time-limited sale; a new one is created by each countDown call, and
	 * loadTime cancels the old one before starting another.
	 */
	Timer daoJitimer;
	/**
	 * Defaults used until a saved, located or picked city replaces them.
	 */
	String cityId = "1", cityName = "全国";
	/**
	 * Next hot-items page number for load-more; a refresh resets it to 2 because the refresh
	 * itself fetched page 1.
	 */
	int page = 1;
	private LocationManager locationManager;
	private double latitude;
	private double longitude;
	/**
	 * code and name are filled in when the menu grid binds an item whose view is "View3", and are
	 * then passed to the takeaway screen from both the menu and the banner; address holds the last
	 * located address string.
	 */
	private String address,name,code;
	/**
	 * Value-deal goods from the last loadActivity result; the four picture clicks read positions 0
	 * to 3 of it.
	 */
	List<ActivityGoodsType> activityGoodsTypes;
	private PullToRefreshScrollView2 scrollView;
	/**
	 * Optional callback told when a location lookup has produced a city.
	 */
	LocationFinish locationFinish;
	/**
	 * 倒计时布局
	 */
	private LinearLayout ll_count_down;
	private LinearLayout mRootLayout;
	private VerticalScrollView mVerticalScrollView;
	private ImageView mImgNotice;
	private LinearLayout mLayoutActive;
	/**
	 * Set in onAttach and copied into mContext in onCreateView; the timers cast mContext back to
	 * Activity to reach runOnUiThread.
	 */
	private Activity mActivity;
	private Context mContext;
	private View view;
	
	/**
	 * Runs before onCreateView, so mActivity is set by the time onCreateView copies it into
	 * mContext.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		
	}
	
	/**
	 * Lets the host be told when the city changes, either from the address picker or from a
	 * location lookup.
	 */
	public void setLocationChangeListener(LocationChangeListener locationChangeListener) {
		this.locationChangeListener = locationChangeListener;
	}

	/**
	 * Steps run in a fixed order: views are bound first because every later step uses them, and
	 * the recommended-goods helper is created before getCityInfo because a refresh started there
	 * calls loadAllData, which uses the helper.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = mActivity;
		findByIdAndOnclick(inflater, container);
		scrollView.setMode(Mode.BOTH);
		scrollView.setOnRefreshListener(this);
		initView();
		mGoodsRemHelper = new HomeGoodsRemHelper(mContext, mlvGoodsRemm);
		getCityInfo();
		return view;
	}
	
	/**
	 * Chooses the city source: with no saved city id it shows the locating text and starts a
	 * location lookup, whose result later triggers the refresh; otherwise it restores the saved id
	 * and name into Constant and the local fields and refreshes right away.
	 */
	private void getCityInfo() {
		
		String city_id = SpUtils.getCityId();
		
		if (TextUtils.isEmpty(city_id)) {
			text_address.setText("定位中");
			location();
		} else {
			
			String city_name = SpUtils.getCityNema();
			
			Constant.CITY_ID = city_id;
			Constant.CITY_NAME = city_name;
			cityId = city_id;
			cityName = city_name;
			text_address.setText(cityName);
			// Starting a refresh here is what loads every section for the saved city.
			scrollView.setRefreshing();
		}
		
	}

	/**
	 * Inflates the page layout into the view field and binds each child view; the header entries
	 * and the four value-deal pictures get this fragment as their click listener, and the other
	 * sections set their own listeners when their data arrives.
	 */
	private void findByIdAndOnclick(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.fragment_home_page_one, container, false);
		mVerticalScrollView = (VerticalScrollView) view.findViewById(R.id.txtVerticalScroll);
		mImgNotice = (ImageView) view.findViewById(R.id.img_notice);
		mLayoutActive = (LinearLayout) view.findViewById(R.id.layout_active);
		scrollView = (PullToRefreshScrollView2) view.findViewById(R.id.scrollView);
		
		mRootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
		
		text_address = (TextView) view.findViewById(R.id.text_address);
		tv_search = (TextView) view.findViewById(R.id.tv_search);
		text_renqi = (TextView) view.findViewById(R.id.text_renqi);
		text_chaozhi = (TextView) view.findViewById(R.id.text_chaozhi);
		viewPager_one = (ViewPager) view.findViewById(R.id.viewPager_one);
		rl_viewPager_one = (RelativeLayout) view.findViewById(R.id.rl_viewPager_one);
		viewPager_one_ll = (LinearLayout) view.findViewById(R.id.viewPager_one_ll);
		viewPager_two = (ViewPager) view.findViewById(R.id.viewPager_option);
		viewPager_option_ll = (LinearLayout) view.findViewById(R.id.viewPager_option_ll);
		ll_privilege = (LinearLayout) view.findViewById(R.id.ll_privilege);
		ll_recharge_gift = (LinearLayout) view.findViewById(R.id.ll_recharge_gift);
		ll_integral_mall = (LinearLayout) view.findViewById(R.id.ll_integral_mall);
		ll_town_privilege = (LinearLayout) view.findViewById(R.id.ll_town_privilege);
		ll_xianshi_text = (LinearLayout) view.findViewById(R.id.ll_xianshi_text);
		ll_xianshi = (LinearLayout) view.findViewById(R.id.ll_xianshi);
		ll_chaozhi = (LinearLayout) view.findViewById(R.id.ll_chaozhi);
		ll_count_down = (LinearLayout) view.findViewById(R.id.ll_count_down);
		listView = (ListViewForScrollView) view.findViewById(R.id.listView);
		mlvGoodsRemm = (ListViewForScrollView) view.findViewById(R.id.listView_goods_rem);
		listView_h = (HorizontialListView) view.findViewById(R.id.listView_h);
		// The time-limited strip is sized from the screen width, for example 1080 * 7 / 24 = 315
		// pixels high, the same height given to each item picture in loadTime.
		listView_h.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Constant.SCREEN_WIDTH*7/24));
		iv_pic_one = (ImageView) view.findViewById(R.id.iv_pic_one);
		iv_pic_two = (ImageView) view.findViewById(R.id.iv_pic_two);
		iv_pic_three = (ImageView) view.findViewById(R.id.iv_pic_three);
		iv_pic_four = (ImageView) view.findViewById(R.id.iv_pic_four);

		mTxtDay = (TextView) view.findViewById(R.id.txt_day);
		tv_hour = (TextView) view.findViewById(R.id.tv_hour);
		tv_minute = (TextView) view.findViewById(R.id.tv_minute);
		tv_second = (TextView) view.findViewById(R.id.tv_second);
		text_status = (TextView) view.findViewById(R.id.text_status);
		text_start_end = (TextView) view.findViewById(R.id.text_start_end);

		text_address.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		ll_integral_mall.setOnClickListener(this);
		ll_privilege.setOnClickListener(this);
		ll_recharge_gift.setOnClickListener(this);
		ll_town_privilege.setOnClickListener(this);
		iv_pic_one.setOnClickListener(this);
		iv_pic_two.setOnClickListener(this);
		iv_pic_three.setOnClickListener(this);
		iv_pic_four.setOnClickListener(this);
	}

	/**
	 * 设置控件的宽、高
	 */
	private void initView() {
		ViewGroup.LayoutParams params = viewPager_one.getLayoutParams();
		params.height = (int) (Constant.SCREEN_WIDTH * 0.375);
		viewPager_one.setLayoutParams(params);
		viewPager_one.setFocusable(true);
		viewPager_one.setFocusableInTouchMode(true);
		viewPager_one.requestFocus();
		viewPager_one.requestFocusFromTouch();
	}

	/**
	 * Registers the callback that getCityId calls after a location lookup succeeds.
	 */
	public void setLocationFinish(LocationFinish locationFinish) {
		this.locationFinish = locationFinish;
	}

	/**
	 * 点击事件
	 * 
	 */
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.text_address:
			// Stopping a running location lookup keeps its callback from later calling getCityId
			// and overwriting the city picked on the address screen.
			if (locationManager != null) {
				locationManager.stopLocationClient();
			}
			intent = new Intent(mContext, AddressActivity.class);
			// Request code 1 is the only one onActivityResult handles; the picked city comes back
			// in its extras.
			startActivityForResult(intent, 1);
			break;
		case R.id.tv_search:
			startActivity(new Intent(mContext, SearchActivity.class));
			break;
		case R.id.ll_privilege:
			PrivilegeActivity.launch(mContext);
			break;
		case R.id.ll_town_privilege:
			CityCouponsActivity.launch(mContext);
			break;
		case R.id.ll_recharge_gift: // 充值送
			// The recharge screen opens only when both a user id and a token are set; otherwise a
			// dialog offers to open the login screen instead.
			if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
				startActivity(new Intent(mContext, RechargeGiftActivity.class));
			} else {
				HintLoginDialog dialog = new HintLoginDialog(mContext);
				dialog.show();
				dialog.setClickListener(new ClickListener() {

					@Override
					public void doLogin() {
						startActivity(new Intent(mContext, LoginActivity.class));
					}
				});
			}
			break;
		case R.id.ll_integral_mall: // 积分商城
			startActivity(new Intent(mContext, IntegralMallActivity.class));
			break;
		// Picture one maps to list position 0, two to 1 and so on; with only two deals loaded,
		// taps on pictures three and four do nothing.
		case R.id.iv_pic_one:
			if (activityGoodsTypes != null && activityGoodsTypes.size() >= 1) {
				Intent intent_spec = new Intent(mContext, GoodsDetailActivity.class);
				intent_spec.putExtra("goodsId", activityGoodsTypes.get(0).getGoods_id());
				intent_spec.putExtra("product_id", activityGoodsTypes.get(0).getProduct_id());
				startActivity(intent_spec);
			}
			break;
		case R.id.iv_pic_two:
			if (activityGoodsTypes != null && activityGoodsTypes.size() >= 2) {
				Intent intent_spec = new Intent(mContext, GoodsDetailActivity.class);
				intent_spec.putExtra("goodsId", activityGoodsTypes.get(1).getGoods_id());
				intent_spec.putExtra("product_id", activityGoodsTypes.get(1).getProduct_id());
				startActivity(intent_spec);
			}
			break;
		case R.id.iv_pic_three:
			if (activityGoodsTypes != null && activityGoodsTypes.size() >= 3) {
				Intent intent_spec = new Intent(mContext, GoodsDetailActivity.class);
				intent_spec.putExtra("goodsId", activityGoodsTypes.get(2).getGoods_id());
				intent_spec.putExtra("product_id", activityGoodsTypes.get(2).getProduct_id());
				startActivity(intent_spec);
			}
			break;
		case R.id.iv_pic_four:
			if (activityGoodsTypes != null && activityGoodsTypes.size() >= 4) {
				Intent intent_spec = new Intent(mContext, GoodsDetailActivity.class);
				intent_spec.putExtra("goodsId", activityGoodsTypes.get(3).getGoods_id());
				intent_spec.putExtra("product_id", activityGoodsTypes.get(3).getProduct_id());
				startActivity(intent_spec);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 第一个ViewPager数据
	 */
	private void loadNews() {
		RequestParams paramsNews = new RequestParams();
		paramsNews.put("ctype", "app");
		paramsNews.put("city_id", Constant.CITY_ID);
		HttpUtil.sendRequest(mContext, Urls.BASE_URL + "webmvc/api/news/findNewsAd?", paramsNews, HttpUtil.ReturnType.ARRAY, Advertising.class, new HttpUtil.HttpResult() {

					@SuppressLint("InlinedApi")
					@Override
					public void onResult(Object objNews, boolean isNet) {
					if (objNews != null) {
							final List<Advertising> newsAds = (List<Advertising>) objNews;						
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

							// Old pages and dots are cleared first so a repeat refresh does not
							// stack a second set onto the first.
							viewPager_one_ll.removeAllViews();
							views_one_list.clear();
							if (newsAds != null && newsAds.size() != 0) {
								rl_viewPager_one.setVisibility(View.VISIBLE);
								LinearLayout.LayoutParams vpLlParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								vpLlParams.rightMargin = 3;
								vpLlParams.leftMargin = 3;
								vpLlParams.bottomMargin = 5;
								views_one_list.clear();
								viewPager_one_ll.removeAllViews();//先移除所有圆点
								// Pages and dots are added in the same order, so dot i always
								// stands for page i.
								for (final Advertising ad : newsAds) {
									ImageView imageView = new ImageView(mContext);
									Log.w("image", Urls.BASE_URL + "edian_resources" + ad.getPicname());
									ImageLoader.getInstance().displayImage(Urls.BASE_URL + "edian_resources" + ad.getPicname(), imageView,
											ImageLoaderConfig.initDisplayOptions(true));
									imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
									imageView.setLayoutParams(params);
									views_one_list.add(imageView);
									//动态设置ViewPager每一个圆点
									ImageView view = new ImageView(mContext);
									view.setLayoutParams(vpLlParams);
									view.setPadding(10, 0, 0, 0);
									viewPager_one_ll.addView(view); //动态的为每一个图片创建一个圆点（布局添加）
									// 添加点击事件
									imageView.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											// Checks run in a fixed order: type "1" opens takeaway
											// with the code and name taken from the menu grid,
											// type "2" opens privileges, then a non-empty origin
											// opens it as a web page, and only then a goods id
											// plus product id opens goods details; an ad matching
											// none of these does nothing.
											String type = ad.getCtype_b();
											if (type.equals("1")) {// 外卖
												TakeawayShopActivity.launch(mContext, code, name);
											} else if (type.equals("2")) {// 优惠券
												PrivilegeActivity.launch(mContext);
											} else if (!ADIWebUtils.isNvl(ad.getOrigin())) {//H5
												HtmlActivity.launch(mContext, ad.getOrigin());
											} else if (!ADIWebUtils.isNvl(ad.getProduct_id()) && !ADIWebUtils.isNvl(ad.getGoods_id())) {// 商品
												Intent intent = new Intent(mContext, GoodsDetailActivity.class);
												intent.putExtra("goodsId", ad.getGoods_id());
												intent.putExtra("product_id", ad.getProduct_id());
												startActivity(intent);
											}
										}
									});
								}
								//设置ViewPager的第一个点为选中状态
								if (newsAds.size() != 0) {
									// The array is sized to the ad count and filled from the dot
									// children, which the loop above made equal in number; every
									// dot is reset and dot 0 is marked as current.
									points_one_img = new ImageView[newsAds.size()];
									for (int i = 0; i < viewPager_one_ll.getChildCount(); i++) {
										points_one_img[i] = (ImageView) viewPager_one_ll.getChildAt(i);
										points_one_img[i].setBackgroundResource(R.drawable.unfocused);
									}
									currentPoint = 0;
									points_one_img[currentPoint].setBackgroundResource(R.drawable.focused);
								}

								pagerAdapter = new ViewPagerAdapter(views_one_list);
								viewPager_one.setAdapter(pagerAdapter);
								// Highlights the dot for the selected page after resetting all
								// others, and stores the position in index so the rotation
								// continues from there; positions outside the dot range are
								// ignored.
								viewPager_one.setOnPageChangeListener(new OnPageChangeListener() {
									@Override
									public void onPageSelected(int position) {
										if (position < 0 || position >= viewPager_one_ll.getChildCount()) {
											return;
										} else {
											for (int i = 0; i < viewPager_one_ll.getChildCount(); i++) {
												// 获取ImageView对象，添加到控件数组
												points_one_img[i] = (ImageView) viewPager_one_ll.getChildAt(i);
												points_one_img[i].setBackgroundResource(R.drawable.unfocused);
											}
											points_one_img[position].setBackgroundResource(R.drawable.focused);
											index = position;
										}
									}

									@Override
									public void onPageScrolled(int arg0, float arg1, int arg2) {
									}

									@Override
									public void onPageScrollStateChanged(int arg0) {
									}
								});
								// Rotation starts only when there are ads; the empty branch sets
								// no timer.
								setTimer(newsAds);
							} else {
								// With no ads the banner container is hidden, but the pager still
								// gets one placeholder page so it is never left without an
								// adapter.
								rl_viewPager_one.setVisibility(View.GONE);
								ImageView imageView = new ImageView(mContext);
								imageView.setBackgroundResource(R.drawable.guanggao_loading);
								imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
								imageView.setLayoutParams(params);
								views_one_list.add(imageView);
								pagerAdapter = new ViewPagerAdapter(views_one_list);
								viewPager_one.setAdapter(pagerAdapter);
							}
						}
					}
				});
	}

	/**
	 * 第二个ViewPager数据
	 */
	@SuppressLint("NewApi")
	private void loadData() {		
		HttpUtil.sendRequest(mContext, Urls.BASE_URL + "webmvc/api/type/getIndex?", null, HttpUtil.ReturnType.OBJECT, HomePage.class, new HttpResult() {

					@SuppressLint("InlinedApi")
					@Override
					public void onResult(Object result, boolean isNet) {
						if (result != null) {
							viewPager_two.setBackgroundColor(Color.WHITE);
							((ViewGroup)viewPager_two.getParent()).setBackgroundColor(Color.WHITE);
							mLayoutActive.setVisibility(View.VISIBLE);
							HomePage homePage = (HomePage) result;
							List<MenuType> menutype = homePage.getMenutype();
							LinearLayout.LayoutParams viewPagerParams = null;
							viewPager_option_ll.removeAllViews();//先移除所有圆点
							if (menutype != null) {
								// Page count is the item count divided by 8 rounded up: 10 menus
								// give ceil(1.25) = 2 pages, 8 give 1, and 0 give 0 pages and no
								// dots.
								pageNum = (int) Math.ceil(Double.parseDouble("" + menutype.size()) / 8);// 获取ViewPager的第可用页数
								List<View> viewPagerList = null;// 每一页的父容器
								viewPagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.MATCH_PARENT);
								LinearLayout.LayoutParams vpLlParams = new LinearLayout.LayoutParams(25, 25);
								vpLlParams.rightMargin = 2;
								vpLlParams.bottomMargin = 5;
								viewPagerList = new ArrayList<View>();
								for (int i = 0; i < pageNum; i++) {
									GridView gView = new GridView(mContext);// 自定义网格View
									gView.setNumColumns(4);// 设置每一行4列
									gView.setLayoutParams(viewPagerParams);// 让其自适应
									DensityUtil.dip2px(mActivity, 10);
									gView.setSelector(new ColorDrawable(Color.TRANSPARENT));
									final List<MenuType> list = new ArrayList<MenuType>();
									try {
										// Page i takes items i*8 to i*8+7; with 10 menus page 1
										// gets items 8 and 9 only, because indexes past the list
										// end are skipped.
										for (int j = i * 8; j < (i + 1) * 8; j++) {
											if (j < menutype.size()) {
												list.add(menutype.get(j)); // 每一页最多8个数据
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									gView.setAdapter(new CommonAdapter<MenuType>(mContext, list, R.layout.item_menu_type) {
										@Override
										public void conver(ViewHolder vh, final MenuType m, final View v) {
											vh.setImageLoad(R.id.image_type, Urls.BASE_URL + "edian_resources" + m.getCAlias());
											vh.setText(R.id.text_type, m.getCName());
											// Binding a "View3" item records its code and name, so
											// the takeaway entries in the banner and the
											// recommended-goods helper only have them after the
											// grid has bound that item.
											if ("View3".equals(m.getView())) {
												code = m.getCCode();
												name = m.getCName();
												mGoodsRemHelper.setTakeAwayId(code, name);
											}
											v.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View view) {
													// Each view kind opens a different screen; all pass
													// the category code, and all but "View4" also pass
													// its name, while takeaway uses the code and name
													// captured during binding.
													if ("View1".equals(m.getView())) {//超市
														Intent i = new Intent(mContext, SuperMarketActivity.class);
														i.putExtra("cCode", m.getCCode());
														i.putExtra("cName", m.getCName());
														startActivity(i);
													} else if ("View2".equals(m.getView())) {//生活
														Intent i = new Intent(mContext, LifemakingActivity.class);
														i.putExtra("cCode", m.getCCode());
														i.putExtra("cName", m.getCName());
														startActivity(i);
													} else if ("View3".equals(m.getView())) {//外卖
														TakeawayShopActivity.launch(mContext, code, name);
													} else if ("View4".equals(m.getView())) {//花饼
														Intent i = new Intent(mContext, FlowerCakeActivity.class);
														i.putExtra("cCode", m.getCCode());
														startActivity(i);
													} else if ("View5".equals(m.getView())) {//教育
														Intent i = new Intent(mContext, EducationActivity.class);
														i.putExtra("cCode", m.getCCode());
														i.putExtra("cName", m.getCName());
														startActivity(i);
													}
												}
											});
										}
									});
									viewPagerList.add(gView);

									//动态设置ViewPager每一个圆点
									ImageView view = new ImageView(mContext);
									// Each dot's id is its page index, which lets onPageSelected
									// find the previous and new dots with findViewById.
									view.setId(i);
									view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									view.setLayoutParams(vpLlParams);
									view.setPadding(0, 10, 0, 0);
									if (i == 0) {
										view.setImageResource(R.drawable.focused);
									} else {
										view.setImageResource(R.drawable.pink);
									}
									viewPager_option_ll.addView(view); //动态的为每一个图片创建一个圆点（布局添加）
								}
								viewPager_two.setAdapter(new ViewPagerAdapter(viewPagerList));
								viewPager_two.setOnPageChangeListener(new OnPageChangeListener() {
									@Override
									public void onPageSelected(int selIndex) {//选中状态
										// Looks up the dot for the newly selected page and the one
										// stored in preSelImgIndex, swaps their images, and then
										// stores the new index for the next change; with 2 pages,
										// selecting page 1 marks dot 1 and unmarks dot 0.
										int selImgIndex = selIndex % pageNum;
										ImageView preSelImg = (ImageView) viewPager_option_ll.findViewById(preSelImgIndex);
										preSelImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pink));
										ImageView curSelImg = (ImageView) viewPager_option_ll.findViewById(selImgIndex);
										curSelImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.focused));
										preSelImgIndex = selImgIndex;
									}

									@Override
									public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
									}

									@Override
									public void onPageScrollStateChanged(int state) {
									}
								});
							}
						}
					}
				});
	}

	/**
	 * Menu dot currently shown as selected; starts at 0 because loadData draws dot 0 as focused.
	 */
	private int preSelImgIndex = 0;//默认选中的图标
	
	/**
	 * Handles the address picker result: only request code 1 with RESULT_OK and non-null data
	 * changes the city; a cancelled pick leaves everything as it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					cityId = data.getStringExtra("cityId");
					cityName = data.getStringExtra("cityName");
					Constant.CITY_ID = cityId;
					Constant.CITY_NAME = cityName;
					text_address.setText(cityName);
					// The picked city is saved so getCityInfo restores it on the next start
					// instead of locating again.
					SpUtils.saveCity(cityId, cityName);
					// Refreshing reloads every section, since each request reads the Constant
					// values just set.
					scrollView.setRefreshing();
					if (locationChangeListener != null) {
						locationChangeListener.onChange(true);
					}
				}
				break;
			}
		}
	}

	/**
	 * Sends every section's request at once; the pull-to-refresh spinner is only closed by the
	 * hot-items callback, so that response decides when the refresh ends.
	 */
	private void loadAllData() {
		loadData();// 分类菜单
		loadNews();// 广告推广
		loadActivity();// 超值特惠
		hitsFiery(false);// 人气爆款
		loadTime();// 限时抢购
		// 推荐商品
		mGoodsRemHelper.loadGoodsRem();
	}

	/**
	 * 人气爆款
	 * 
	 * @param isAdd
	 */
	private void hitsFiery(final boolean isAdd) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("act_type_id", "act_renqi");
		requestParams.put("cityid", Constant.CITY_ID);
		if (!isAdd) {
			requestParams.put("pageCount", 1);// 第几页
		} else {
			requestParams.put("pageCount", page);// 第几页
		}
		HttpUtil.sendRequest(mContext, Urls.BASE_URL + "webmvc/api/activity/findT_goods_activitysByActTypeId?", requestParams,
				HttpUtil.ReturnType.OBJECT, Unitary.class, new HttpResult() {
					@Override
					public void onResult(Object o, boolean isNet) {
						
						// Page counting: a refresh always sets page to 2, and each non-null
						// load-more result adds one, so after a refresh the first load-more asks
						// for page 2, the next for 3; a null load-more result leaves page
						// unchanged so the same page is retried.
						if (isAdd && o != null) {
							page++;
						} else if (!isAdd) {
							page = 2;
						}
						// Ends the refresh spinner whether or not the request returned data, for
						// pull-down and pull-up alike.
						scrollView.onRefreshComplete();
						if (o != null) {
							try {
								Unitary listGoodsType = (Unitary) o;
								if (isAdd) {
									if (listGoodsType.getT_goods_activitys() != null) {
										for (int i = 0; i < listGoodsType.getT_goods_activitys().size(); i++) {
											list.add(listGoodsType.getT_goods_activitys().get(i));
										}
										adapter.notifyDataSetChanged();
									}
								} else {
									// A refresh swaps in the response list itself; the section is
									// hidden when that list is null.
									list = listGoodsType.getT_goods_activitys();
									if (list != null) {
										text_renqi.setVisibility(View.VISIBLE);
										listView.setVisibility(View.VISIBLE);
									} else {
										text_renqi.setVisibility(View.GONE);
										listView.setVisibility(View.GONE);
									}
									Goods_adpter(list);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							text_renqi.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * 人气爆款
	 * 
	 * @param list
	 */
	private void Goods_adpter(List<ActivityGoodsType> list) {
		adapter = new CommonAdapter<ActivityGoodsType>(mContext, list, R.layout.item_fiery) {
			@Override
			public void conver(ViewHolder vh, final ActivityGoodsType m, View v) {
				Log.w("renqibaokuan", Urls.BASE_URL + "edian_resources" + m.getAct_img());
				ImageView iv = vh.getView(R.id.image);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Row pictures are 3/8 of the screen width high, for example 1080 * 3 / 8 = 405
				// pixels.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constant.SCREEN_WIDTH*3/8);
				iv.setLayoutParams(params);
				vh.setImageLoad(R.id.image, Urls.BASE_URL + "edian_resources" + m.getAct_img());
				
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, GoodsDetailActivity.class);
						intent.putExtra("goodsId", m.getGoods_id());
						intent.putExtra("product_id", m.getProduct_id());
						startActivity(intent);
					}
				});
			}
		};
		listView.setAdapter(adapter);
	}

	/**
	 * 超值特惠
	 */
	private void loadActivity() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("act_type_id", "act_chaozhi");
		requestParams.put("cityid", Constant.CITY_ID);
		requestParams.put("pageCount", "1");
		HttpUtil.sendRequest(mContext, Urls.BASE_URL + "webmvc/api/activity/findT_goods_activitysByActTypeId?", requestParams, HttpUtil.ReturnType.OBJECT,
				Unitary.class, new HttpResult() {

					@Override
					public void onResult(Object o, boolean isNet) {
						if (o != null) {
							try {
								Unitary unitarys = (Unitary) o;
								if (unitarys.getT_goods_activitys() != null) {
									text_chaozhi.setVisibility(View.VISIBLE);
									((ViewGroup)text_chaozhi.getParent()).setVisibility(View.VISIBLE);
									ll_chaozhi.setVisibility(View.VISIBLE);
								} else {
									text_chaozhi.setVisibility(View.GONE);
									ll_chaozhi.setVisibility(View.GONE);
									((ViewGroup)text_chaozhi.getParent()).setVisibility(View.GONE);
								}
								// Stored even when null so the picture clicks in onClick see the
								// same list as the pictures.
								activityGoodsTypes = unitarys.getT_goods_activitys();
								if (activityGoodsTypes != null) {
									if (activityGoodsTypes.size() > 0) {
										setActivity(activityGoodsTypes.get(0));
									}
									// Each case fills pictures from position 0 up to the list
									// size; sizes 0 or above 4 match no case and leave the
									// pictures unchanged.
									switch (activityGoodsTypes.size()) {
									case 1:
										ImageLoader.getInstance().displayImage(
												Urls.BASE_URL + "edian_resources" + activityGoodsTypes.get(0).getAct_img(), iv_pic_one,
												ImageLoaderConfig.initDisplayOptions(true));
										break;
									case 2:
										ImageLoader.getInstance().displayImage(
												Urls.BASE_URL + "edian_resources" + activityGoodsTypes.get(0).getAct_img(), iv_pic_one,
												ImageLoaderConfig.initDisplayOptions(true));
										ImageLoader.getInstance().displayImage(
												Urls.BASE_URL + "edian_resources" + activityGoodsTypes.get(1).getAct_img(), iv_pic_two,
												ImageLoaderConfig.initDisplayOptions(true));
										break;
									case 3:
										ImageLoader.getInstance().displayImage(
												Urls.BASE_URL + "edian_resources" + activityGoodsTypes.get(0).getAct_img(), iv_pic_one,
												ImageLoaderConfig.initDisplayOptions(true));
										ImageLoader.getInstance().displayImage(
												Urls.BASE_URL + "edian_resources" + activityGoodsTypes.get(1).getAct_img(), iv_pic_two,
												ImageLoaderConfig.initDisplayOptions(true));
										ImageLoader.getInstance().displayImage(
												Urls.BASE_URL + "edian_resources" + activityGoodsTypes.get(2).getAct_img(), iv_pic_three,
												ImageLoaderConfig.initDisplayOptions(true));
										break;
									case 4:
										ImageLoader.getInstance().displayImage(
												Urls.BASE_URL + "edian_resources" + activityGoodsTypes.get(0).getAct_img(), iv_pic_one,
												ImageLoaderConfig.initDisplayOptions(true));
										ImageLoader.getInstance().displayImage(
												Urls.BASE_URL + "edian_resources" + activityGoodsTypes.get(1).getAct_img(), iv_pic_two,
												ImageLoaderConfig.initDisplayOptions(true));
										ImageLoader.getInstance().displayImage(
												Urls.BASE_URL + "edian_resources" + activityGoodsTypes.get(2).getAct_img(), iv_pic_three,
												ImageLoaderConfig.initDisplayOptions(true));
										ImageLoader.getInstance().displayImage(
												Urls.BASE_URL + "edian_resources" + activityGoodsTypes.get(3).getAct_img(), iv_pic_four,
												ImageLoaderConfig.initDisplayOptions(true));
										break;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							text_chaozhi.setVisibility(View.GONE);
							ll_chaozhi.setVisibility(View.GONE);
							((ViewGroup)text_chaozhi.getParent()).setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * 超值特惠设置跑马灯
	 */
	private void setActivity(ActivityGoodsType type) {
		final String roll = type.getRoll();
		if (!TextUtils.isEmpty(roll)) {
			((ViewGroup)mVerticalScrollView.getParent()).setVisibility(View.VISIBLE);
			// The roll text is split on "/" into the lines the vertical scroller cycles through,
			// for example "a/b/c" gives three lines.
			String[] infoStr = roll.split("\\/");//数据解析
			mVerticalScrollView.setList(Arrays.asList(infoStr));
			// Stopping before starting makes the notice icon's frame animation restart from its
			// first frame on each refresh.
			AnimationDrawable drawable = (AnimationDrawable) mImgNotice.getBackground();
			if (drawable != null) {
				drawable.stop();
				drawable.start();
			}
		}
	}

	/**
	 * 获取倒计时
	 */
	private void loadTime() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("act_type_id", "act_qianggou");
		requestParams.put("cityid", Constant.CITY_ID);
		requestParams.put("pageCount", "1");
		HttpUtil.sendRequest(mContext, Urls.BASE_URL + "webmvc/api/activity/findT_goods_activitysByActTypeId?", requestParams, HttpUtil.ReturnType.OBJECT,
				Unitary.class, new HttpResult() {
					@Override

					public void onResult(Object o, boolean isNet) {
						if (o != null) {
							try {
								final Unitary unitary = (Unitary) o;
								if (unitary != null) {
									if (unitary.getT_goods_activitys() != null) {
										ll_xianshi_text.setVisibility(View.VISIBLE);
										ll_xianshi.setVisibility(View.VISIBLE);
									} else {
										ll_xianshi_text.setVisibility(View.GONE);
										ll_xianshi.setVisibility(View.GONE);
									}
								} else {
									ll_xianshi_text.setVisibility(View.GONE);
									ll_xianshi.setVisibility(View.GONE);
								}
								// Both values are offsets from now in milliseconds: positive means
								// the time is still ahead, negative means it has passed.
								final long date = ADIWebUtils.Date2Long(unitary.getDate(), "yyyy-MM-dd HH:mm:ss")
										- System.currentTimeMillis();// 开始时间
								final long endDate = ADIWebUtils.Date2Long(unitary.getEnddate(), "yyyy-MM-dd HH:mm:ss")
										- System.currentTimeMillis();// 结束时间
								// Before the start the countdown runs to the start time; an older
								// countdown is cancelled first so only one timer updates the
								// clock.
								if (date > 0) {// 还没开始
									ll_count_down.setVisibility(View.VISIBLE);
									text_start_end.setText("距离开始");
									if (daoJitimer != null) {
										daoJitimer.cancel();
									}
									countDown(unitary.getDate());
								}
								// Cancelling here also stops the countdown from calling loadTime
								// again on every tick once the end time has passed.
								if (endDate < 0) {// 已经结束
									// 停止倒计时，避免每秒重复请求
									if (daoJitimer != null) {
										daoJitimer.cancel();
									}
									ll_count_down.setVisibility(View.GONE);
									text_status.setText("活动已经结束了！");
									ll_xianshi_text.setVisibility(View.GONE);
									ll_xianshi.setVisibility(View.GONE);
								}
								// Between start and end the countdown runs to the end time; an
								// offset of exactly 0 matches neither this branch nor the one
								// before it.
								if (date < 0 && endDate > 0) {
									ll_count_down.setVisibility(View.VISIBLE);
									text_start_end.setText("距离结束");
									if (daoJitimer != null) {
										daoJitimer.cancel();
									}
									countDown(unitary.getEnddate());
								}
								List<ActivityGoodsType> list = unitary.getT_goods_activitys();
								// Each strip item is a quarter of the screen width wide and 7/24
								// of it high, for example 270 by 315 pixels on a 1080 pixel
								// screen.
								listView_h.setAdapter(new CommonAdapter<ActivityGoodsType>(mContext, list, R.layout.item_goods_time) {
									@Override
									public void conver(ViewHolder vh, final ActivityGoodsType goodsType, View v) {
										vh.setImageLoad(R.id.iv_time_pic, Urls.BASE_URL + "edian_resources" + goodsType.getAct_img());
										vh.getView(R.id.iv_time_pic).setLayoutParams(
												new LinearLayout.LayoutParams(Constant.SCREEN_WIDTH / 4, Constant.SCREEN_WIDTH*7/24));
										v.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												try {
													// The sale window is checked again at tap time
													// against the current clock, so goods open only
													// while the sale is running even if the list was
													// loaded earlier; otherwise a toast is shown.
													if ((ADIWebUtils.Date2Long(unitary.getDate(), "yyyy-MM-dd HH:mm:ss") - System
															.currentTimeMillis()) < 0
															&& (ADIWebUtils.Date2Long(unitary.getEnddate(), "yyyy-MM-dd HH:mm:ss") - System
																	.currentTimeMillis()) > 0) {
														Intent intent = new Intent(mContext, GoodsDetailActivity.class);
														intent.putExtra("goodsId", goodsType.getGoods_id());
														intent.putExtra("product_id", goodsType.getProduct_id());
														startActivity(intent);
													} else {
														ToastUtil.showToast("活动还没有开始哦!");
													}
												} catch (ParseException e) {
													e.printStackTrace();
												}
											}
										});
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							ll_xianshi_text.setVisibility(View.GONE);
							ll_xianshi.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * secondsLeft is rewritten on every countdown tick with the seconds left to the target time.
	 */
	long shi, f, fen, miao, s, tian, m, secondsLeft;

	/**
	 * 限时抢购倒计时
	 */
	private void countDown(final String timeData) {
		daoJitimer = new Timer();
		daoJitimer.schedule(new TimerTask() {
			@Override
			public void run() {
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							long dateTime = ADIWebUtils.Date2Long(timeData, "yyyy-MM-dd HH:mm:ss");
							long currentMillis = System.currentTimeMillis();

							// Split of the remaining seconds, for example 90061 seconds gives 1
							// day, 1 hour, 1 minute and 1 second.
							secondsLeft = (dateTime - currentMillis) / 1000;// 秒
							if (secondsLeft > 0) {
								long day = secondsLeft / (3600 * 24);// 天
								long hour = secondsLeft % (3600 * 24) / 3600;// 时
								long minute = secondsLeft % 3600 / 60;// 分
								long second = secondsLeft % 60;// 秒

								if (day > 0) {
									mTxtDay.setText(day + "天");
								}
								// Hours, minutes and seconds are padded to two digits, so 5 shows
								// as "05" and 12 stays "12".
								if ((hour + "").length() == 1) {
									tv_hour.setText("0" + hour);
								} else {
									tv_hour.setText(hour + "");
								}
								if ((minute + "").length() == 1) {
									tv_minute.setText("0" + minute);
								} else {
									tv_minute.setText(minute + "");
								}
								if ((second + "").length() == 1) {
									tv_second.setText("0" + second);
								} else {
									tv_second.setText(second + "");
								}
							} else {
								// At zero this fetches the sale again, and that response cancels
								// this timer and starts the next countdown; until it arrives each
								// tick calls loadTime again.
								loadTime();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}, 0, 1000);// 立即开始，每隔1秒执行一次
	}

	/**
	 * 定位
	 */
	private void location() {
		locationManager = new LocationManager(mContext, new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				address = location.getAddrStr();
				getCityId(address, latitude + "", longitude + "");
				locationManager.stopLocationClient();
			}
		});
		locationManager.getLocation();
	}

	/**
	 * 定位关闭后，获取城市id
	 */
	private void getCityId(String address, final String latitude, final String longitude) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("address", address);
		requestParams.put("latitude", latitude);
		requestParams.put("longitude", longitude);
		HttpUtil.sendRequest(mContext, Urls.BASE_URL + "webmvc/api/member/locationCity?", requestParams, HttpUtil.ReturnType.OBJECT, Address.class,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object obj, boolean isNet) {
						if (obj != null) {
							Address address = (Address) obj;
							// A null response leaves the header showing the locating text and
							// starts no refresh.
							Constant.CITY_ID = address.getId();
							Constant.CITY_NAME = address.getName();
							text_address.setText(address.getName());
							SpUtils.saveCity(Constant.CITY_ID, Constant.CITY_NAME);
							if (locationFinish != null) {
								locationFinish.isFinish(true);
							}
							scrollView.setAutoRefresh(false);
							scrollView.setRefreshing();
							if (locationChangeListener != null) {
								locationChangeListener.onChange(true);
							}
						}
					}
				});
	}

	/**
	 * Callback through which the host learns that a location lookup has produced a city.
	 */
	public interface LocationFinish {
		void isFinish(boolean success);
	}

	/**
	 * 轮播
	 */
	private void setTimer(final List<Advertising> newsAds) {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						viewPager_one.setCurrentItem(index);
						index++;
						if (index >= newsAds.size()) {
							index = 0;
						}
					}
				});
			}
		}, 0, 3000);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * The rotation timer is cancelled before reloading because loadNews starts a new one once ads
	 * arrive; an empty ad list leaves rotation stopped.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (timer != null) {
			timer.cancel();
		}
		loadAllData();
	}

	/**
	 * Pull-up only appends the next hot-items page; the other sections are not reloaded.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		hitsFiery(true);
	}

	/**
	 * Both timers are cancelled so their tasks stop posting view updates to a destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		if (daoJitimer != null) {
			daoJitimer.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * Told that the city changed, after an address pick or a located city has been stored.
	 */
	LocationChangeListener locationChangeListener; 
	
}
