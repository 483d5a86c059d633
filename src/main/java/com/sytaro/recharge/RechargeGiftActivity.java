/*
 * Shows the user's account balance and a list of goods given away with recharge tiers for the
 * current city. loadRecharge flattens the goods of every returned Recharge into one list for
 * RechargeAdapter. The adapter shows one recharge bar above each run of consecutive items with the
 * same charge money. Tapping "recharge now" gathers the product ids of all items with that charge
 * money and passes them to chargeWithGiftInit. chargeWithGiftInit settles the order and opens
 * OrderActivity. The screen stays registered on the Otto bus from onCreate to onDestroy, so a
 * RechargeEvent reloads the balance through loadData.
 */
package com.sytaro.recharge;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.squareup.otto.Subscribe;
import com.sytaro.adapter.ViewHolder;
import com.sytaro.bean.Clearing;
import com.sytaro.bean.Recharge;
import com.sytaro.bean.Recharge.RechargeGoods;
import com.sytaro.bean.UserInfo;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.otto.RechargeEvent;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.HttpUtil.HttpResult;
import com.sytaro.utils.HttpUtil.ReturnType;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HintLoginDialog.ClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值有礼
 */
@ContentView(R.layout.activity_recharge_gift)
public class RechargeGiftActivity extends BaseActivity{
	
