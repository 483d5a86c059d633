/*
 * Shows a ranking screen: onCreate sets the title and a right-hand text action, then initView
 * fills a list whose rows use the item_doyen layout. Tapping the prize text opens PrizeActivity.
 * The layout itself comes from the ContentView annotation, applied through the base activity.
 */
package com.sytaro.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/** 达人排行页面
*/
@ContentView(R.layout.activity_doyen_ranking)
public class DoyenRankingActivity extends BaseActivity{
	@ViewInject(R.id.listView)ListView listView;
	@ViewInject(R.id.text_prize)TextView text_prize;
	 
	/**
	 * Row data for the list; conver never reads the entries, so only how many there are matters.
	 */
	List<Object> list;	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("达人排行");
        super.setRight(0,"奖励规则");
        initView();
    }
	
	@OnClick({R.id.text_prize})
	private void onClick(View v){
    	switch (v.getId()) {
		case R.id.text_prize://领奖
			startActivity(new Intent(this,PrizeActivity.class));
			break;
		default:
			break;
		}
	}


	/**
	 * Adds seven empty entries so the list renders seven rows; conver binds nothing, so each row
	 * shows item_doyen exactly as inflated.
	 */
	private void initView() {
		list = new ArrayList<Object>();
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		list.add("");
		listView.setAdapter(new CommonAdapter<Object>(this, list, R.layout.item_doyen) {
			@Override
			public void conver(ViewHolder holder, Object t, View convertView) {
			}

		});
		
		
	}
	
}
