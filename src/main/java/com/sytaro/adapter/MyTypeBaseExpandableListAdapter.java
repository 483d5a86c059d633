/*
 * Feeds an ExpandableListView with categories: each SuperFineType is a group, and the LevelType
 * list inside its TwoLevel object supplies the children. Each group row also loads an icon through
 * ImageLoader. Selection is one group/child position pair held in the adapter, so the beans carry
 * no selected state. Each time a row is built or rebound, the registered AdapterListener or
 * AdapterTwoListener receives the positions and the row view. Whatever the listener does therefore
 * runs on every bind, not once per row.
 */
package com.sytaro.adapter;

import com.sytaro.common.Urls;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.bean.LevelType;
import com.sytaro.bean.SuperFineType;
import com.sytaro.utils.AdapterListener;
import com.sytaro.utils.AdapterTwoListener;

import java.util.List;

/**
 * 分类菜单：一级SuperFineType，二级为其TwoLevel的LevelType列表；
 * 条目的点击由AdapterListener/AdapterTwoListener设置
 */
public class MyTypeBaseExpandableListAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<SuperFineType> mDatas;
	private AdapterListener listener;
	private AdapterTwoListener twoListener;
	/** 选中的二级分类位置 */
	private int mSelectedGroup = -1;
	/**
	 * A child is highlighted only when both fields match its positions; a group row compares
	 * mSelectedGroup alone. The starting value -1 matches no row.
	 */
	private int mSelectedChild = -1;

	public MyTypeBaseExpandableListAdapter(Context context, List<SuperFineType> datas) {
		this.mContext = context;
		this.mDatas = datas;
	}

	public void setListener(AdapterListener listener) {
		this.listener = listener;
	}

	public void setTwoListener(AdapterTwoListener twoListener) {
		this.twoListener = twoListener;
	}

	/**
	 * Only stores the pair. Rows change only when the list calls the view methods again, for
	 * example after notifyDataSetChanged.
	 */
	public void setSelectedItem(int groupPosition, int childPosition) {
		mSelectedGroup = groupPosition;
		mSelectedChild = childPosition;
	}

	@Override
	public int getGroupCount() {
		return mDatas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		SuperFineType type = getGroup(groupPosition);
		// A missing TwoLevel object and a missing list inside it both count as zero children.
		if (type.getTwoLevel() == null || type.getTwoLevel().getList() == null) {
			return 0;
		}
		return type.getTwoLevel().getList().size();
	}

	@Override
	public SuperFineType getGroup(int groupPosition) {
		return mDatas.get(groupPosition);
	}

	@Override
	public LevelType getChild(int groupPosition, int childPosition) {
		// Has no null checks on the chain, so it is only valid for positions counted by
		// getChildrenCount.
		return getGroup(groupPosition).getTwoLevel().getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered; the colour and visibility branches below
		// reset whatever a reused row showed before.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_view_type, parent, false);
		}
		TextView text_group = (TextView) convertView.findViewById(R.id.text_group);
		ImageView image_group = (ImageView) convertView.findViewById(R.id.image_group);
		View view = convertView.findViewById(R.id.view);
		SuperFineType type = getGroup(groupPosition);
		// The URL is Urls.BASE_URL, then the literal segment, then the c_ico value, joined with no
		// separator added between the segment and c_ico.
		ImageLoader.getInstance().displayImage(Urls.BASE_URL + "edian_resources" + type.getC_ico(), image_group);
		text_group.setText(type.getC_name());
		// The group counts as selected whenever its position equals mSelectedGroup, even if
		// mSelectedChild is still -1.
		if (groupPosition == mSelectedGroup) {
			view.setVisibility(View.VISIBLE);
			text_group.setTextColor(mContext.getResources().getColor(R.color.orange));
		} else {
			view.setVisibility(View.GONE);
			text_group.setTextColor(mContext.getResources().getColor(R.color.text_black));
		}
		// Runs on every bind, including for recycled views, so one row view can pass through here
		// with different group positions over time.
		if (listener != null) {
			listener.onItemClickListener(groupPosition, convertView);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_view, parent, false);
		}
		TextView text_child = (TextView) convertView.findViewById(R.id.text_child);
		text_child.setText(getChild(groupPosition, childPosition).getCName());
		// Both positions must match. For example, a stored pair of 2 and 0 highlights only the
		// first child of the third group.
		if (groupPosition == mSelectedGroup && childPosition == mSelectedChild) {
			text_child.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			text_child.setTextColor(mContext.getResources().getColor(R.color.orange));
		} else {
			text_child.setBackgroundColor(Color.parseColor("#f2f0f0"));
			text_child.setTextColor(mContext.getResources().getColor(R.color.text_black));
		}
		// Receives both positions and the bound view on every bind, the same way as the group
		// listener.
		if (twoListener != null) {
			twoListener.onItemClickListener(groupPosition, childPosition, convertView);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
