/*
 * Shows a goods catalogue: a sliding menu holds an expandable list of top-level categories, and
 * each top-level category expands to second-level types. Choosing a second-level type can show a
 * row of third-level types. The goods for the current type appear in a pull-to-refresh grid or
 * list, and both views read the same goodsList. Every goods request goes through loadGoods with
 * three pieces of state shared by the menu, sort and paging handlers: goods_type (current category
 * code), obj (sort code) and page (next page to fetch). The goods adapters call back through
 * onGoods to add an item to the cart, and the cart request requires a stored user id and token.
 */
package com.sytaro.main;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.adapter.GoodsGridAdapter;
import com.sytaro.adapter.GoodsListAdapter;
import com.sytaro.adapter.MyTypeBaseExpandableListAdapter;
import com.sytaro.adapter.callback.OnGoodsCallBack;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.LevelType;
import com.sytaro.bean.SuperFineType;
import com.sytaro.bean.Three;
import com.sytaro.bean.ThreeType;
import com.sytaro.bean.TwoLevel;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.otto.GoodsMoreEvent;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.AdapterListener;
import com.sytaro.utils.AdapterTwoListener;
import com.sytaro.utils.CartGoodsSumLitener;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.GridViewForScrollView;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class CopyTwoFragment extends Fragment implements AdapterListener, AdapterTwoListener, SlidingMenu.MenuListener, PullToRefreshBase.OnRefreshListener2,
		OnGoodsCallBack{
	
	/**
	 * Set in onAttach and used as the context for adapters, toasts and resources, so those calls
	 * depend on onAttach having run first.
	 */
	private Activity mActivity;
	
	@ViewInject(R.id.slidingMenu)
	SlidingMenu slidingMenu;
	@ViewInject(R.id.menu_listView)
	ExpandableListView menu_listView;
	@ViewInject(R.id.gridView)
	PullToRefreshGridView gridView;
	@ViewInject(R.id.radioGroup)
	RadioGroup radioGroup;
	@ViewInject(R.id.horizontalListView)
	GridViewForScrollView horizontalListView;
	@ViewInject(R.id.listViewxx)
	PullToRefreshListView listView;
	@ViewInject(R.id.chb_list_grid_change)
	CheckBox mChbListGridChange;
	
	MyTypeBaseExpandableListAdapter adapter;
	List<GoodsType> goodsList;
	GoodsGridAdapter goodsAdapter;
	GoodsListAdapter listCommonAdapter;
	List<SuperFineType> superFineType;
	
	/**
	 * Sort code sent to the server as "obj": 1 for the default radio, 2 for sales, 3 for price.
	 */
	int obj = 1;
	/**
	 * Code of the category whose goods are shown; menu, third-level and first-load handlers
	 * overwrite it before triggering a reload.
	 */
	String goods_type = "1";
	/**
	 * Next page number for pull-up loading; a fresh load resets it to 2 because that load itself
	 * fetched page 1.
	 */
	int page = 1;
	
	/**
	 * Third-level types for the selected second-level type, or null when there are none;
	 * onMenuStatus reads it to decide whether the sort radios stay hidden.
	 */
	List<Three> list;
	HorizontalAdapter horizontalAdapter;
	CartGoodsSumLitener litener;

	public void setLitener(CartGoodsSumLitener litener) {
		this.litener = litener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views must be injected before anything else touches the annotated fields.
		// Registering with the bus lets the @Subscribe method receive events until onDestroy
		// unregisters it.
		View view = inflater.inflate(R.layout.fragment_home_page_two, container, false);
		ViewUtils.inject(this , view);
		BusProvider.getInstance().register(this);
		
		gridView.setAutoRefresh(false);
		// The list and grid views are backed by the same goodsList, so switching views only swaps
		// visibility and fetches nothing.
		mChbListGridChange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					listView.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
				} else {
					gridView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		});
		initView();
		return view;
	}

	/**
	 * Both adapters get the same list instance, so a single clear/addAll in loadGoods plus
	 * notifying both adapters keeps both views in step.
	 */
	private void initView() {
		//初始化listview数据源
		goodsList = new ArrayList<>();
		listCommonAdapter = new GoodsListAdapter(mActivity, goodsList, R.layout.item_goods_single);
		listCommonAdapter.setCallBack(this);
		listView.setAdapter(listCommonAdapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		TempUtils.setEmptyView(getActivity(), listView.getRefreshableView(), "暂无商品");
		
		//初始化gridview数据源
		goodsAdapter = new GoodsGridAdapter(getActivity(), goodsList, R.layout.item_type_goods);
		goodsAdapter.setCallBack(this);
		gridView.setAdapter(goodsAdapter);
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		gridView.setOnRefreshListener(this);
		
		// The category request is asynchronous, so the menu adapter does not exist yet when the
		// expand listener below is installed. That listener uses adapter and superFineType, which
		// are only set once loadSuperFineType returns.
		loadSuperFineType();
		slidingMenu.openMenu();
		slidingMenu.setListener(this);
		TempUtils.setEmptyGridView(getActivity(), gridView.getRefreshableView(), "暂无商品");

		// Expanding a group selects its top-level code and starts a refresh on both views; this
		// fragment is their refresh listener, so goods reload for the new code. The other groups
		// are then collapsed so that only one is open at a time.
		menu_listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				goods_type = superFineType.get(groupPosition).getC_code();
				gridView.setRefreshing();
				listView.setRefreshing();

				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (groupPosition != i) {// 关闭其他分组
						menu_listView.collapseGroup(i);
					}
				}
			}
		});
		// Universal Image Loader pauses loading while the views scroll or fling.
		gridView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true));
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Changing the sort always reloads from page 1, because isAdd is false.
						switch (checkedId) {
						case R.id.radio_default:
							obj = 1;
							loadGoods(goods_type, obj, false);
							break;
						case R.id.radio_price:
							obj = 3;
							loadGoods(goods_type, obj, false);
							break;
						case R.id.radio_sales:
							obj = 2;
							loadGoods(goods_type, obj, false);
							break;
						}
					}
				});
	}

	/**
	 * Fetches the top-level categories as an array and rebuilds the menu adapter, with this
	 * fragment as both its group and child listener. It then makes the first category current and
	 * loads its goods from page 1 with the current sort. A null result leaves the menu unchanged
	 * and shows a toast only when isNet is true.
	 */
	private void loadSuperFineType() {
		Log.e("====tag====", Urls.BASE_URL + "webmvc/api/type/getGoodsType?c_Belong=0");
		HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/type/getGoodsType?c_Belong=0", null,
				HttpUtil.ReturnType.ALLARRAY, SuperFineType.class,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						if (object != null) {
							superFineType = (List<SuperFineType>) object;
							if (superFineType != null) {
								adapter = new MyTypeBaseExpandableListAdapter(
										mActivity, superFineType);
								adapter.setListener(CopyTwoFragment.this);
								adapter.setTwoListener(CopyTwoFragment.this);
								menu_listView.setAdapter(adapter);

								if (superFineType != null
										&& superFineType.size() != 0) {
									goods_type = superFineType.get(0).getC_code();
									loadGoods(
											superFineType.get(0).getC_code(),
											obj, false);
								}
							}
						} else{
    						if(isNet){
    							ADIWebUtils.showToast(mActivity, mActivity
    								.getResources().getString(R.string.network_anomaly));
    						}
    					}
					}
				});
	}

	@Override
	public void onItemClickListener(final int position, View convertView) {
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				loadTwoType(position, "-1");
				horizontalListView.setVisibility(View.GONE);
				list = null;
			}
		});
	}

	@Override
	public void onItemClickListener(final int groupPosition,
			final int childPosition, View convertView) {
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.setSelectedItem(groupPosition, childPosition);
				adapter.notifyDataSetChanged();
				goods_type = superFineType.get(groupPosition).getTwoLevel()
						.getList().get(childPosition).getCCode();
				gridView.setRefreshing();
				listView.setRefreshing();
				loadThreeType(superFineType.get(groupPosition).getTwoLevel()
						.getList().get(childPosition).getCCode());
			}
		});

	}

	/**
	 * Requests the second-level types for the top-level category at position. On error code "0000"
	 * it stores the result on that category and, unless typeId is "-1", selects the child whose
	 * code equals typeId. It then toggles that group open or closed. Opening the group fires the
	 * expand listener, which reloads goods and collapses the other groups.
	 */
	private void loadTwoType(final int position, final String typeId) {
		final RequestParams params = new RequestParams();
		params.put("c_id", superFineType.get(position).getC_code());
		Log.e("====tag====", Urls.BASE_URL + "webmvc/api/type/gettwoType?&c_id=" + superFineType.get(position).getC_code());
		HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/type/gettwoType?",
				params, HttpUtil.ReturnType.ALL, TwoLevel.class,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						if (object != null) {
							TwoLevel twoLevel = (TwoLevel) object;
							if (twoLevel.getError().equals("0000")
									&& twoLevel != null) {
								superFineType.get(position)
										.setTwoLevel(twoLevel);

								if (!typeId.equals("-1")) {
									List<LevelType> list = twoLevel.getList();
									for (int i = 0; i < list.size(); i++) {
										LevelType levelType = list.get(i);
										if (typeId.equals(levelType.getCCode())) {
											adapter.setSelectedItem(position, i);
											break;
										}
									}
								}

								adapter.notifyDataSetChanged();
								int count = menu_listView
										.getExpandableListAdapter()
										.getGroupCount();
								// Only the iteration where i equals position does anything, so the
								// loop simply toggles that one group.
								for (int i = 0; i < count; i++) {
									if (position == i) {
										if (menu_listView
												.isGroupExpanded(position)) {
											menu_listView
													.collapseGroup(position);
										} else {
											menu_listView
													.expandGroup(position);
										}
									}
								}
							}
						} else{
    						if(isNet){
    							ADIWebUtils.showToast(mActivity, mActivity
    								.getResources().getString(R.string.network_anomaly));
    						}
    					}
					}
				});
	}

	/**
	 * Builds the goods request for a category code and sort code. When isAdd is false it asks for
	 * page 1 and the result replaces goodsList. When isAdd is true it asks for the current page
	 * and the result is appended.
	 */
	public void loadGoods(String goods_type, int obj, final boolean isAdd) {
		RequestParams params = new RequestParams();
		params.put("id", goods_type);
		params.put("obj", obj);
		params.put("city_id", Constant.CITY_ID);
		if(!isAdd){
			params.put("pageCount", "1");
		}else{
			params.put("pageCount", page);
		}
		HttpUtil.sendRequest(mActivity,
				Urls.BASE_URL + "webmvc/api/goods/getGoodsByType?", params,
				HttpUtil.ReturnType.ARRAY, GoodsType.class,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						// Both views stop their refresh indicator first, whatever the result is.
						gridView.onRefreshComplete();
						listView.onRefreshComplete();
						
						// Example: a fresh load fetches page 1 and sets page to 2; a pull-up then
						// sends 2 and, on a non-null reply, moves page to 3. A failed pull-up
						// leaves page unchanged, so the same page is requested again next time.
						if(!isAdd){
							page = 2;
						}else if (object != null) {
							page++;
						}
						if (object != null) {
							List<GoodsType> list = (List<GoodsType>) object;
							if(!isAdd){
								goodsList.clear();
							}
							goodsList.addAll(list);
							goodsAdapter.notifyDataSetChanged();
							listCommonAdapter.notifyDataSetChanged();
						} else{
							// On failure a fresh load empties the views, so the empty-view text
							// shows; an appending load keeps the items already shown.
							List<GoodsType> list = new ArrayList<>();
							if(!isAdd){
								goodsList.clear();
							}
							goodsList.addAll(list);
							goodsAdapter.notifyDataSetChanged();
							listCommonAdapter.notifyDataSetChanged();
    						if(isNet){
    							ADIWebUtils.showToast(mActivity, mActivity
    								.getResources().getString(R.string.network_anomaly));
    						}
    					}
					}
				});
	}

	/**添加到购物车*/
	private void addCart(String goods_id, String product_id) {
		// Without a stored user id and token, a login prompt is shown instead of sending the
		// request; its login action opens LoginActivity.
		if(ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)){
    		final HintLoginDialog dialog = new HintLoginDialog(getActivity());
    		dialog.show();
    		dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			});
    		return;
    	}
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token",	Constant.TOKEN);
		params.put("goods_id", goods_id);
		params.put("addFlag", 1);
		params.put("product_id", product_id);
		ADIWebUtils.showDialog(getActivity(), "添加中...");
		// A progress dialog is open until the reply arrives. A reply that parses as true counts as
		// success, and a ShopCardDataEvent is then posted on the bus so that subscribers can
		// refresh the cart.
		HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/car/add?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				if (object != null && Boolean.parseBoolean(object.toString())) {
					ADIWebUtils.showToast(mActivity, "添加成功");
					BusProvider.getInstance().post(new ShopCardDataEvent(false));
				} else {
					if(isNet){
						ADIWebUtils.showToast(mActivity, mActivity.getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}

	/**
	 * Requests the third-level types for a second-level code. If any are returned, the horizontal
	 * row is shown in place of the sort radios; otherwise, or on an error code, the row is hidden,
	 * list is set to null and the radios come back. A null reply changes nothing.
	 */
	private void loadThreeType(String c_id) {
		RequestParams params = new RequestParams();
		params.put("c_id", c_id);
		HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc/api/type/getthreeType?",
				params, HttpUtil.ReturnType.ALL, ThreeType.class,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						if (object != null) {
							ThreeType threeType = (ThreeType) object;
							if (threeType.getError().equals("0000")) {
								if (threeType.getList() != null
										&& threeType.getList().size() > 0) {
									horizontalListView.setVisibility(View.VISIBLE);
									radioGroup.setVisibility(View.GONE);
									list = threeType.getList();
									horizontalAdapter = new HorizontalAdapter(
											mActivity, list,
											R.layout.item_three_type);
									horizontalListView.setAdapter(horizontalAdapter);
								} else {
									horizontalListView.setVisibility(View.GONE);
									list = null;
									radioGroup.setVisibility(View.VISIBLE);
								}
							} else {
								horizontalListView.setVisibility(View.GONE);
								list = null;
								radioGroup.setVisibility(View.VISIBLE);
							}
						}
					}
				});
	}

	/**
	 * Shows each third-level type as a text chip that can be selected. Its data list is the
	 * fragment's list field, which the click handler walks to clear the selection.
	 */
	class HorizontalAdapter extends CommonAdapter<Three> {

		public HorizontalAdapter(Context context, List<Three> datas,
				int layoutId) {
			super(context, datas, layoutId);
		}

		@SuppressLint("NewApi")
		@Override
		public void conver(ViewHolder holder, final Three three, View convertView) {
			TextView textView = holder.getView(R.id.text);
			textView.setText(three.getC_name());
			// The chip style follows the item's isXuan flag, so a rebind after
			// notifyDataSetChanged shows the new selection.
			if (three.isXuan()) {
				textView.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_borde_orange));
				textView.setTextColor(getActivity().getResources().getColor(R.color.white));
			} else {
				textView.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_text_border_white));
				textView.setTextColor(getActivity().getResources().getColor(R.color.text_black));
			}
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only one chip is selected at a time: every flag is cleared, this one is set,
					// and goods for its code are refreshed in both views.
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setXuan(false);
					}
					three.setXuan(true);
					notifyDataSetChanged();
					goods_type = three.getC_code();
					gridView.setRefreshing();
					listView.setRefreshing();
				}
			});
		}
	}

	@Override
	public void onMenuStatus(boolean isOpen) {
		if (isOpen) {
			if (list != null) {
				radioGroup.setVisibility(View.GONE);
			}
		} else {
			radioGroup.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadGoods(goods_type, obj, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadGoods(goods_type, obj, true);
	}
	
	@Subscribe
	public void goodsTypeChangeEvent(GoodsMoreEvent event){
	}

	/**
	 * Reloads the categories, which rebuilds the menu adapter and resets goods_type to the first
	 * category before loading its goods.
	 */
	public void freshenData() {
		loadSuperFineType();
	}

	@Override
	public void onGoods(String goodsId, String productId) {
		addCart(goodsId , productId);
	}
	
	@Override
	public void onDestroy() {
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}
}
