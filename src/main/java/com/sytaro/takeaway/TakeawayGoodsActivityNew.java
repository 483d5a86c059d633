/*
 * Shows one shop's page, with a header filled from the shop-detail request and three tabs (menu,
 * reviews, shop) in a ViewPager. The shop id comes from the intent extra that launch sets, and
 * other code reads it back through getShopId, isShopOpen and getShopDetail. Goods added or removed
 * in the menu tab are passed to AddShopCardHelper, which drives the bottom buy bar. The buy bar is
 * visible only on the menu tab. The activity is registered on the event bus from onCreate until
 * onDestroy, and a ShopCardDataEvent closes it. The collect button saves the shop as a favourite,
 * or asks the user to log in when there is no session.
 */
package com.sytaro.takeaway;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.ShopDetail;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.Collect;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.AddShopCardHelper;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.RoundImageView;
import com.sytaro.views.SlidingTabLayout;

import java.util.List;
import java.util.Random;

@SuppressWarnings("deprecation")
@ContentView(R.layout.activity_takeaway_new)
public class TakeawayGoodsActivityNew extends BaseActivity {
	public static final int DEFAULT_BLUR_FACTOR = 50;
	private static final String EXTRA_SHOP_ID = "EXTRA_SHOP_ID";

	@ViewInject(R.id.id_stickynavlayout_viewpager)
	ViewPager mViewPager;
	@ViewInject(R.id.id_stickynavlayout_topview)
	FrameLayout mLayoutTopView;
	@ViewInject(R.id.linearLay_buy_bottom)
	LinearLayout mLayoutBuyBottom;
	@ViewInject(R.id.img_shop_pic)
	RoundImageView mImgShopImg;
	@ViewInject(R.id.img_shop_header_bg)
	ImageView mBlurredImageHeader;
	@ViewInject(R.id.txt_shop_nickname)
	TextView mTxtShopNickName;
	@ViewInject(R.id.txt_shop_notice)
	TextView mTxtShopNotice;
	@ViewInject(R.id.txt_shop_des)
	TextView mTxtShopDes;
	@ViewInject(R.id.img_is_open)
	RoundImageView mImgShopIsOpen;
	@ViewInject(R.id.sliding_tab)
	SlidingTabLayout mSlidingTabLayout;
	
	private String mImgUrl;
	
	private int mBlurFactor = DEFAULT_BLUR_FACTOR;
	/**
	 * Index order is relied on elsewhere: 0 must be the MenuFragment and 2 the ShopFragment, since
	 * both are cast by position. mTitles supplies the matching tab labels.
	 */
	private Fragment[] mFragment = new Fragment[] { new MenuFragment(), new EvalFragment(), new ShopFragment() };
	private String[] mTitles = new String[] { "点菜", "评价", "商家" };

