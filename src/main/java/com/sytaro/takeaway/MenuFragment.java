/*
 * Shows a shop's goods menu: a left list of goods categories and a pull-to-refresh list of the
 * goods in the chosen category, with plus and minus buttons on each item. When the view is
 * created, the categories for the activity's shop id are fetched. The first category becomes
 * mTypeId and starts a refresh, which loads page 1 through loadGoods, while pull-ups append
 * further pages. Each count change, whether from the buttons or from a TakeGoodsEvent on the Otto
 * bus, updates the item's selectedNum and records the item in mSelectedGoods, so reloaded pages
 * get their counts back. It then reports each unit to the OnGoodsOperationsListener.
 */
package com.sytaro.takeaway;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.squareup.otto.Subscribe;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.LevelType;
import com.sytaro.bean.TypeList;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.otto.TakeGoodsEvent;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ToastUtil;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单fragment
 * 
 */
@SuppressLint("InflateParams")
public class MenuFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {
	/**
	 * Receives one callback per unit added or removed. It is called directly, so it must be set
	 * through setOnGoodsOperationsListener before the user or the bus can change a count.
	 */
	private OnGoodsOperationsListener mListener;
	/** 页码 */
	private int page = 1;
	/** 选中商品列表 */
	private List<GoodsType> mSelectedGoods = new ArrayList<GoodsType>();
	/**
	 * Host activity, cast in onCreate. It supplies the shop id and the open or closed state, and
	 * serves as the context for dialogs, requests and adapters.
	 */
	private TakeawayGoodsActivityNew mActivity;
	@ViewInject(R.id.id_stickynavlayout_innerscrollview_left)
	ListView mLeftListView;
	@ViewInject(R.id.id_stickynavlayout_innerscrollview)
	PullToRefreshListView mContentListView;

	/**
	 * Built only once categories arrive, so it stays null if the category request fails or returns
	 * none. The left list click handler uses it.
	 */
	private TypeListAdapter mTypeListAdapter;
	/**
	 * Request code passed when the goods detail screen is opened from an item click.
	 */
	protected static final int REQUEST_CODE = 1;
	/**
	 * Sent as the obj parameter with every goods request.
	 */
	int obj = 1;

