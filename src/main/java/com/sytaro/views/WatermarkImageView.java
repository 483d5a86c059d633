/*
 * Image view that draws the string resource app_name in translucent gray over the image, centred
 * and rotated 30 degrees counterclockwise about the view's centre.
 */
package com.sytaro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import com.eddaojia.ehome.R;

/**
 * 带水印的图片（商家证照展示），图片上斜向绘制应用名
 */
public class WatermarkImageView extends ImageView {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String mText;

	public WatermarkImageView(Context context) {
		super(context);
		mText = context.getString(R.string.app_name);
		mPaint.setColor(Color.argb(0x60, 0x80, 0x80, 0x80));
		mPaint.setTextAlign(Paint.Align.CENTER);
		// The text size is 24 dp, converted to pixels by the display density.
		mPaint.setTextSize(24 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no image set, the watermark is not drawn.
		if (getDrawable() == null) {
			return;
		}
		canvas.save();
		canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
		canvas.drawText(mText, getWidth() / 2f, getHeight() / 2f, mPaint);
		canvas.restore();
	}
}
