/*
 * Groups three lists for callers to pass around together: apps as AppInfo, and pinned and recent
 * entries as VersionedItem. The setters store the given list reference rather than copying it.
 */
package com.belvino.batterysp.util;

import java.util.List;

public class AppLists {

	public List<AppInfo> apps;
	public List<VersionedItem> pinnedApps;
	public List<VersionedItem> recentApps;

	public void setPinnedApps(List<VersionedItem> apps) {
		this.pinnedApps = apps;
	}

	public List<AppInfo> getApps() {
		return apps;
	}
	
	public List<VersionedItem> getRecentApps() {
		return recentApps;
	}
	public List<VersionedItem> getPinnedApps() {
		return pinnedApps;
	}

	public void setApps(List<AppInfo> apps) {
		this.apps = apps;
	}

	public void setRecentApps(List<VersionedItem> recentApps) {
		this.recentApps = recentApps;
	}
}
