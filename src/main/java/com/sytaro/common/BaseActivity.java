/*
 * Gives each screen ViewUtils injection, registration with MyActivityManager for its lifetime, and
 * a shared title bar. onContentChanged looks up the title and six optional bar views whenever a
 * layout is set, then routes their clicks through one listener to four overridable hooks.
 * Subclasses change the bar through setTitle, setRight and setRightTwo, which skip any view the
 * layout lacks.
 */
package com.sytaro.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.ViewUtils;
import com.sytaro.utils.MyActivityManager;

/**
 * 所有页面的基类：注入布局与控件，管理标题栏
 */
public class BaseActivity extends FragmentActivity {

	TextView text_title, text_left, text_right, text_right_two;
	ImageView img_left, img_right, img_right_two;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate; a layout set through injection or setContentView triggers
		// onContentChanged, which then picks up the title bar.
		ViewUtils.inject(this);
		// Paired with removeActivity in onDestroy, so the manager holds this activity only while
		// it is alive.
		MyActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Without this, the manager would keep a reference to a destroyed activity.
		MyActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 布局设置后（注解或 setContentView）取得标题栏
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// findViewById returns null for ids the layout lacks, so each field may be null, and every
		// later use checks for that.
		text_title = (TextView) findViewById(R.id.text_title);
		img_left = (ImageView) findViewById(R.id.img_left);
		text_left = (TextView) findViewById(R.id.text_left);
		text_right = (TextView) findViewById(R.id.text_right);
		img_right = (ImageView) findViewById(R.id.img_right);
		text_right_two = (TextView) findViewById(R.id.text_right_two);
		img_right_two = (ImageView) findViewById(R.id.img_right_two);
		// text_title is left out of this array, so it gets no click listener.
		View[] views = { img_left, text_left, text_right, img_right, text_right_two, img_right_two };
		for (View view : views) {
			if (view != null) {
				// A single listener serves all bar views, and onClick tells them apart by
				// identity.
				view.setOnClickListener(titleListener);
			}
		}
	}

	public void setTitle(String title) {
		if (text_title != null) {
			text_title.setText(title);
		}
	}

	/**
	 * 右侧图标和文字，图标为0或文字为空时隐藏
	 */
	public void setRight(int iconRes, String text) {
		show(img_right, text_right, iconRes, text);
	}

	public void setRightTwo(int iconRes, String text) {
		show(img_right_two, text_right_two, iconRes, text);
	}

	/**
	 * An iconRes of 0 hides the image and keeps its old resource; null or empty text hides the
	 * label after setText runs. For example, setRight(0, "Save") hides img_right and shows
	 * text_right.
	 */
	private void show(ImageView image, TextView textView, int iconRes, String text) {
		if (image != null) {
			if (iconRes != 0) {
				image.setImageResource(iconRes);
			}
			image.setVisibility(iconRes != 0 ? View.VISIBLE : View.GONE);
		}
		if (textView != null) {
			textView.setText(text);
			textView.setVisibility(text != null && text.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	private View.OnClickListener titleListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Matches use ==, so only the exact instances found in onContentChanged count, and the
			// icon and text in each right slot share one hook.
			if (view == img_left) {
				onLeftArrow(view);
			} else if (view == text_left) {
				onLeftText(view);
			} else if (view == text_right || view == img_right) {
				onRightText(view);
			} else if (view == text_right_two || view == img_right_two) {
				onRightTextTwo(view);
			}
		}
	};

	public void onLeftArrow(View view) {
		// By default the left arrow closes this activity; override it to change that.
		finish();
	}

	/**
	 * Empty by default, so subclasses override only the hooks they need.
	 */
	public void onLeftText(View view) {
	}

	public void onRightText(View view) {
	}

	public void onRightTextTwo(View view) {
	}
}
