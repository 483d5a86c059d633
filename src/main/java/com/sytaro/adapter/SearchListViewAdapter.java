/*
 * Shows each Search's history text in an item_search_history row. CommonAdapter receives the list
 * and layout, and conver fills the text_history view from Search.getHistory.
 */
package com.sytaro.adapter;

import android.content.Context;
import android.view.View;

import com.eddaojia.ehome.R;
import com.sytaro.bean.Search;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.ViewHolder;

import java.util.List;

/**
 * 搜索历史列表
 */
public class SearchListViewAdapter extends CommonAdapter<Search> {

	public SearchListViewAdapter(Context context, List<Search> list) {
		super(context, list, R.layout.item_search_history);
	}

	@Override
	public void conver(ViewHolder holder, Search search, View convertView) {
		holder.setText(R.id.text_history, search.getHistory());
	}
}
