/*
 * Runs the search start screen: a keyword typed and sent with the search button or Enter, a tapped
 * history entry, or a tapped hot tag opens SearchTypeActivity with the keyword in the
 * "text_content" extra. History lives as one comma-joined string under "recordStr" in the private
 * "Serach_text" preferences. The recordStr field mirrors that string, and sharedSearch rebuilds
 * history_list from it. Hot tags come from a POST to the top-tags endpoint, and parJson parses
 * them into top_list. The screen registers on the bus in onCreate, unregisters in onDestroy, and
 * finishes when a ShopCardDataEvent asks to go to the shop cart.
 */
package com.sytaro.search;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.adapter.SearchGridViewAdapter;
import com.sytaro.adapter.SearchListViewAdapter;
import com.sytaro.bean.Search;
import com.sytaro.common.BaseActivity;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity {
	@ViewInject(R.id.iv_title_back)
	ImageView iv_title_back;
	@ViewInject(R.id.tv_search)
	TextView tv_search;
	@ViewInject(R.id.et_serach)
	EditText et_serach;
	/**
	 * In-memory copy of the stored comma-joined history, newest first; set by sharedSearch before
	 * search() reads it.
	 */
	String recordStr;

	@ViewInject(R.id.listView)
	ListViewForScrollView listView;
	@ViewInject(R.id.gridView)
	GridView gridView;

	private SearchListViewAdapter listViewAdapter; // 搜索历史
	private SearchGridViewAdapter gridViewAdapter;// 热门搜索

	/**
	 * Both lists are handed to their adapters once in initView, so they are only cleared and
	 * refilled in place; assigning a new list would leave the adapters showing the old one.
	 */
	private List<Search> top_list = new ArrayList<Search>();
	private List<Search> history_list = new ArrayList<Search>();

	@ViewInject(R.id.tv_close)
	TextView tv_close;
	String text_content;
	@ViewInject(R.id.layout_history)
	LinearLayout layout_history;
	Intent intent;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes before any other setup so ShopCardData can receive events for the
		// whole life of the screen; onDestroy undoes it.
		BusProvider.getInstance().register(this);
		iv_title_back.setVisibility(View.VISIBLE);
		tv_search.setVisibility(View.VISIBLE);
		initView();// 初始化页面控件
		onItemClickHistory();// 历史记录监听
		onItemClickTop();// 热门搜索监听
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		et_serach.setText("");
		// Redraws the history list, which search() refills without notifying the adapter while
		// this screen is in the background.
		listViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化页面控件
	 */
	private void initView() {
		// Adapters are attached before the lists are filled, so the later loads only need to
		// change the lists and notify.
		listViewAdapter = new SearchListViewAdapter(this, history_list);
		listView.setAdapter(listViewAdapter);
		gridViewAdapter = new SearchGridViewAdapter(this, top_list);
		gridView.setAdapter(gridViewAdapter);
		searchLoadDataTag();// 获取热门搜索数据
		sharedSearch();// 获取数据
		et_serach.setOnKeyListener(onKeyListener);
	}

	/**
	 * 所有button 的监听
	 * 
	 * @param view
	 */
	@OnClick(value = { R.id.tv_search, R.id.tv_close, R.id.iv_title_back, R.id.et_serach, R.id.layout_history })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_close:
			cleanRecord();
			break;
		case R.id.tv_search:
			text_content = et_serach.getText().toString().trim();
			if (ADIWebUtils.isNvl(text_content)) {
				ADIWebUtils.showToast(this, "请输入关键字");
			} else {
				search(text_content);
				intent = new Intent(this, SearchTypeActivity.class);
				intent.putExtra("text_content", text_content);
				startActivity(intent);
			}
			break;
		case R.id.iv_title_back:
			finish();
			break;
		}
	}

	/**
	 * 存入本地》SharedPreferences
	 * 
	 * @param key
	 */
	private void search(String key) {
		if (!ADIWebUtils.isNvl(key)) {
			layout_history.setVisibility(View.VISIBLE);
			// An empty stored string means no history yet, so the key becomes the whole record
			// instead of being joined with a comma.
			if (!recordStr.equals("")) {
				if (history_list.contains(key)) {// 判断当前的集合是否包含这个字符串
					return;
				}
				// Skips saving when the key already exists: with recordStr "b,a", key "a" returns
				// here, while key "c" becomes "c,b,a", so the newest entry comes first.
				for (int i = 0; i < history_list.size(); i++) {
					if (history_list.get(i).getHistory().equals(key)) {// 如果历史记录已经存在，就在重复就不保存
						return;
					}
				}
				recordStr = key + "," + recordStr;
			} else {
				recordStr = key;
			}
		} else {
			return;
		}
		if (!ADIWebUtils.isNvl(recordStr)) {
			// Writes the record and then reloads it, so recordStr and history_list always match
			// what was stored.
			saveHistory(recordStr);// 保存到本地SharedPreferences
			sharedSearch();// 重新获取SharedPreferences内的数据;
		}
	}

	private void saveHistory(String recordStr) {
		// The same "Serach_text" file and "recordStr" key are used by cleanRecord and
		// sharedSearch; they must stay in step.
		SharedPreferences sp = getSharedPreferences("Serach_text", MODE_PRIVATE);// 获取文件
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("recordStr", recordStr);
		edit.commit();
	}

	/**
	 * 清空记录
	 */
	public void cleanRecord() {
		SharedPreferences sp = getSharedPreferences("Serach_text", MODE_PRIVATE);// 获取文件
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		edit.commit();
		// Hides the history block at once; the reload that follows finds an empty string and keeps
		// it hidden.
		isShow(1);// 值为1 隐藏boolean
		sharedSearch();// 重新获取SharedPreferences内容;
	}

	/**
	 * 历史记录点击监听
	 */
	private void onItemClickHistory() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Search search = history_list.get(position);
				// Opening a history entry does not call search(), so the stored order is left
				// unchanged.
				text_content = search.getHistory();
				et_serach.setText(text_content);
				intent = new Intent(SearchActivity.this,
						SearchTypeActivity.class);
				intent.putExtra("text_content", text_content);
				startActivity(intent);
			}
		});
	}

	/**
	 * 热门搜索点击监听
	 */
	private void onItemClickTop() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			private Search search_;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Search hotSearch = top_list.get(position);
				text_content = hotSearch.getTag();
				// A tapped hot tag is saved to history like a typed keyword before the results
				// screen opens.
				search(text_content);
				et_serach.setText(text_content);
				intent = new Intent(SearchActivity.this,
						SearchTypeActivity.class);
				intent.putExtra("text_content", text_content);
				startActivity(intent);
			}
		});
	}

	/**
	 * 回车键
	 */
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only ACTION_DOWN is handled, so one press of Enter starts one search rather than
			// two.
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
							0);
				}
				text_content = et_serach.getText().toString().trim();
				if (ADIWebUtils.isNvl(text_content)) {
					ADIWebUtils.showToast(SearchActivity.this, "请输入商品关键字");
				} else {
					search(text_content);// 保存历史搜索记录
					intent = new Intent(SearchActivity.this,
							SearchTypeActivity.class);
					intent.putExtra("text_content", text_content);
					startActivity(intent);
				}
				return true;
			}
			return false;
		}
	};

	// 读取搜索历史
	private void sharedSearch() {
		// 获取文件对象
		SharedPreferences sp = getSharedPreferences("Serach_text", MODE_PRIVATE);// 获取文件
		// The default "" covers both a first run and a cleared file.
		recordStr = sp.getString("recordStr", "");
		// 获取recordStr的值如果没有,返回长度为0.

		history_list.clear();
		if (recordStr.equals("")) {
			isShow(1);// 值为1 隐藏boolean
		} else {
			isShow(2);// 值为2 显示boolean
		}
		// The record is split on commas, so a keyword containing a comma is stored as several
		// entries.
		String[] arr = recordStr.split(","); // 按照逗号截取字符串成字符串组
		for (int i = 0; i < arr.length; i++) {
			Search se = new Search();
			se.setHistory(arr[i]);
			history_list.add(se);
		}
	}

	// 获取热门搜索
	private void searchLoadDataTag() {
		// The dialog is closed in both the success and the error callback.
		ADIWebUtils.showDialog(SearchActivity.this, "搜索中……");
		String params = "limit=12";
		String url = Urls.BASE_URL + "webmvc/api/tags/getTopTags?";
		GetPostUtil.sendPost(SearchActivity.this, url, params,
				new GetPostUtil.MyHttpResponse() {

					@Override
					public void responseOk(String responseStr) {
						ADIWebUtils.closeDialog();
						parJson(responseStr);
					}

					@Override
					public void responseError(String error) {
						ADIWebUtils.closeDialog();
					}
				});
	}

	/**
	 * 解析数据
	 * 
	 * @param responseStr
	 */
	private void parJson(String responseStr) {
		try {
			JSONObject object = JSONObject.parseObject(responseStr);
			String error = object.getString("error");
			// Only the code "0000" counts as success; for any other code, or a parse exception,
			// top_list keeps its earlier contents.
			if (error.equals("0000")) {
				JSONArray datas = object.getJSONArray("datas");// 获取list对应的值，是list集合
				ArrayList<Search> list = (ArrayList<Search>) JSONArray
						.parseArray(datas.toJSONString(), Search.class);

				if (top_list != null) {
					top_list.clear();
				}
				top_list.addAll(list);
				gridViewAdapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 1 hides the history block, 2 shows it, and any other value changes nothing.
	 */
	public void isShow(int type) {
		if (type == 1) {
			layout_history.setVisibility(View.GONE);
		} else if (type == 2) {
			layout_history.setVisibility(View.VISIBLE);
		}
	}

	@Subscribe
	public void ShopCardData(ShopCardDataEvent event) {
		if (event.isToShopCard()) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}

}
