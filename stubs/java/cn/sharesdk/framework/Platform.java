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

	public void SSOSetting(boolean disable) {
	}

	public void removeAccount(boolean removeCookie) {
		db.clear();
	}

	/** 分享内容 */
	public static class ShareParams {

		public void setText(String text) {
		}

		public void setSite(String site) {
		}

		public void setSiteUrl(String siteUrl) {
		}

		public void setUrl(String url) {
		}

		public void setTitleUrl(String titleUrl) {
		}

		public void setShareType(int shareType) {
		}
	}
}
