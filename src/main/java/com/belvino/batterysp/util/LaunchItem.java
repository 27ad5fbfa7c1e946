/*
 * Describes one launchable activity: its launch Intent, icon, label, component, first install time
 * and app category. The PackageManager constructor builds these from a ResolveInfo. writeToParcel
 * and the Parcel constructor carry them through a Parcel, and they rely on the same field order.
 */
package com.belvino.batterysp.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LaunchItem implements Parcelable {
	
	public static final Creator<LaunchItem> CREATOR = new Creator<LaunchItem>() {
		@Override
		public LaunchItem createFromParcel(Parcel in) {
			return new LaunchItem(in);
		}

		@Override
		public LaunchItem[] newArray(int size) {
			return new LaunchItem[size];
		}

	};
	public Intent intent;
	public Bitmap icon;
	public String label;
	public boolean enabled;
	public ComponentName component;
	public long installTime;
	public int appType = 0; /* system:0, user:1, updated system:3 */

	public LaunchItem(PackageManager pm, ResolveInfo info, IconLoader iconLoader, HashMap<Object,     
			CharSequence> labelCache){
		String packageName = info.activityInfo.applicationInfo.packageName;  
		String className = info.activityInfo.name;  
		component = new ComponentName(packageName, className);  
		// The flags start the activity in a new task and let the system reset an existing task for
		// it when needed.
		buildIntent(component, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// If the package lookup throws, appType keeps its default 0 and installTime stays 0, so
		// the item counts as a system app with no install time.
		try {
			PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
			this.appType = resolveAppType(pkgInfo);
			this.installTime = getInstallTime(pkgInfo);
		} catch (PackageManager.NameNotFoundException e) {	
		}
		label = info.loadLabel(pm).toString();
		 this.icon = iconLoader.getIcon(info.activityInfo.applicationInfo);
	}

	public final void buildIntent(ComponentName component, int flag) {
		intent = new Intent(StringResolver.decode(""));
		intent.addCategory(StringResolver.decode(""));
		intent.setComponent(component);
		intent.setFlags(flag);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes must follow the exact order that LaunchItem(Parcel) reads them back in.
		dest.writeParcelable(intent, flags);
		dest.writeParcelable(icon, flags);
		dest.writeString(label);
		dest.writeParcelable(component, flags);
		dest.writeLong(installTime);
		dest.writeInt(appType);
	}

	public LaunchItem(Parcel in){
		// Uses the thread's context class loader to rebuild the Intent, Bitmap and ComponentName.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		intent = in.readParcelable(cl);
		icon = in.readParcelable(cl);
		label = in.readString();
		component = in.readParcelable(cl);
		installTime = in.readLong();
		appType = in.readInt();
	}

	public final int resolveAppType(PackageInfo pkgInfo) {
		int flags = pkgInfo.applicationInfo.flags;
        int type = 1;
        // FLAG_SYSTEM is tested first, so flags carrying both bits give 0. FLAG_UPDATED_SYSTEM_APP
        // alone gives 3, and neither flag gives 1.
        if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
        	type = 0;
        } else if ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
        	type = 3;
        }
        
        return type;
	}
	public final long getInstallTime(PackageInfo pkgInfo) {
        return pkgInfo.firstInstallTime;
	}
}
