// Stand-in for ShareSDK (outside share and sign-in service): one share/sign-in platform and its user data.
package cn.sharesdk.framework;

public class Platform {

	public static final int SHARE_WEBPAGE = 4;

	private final String name;
	private final PlatformDb db = new PlatformDb();

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	/**
	 * The flag is ignored in this stub, unlike ShareSDK, where it turns single sign-on
	 * authorization on or off.
	 */
	public void SSOSetting(boolean disable) {
	}

	public void removeAccount(boolean removeCookie) {
		db.clear();
	}

	/** 分享内容 */
	public static class ShareParams {

		private String text, site, siteUrl, url, titleUrl;
		private int shareType;

		public void setText(String text) {
			this.text = text;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public String getText() {
			return text;
		}

		public String getSite() {
			return site;
		}

		public String getSiteUrl() {
			return siteUrl;
		}

		public String getUrl() {
			return url;
		}

		public String getTitleUrl() {
			return titleUrl;
		}

		public int getShareType() {
			return shareType;
		}
	}
}
