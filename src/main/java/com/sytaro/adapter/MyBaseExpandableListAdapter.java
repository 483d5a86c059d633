/*
 * Feeds an ExpandableListView with a two-level menu: each TypeList in the given list is a group,
 * and its LevelType list supplies that group's children. Selection is stored in the beans through
 * their selected flags rather than in the adapter, so the list is shared with whoever built it.
 * The view methods read those flags to pick colours and marker visibility. The three select
 * methods rewrite the flags and then call notifyDataSetChanged so every visible row is redrawn
 * from the new state.
 */
package com.sytaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.sytaro.bean.LevelType;
import com.sytaro.bean.TypeList;

import java.util.List;

/**
 * 侧滑菜单分类：一级TypeList，二级LevelType
 */
public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<TypeList> mDatas;

	public MyBaseExpandableListAdapter(Context context, List<TypeList> datas) {
		this.mContext = context;
		this.mDatas = datas;
	}

	@Override
	public int getGroupCount() {
		return mDatas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<LevelType> childs = getGroup(groupPosition).getListType();
		// A group whose LevelType list is null reports zero children instead of throwing.
		return childs != null ? childs.size() : 0;
	}

	@Override
	public TypeList getGroup(int groupPosition) {
		return mDatas.get(groupPosition);
	}

	@Override
	public LevelType getChild(int groupPosition, int childPosition) {
		// Reads the child list with no null check, so callers keep childPosition below what
		// getChildrenCount returned for that group.
		return getGroup(groupPosition).getListType().get(childPosition);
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
		// Inflates only when no recycled row is offered. A reused row still carries its previous
		// colours, so both branches below set visibility and text colour every time.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_view_type, parent, false);
		}
		TextView text_group = (TextView) convertView.findViewById(R.id.text_group);
		View view = convertView.findViewById(R.id.view);
		TypeList typeList = getGroup(groupPosition);
		text_group.setText(typeList.getCName());
		// Selected groups show the marker view with orange text; all others hide it with black
		// text.
		if (typeList.isSelected()) {
			view.setVisibility(View.VISIBLE);
			text_group.setTextColor(mContext.getResources().getColor(R.color.orange));
		} else {
			view.setVisibility(View.GONE);
			text_group.setTextColor(mContext.getResources().getColor(R.color.text_black));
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
		LevelType levelType = getChild(groupPosition, childPosition);
		text_child.setText(levelType.getCName());
		// A selected child gets a white background and orange text, otherwise grey and black, so
		// the chosen entry stands out.
		if (levelType.isSelected()) {
			text_child.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			text_child.setTextColor(mContext.getResources().getColor(R.color.orange));
		} else {
			text_child.setBackgroundColor(Color.parseColor("#f2f0f0"));
			text_child.setTextColor(mContext.getResources().getColor(R.color.text_black));
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/** 选中一个一级分类，其余取消 */
	public void selectGroupItem(int groupPosition) {
		// Example: with three groups and groupPosition 1 the flags become false, true, false; a
		// position outside the list leaves every flag false.
		for (int i = 0; i < mDatas.size(); i++) {
			mDatas.get(i).setSelected(i == groupPosition);
		}
		notifyDataSetChanged();
	}

	/** 取消所有一级分类下二级分类的选中 */
	public void unselectAllGroupItem() {
		for (int i = 0; i < mDatas.size(); i++) {
			// Bounding j by getChildrenCount skips groups with a null child list, so getChild is
			// only reached for entries that exist.
			for (int j = 0; j < getChildrenCount(i); j++) {
				getChild(i, j).setSelected(false);
			}
		}
		notifyDataSetChanged();
	}

	/** 选中一个二级分类，其余取消 */
	public void selectChildItem(int groupPosition, int childPosition) {
		// Clearing every group's children first leaves at most one selected child across the whole
		// menu.
		unselectAllGroupItem();
		getChild(groupPosition, childPosition).setSelected(true);
		notifyDataSetChanged();
	}
}
