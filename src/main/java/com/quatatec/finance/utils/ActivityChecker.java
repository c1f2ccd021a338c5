/*
 * Reports whether the top activity of the most recent running task belongs to this app and has the
 * given class. It asks the activity manager for at most one running task and compares that task's
 * top component.
 */
package com.quatatec.finance.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class ActivityChecker {

	public static boolean isTopActivity(Context context, String activityName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		if (runningTaskInfos != null && runningTaskInfos.size() > 0) { 
			ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
			if (runningTaskInfo == null) {
				return false;
			}
		    ComponentName cn = runningTaskInfo.topActivity;
		    Logger.info("TAG", cn + "===================");
		    if (!cn.getPackageName().equals(context.getPackageName())) {
		    	// not our component
		    	return false;
		    }
		    // activityName must be the fully qualified class name, because it is compared with
		    // getClassName.
		    return cn.getClassName().equals(activityName);
		}
		return false;
	}
}
