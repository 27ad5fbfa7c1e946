package com.belvino.batterysp.util;

import java.util.List;

public class AppLists {

	public List<AppInfo> apps;
	public List<TimelineItem> pinnedApps;
	public List<TimelineItem> recentApps;

	public void setPinnedApps(List<TimelineItem> apps) {
		this.pinnedApps = apps;
	}

	public List<AppInfo> getApps() {
		return apps;
	}
	
	public List<TimelineItem> getRecentApps() {
		return recentApps;
	}
	public List<TimelineItem> getPinnedApps() {
		return pinnedApps;
	}

	public void setApps(List<AppInfo> apps) {
		this.apps = apps;
	}

	public void setRecentApps(List<TimelineItem> recentApps) {
		this.recentApps = recentApps;
	}
}
