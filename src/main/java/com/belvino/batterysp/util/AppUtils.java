/*
 * Gathers information about running processes and installed packages, and asks the system to kill
 * an app's background processes. getRunningProcesses tries up to three sources in turn, moving to
 * the next only while it has found no process outside this app. getLaunchablePackageNames keeps
 * the running names that have a launch intent, and getLaunchablePackages can then drop system apps
 * and duplicates. The installed-app lists are built as VersionedItem objects from PackageManager,
 * and getRandomUserApps draws a random sample from the non-system list. killBackgroundApp and
 * isSystemApp take their Context from AppContext2 rather than from a parameter.
 */
package com.belvino.batterysp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppUtils {

    /**
     * 获取正在运行的进程list
     *
     * @return
     */
    public static List<ErrorCode> getRunningProcesses(Context context) {

        // Keyed by process name, so a later source overwrites an earlier entry with the same name.
        // The returned list is the map's values, in no fixed order.
        Map<String, ErrorCode> taskInfoMap = new HashMap<String, ErrorCode>();

        // 5.0及以下获取正在运行的进程
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            List<ActivityManager.RunningAppProcessInfo> appList = mActivityManager.getRunningAppProcesses();
            // A null or empty list leaves the map empty, which makes the next fallback run.
            if (appList != null && appList.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo appPrc : appList) {
                    // 跳过自己
                    if (context.getPackageName().equals(appPrc.processName)) {
                        continue;
                    }
                    taskInfoMap.put(appPrc.processName, new ErrorCode(appPrc.pid, appPrc.processName));
                }
            }
        }

        // 6.0及以下获取进程的方式
        // 判断是否我们的进程中有其它进程；如果成功获取列表 processNameList 中存在 非本应用的进程；
        if (!hasOtherProcess(context, taskInfoMap.keySet()) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            List<CachePage> taskInfoList = CacheUtils.loadPages();
            if (taskInfoList != null && taskInfoList.size() > 0) {
                for (CachePage task : taskInfoList) {
                    // 跳过自己
                    if (context.getPackageName().equals(task.getFileName())) {
                        continue;
                    }
                    taskInfoMap.put(task.getFileName(),
                            new ErrorCode(task.pid, task.getFileName()));
                }
            }
        }

        // 以上的方式均获取不到进程的情况下，获取正在运行的服务列表
        if (!hasOtherProcess(context, taskInfoMap.keySet())) {
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
            if (serviceList != null) {
                Set<Integer> pidsTmp = new HashSet<>();
                for (ActivityManager.RunningServiceInfo service : serviceList) {
                    // skip my process
                    if (context.getPackageName().equals(service.process)) {
                        continue;
                    }

                    // pidsTmp keeps only the first service seen for each pid; any later service in
                    // the same pid is skipped.
                    if (pidsTmp.contains(service.pid)) {
                        continue;
                    }

                    pidsTmp.add(service.pid);
                    taskInfoMap.put(service.process, new ErrorCode(service.pid, service.process));
                }
            }
        }

        List<ErrorCode> taskInfoList = new ArrayList<>(taskInfoMap.values());
        return taskInfoList;
    }

    /**
     * 执行命令，按输出每行中的包名获取 PackageInfo
     *
     * @param context
     * @param flags   PackageManager.GET_ACTIVITIES
     *                PackageManager.GET_PERMISSIONS
     * @return
     */
    public static List<PackageInfo> getCommandPackageInfos(Context context, int flags) {
        PackageInfo pkgInfo;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infos = new ArrayList<PackageInfo>();
        // Each line the command prints is read as a package name, possibly after a prefix that
        // ends in ':'.
        String mCmd = StringDecoder.decode("");
        BufferedReader reader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(mCmd);
            // 得到信息流
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String pkgName;
            while ((pkgName = reader.readLine()) != null) {
                // 把pkgname前面的包名与一个:。去除
                pkgName = pkgName.substring(pkgName.indexOf(':') + 1);
                // 必须得到其PackageInfo
                pkgInfo = pm.getPackageInfo(pkgName, flags);
                infos.add(pkgInfo);
            }
            // Waits for the command to exit only after its output has been read to the end. The
            // finally block closes the reader on both the normal path and the exception path.
            process.waitFor();
            return infos;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return infos;
    }

    /**
     * 系统开放的杀后台的接口
     *
     * @param packageName 要杀的应用的包名
     */
    public static void killBackgroundApp(String packageName) {
        final Context context = AppContext2.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));

        // A null or empty name returns before any kill request is made.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // Needs the KILL_BACKGROUND_PROCESSES permission, and affects only processes the system
        // considers to be in the background.
        am.killBackgroundProcesses(packageName);
    }

    /**
     * 获取正在运行且有启动界面的应用
     *
     * @return
     */
    public static List<String> getLaunchablePackageNames(Context context) {
        ArrayList<String> runningLauncherPackages = new ArrayList<String>();

        PackageManager pm = context.getPackageManager();

        // Get running processes
        List<ErrorCode> runningProcesses = getRunningProcesses(context);

        // Check correct launcher
        if (runningProcesses != null) {
            // Iterate running processes, find the launchable package
            for (ErrorCode processInfo : runningProcesses) {
                // The process name is used as a package name. A process whose name matches no
                // package with a launcher activity gets a null intent and is left out.
                Intent i = pm.getLaunchIntentForPackage(processInfo.getLabel());
                if (i != null) {
                    runningLauncherPackages.add(processInfo.getLabel());
                }
            }
        }

        return runningLauncherPackages;
    }

    /**
     * 在安装列表的前 count 个应用中返回系统应用
     *
     * @param context
     * @return
     */
    public static ArrayList<VersionedItem> getInstalledSystemApps(Context context, int count) {

        ArrayList<VersionedItem> items = new ArrayList<VersionedItem>();

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); ++i) {

            // count limits positions in the full installed list, not the number of system apps
            // found. With count 5, only the first 5 packages are checked, so fewer than 5 items
            // may come back. A count of 0 or less gives an empty list.
            if ((i + 1) > count) {
                break;
            }

            PackageInfo info = pinfo.get(i);

            // Tests the FLAG_SYSTEM bit of the application flags.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                //此应用是系统应用
                VersionedItem item = new VersionedItem();
                item.setLabel(info.applicationInfo.loadLabel(context.getPackageManager()).toString());
                item.setIcon(info.applicationInfo.loadIcon(context.getPackageManager()));
                item.setPackageName(info.applicationInfo.packageName);
                item.setProcessName(info.applicationInfo.processName);

                items.add(item);
            }
        }
        return items;
    }

    /**
     * @param context
     * @return 非系统应用的应用信息
     */

    public static ArrayList<VersionedItem> getNonSystemApps(Context context) {

        ArrayList<VersionedItem> items = new ArrayList<VersionedItem>();

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); ++i) {

            PackageInfo info = pinfo.get(i);

            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                //此应用是系统应用
                continue;
            }

            // This is a String substring test, so a package name that occurs anywhere inside the
            // decoded string is excluded.
            boolean isExcluded = StringDecoder.decode("").contains(info.applicationInfo.packageName);
            if (isExcluded) {
                //在排除列表中的应用跳过
                continue;
            }

            //此应用不是系统应用
            VersionedItem item = new VersionedItem();
            item.setLabel(info.applicationInfo.loadLabel(context.getPackageManager()).toString());
            item.setIcon(info.applicationInfo.loadIcon(context.getPackageManager()));
            item.setPackageName(info.applicationInfo.packageName);
            item.setProcessName(info.applicationInfo.processName);

            items.add(item);
        }
        return items;
    }

    /**
     * 判断我们的进程中有其它进程； 如果成功获取列表 processNameList 中存在 非本应用的进程；
     *
     * @param context         context上下文
     * @param processNameList 我们的进程中的各进程名；
     * @return 存在 其它进程返回 true 否则false;
     */
    public static boolean hasOtherProcess(Context context, Set<String> processNameList) {

        boolean isHasOther = false;

        // Returns true at the first name that does not start with our package name; an empty set
        // gives false.
        for (String processName : processNameList) {

            // A prefix test, so "com.app:svc" still counts as ours. The earlier skips in
            // getRunningProcesses use equals, so names like that can sit in the map without
            // counting as another process.
            boolean start = processName.startsWith(context.getPackageName());

            if (start) {
                continue;
            }

            isHasOther = true;
            break;
        }

        return isHasOther;
    }

    /**
     * Returns the running launchable package names in first-seen order, with duplicates removed.
     * When phoneItself is false, system apps are dropped as well.
     */
    public static List<String> getLaunchablePackages(Context context, boolean phoneItself) {

        List<String> runningPackaes = new ArrayList<String>();

        List<String> packages = AppUtils.getLaunchablePackageNames(context);

        for (String packageName : packages) {

            if (!phoneItself && AppUtils.isSystemApp(packageName)) {
                //跳过系统应用
                continue;
            }

            // A linear contains check keeps the first occurrence and preserves order.
            if (runningPackaes.contains(packageName)) {
                continue;
            }


            runningPackaes.add(packageName);
        }

        return runningPackaes;
    }


    public static boolean isSystemApp(String pkgName) {

        // Returns false for an empty name, for an unknown package (its exception is swallowed
        // below), and for any non-system app.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        boolean result = false;
        try {
            ApplicationInfo info = AppContext2.getContext().getPackageManager().getApplicationInfo(pkgName, 0);
            if (info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                //此应用是系统应用
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * 获取随机的非系统应用
     *
     * @param context
     * @return
     */
    public static ArrayList<VersionedItem> getRandomUserApps(Context context, final int count) {
        ArrayList<VersionedItem> items = getNonSystemApps(context);
        // Shuffles in place, so each call returns a different random order.
        Collections.shuffle(items);
        int iCount = Math.min(items.size(), count);
        // A negative count would make Math.min negative, which subList rejects; it is clamped to 0
        // so an empty list comes back.
        if (iCount < 0) {
            iCount = 0;
        }
        // Copying the subList gives a list that is not a view backed by the shuffled list.
        return new ArrayList<VersionedItem>(items.subList(0, iCount));
    }
}
