/*
 * Shows a shop's reviews as a paged, filterable pull-to-refresh list, and lets the user save the
 * shop through the title bar's right button. The header counts, rate and score come from the
 * launching Intent, and loadData only formats them. Review pages are fetched by loadDataList,
 * whose callback replaces or extends listData, which the adapter renders. page and type carry the
 * paging position and the filter between tab clicks and pull gestures. The collect request first
 * needs a stored user id and token; without them it offers a login screen instead.
 */
package com.sytaro.supermarket;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.GoodsPingJiaContent;
import com.sytaro.bean.OrderList;
import com.sytaro.bean.ShopPingjia;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论Activity(商家评论信息)
 * 
 */
@ContentView(R.layout.activity_evaluate)
public class EvaluateShopActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{
	@ViewInject(R.id.check_context)
	CheckBox check_context;
	@ViewInject(R.id.text_all) //评价全部
	TextView text_all;
	@ViewInject(R.id.text_satisfy)	//评价满意
	TextView text_satisfy;
	@ViewInject(R.id.text_discontent)  //评价不满意
	TextView text_discontent;
	@ViewInject(R.id.text_good_probability) //好评率
	TextView text_good_probability;
	@ViewInject(R.id.image_goods_score) //商品评分
	ImageView image_goods_score;
	@ViewInject(R.id.image_service_score) //服务评分
	ImageView image_service_score;
	@ViewInject(R.id.text_goods_score) //商品评分
	TextView text_goods_score;
	@ViewInject(R.id.text_service_score) //服务评分
	TextView text_service_score;
	@ViewInject(R.id.listView) //列表
	PullToRefreshListView listView;
	
	/**
	 * Next page for a pull-up. A fresh load always requests page 1 and then sets this to 2.
	 */
	private int page = 1;
	/**
	 * Last filter chosen, reused by the pull gestures: 0 all, 3 satisfied, 4 dissatisfied. It
	 * starts at 0, matching the initial load in onCreate.
	 */
	private int type = 0;
	
	MyAdapter adapter;
	String shop_id;
	String score;	//店铺评分
	String allCount;	//评论总数
	String badCount;		//不满意
	String goodCount;	//满意
	String goodRate;	//好评率
	
