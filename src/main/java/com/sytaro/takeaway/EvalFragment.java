/*
 * Shows a shop's takeaway reviews in a pull-to-refresh list, with a score header and three filter
 * buttons. onCreate reads the shop id from the hosting activity. onCreateView then injects the
 * views, installs an empty adapter, starts a refresh and requests the summary counts. A pull-down,
 * or a filter change through setRefreshing, reloads the list from page 1 through loadDataList. A
 * pull-up appends the next page. The fields page and mEvalType are shared by the pull listener,
 * the radio handler and the response callback.
 */
package com.sytaro.takeaway;

import com.sytaro.common.Urls;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.GoodsPingJiaContent;
import com.sytaro.bean.OrderList;
import com.sytaro.bean.ShopDetailPingjiaNum;
import com.sytaro.bean.ShopPingjia;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.DateUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.ListViewForScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商家详情-外卖:评价
 */
public class EvalFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	
	/**
	 * These values are sent unchanged as the type request parameter, and the radio handler sets
	 * only these three.
	 */
	public static final int EVAL_ALL = 0;		// 全部
	public static final int EVAL_GOOD = 3;		// 满意
	public static final int EVAL_BAD = 4;		// 不满意
	
	@ViewInject(R.id.id_stickynavlayout_innerscrollview)
	PullToRefreshScrollView mRefreshScrollView;
	@ViewInject(R.id.listview)
	private ListViewForScrollView mListView;
	protected EvaluationAdapter mEvaluationAdapter;
	
	/** 商家评分 */
	@ViewInject(R.id.text_goods_score)
	TextView mTxtGoodsScore;
	/** 好评率 */
	@ViewInject(R.id.text_good_probability)
	TextView mTxtGoodProbability;
	/** 评价类型 */
	@ViewInject(R.id.radio_eval)
	RadioGroup mRadioGroup;
	@ViewInject(R.id.btn_all)
	RadioButton mBtnAllEval;
	@ViewInject(R.id.btn_satisfy)
	RadioButton mBtnSatisfyEval;
	@ViewInject(R.id.btn_discontent)
	RadioButton mBtnDiscontentEval;
	
	private EvaluationHeaderHelper mEvaluationHeaderHelper;
	
	private TakeawayGoodsActivityNew mActivity;
	/** 商家id */
	private String mShopId;
	
	/**
	 * Holds the page that the next pull-up requests. A filter change resets it to 1.
	 */
	private int  page=1;//分页起始页
	private int mEvalType = EVAL_ALL;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the fragment is hosted by any other activity.
		// Since onCreate runs before onCreateView, mShopId is set before any request is sent.
		mActivity = (TakeawayGoodsActivityNew) getActivity();
		mShopId = mActivity.getShopId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_takeaway_eval, null);
		ViewUtils.inject(this,view);//注入view和事件  
		mRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshScrollView.setOnRefreshListener(this);
		// The adapter starts with an empty list, which the refresh callbacks replace or extend.
		mListView.setAdapter(mEvaluationAdapter = new EvaluationAdapter(mActivity, new ArrayList<GoodsPingJiaContent>(), R.layout.item_evaluate));
		// The refresh listener is registered on the line above, so the refresh started here
		// reaches onPullDownToRefresh and triggers the first load.
		mRefreshScrollView.setRefreshing();
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.btn_all:
					mEvalType = EVAL_ALL;
					page = 1;
					mRefreshScrollView.setRefreshing();
					break;
				case R.id.btn_satisfy:
					mEvalType = EVAL_GOOD;
					page = 1;
					mRefreshScrollView.setRefreshing();
					break;
				case R.id.btn_discontent:
					mEvalType = EVAL_BAD;
					page = 1;
					mRefreshScrollView.setRefreshing();
					break;
				}
			}
		});
		
		/** 加载商家评分 */
		loadShopPingjiaNum();
		
		return view;
	}
	
	/**
	 * 加载商家评分
	 */
	private void loadShopPingjiaNum() {
		RequestParams params = new RequestParams();
		params.put("shop_id", mShopId);
		HttpUtil.sendRequest(mActivity, Urls.BASE_URL + "webmvc/api/dianping/searchShopDianPingSumByShopid?", params, HttpUtil.ReturnType.OBJECT, ShopDetailPingjiaNum.class, new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object object, boolean isNet) {
				try {
					ShopDetailPingjiaNum shopDetailPingjiaNum = (ShopDetailPingjiaNum) object;
					String score = shopDetailPingjiaNum.getScore();
					// An empty score falls back to "5" and an empty rate to "0". For example, a
					// goodRate of "98" is shown as "98%".
					mTxtGoodsScore.setText(TextUtils.isEmpty(score) ? "5" : score);
					String goodRate = shopDetailPingjiaNum.getGoodRate();
					mTxtGoodProbability.setText((TextUtils.isEmpty(goodRate) ? "0" : goodRate) + "%");
					
					mBtnAllEval.setText("全部(" + shopDetailPingjiaNum.getAllCount() + ")");
					mBtnSatisfyEval.setText("满意(" + shopDetailPingjiaNum.getGoodCount() + ")");
					mBtnDiscontentEval.setText("不满意(" + shopDetailPingjiaNum.getBadCount() + ")");
				} catch (Exception e) {
					e.printStackTrace();
					mTxtGoodsScore.setText("5");
					mTxtGoodProbability.setText("5");
				}
			}
		});
	}
	
	/**
	 * 获取评论列表
	 */
	private void loadDataList(final boolean isAdd, final boolean isPull) {
		RequestParams params = new RequestParams();
		params.put("shop_id", mShopId);
		params.put("type", mEvalType + "");
		
		// A refresh always asks for page 1, whatever page holds; an append asks for the current
		// page.
		if (!isAdd) {
			// 刷新
			params.put("pageCount", 1);
		} else {
			params.put("pageCount", page);
		}
		
		// The blocking dialog is shown only for loads that are not pulls.
		if (!isPull) {
			ADIWebUtils.showDialog(mActivity, "加载中...");
		}
		HttpUtil.sendRequest(mActivity, Urls.BASE_URL + "webmvc/api/dianping/searchShopDianPingByShopid?", params, HttpUtil.ReturnType.OBJECT, ShopPingjia.class, new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object object, boolean isNet) {
				// Each response, null included, closes the dialog and ends the refresh animation,
				// so the list never stays in the refreshing state.
				ADIWebUtils.closeDialog();
				mRefreshScrollView.onRefreshComplete();
				if (!isAdd) {
					// After every response page points at the next page to fetch; a null one
					// leaves it. A refresh always fetches page 1, so page becomes 2; two pull-ups
					// then request 2 and 3 and leave page at 4.
					page = 2;
				} else if (object != null) {
					page += 1;
				}
				
				if (object != null) {
					ShopPingjia shopPingjia = (ShopPingjia) object;
					List<GoodsPingJiaContent> list = shopPingjia.getDianPingList();
					mEvaluationAdapter.refresh(isAdd, list);
				}
				
				// The empty-state view is installed only after a refresh that leaves the adapter
				// with zero items; appends never install it.
				if (isAdd || mEvaluationAdapter.getCount() != 0) {
					return;
				}
				
				TempUtils.setEmptyView_(mActivity, mListView, R.drawable.icon_empty_comment, null);
			}
		});
	}
	
	/**
	 * 解析时间
	 * @param dateTime
	 * @return
	 */
	public String praseTime(String dateTime){
		// The input is read as yy-MM-dd HH:mm:ss and passed to DateUtils.format with yyyy-MM-dd.
		// On a ParseException the string is returned as given.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		try {
			Date date = simpleDateFormat.parse(dateTime);
			dateTime = DateUtils.format(date, "yyyy-MM-dd");//小写的mm表示的是分钟 ，
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateTime;
	}
	
	/** 下拉刷新 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A pull-down replaces the list contents (isAdd false).
		loadDataList(false, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// A pull-up appends the next page (isAdd true).
		loadDataList(true, true);
	}
	
	/**
	 * 评价列表的CommonAdapter
	 */
	class EvaluationAdapter extends CommonAdapter<GoodsPingJiaContent>{

		public EvaluationAdapter(Context context,
				List<GoodsPingJiaContent> datas, int layoutId) {
			super(context, datas, layoutId);
		}
		
		/**
		 * 刷新评论列表
		 * @param isAdd
		 * @param goodsPingJiaList
		 */
		public void refresh(boolean isAdd, List<GoodsPingJiaContent> goodsPingJiaList) {
			// A null list is turned into an empty one so that addAll cannot fail. A refresh that
			// returns nothing therefore still clears the old rows.
			if (goodsPingJiaList == null || goodsPingJiaList.size() == 0) {
				goodsPingJiaList = new ArrayList<GoodsPingJiaContent>();
			}
			if (!isAdd) {
				mDatas.clear();		// 刷新
			}
			mDatas.addAll(goodsPingJiaList);
			notifyDataSetChanged();
		}

		@Override
		public void conver(ViewHolder holder, GoodsPingJiaContent goods,View convertView) {
			List<OrderList> orderlist;
			try {
				//商品
				orderlist=goods.getProductList();
				// Each product overwrites text_title, so only the last product's name stays. With
				// products A and B, B is shown. If getProductList returns null, the loop throws
				// and the catch skips every setter after it.
				for(OrderList order:orderlist){
					holder.setText(R.id.text_title, order.getGoodName());
				}
				holder.setText(R.id.text_context, goods.getC_text());
				// 时间
				holder.setText(R.id.text_time, goods.getCreateDate());
				// 名字
				String userName = goods.getU_name();
				// The name is masked to its first character plus "*", so "abc" becomes "a*".
				holder.setText(R.id.text_name, TextUtils.isEmpty(userName) ? "" :  userName.substring(0, 1)+"*");
				// The image value from the bean is appended directly after the edian_resources
				// segment of BASE_URL.
				holder.setImageLoad(R.id.image_user, Urls.BASE_URL + "edian_resources"+ goods.getImage());
				String grade=goods.getGrade();
				// Only the grades "1" to "5" pick a score image. Any other value sets none, so the
				// view keeps what it last showed.
				if ("1".equals(grade)) {
					holder.setImageResource(R.id.image_score, R.drawable.score_1);
				} else if ("2".equals(grade)) {
					holder.setImageResource(R.id.image_score, R.drawable.score_2);
				} else if ("3".equals(grade)) {
					holder.setImageResource(R.id.image_score, R.drawable.score_3);
				} else if ("4".equals(grade)) {
					holder.setImageResource(R.id.image_score, R.drawable.score_4);
				} else if ("5".equals(grade)) {
					holder.setImageResource(R.id.image_score, R.drawable.score_5);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			
		}
		
	}
	
}
