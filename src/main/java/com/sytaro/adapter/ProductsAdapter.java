/*
 * Lists a product's spec options, one TextView per GoodsProducts, showing its pdt_spec text. The
 * click flag on each bean decides the look: orange border with white text, or white border with
 * black text. The flag lives in the shared list, so changing it changes the row at the next
 * redraw.
 */
package com.sytaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.sytaro.bean.GoodsProducts;

import java.util.List;

/**
 * 商品规格选择，选中的规格高亮
 */
public class ProductsAdapter extends BaseAdapter {

	private Context context;
	private List<GoodsProducts> list;

	public ProductsAdapter(Context context, List<GoodsProducts> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing. getItem and getView still index the list,
		// so they are only reached when the count is above zero.
		return list == null ? 0 : list.size();
	}

	@Override
	public GoodsProducts getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered. Both style branches reset the background
		// and text colour that a reused row kept from before.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_products, parent, false);
		}
		TextView text_spec = (TextView) convertView.findViewById(R.id.text_spec);
		GoodsProducts products = list.get(position);
		text_spec.setText(products.getPdt_spec());
		if (products.isClick()) {
			text_spec.setBackgroundResource(R.drawable.shape_text_borde_orange);
			text_spec.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			text_spec.setBackgroundResource(R.drawable.shape_text_border_white);
			text_spec.setTextColor(context.getResources().getColor(R.color.text_black));
		}
		return convertView;
	}
}
