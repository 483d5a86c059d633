/*
 * Static helpers that find a row's child views by id and cache them, plus shortcuts to set text or
 * load an image into a cached child.
 */
package com.sytaro.adapter;

import android.graphics.Paint;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.image.ImageLoaderConfig;

/**
 * Caches child views in a SparseArray stored as the parent view's tag.
 */
public class ViewHolder {
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The row's tag must be unused or this same SparseArray, because any other tag object
		// makes this cast fail.
		SparseArray<View> viewholder = (SparseArray<View>) view.getTag();

		if (viewholder == null) {
			viewholder = new SparseArray<View>(20);
			view.setTag(viewholder);
		}

		View childView = viewholder.get(id);

		// A missing id is stored as null, so later calls search for it again.
		if (childView == null) {
			childView = view.findViewById(id);
			viewholder.put(id, childView);
		}

		return (T) childView;
	}

	public static TextView getTextView(View view, int id) {
		return get(view, id);
	}

	public static ImageView getImageView(View view, int id) {
		return get(view, id);
	}

	public static void setImageLoad(View view, int viewId, String path) {
		ImageView imageView = getImageView(view, viewId);
		ImageLoader.getInstance().displayImage(path, imageView,
				ImageLoaderConfig.initDisplayOptions(true));
	}

	public static void setText(View convertView, int viewId, String value) {
		getTextView(convertView, viewId).setText(value);
	}

	public static void setTextHtml(View convertView, int viewId, String value) {
		TextView view = getTextView(convertView, viewId);
		view.setText(value);
		// setFlags replaces every paint flag with strike-through plus anti-aliasing; the text
		// itself is set as plain text.
		view.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}
}
