/*
 * Shows the shop's address, delivery time, description and phone number, and offers its document
 * images and a call dialog. The details come from the host activity's ShopDetail. They are filled
 * in when the view is created if already loaded, and onShopDetailsEvent is public so they can be
 * filled in once they exist. The documents link opens ShopDocumentsActivity with the image paths
 * split from image3. Tapping the phone number asks for confirmation before placing a call.
 */
package com.sytaro.takeaway;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sytaro.bean.ShopDetail;

import java.util.ArrayList;

/**
 * 店铺介绍
 * 
 */
public class ShopFragment extends Fragment {
	/**
	 * Shop details are read from this activity when the view is created, or when they load later.
	 */
	private TakeawayGoodsActivityNew mActivity;
	@ViewInject(R.id.layout_shop_img)
	LinearLayout mLayoutShopImgs;
	@ViewInject(R.id.txt_shop_address)
	TextView mTxtShopAddress;
	@ViewInject(R.id.txt_send_time)
	TextView mTxtSendTime;
	@ViewInject(R.id.txt_shop_des)
	TextView mTxtShopDes;
	@ViewInject(R.id.txt_shop_mobile)
	TextView mTxtShopMobile;
	private ArrayList<String> mShopDoucmentUrls;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (TakeawayGoodsActivityNew) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_takeaway_shop_detial, null);
		ViewUtils.inject(this, v);
		// 店铺信息未加载时，加载后由TakeawayGoodsActivityNew再调用onShopDetailsEvent
		if (mActivity.getShopDetail() != null) {
			onShopDetailsEvent();
		}
		return v;
	}

	/**
	 * image3 holds comma-separated paths, and empty pieces are skipped, so "a.jpg,,b.jpg" gives
	 * two paths. The image row is shown only when at least one path remains; otherwise it stays as
	 * it was.
	 */
	private void addShopImg(ShopDetail shopDetail) {
		String img = shopDetail.getImage3();
		if (!TextUtils.isEmpty(img)) {
			mShopDoucmentUrls = new ArrayList<String>();
			String[] imgs = img.split(",");
			for (int i = 0; i < imgs.length; i++) {
				if (!TextUtils.isEmpty(imgs[i])) {
					mShopDoucmentUrls.add(imgs[i]);
				}
			}
			if (mShopDoucmentUrls != null && mShopDoucmentUrls.size() > 0) {
				mLayoutShopImgs.setVisibility(View.VISIBLE);
			}
		}
	}

	@OnClick(R.id.txt_lookdoucment)
	public void onLookShopImg(View view) {
		// mShopDoucmentUrls stays null until addShopImg finds a non-empty image3.
		ShopDocumentsActivity.launch(mActivity, mShopDoucmentUrls);
	}

	@OnClick(R.id.txt_shop_mobile)
	public void onDialClick(View view) {
		// 在这里弹出dialog并去电拨打电话
		final String mobile = mTxtShopMobile.getText().toString().trim();
		// An empty number shows no dialog.
		if (TextUtils.isEmpty(mobile)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("拨打电话");
		builder.setMessage(mobile);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// ACTION_CALL places the call directly rather than opening the dialer, and it
				// needs the phone call permission.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + mobile));
				startActivity(intent);
			}
		});
		builder.create().show();
	}

	/**
	 * Needs the view to be created, because it writes to the injected text views, and the shop
	 * detail to be loaded.
	 */
	public void onShopDetailsEvent() {
		ShopDetail shopDetail = mActivity.getShopDetail();
		mTxtShopAddress.setText(shopDetail.getcAddress());
		// The shipping time is followed by a tab and the minutes unit.
		mTxtSendTime.setText(shopDetail.getAverage_shipping_time() + "\t分钟");
		mTxtShopDes.setText(shopDetail.getcDes());
		mTxtShopMobile.setText(shopDetail.getcMobi());
		addShopImg(shopDetail);
	}

}
