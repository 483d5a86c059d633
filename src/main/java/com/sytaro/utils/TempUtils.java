/*
 * Attaches a placeholder view, either grey 16sp text or an image that can be clickable, to show
 * when a ListView or GridView has no items. Each method adds the new view to the list's parent at
 * full size, then registers it as the empty view only if none is set yet. Otherwise the new view
 * stays added but GONE. A null context makes each method do nothing.
 */
package com.sytaro.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;

import com.eddaojia.ehome.R;

public class TempUtils {
	
	
	public static void setEmptyView(Context context,  ListView listView, String tips){
		if (context != null) {
			TextView emptyView = new TextView(context);
			emptyView.setGravity(Gravity.CENTER);
			emptyView.setText(tips);
			emptyView.setTextColor(context.getResources().getColor(R.color.bg_gray));
			emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			emptyView.setVisibility(View.VISIBLE);
			// 如果不添加,会显示在listview的头部
			ViewGroup parentView = (ViewGroup) listView.getParent();
			parentView.addView(emptyView, new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			// A repeat call for the same list therefore leaves the first placeholder in charge and
			// adds one more hidden view each time.
			if (listView.getEmptyView() != null) {
				// 如果不堆第一次显示setEmptyview时,会有两个view的显示,所以这里TextView显示不出.
		        // 如果不隐藏第一次的内容,就会显示第一次设置的内容或者第一次显示的内容(如果不是空值)
		        // 所以要隐藏
				emptyView.setVisibility(View.GONE);
			} else {
				listView.setEmptyView(emptyView);
			}
		}
	}
	
	/**
	 * Uses icon_no_address as the image.
	 */
	public static void setEmptyView_(Context context,  ListView listView,  OnClickListener l ){
		setEmptyView_(context, listView, R.drawable.icon_no_address, l);
	}
	
	public static void setEmptyView_(Context context,  ListView listView,  int  resourceId, OnClickListener l ){
		if (context != null) {
			ImageView emptyView = new ImageView(context);
			// Without a listener the image gets no click handler.
			if(l!=null)
				emptyView.setOnClickListener(l);
			emptyView.setScaleType(ScaleType.CENTER_INSIDE);
			emptyView.setImageResource(resourceId);
			emptyView.setVisibility(View.VISIBLE);
			// 如果不添加,会显示在listview的头部
			LayoutParams lp = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			// A 20-pixel bottom padding lifts the centred image slightly.
			emptyView.setPadding(0, 0, 0, 20);
			ViewGroup parentView = (ViewGroup) listView.getParent();
			parentView.addView(emptyView, lp);
			if (listView.getEmptyView() != null) {
				// 如果不堆第一次显示setEmptyview时,会有两个view的显示,所以这里TextView显示不出.
		        // 如果不隐藏第一次的内容,就会显示第一次设置的内容或者第一次显示的内容(如果不是空值)
		        // 所以要隐藏
				emptyView.setVisibility(View.GONE);
			} else {
				listView.setEmptyView(emptyView);
			}
		}
	}

	
	/**
	 * GridView counterpart of the text-based setEmptyView, with the same add-then-register rule.
	 */
	public static void setEmptyGridView(Context context,  GridView gridView, String tips){
		if (context != null) {
			TextView emptyView = new TextView(context);
			emptyView.setGravity(Gravity.CENTER);
			emptyView.setText(tips);
			emptyView.setTextColor(context.getResources().getColor(R.color.bg_gray));
			emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			emptyView.setVisibility(View.VISIBLE);
			// 如果不添加,会显示在listview的头部
			ViewGroup parentView = (ViewGroup) gridView.getParent();
			parentView.addView(emptyView, new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			if (gridView.getEmptyView() != null) {
				// 如果不堆第一次显示setEmptyview时,会有两个view的显示,所以这里TextView显示不出.
		        // 如果不隐藏第一次的内容,就会显示第一次设置的内容或者第一次显示的内容(如果不是空值)
		        // 所以要隐藏
				emptyView.setVisibility(View.GONE);
			} else {
				gridView.setEmptyView(emptyView);
			}
		}
	}
	

}
