/*
 * Lazily created singleton holding a list of activities. exit finishes every registered activity
 * and empties the list.
 */
package com.selrerio.fmm.lib.common;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记下打开的界面，退出时全部关闭；已关闭的界面在下次登记时移除。
 */
public class ExitAppLication {
	private static ExitAppLication instance;
	private final List<Activity> activities = new LinkedList<Activity>();

	/**
	 * Synchronized so that two first calls cannot create two instances.
	 */
	public static synchronized ExitAppLication getInstance() {
		if (instance == null) {
			instance = new ExitAppLication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Walks backwards so that removing an entry does not skip the next one.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing()) activities.remove(i);
		}
		activities.add(activity);
	}

	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
