/*
 * Shows search results for the keyword passed in the "text_content" extra, switching between a
 * goods fragment and a shop fragment that share the container R.id.context. The radio buttons swap
 * which fragment is visible and which underline is drawn. The keyboard's search action pushes a
 * changed keyword into both fragments and restarts their refresh. history_text holds the keyword
 * last applied to the fragments. The screen finishes on the same shop-cart bus event as the start
 * screen.
 */
package com.sytaro.search;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.BusProvider;
import com.squareup.otto.ShopCardDataEvent;
import com.squareup.otto.Subscribe;
import com.sytaro.common.BaseActivity;
import com.sytaro.fragment.GoodsSearchFragment;
import com.sytaro.fragment.ShopSearchFragment;

/**
 * 搜索-商家/商品
 */
@ContentView(R.layout.activity_search_type)
public class SearchTypeActivity extends BaseActivity {

	@ViewInject(R.id.iv_title_back)
	ImageView iv_title_back;
	@ViewInject(R.id.et_serach)
	EditText et_serach;

	@ViewInject(R.id.radio_goods)
	RadioButton radio_goods;
	@ViewInject(R.id.radio_shop)
	RadioButton radio_shop;

	@ViewInject(R.id.context)
	FrameLayout context;

	@ViewInject(R.id.view_lineLeft)
	View view_lineLeft;

	@ViewInject(R.id.view_line_right)
	View view_line_right;

	/**
	 * Written when a tab is tapped, starting at -1 before any tap.
	 */
	private int status = -1;// 1代表商品，2代表商家

	private GoodsSearchFragment goods; // 商品fragment
	private ShopSearchFragment shop; // 商家fragment
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	/**
	 * The keyword both fragments currently hold; it is compared against new input to decide
	 * whether to refresh.
	 */
	private String history_text;// 获取历史文字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusProvider.getInstance().register(this);
		iv_title_back.setVisibility(View.VISIBLE);
		et_serach.setHint("你想找什么？");
		initView();// 初始化页面控件
		et_serach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean result = false;
				// Other editor actions return false, so the view's default handling still runs for
				// them.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String searchText = et_serach.getText().toString().trim();
					// The fragments refresh only when the keyword differs from the one already
					// applied, so repeating the same search reloads nothing.
					if (!history_text.equals(searchText)) {
						history_text = searchText;
						goods.setSearch_text(history_text);
						shop.setShop_text(history_text);
						goods.startRefreshing();
						shop.startRefreshing();
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
					result = true;
				}
				return result;
			}
		});
	}

	/**
	 * 初始化页面控件
	 */
	private void initView() {
		history_text = getIntent().getStringExtra("text_content");
		et_serach.setText(history_text);
		// Places the cursor after the passed-in keyword so typing continues at its end.
		et_serach.setSelection(et_serach.getText().length());

		et_serach.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		goods = new GoodsSearchFragment();
		shop = new ShopSearchFragment();
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// Both fragments are added once and then only shown or hidden, so each keeps its own
		// state. Goods is shown first. A recreated screen keeps the two it had.
		if (fragmentManager.findFragmentByTag("goods") != null) {
			goods = (GoodsSearchFragment) fragmentManager.findFragmentByTag("goods");
			shop = (ShopSearchFragment) fragmentManager.findFragmentByTag("shop");
		} else {
			fragmentTransaction.add(R.id.context, goods, "goods").add(R.id.context, shop, "shop")
					.show(goods).hide(shop);
		}
		// Matches the goods tab, which is the one shown first.
		view_lineLeft.setVisibility(View.VISIBLE);
		fragmentTransaction.commit();
		// The keyword is set on whichever fragment instances are in use, whether just created or
		// found again after recreation.
		goods.setSearch_text(history_text);
		shop.setShop_text(history_text);
	}

	/**
	 * 所有button 的监听
	 * 
	 * @param view
	 */
	@OnClick(value = { R.id.radio_goods, R.id.radio_shop, R.id.iv_title_back })
	private void onClick(View view) {
		// A new transaction is needed for each click because a committed one cannot be used again;
		// a back tap commits it with no changes.
		fragmentTransaction = fragmentManager.beginTransaction();
		switch (view.getId()) {
		case R.id.radio_goods:
			view_lineLeft.setVisibility(View.VISIBLE);// 商品线条显示
			view_line_right.setVisibility(View.GONE);// 商家线条掩藏
			radio_shop.setChecked(false);
			// The keyword is pushed again on each tab switch, so the shown fragment uses the
			// current history_text.
			goods.setSearch_text(history_text);
			fragmentTransaction.show(goods).hide(shop);
			status = 1;
			break;
		case R.id.radio_shop:
			view_line_right.setVisibility(View.VISIBLE);// 商家显示
			view_lineLeft.setVisibility(View.GONE);// 商品掩藏
			radio_goods.setChecked(false);
			shop.setShop_text(history_text);
			fragmentTransaction.show(shop).hide(goods);
			status = 2;
			break;
		case R.id.iv_title_back:
			finish();
			break;
		}

		fragmentTransaction.commit();
	}

	@Override
	protected void onDestroy() {
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void ShopCardData(ShopCardDataEvent event) {
		if (event.isToShopCard()) {
			finish();
		}
	}
}
