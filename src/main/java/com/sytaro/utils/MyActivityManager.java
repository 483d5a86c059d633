/*
 * Singleton list of activities, used to finish all of them and then kill the process.
 */
package com.sytaro.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的Activity，用于退出程序
 */
public class MyActivityManager {

	private static MyActivityManager instance;
	/**
	 * Activities stay here until removeActivity or exit, so each add needs a matching remove.
	 */
	private List<Activity> activities = new ArrayList<Activity>();

	private MyActivityManager() {
	}

	public static MyActivityManager getInstance() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有Activity并结束进程 */
	public void exit() {
		// Iterating a copy prevents ConcurrentModificationException if an activity is removed from
		// the list during the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
		// Kills this app's own process right after the finish calls.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
