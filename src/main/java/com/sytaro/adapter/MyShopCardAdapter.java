/*
 * A list adapter for the shopping cart that shows one row per cart line and groups rows under a
 * shop header. refresh replaces the adapter's own list, and getView binds each row. Changes to a
 * row's checkbox or quantity flow back to the owning ThreeFragment: checkboxes update its
 * select-all box and total, and quantity buttons post to the server and then ask the fragment to
 * reload. setChecked and getCheckedCard act on every cart line at once.
 */
package com.sytaro.adapter;

import com.sytaro.common.Urls;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.bean.CartList;
import com.sytaro.bean.Goods;
import com.sytaro.bean.Products;
import com.sytaro.bean.Shop;
import com.sytaro.common.Constant;
import com.sytaro.main.ThreeFragment;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyShopCardAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Owned by the adapter and filled only through refresh, so later changes to the caller's list
	 * do not show here.
	 */
	private List<CartList> mGoodsLists;
	private LayoutInflater mInflater;
	/**
	 * Supplies the select-all checkbox, the total-money calculation and the reload after a
	 * quantity change.
	 */
	private ThreeFragment mFragment;

	public MyShopCardAdapter(Context context, ThreeFragment fragment) {
		this.mContext = context;
		this.mGoodsLists = new ArrayList<CartList>();
		this.mInflater = LayoutInflater.from(context);
		this.mFragment = fragment;
	}

	@Override
	public int getCount() {
		return mGoodsLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mGoodsLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void refresh(List<CartList> list) {
		// A null list empties the cart view instead of failing on addAll.
		if (list == null) {
			list = new ArrayList<CartList>();
		}
		mGoodsLists.clear();
		mGoodsLists.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = mInflater.inflate(R.layout.item_shop_card, null);
		}
		// 得到当前的数据模型
		final CartList cartList = (CartList) getItem(position);
		final Shop shop = cartList.getShop();
		final Products products = cartList.getProduct();
		final Goods goods = cartList.getGoods();
		// Row 0 is compared with itself, and the position check below forces its header to show
		// anyway.
		int previousPosition = position == 0 ? position : position - 1;
		CartList previousCart = (CartList) getItem(previousPosition);
		String previousShopName = previousCart.getShop().getcSname();
		String shopName = shop.getcSname();
		LinearLayout nameLayout = ViewHolder.get(view,
				R.id.layout_shop_card_name);
		TextView text_name = ViewHolder.getTextView(view, R.id.text_name);
		ImageView img_shop_icon = ViewHolder.getImageView(view,
				R.id.img_shop_icon);

		// Shop title is shown only for the first item of each shop
		if (position != 0 && shopName.equals(previousShopName)) {
			nameLayout.setVisibility(View.GONE);
		} else {
			nameLayout.setVisibility(View.VISIBLE);
		}

		// One exact shop name gets an icon in place of its text name; every other shop shows its
		// name as text.
		if (shopName.equals("e点到家")) {
			text_name.setVisibility(View.GONE);
			img_shop_icon.setVisibility(View.VISIBLE);
		} else {
			text_name.setVisibility(View.VISIBLE);
			img_shop_icon.setVisibility(View.GONE);
		}

		ViewHolder.getTextView(view, R.id.text_name).setText(shopName);
		ViewHolder.getTextView(view, R.id.text_goods_name).setText(
				goods.getName());
		ImageLoader.getInstance().displayImage(
				Urls.BASE_URL + "edian_resources" + goods.getImage(),
				ViewHolder.getImageView(view, R.id.image));
		ViewHolder.getTextView(view, R.id.text_now_price).setText(
				"￥" + products.getPrice());
		TextView text_ago_price = ViewHolder.getTextView(view,
				R.id.text_ago_price);
		text_ago_price.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// A null or empty market price leaves the struck-through old price blank; otherwise it
		// shows with a trailing space.
		text_ago_price
				.setText(products.getMkt_price() != null && !"".equals(products.getMkt_price()) ? "￥"
						+ products.getMkt_price() + " "
						: "");
		ViewHolder.getTextView(view, R.id.edit_count).setText(
				cartList.getCount());
		CheckBox ct_check = ViewHolder.get(view, R.id.ct_check);
		// 复用的条目先卸下上一件商品的监听，免得setChecked改到那件商品
		ct_check.setOnCheckedChangeListener(null);
		ct_check.setChecked(cartList.isChecked());
		ct_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				cartList.setChecked(isChecked);
				// Recounts every line on each toggle. Select-all is ticked only when all lines are
				// checked and cleared only when none are; a mixed state leaves it as it was.
				int count = getCount();
				int checkedCount = 0;
				for (int i = 0; i < count; i++) {
					CartList cartList = (CartList) getItem(i);
					boolean checked = cartList.isChecked();
					if (checked)
						checkedCount++;
				}
				if (count == checkedCount) {
					mFragment.check_all.setChecked(true);
				} else if (checkedCount == 0) {
					mFragment.check_all.setChecked(false);
				}
				// The total is recomputed from the whole list, not just this line.
				mFragment.getTotalMoney(mGoodsLists);
			}
		});

		Button btn_minus = ViewHolder.get(view, R.id.btn_minus);
		Button btn_add = ViewHolder.get(view, R.id.btn_add);
		btn_minus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = Integer.parseInt(cartList.getCount());
				// A quantity of 1 is the floor, so minus shows a toast instead of calling the
				// server.
				if (count > 1) {
					updateCard(cartList, 0);
				} else {
					ToastUtil.showToast("宝贝不能减少了哦!");
				}
			}
		});
		btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateCard(cartList, 1);

			}
		});
		return view;
	}

	/**
	 * 修改购物车的数量
	 * 
	 * @param cartList
	 * @param flag
	 */
	private void updateCard(final CartList cartList, int flag) {
		String goods_id = cartList.getGoods_id();
		String product_id = cartList.getProduct_id();
		// 参数
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("goods_id", goods_id);
		params.put("product_id", product_id);
		params.put("addFlag", flag);

		// The dialog is closed in the result callback, so it stays up until the request answers.
		ADIWebUtils.showDialog(mContext);

		HttpUtil.sendRequest(mContext, Urls.BASE_URL + "webmvc/api/car/add?", params,
				HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						boolean isSuccess = Boolean.parseBoolean(object
								.toString());
						// A false result leaves the cart as it was, with no message.
						if (isSuccess)
							mFragment.loadData();
					}
				});
	}

	/**
	 * Used for select-all: it marks every line, then redraws the rows and recomputes the total.
	 */
	public void setChecked(boolean isChecked) {
		for (CartList goods : mGoodsLists) {
			goods.setChecked(isChecked);
		}
		notifyDataSetChanged();
		mFragment.getTotalMoney(mGoodsLists);
	}

	/**
	 * Returns {checked count, comma-joined ids}. Checked ids 5 and 9 give {"2", "5,9"}; none
	 * checked gives {"0", null}.
	 */
	public String[] getCheckedCard() {
		String[] back = new String[2];
		StringBuffer sb = new StringBuffer();
		int checkedCount = 0;
		for (CartList goods : mGoodsLists) {
			if (goods.isChecked()) {
				sb.append(goods.getId()).append(",");
				checkedCount++;

			}
		}
		int length = sb.length();
		back[0] = checkedCount + "";
		// Removes the trailing comma left by the loop.
		back[1] = length > 0 ? sb.delete(length - 1, length).toString() : null;
		return back;
	}

}
