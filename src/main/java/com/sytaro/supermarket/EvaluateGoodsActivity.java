/*
 * Shows a product's reviews as a pull-to-refresh list, filtered as all, satisfied or dissatisfied,
 * with the review counts and a star image for the product score above the list. The product id,
 * rating and score text come from the launching Intent. initView starts two independent requests:
 * one for the first page of reviews and one for the summary counts. Filter clicks and pull
 * gestures call loadDataList again, sharing page and commentType. Its callback either replaces or
 * extends the list that the adapter reads.
 */
package com.sytaro.supermarket;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.sytaro.bean.GoodsPingContent;
import com.sytaro.bean.GoodsPingjia;
import com.sytaro.bean.GoodsPingjiaTop;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论Activity
 * 
 */
@ContentView(R.layout.activity_evaluate)
public class EvaluateGoodsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{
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
	 * Next page number for a pull-up load. Each fresh load requests page 1 and then sets this to
	 * 2.
	 */
	int page = 1;
	/**
	 * Current filter sent as "type": 0 all, 1 satisfied, 2 dissatisfied. It is kept so pull
	 * gestures reuse the filter last clicked.
	 */
	int commentType = 0;		//评价筛选类型
	
	MyAdapter adapter;
	/**
	 * Sent as goods_id in both requests. It is read once from the "goodsId" extra.
	 */
	String goodsId;
	List<GoodsPingContent> list;
	/**
	 * Score text from the Intent, parsed in loadData into a star image.
	 */
	private String dianping_score;
	private String rate;  //好评率
	/**
	 * Product title repeated on every review row by the adapter.
	 */
	private String goodsName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("评价");
		initView();
	}
	
	@SuppressWarnings("unchecked")
	private void initView(){
		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goodsId");
		rate = intent.getStringExtra("rate");
		dianping_score = intent.getStringExtra("dianping_score");
		goodsName = intent.getStringExtra("goodsName");
		list = new ArrayList<GoodsPingContent>();
		adapter = new MyAdapter(this, list, R.layout.item_evaluate);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		loadDataList(commentType, false);
		loadData();
	}
	
	@OnClick({R.id.text_all,R.id.text_satisfy,R.id.text_discontent})
	public void  onClick(View v){
		switch (v.getId()) {
		case R.id.text_all:
			commentType = 0;
			loadDataList(commentType, false);
			break;
		case R.id.text_satisfy:
			commentType = 1;
			loadDataList(commentType, false);
			break;
		case R.id.text_discontent:
			commentType = 2;
			loadDataList(commentType, false);
			break;
		}
	}
	
	/**
	 * When isAdd is false, it always asks for page 1 and replaces the list. When isAdd is true, it
	 * asks for the stored page and appends.
	 */
	private void loadDataList(int type, final boolean isAdd){
		RequestParams params = new RequestParams();
		params.put("goods_id", goodsId);
		params.put("type", type);
		if(isAdd == false){
			params.put("pageCount", 1);
		}else{
			params.put("pageCount", page);
		}
		
		ADIWebUtils.showDialog(this, "加载中...");
		HttpUtil.sendRequest(this, 
				Urls.BASE_URL + "webmvc/api/dianping/searchDianPingByGoodsid?", 
				params,
				HttpUtil.ReturnType.OBJECT, 
				GoodsPingjia.class, 
				new HttpUtil.HttpResult() {
					@SuppressWarnings("unchecked")
					@Override
					public void onResult(Object object, boolean isNet) {
						// Example: after a refresh, page becomes 2. A pull-up sends 2 and, on a
						// non-null result, moves to 3. A null result leaves page unchanged, so the
						// next pull-up requests the same page again.
						if(isAdd == false){
							page = 2;
						}else if (object != null) {
							page++;
						}
						// Ends the pull spinner and the loading dialog even when the request
						// returned nothing.
						EvaluateGoodsActivity.this.listView.onRefreshComplete();
						ADIWebUtils.closeDialog();
						if(object != null){
							GoodsPingjia goodsPingjia = (GoodsPingjia) object;
							List<GoodsPingContent> datas = goodsPingjia.getDianPingList();
							// An empty page shows the empty-comment drawable. The rows are still
							// cleared or appended below, so a refresh that returns nothing leaves
							// the list empty.
							if(datas.size() == 0){
								TempUtils.setEmptyView_(EvaluateGoodsActivity.this, listView.getRefreshableView(), R.drawable.icon_empty_comment, null);
							}
							if(isAdd == false){
								list.clear();
							}
							list.addAll(datas);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
	
	/**
	 * Fetches the counts shown on the three filter tabs. The rate and score come from the Intent,
	 * not from this response.
	 */
	private void loadData(){
		RequestParams params = new RequestParams();
		params.put("goods_id", goodsId);
		
		HttpUtil.sendRequest(this, 
				Urls.BASE_URL + "webmvc/api/dianping/searchDianPingSumByGoodsid?", 
				params,
				HttpUtil.ReturnType.OBJECT, 
				GoodsPingjiaTop.class, 
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						// Closes the shared dialog. This request did not open it, so whichever
						// request finishes first closes the dialog opened by loadDataList.
						ADIWebUtils.closeDialog();
						try {
							if(object != null){
								GoodsPingjiaTop goodsPingjiaTop = (GoodsPingjiaTop) object;
								text_all.setText("全部("+goodsPingjiaTop.getAllCount()+")");
								text_satisfy.setText("满意("+goodsPingjiaTop.getGoodCount()+")");
								text_discontent.setText("不满意("+goodsPingjiaTop.getBadCount()+")");
								text_good_probability.setText(rate);
								//商品评分
								int score = (int) Float.parseFloat(dianping_score);
								Log.w("----------------------------------", score+"");
								if(score == 1){
									image_goods_score.setImageResource(R.drawable.score_1);
								}else if(score == 2){
									image_goods_score.setImageResource(R.drawable.score_2);
								}else if(score == 3){
									image_goods_score.setImageResource(R.drawable.score_3);
								}else if(score == 4){
									image_goods_score.setImageResource(R.drawable.score_4);
								}else if(score == 5){
									image_goods_score.setImageResource(R.drawable.score_5);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	//下拉	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadDataList(commentType, false);
	}
	
	//上拉
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadDataList(commentType, true);
	}
	
	class MyAdapter extends CommonAdapter<GoodsPingContent>{

		public MyAdapter(Context context, List<GoodsPingContent> datas,
				int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder, GoodsPingContent content,
				View convertView) {
			try {
				holder.setText(R.id.text_context, content.getC_text());
				holder.setText(R.id.text_time, content.getCreateDate());
				holder.setText(R.id.text_name, content.getU_name());
				holder.setText(R.id.text_title, goodsName);  //商品标题
				// The avatar path from the review is appended to the server base URL and
				// "edian_resources".
				holder.setImageLoad(R.id.image_user, Urls.BASE_URL + "edian_resources"+content.getImage());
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
