/*
 * Fills one shop row of a CommonAdapter from a LifeShopList entry: logo, name, distance, sold
 * count, address, open status and star image. Distance, delivery time and a delivery fee fixed at
 * "0" are joined into one line, with the fee part coloured red.
 */
package com.sytaro.adapter;

import com.sytaro.common.Urls;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.sytaro.bean.LifeShopList;
import com.sytaro.utils.CommonAdapter;

import java.util.List;

public class ShopListAdapter extends CommonAdapter<LifeShopList> {
	public ShopListAdapter(Context context, List<LifeShopList> datas,
			int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void conver(com.sytaro.utils.ViewHolder holder, LifeShopList shop,
			View convertView) {
		holder.setImageLoad(R.id.image, Urls.BASE_URL + "edian_resources" + shop.getcLogo());
		holder.setText(R.id.text_name, shop.getcSname());
		holder.setText(R.id.text_distance, shop.getTo_user_distance() + "公里");

		String payFree = "0";
		String text = shop.getTo_user_distance() + "公里/"
				+ shop.getAverage_shipping_time() + "分钟/￥" + payFree
				+ "配送费";
		// Highlight the delivery fee in red
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
		// With distance 1.2 and time 30, the text is "1.2公里/30分钟/￥0配送费", so ￥ sits at index 11 and
		// the span covers 11 to 13, which is "￥0".
		int startIndex = text.indexOf("￥");
		int feeLength = payFree.length();
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
				Color.RED);
		spanBuilder.setSpan(foregroundColorSpan, startIndex,
				startIndex + feeLength + 1,
				spanBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
		((TextView) holder.getView(R.id.text_long)).setText(spanBuilder);

		holder.setText(R.id.text_scale, "已售" + shop.getSumSoldCount());
		holder.setText(R.id.text_address, shop.getcAddress());

		// txt_shop_status
		CheckedTextView textView = holder
				.getView(R.id.txt_shop_status);
		// Only an is_open value of "1" counts as open; it checks the view and selects the open
		// label.
		textView.setChecked(shop.getIs_open().equals("1"));
		textView.setText(shop.getIs_open().equals("1") ? "营业中" : "未营业");

		ImageView img = holder.getView(R.id.img_shop_star);
		img.setImageResource(LifeShopList.getShopStar(shop.getScore()));
	}
}
