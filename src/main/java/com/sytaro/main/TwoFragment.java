/*
 * Shows a goods catalogue whose category menu and goods are fetched from the server.
 * loadSuperFineType fetches the top-level categories. It then starts one loadTwoType request per
 * category and loads goods for the first one. Goods requests send mParentTypeId, mGoodsSort and
 * page, and their results fill goodsList, the single list behind both the list and grid adapters.
 * Menu clicks, sort radios, third-level chips and GoodsMoreEvent change mParentTypeId and trigger
 * a refresh. The refresh callbacks then call loadGoods. onAttach stores the activity before
 * onCreateView injects views, registers on the bus and builds the adapters.
 */
package com.sytaro.main;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import com.sytaro.adapter.callback.OnGoodsCallBack;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.SuperFineType;
import com.sytaro.bean.Three;
import com.sytaro.bean.ThreeType;
import com.sytaro.bean.TwoLevel;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.otto.GoodsMoreEvent;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CartGoodsSumLitener;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.FloatingLayout;
import com.sytaro.views.GridViewForScrollView;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own sliding-menu listener, pull-to-refresh listener and add-to-cart
 * callback, so every user action comes back to methods in this class.
 */
public class TwoFragment extends Fragment implements SlidingMenu.MenuListener,
		PullToRefreshBase.OnRefreshListener2, OnGoodsCallBack {

	@ViewInject(R.id.chb_list_grid_change)
	CheckBox mChbListGridChange;
	@ViewInject(R.id.listViewxx)
	PullToRefreshListView listView;
	@ViewInject(R.id.slidingMenu)
	SlidingMenu slidingMenu;
	@ViewInject(R.id.menu_listView)
	ExpandableListView menu_listView;
	@ViewInject(R.id.gridView)
	PullToRefreshGridView gridView;
	@ViewInject(R.id.radioGroup)
	RadioGroup radioGroup;
	@ViewInject(R.id.floatingLayout)
	FloatingLayout floatingLayout;
	@ViewInject(R.id.horizontalListView)
	GridViewForScrollView horizontalListView;

	/**
	 * Set in onAttach before onCreateView runs, and used for adapters, resources and toasts in the
	 * request callbacks.
	 */
	private Activity mActivity;

	/** 1:综合排序 2:销量 3：价格 */
	int mGoodsSort = 1;
	/** 商品分类ID */
	String mParentTypeId = "1";
	List<SuperFineType> superFineType;

	GoodsTypeAdapter mAdapter;
	/**
	 * One list is shared by both adapters, so the list and grid always show the same goods and
	 * both must be notified after each change.
	 */
	List<GoodsType> goodsList;
	GoodsListAdapter listCommonAdapter;

	public void setLitener(CartGoodsSumLitener litener) {
		this.litener = litener;
	}

	CartGoodsSumLitener litener;
	GoodsGridAdapter goodsAdapter;
	/**
	 * Next page to request on pull-up; a fresh load resets it to 2 because the fresh load fetched
	 * page 1.
	 */
	int page = 1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onDestroy() {
		// Paired with the register call in onCreateView so no bus events reach this fragment after
		// it is destroyed.
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_two,
				container, false);
		// Must run before any @ViewInject field is touched; every later line in this method
		// depends on it.
		ViewUtils.inject(this, view);
		BusProvider.getInstance().register(this);
		gridView.setAutoRefresh(false);
		slidingMenu.closeMenu();
		// Both views share goodsList, so switching between them only swaps visibility and needs no
		// reload.
		mChbListGridChange
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
										// 切换列表显示方式
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							listView.setVisibility(View.VISIBLE);
							gridView.setVisibility(View.GONE);
						} else {
							gridView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					}
				});
		// initView must come before loadSuperFineType because its callback calls loadGoods, which
		// writes goodsList; initExpandListView creates mAdapter, which the loadTwoType callbacks
		// refresh.
		initView();
		initExpandListView();
		loadSuperFineType();
		return view;
	}

	private void initView() {
		floatingLayout.setItemPadding(2);

		goodsList = new ArrayList<GoodsType>();
		listCommonAdapter = new GoodsListAdapter(mActivity, goodsList,
				R.layout.item_goods_single);
		listCommonAdapter.setCallBack(this);
		listView.setAdapter(listCommonAdapter);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which appends the next page,
		// through onPullDownToRefresh and onPullUpToRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		TempUtils.setEmptyView(getActivity(), listView.getRefreshableView(),
				"暂无商品");

		goodsAdapter = new GoodsGridAdapter(getActivity(), goodsList,
				R.layout.item_type_goods);
		goodsAdapter.setCallBack(this);
		gridView.setAdapter(goodsAdapter);
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		gridView.setOnRefreshListener(this);
		slidingMenu.setListener(this);
		TempUtils
				.setEmptyGridView(getActivity(), gridView.getRefreshableView(),
						"暂无商品");
		// Pauses Universal Image Loader while the views scroll or fling and resumes it when
		// scrolling stops.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true,true));
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true,true));


		// 切换商品排序方式
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each sort choice stores its code and sets both views refreshing, so the
						// reload goes through this fragment's refresh callbacks.
						switch (checkedId) {
						case R.id.radio_default:
							mGoodsSort = 1;
							listView.setRefreshing();
							gridView.setRefreshing();
							break;

						case R.id.radio_sales:
							mGoodsSort = 2;
							listView.setRefreshing();
							gridView.setRefreshing();
							break;

						case R.id.radio_price:
							mGoodsSort = 3;
							listView.setRefreshing();
							gridView.setRefreshing();
							break;

						default:
							break;
						}
					}
				});

	}

	@SuppressLint("NewApi")
	private void initExpandListView() {
		mAdapter = new GoodsTypeAdapter(mActivity);
		menu_listView.setAdapter(mAdapter);
		menu_listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Only a newly selected group hides the third-level chips, switches the category
				// and reloads; a click on the current group just toggles expansion. Child
				// selection is always cleared. Returning true consumes the click, so expansion is
				// done only by the code here.
				GoodsBigType bigType = mAdapter.getGroup(groupPosition);
				if (!bigType.isSelected()) {
					horizontalListView.setVisibility(View.GONE);
					floatingLayout.setVisibility(View.GONE);

					mAdapter.changeGroupSelected(groupPosition);
					mParentTypeId = bigType.getC_code();
					gridView.setRefreshing();
					listView.setRefreshing();
				}
				mAdapter.unselectAllChild();
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition, false);
				}
				return true;
			}
		});
		menu_listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// A new child becomes the category for goods and also starts the request for its
				// third-level chips. Returning false leaves the click to the default handling.
				GoodsTwoType twoType = mAdapter.getChild(groupPosition,
						childPosition);
				if (!twoType.isSelected()) {
					mAdapter.changeChildSelected(groupPosition, childPosition);
					mParentTypeId = twoType.getCCode();

					gridView.setRefreshing();
					listView.setRefreshing();

					loadThreeType(twoType.getCCode());

				}

				return false;
			}
		});
		menu_listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			// Collapses every other group so at most one group is expanded at a time.
			public void onGroupExpand(int groupPosition) {
				int groupCount = mAdapter.getGroupCount();
				for (int i = 0; i < groupCount; i++) {
					if (groupPosition != i) {
						menu_listView.collapseGroup(i);
					}
				}
			}
		});

	}

	// 获取所有分类
	private void loadSuperFineType() {
		String url = Urls.BASE_URL + "webmvc/api/type/getGoodsType?c_Belong=0";
		HttpUtil.sendRequest(getActivity(), url, null,
				HttpUtil.ReturnType.ALLARRAY, GoodsBigType.class, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						// A null or empty result changes nothing. Otherwise the first category is
						// marked selected and its code drives the first goods load while the
						// second-level requests are still in flight.
						if (object != null) {
							List<GoodsBigType> bigTypes = (List) object;
							if (bigTypes != null && bigTypes.size() > 0) {
								GoodsBigType bigType = bigTypes.get(0);
								bigType.setSelected(true);

								// Reset before the fan-out so the completion check in loadTwoType
								// counts only this batch of responses.
								mBigTypeCount = 0;
								for (GoodsBigType goodsBigType : bigTypes) {
									loadTwoType(bigTypes, goodsBigType);
								}

								mParentTypeId = bigType.getC_code();
								loadGoods(false);

							}
						}
					}
				});
	}

	/**
	 * Counts finished second-level responses. With 3 categories, the menu is refreshed and opened
	 * when the third response arrives, whatever their order.
	 */
	private int mBigTypeCount = 0;

	private void loadTwoType(final List<GoodsBigType> bigTypes,
			final GoodsBigType goodsBigType) {
		RequestParams params = new RequestParams();
		params.put("c_id", goodsBigType.getC_code());
		HttpUtil.sendRequest(mActivity, Urls.BASE_URL + "webmvc"
				+ "/api/type/gettwoType?", params, HttpUtil.ReturnType.NONE,
				TwoLevel.class, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						// Incremented before any checks so failed or rejected responses still
						// count; otherwise the count would never reach bigTypes.size() and the
						// menu would never be refreshed.
						mBigTypeCount++;
						if (object != null) {
							JSONObject jsonObject = JSONObject
									.parseObject(object.toString());
							// Only a response whose error field equals "0000" has its "list"
							// parsed into children.
							if (jsonObject.getString("error").equals("0000")) {
								List<GoodsTwoType> twoTypes = JSONArray
										.parseArray(
												jsonObject.getString("list"),
												GoodsTwoType.class);
								if (twoTypes != null&& twoTypes.size() > 0) {
									// The children are attached only if the first child's CBelong
									// matches this category's code, so a list belonging to another
									// category is not attached here.
									String bigTypeId = twoTypes.get(0)
											.getCBelong();
									if (bigTypeId.equals(goodsBigType
											.getC_code())) {

										goodsBigType
												.setGoodsTwoTypes(twoTypes);
									}
								}
							}
						} else {
							if (isNet) {
								ADIWebUtils.showToast(mActivity,
										mActivity.getResources()
												.getString(R.string.network_anomaly));
							}
						}

						// 所有二级分类都返回后刷新菜单
						if (mBigTypeCount == bigTypes.size()) {
							mAdapter.refresh(bigTypes);
							slidingMenu.openMenu();
						}

					}
				});

	}

	/**
	 * With isAdd false, page 1 is requested and the list replaced. With isAdd true, `page` is
	 * requested and the results appended. Example: a fresh load sets page to 2, and a successful
	 * pull-up requests 2 and then sets 3. A failed pull-up leaves page at 2, so the retry asks for
	 * the same page.
	 */
	public void loadGoods(final boolean isAdd) {
		RequestParams params = new RequestParams();
		params.put("id", mParentTypeId);
		params.put("obj", mGoodsSort);
		params.put("city_id", Constant.CITY_ID);

		if (!isAdd) {
			params.put("pageCount", "1");
		} else {
			params.put("pageCount", page);
		}

		HttpUtil.sendRequest(mActivity, Urls.BASE_URL + "webmvc"
				+ "/api/goods/getGoodsByType?", params, HttpUtil.ReturnType.ARRAY,
				GoodsType.class, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						// Both refresh indicators are stopped first so they end even when the
						// request fails.
						gridView.onRefreshComplete();
						listView.onRefreshComplete();
						if (!isAdd) {
							page = 2;
						} else if (object != null) {
							page++;
						}

						if (object != null) {
							List<GoodsType> list = (List) object;
							if (!isAdd) {
								goodsList.clear();
							}
							goodsList.addAll(list);
							goodsAdapter.notifyDataSetChanged();
							listCommonAdapter.notifyDataSetChanged();
						} else {
							// On failure an empty list is used. A fresh load therefore clears the
							// goods, while a pull-up leaves them unchanged. The toast appears only
							// when isNet is true.
							List<GoodsType> list = new ArrayList<GoodsType>();
							if (!isAdd) {
								goodsList.clear();
							}
							goodsList.addAll(list);
							goodsAdapter.notifyDataSetChanged();
							listCommonAdapter.notifyDataSetChanged();
							if (isNet) {
								ADIWebUtils.showToast(mActivity,
										mActivity.getResources()
												.getString(R.string.network_anomaly));
							}
						}

						// The sort bar is shown only while there are goods to sort.
						if (listCommonAdapter.getCount() > 0) {
							radioGroup.setVisibility(View.VISIBLE);
						} else {
							radioGroup.setVisibility(View.GONE);
						}
					}
				});

	}

	/**
	 * Without a user id and token, only the login prompt is shown; the add is not retried after
	 * logging in.
	 */
	private void addCart(String goods_id, String product_id) {
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {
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
		params.put("token", Constant.TOKEN);
		params.put("goods_id", goods_id);
		params.put("addFlag", 1);// 添加商品标识是1
		params.put("product_id", product_id);

		ADIWebUtils.showDialog(getActivity(), "添加中...");
		HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc"
				+ "/api/car/add?", params, HttpUtil.ReturnType.BOOLEAN, null,
				new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// The result is read as boolean text, so any value other than "true"
						// counts as failure.
						if (object != null && Boolean.parseBoolean(object.toString())) {
							ADIWebUtils.showCustomToast(mActivity);
							// Posts a ShopCardDataEvent on the shared bus after a successful add.
							BusProvider.getInstance().post(
									new ShopCardDataEvent(false));
						} else {
							if (isNet) {
								ADIWebUtils.showToast(mActivity,
										mActivity.getResources()
												.getString(R.string.network_anomaly));
							}
						}

					}
				});
	}

	// 第二层select的三层数据加载
	private void loadThreeType(String c_id) {
		// A non-empty list shows floatingLayout, with horizontalListView kept hidden, and one
		// adapter serves both. An error code or an empty list hides both and clears the list
		// field. A null result leaves the views as they were.
		RequestParams params = new RequestParams();
		params.put("c_id", c_id);

		HttpUtil.sendRequest(getActivity(), Urls.BASE_URL + "webmvc"
				+ "/api/type/getthreeType?", params, HttpUtil.ReturnType.ALL,
				ThreeType.class, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						if (object != null) {
							ThreeType threeType = (ThreeType) object;
							if (threeType.getError().equals("0000")) {
								if (threeType.getList() != null&& threeType.getList().size() > 0) {
									horizontalListView.setVisibility(View.GONE);
									floatingLayout.setVisibility(View.VISIBLE);
									list = threeType.getList();
									horizontalAdapter = new HorizontalAdapter(
											mActivity, list,R.layout.item_three_type);
									horizontalListView
											.setAdapter(horizontalAdapter);
									floatingLayout.setAdapter(horizontalAdapter);
								} else {
									horizontalListView.setVisibility(View.GONE);
									floatingLayout.setVisibility(View.GONE);
									list = null;
								}
							} else {
								horizontalListView.setVisibility(View.GONE);
								floatingLayout.setVisibility(View.GONE);
								list = null;
							}
						}
					}
				});
	}

	/**
	 * Current third-level items; the chip click handler resets selection across this list.
	 */
	List<Three> list;
	HorizontalAdapter horizontalAdapter;

	/**
	 * Draws each third-level item as a text chip, orange with white text when isXuan is set and
	 * white with black text otherwise.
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
			if (three.isXuan()) {
				textView.setBackground(getActivity().getResources()
						.getDrawable(R.drawable.shape_text_borde_orange));
				textView.setTextColor(getActivity().getResources().getColor(
						R.color.white));
			} else {
				textView.setBackground(getActivity().getResources().getDrawable(
						R.drawable.shape_text_border_white));
				textView.setTextColor(getActivity().getResources().getColor(
						R.color.text_black));
			}
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Single selection: all flags are cleared, then the clicked chip is set, and
					// resetting the adapter redraws the chips. The chip code then becomes the
					// category for goods.
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setXuan(false);
					}
					three.setXuan(true);
					floatingLayout.setAdapter(horizontalAdapter);

					// 三级分类加载
					mParentTypeId = three.getC_code();
					gridView.setRefreshing();
					listView.setRefreshing();

				}
			});
		}
	}

	/**
	 * The menu state callback is a no-op; the menu is opened from loadTwoType instead.
	 */
	@Override
	public void onMenuStatus(boolean isOpen) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadGoods(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadGoods(true);
	}

	/**
	 * 重新请求数据
	 */
	public void freshenData() {
		// The category reload is asynchronous, so the reset below acts on the current menu data at
		// once. The reset selects the first group and collapses all groups until loadTwoType
		// refreshes the adapter.
		loadSuperFineType();

		mAdapter.unselectAllChild();
		if (mAdapter.getGroupCount() > 0) {
			mAdapter.changeGroupSelected(0);
		}
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			menu_listView.collapseGroup(i);
		}
	}

	@Override
	public void onGoods(String goodsId, String productId) {
		addCart(goodsId, productId);
	}

	/**
	 * 监听商品分类跳转事件
	 * 
	 * @param event
	 */
	@Subscribe
	public void goodsTypeChangeEvent(GoodsMoreEvent event) {
		// Both ids must be non-empty. When typeId1 is "0", typeId2 names a top-level group.
		// Otherwise typeId1 names the group and typeId2 a child inside it. Example: ("5", "12")
		// expands group "5", uses the returned position to expand child "12", then loads goods for
		// "12".
		String typeId1 = event.getTypeId1();
		String typeId2 = event.getTypeId2();

		if (!TextUtils.isEmpty(typeId1) && !TextUtils.isEmpty(typeId2)) {
			boolean isFirstType = false;
			if (typeId1.equals("0")) {
				isFirstType = true;
			}

			int position = mAdapter.expanGroupByGoodsType(isFirstType ? typeId2
					: typeId1, menu_listView, isFirstType);

			if (!isFirstType) {
				mAdapter.expanChildByGoodsType(menu_listView, typeId2, position);
			}

			mParentTypeId = typeId2;
			listView.setRefreshing();
			gridView.setRefreshing();
		}
	}

}
