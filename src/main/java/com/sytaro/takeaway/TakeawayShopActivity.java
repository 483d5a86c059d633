/*
 * An Android screen that lists takeaway shops for one category, with a tab for each subtype, a
 * sort popup and paged pull-to-refresh. onCreate reads the launch extras, seeds coordinates from
 * the saved location, starts a new location fix and requests the category's subtypes. parserJson
 * fills the type list, and initRadio builds the tabs, selects the first one and loads its shops.
 * loadGoodsSort is the one shop request behind tab clicks, sort choices and both pull directions,
 * and these all share page, sortType, goods_type and isShowDialog. The activity is registered on
 * the event bus from onCreate until onDestroy.
 */
package com.sytaro.takeaway;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.adapter.ShopListAdapter;
import com.sytaro.bean.Life;
import com.sytaro.bean.LifeShopList;
import com.sytaro.bean.TypeList;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.SpUtils;
import com.sytaro.utils.TempUtils;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_takeaway_shop)
@SuppressLint("NewApi")
public class TakeawayShopActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{
	
	/**
	 * Starts this screen; initView reads the extras back under the same "cCode" and "cName" keys,
	 * so both sides must use the same names.
	 */
	public static void launch(Context context,String code,String title){
		Intent intent = new Intent(context, TakeawayShopActivity.class);
		intent.putExtra("cCode", code);
		intent.putExtra("cName", title);
		context.startActivity(intent);
	}
	
	/**
	 * cCode is the parent category sent by loadData to fetch subtypes; cName becomes the screen
	 * title.
	 */
	String cCode;
	String cName;
	
	@ViewInject(R.id.listView)
	private PullToRefreshListView listView;
	
	private ShopListAdapter adapter;
	@ViewInject(R.id.radioGroup)
	private RadioGroup radioGroup;
	
	private LocationManager locationManager;
	/**
	 * Coordinates sent with every shop query; they stay 0.0 until the saved location or a fresh
	 * fix fills them.
	 */
	private double longitude;
	private double latitude;
	
	PopupWindow popupWindow = null;
	
	/**
	 * Values match the popup entries in OnClick: 1 intelligent, 2 comment, 3 sales, 4 price, 5
	 * distance; kept so tab switches and pulls reuse the last chosen sort.
	 */
	int sortType = 5;//默认距离排序

	List<TypeList> list;
	List<LifeShopList> shops;
	/**
	 * Next page to request on pull-up; a fresh load sets it to 2, because page 1 is then already
	 * shown.
	 */
	int page = 1;
	/**
	 * Selected subtype code, sent as cType; it stays null until initRadio selects the first tab.
	 */
	String goods_type;
	
	/**
	 * Pulls set this to false so only the pull header shows progress; tab clicks set it back to
	 * true, and sort choices leave it as it is.
	 */
	private boolean isShowDialog = true;
	