	/**
	 * Category code whose goods the right list shows. It is set from the first category after
	 * loading and from each left-list click, and both refresh callbacks read it.
	 */
	private String mTypeId;
	private String mShopId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast ties this fragment to TakeawayGoodsActivityNew. The shop id is read here,
		// before any request needs it.
		mActivity = (TakeawayGoodsActivityNew) getActivity();
		mShopId = mActivity.getShopId();
		// Registered here and unregistered in onDestroy, so takeGoodsEvent receives events for as
		// long as the fragment lives.
		BusProvider.getInstance().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_takeaway_shop, null);
		ViewUtils.inject(this, v);
		// Runs after injection because it uses the injected list views.
		dowork();
		return v;
	}

	@Override
	public void onDestroy() {
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}

	/**
	 * 获取到商品数量改变通知，修改列表数据
	 * 
	 * @param event
	 */
	@Subscribe
	public void takeGoodsEvent(TakeGoodsEvent event) {
		// The adapter adds the event's count to the matching loaded item, which is kept among the
		// selected goods so that reloads keep its count, and the listener is then told once per
		// unit. For example, a takeNum of 3 gives three add calls. If no loaded item matches, or
		// takeNum is zero or less, nothing is reported.
		GoodsType goodsType = mGoodsListAdapter.changeNum(event);
		if (goodsType != null) {
			changeSelected(goodsType);
			for (int i = 0; i < event.getTakeNum(); i++) {
				mListener.operation(true, goodsType);
			}
		}
	}

	private void dowork() {

		// BOTH enables pull-down, which reloads page 1, and pull-up, which appends the next page.
		mContentListView.setMode(PullToRefreshBase.Mode.BOTH);
		mContentListView.setOnRefreshListener(this);

		mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				TypeList typeList = (TypeList) parent.getItemAtPosition(position);
				// A click on the category already drawn as selected is ignored, since
				// checkCanClick compares against the index last marked in conver.
				if (mTypeListAdapter.checkCanClick(position)) {
					mTypeListAdapter.changeItemClick(typeList.getCCode());
					mTypeId = typeList.getCCode();
					if (!TextUtils.isEmpty(mTypeId)) {
						// Starts the pull-down refresh, so page 1 of the new category replaces the
						// goods list.
						mContentListView.setRefreshing();
					}
				}
			}
		});
		// The goods adapter starts with an empty list and exists before the category request is
		// sent, so loadGoods has it to fill.
		mContentListView.setAdapter(mGoodsListAdapter = new GoodsListAdapter(
				mActivity, new ArrayList<GoodsType>(), R.layout.item_shop_goods));
		loadShopsData();
		mContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A closed shop or an item with no stock gets a toast instead of the detail
				// screen. hasGoodsStore is only set when the adapter draws the item.
				if (!mActivity.isShopOpen()) {
					ToastUtil.showToast("对不起，商铺已打烊");
					return;
				}
				GoodsType goodsType = (GoodsType) parent
						.getItemAtPosition(position);
				if (!goodsType.isHasGoodsStore()) {
					ToastUtil.showToast("对不起，该商品卖光了");
					return;
				}
				TakeawayDetailsActiaity.launch(mActivity, goodsType.getId(),
						goodsType.getProduct_id(), REQUEST_CODE);
			}
		});
	}

	private void loadShopsData() {

		// The dialog opened here is closed in both callbacks and again by the goods result in
		// loadGoods.
		ADIWebUtils.showDialog(mActivity, "加载中...");

		GetPostUtil.sendGet(mActivity,
				Urls.BASE_URL + "webmvc/api/type/getTypesByShopId?c_sid="
						+ mShopId, new GetPostUtil.MyHttpResponse() {

					@Override
					public void responseOk(String json) {
						Log.e("==============json=============", json);
						ADIWebUtils.closeDialog();
						try {
							// parserJson also builds the category menu. On a null result, mTypeId
							// stays as it was and no goods load starts.
							List<TypeList> list = parserJson(json);
							if (list != null && list.size() > 0) {
								mTypeId = list.get(0).getCCode();
								mContentListView.setRefreshing();
							}

						} catch (Exception e) {
							e.printStackTrace();
							Log.e("==============Exception=============",
									e.getMessage() + "");
						}
					}

					@Override
					public void responseError(String data) {
						ADIWebUtils.closeDialog();
					}

				});

	}

	/**
	 * Returns the parsed categories, or null when there are none. The datas array is read only
	 * when error equals the checked code. Each entry becomes a TypeList, with only the first one
	 * marked selected, and the menu adapter is then built. Otherwise the server's information text
	 * is shown as a toast.
	 */
	private List<TypeList> parserJson(String json) {
		List<TypeList> typeLists = new ArrayList<TypeList>();
		JSONObject jObject = JSONObject.parseObject(json);
		String error = jObject.getString("error");
		String information = jObject.getString("information");
		if ("0000".equals(error)) {
			JSONArray jsonArray = JSONArray.parseArray(jObject
					.getString("datas"));
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject typeJson = jsonArray.getJSONObject(i);
				TypeList typeList = new TypeList();
				if (i == 0) {
					typeList.setSelected(true);
				} else {
					typeList.setSelected(false);
				}
				// 装ShopType项
				typeList.setCName(typeJson.getString("cName"));
				typeList.setCCode(typeJson.getString("cCode"));
				Object object = typeJson.get("listType");
				// A listType whose string form is one character or shorter is stored as null.
				// Longer values are parsed into LevelType sub-categories.
				if (object.toString().length() > 1) {
					JSONArray levelArray = JSONArray.parseArray(typeJson
							.getString("listType"));
					List<LevelType> levelTypes = new ArrayList<LevelType>();
					for (int j = 0; j < levelArray.size(); j++) {
						JSONObject levelJson = levelArray.getJSONObject(j);
						LevelType levelType = new LevelType();
						levelType.setCCode(levelJson.getString("cCode"));
						levelType.setCName(levelJson.getString("cName"));
						levelTypes.add(levelType);
					}
					typeList.setListType(levelTypes);
				} else {
					typeList.setListType(null);
				}
				typeLists.add(typeList);
			}
			initMenu(typeLists);
		} else {
			ADIWebUtils.showToast(mActivity, information);
		}
		// An empty list becomes null, so the caller tests for null as well as size.
		if (typeLists.size() <= 0) {
			typeLists = null;
		}
		return typeLists;
	}

	private void initMenu(List<TypeList> typeLists) {
		// With no categories, the left list keeps whatever adapter it already had.
		if (typeLists.size() > 0) {
			mLeftListView.setAdapter(mTypeListAdapter = new TypeListAdapter(
					mActivity, typeLists, R.layout.item_shop_goods_type_view));
		}
	}

	/**
	 * 加载商品列表
	 * 
	 * @param id
	 * @param obj
	 * @param isAdd
	 */
	private void loadGoods(String id, int obj, boolean isAdd) {

		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("obj", obj);
		params.put("city_id", Constant.CITY_ID);
		// A reload always asks for page 1; an append asks for the current value of page.
		if (!isAdd) {
			params.put("pageCount", "1");
		} else {
			params.put("pageCount", page);
		}
		HttpUtil.sendRequest(mActivity,
				Urls.BASE_URL + "webmvc/api/goods/getGoodsByType?",
				params, HttpUtil.ReturnType.ARRAY, GoodsType.class, new HttpUtil.HttpResult() {

					@SuppressWarnings("unchecked")
					@Override
					public void onResult(Object object, boolean isNet) {
						// The dialog and the refresh spinner are closed first, whatever the
						// result.
						ADIWebUtils.closeDialog();
						mContentListView.onRefreshComplete();
						// After a reload page becomes 2, and each append that came back moves it one
						// on. For example, a reload then two pull-ups request pages 1, 2 and 3 and
						// leave page at 4; a failed pull-up asks for the same page again.
						if (!isAdd) {
							page = 2;
						} else if (object != null) {
							page++;
						}

						if (object != null) {
							List<GoodsType> list = (List<GoodsType>) object;
							// Appends when isAdd is true and otherwise replaces the rows.
							mGoodsListAdapter.refresh(isAdd, list);
						} else {
							// A null result shows the network error toast only when isNet is true.
							if (isNet) {
								ADIWebUtils.showToast(mActivity, mActivity
										.getResources().getString(
												R.string.network_anomaly));
							}
						}
					}

				});
	}

	/**
	 * 改变选中状态
	 * 
	 * @param goodsType
	 */
	private void changeSelected(GoodsType goodsType) {
		// 如果选中列表里有他则删除，再添加
		if (mSelectedGoods.contains(goodsType)) {
			// Removing an equal entry first keeps a single entry per item and moves it to the end.
			// Which entries count as equal is decided by GoodsType.equals.
			mSelectedGoods.remove(goodsType);
		}
		mSelectedGoods.add(goodsType);
	}

	/**
	 * Left category list: the selected TypeList is drawn with a visible marker and a white
	 * background, the others with the hei colour.
	 */
	class TypeListAdapter extends CommonAdapter<TypeList> {

		/**
		 * Position of the selected category as last drawn. It is set in conver, so it only
		 * reflects a row once that row has been rendered.
		 */
		private int mSelectedIndex = 0;

		public TypeListAdapter(Context context, List<TypeList> mDatas,
				int layoutId) {
			super(context, mDatas, layoutId);
		}

		@Override
		public void conver(ViewHolder helper, TypeList typeLists, View v) {
			helper.setText(R.id.text_group, typeLists.getCName());
			View view = helper.getView(R.id.view);
			View txtbg = helper.getView(R.id.text_group);
			if (typeLists.isSelected()) {
				view.setVisibility(View.VISIBLE);
				mSelectedIndex = helper.getPosition();
				txtbg.setBackgroundColor(Color.WHITE);
			} else {
				view.setVisibility(View.GONE);
				txtbg.setBackgroundColor(mActivity.getResources().getColor(
						R.color.hei));
			}
		}

		public boolean checkCanClick(int position) {
			return mSelectedIndex != position;
		}

		/**
		 * Marks as selected every category whose code equals cCode, clears all others, and
		 * redraws.
		 */
		public void changeItemClick(String cCode) {
			for (TypeList obj : mDatas) {
				if (obj.getCCode().equals(cCode)) {
					obj.setSelected(true);
				} else {
					obj.setSelected(false);
				}
			}
			notifyDataSetChanged();
		}
	}

	private GoodsListAdapter mGoodsListAdapter;

	/**
	 * Goods list. Each row shows the image, name, sales and price, plus the plus and minus buttons
	 * with the chosen count for items in stock.
	 */
	class GoodsListAdapter extends CommonAdapter<GoodsType> {

		public GoodsListAdapter(Context context, List<GoodsType> mDatas,
				int layoutId) {

			super(context, mDatas, layoutId);
		}

		/**
		 * Copies counts from mSelectedGoods onto newly loaded items with the same id before adding
		 * them, so counts survive reloads and paging. For example, if a selected item with id 7
		 * has count 2 and the new page contains id 7, that row shows 2. Unless isAdd is true, the
		 * old rows are cleared first, so a null or empty reload leaves the list empty.
		 */
		public void refresh(boolean isAdd, List<GoodsType> datas) {
			if (datas == null || datas.size() == 0) {
				datas = new ArrayList<GoodsType>(); // 为空的话new一个，防止此处拿不到商品
			}

			if (datas.size() > 0) { // size为0的话不进循环
				for (int i = 0; i < mSelectedGoods.size(); i++) {
					GoodsType selected = mSelectedGoods.get(i);
					for (int j = 0; j < datas.size(); j++) {
						GoodsType loaded = datas.get(j);
						if (selected.getId().equals(loaded.getId())) {
							loaded.setSelectedNum(selected.getSelectedNum());
						}
					}
				}
			}

			if (!isAdd) {
				mDatas.clear();
			}

			mDatas.addAll(datas);
			this.notifyDataSetChanged();
		}

		@Override
		public void conver(ViewHolder holder, final GoodsType goodsType, View v) {
			// The item's image path is appended to the server's resource prefix.
			holder.setImageLoad(R.id.image_goods, Urls.BASE_URL + "edian_resources" + goodsType.getImage());
			holder.setText(R.id.text_name, goodsType.getName());
			if ("null".equals(goodsType.getCount())) {
			} else {
			}
			holder.setText(R.id.text_num, "已售：" + goodsType.getSold());
			holder.setText(R.id.text_now_now, "￥" + goodsType.getPrice());
			final View viewJian = holder.getView(R.id.img_jian);
			final View viewJia = holder.getView(R.id.img_jia);
			final TextView mTxtGoodsNum = holder.getView(R.id.txt_buy_num);
			boolean hasGoodsStore;
			// A store value of exactly "0" means sold out; any other value means in stock. The
			// flag is saved on the item for the item click handler.
			if (goodsType.getStore().equals("0")) {
				hasGoodsStore = false;
			} else {
				hasGoodsStore = true;
			}
			goodsType.setHasGoodsStore(hasGoodsStore);
			int selectedNum = goodsType.getSelectedNum();
			mTxtGoodsNum.setText(selectedNum + "");
			
			// The minus button and the count show only for in-stock items with a count above zero.
			// Sold-out items hide all three views.
			if (hasGoodsStore) {
				viewJia.setVisibility(View.VISIBLE);
				if (selectedNum > 0) {
					viewJian.setVisibility(View.VISIBLE);
					mTxtGoodsNum.setVisibility(View.VISIBLE);
				} else {
					viewJian.setVisibility(View.GONE);
					mTxtGoodsNum.setVisibility(View.GONE);
				}
			} else {
				viewJian.setVisibility(View.GONE);
				mTxtGoodsNum.setVisibility(View.GONE);
				viewJia.setVisibility(View.GONE);
			}

			// Both buttons change the count on the GoodsType held in mDatas, redraw the list,
			// record the item in mSelectedGoods and report one unit to the listener. Minus passes
			// false and plus passes true.
			viewJian.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int num = goodsType.getSelectedNum();
					goodsType.setSelectedNum(--num);
					GoodsListAdapter.this.notifyDataSetChanged();
					changeSelected(goodsType);
					mListener.operation(false, goodsType);
				}
			});

			viewJia.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int num = goodsType.getSelectedNum();
					goodsType.setSelectedNum(++num);
					GoodsListAdapter.this.notifyDataSetChanged();
					changeSelected(goodsType);
					mListener.operation(true, goodsType);
				}
			});
		}

		/**
		 * Finds the first loaded row whose goods id and product id both match the event, adds the
		 * event's count to it and returns it. Returns null when no current row matches.
		 */
		public GoodsType changeNum(TakeGoodsEvent event) {
			List<GoodsType> goodsTypes = mDatas;
			for (GoodsType type : goodsTypes) {
				if (event.getGoodsId().equals(type.getId())
						&& event.getProductId().equals(type.getProduct_id())) {
					type.setSelectedNum(type.getSelectedNum()
							+ event.getTakeNum()); // 改变数量
					notifyDataSetChanged(); // 刷新adapter
					return type;
				}
			}
			
			return null;
		}
	}
	
	// --------------------------------------- 网络请求 --------------------
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A pull-down reloads page 1 of the current category; a pull-up asks for the page held in
		// page.
		loadGoods(mTypeId, obj, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadGoods(mTypeId, obj, true);
	}

	/**
	 * isAdd is true for one unit added and false for one unit removed.
	 */
	public interface OnGoodsOperationsListener {
		void operation(boolean isAdd, GoodsType goodsType);
	}

	public void setOnGoodsOperationsListener(OnGoodsOperationsListener l) {
		mListener = l;
	}

}
