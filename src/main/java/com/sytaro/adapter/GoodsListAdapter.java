/*
 * Binds each GoodsType into a row through CommonAdapter's conver hook, in the same way as the grid
 * adapter: image, name with spec and unit, sold count, current and market price, and a cart icon
 * that depends on stock. Add taps go to the callback, and row taps open GoodsDetailActivity.
 */
package com.sytaro.adapter;

import com.sytaro.common.Urls;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.sytaro.adapter.callback.OnGoodsCallBack;
import com.sytaro.bean.GoodsType;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.ToastUtil;
import com.sytaro.utils.ViewHolder;

import java.util.List;

/*
 *所有商品分类adapter
 */
public class GoodsListAdapter extends CommonAdapter<GoodsType> {

	private OnGoodsCallBack mCallBack;

	public GoodsListAdapter(Context context, List<GoodsType> datas,
			int layoutId) {
		super(context, datas, layoutId);
	}

	public void setCallBack(OnGoodsCallBack callBack) {
		this.mCallBack = callBack;
	}

	@Override
	public void conver(ViewHolder holder,final GoodsType goodsType,View convertView) {
		holder.setImageLoad(R.id.image_goods, Urls.BASE_URL + "edian_resources"+goodsType.getImage());
		holder.setText(R.id.text_name, goodsType.getName()+" "+goodsType.getPdt_spec()+"/"+goodsType.getUnit());
		// The sold count is shown as given, with no default for an empty value.
		holder.setText(R.id.text_num, "已售："+goodsType.getSold());
		holder.setText(R.id.text_now_now, "￥ "+goodsType.getPrice());//现价
		holder.setTextHtml(R.id.text_ago_price, "￥"+goodsType.getMkt_price()+" ");//原价

		final ImageView imgAddCard = holder.getView(R.id.image_add_cart);
		boolean inStock;
		// Only the string 0 means out of stock; e.g. store "3" shows the cart icon, and store "0"
		// shows the empty label instead.
		if(goodsType.getStore().equals("0")){
			inStock=false;
		}else{
			inStock=true;
		}
		TextView txtStoreEmpty= holder.getView(R.id.txt_goods_empty);
		txtStoreEmpty.setVisibility(inStock ? View.GONE:View.VISIBLE);
		imgAddCard.setVisibility(inStock?View.VISIBLE:View.GONE);
		final boolean finalInStock = inStock;
		holder.getView(R.id.image_add_cart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			//添加到购物车
				if(!finalInStock){
					ToastUtil.showToast("该商品暂时没有库存");
				}else{
					// Needs setCallBack to have been called; the callback receives the goods id
					// and the product id.
					mCallBack.onGoods(goodsType.getId(), goodsType.getProduct_id());
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the detail screen with goodsId and product_id extras, the same keys the
				// grid adapter uses.
				Intent intent = new Intent(mContext, GoodsDetailActivity.class);
				intent.putExtra("goodsId", goodsType.getId());
				intent.putExtra("product_id", goodsType.getProduct_id());
				mContext.startActivity(intent);
			}
		});
	}
}
