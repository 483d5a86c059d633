/*
 * Lets the user add a new delivery address, or change or delete an existing one. The "type" intent
 * extra picks the mode, and EDIT is the default when the extra is missing. In edit mode the form
 * is filled from the serialized Address extra and the save/delete row is shown. In add mode that
 * row is hidden, and the title bar's right text "确认" sends the insert instead. The map pick and
 * the default-address toggle are held in fields that the add and edit requests read when they are
 * sent. Each request posts the form with the stored user id and token, and the screen closes only
 * on a true reply.
 */
package com.sytaro.address;

import com.sytaro.common.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.Address;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.HintLoginDialog;

/**编辑地址*/
@ContentView(R.layout.activity_edit_address)
public class EditAddressActivity extends BaseActivity {

	@ViewInject(R.id.edit_name)
	EditText edit_name;
	@ViewInject(R.id.edit_mobile)
	EditText edit_mobile;
	/**地区*/
	@ViewInject(R.id.edit_area)
	TextView edit_area;
	/**详细地址*/
	@ViewInject(R.id.edit_address)
	EditText edit_address;
	/**备注*/
	@ViewInject(R.id.edit_bz)
	EditText edit_bz;
	@ViewInject(R.id.text_save)
	TextView text_save;
	@ViewInject(R.id.text_delete)
	TextView text_delete;
	@ViewInject(R.id.text_map)
	View text_map;
	@ViewInject(R.id.ll_isEdit)
	LinearLayout ll_isEdit;
	/**默认地址*/
	@ViewInject(R.id.wuRao_btn)
	ToggleButton btn_default;
	
	/**
	 * Set only in edit mode, from the intent extra; it supplies the id that the update and delete
	 * requests send.
	 */
	Address address;
	
	/**
	 * Replaced in initView by the intent's "type" extra, which is either EDIT (0) or ADD (1).
	 */
	int type = 0;
	public static final int EDIT = 0;
	public static final int ADD = 1;
	/**是否是默认地址*/
	int enable = 0;
	
	/**
	 * Coordinates sent with each save. They start as "0" and are replaced by the edited address's
	 * values or by the map screen's result.
	 */
	String latitude = "0";
	String longitude = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		// A caller that passes no "type" gets edit mode, which then needs the "address" extra as
		// well.
		type = intent.getIntExtra("type", EDIT);
		if (type == EDIT) {
			super.setTitle("编辑收货地址");
			ll_isEdit.setVisibility(View.VISIBLE);
			
			// Edit mode reads the Address passed by the list screen; an enable value of "1" marks
			// it as the default address.
			address = (Address) intent.getSerializableExtra("address");
			edit_name.setText(address.getName());
			edit_mobile.setText(address.getPhone());
			edit_area.setText(address.getCity());
			edit_address.setText(address.getAddress());
			edit_bz.setText(address.getAddress());
			if (address.getEnable().equals("1")) {// 如果是默认地址
				enable = 1;
				btn_default.setChecked(true);
			}else{
				enable = 0;
				btn_default.setChecked(false);
			}
			latitude = address.getLatitude();
			longitude = address.getLongitude();
		}else{
			super.setTitle("添加收货地址");
			// The right-side "确认" text is set only in add mode, so onRightText is the add path's
			// submit button.
			super.setRight(0, "确认");
			ll_isEdit.setVisibility(View.GONE);
		}
		
