/*
 * Runs the points-mall screen, which shows an auto-rotating ad banner, a pull-to-refresh grid of
 * points goods with checkboxes, and the user's points balance. initView sizes the banner, requests
 * the ads and, when the user is logged in, requests the balance. The goods list is loaded only
 * from the two pull callbacks, through loadGoods. The shared list backs the grid adapter, holds
 * each item's checked state and is read by affirm to build the order request. The activity is on
 * the event bus from onCreate to onDestroy, and a ShopCardDataEvent closes it.
 */
package com.sytaro.integralmall;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.adapter.ViewPagerAdapter;
import com.sytaro.bean.ActivityGoodsType;
import com.sytaro.bean.Advertising;
import com.sytaro.bean.Clearing;
import com.sytaro.bean.Unitary;
import com.sytaro.bean.UserInfo;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.setting.HtmlActivity;
import com.sytaro.login.LoginActivity;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.HttpUtil.ReturnType;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.GridViewForScrollView;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HintLoginDialog.ClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 积分列表
 */
@ContentView(R.layout.activity_integral_mall)
public class IntegralMallActivity extends BaseActivity implements OnRefreshListener2<ScrollView> {
	/**
	 * Shows either the not-logged-in hint set in initView or the balance filled in by loadData.
	 */
	@ViewInject(R.id.text_sumIntegral)
	TextView text_sumIntegral;

	@ViewInject(R.id.gridView)
	GridViewForScrollView gridView;

	// viewpage集合
	private List<View> views_one_list = new ArrayList<View>();

	@ViewInject(R.id.viewPager)
	ViewPager viewPager;
	/**
	 * One dot per ad, rebuilt each time loadNews receives ads; it is indexed by banner page
	 * position.
	 */
	private ImageView[] points_one_img;
	@ViewInject(R.id.points)
	LinearLayout ll_points;

	private int currentPoint;

	@ViewInject(R.id.rl_viewPager)
	RelativeLayout rl_viewPager;

	ViewPagerAdapter pagerAdapter;

	MyAdapter adapter;
	@ViewInject(R.id.mScrollView)
	PullToRefreshScrollView mScrollView;

	/**
	 * The same instance is handed to the adapter, so clearing or appending here and then calling
	 * notifyDataSetChanged redraws the grid; checkbox changes are also written into these items.
	 */
	List<ActivityGoodsType> list;// 商品列表
	/**
	 * Stays null until loadData succeeds; affirm then passes an empty points value.
	 */
	UserInfo userInfo;