	private List<GoodsPingJiaContent> listData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("评价");
		Intent intent = getIntent();
		shop_id = intent.getStringExtra("shop_id");
		allCount = intent.getStringExtra("allCount");
		badCount = intent.getStringExtra("badCount");
		goodCount = intent.getStringExtra("goodCount");
		score = intent.getStringExtra("score");
		goodRate = intent.getStringExtra("goodRate");
		initView();
		loadData();
		loadDataList(0, false);
	}
	
	@SuppressWarnings("unchecked")
	private void initView(){
		listData = new ArrayList<GoodsPingJiaContent>();
		adapter = new MyAdapter(this, listData, R.layout.item_evaluate);
		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
	}
	
	@Override
	public void onRightText(View view){
		super.onRightText(view);
		addCollect();
	}
	
	@OnClick({R.id.text_all,R.id.text_satisfy,R.id.text_discontent})
	public void  onClick(View v){
		switch (v.getId()) {
		case R.id.text_all:
			loadDataList(0, false);
			type = 0;
			break;
		case R.id.text_satisfy:
			loadDataList(3, false);
			type = 3;
			break;
		case R.id.text_discontent:
			loadDataList(4, false);
			type = 4;
			break;
		}
	}
	
	/** 商家评论信息 */
	private void loadDataList(final int type, final boolean isAdd){
		// Page 1 replaces the rows, and a pull-up appends the stored page. Example: after the
		// first load, page is 2. A pull-up sends 2, and a non-null result advances page to 3.
		RequestParams params = new RequestParams();
		params.put("shop_id", shop_id);
		params.put("type", type);
		if(isAdd == false){
			params.put("pageCount", 1);
		}else{
			params.put("pageCount", page);
		}
		HttpUtil.sendRequest(this, 
				Urls.BASE_URL + "webmvc/api/dianping/searchShopDianPingByShopid?", 
				params,
				HttpUtil.ReturnType.OBJECT, 
				ShopPingjia.class, 
				new HttpUtil.HttpResult() {
					@SuppressWarnings("unchecked")
					@Override
					public void onResult(Object object, boolean isNet) {
						// Dismisses any shared progress dialog and ends the pull spinner before
						// the result is checked, so a null result still stops the refresh.
						ADIWebUtils.closeDialog();
						listView.onRefreshComplete();
						if(isAdd == false){
							page = 2;
						}else if (object != null) {
							page++;
						}
						if(object != null){
							ShopPingjia shopPingjia = (ShopPingjia) object;
							List<GoodsPingJiaContent> list = shopPingjia.getDianPingList();
							// An empty page installs a text empty view. Rows are still cleared or
							// appended afterwards.
							if(list.size() == 0){
								TempUtils.setEmptyView(EvaluateShopActivity.this, listView.getRefreshableView(), "暂无评价内容");
							}
							if(isAdd == false){
								listData.clear();
							}
							listData.addAll(list);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
	
	/**
	 * Fills the header only from Intent extras, with no request. Example: goodRate "95" is shown
	 * as "95%". An absent extra appears as the text "null".
	 */
	private void loadData(){
		try {
			text_all.setText("全部("+allCount+")");
			text_satisfy.setText("满意("+goodCount+")");
			text_discontent.setText("不满意("+badCount+")");
			text_good_probability.setText(goodRate+"%");
			text_goods_score.setText(score);
			// Truncates the score, so "3.8" shows score_3. Values outside 1–5 set no image. A null
			// or non-numeric score throws, and the exception is caught after the text fields are
			// already set.
			int stars = (int) Float.parseFloat(score);
			if(stars == 1){
				image_goods_score.setImageResource(R.drawable.score_1);
			}else if(stars == 2){
				image_goods_score.setImageResource(R.drawable.score_2);
			}else if(stars == 3){
				image_goods_score.setImageResource(R.drawable.score_3);
			}else if(stars == 4){
				image_goods_score.setImageResource(R.drawable.score_4);
			}else if(stars == 5){
				image_goods_score.setImageResource(R.drawable.score_5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//下拉	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadDataList(type, false);
	}
	
	//上拉
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadDataList(type, true);
	}
	
	
	/**
	 * The request parameters are built first. They are discarded if no user id or token is stored,
	 * in which case a dialog offers to open LoginActivity.
	 */
	private void addCollect(){
		RequestParams params = new RequestParams();
		params.put("c_uid", shop_id);
		params.put("c_userid", Constant.USER_ID);
		params.put("c_type", 0);
		params.put("token", Constant.TOKEN);
		params.put("c_act", "c_g");
		if(ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN)){
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(EvaluateShopActivity.this,LoginActivity.class));
				}
			});
			return;
		}
		ADIWebUtils.showDialog(this, "收藏中...");
		HttpUtil.sendRequest(this,
				Urls.BASE_URL + "webmvc/api/log/insertT_log?",
				params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						try {
							// The response is read as a boolean string. The network-failure toast
							// appears only when isNet is true. A null result throws inside
							// toString, the exception is caught, and no toast appears.
							if (Boolean.parseBoolean(object.toString())) {
								ADIWebUtils.showToast(EvaluateShopActivity.this,
										"收藏成功");
							} else {
								if (isNet) {
									ADIWebUtils.showToast(EvaluateShopActivity.this,
											"网络连接失败");
								}
							}
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	class MyAdapter extends CommonAdapter<GoodsPingJiaContent>{

		public MyAdapter(Context context, List<GoodsPingJiaContent> datas,
				int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder, GoodsPingJiaContent content,
				View convertView) {
			try {
				List<OrderList> listProduct = content.getProductList();
				for(OrderList goods:listProduct){
					holder.setText(R.id.text_title, goods.getGoodName());
				}
				holder.setText(R.id.text_context, content.getC_text());
				holder.setText(R.id.text_time, content.getCreateDate());
				holder.setText(R.id.text_name, content.getU_name());
				holder.setImageLoad(R.id.image_user, Urls.BASE_URL + "edian_resources"+content.getImage());
				// Grades "1" to "5" choose a star drawable. Any other grade keeps the reused row's
				// previous image.
				String grade = content.getGrade();
				if("1".equals(grade)){
					holder.setImageResource(R.id.image_score, R.drawable.score_1);
				}else if("2".equals(grade)){
					holder.setImageResource(R.id.image_score, R.drawable.score_2);
				}else if("3".equals(grade)){
					holder.setImageResource(R.id.image_score, R.drawable.score_3);
				}else if("4".equals(grade)){
					holder.setImageResource(R.id.image_score, R.drawable.score_4);
				}else if("5".equals(grade)){
					holder.setImageResource(R.id.image_score, R.drawable.score_5);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
