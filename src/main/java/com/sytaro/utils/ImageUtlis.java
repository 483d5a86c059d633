/*
 * Prepares an output file and launches the system crop screen for a square avatar. The result is
 * written to the given URI and comes back to the activity under request code 2.
 */
package com.sytaro.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像裁剪
 */
public class ImageUtlis {

	/** 裁剪结果的请求码 */
	private static final int REQUEST_CROP = 2;

	/** 裁剪后图片的保存位置 */
	public static Uri getOutImgUri() {
		// The file sits at the root of external storage and is named with the current
		// milliseconds, so each call gives a new path.
		File file = new File(Environment.getExternalStorageDirectory(),
				"head_" + System.currentTimeMillis() + ".jpg");
		return Uri.fromFile(file);
	}

	/** 调用系统裁剪，结果写入 outUri，在 onActivityResult 中以 requestCode 2 返回 */
	public static void startPhotoZoom(Activity activity, Uri uri, Uri outUri) {
		// If no installed app handles this action, startActivityForResult throws
		// ActivityNotFoundException.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Aspect 1:1 with a 300 by 300 output gives a square avatar.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		// With return-data false the image is not put into the result intent; it is written to
		// outUri.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		// The caller's onActivityResult has to check for request code 2 to pick up the crop.
		activity.startActivityForResult(intent, REQUEST_CROP);
	}
}