	/**
	 * Created in setTimer and cancelled in onStop.
	 */
	private Timer timer;
	/**
	 * The next banner page the timer will show; it wraps to 0 after the last ad.
	 */
	int index = 0;// viewpage图片索引
	private static final String POINT_RULE = Urls.BASE_URL + "webmvc/goodDetail/rules.html";
	@ViewInject(R.id.text_ok)
	TextView text_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The right title text opens the points rules page through onRightText.
		super.setTitle("积分商城");
		super.setRight(0, "积分规则");
		// ShopCardData only receives events while this registration is active; onDestroy undoes
		// it.
		BusProvider.getInstance().register(this);// 注册以接收事件
		initView();
	}

	private void initView() {
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		// The banner height is 0.375 of the screen width, so a 1080 px wide screen gives 405 px.
		params.height = (int) (Constant.SCREEN_WIDTH * 0.375);// 高度
		viewPager.setLayoutParams(params);
		list = new ArrayList<ActivityGoodsType>();
		adapter = new MyAdapter(this, list, R.layout.item_integral_mall);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which appends the next page.
		mScrollView.setMode(Mode.BOTH);
		mScrollView.setOnRefreshListener(this);
		gridView.setAdapter(adapter);
		mScrollView.setRefreshing();
		loadNews();
		// The banner container gets the same width-based height as the pager itself.
		rl_viewPager.setLayoutParams(new LinearLayout.LayoutParams(Constant.SCREEN_WIDTH, (int) (Constant.SCREEN_WIDTH * 0.375)));
		// Being logged in requires both a user id and a token; if either is empty, no balance
		// request is made.
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			text_sumIntegral.setText("当前尚未登录");
		} else {
			loadData();
		}
	}

	@OnClick({ R.id.text_ok })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.text_ok:
			affirm();
			break;
		}
	}

	@Override
	public void onRightText(View view) {
		HtmlActivity.launch(this, "积分规则", POINT_RULE);
	}

	// 初始化viewpage
	private void loadNews() {
		RequestParams params = new RequestParams();
		params.put("ctype", "app");
		params.put("city_id", Constant.CITY_ID);
		// With ReturnType.ARRAY the callback receives a List of Advertising, or null; on null the
		// banner is left untouched.
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/news/findNewsAd?", params, ReturnType.ARRAY, Advertising.class, new HttpUtil.HttpResult() {
			@SuppressLint("InlinedApi")
			@Override
			public void onResult(Object object, boolean isNet) {
				if (object != null) {
					final List<Advertising> ads = (List<Advertising>) object;
					final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					ll_points.removeAllViews();
					views_one_list.clear();
					// With no ads the container is hidden, a single placeholder page is set and
					// the method returns before setTimer, so nothing rotates.
					if (ads == null || ads.size() == 0) {
						rl_viewPager.setVisibility(View.GONE);
						final ImageView imageView = new ImageView(IntegralMallActivity.this);
						imageView.setBackgroundResource(R.drawable.loadimage);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imageView.setLayoutParams(params);
						views_one_list.add(imageView);
						pagerAdapter = new ViewPagerAdapter(views_one_list);
						viewPager.setAdapter(pagerAdapter);
						return;
					} else {
						rl_viewPager.setVisibility(View.VISIBLE);
					}
					// 设置params 的点的间距
					LinearLayout.LayoutParams points_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// These margins are in pixels and space the indicator dots apart.
					points_params.rightMargin = 3;
					points_params.leftMargin = 3;
					points_params.bottomMargin = 5;
					views_one_list.clear();
					ll_points.removeAllViews();
					for (final Advertising ad : ads) {
						// 设置ImageView
						ImageView imageView = new ImageView(IntegralMallActivity.this);
						// Each image URL is BASE_URL followed by "edian_resources" and the ad's
						// picture name.
						ImageLoader.getInstance().displayImage(Urls.BASE_URL + "edian_resources" + ad.getPicname(), imageView);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imageView.setLayoutParams(params);
						views_one_list.add(imageView);
						// 设置底部点的ImageView
						ImageView points_imageView = new ImageView(IntegralMallActivity.this);
						points_imageView.setLayoutParams(points_params);
						points_imageView.setPadding(10, 0, 0, 0);
						ll_points.addView(points_imageView);
						imageView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// A non-empty origin opens it as a web page and takes priority
								// over a product link. If neither origin nor product id is set,
								// the tap does nothing.
								if (!ADIWebUtils.isNvl(ad.getOrigin())) {
									Intent intent = new Intent(IntegralMallActivity.this, HtmlActivity.class);
									intent.putExtra("path", ad.getOrigin());
									startActivity(intent);
								} else if (!ADIWebUtils.isNvl(ad.getProduct_id())) {
									Intent intent = new Intent(IntegralMallActivity.this, GoodsDetailActivity.class);
									intent.putExtra("goodsId", ad.getGoods_id());
									intent.putExtra("product_id", ad.getProduct_id());
									startActivity(intent);
								}
							}
						});
					}
					if (ads.size() != 0) {
						points_one_img = new ImageView[ads.size()];
						// Each child was added as a dot in the loop above, so the child count
						// matches ads.size() and the array is filled completely.
						for (int i = 0; i < ll_points.getChildCount(); i++) {
							points_one_img[i] = (ImageView) ll_points.getChildAt(i);
							points_one_img[i].setBackgroundResource(R.drawable.unfocused);
						}
						currentPoint = 0;
						points_one_img[currentPoint].setBackgroundResource(R.drawable.focused);
					}
					pagerAdapter = new ViewPagerAdapter(views_one_list);
					viewPager.setAdapter(pagerAdapter);
					viewPager.setOnPageChangeListener(new OnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {
							if (position >= 0) {
								// The position is checked against the dot count before the dots
								// array is indexed.
								if (position < ll_points.getChildCount()) {
									for (int i = 0; i < ll_points.getChildCount(); i++) {
										points_one_img[i] = (ImageView) ll_points.getChildAt(i);
										points_one_img[i].setBackgroundResource(R.drawable.unfocused);
									}
									points_one_img[position].setBackgroundResource(R.drawable.focused);
								}
							}
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});
					setTimer(ads);
				}
			}
		});
	}

	// 设置定时器
	private void setTimer(final List<Advertising> ads) {
		timer = new Timer();
		// The first tick runs immediately and later ticks come every 4000 ms, so page 0 shows at
		// once. With three ads, index goes 0, 1, 2 and then back to 0.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so the pager is changed on the UI
				// thread.
				IntegralMallActivity.this.runOnUiThread(new Runnable() { // UI thread
							@Override
							public void run() {
								viewPager.setCurrentItem(index);
								index++;
								if (index >= ads.size()) {
									index = 0;
								}
							}
						});
			}
		}, 0, 4000);
	}

	// 初始化数据
	int page = 1;// 分页码

	private void loadGoods(final boolean isAdd) {
		RequestParams params = new RequestParams();
		params.put("act_type_id", "act_points_mall");
		params.put("cityid", Constant.CITY_ID);
		// Pull-down always asks for page 1, whatever the counter says.
		if (!isAdd) {
			params.put("pageCount", 1);
		} else {
			params.put("pageCount", page);
		}
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/activity/findT_goods_activitysByActTypeId?", params, ReturnType.OBJECT, Unitary.class, new HttpUtil.HttpResult() {
			@Override
			public void onResult(Object object, boolean isNet) {
				// The refresh indicator is closed whatever the outcome.
				mScrollView.onRefreshComplete();
				// After a successful pull-down, page becomes 2, so the next pull-up requests page
				// 2 and then moves to 3. A failed load leaves the counter unchanged, so the same
				// page is retried.
				if (object != null && isAdd) {// 加载失败时页数不变
					page++;
				} else if (object != null) {
					page = 2;
				}
				if (object != null) {
					Unitary unitary = (Unitary) object;
					// Pull-down replaces the whole list; pull-up appends to it.
					if (!isAdd) {
						list.clear();
					}

					if (unitary.getT_goods_activitys() != null) {
						list.addAll(unitary.getT_goods_activitys());
						adapter.notifyDataSetChanged();
					}
				} else {
					// A failed load shows the network toast only when isNet is true.
					if (isNet) {
						ADIWebUtils.showToast(IntegralMallActivity.this, getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}

	@Override
	public void onStop() {
		super.onStop();
		if (timer != null) {
			timer.cancel();
		}
	}

	/** 适配器 */
	class MyAdapter extends CommonAdapter<ActivityGoodsType> {

		public MyAdapter(Context context, List<ActivityGoodsType> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(final ViewHolder holder, final ActivityGoodsType t, View convertView) {
			holder.setImageLoad(R.id.image, Urls.BASE_URL + "edian_resources" + t.getAct_img());
			holder.setText(R.id.text_name, t.getName());
			holder.setText(R.id.text_qian, "￥" + t.getPrice());
			holder.setText(R.id.text_jifen, "所需积分" + t.getPoints());
			holder.setCheckBoxChecked(R.id.check, t.isChecked());
			final CheckBox check = holder.getView(R.id.check);
			check.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					list.get(holder.getPosition()).setChecked(isChecked);
				}
			});

			// Tapping the cell opens goods detail with this item's goods and product ids.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(IntegralMallActivity.this, GoodsDetailActivity.class);
					intent.putExtra("goodsId", t.getGoods_id());
					intent.putExtra("product_id", t.getProduct_id());
					startActivity(intent);
				}
			});

		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The pull-down callback reloads the goods from page 1.
		loadGoods(false);// 初始化数据
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The pull-up callback appends the page held in the counter.
		loadGoods(true);
	}

	// 加载人数据
	public void loadData() {
		RequestParams params = new RequestParams();
		params.put("cUserId", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		// On success the balance text shows the user's cJf value; on failure the text is left as
		// it was.
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/member/personalinfo?", params, ReturnType.OBJECT, UserInfo.class, new HttpUtil.HttpResult() {

			@Override
			public void onResult(Object object, boolean isNet) {
				if (object != null) {
					userInfo = (UserInfo) object;
					text_sumIntegral.setText("当前积分：" + userInfo.getcJf());
				} else {
					if (isNet) {
						ADIWebUtils.showToast(IntegralMallActivity.this, getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}

	// 进行结算提交
	public void affirm() {
		// Without a user id and token, a login prompt is shown instead, and its login action opens
		// LoginActivity.
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			HintLoginDialog dialog = new HintLoginDialog(this);// 未登录页面提示
			dialog.show();
			dialog.setClickListener(new ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(IntegralMallActivity.this, LoginActivity.class));
				}

			});
			return;
		}
		// Builds a comma-separated list of the checked items' act ids. For example, checked ids 12
		// and 15 give "12,15,", and the trailing comma is removed below to give "12,15".
		String act_ids = "";
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isChecked()) {
				act_ids = act_ids + list.get(i).getAct_id() + ",";
			}
		}
		// Any checked item adds at least one character plus a comma, so a length under 2 is
		// treated as nothing selected.
		if (act_ids.length() < 2) {
			ADIWebUtils.showToast(this, "您还没有选中商品");
			return;
		}

		act_ids = act_ids.substring(0, act_ids.length() - 1);
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("act_ids", act_ids);
		// A final copy is needed because the anonymous callback below uses it.
		final String act_id = act_ids;
		// The progress dialog is closed at the start of the callback, on both success and failure.
		ADIWebUtils.showDialog(this, "结算中...");
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/order/initPointsOrder?", params, ReturnType.OBJECT, Clearing.class, new HttpUtil.HttpResult() {
			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				if (object != null) {
					Clearing clearing = (Clearing) object;
					// On success the server's Clearing result, the selected act ids and the
					// current balance go to OrderActivity.
					Intent intent = new Intent(IntegralMallActivity.this, OrderActivity.class);
					intent.putExtra("clearing", clearing);
					intent.putExtra("act_ids", act_id);
					intent.putExtra("myjf", userInfo == null ? "" : userInfo.getcJf());// 个人信息还没加载到时不显示积分
					startActivity(intent);
				} else {
					if (isNet) {
						ADIWebUtils.showToast(IntegralMallActivity.this, getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the balance when the screen is shown again, for example after logging in or
		// placing an order, provided a user id and token are now present.
		if (!(ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN))) {
			loadData();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, pairing with the registration in onCreate.
		BusProvider.getInstance().unregister(this);// 取消注册
		super.onDestroy();
	}

	@Subscribe
	public void ShopCardData(ShopCardDataEvent event) {
		finish();
	}
}
