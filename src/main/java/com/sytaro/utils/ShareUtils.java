/*
 * Opens the ShareSDK one-key share dialog for a Share bean. The title and image are set up front.
 * The text and link are filled in per platform by a callback when the user picks a target, and
 * relative image and page paths are resolved against Urls.BASE_URL.
 */
package com.sytaro.utils;

import com.sytaro.common.Urls;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.eddaojia.ehome.R;
import com.sytaro.bean.Share;

public class ShareUtils {

	public static void showShare(final Context context, final Share share) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(share.getTitle());
		
		// An image path that does not start with http gets BASE_URL plus edian_resources put in
		// front of it; for example, /a.png becomes BASE_URL + "edian_resources/a.png".
		oks.setImageUrl(share.getImage().startsWith("http") && !TextUtils.isEmpty(share.getImage()) ? share.getImage() : Urls.BASE_URL + "edian_resources" + share.getImage());
		
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            	String url = "";
            	String unit = "";
            	// The unit is appended after a dash when present, so description Rice with unit kg
            	// gives Rice-kg.
            	if(!TextUtils.isEmpty(share.getUnit())) unit= "-" + share.getUnit();
            	if(share.getUrl().startsWith("http")){
            		url = share.getUrl();
            	}else{
            		url = Urls.BASE_URL + "webmvc/" + share.getUrl();
            	}
            	// Weibo gets the link inside the text; other platforms get a webpage share, with
            	// the link in the url fields and the app name as the site.
            	if(SinaWeibo.NAME.equals(platform.getName())){  //新浪微博分享
            		paramsToShare.setText(share.getDescription() + unit + "," + url);
            	}
            	else{
            		paramsToShare.setText(share.getDescription() + unit);
	        		paramsToShare.setSite(context.getResources().getString(R.string.app_name));
	        		paramsToShare.setSiteUrl(url);
                    paramsToShare.setUrl(url);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            	}
            }
		});

		// 启动分享GUI
		oks.show(context);
	}
	
	

}