	private ShopDetail mShopDetail;
	private String mShopId;
	private AddShopCardHelper mCardHelper;
	private boolean isShopOpen;//是否营业

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 重建时恢复的fragment在super.onCreate里就取店铺id
		mShopId = getIntent().getStringExtra(EXTRA_SHOP_ID);
		super.onCreate(savedInstanceState);
		BusProvider.getInstance().register(this);
		// The tag rebuilds the name FragmentPagerAdapter gives its pages. This swaps in the
		// fragments the manager restored, so later calls such as setting the goods listener reach
		// attached instances rather than the unused new ones.
		for (int i = 0; i < mFragment.length; i++) {// 重建时ViewPager沿用恢复的fragment
			Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + i);
			mFragment[i] = restored != null ? restored : mFragment[i];
		}
		mCardHelper = new AddShopCardHelper(this, mLayoutBuyBottom);
		initView();
		loadShopDetailData();
	}

	/**
	 * Caches the detail for getShopDetail and fills the header text. It maps is_open "1" to open
	 * and any other value to closed, and passes that state to the cart helper. A closed shop shows
	 * the closed badge. The top area and buy bar become visible only once details arrive.
	 */
	private void initHeader(ShopDetail shopDetail) {
		mShopDetail = shopDetail;
		super.setTitle(shopDetail.getcSname());
		String shopDes = "已售" + shopDetail.getCount() + " | 人均￥" + shopDetail.getcFee() + " | " + shopDetail.getAverage_shipping_time() + "分钟";
		mTxtShopDes.setText(shopDes);
		mTxtShopNickName.setText(shopDetail.getcSname());
		mTxtShopNotice.setText(shopDetail.getcDes());
		ImageLoader.getInstance().displayImage(Urls.BASE_URL + "edian_resources" + shopDetail.getcLogo(), mImgShopImg);
		if (shopDetail.getIs_open().equals("1")) {
			isShopOpen = true;	
		} else {
			isShopOpen = false;
		}
		mCardHelper.setShopOpen(isShopOpen);
		if (isShopOpen) {
			mImgShopIsOpen.setVisibility(View.GONE);
		} else {
			mImgShopIsOpen.setVisibility(View.VISIBLE);
		}
		
		int width = getResources().getDisplayMetrics().widthPixels;
		mBlurredImageHeader.setImageResource(mBlur[getRandom()]);

		((ViewGroup)mLayoutTopView.getParent()).setVisibility(View.VISIBLE);
		mLayoutBuyBottom.setVisibility(View.VISIBLE);
		// The shop tab is told about the new details only if its view already exists.
		if (mFragment[2].getView() != null) {
			((ShopFragment) mFragment[2]).onShopDetailsEvent();
		}
	}

	private int[] mBlur = new int[] { R.drawable.blur_1, R.drawable.blur_2, R.drawable.blur_3 };
	private int getRandom() {
		Random ran = new Random();
		// The bound 3 gives an index from 0 to 2, matching the three entries in mBlur.
		return ran.nextInt(3);
	}
	
	/**
	 * Requests the shop by id and uses only the first element of the returned array. A null or
	 * empty result closes the dialog and leaves the header hidden.
	 */
	private void loadShopDetailData() {
		RequestParams param = new RequestParams();
		param.put("sid", mShopId);
		ADIWebUtils.showDialog(this, "");
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/shops/getShopsById?", param, HttpUtil.ReturnType.ARRAY, ShopDetail.class, new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				if (object != null) {
					@SuppressWarnings("unchecked")
					List<ShopDetail> details = (List<ShopDetail>) object;
					if (details != null && details.size() > 0) {
						ShopDetail shopDetail = details.get(0);
						initHeader(shopDetail);
					}
				}
			}
		});
	}

	private void initView() {
		// A limit of 3 keeps all three pages alive, so each fragment's view persists while the
		// user switches tabs.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public Fragment getItem(int position) {
				return mFragment[position];
			}
			
			@Override
			public int getCount() {
				return mFragment.length;
			}
			
			@Override
			public CharSequence getPageTitle(int position) {
				return mTitles[position];
			}
		});
		
		mSlidingTabLayout.setDividerColors(Color.TRANSPARENT);
		mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.orange));
		mSlidingTabLayout.setBottomBorderColor(getResources().getColor(R.color.orange));
		mSlidingTabLayout.setBottomBorderThickness(1);
		mSlidingTabLayout.setSelectedIndicatorThickness(2);
		mSlidingTabLayout.setViewPager(mViewPager);
		// The buy bar belongs to the ordering tab only; any other position hides it.
		mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					mLayoutBuyBottom.setVisibility(View.VISIBLE);
				} else {
					mLayoutBuyBottom.setVisibility(View.GONE);
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

		((MenuFragment)mFragment[0]).setOnGoodsOperationsListener(new MenuFragment.OnGoodsOperationsListener() {
			@Override
			public void operation(boolean isAdd, GoodsType goodsType) {
				mCardHelper.refresh(isAdd, goodsType);
			}
		});
	}
	
	/**
	 * Any ShopCardDataEvent posted on the bus closes this screen.
	 */
	@Subscribe
	public void ShopCardData(ShopCardDataEvent data) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Dismissing the dialog here keeps a pending request's dialog from outliving the activity.
		// Unregistering balances the bus registration made in onCreate.
		ADIWebUtils.closeDialog();
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}
	
	public static void launch(Context context, String id) {
		Intent intent = new Intent(context, TakeawayGoodsActivityNew.class);
		intent.putExtra(EXTRA_SHOP_ID, id);
		context.startActivity(intent);
	}

	public String getShopId() {
		return mShopId;
	}
	
	public boolean isShopOpen() {
		return isShopOpen;
	}
	
	
	@OnClick(R.id.tv_collect)
	public void collectClick(View v) {
		addCollect(mShopId);
		
	}
	
	/**
	 * The request is built first but sent only when both the user id and token pass
	 * ADIWebUtils.isNvl. Otherwise a login hint dialog is shown, and it can open LoginActivity.
	 * The shop id is sent as c_uid. On success the server's information text is shown as a toast;
	 * a null result gives the network toast only when isNet is true.
	 */
	private void addCollect(String shop_id) {
		RequestParams params = new RequestParams();
		params.put("c_uid", shop_id);
		params.put("c_userid", Constant.USER_ID);
		params.put("c_type", 0);
		params.put("token", Constant.TOKEN);
		params.put("c_act", "c_g");
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			HintLoginDialog dialog = new HintLoginDialog(TakeawayGoodsActivityNew.this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(TakeawayGoodsActivityNew.this, LoginActivity.class));
				}
			});
		} else {
			ADIWebUtils.showDialog(TakeawayGoodsActivityNew.this, "收藏中...");
			HttpUtil.sendRequest(TakeawayGoodsActivityNew.this, Urls.BASE_URL + "webmvc/api/log/insertT_log?", params,
					HttpUtil.ReturnType.ALL, Collect.class, new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							if (object != null) {
								Collect collect = (Collect) object;
								ADIWebUtils.showToast(TakeawayGoodsActivityNew.this, collect.getInformation());
							} else if (isNet) {
								ADIWebUtils.showToast(TakeawayGoodsActivityNew.this,
										getString(R.string.network_anomaly));
							}
						}
			});
		}
	}

	public ShopDetail getShopDetail() {
		return mShopDetail;
	}
}
