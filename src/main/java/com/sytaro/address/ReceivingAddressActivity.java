/*
 * Loads the signed-in user's delivery addresses from the server into a list and opens the editor
 * for adding or editing. When started with isCallback 1, tapping a row stores that address and
 * finishes. finish then returns it with result code 10 and a hasNull flag saying whether the list
 * had entries. The list reloads in onRestart, so changes made in the editor show on return.
 */
package com.sytaro.address;

import com.sytaro.common.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.Address;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;

import java.util.ArrayList;
import java.util.List;

/**收货地址列表*/
@ContentView(R.layout.activity_receiving_address)
public class ReceivingAddressActivity extends BaseActivity {

	@ViewInject(R.id.listView)
	ListView listView;
	/**
	 * Replaced by each server reply. It starts as an empty list, so finish can read its size even
	 * before a load completes.
	 */
	List<Address> list;
	
	/**
	 * The row the user tapped in callback mode; it stays null if the screen closes without a pick.
	 */
	private Address address;
	
	/**
	 * The initial 1 is overwritten in initView by the intent extra, which defaults to 0.
	 */
	int isCallback = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("收货地址");
		super.setRight(R.drawable.add_address, "");
		
		initView();
	}
	
	@Override
	public void onRightText(View view) {
		super.onRightText(view);
		Intent intent = new Intent(this, EditAddressActivity.class);
		// Opens the editor in add mode; on return onRestart reloads the list.
		intent.putExtra("type", EditAddressActivity.ADD);
		startActivity(intent);
	}
	
	private void initView() {
		isCallback = getIntent().getIntExtra("isCallback", 0);
		
		list = new ArrayList<>();
		loadData();
	}

	/**获取数据*/
	private void loadData() {
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			final HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				
				@Override
				public void doLogin() {
					startActivity(new Intent(ReceivingAddressActivity.this, LoginActivity.class));
				}
			});
		}else{
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			ADIWebUtils.showDialog(this, "加载中...");
			// ARRAY with Address.class makes the callback object a list of Address, which the cast
			// below relies on.
			HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/address/getAddresslist?", params, HttpUtil.ReturnType.ARRAY, Address.class, new HttpUtil.HttpResult() {
				
				@SuppressWarnings("unchecked")
				@Override
				public void onResult(Object object, boolean isNet) {
					ADIWebUtils.closeDialog();
					if (object != null) {
						list = (List<Address>) object;
						// An empty reply installs an empty view whose click acts like the add
						// button.
						if (list.size() == 0) {
							TempUtils.setEmptyView_(ReceivingAddressActivity.this, listView, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									onRightText(v);
								}
							});
						}
						// A new adapter is built on every load, so a reload fully replaces the
						// rows.
						listView.setAdapter(new CommonAdapter<Address>(ReceivingAddressActivity.this, list, R.layout.item_receiving_address) {
							
							@Override
							public void conver(ViewHolder holder, final Address address, View convertView) {
								holder.setText(R.id.text_name, address.getName());
								holder.setText(R.id.text_mobile, address.getPhone());
								holder.setText(R.id.text_address, address.getCity() + " " + address.getAddress());
								ImageView imageview = holder.getView(R.id.image);
								// Comparing from the literal means an address with a null enable
								// value just shows no mark.
								if ("1".equals(address.getEnable())) {
									imageview.setImageResource(R.drawable.default1);
								} else {
									// Rows are recycled, so the mark must be cleared here or a
									// reused row would keep an earlier default icon.
									imageview.setImageDrawable(null);
								}
								holder.getView(R.id.text_edit).setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(ReceivingAddressActivity.this, EditAddressActivity.class);
										intent.putExtra("type", EditAddressActivity.EDIT);
										// Passes the Address as a serializable extra, which
										// EditAddressActivity reads in edit mode.
										intent.putExtra("address", address);
										startActivity(intent);
									}
								});
								
								convertView.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// Outside callback mode a row tap does nothing; only the
										// edit link responds.
										if (isCallback == 1) {// 需要回调
											ReceivingAddressActivity.this.address = address;
											finish();
										}
									}
								});
							}
						});
					}else{
						if (isNet) {
							ADIWebUtils.showToast(ReceivingAddressActivity.this, getResources().getString(R.string.network_anomaly));
						}
					}
					
				}
			});
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads whenever the screen comes back, for example after the editor finishes.
		loadData();
	}
	
	@Override
	public void finish() {
		if (isCallback == 1) {// 需要回调
			Intent intent = new Intent();
			intent.putExtra("address", address);
			// hasNull is true when the list had entries. For example, with three addresses and no
			// pick, address is null and hasNull is true.
			intent.putExtra("hasNull", list.size() == 0 ? false : true);
			// The result code is 10, not RESULT_OK, so callers must match 10.
			setResult(10, intent);
		}
		super.finish();
	}
}
