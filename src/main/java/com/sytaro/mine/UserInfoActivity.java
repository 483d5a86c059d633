/*
 * Shows the signed-in user's profile and lets them edit it. loadData fetches the profile when a
 * user id and token are present; otherwise it offers a login dialog. It runs again on every
 * onRestart, so the screen is refreshed on return from other screens. Tapping the avatar offers
 * gallery or camera. onActivityResult sends request codes 0 and 1 into ImageUtlis.startPhotoZoom
 * with a fresh output uri, and treats code 2 as the image at outUri to show and upload. The fields
 * uri, outUri and file carry state between these calls.
 */
package com.sytaro.mine;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.bean.UserInfo;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ImageUtlis;
import com.sytaro.utils.MyActivityManager;
import com.sytaro.utils.ParseJsonUtils;
import com.sytaro.views.ExitDialog;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.PictureDialog;
import com.sytaro.views.RoundImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@ContentView(R.layout.activity_user_info)
public class UserInfoActivity extends BaseActivity {
	@ViewInject(R.id.image_head) RoundImageView image_head;
	@ViewInject(R.id.text_name) TextView text_name;
	@ViewInject(R.id.text_age) TextView text_age;
	@ViewInject(R.id.text_sex) TextView text_sex;
	/**
	 * Starts as an empty bean, so taps before the first response still have an object to read
	 * values from.
	 */
	UserInfo userInfo = new UserInfo();
	private Uri uri;
	private Uri outUri;
	File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("个人资料");
		loadData();
	}
	@OnClick({R.id.ll_sex,R.id.ll_image,R.id.ll_name,R.id.ll_age,R.id.ll_exit})
	private void onClick(View v) {
		// One intent serves the three text fields: "type" names the field and "value" carries its
		// current text for EditUserActivity. The avatar and exit rows don't use it.
		Intent intent=new Intent(this, EditUserActivity.class);
		switch (v.getId()) {
		case R.id.ll_sex:
			intent.putExtra("type", EditUserActivity.SEX);
			intent.putExtra("value", userInfo.getCsex());
			startActivity(intent);
			break;
		case R.id.ll_image:
			doFindPicture();
			break;
		case R.id.ll_name:
			intent.putExtra("type", EditUserActivity.NAME);
			intent.putExtra("value", userInfo.getCtname());
			startActivity(intent);
			break;
		case R.id.ll_age:
			intent.putExtra("type", EditUserActivity.AGE);
			intent.putExtra("value", userInfo.getCage());
			startActivity(intent);
			break;
		case R.id.ll_exit:
			exit();
		}
	}
	private void loadData(){
		if(ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN)){
			HintLoginDialog dialog=new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(UserInfoActivity.this, LoginActivity.class));
				}
			});
		}else{
			RequestParams params=new RequestParams();
			params.put("cUserId", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			ADIWebUtils.showDialog(this, "加载中...");
			// The response is parsed into a UserInfo. On a null result the loading dialog closes
			// and a network toast appears only when isNet is true.
			HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/member/getPersonalMsg?", params,	HttpUtil.ReturnType.OBJECT,UserInfo.class, new HttpUtil.HttpResult() {
				@Override
				public void onResult(Object object, boolean isNet) {
					ADIWebUtils.closeDialog();
					if (object != null) {
						userInfo=(UserInfo) object;
						text_name.setText(userInfo.getCtname());
						text_age.setText(userInfo.getCage());
						text_sex.setText(userInfo.getCsex());
						// The avatar path from the response is appended to the resource prefix
						// under BASE_URL.
						ImageLoader.getInstance().displayImage(Urls.BASE_URL + "edian_resources"+userInfo.getCpname(), image_head);
					} else {
						if (isNet) {
							ADIWebUtils.showToast(UserInfoActivity.this, "网络连接失败");
						}
					}
				}
			});
		}
	}
	private void exit() {
		ExitDialog exitDialog=new ExitDialog(this);
		exitDialog.show();
		exitDialog.setClickListener(new ExitDialog.ClickListener() {
			@Override
			public void doExit() {
				MyActivityManager.getInstance().exit();
			}
		});
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		loadData();
	}
	
	private void doFindPicture() {
		PictureDialog confirmDialog=new PictureDialog(this);
		confirmDialog.show();
		confirmDialog.setClicklistener(new PictureDialog.ClickListenerInterface() {
			@Override
			public void doLocal() {
				openGallery();
			}
			@Override
			public void doCamera() {
				openCamera();
			}
		});
		
	}
	@SuppressLint("SimpleDateFormat")
	public void openCamera() {
		// Capture is refused with a toast when getSDFreeSize reports less than 50.
		if(ADIWebUtils.getSDFreeSize()<50){
			ADIWebUtils.showToast(this, "内存剩余不足，请清理后使用");
		}else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 根据系统时间来定义文件名
			Date date = new Date();
			// The file name is the capture time to the second as 14 digits plus ".png", in the
			// external storage root. file is kept in a field because onActivityResult needs it to
			// build the crop input.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String timeStamp = sdf.format(date);
			file = new File(Environment.getExternalStorageDirectory(), timeStamp + ".png");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			// Request code 1 marks a camera result in onActivityResult.
			startActivityForResult(intent, 1);
		}
	}

	public void openGallery() {
		Intent intent_local = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent_local.setType("image/*");
		// Request code 0 marks a gallery pick in onActivityResult.
		startActivityForResult(intent_local, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (data != null) {
				if (requestCode == 0) {
					uri = data.getData();
					outUri = ImageUtlis.getOutImgUri();
					ImageUtlis.startPhotoZoom(this, uri, outUri);
				} else if (requestCode == 1) {
					// For the camera, the source is the file written through EXTRA_OUTPUT, not
					// anything carried in data.
					uri = Uri.fromFile(file);
					outUri = ImageUtlis.getOutImgUri();
					ImageUtlis.startPhotoZoom(this, uri, outUri);
				} else if (requestCode == 2) {
					
					ADIWebUtils.showDialog(this, "上传中...");
					// The cropped image is shown locally before the upload. On success loadData
					// refreshes the profile whether or not the status check passes. On error only
					// a toast appears.
					image_head.setImageURI(outUri);
					HttpUtil.fileUpload(this, outUri, new HttpUtil.HttpResponse() {
						@Override
						public void uploadSuccess(String json) {
							ADIWebUtils.closeDialog();
							if(ParseJsonUtils.getDetailStatus(UserInfoActivity.this, json)){
								ADIWebUtils.showToast(UserInfoActivity.this, "上传成功");
							}
							loadData();
						}
						@Override
						public void uploadError(String error) {
							ADIWebUtils.closeDialog();
							ADIWebUtils.showToast(UserInfoActivity.this, error);
						}
					});
				}
			}else{
				// A camera given EXTRA_OUTPUT may return no intent, so request code 1 still goes
				// on to crop when data is null. Gallery and crop results with null data are
				// ignored.
				if (requestCode == 1) {
					uri = Uri.fromFile(file);
					outUri = ImageUtlis.getOutImgUri();
					ImageUtlis.startPhotoZoom(this, uri,outUri);
				} 
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
