/*
 * Shows a supermarket category screen: it fetches the category tree for the cCode passed in the
 * Intent, builds the left sliding expandable menu from it, and then starts a refresh that loads
 * goods. A list view and a grid view share the one goodsList and are reloaded and notified
 * together, while the right title button switches which one is visible. Picking a menu group or
 * child replaces cCode and refreshes. Choosing a sort option sets obj and reloads from page 1, and
 * a pull-up appends the next page counted by page. Goods callbacks add items to the cart, and a
 * bus event carrying isToShopCard closes the screen.
 */
package com.sytaro.supermarket;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.adapter.GoodsGridAdapter;
import com.sytaro.adapter.GoodsListAdapter;
import com.sytaro.adapter.MyBaseExpandableListAdapter;
import com.sytaro.adapter.callback.OnGoodsCallBack;
import com.sytaro.bean.GoTypeDetails;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.LevelType;
import com.sytaro.bean.TypeList;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 超市页面
 */
@ContentView(R.layout.activity_supermarket)
@SuppressLint("ClickableViewAccessibility")
public class SuperMarketActivity extends BaseActivity implements SlidingMenu.MenuListener,
		PullToRefreshBase.OnRefreshListener2, OnGoodsCallBack {
	/**
	 * 一级栏目 二级栏目
	 */
	List<TypeList> list;

	/**
	 * 侧滑布局
	 */
	@ViewInject(R.id.slidingMenu)
	SlidingMenu slidingMenu;

	/**
	 * 左侧菜单
	 */
	@ViewInject(R.id.menu_listView)
	ExpandableListView menu_listView;

	/**
	 * cCode starts as the Intent extra and is replaced by menu clicks; every goods request sends
	 * it as "id". cName is only used for the title.
	 */
	String cCode, cName;

	@ViewInject(R.id.radioGroup)
	RadioGroup radioGroup;

	@ViewInject(R.id.gridView)
	PullToRefreshGridView gridView;

	@ViewInject(R.id.listViewxx)
	PullToRefreshListView listView;

	GoodsListAdapter listCommonAdapter;

	/**
	 * 排序：1 默认，2 销量，3 价格
	 */
	int obj = 1;

	/**
	 * Next page to request on a pull-up. For example, a fresh load asks for page 1 and sets this
	 * to 2, so the next pull-up sends 2 and, if it returns a list, moves this to 3.
	 */
	int page = 1;

	/**
	 * 菜单适配器
	 */
	MyBaseExpandableListAdapter beladapter;

	/**
	 * 超市列表适配器
	 */
	GoodsGridAdapter gridCommonAdapter;

	GoTypeDetails goTypeDetails;

	/**
	 * Shared backing list of both adapters, so every change must be followed by notifying both of
	 * them.
	 */
	List<GoodsType> goodsList;

	@ViewInject(R.id.text_empty)
	TextView text_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy so ShopCardData receives bus events only
		// while the activity exists.
		BusProvider.getInstance().register(this);
		// Any exception from setup is only printed, so a failure leaves the screen partly built
		// instead of crashing.
		try {
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRightText(View v) {
		super.onRightText(v);

		// The icon mapping must match onMenuStatus: super_rigth while the list is shown,
		// change_style while the grid is shown.
		if (listView.getVisibility() == View.VISIBLE) {
			listView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			super.setRight(R.drawable.change_style, "");
		} else if (listView.getVisibility() == View.GONE) {
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			super.setRight(R.drawable.super_rigth, "");
		}
	}

	@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
	private void initView() {
		list = new ArrayList<TypeList>();
		Intent intent = getIntent();
		cCode = intent.getStringExtra("cCode");
		cName = intent.getStringExtra("cName");
		super.setTitle(cName);
		// The request starts before the adapters below are created. Its parserJson calls
		// setRefreshing, which reaches loadGoods, and that method needs those adapters.
		loadData();
		slidingMenu.closeMenu();
		slidingMenu.setListener(this);
		goodsList = new ArrayList<GoodsType>();
		listCommonAdapter = new GoodsListAdapter(this, goodsList,
				R.layout.item_goods_single);
		listCommonAdapter.setCallBack(this);
		gridCommonAdapter = new GoodsGridAdapter(this, goodsList,
				R.layout.item_type_goods);
		gridCommonAdapter.setCallBack(this);

		listView.setAdapter(listCommonAdapter);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which appends the next page.
		// Both views share this activity as their listener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		gridView.setAdapter(gridCommonAdapter);
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		gridView.setOnRefreshListener(this);
		listView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);

		menu_listView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						LevelType levelType = beladapter.getChild(
								groupPosition, childPosition);

						// Only an unselected child changes the category. Refreshing both views
						// triggers the pull-down reload with the new cCode. Returning false leaves
						// the default click handling in place.
						if (!levelType.isSelected()) {
							cCode = levelType.getCCode();
							listView.setRefreshing();
							gridView.setRefreshing();
							beladapter.selectChildItem(groupPosition,
									childPosition);
						}
						return false;
					}
				});
		menu_listView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						TypeList typeList = beladapter
								.getGroup(groupPosition);
						if (!typeList.isSelected()) {
							cCode = typeList.getCCode();
							listView.setRefreshing();
							gridView.setRefreshing();
							beladapter.selectGroupItem(groupPosition);
							beladapter.unselectAllGroupItem();
						}
						// Expanding and collapsing are done by hand here because returning true
						// below consumes the click and stops the default toggle.
						if (parent.isGroupExpanded(groupPosition)) {
							parent.collapseGroup(groupPosition);
						} else {
							// 展开
							parent.expandGroup(groupPosition, false);
						}
						return true;
					}
				});
		menu_listView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// Collapses every other group so that at most one group is open at a time.
						for (int i = 0; i < beladapter.getGroupCount(); i++) {
							if (groupPosition != i) {// 这边判断作用就是将非当前展开的group收缩了
								menu_listView.collapseGroup(i);
							}
						}

					}
				});
		this.radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Maps the buttons to the server's sort codes: default 1, sales 2, price
						// 3. Each one reloads from page 1. Other ids change nothing.
						switch (checkedId) {
						case R.id.radio_default:
							obj = 1;
							loadGoods(false);
							break;
						case R.id.radio_price:
							obj = 3;
							loadGoods(false);
							break;
						case R.id.radio_sales:
							obj = 2;
							loadGoods(false);
							break;
						}
					}
				});

	}

	@Override
	public void onMenuStatus(boolean isOpen) {
		if (isOpen) {
			// While the menu is open the right button is hidden. On close it is restored to match
			// whichever goods view is visible.
			super.setRight(0, "");
		} else {
			if (listView.getVisibility() == View.VISIBLE) {
				super.setRight(R.drawable.super_rigth, "");
			} else {
				super.setRight(R.drawable.change_style, "");
			}
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		ADIWebUtils.showDialog(this, "加载中...");
		String url = Urls.BASE_URL + "webmvc/api/type/goTypeDetails?" + "cCode="
				+ cCode + "&city_id=" + Constant.CITY_ID + "&pageCount=" + 1;
		GetPostUtil.sendGet(this, url, new GetPostUtil.MyHttpResponse() {

			@Override
			public void responseOk(String value) {

				// The dialog is closed before parsing so that a parse exception, which is only
				// logged, cannot leave it on screen.
				ADIWebUtils.closeDialog();
				try {
					parserJson(value);
					if (null != list) {
						list.size();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("==============Exception=============",
							e.getMessage() + "");
				}

			}

			@Override
			public void responseError(String errString) {
				ADIWebUtils.closeDialog();
			}
		});
	}

	/**
	 * 初始化左边菜单
	 * 
	 * @param list
	 */
	private void initMenu(List<TypeList> list) {
		if (null != list) {

			// A new adapter is built for each list passed in. The click listeners read beladapter,
			// so it must be set before any menu click.
			beladapter = new MyBaseExpandableListAdapter(this, list);
			menu_listView.setAdapter(beladapter);
		}

	}

	/**
	 * 加入购物车
	 * 
	 * @param goods_id
	 * @param product_id
	 */
	private void addCart(String goods_id, String product_id) {
		// 判断是否已经登录
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {
			// When not logged in, the add is dropped. The dialog's login action only opens
			// LoginActivity, and the add is not repeated after login.
			HintLoginDialog hintLoginDialog = new HintLoginDialog(this);
			hintLoginDialog.show();
			hintLoginDialog.setClickListener(new HintLoginDialog.ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(SuperMarketActivity.this,
							LoginActivity.class));
				}
			});
			return;
		}

		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("goods_id", goods_id);
		params.put("addFlag", 1);
		params.put("product_id", product_id);
		params.put("token", Constant.TOKEN);

		ADIWebUtils.showDialog(this, "添加中...");
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/car/add?", params,
				HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// The server result is read as a boolean from its string form. On success
						// the cart change is broadcast on the bus and a toast is shown. A failure
						// shows the network toast only when isNet is true.
						if (Boolean.parseBoolean(object.toString())) {

							BusProvider.getInstance().post(
									new ShopCardDataEvent(false));
							ADIWebUtils.showCustomToast(SuperMarketActivity.this);
						} else {
							if (isNet) {
								ADIWebUtils.showToast(SuperMarketActivity.this,
										getResources().getString(
												R.string.network_anomaly));
							}
						}

					}
				});
	}

	/**
	 * 加载商品
	 */
	private void loadGoods(final boolean isAdd) {

		RequestParams params = new RequestParams();

		// An append sends the current page counter, while a fresh load always asks for page "1".
		// All other parameters are the same in both cases.
		if (isAdd) {
			// 筛选 默认1
			params.put("id", cCode);
			params.put("obj", obj);
			params.put("pageCount", page);
			params.put("city_id", Constant.CITY_ID);
		} else {
			params.put("id", cCode);
			params.put("obj", obj);
			params.put("pageCount", "1");
			params.put("city_id", Constant.CITY_ID);
		}

		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/goods/getGoodsByType?",
				params,
				HttpUtil.ReturnType.ARRAY, GoodsType.class, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// Both views are completed because both were set refreshing together.
						listView.onRefreshComplete();
						gridView.onRefreshComplete();
						// A fresh load always resets the counter to 2. An append advances it only
						// when a list came back, so a failed page is requested again on the next
						// pull-up.
						if (!isAdd) {
							page = 2;
						} else if (object != null) {
							page++;
						}
						if (null != object) {
							List<GoodsType> list = (List<GoodsType>) object;

							if (null != list && list.size() == 0) {
							}
							// A fresh load replaces the items, while an append keeps them and adds
							// the new page after them.
							if (!isAdd) {
								goodsList.clear();
							}
							goodsList.addAll(list);
							gridCommonAdapter.notifyDataSetChanged();
							listCommonAdapter.notifyDataSetChanged();
							if (goodsList.size() == 0) {
								text_empty.setVisibility(View.VISIBLE);

							} else {
								text_empty.setVisibility(View.GONE);
							}
						} else {
							// A null result on a fresh load empties the views. A null result on an
							// append leaves both the items and the page counter unchanged.
							if (!isAdd) {
								goodsList.clear();

								goodsList.addAll(new ArrayList<GoodsType>());
								gridCommonAdapter.notifyDataSetChanged();
								listCommonAdapter.notifyDataSetChanged();
							}
						}

						// This final check decides visibility from the grid adapter's count. It
						// overrides the earlier text_empty setting and also hides the sort buttons
						// when there is nothing to sort.
						if (gridCommonAdapter.getCount() == 0) {
							text_empty.setVisibility(View.VISIBLE);
							radioGroup.setVisibility(View.GONE);
						} else {
							text_empty.setVisibility(View.GONE);
							radioGroup.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * 解析
	 * 
	 * @param json
	 */
	private void parserJson(String json) {
		JSONObject response = JSONObject.parseObject(json);

		String error = response.getString("error");
		String information = response.getString("information");

		// "0000" marks success. Any other code shows the server's information text and builds no
		// menu.
		if ("0000".equals(error)) {
			// 初始化栏目
			JSONArray typeArray = JSONArray.parseArray(response.getString("typeList"));
			for (int i = 0; i < typeArray.size(); i++) {
				JSONObject typeJson = typeArray.getJSONObject(i);
				TypeList typeList = new TypeList();
				typeList.setCName(typeJson.getString("cName"));
				typeList.setCCode(typeJson.getString("cCode"));
				Object object = typeJson.get("listType");
				List<LevelType> levelTypes;
				// A listType whose string form is at most one character is treated as having no
				// sub-levels, so the group gets a null child list.
				if (object.toString().length() > 1) {
					JSONArray levelArray = JSONArray.parseArray(typeJson
							.getString("listType"));
					levelTypes = new ArrayList<LevelType>();
					// 转化二级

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
				this.list.add(typeList);
			}

			// Once the menu is built it is opened, and both views start refreshing. That refresh
			// makes the first goods request through onPullDownToRefresh.
			initMenu(list);
			slidingMenu.openMenu();
			listView.setRefreshing();
			gridView.setRefreshing();
		} else {
			ADIWebUtils.showToast(this, information);
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadGoods(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadGoods(true);
	}

	@Override
	protected void onDestroy() {
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void ShopCardData(ShopCardDataEvent event) {
		// Events without the shop card flag, such as the one addCart posts, are ignored here.
		if (event.isToShopCard()) {
			finish();
		}
	}

	@Override
	public void onGoods(String goodsId, String productId) {
		// Both goods adapters report item taps here, because this activity was set as their
		// callback in initView.
		addCart(goodsId, productId);
	}
}
