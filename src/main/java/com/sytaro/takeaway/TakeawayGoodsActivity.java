/*
 * Shows one shop's takeaway goods, with a category menu on the left and a pull-to-refresh goods
 * list on the right. onCreate calls initView, which takes the shop id "cId" from the launching
 * intent and calls loadShopsData. That request fills the list of TypeList through parserJson and
 * initMenu, then loads goods for the first category and expands group 0. Menu clicks, pull-down
 * and pull-up all go through loadGoods. They share the current category code in type and the next
 * page number in page, so a pull gets goods for whichever category was picked last.
 */
package com.sytaro.takeaway;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.adapter.MyBaseExpandableListAdapter;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.LevelType;
import com.sytaro.bean.TypeList;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_takeaway)
public class TakeawayGoodsActivity extends BaseActivity implements
		SlidingMenu.MenuListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.slidingMenu)
	SlidingMenu slidingMenu;
	/**
	 * Category code sent as the goods query id; it is set by the first loaded group, a group
	 * expand or a child click, and then reused by both pull directions.
	 */
	String type;
	int obj = 1;
	/**
	 * Page to request on the next pull-up; loadGoods sets it to 2 after any first-page load and
	 * increments it after each non-null append.
	 */
	int page = 1;

	@ViewInject(R.id.menu_listView)
	ExpandableListView menu_listView;
	@ViewInject(R.id.listView)
	PullToRefreshListView listView;
	List<TypeList> list;
	MyAdapter adapter;
	List<GoodsType> goodsDatas;
	MyBaseExpandableListAdapter beladapter;
	String cId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("外卖");
		initView();

	}

	/**
	 * The list must exist before loadShopsData, because its response handler adds parsed
	 * categories to it. The goods adapter and listeners are bound before that response can arrive.
	 */
	private void initView() {
		list = new ArrayList<TypeList>();
		cId = getIntent().getStringExtra("cId");
		loadShopsData();
		// 打开侧滑菜单
		slidingMenu.openMenu();
		slidingMenu.setListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		goodsDatas = new ArrayList<GoodsType>();
		adapter = new MyAdapter(TakeawayGoodsActivity.this, goodsDatas,
				R.layout.item_goods_single);

		listView.setAdapter(adapter);
		TempUtils.setEmptyView(TakeawayGoodsActivity.this,
				listView.getRefreshableView(), "暂无商品");

		// Returning true consumes the click. The child's own code, not its group's, becomes the
		// current category, and that category's first page replaces the list.
		menu_listView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						beladapter.notifyDataSetChanged();
						type = list.get(groupPosition).getListType()
								.get(childPosition).getCCode();
						loadGoods(type, obj, false);
						return true;
					}
				});
		// listview中点击group弹起的事件
		menu_listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				beladapter.notifyDataSetChanged();
			}
		});
		// listview中点击group弹开的事件
		menu_listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			// Expanding a group selects the group's own code. Collapsing every other group keeps
			// at most one open, and each collapse fires onGroupCollapse, which refreshes the menu
			// adapter.
			@Override
			public void onGroupExpand(int groupPosition) {
				type = list.get(groupPosition).getCCode();
				loadGoods(type, obj, false);
				for (int i = 0; i < beladapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						// 关闭其他分组
						menu_listView.collapseGroup(i);
					}
				}
			}
		});
	}

	@Override
	public void onMenuStatus(boolean isOpen) {
	}

	/**
	 * 获取外卖页面左部分类webservice 加载数据
	 */
	private void loadShopsData() {
		// The menu request is keyed by the shop id from the intent. A non-success error code only
		// shows a toast, and a transport error only closes the dialog, so the menu stays empty in
		// both cases.
		ADIWebUtils.showDialog(TakeawayGoodsActivity.this, "加载中...");
		GetPostUtil.sendGet(
				TakeawayGoodsActivity.this,
				Urls.BASE_URL + "webmvc/api/type/getTypesByShopId?c_sid="
						+ cId, new GetPostUtil.MyHttpResponse() {
					@Override
					public void responseOk(String json) {
						Log.e("==============json=============", json);
						ADIWebUtils.closeDialog();
						try {
							parserJson(json);
							// Only a non-empty menu triggers the first goods load. Expanding group
							// 0 also fires onGroupExpand, which loads the same code again.
							if (list != null && list.size() > 0) {
								type = list.get(0).getCCode();
								loadGoods(type, obj, false);
								menu_listView.expandGroup(0);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("==============Exception=============",
									e.getMessage() + "");
						}
					}

					@Override
					public void responseError(String error) {
						ADIWebUtils.closeDialog();
					}
				});
	}

	/**
	 * 成功后，解析 json数据 parserJson
	 * 
	 * @param json
	 */
	private void parserJson(String json) {
		JSONObject object = JSONObject.parseObject(json);
		String error = object.getString("error");
		String information = object.getString("information");
		if ("0000".equals(error)) {
			JSONArray array = JSONArray.parseArray(object.getString("datas"));
			for (int i = 0; i < array.size(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				TypeList typeList = new TypeList();
				typeList.setCName(jsonObject.getString("cName"));
				typeList.setCCode(jsonObject.getString("cCode"));
				Object listType = jsonObject.get("listType");
				// A value whose string form is one character or shorter gets a null child list. An
				// empty array "[]" is two characters long, so it is parsed into an empty list
				// instead.
				if (listType.toString().length() > 1) {
					JSONArray levelArray = JSONArray.parseArray(jsonObject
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
				list.add(typeList);
			}
			initMenu(list);
		} else {
			ADIWebUtils.showToast(TakeawayGoodsActivity.this, information);
		}
	}

	/**
	 * 成功后，初始化左侧分类菜单
	 * 
	 * @param list
	 */
	private void initMenu(List<TypeList> list) {
		if (list != null) {
			beladapter = new MyBaseExpandableListAdapter(
					TakeawayGoodsActivity.this, list);
			menu_listView.setAdapter(beladapter);

		}
	}

	/**
	 * 获取商品列表 webservice 加载数据
	 */
	private void loadGoods(String goods_type, int obj, final boolean isAdd) {
		RequestParams params = new RequestParams();
		params.put("id", goods_type);
		params.put("obj", obj);
		params.put("city_id", Constant.CITY_ID);

		if (!isAdd) {
			params.put("pageCount", "1");
		} else {
			params.put("pageCount", page);
		}
		Log.e("----------Constant.CITY_ID----------", Constant.CITY_ID);
		ADIWebUtils.showDialog(TakeawayGoodsActivity.this, "加载中...");
		HttpUtil.sendRequest(TakeawayGoodsActivity.this,
				Urls.BASE_URL + "webmvc/api/goods/getGoodsByType?",
				params, HttpUtil.ReturnType.ARRAY, GoodsType.class,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// The pull spinner is stopped before anything else so it ends whether or
						// not data came back.
						listView.onRefreshComplete();
						if (!isAdd) {
							page = 2;
						} else if (object != null) {
							page++;
						}
						if (object != null) {
							@SuppressWarnings("unchecked")
							List<GoodsType> list = (List<GoodsType>) object;
							if (!isAdd)
								goodsDatas.clear();
							goodsDatas.addAll(list);
							adapter.notifyDataSetChanged();
						} else if (isNet) {
							ADIWebUtils.showToast(TakeawayGoodsActivity.this,
									getResources()
											.getString(R.string.network_anomaly));
						}
					}
				});
	}

	/**
	 * 适配器，商品列表的数据绑定
	 */
	class MyAdapter extends CommonAdapter<GoodsType> {
		public MyAdapter(Context context, List<GoodsType> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder, final GoodsType goodsType,
				View convertView) {
			holder.setImageLoad(R.id.image_goods, Urls.BASE_URL + "edian_resources" + goodsType.getImage());
			holder.setText(R.id.text_name, goodsType.getName());
			if (!"null".equals(goodsType.getCount())) {

			}
			holder.setText(R.id.text_num, "已售：" + goodsType.getSold());
			holder.setText(R.id.text_now_now, "￥" + goodsType.getPrice());
			holder.setTextHtml(R.id.text_ago_price,
					"￥" + goodsType.getMkt_price());
			// The listener is set again every time a row is bound, so a recycled row opens the
			// goods it currently shows. The detail screen receives the goods id and product id as
			// extras.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TakeawayGoodsActivity.this,
							GoodsDetailActivity.class);
					intent.putExtra("goodsId", goodsType.getId());
					intent.putExtra("goodsId", goodsType.getId());
					intent.putExtra("product_id", goodsType.getProduct_id());
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadGoods(type, obj, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadGoods(type, obj, true);
	}

}