	OnClick onClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRight(R.drawable.down_arrow, "排序");
		BusProvider.getInstance().register(this);
		initView();
		// Uses the last saved fix first so queries can carry coordinates before the new fix from
		// location() arrives.
		BDLocation location = SpUtils.getLocation();
		if (location != null) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}
		location();
		loadData();
	}
	
	@Override
	public void onRightText(View view) {
		super.onRightText(view);
		super.setRight(R.drawable.top_arrow, "排序");
		showPop(view);
	}
	
	private void initView(){
		
		Intent intent = getIntent();
		cCode = intent.getStringExtra("cCode");
		cName = intent.getStringExtra("cName");
		
		super.setTitle(cName);
		
		list = new ArrayList<TypeList>();
		shops = new ArrayList<LifeShopList>();
		
		final ListView refreshableView = listView.getRefreshableView();
		refreshableView.setDividerHeight(1);
		refreshableView.setDivider(getResources().getDrawable(R.drawable.list_item_divider));
		adapter = new ShopListAdapter(this, shops, R.layout.item_takeaway_shop);
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which appends the next
		// page; both reach the callbacks at the end of the class.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked shop's id is passed to the goods screen.
				LifeShopList shop = (LifeShopList) parent.getItemAtPosition(position);
				TakeawayGoodsActivityNew.launch(TakeawayShopActivity.this, shop.getcId());
			}
		});
	}
	
	private void initRadio(){
		
		// Called once the subtypes arrive, so the tab bar stays hidden until there is something to
		// show.
		radioGroup.setVisibility(View.VISIBLE);
		
		if (list == null) {
		} else {
			// One params instance with weight 1 is given to every button, so the tabs share the
			// width.
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
			for (int i = 0; i < list.size(); i++) {
				final int index = i;
				final RadioButton radioButton=new RadioButton(this);
				radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
				radioButton.setText(list.get(i).getCName());
				radioButton.setTextColor(this.getResources().getColor(R.color.orange));
				radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
				radioButton.setGravity(Gravity.CENTER);
				int pad = getResources().getDimensionPixelSize(R.dimen.padding_10);
				radioButton.setPadding(pad, 0, pad, 0);
				// The first tab gets the left-rounded background, the last the right one, and the
				// middle tabs the plain one; with a single subtype only the first branch runs.
				if (i == 0) {
					params.rightMargin = 1;
					radioButton.setBackground(getResources().getDrawable(R.drawable.selector_color_orange_white_left));
					radioButton.setText(list.get(i).getCName());
				} else if (i == list.size() - 1) {
					params.leftMargin = 1;
					radioButton.setBackground(getResources().getDrawable(R.drawable.selector_color_orange_white_right));
				} else {
					params.rightMargin = 1;
					params.leftMargin = 1;
					radioButton.setBackground(getResources().getDrawable(R.drawable.selector_color_orange_white));
				}
				
				radioButton.setLayoutParams(params);
				radioButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Resets every tab to white with orange text, then highlights the clicked
						// one; index is captured per button, so each tab maps to its own subtype.
						for (int i = 0; i < radioGroup.getChildCount(); i++) {
							RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
							radioButton.setBackground(getResources().getDrawable(R.color.white));
							radioButton.setTextColor(getResources().getColor(R.color.orange));
						}
						radioButton.setBackground(getResources().getDrawable(R.color.orange));
						radioButton.setTextColor(getResources().getColor(R.color.white));
						goods_type = list.get(index).getCCode();
						page = 1;
						isShowDialog = true;
						loadGoodsSort(sortType, false);
					}
				});
				radioGroup.addView(radioButton);
			}
			// After building, the first tab is highlighted and its shops are loaded with the
			// current sortType.
			RadioButton button = (RadioButton) radioGroup.getChildAt(0);
			button.setClickable(true); 
			button.setBackground(getResources().getDrawable(R.color.orange));
			button.setTextColor(getResources().getColor(R.color.white));
			goods_type = list.get(0).getCCode();
			loadGoodsSort(sortType, false);
		}
	}
	
	@SuppressLint("InflateParams") 
	private void showPop(View v){
		View view=getLayoutInflater().inflate(R.layout.pop_sort, null,false);
		
		TextView text_intelligent = (TextView) view.findViewById(R.id.text_intelligent);
		TextView text_comment = (TextView) view.findViewById(R.id.text_comment);
		TextView text_sales = (TextView) view.findViewById(R.id.text_sales);
		TextView text_price = (TextView) view.findViewById(R.id.text_price);
		TextView text_distance = (TextView) view.findViewById(R.id.text_distance);
		
		// A full-screen, focusable popup, so touches outside the menu items land on the root
		// view's touch listener below, which dismisses it.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(v, 0, 0);
		
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				TakeawayShopActivity.super.setRight(R.drawable.down_arrow, "排序");
			}
		});
		
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(popupWindow!=null&&popupWindow.isShowing()){
					popupWindow.dismiss();
					popupWindow=null;
				}
				// Returning false lets the touch continue past this listener.
				return false;
			}
		});
		
		// One listener is shared by all five sort entries and holds the popup so it can close it.
		onClick = new OnClick(popupWindow);
		text_intelligent.setOnClickListener(onClick);
		text_sales.setOnClickListener(onClick);
		text_comment.setOnClickListener(onClick);
		text_price.setOnClickListener(onClick);
		text_distance.setOnClickListener(onClick);
	}
	
	private void location() {
		locationManager = new LocationManager(this,
				new BDLocationListener() {
					@Override
					public void onReceiveLocation(BDLocation location) {
						longitude = location.getLongitude();
						latitude = location.getLatitude();
						SpUtils.saveLocation(location);
						locationManager.stopLocationClient();
					}
				});
		locationManager.getLocation();
	}
	
	/**
	 * With isAdd false it asks for page 1 and replaces the list; with isAdd true it asks for the
	 * current page and appends.
	 */
	private void loadGoodsSort(int sort, final boolean isAdd) {
		String url = Urls.BASE_URL + "webmvc/api/shops/searchShopByCondition?";
		RequestParams params = new RequestParams();
		params.put("cType", goods_type);
		params.put("searchBy", sort);
		params.put("longitude", Double.valueOf(longitude));
		params.put("latitude", Double.valueOf(latitude));
		params.put("city_id", Constant.CITY_ID);
		if (!isAdd) {
			params.put("pageCount", 1);
		} else {
			params.put("pageCount", page);
		}
		if (isShowDialog) {
			ADIWebUtils.showDialog(this, "");
		}
		HttpUtil.sendRequest(this, url, params, HttpUtil.ReturnType.OBJECT,
				Life.class, new HttpUtil.HttpResult() {
					
					@Override
					public void onResult(Object object, boolean isNet) {
						// Closes both the dialog and the pull header on every outcome.
						ADIWebUtils.closeDialog();
						listView.onRefreshComplete();
						if (!isAdd) {
							// Example: after a fresh load page is 2; a pull-up asks for 2 and on
							// success moves to 3; a null result keeps 2, so the next pull asks for
							// the same page again.
							page = 2;
						} else if (object != null) {
							page++;
						}
						if (object != null) {
							Life life = (Life) object;
							List<LifeShopList> lifeShopLists = life.getShopList();
							if (!isAdd) {
								shops.clear();
							}
							shops.addAll(lifeShopLists);
							adapter.notifyDataSetChanged();
							// The empty view is set only when the combined list has no shops, so
							// an empty appended page keeps the earlier rows.
							if (shops.size() == 0) {
								TempUtils.setEmptyView(TakeawayShopActivity.this,
										listView.getRefreshableView(), "暂无店铺");
							}
						} else {
							TempUtils.setEmptyView(TakeawayShopActivity.this,
									listView.getRefreshableView(), "暂无店铺");
							// The toast appears only when isNet is true; other null results just
							// show the empty view.
							if (isNet) {
								ADIWebUtils.showToast(
										TakeawayShopActivity.this,
										getResources().getString(
												R.string.network_anomaly));
							}
						}
					}
				});
	}
	
	/**
	 * The subtype query always asks for pageCount=1; exceptions from parsing are caught and
	 * printed, and then no tabs are built.
	 */
	private void loadData() {
		ADIWebUtils.showDialog(this, "加载中...");
		GetPostUtil.sendGet(this,Urls.BASE_URL + "webmvc/api/type/goTypeDetails?cCode="+cCode+"&city_id="+Constant.CITY_ID+"&pageCount=1",
				new GetPostUtil.MyHttpResponse() {

					@Override
					public void responseOk(String s) {
						Log.e("============json=============",s);
						ADIWebUtils.closeDialog();
						try {
							parserJson(s);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void responseError(String s) {
						ADIWebUtils.closeDialog();
					}
				});
	}
	
	private void parserJson(String json) {
		JSONObject object = JSONObject.parseObject(json);
		String error = object.getString("error");
		String information = object.getString("information");
		// "0000" is the success code; any other code shows the server's information text instead.
		if ("0000".equals(error)) {
			
			JSONArray array = JSONArray.parseArray(object.getString("typeList"));
			for(int i=0;i<array.size();i++){
				JSONObject typeJson = array.getJSONObject(i);
				TypeList typeList = new TypeList();
				typeList.setCName(typeJson.getString("cName"));
				typeList.setCCode(typeJson.getString("cCode"));
				// Subtypes are appended to list without clearing it; loadData runs only from
				// onCreate.
				list.add(typeList);
			}
			initRadio();
		} else {
			ADIWebUtils.showToast(this, information);
		}
	}
	
	/**
	 * Closes the popup, stores the chosen sortType and reloads page 1 for the current goods_type.
	 */
	class OnClick implements View.OnClickListener{
		
		PopupWindow popupWindow;
		
		public OnClick(PopupWindow popupWindow){
			this.popupWindow=popupWindow;
		}
		
		@Override
		public void onClick(View v) {
			popupWindow.dismiss();
			// This nulls only this listener's own field, which hides the activity's field of the
			// same name.
			popupWindow=null;
			switch (v.getId()) {
			case R.id.text_price:
				sortType = 4;
				loadGoodsSort(4, false);
				break;
			case R.id.text_distance:
				sortType = 5;
				loadGoodsSort(5, false);
				break;
			case R.id.text_intelligent:
				sortType = 1;
				loadGoodsSort(1, false);
				break;
			case R.id.text_comment:
				sortType = 2;
				loadGoodsSort(2, false);
				break;
			case R.id.text_sales:
				sortType = 3;
				loadGoodsSort(3, false);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A pull-down reloads page 1 with the current subtype and sort.
		isShowDialog = false;
		loadGoodsSort(sortType, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// A pull-up appends the next page using the shared page counter.
		isShowDialog = false;
		loadGoodsSort(sortType, true);
	}
	
	@Subscribe  
    public void ShopCardData(ShopCardDataEvent event) {
		// Closes this screen when a posted event has its isToShopCard flag set.
		if (event.isToShopCard()) {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Matches the register call in onCreate, so the bus no longer delivers events to a
		// destroyed activity.
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}
}
