/*
 * Answers questions about running services, tasks and processes through ActivityManager. Each
 * method takes a fresh snapshot from the system and scans it linearly. isAppAlive returns a
 * three-way state that the push receiver uses to choose which activity to launch. The other
 * methods return booleans.
 */
package com.solrovio.xpot.rong;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ServiceHelper {
    /**
     * 检测Service是否在运行
     * @param context
     * @param runService 自己的Service 例如：com.demo.MyService
     * @return
     */
    public static boolean isServiceRunning(Context context, Class<? extends Service> runService) {
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 1024 running services and matches them by fully qualified class name. An
        // empty list leaves the result false.
        List<ActivityManager.RunningServiceInfo> runningService = manager.getRunningServices(1024);
        for(int i = 0;i<runningService.size();i++){
            if(runService.getName().equals(runningService.get(i).service.getClassName().toString())){
                isRunning = true;
                break;
            }else{
                isRunning = false;
            }
        }
        return isRunning;
    }

    //判断app状态：1 在前台，2 在后台任务中，0 未运行
    public static int isAppAlive(Context context, String packageName){
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the 20 most recent tasks are examined. A match in the first task's top activity
        // gives 1, a match in any later task gives 2, and no match gives 0. For example, tasks
        // topped by [other, pkg] yield 2, and an empty list yields 0.
        List<ActivityManager.RunningTaskInfo> taskinfo= activityManager.getRunningTasks(20);
        if(taskinfo.isEmpty() || !taskinfo.get(0).topActivity.getPackageName().equals(packageName)){
            for(ActivityManager.RunningTaskInfo info : taskinfo){
                if( info.topActivity.getPackageName().equals(packageName)){
                    return 2;
                }
            }
        }else{
            return 1;
        }

        return 0;
    }

    /**
     * 检测某ActivityManager.RunningAppProcessInfo中的processName是否存在 进程名称
     * @param context
     * @param proessName
     * @return
     */
    public static boolean isProessRunning(Context context, String proessName) {
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        // The scan does not stop early, and any exact match on process name makes the result true.
        for (ActivityManager.RunningAppProcessInfo info : lists) {
            if (info.processName.equals(proessName)) {
                isRunning = true;
            }
        }
        return isRunning;
    }

    /* 检测某Activity是否为运行中某个Task的根Activity */
    public static boolean isExsitMianActivity(Context context, Class<?> cls) {
        boolean isExsit = false;
        Intent intent = new Intent(context, cls);//这 class 传入你想判断的activity就好
        // resolveActivity returns null when no installed activity matches, so the method returns
        // false without querying tasks.
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        if (cmpName != null) {// 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only each task's base (root) activity among the 10 most recent tasks is compared. An
            // activity that is on a stack but not at its root does not count.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);//最多获取10个运行中的任务
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {// 说明它已经启动了
                    isExsit = true;
                    break;//跳出循环，优化效率
                }
            }
        }
        return isExsit;
    }
}
