// Stand-in for ShareSDK onekeyshare (outside share service): the share panel. No platform is reachable, so
// show() shares nothing; it keeps the panel last shown, and share(platform) gives the content that the chosen
// platform would receive.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {

	private static OnekeyShare shown;

	private String title;
	private String imageUrl;
	private ShareContentCustomizeCallback callback;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		shown = this;
	}

	/** The panel last shown, or null. */
	public static OnekeyShare shown() {
		return shown;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/** The user picks a platform: the content it receives. */
	public Platform.ShareParams share(Platform platform) {
		Platform.ShareParams params = new Platform.ShareParams();
		if (callback != null) {
			callback.onShare(platform, params);
		}
		return params;
	}
}
