/*
 * Drives a goods list's bottom purchase bar and keeps a local list of ShoppingCard entries in step
 * with it. The constructor finds the bar's views and makes this object the checkout button's
 * listener. refresh must then run on every quantity change to update the count, the total and the
 * card list. A click runs invoicingClick, which sends one add-to-cart request per card with a
 * positive count. A CountDownLatch counts the replies, and the Handler closes the progress dialog
 * and posts a ShopCardDataEvent once the count reaches zero.
 */
package com.sytaro.utils;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.ShoppingCard;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AddShopCardHelper  implements View.OnClickListener{
	CheckedTextView mChtxtGoCart;
	CheckedTextView mChtxtCartBg;
	LinearLayout mLinearLayCartHasGoods;
	TextView mTxtShopNoGoods;
	TextView mTxtGoodsTotalPrice;
	TextView mTxtGoodsExtraPrice;
	TextView mTxtGoodsNum;
	private Context mContext;
	private boolean isShopOpen = true;//	商店是否营业
	private int mSelectedGoodsNum = 0;//	已选商品数量
	private double mSelectedGoodsTotalPrice;//		已选商品总价
	/**
	 * Two decimals with at least one integer digit, so 3.5 shows as "3.50" and 0 as "0.00".
	 */
	private DecimalFormat mDecimalFormat = new DecimalFormat("######0.00");
	private int mOrderNum = 0;
	/**
	 * Created on the first refresh and holds one card per product id. A card whose count drops to
	 * 0 stays in the list and is filtered out at checkout.
	 */
	private List<ShoppingCard> mShoppingCards;
	/**
	 * With a threshold of 0, any total of 0 or more gets the ready label in refresh, never the
	 * amount-missing text.
	 */
	public static final int MIN_SEND_COST = 0;

	public AddShopCardHelper(Context context, LinearLayout layoutBuyBottom) {
		this.mContext = context;
		initView(layoutBuyBottom);
		// This label stays until the first refresh replaces it.
		mChtxtGoCart.setText("还差￥0");
	}

	private void  initView(LinearLayout layoutBuyBottom){
		mChtxtCartBg = (CheckedTextView) layoutBuyBottom
				.findViewById(R.id.chtxt_cart_bg);
		mTxtGoodsNum = (TextView) layoutBuyBottom
				.findViewById(R.id.txt_goods_num);

		mTxtShopNoGoods  = (TextView) layoutBuyBottom
				.findViewById(R.id.txt_shop_no_goods);
		mLinearLayCartHasGoods  = (LinearLayout) layoutBuyBottom
				.findViewById(R.id.linearLay_cart_has_goods);
		mTxtGoodsTotalPrice  = (TextView) layoutBuyBottom
				.findViewById(R.id.txt_goods_total_price);
		mTxtGoodsExtraPrice = (TextView)layoutBuyBottom
				.findViewById(R.id.txt_goods_extra_price);

		mChtxtGoCart = (CheckedTextView) layoutBuyBottom
				.findViewById(R.id.chtxt_go_cart);
		mChtxtGoCart.setOnClickListener(this);
	}

	public void setShopOpen (boolean isShopOpen) {
		this.isShopOpen = isShopOpen;
	}
	//	刷新图层
	public void refresh(boolean isAdd, GoodsType   goodsType) {
		// Each call moves the count by one and the total by one unit price, so callers must call
		// once per single add or remove. The card, by contrast, takes the absolute selected number
		// from goodsType. Example: adding an item priced "2.50" twice gives a count of 2 and a
		// total of "5.00".
		double price = Double.parseDouble(goodsType.getPrice());
		int buyCount = goodsType.getSelectedNum();
		if (isAdd) {
			mSelectedGoodsNum++;
			mSelectedGoodsTotalPrice += price;
		} else {
			mSelectedGoodsNum--;
			mSelectedGoodsTotalPrice -= price;
		}
		String totalPrice = mDecimalFormat.format(mSelectedGoodsTotalPrice);
		if (mSelectedGoodsNum > 0) {
			mChtxtCartBg.setChecked(true);
			mTxtGoodsNum.setText(mSelectedGoodsNum + "");
			mTxtGoodsNum.setVisibility(View.VISIBLE);
			mLinearLayCartHasGoods.setVisibility(View.VISIBLE);
			mTxtShopNoGoods.setVisibility(View.GONE);
		} else {
			mChtxtCartBg.setChecked(false);
			mTxtGoodsNum.setVisibility(View.GONE);
			mLinearLayCartHasGoods.setVisibility(View.GONE);
			mTxtShopNoGoods.setVisibility(View.VISIBLE);
		}
		mTxtGoodsTotalPrice.setText("￥" + totalPrice);
		mTxtGoodsExtraPrice.setText("另需配送费￥" + 0);
		// invoicingClick tests this checked state, so checkout needs a total above 0.
		mChtxtGoCart.setChecked((mSelectedGoodsTotalPrice > 0));
		mChtxtGoCart.setText(mSelectedGoodsTotalPrice >= MIN_SEND_COST ? "选好了" : "还差￥" + mDecimalFormat.format(MIN_SEND_COST - mSelectedGoodsTotalPrice));

		if (mShoppingCards == null) {
			mShoppingCards = new ArrayList<ShoppingCard>();
		}

		String productId = goodsType.getProduct_id();
		// Cards are matched by product id. A match has its count overwritten, otherwise add
		// appends a new card.
		if (mShoppingCards.size() != 0) {  // 购物车列表不为空
			boolean isAdded = false;// 开关使用
			for (ShoppingCard card : mShoppingCards) {//	遍历所有数据
				String proId = card.getProduct_id();
				if (productId.equals(proId)) {//	判断唯一标记（ProductId）是否一致
					card.setCount(buyCount);
					isAdded = true;// 表示已经是添加了
					break;
				}
			}
			if (!isAdded) { // 如果当前商品不在购物车列表中，就做添加操作
				add(goodsType, buyCount);
			}
		} else {
			add(goodsType, buyCount);
		}
	}
	/**
	 * Copies the goods id and product id so addCart can send them later.
	 */
	private void add(GoodsType   goodsType,int count){
		ShoppingCard card = new ShoppingCard();

		card.setGoods_id( goodsType.getId());
		card.setProduct_id(goodsType.getProduct_id());
		card.setCount(count);
		mShoppingCards.add(card);
	}

	/**
	 * Sends one card. Each onResult call counts the shared latch down and wakes the Handler, so
	 * every request must get a callback before the dialog closes.
	 */
	private void addCart(ShoppingCard card){
		RequestParams params = new RequestParams();
		params.put("goods_id", card.getGoods_id());
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("product_id", card.getProduct_id());
		params.put("count", card.getCount()+"");

		HttpUtil.sendRequest(mContext, Urls.BASE_URL + "webmvc/api/car/addCar?", params, HttpUtil.ReturnType.BOOLEAN,null, new HttpUtil.HttpResult() {
			@Override
			public void onResult(Object object, boolean isNet) {
				mDownLatch.countDown();
				mHandler.sendEmptyMessage(1);
			}
		});
	}


	/**
	 * Replaced by invoicingClick before each batch of requests, sized to that batch.
	 */
	private CountDownLatch mDownLatch = null;
	/**
	 * Created with the looper of the thread that builds this helper. It acts only when it sees the
	 * latch at 0. With 3 cards, a message handled after two replies sees a count of 1 and does
	 * nothing.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (mDownLatch.getCount()==0) {
				ADIWebUtils.closeDialog();
				BusProvider.getInstance().post(new ShopCardDataEvent(true));

			}
		}

	};

	//	点击结算按钮操作
	public void invoicingClick () {
		// The checks run in this order: total, login, network, then shop open, and only the
		// shop-open branch sends requests. A checked button needs an earlier refresh, so
		// mShoppingCards exists by the time the loop runs.
		if (!mChtxtGoCart.isChecked()) {//		未达到配送价格
			ToastUtil.showToast("未达到配送价格" );
		} else if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {// 用户未登陆
			Intent intent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(intent);
		} else if (!NetworkUtils.isNetworkAvailable(mContext)) {
			ToastUtil.showToast("当前网络不可用" );
		} else if (isShopOpen) {// 商铺营业中
			List<ShoppingCard> cards = new ArrayList<ShoppingCard>();
			for (ShoppingCard shoppingCard : mShoppingCards) {
				if (shoppingCard.getCount()>0) {
					cards.add(shoppingCard);
				}
			}


			// If every card has a count of 0, nothing is sent and no dialog is shown.
			if (cards.size() != 0) {
				mOrderNum = cards.size();
				mDownLatch = new CountDownLatch(mOrderNum );
				ADIWebUtils.showDialog(mContext);
				for (ShoppingCard shoppingCard : cards) {
					addCart(shoppingCard);
				}

			}
		} else {
			ToastUtil.showToast("对不起，商铺已打烊" );
		}
	}
	@Override
	public void onClick(View v) {
		// Every click on the checkout button goes straight to invoicingClick.
		invoicingClick();

	}

}