	@ViewInject(R.id.text_balance)
	TextView text_balance;
	@ViewInject(R.id.listview)
	ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("充值有礼");
		// Pairs with the unregister in onDestroy; while registered, onRechargeSuccess receives
		// each RechargeEvent.
		BusProvider.getInstance().register(this);
		loadData();
		loadRecharge();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void loadRecharge() {
		ADIWebUtils.showDialog(this);
		RequestParams params = new RequestParams();
		params.put("city_id", Constant.CITY_ID);
		String requestUrl = Urls.BASE_URL + "webmvc/api/activity/getChargeGoodsByCityId?";
		HttpUtil.sendRequest(this, requestUrl, params, ReturnType.ARRAY, Recharge.class, new HttpResult() {
			
			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				if(object!=null){
					List<Recharge> rechargeList = (List<Recharge>) object;
					List<RechargeGoods> goods = new ArrayList<RechargeGoods>();
					// Goods are appended tier by tier in response order, which keeps items of one
					// tier adjacent for the adapter's comparison with the previous item.
					for (Recharge recharge : rechargeList) {
						goods.addAll(recharge.getGoodsList());
					}
					mListView.setAdapter(new RechargeAdapter(RechargeGiftActivity.this, goods));
				}
			}
		});
	}
	
	@Subscribe
	public void onRechargeSuccess(RechargeEvent event) {
		loadData();
	}
	
	@Override
	protected void onDestroy() {
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * Rows are recycled, so getView resets every per-row state: bar visibility, tag and click
	 * listener.
	 */
	private class RechargeAdapter extends BaseAdapter{
		private Context mContext;
		private LayoutInflater mInflater;
		private List<RechargeGoods> mGoods;
		private int mTopMargin;
		
		public RechargeAdapter(Context c,List<RechargeGoods> goods){
			this.mContext=c;
			this.mGoods=goods;
			mInflater=LayoutInflater.from(mContext);
			this.mTopMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_30dp);
		}

		@Override
		public int getCount() {
			return mGoods.size();
		}

		@Override
		public Object getItem(int position) {
			return mGoods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position,View convertView,ViewGroup parent){
			if(convertView==null){
				convertView=mInflater.inflate(R.layout.item_goodstypes_activity,null);
			}

			RechargeGoods goods = (RechargeGoods) getItem(position);
			// The image URL is BASE_URL, then "edian_resources", then the item's act_img path,
			// with no separator added between them.
			ViewHolder.setImageLoad(convertView, R.id.iv_pic_activity, Urls.BASE_URL + "edian_resources" + goods.getAct_img());
			ViewHolder.setText(convertView, R.id.tv_name_activity, goods.getGoods_name());
			ViewHolder.setText(convertView, R.id.tv_size, goods.getPdt_spec());
			ViewHolder.setText(convertView, R.id.tv_now_price, goods.getPrice() + " ");
			ViewHolder.setTextHtml(convertView, R.id.tv_market, "￥"+goods.getMkt_price());
			ViewHolder.setText(convertView, R.id.txt_recharge, "充值"+ goods.getCharge_money() +"元");
			TextView text_recharge = ViewHolder.getTextView(convertView, R.id.txt_recharge);
			
			RelativeLayout rechargeBar = ViewHolder.get(convertView, R.id.layout_recharge);
			RelativeLayout layout = ViewHolder.get(convertView, R.id.layout_goods_item);
			
			// 同一充值金额的商品只在第一项显示充值栏
			if(position != 0){
				RechargeGoods preGoods = (RechargeGoods) getItem(position - 1);
				if(goods.getCharge_money().equals(preGoods.getCharge_money())){
					rechargeBar.setVisibility(View.GONE);
				}else{
					rechargeBar.setVisibility(View.VISIBLE);
				}
			}else{
				rechargeBar.setVisibility(View.VISIBLE);
			}
			
			TextView tv = ViewHolder.get(convertView, R.id.txt_recharge_now);
			// The tag carries the row's charge money, so the listener reads it from the clicked
			// view rather than from a captured position.
			tv.setTag(goods.getCharge_money());
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String price = v.getTag().toString();
					StringBuffer buffer = new StringBuffer();
					// Collects ids of every item with the same charge money, not only adjacent
					// ones. For example, ids 5 and 7 at money 100 give "5,7" once the trailing
					// comma is removed below.
					for(int i = 0; i < getCount(); i++){
						RechargeGoods goods = (RechargeGoods) getItem(i);
						if(goods.getCharge_money().equals(price)){
							buffer.append(goods.getProduct_id() + ",");
						}
					}
					// The check stops delete from running on an empty buffer.
					if(buffer.length() > 0){
						buffer.delete(buffer.length() - 1, buffer.length());
					}
					
					chargeWithGiftInit(buffer.toString(), price);
				}
			});

			return convertView;
		}
	}

	/**
	 * Sends the comma-separated product ids and charge money to the server for settlement, then
	 * opens OrderActivity with the returned Clearing and the ids under "c_ids". It needs a stored
	 * user id and token; otherwise it shows a login prompt that opens LoginActivity.
	 */
	public void chargeWithGiftInit(final String product_ids, final String chargeMoney) {
		if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("product_ids", product_ids);
			params.put("chargeMoney", chargeMoney);
			ADIWebUtils.showDialog(this, "结算中...");
			String requestUrl = Urls.BASE_URL + "webmvc/api/order/chargeWithGiftInit?";
			HttpUtil.sendRequest(this, requestUrl, params, ReturnType.OBJECT, Clearing.class, new HttpResult() {
				
				@Override
				public void onResult(Object object, boolean isNet) {
					ADIWebUtils.closeDialog();
					if (object != null) {
						Clearing clearing = (Clearing) object;
						Intent intent = new Intent(RechargeGiftActivity.this, OrderActivity.class);
						intent.putExtra("clearing", clearing);
						intent.putExtra("c_ids", product_ids);
						startActivity(intent);
					}else{
						if(isNet)
							ADIWebUtils.showToast(RechargeGiftActivity.this, getResources().getString(R.string.network_anomaly));
					}
				}
			});
		} else {
			final HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(RechargeGiftActivity.this, LoginActivity.class));
				}
			});
		}
	}
	
	/**
	 * 加载用户账户余额
	 */
	private void loadData() {
		// onCreate calls this, so a user who is not logged in sees the login prompt as soon as the
		// screen opens.
		if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("cUserId", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			ADIWebUtils.showDialog(this, "加载中...");
			String requestUrl = Urls.BASE_URL + "webmvc/api/member/personalinfo?";
			HttpUtil.sendRequest(this, requestUrl, params, ReturnType.OBJECT, UserInfo.class, new HttpResult() {
				
				@Override
				public void onResult(Object object, boolean isNet) {
					ADIWebUtils.closeDialog();
					if (object != null) {
						UserInfo userInfo = (UserInfo) object;
						// The balance is the cmoney field followed by "元".
						text_balance.setText(userInfo.getCmoney() + "元");
					}else{
						if(isNet)
						ADIWebUtils.showToast(RechargeGiftActivity.this, getResources().getString(R.string.network_anomaly));
					}
				}
			});
		} else {
			final HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(RechargeGiftActivity.this, LoginActivity.class));
				}
			});
		}
	}
}
