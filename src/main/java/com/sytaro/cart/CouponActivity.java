/*
 * Lists the coupons passed in the "data" extra, highlights the one already applied (the "coupon"
 * extra), and returns the user's pick with result code 4. Every row is bound by the adapter's
 * conver method, which also attaches a click listener. A tap on the applied coupon sends the
 * result back without a coupon, which cancels it. A tap on any other coupon sends that coupon
 * back. The "shopid" extra is always echoed back so the caller knows which shop the answer belongs
 * to.
 */
package com.sytaro.cart;

import com.sytaro.common.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sytaro.bean.ShopCoupon;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.ViewHolder;

import java.util.List;

@ContentView(R.layout.activity_cart_coupon)
public class CouponActivity extends BaseActivity {
	
	@ViewInject(R.id.listView) ListView listView;
	
	List<ShopCoupon> list;
	ShopCoupon shopCoupon;
	
	String shopid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.setTitle("优惠券");
		initView();
	}
	
	private void initView(){
		Intent intent=getIntent();
		// The extra must hold a serializable List of ShopCoupon; the cast is unchecked.
		list=(List<ShopCoupon>) intent.getSerializableExtra("data");
		shopid=intent.getStringExtra("shopid");
		shopCoupon=(ShopCoupon) intent.getSerializableExtra("coupon");
		
		// Holds the applied coupon's id, which conver compares with each row to decide which row
		// to highlight.
		final String cid;
		if (shopCoupon!=null) {
			cid=shopCoupon.getC_id();			
		}else {
			cid="";
		}
		
		listView.setAdapter(new CommonAdapter<ShopCoupon>(this, list, R.layout.item_one_shopping2) {
			
			// Shared by all rows of this adapter. It records the position of the highlighted row
			// so that the click handler can tell a cancel from a new pick.
			int index=-1;
			
			@Override
			public void conver(final ViewHolder holder, final ShopCoupon shopCoupon, View convertView) {
				if(ADIWebUtils.isNvl(shopCoupon.getC_pname())){
					holder.setImageResource(R.id.iv_juan_pic, R.drawable.loadimage);
				}else {
					holder.setImageLoad(R.id.iv_juan_pic, Urls.BASE_URL + "edian_resources"
							+shopCoupon.getC_pname());	
				}
				// Rows are recycled, so the button is reset to its unselected state before it is
				// possibly highlighted again.
				holder.getView(R.id.tv_receive).setSelected(false);
				holder.setText(R.id.tv_receive, "立即使用");
				if ((cid).equals(shopCoupon.getC_id())) {
					index=holder.getPosition();
					holder.getView(R.id.tv_receive).setSelected(true);
					holder.setText(R.id.tv_receive, "取消使用");
				}
				holder.setText(R.id.tv_name, shopCoupon.getC_sname());
				String stime = shopCoupon.getC_stime();
				// Keeps the text between the first '-' and the first space; for a value shaped
				// year-month-day time, that leaves month-day. The value must contain a space after
				// the '-' for the substring call to succeed.
				stime = stime.substring(stime.indexOf("-") + 1,stime.indexOf(" "));
				String etime = shopCoupon.getC_etime();
				etime = etime.substring(etime.indexOf("-") + 1,etime.indexOf(" "));
				holder.setText(R.id.tv_date, "有效时间："+stime+"至"+etime);
				holder.setText(R.id.tv_address, shopCoupon.getC_address());
				
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent();
						// Tapping the highlighted row clears index and leaves "shopCoupon" out of
						// the result, so the caller receives a cancel. Tapping any other row
						// returns that coupon.
						if (index==holder.getPosition()) {
							index=-1;
						}else {
							index=holder.getPosition();
							intent.putExtra("shopCoupon",shopCoupon);
						}
						intent.putExtra("shopid",shopid);
						setResult(4, intent);
						finish();
					}
				});
			}
		});
	}
	
}
