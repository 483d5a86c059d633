/*
 * Static helpers for a loading dialog, toasts, input checks, date conversion and free storage
 * space. The loadingDialog field is shared by all callers, so only one loading dialog is tracked
 * at a time.
 */
package com.sytaro.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.view.Gravity;
import android.widget.Toast;

import com.eddaojia.ehome.R;
import com.sytaro.views.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 常用工具：加载框、提示、校验
 */
public class ADIWebUtils {

	/**
	 * Holds the dialog last opened by showDialog; closeDialog resets it to null.
	 */
	private static LoadingDialog loadingDialog;

	/** 显示加载框 */
	public static void showDialog(Context context, String msg) {
		// Closing first keeps an earlier dialog from being left on screen with no reference to
		// dismiss it.
		closeDialog();
		loadingDialog = new LoadingDialog(context, msg, R.anim.request_loading);
		loadingDialog.show();
	}

	public static void showDialog(Context context) {
		showDialog(context, "加载中...");
	}

	/** 关闭加载框 */
	public static void closeDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Cleared even when the dialog was already hidden, so the next showDialog starts fresh.
		loadingDialog = null;
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 加入购物车成功的提示 */
	public static void showCustomToast(Context context) {
		Toast toast = Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/** 是否为空 */
	public static boolean isNvl(Object obj) {
		// Null, "" and "   " count as empty; any other object is judged by its toString, so
		// Integer 0 ("0") is not empty.
		return obj == null || obj.toString().trim().length() == 0;
	}

	/** 是否为手机号 */
	public static boolean isPhone(String mobile) {
		// Requires exactly eleven digits, the first 1 and the second 3 to 9, so a 10-digit string
		// or one starting "12" fails; a null argument throws NullPointerException.
		return Pattern.matches("^1[3-9]\\d{9}$", mobile);
	}

	/** 当前时间 yyyy-MM-dd HH:mm */
	public static String getDateTimeHM() {
		return DateUtils.format(new Date(), "yyyy-MM-dd HH:mm");
	}

	/** 按格式把时间字符串转为毫秒 */
	public static long Date2Long(String date, String pattern) throws ParseException {
		// A new SimpleDateFormat per call uses the default locale and time zone; text that does
		// not fit the pattern throws ParseException.
		return new SimpleDateFormat(pattern).parse(date).getTime();
	}

	/** 按格式把毫秒转为时间字符串 */
	public static String getLongToTime(long time, String pattern) {
		return DateUtils.format(new Date(time), pattern);
	}

	/** SD卡剩余空间(MB) */
	public static long getSDFreeSize() {
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Available bytes are divided down to MB with integer division, so 1.5 MB free reports 1.
		return sf.getAvailableBlocksLong() * sf.getBlockSizeLong() / 1024 / 1024;
	}
}
