/*
 * Builds Universal Image Loader display options for plain images, ad banners and avatars. Each
 * public method only picks a placeholder drawable and a show-placeholder flag, then hands both to
 * the private builder. Every result therefore shares the same caching, scaling and bitmap
 * settings.
 */
package com.sytaro.image;

import android.graphics.Bitmap;

import com.eddaojia.ehome.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片显示配置
 */
public class ImageLoaderConfig {

	/**
	 * 普通图片
	 * @param isShowDefault 加载中、加载失败时是否显示默认图
	 */
	public static DisplayImageOptions initDisplayOptions(boolean isShowDefault) {
		// Plain images fall back to R.drawable.loadimage when placeholders are on.
		return initDisplayOptions(isShowDefault, R.drawable.loadimage);
	}

	/**
	 * 普通图片
	 * @param defaultResId 加载中、加载失败时显示的图
	 */
	public static DisplayImageOptions initDisplayOptions(int defaultResId) {
		// Passing a drawable id always turns placeholders on.
		return initDisplayOptions(true, defaultResId);
	}

	/**
	 * 广告轮播图
	 */
	public static DisplayImageOptions initAdDisplayOptions(boolean isShowDefault) {
		return initDisplayOptions(isShowDefault, R.drawable.guanggao_loading);
	}

	/**
	 * 用户头像
	 */
	public static DisplayImageOptions initAvatarDisplayOptions(boolean isShowDefault) {
		return initDisplayOptions(isShowDefault, R.drawable.default_headpic);
	}

	/**
	 * With isShowDefault false no loading, empty-URI or failure image is set, so only the shared
	 * settings below apply.
	 */
	private static DisplayImageOptions initDisplayOptions(boolean isShowDefault, int defaultResId) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		if (isShowDefault) {
			builder.showImageOnLoading(defaultResId);
			builder.showImageForEmptyUri(defaultResId);
			builder.showImageOnFail(defaultResId);
		}
		// RGB_565 stores 2 bytes per pixel and has no alpha channel, so transparent images lose
		// their transparency.
		return builder.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
