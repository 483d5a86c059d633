/*
 * Feeds a two-level category list into an ExpandableListView: each top-level GoodsBigType is a
 * group row with an icon and name, and its GoodsTwoType list supplies the child rows. The adapter
 * owns one list, which refresh replaces, and all lookups go through getGroup and getChild, so
 * positions index that list. Selection lives in the isSelected flags on the data objects
 * themselves. The change and unselect methods rewrite those flags and call notifyDataSetChanged,
 * so the row builders repaint orange text and markers. expanGroupByGoodsType and
 * expanChildByGoodsType take a category code, find its position, mark it, and expand or collapse
 * rows on the list view passed in.
 */
package com.sytaro.main;

import com.sytaro.common.Urls;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeAdapter extends BaseExpandableListAdapter {

	/**
	 * Owned list: refresh copies entries into it rather than keeping the caller's list, so later
	 * edits to the caller's list don't reach the adapter.
	 */
	private List<GoodsBigType> mDatas;
	private Context mContext;
	private LayoutInflater mInflater;

	public GoodsTypeAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDatas = new ArrayList<GoodsBigType>();
	}

	@Override
	public int getGroupCount() {
		return mDatas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose child list is null counts as having no children, so it expands to nothing
		// instead of throwing.
		List<GoodsTwoType> childs = getGroup(groupPosition).getGoodsTwoTypes();
		return childs != null ? childs.size() : 0;
	}

	@Override
	public GoodsBigType getGroup(int groupPosition) {
		return mDatas.get(groupPosition);
	}

	@Override
	public GoodsTwoType getChild(int groupPosition, int childPosition) {
		List<GoodsTwoType> childs = getGroup(groupPosition).getGoodsTwoTypes();
		// Returns null only for a null child list; with a non-null list, an out-of-range
		// childPosition still throws from List.get.
		return childs != null ? childs.get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// IDs are plain positions, so group 2 always has id 2 whatever data it holds.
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
		Holder mHolder = null;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = mInflater.inflate(R.layout.item_group_view_type, parent, false);
			mHolder.text_group = (TextView) convertView.findViewById(R.id.text_group);
			mHolder.image_group = (ImageView) convertView.findViewById(R.id.image_group);
			mHolder.view = convertView.findViewById(R.id.view);
			// The holder is stored on the row so a recycled row skips the findViewById lookups.
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		GoodsBigType goodsBigType = getGroup(groupPosition);
		// 组节点的图标
		String img_url = Urls.BASE_URL + "edian_resources" + goodsBigType.getC_ico();
		ImageLoader.getInstance().displayImage(img_url, mHolder.image_group);
		mHolder.text_group.setText(goodsBigType.getC_name());
		// A selected group shows the marker view and orange text; otherwise the text is black and
		// the marker is removed from the layout with GONE.
		if (goodsBigType.isSelected) {
			mHolder.view.setVisibility(View.VISIBLE);
			mHolder.text_group.setTextColor(mContext.getResources().getColor(R.color.orange));
		} else {
			mHolder.text_group.setTextColor(mContext.getResources().getColor(R.color.text_black));
			mHolder.view.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Holder mHolder = null;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = mInflater.inflate(R.layout.item_child_view, parent, false);
			mHolder.text_child = (TextView) convertView.findViewById(R.id.text_child);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		GoodsTwoType goodsTwoType = getChild(groupPosition, childPosition);
		mHolder.text_child.setText(goodsTwoType.getCName());
		// A selected child gets a white background and orange text; the others sit on a light grey
		// background.
		if (goodsTwoType.isSelected()) {
			mHolder.text_child.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			mHolder.text_child.setTextColor(mContext.getResources().getColor(R.color.orange));
		} else {
			mHolder.text_child.setBackgroundColor(Color.parseColor("#f2f0f0"));
			mHolder.text_child.setTextColor(mContext.getResources().getColor(R.color.text_black));
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * One holder type serves both row kinds: group rows fill image_group, text_group and view,
	 * while child rows fill only text_child.
	 */
	class Holder {
		ImageView image_group;
		TextView text_child;
		TextView text_group;
		View view;
	}

	/**
	 * A null list is treated as empty, so refresh(null) clears all groups.
	 */
	public void refresh(List<GoodsBigType> datas) {
		if (datas == null)
			datas = new ArrayList<GoodsBigType>();
		this.mDatas.clear();
		this.mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	public void changeGroupSelected(int groupPosition) {
		GoodsBigType goodsBigType = getGroup(groupPosition);

		// Matches by code rather than position, so every group sharing the chosen code is selected
		// and all others are cleared; with codes A, B, A and position 0 chosen, positions 0 and 2
		// end up selected.
		for (int index = 0; index < mDatas.size(); index++) {
			GoodsBigType bigType = getGroup(index);
			if (bigType.getC_code().equals(goodsBigType.getC_code())) {
				bigType.setSelected(true);
			} else {
				bigType.setSelected(false);
			}
		}
		notifyDataSetChanged();
	}

	// 将所有的二级分类控件设置成非点击状态
	public void unselectAllChild() {
		// Walks every group, collapsed ones included, so flags reset even on rows that are not on
		// screen.
		for (int i = 0; i < mDatas.size(); i++) {
			int count = getChildrenCount(i);
			for (int j = 0; j < count; j++) {
				GoodsTwoType goodsTwoType = getChild(i, j);
				goodsTwoType.setSelected(false);
			}
		}
		notifyDataSetChanged();
	}

	public void changeChildSelected(int groupPosition, int childPosition) {
		GoodsTwoType goodsTwoType = getChild(groupPosition, childPosition);

		// Like changeGroupSelected, this matches by code across all groups, so a subcategory code
		// repeated under two groups is selected in both.
		for (int index = 0; index < mDatas.size(); index++) {
			int count = getChildrenCount(index);
			for (int next_index = 0; next_index < count; next_index++) {
				GoodsTwoType twoType = getChild(index, next_index);
				if (goodsTwoType.getCCode().equals(twoType.getCCode())) {
					twoType.setSelected(true);
				} else {
					twoType.setSelected(false);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the position of the first group whose code equals goodsId and selects that group;
	 * with codes A, B, C and goodsId B it returns 1. With no match it returns 0 and leaves group
	 * selection untouched.
	 */
	public int expanGroupByGoodsType(String goodsId,
			ExpandableListView expandableListView, boolean isHomepageEvent) {
		int groupCount = getGroupCount();
		int groupP = 0;
		for (int groupPosition = 0; groupPosition < groupCount; groupPosition++) {
			GoodsBigType goodsBigType = getGroup(groupPosition);
			if (goodsBigType.getC_code().equals(goodsId)) {
				groupP = groupPosition;
				changeGroupSelected(groupP);
				break;
			}
		}

		// 折叠所有组节点
		if (isHomepageEvent) {
			// Collapsing runs whether or not a match was found.
			for (int index = 0; index < getGroupCount(); index++)
				expandableListView.collapseGroup(index);
		}
		return groupP;
	}

	public void expanChildByGoodsType(ExpandableListView expandableListView,
			String goodsId, int groupPosition) {
		// Searches only within groupPosition, normally the value returned by
		// expanGroupByGoodsType.
		GoodsBigType goodsBigType = getGroup(groupPosition);
		List<GoodsTwoType> goodsTwoTypes = goodsBigType.getGoodsTwoTypes();
		if (goodsTwoTypes != null) {
			for (int index = 0; index < goodsTwoTypes.size(); index++) {
				GoodsTwoType twoType = goodsTwoTypes.get(index);
				// When no child matches, or the list is null, the method returns without change:
				// the group keeps its expanded state and the child flags keep their old values.
				if (goodsId.equals(twoType.getCCode())) {
					expandableListView.expandGroup(groupPosition); // 展开二级节点
					unselectAllChild(); // 所有的二级分类设置成不是点击
					changeChildSelected(groupPosition, index); // 将它点击
					return;
				}
			}
		}
	}
}
