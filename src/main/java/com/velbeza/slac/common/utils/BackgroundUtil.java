/*
 * Tells whether the given package owns the activity at the top of the most recent task, by asking
 * ActivityManager for just one running task.
 */
package com.velbeza.slac.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用前后台判断
 */
public class BackgroundUtil {

    /**
     * 最上层任务的栈顶 Activity 是否属于 packageName（即应用在前台）
     */
    public static Boolean getRunningTask(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // A null or empty task list, or a task with no top activity, gives false; packageName is
        // dereferenced only when a top activity exists.
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && packageName.equals(tasks.get(0).topActivity.getPackageName());
    }
}
