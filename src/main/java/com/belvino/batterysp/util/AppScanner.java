package com.belvino.batterysp.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppScanner {

    public static String TAG = StringDecoder.decode("");

    public AppScanner() {
    }

    public static AppScanner create() {
        return new AppScanner();
    }

    public Context getContext() {
        return AppContext2.getContext();
    }

    public List<AppInfo> getRunningApps() {
        if (getContext() == null) {
            return null;
        }
        List<AppInfo> appList = new ArrayList<AppInfo>();
        HashMap<String, AppInfo> validAppMap = new HashMap<String, AppInfo>();
        getAppMap();

        ActivityManager manager = (ActivityManager)
                getContext().getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);

        String engineGlobalwhiteList = Scheduler2.getExcludedPackages();
        if (serviceList != null) {
            String packageName = null;
            for (ActivityManager.RunningServiceInfo service : serviceList) {
                if (service == null) continue;
                ComponentName component = service.service;
                if (component == null) continue;
                packageName = ProcessKiller.matchPath(component.getPackageName());
                if (packageName == null || packageName.equals(getContext().getPackageName()) ||
                        validAppMap.containsKey(packageName) ||
                        packageName.contains(StringDecoder.decode("")) ||
                        engineGlobalwhiteList.contains(packageName)) {
                    continue;
                }
                AppInfo inf = new AppInfo(getContext(), packageName);
                if (inf.getName() != null) {
                    validAppMap.put(packageName, inf);
                }
            }
            appList.addAll(validAppMap.values());
        }
        Logs.debug(new Object[]{TAG, StringDecoder.decode("") + appList.size()});
        return appList;
    }

    public final HashMap<String, AppInfo> getAppMap() {
        HashMap<String, AppInfo> applications = NamedInstances.createInstances(getContext());
        return applications;
    }

    public List<AppInfo> getUserApps(Context context, int flags) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> appList = new ArrayList<AppInfo>();
        HashMap<String, AppInfo> validAppMap = new HashMap<String, AppInfo>();

        String engineGlobalwhiteList = Scheduler2.getExcludedPackages();
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec(StringDecoder.decode(""));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            String packageName = null;
            while ((line = reader.readLine()) != null) {
                packageName = line.substring(line.indexOf(':') + 1);
                PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
                boolean isInGlobalwhiteList = engineGlobalwhiteList.contains(packageName);
                if (packageName == null || packageName.equals(context.getPackageName()) ||
                        validAppMap.containsKey(packageName) || packageName.contains(StringDecoder.decode("")) ||
                        isInGlobalwhiteList ||
                        ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
                    continue;
                }
                AppInfo inf = new AppInfo(context, packageName);
                if (inf.getName() != null) {
                    validAppMap.put(packageName, inf);
                }
            }
            appList.addAll(validAppMap.values());
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return appList;
    }
}
