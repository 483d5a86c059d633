/*
 * Base list adapter over a List: it inflates the row layout only when no recycled view is offered
 * and wraps each row in a ViewHolder with its position. It then leaves all data binding to the
 * subclass's conver.
 */
package com.sytaro.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：子类只需在 conver 中绑定数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	/**
	 * Must not be null: getCount and getItem read it directly.
	 */
	protected List<T> mDatas;
	protected LayoutInflater mInflater;
	private int mLayoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mLayoutId = layoutId;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Parent is given for layout params, but attachToRoot is false because the list adds
			// the row itself.
			convertView = mInflater.inflate(mLayoutId, parent, false);
		}
		// Recycled rows keep old content, so conver must set every view it uses on each call.
		conver(new ViewHolder(convertView, position), getItem(position), convertView);
		return convertView;
	}

	/** 换成新的数据并刷新 */
	public void refresh(List<T> datas) {
		// The given list is kept by reference, not copied; later changes to it show after the next
		// notify.
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	public abstract void conver(ViewHolder holder, T t, View convertView);
}
