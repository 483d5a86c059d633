/*
 * Lists orders still waiting for a review, with pull-down to reload and pull-up to load more.
 * loadData(false) requests page 1 and replaces the list; loadData(true) requests the current page
 * and appends to it. page holds the next page to fetch. onRestart reloads page 1, so the list is
 * refreshed on return. MyAdapter binds each order row and its product image strip, and routes taps
 * on the row and on the review button.
 */
package com.sytaro.mine;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.CT_MyOrder;
import com.sytaro.bean.MyOrderGoods;
import com.sytaro.bean.MyOrders;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_wait_evaluated)
public class WaitEvaluatedActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
	@ViewInject(R.id.listView) PullToRefreshListView listView;
	int page=1;
	MyAdapter adapter;
	List<MyOrders> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("待评价");
		initView();
	}
	private void initView() {
		list=new ArrayList<MyOrders>();
		adapter=new MyAdapter(this, list, R.layout.item_wait_evaluated);
		// BOTH turns on the two gestures that call onPullDownToRefresh and onPullUpToRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		loadData(false);
	}
	private void loadData(final boolean isAdd){
		RequestParams params=new RequestParams();
		// Both branches send the same user id and token; only pageCount differs. The params are
		// built before the login check, which can skip the request.
		if(!isAdd){
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("pageCount", 1);
		}else{
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("pageCount", page);
		}
		if(ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN)){
			HintLoginDialog dialog=new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(WaitEvaluatedActivity.this, LoginActivity.class));
				}
			});
		}else{
			ADIWebUtils.showDialog(this, "加载中...");
			HttpUtil.sendRequest(this,Urls.BASE_URL + "webmvc/api/dianping/searchNoDianPingOrders?", params, HttpUtil.ReturnType.OBJECT, CT_MyOrder.class, new HttpUtil.HttpResult() {
				@Override
				public void onResult(Object object, boolean isNet) {
					ADIWebUtils.closeDialog();
					// A reload sets page to 2 even if it failed, while a load-more moves page on
					// only when a result arrived. Example: after a reload page is 2; a successful
					// pull-up fetches page 2 and leaves 3, but a failed one keeps 2, so the next
					// pull-up asks for page 2 again.
					if(!isAdd){
						page=2;
					}else if(object!=null){
						page++;
					}
					// The refresh spinner is stopped in every case, before the result is checked.
					listView.onRefreshComplete();
					if(object!=null){
						CT_MyOrder ct_myOrder=(CT_MyOrder) object;
						// The empty view is set whenever the orders list is null or empty,
						// including a load-more that adds nothing.
						if(ct_myOrder.getMyOrders()==null||ct_myOrder.getMyOrders().size()==0){
							TempUtils.setEmptyView(WaitEvaluatedActivity.this, listView.getRefreshableView(), "暂无待评价订单");
						}
						if(ct_myOrder.getMyOrders()!=null){
							if(!isAdd){
								// Clearing only on a reload keeps earlier pages when loading more.
								list.clear();
							}
							list.addAll(ct_myOrder.getMyOrders());
							adapter.notifyDataSetChanged();
						}
					}else{
						if (isNet) {
							ADIWebUtils.showToast(WaitEvaluatedActivity.this, getResources().getString(R.string.network_anomaly));
						}
					}
				}
			});
			
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadData(false);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadData(true);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		loadData(false);
	}
	class MyAdapter extends CommonAdapter<MyOrders> {
		public MyAdapter(Context context, List<MyOrders> datas, int layoutId) {
			super(context, datas, layoutId);
		}
		@Override
		public void conver(ViewHolder holder, final MyOrders myOrders, View convertView) {
			holder.setText(R.id.text_shopname, myOrders.getShopName());
			holder.setText(R.id.text_status, "待评价");
			holder.getView(R.id.text_evaluate).setVisibility(View.VISIBLE);
			holder.setText(R.id.text_time, "下单时间  "+myOrders.getAppDate());
			holder.setText(R.id.text_code, "订单编号  "+myOrders.getTitles());
			holder.setText(R.id.text_money, "金额：￥"+myOrders.getMoney());
			HorizontialListView listView=holder.getView(R.id.listView);
			// Each bind creates a new adapter that fills the horizontal strip with one image per
			// product and leaves the quantity text empty.
			listView.setAdapter(new CommonAdapter<MyOrderGoods>(WaitEvaluatedActivity.this, myOrders.getProductList(), R.layout.item_myorder_goodslist) {
				@Override
				public void conver(ViewHolder holder, MyOrderGoods myOrderGoods, View convertView) {
					holder.setImageLoad(R.id.image_goods, Urls.BASE_URL + "edian_resources"+myOrderGoods.getImage());
					holder.setText(R.id.text_goods_num, "");
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(WaitEvaluatedActivity.this, OrderDetailActivity.class);
					intent.putExtra("orderId", myOrders.getTitles());
					// A row tap opens the order detail with the order number from getTitles as
					// "orderId" and a fixed status "4".
					intent.putExtra("status", "4");
					intent.putExtra("shop_id",myOrders.getShop_id());
					startActivity(intent);
				}
			});
			holder.getView(R.id.text_evaluate).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The review screen receives this order's number, order date, takeGoodsTime
					// and address.
					Intent intent=new Intent(WaitEvaluatedActivity.this, AddEvaluatedActivity.class);
					intent.putExtra("titles", myOrders.getTitles());
					intent.putExtra("appDate", myOrders.getAppDate());
					intent.putExtra("takeGoodsTime", myOrders.getTakeGoodsTime());
					intent.putExtra("address", myOrders.getAddress());
					startActivity(intent);
				}
			});
		}
	}
}
