/*
 * Checks whether an activity sits at the top of the foremost running task. It asks ActivityManager
 * for just one task and compares that task's top ComponentName with one built from the application
 * context and the activity class. Both methods use this same lookup; the general one takes any
 * class and also returns false for a null task entry or a null top activity.
 */
package com.velbeza.slac.common.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.func.main.view.IndexActivity;

import java.util.List;

public class ActivityUtil {

    /**
     * Same check as isCurrentTopActivity, fixed to IndexActivity, but without its null checks on
     * the task entry and its top activity.
     */
    public static boolean isTopIndexActivity() {
        ActivityManager activityManager = (ActivityManager)
                BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // 只取最上层的一个任务
        List<ActivityManager.RunningTaskInfo> runTask = activityManager.getRunningTasks(1);
        // A null or empty task list falls through to false.
        if (runTask != null && runTask.size() != 0) {
            ComponentName top = runTask.get(0).topActivity;
            ComponentName thisComp = new ComponentName(BaseApplication.getContext(), IndexActivity.class);
            if (top.equals(thisComp)) {
                return true;
            }
        }
        return false;
    }

    //传入activity.class如果是栈顶，则返回true
    public static boolean isCurrentTopActivity(Class<?> cls) {
        ActivityManager activityManager = (ActivityManager)
                BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // 只取最上层的一个任务
        List<ActivityManager.RunningTaskInfo> runTask = activityManager.getRunningTasks(1);
        if (runTask != null && runTask.size() != 0) {
            ActivityManager.RunningTaskInfo runningTaskInfo = runTask.get(0);
            if (runningTaskInfo == null) {
                return  false;
            }
            ComponentName top = runningTaskInfo.topActivity;
            if (top == null) {
                return  false;
            }

            // ComponentName built from a Context takes that context's package name, so a match
            // needs both the package and the class name to be equal.
            ComponentName thisComp = new ComponentName(BaseApplication.getContext(), cls);
            if (top.equals(thisComp)) {
                return true;
            }
        }
        return false;
    }

}
