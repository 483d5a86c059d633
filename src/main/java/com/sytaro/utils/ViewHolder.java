/*
 * Per-row helper given to CommonAdapter.conver. It keeps the row view and its position and
 * forwards each lookup or setter to static helpers in com.sytaro.adapter.ViewHolder, passing that
 * row view. Subclasses bind data through these calls instead of using findViewById.
 */
package com.sytaro.utils;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.image.ImageLoaderConfig;

/**
 * CommonAdapter 的条目持有者：一个条目视图加上它的位置，子控件缓存在 com.sytaro.adapter.ViewHolder 中
 */
public class ViewHolder {

	private View mConvertView;
	private int mPosition;

	public ViewHolder(View convertView, int position) {
		this.mConvertView = convertView;
		this.mPosition = position;
	}

	public int getPosition() {
		return mPosition;
	}

	/**
	 * The return type is inferred at the call site; asking for the wrong type throws
	 * ClassCastException there.
	 */
	public <T extends View> T getView(int viewId) {
		return com.sytaro.adapter.ViewHolder.get(mConvertView, viewId);
	}

	public void setText(int viewId, String text) {
		com.sytaro.adapter.ViewHolder.setText(mConvertView, viewId, text);
	}

	/** 带删除线的文字（原价） */
	public void setTextHtml(int viewId, String text) {
		com.sytaro.adapter.ViewHolder.setTextHtml(mConvertView, viewId, text);
	}

	public void setImageResource(int viewId, int resId) {
		com.sytaro.adapter.ViewHolder.getImageView(mConvertView, viewId).setImageResource(resId);
	}

	public void setImageLoad(int viewId, String path) {
		com.sytaro.adapter.ViewHolder.setImageLoad(mConvertView, viewId, path);
	}

	public void setImageLoad(int viewId, String path, int defaultResId) {
		// Unlike the two-argument overload, this always shows defaultResId while loading, on empty
		// paths and on failure.
		ImageLoader.getInstance().displayImage(path,
				com.sytaro.adapter.ViewHolder.getImageView(mConvertView, viewId),
				ImageLoaderConfig.initDisplayOptions(defaultResId));
	}

	public void setCheckBoxChecked(int viewId, boolean checked) {
		// The target type comes from the variable, so viewId must be a CheckBox.
		CheckBox checkBox = getView(viewId);
		checkBox.setChecked(checked);
	}
}
