/*
 * Binds a list of GoodsSearch results to rows of item_goods_search and lets each row's cart icon
 * add that item to the cart. Each row shows the image, name, sold count, spec, current price and a
 * struck-through market price. getView reuses row views through ViewHolder tags and wires the icon
 * to addCart. addCart shows a login prompt when the stored user id or token is empty; otherwise it
 * posts an add request through HttpUtil and reports the outcome with a toast.
 */
package com.sytaro.adapter;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.bean.GoodsSearch;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.HintLoginDialog;

import java.util.List;

/**
 * 搜索
 */
@SuppressLint("InflateParams")
public class GoodsSearchAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list by reference, so later changes to that list show up after
	 * notifyDataSetChanged; a null list gives zero rows.
	 */
	private List<GoodsSearch> mgoods;
	private Context mcontext;
	private LayoutInflater mInflater;

	public GoodsSearchAdapter(Context context, List<GoodsSearch> goods) {
		mgoods = goods;
		mcontext = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mgoods == null ? 0 : mgoods.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer position, not the GoodsSearch bean, so code that needs the bean must
		// index mgoods itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so the layout is inflated once and
		// its child views are cached in a ViewHolder stored as the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_goods_search, null);
			holder.image_goods = (ImageView) convertView.findViewById(R.id.image_goods);
			holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
			holder.text_num = (TextView) convertView.findViewById(R.id.text_num);
			holder.text_spec = (TextView) convertView.findViewById(R.id.text_spec);
			holder.text_now_now = (TextView) convertView.findViewById(R.id.text_now_now);
			holder.text_ago_price = (TextView) convertView.findViewById(R.id.text_ago_price);
			holder.image_add_cart = (ImageView) convertView.findViewById(R.id.image_add_cart);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The image field holds a relative path, which is prefixed with BASE_URL plus "webmvc/" to
		// form the full address.
		ImageLoader.getInstance().displayImage(Urls.BASE_URL + "webmvc/"+mgoods.get(position).getImage(), holder.image_goods);
		holder.text_name.setText(mgoods.get(position).getName());
		holder.text_num.setText("已售："+mgoods.get(position).getCount());
		holder.text_spec.setText(mgoods.get(position).getSpec());
		holder.text_now_now.setText(" ￥"+mgoods.get(position).getPrice());
		// 设置删除线
		holder.text_ago_price.setText("￥"+mgoods.get(position).getMkt_price());
		// setFlags replaces all paint flags with just strike-through and anti-alias, so the market
		// price is drawn crossed out.
		holder.text_ago_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		// A new listener is attached on every bind and captures this call's position, so a
		// recycled row always adds the goods it currently shows.
		holder.image_add_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				addCart(mgoods.get(position).getId(),mgoods.get(position).getDefault_product_id());
			}
		});

		return convertView;
	}

	/**
	 * 加入购物车
	 */
	private void addCart(String goods_id,String product_id) {
		// Either value being reported empty by isNvl counts as logged out; the dialog's login
		// action only opens LoginActivity and does not retry the add.
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {// 还没有登录
			final HintLoginDialog dialog = new HintLoginDialog(mcontext);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					mcontext.startActivity(new Intent(mcontext, LoginActivity.class));
				}
			});
		} else {

			RequestParams params = new RequestParams();
			params.put("u_id",Constant.USER_ID);
			params.put("token",Constant.TOKEN);
			params.put("goods_id", goods_id);
			params.put("product_id", product_id);
			// addFlag is always sent as 1 from this adapter.
			params.put("addFlag", 1);

			ADIWebUtils.showDialog(mcontext, "添加中...");
			// The reply is read as a boolean; the progress dialog is closed before the result is
			// checked.
			HttpUtil.sendRequest(mcontext, Urls.BASE_URL + "webmvc/api/car/add?", params, HttpUtil.ReturnType.BOOLEAN,
					null, new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							if (Boolean.parseBoolean(object.toString())) {

								ADIWebUtils.showToast(mcontext, "添加成功");
							} else {
								// When the reply is not true, a toast appears only when isNet is
								// true; other failures give no message.
								if (isNet) {
									ADIWebUtils.showToast(mcontext,mcontext.getResources().getString(R.string.network_anomaly));
								}
							}
						}
					});
		}
	}

	class ViewHolder {

		ImageView image_goods;
		TextView text_name,text_num,text_spec,text_now_now,text_ago_price;
		ImageView image_add_cart;

		public void setTextHtml(int id, String text) {
		}

	}
}
