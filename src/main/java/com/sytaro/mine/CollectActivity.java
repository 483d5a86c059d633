/*
 * Shows the user's saved shops and saved goods as two tabs over one container. Both fragments are
 * added once in initView and later only shown or hidden, so each keeps its views and state while
 * the other tab is active. Between onCreate and onDestroy the activity also listens on the Otto
 * bus, and it closes itself when a ShopCardDataEvent is posted.
 */
package com.sytaro.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.common.BaseActivity;
import com.sytaro.fragment.CollectGoodsFragment;
import com.sytaro.fragment.CollectShopFragment;

@ContentView(R.layout.activity_collect)
public class CollectActivity extends BaseActivity{
	
	@ViewInject(R.id.radio_shop)
	RadioButton radio_shop;
	@ViewInject(R.id.radio_goods)
	RadioButton radio_goods;
	@ViewInject(R.id.view_shop)
	View view_shop;
	@ViewInject(R.id.view_goods)
	View view_goods;

	CollectShopFragment shopFragment;
	CollectGoodsFragment goodsFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("我的收藏");
		BusProvider.getInstance().register(this);//注册
		
		initView();
	}

	private void initView() {
		shopFragment = new CollectShopFragment();
		goodsFragment = new CollectGoodsFragment();
		fragmentManager = this.getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// Both fragments are added now with the goods fragment hidden, so onClick never adds again
		// and only toggles visibility.
		fragmentTransaction.add(R.id.context, shopFragment).add(R.id.context, goodsFragment)
				.show(shopFragment).hide(goodsFragment);
		fragmentTransaction.commit();
	}

	@OnClick({ R.id.radio_shop, R.id.radio_goods })
	private void onClick(View v) {
		fragmentTransaction = fragmentManager.beginTransaction();
		switch (v.getId()) {
		case R.id.radio_shop:
			view_shop.setVisibility(View.VISIBLE);
			view_goods.setVisibility(View.GONE);
			
			radio_goods.setChecked(false);
			
			fragmentTransaction.show(shopFragment).hide(goodsFragment);
			break;
		case R.id.radio_goods:
			view_shop.setVisibility(View.GONE);
			view_goods.setVisibility(View.VISIBLE);
			
			// Unchecking the other button by hand keeps the previously chosen tab from staying
			// checked beside the new one.
			radio_shop.setChecked(false);
			
			fragmentTransaction.show(goodsFragment).hide(shopFragment);
			break;
		default:
			break;
		}
		fragmentTransaction.commit();
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops the bus from delivering events to this
		// finished activity.
		BusProvider.getInstance().unregister(this);//接收停止
		super.onDestroy();
	}

	@Subscribe
	public void ShopCardData(ShopCardDataEvent event){
		finish();
	}
}
