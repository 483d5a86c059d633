// Stand-in for UMeng update (outside update service): receives the update check's answer (0 update, 1 none).
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
