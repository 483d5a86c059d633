// Stand-in for the QR code Encoder of the yoojia zxing library (outside library): draws a QR code with zxing core.
package com.github.yoojia.zxing.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class Encoder {

	private final int backgroundColor;
	private final int codeColor;
	private final int width;
	private final int height;
	private final int padding;

	private Encoder(Builder builder) {
		backgroundColor = builder.backgroundColor;
		codeColor = builder.codeColor;
		width = builder.width;
		height = builder.height;
		padding = builder.padding;
	}

	/** 编码失败时返回null */
	public Bitmap encode(String content) {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, padding);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			return null;
		}
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				pixels[y * w + x] = matrix.get(x, y) ? codeColor : backgroundColor;
			}
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	public static class Builder {
		private int backgroundColor = 0xffffffff;
		private int codeColor = 0xff000000;
		private int width = 256;
		private int height = 256;
		private int padding;

		public Builder setBackgroundColor(int backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}

		public Builder setCodeColor(int codeColor) {
			this.codeColor = codeColor;
			return this;
		}

		public Builder setOutputBitmapWidth(int width) {
			this.width = width;
			return this;
		}

		public Builder setOutputBitmapHeight(int height) {
			this.height = height;
			return this;
		}

		public Builder setOutputBitmapPadding(int padding) {
			this.padding = padding;
			return this;
		}

		public Encoder build() {
			return new Encoder(this);
		}
	}
}
