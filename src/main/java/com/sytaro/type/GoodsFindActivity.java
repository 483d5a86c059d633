/*
 * Shows a pull-to-refresh grid under the title "感冒用药" with a search icon on the right. initView
 * fills the grid through CommonAdapter with item_find_goods cells.
 */
package com.sytaro.type;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.eddaojia.ehome.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @declare:查找用药 商品查找
 */
@ContentView(value=R.layout.activity_goods_find)
public class GoodsFindActivity extends BaseActivity{

	@ViewInject(R.id.gridView)
	PullToRefreshGridView gridView;
	List<Object> datas;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("感冒用药");
		super.setRight(R.drawable.search, "");
		initView();
	}

	private void initView() {
		// Seven empty entries produce seven cells. conver sets nothing, so each cell shows its
		// layout as inflated.
		datas = new ArrayList<>();
		datas.add("");
		datas.add("");
		datas.add("");
		datas.add("");
		datas.add("");
		datas.add("");
		datas.add("");

		gridView.setAdapter(new CommonAdapter<Object>(GoodsFindActivity.this,datas,R.layout.item_find_goods) {
			@Override
			public void conver(ViewHolder holder, Object t, View convertView) {

			}
		});
	}

}
