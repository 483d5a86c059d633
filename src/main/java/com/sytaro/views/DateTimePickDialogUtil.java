/*
 * Shows a dialog with a date picker and a 24-hour time picker, started from a "yyyy-MM-dd HH:mm"
 * string. Every change in either picker rebuilds dateTime from both pickers and, without a custom
 * title, shows it as the title. The confirm button returns dateTime; the default button returns an
 * empty string. dateTimePicKDialog must run first, because the listener methods read the pickers
 * it creates.
 */
package com.sytaro.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.eddaojia.ehome.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 配送时间选择：日期+时间，结果为"yyyy-MM-dd HH:mm"，调用方据此取一小时的送达时段；
 * 点“默认”回调空字符串，即恢复默认1小时送达
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {

	private static final String FORMAT = "yyyy-MM-dd HH:mm";
	private Activity activity;
	private String initDateTime;
	private String title;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog ad;
	/**
	 * Always the latest picker value in FORMAT; the confirm button returns it.
	 */
	private String dateTime;

	public interface TimeCallback {
		void onResultTime(String result);
	}

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this(activity, initDateTime, null);
	}

	/**
	 * @param title 为空时标题显示当前所选时间
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime, String title) {
		this.activity = activity;
		this.initDateTime = initDateTime;
		this.title = title;
	}

	public void dateTimePicKDialog(final TimeCallback callback) {
		View layout = activity.getLayoutInflater().inflate(R.layout.dialog_date_time, null);
		datePicker = (DatePicker) layout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) layout.findViewById(R.id.timepicker);

		Calendar calendar = Calendar.getInstance();
		try {
			// If initDateTime does not match FORMAT, the exception is only logged and the pickers
			// start at the current time.
			calendar.setTime(new SimpleDateFormat(FORMAT).parse(initDateTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Calendar and DatePicker both count months from 0, so the value passes through unchanged.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(this);

		// The title starts as initDateTime when no title was given; onDateChanged later replaces
		// it.
		ad = new AlertDialog.Builder(activity)
				.setTitle(title == null ? initDateTime : title)
				.setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						callback.onResultTime(dateTime);
					}
				})
				.setNegativeButton("默认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// An empty string tells the caller to use the default delivery time rather
						// than a picked one.
						callback.onResultTime("");
					}
				}).show();
		// Called once after show so dateTime is filled and the title updated even if the user
		// never touches the pickers.
		onDateChanged(null, 0, 0, 0);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// Reuses onDateChanged, which ignores its arguments and reads both pickers itself.
		onDateChanged(null, 0, 0, 0);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// Seconds and milliseconds keep the current values, but FORMAT drops them; for example
		// hour 9 and minute 5 format as "09:05".
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		dateTime = new SimpleDateFormat(FORMAT).format(calendar.getTime());
		// ad is null during setup before the dialog is built, so the title is only updated
		// afterwards and only when no custom title was given.
		if (title == null && ad != null) {
			ad.setTitle(dateTime);
		}
	}
}
