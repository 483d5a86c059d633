/*
 * Loads and shows the body text of one help entry chosen in HelpActivity. onCreate reads the rid
 * extra and calls loadData. loadData sends the rid to the help-content endpoint and puts the first
 * returned item's contents into tv_lookHelp.
 */
package com.sytaro.mine;

import com.sytaro.common.Urls;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.eddaojia.ehome.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.LookHelp;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;

import java.util.List;

/**
 * 帮助详情
 */
@ContentView(R.layout.activity_look_help)
public class LookHelpActivity extends BaseActivity {
	@ViewInject(R.id.tv_lookHelp)
	TextView tv_lookHelp;
	private String rid;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("帮助详情");
		// This must run before loadData, because the request is built from this field. A missing
		// extra leaves it null.
		rid = getIntent().getStringExtra("rid");
		loadData();
	}

	/**
	 * 联网获取数据
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("rid", rid);
		ADIWebUtils.showDialog(this, "加载中……");
		HttpUtil.sendRequest(this, Urls.BASE_URL + "webmvc/api/news/helpContent?", params, HttpUtil.ReturnType.ARRAY, LookHelp.class,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// A null or empty result leaves the text view unchanged, and unlike the
						// help list no failure toast is shown.
						if (object != null) {
							List<LookHelp> help = (List<LookHelp>) object;
							if (!help.isEmpty()) {
								// Only the first element is shown, even if the array holds more.
								tv_lookHelp.setText(help.get(0).getContents());
							}
						}
					}
				});
	}
}