		// Keeps enable in step with the toggle: checked sends 1, unchecked 0. The listener is
		// attached after the setChecked calls above, so those calls do not trigger it, and enable
		// is set directly there instead.
		btn_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					enable = 1;
				}else{
					enable = 0;
				}
			}
		});
	}
	
	/**
	 * xUtils binds these three view ids to this method through the annotation, so no listeners are
	 * set by hand.
	 */
	@OnClick({R.id.text_map, R.id.text_save, R.id.text_delete})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_map:// 定位
			// Request code 1 is the one onActivityResult matches to read back the picked location.
			startActivityForResult(new Intent(this, BaiduMapActivity.class), 1);
			break;
		case R.id.text_save:// 保存
			editAddress();
			break;
		case R.id.text_delete:// 删除
			deleteAddress();
			break;
		}
	}
	
	@Override
	public void onRightText(View view) {
		super.onRightText(view);
		// Runs after the base handler, so a tap on "确认" goes through the same validation chain as
		// any add.
		addAddress();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result that carries data is used, so a cancelled map pick keeps the earlier
		// coordinates and area text.
		if (data != null && resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// If the map screen leaves out an extra, getStringExtra gives null; addAddress
				// then stops at its empty-coordinate check.
				latitude = data.getStringExtra("latitude");
				longitude = data.getStringExtra("longitude");
				edit_area.setText(data.getStringExtra("address"));
				break;
			}
		}
	}
	
	/**添加地址*/
	private void addAddress() {
		// The checks run in order and only the first failure shows a toast. For example, an empty
		// name with a bad phone reports only the name.
		String name = edit_name.getText().toString().trim();
		String mobile = edit_mobile.getText().toString().trim();
		String area = edit_area.getText().toString().trim();
		
		if (ADIWebUtils.isNvl(name)) {
			ADIWebUtils.showToast(this, "姓名不能为空");
		}else if (ADIWebUtils.isNvl(mobile)) {
			ADIWebUtils.showToast(this, "手机号码不能为空");
		}else if (!ADIWebUtils.isPhone(mobile)) {
			ADIWebUtils.showToast(this, "非法手机号");
		}else if (ADIWebUtils.isNvl(area)) {
			ADIWebUtils.showToast(this, "区域不能为空");
		}else if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
			ADIWebUtils.showToast(this, "需要定位");
		}else if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			final HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				
				@Override
				public void doLogin() {
					startActivity(new Intent(EditAddressActivity.this, LoginActivity.class));
				}
			});
		}else{
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("name", name);
			params.put("phone", mobile);
			params.put("city", area);
			params.put("address", edit_address.getText().toString().trim());
			// Sent as the int 1 or 0 taken from the toggle.
			params.put("enable", enable);
			params.put("latitude", latitude);
			params.put("longitude", longitude);
			ADIWebUtils.showDialog(this, "添加中...");
			// With ReturnType.BOOLEAN the callback object is read as a boolean through its string
			// form.
			HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/address/insert_address?", 
					params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
				
				@Override
				public void onResult(Object object, boolean isNet) {
					ADIWebUtils.closeDialog();
					// Boolean.parseBoolean is true only for "true" in any case, so any other reply
					// counts as failure. A toast is shown only when isNet is set.
					if (Boolean.parseBoolean(object.toString())) {
						ADIWebUtils.showToast(EditAddressActivity.this, "添加成功");
						finish();
					}else{
						if (isNet) {
							ADIWebUtils.showToast(EditAddressActivity.this, getResources().getString(R.string.network_anomaly));
						}
					}
				}
			});
		}
	}
	
	/**删除地址*/
	private void deleteAddress() {
		// The progress dialog opens first, and every callback path closes it before checking the
		// result.
		ADIWebUtils.showDialog(this, "删除中...");
		RequestParams params = new RequestParams();
		// Uses the id of the address loaded in edit mode; the delete row is visible only in that
		// mode.
		params.put("id", address.getId());
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/address/delteaddress?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
					
			@Override
			public void onResult(Object object, boolean isNet) {
				ADIWebUtils.closeDialog();
				if (Boolean.parseBoolean(object.toString())) {
					ADIWebUtils.showToast(EditAddressActivity.this, "删除成功");
					finish();
				}else{
					if (isNet) {
						ADIWebUtils.showToast(EditAddressActivity.this, getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}
	
	/**编辑地址*/
	private void editAddress() {
		// Same validation as addAddress, except there is no coordinate check. The coordinates come
		// from the edited address or from a later map pick.
		String name = edit_name.getText().toString().trim();
		String mobile = edit_mobile.getText().toString().trim();
		String area = edit_area.getText().toString().trim();
		
		if (ADIWebUtils.isNvl(name)) {
			ADIWebUtils.showToast(this, "姓名不能为空");
		}else if (ADIWebUtils.isNvl(mobile)) {
			ADIWebUtils.showToast(this, "手机号码不能为空");
		}else if (!ADIWebUtils.isPhone(mobile)) {
			ADIWebUtils.showToast(this, "非法手机号");
		}else if (ADIWebUtils.isNvl(area)) {
			ADIWebUtils.showToast(this, "区域不能为空");
		}else if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			final HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				
				@Override
				public void doLogin() {
					startActivity(new Intent(EditAddressActivity.this, LoginActivity.class));
				}
			});
		}else{
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			// The update request carries the existing record's id, which the insert request lacks.
			params.put("id", address.getId());
			params.put("name", name);
			params.put("phone", mobile);
			params.put("city", area);
			params.put("address", edit_address.getText().toString().trim());
			params.put("enable", enable);
			params.put("latitude", latitude);
			params.put("longitude", longitude);
			ADIWebUtils.showDialog(this, "修改中...");
			HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/address/update_address?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
						
				@Override
				public void onResult(Object object, boolean isNet) {
					ADIWebUtils.closeDialog();
					if (Boolean.parseBoolean(object.toString())) {
						ADIWebUtils.showToast(EditAddressActivity.this, "修改成功");
						finish();
					}else{
						if (isNet) {
							ADIWebUtils.showToast(EditAddressActivity.this, getResources().getString(R.string.network_anomaly));
						}
					}
				}
			});
		}
	}
}
