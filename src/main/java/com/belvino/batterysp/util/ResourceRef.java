package com.belvino.batterysp.util;

public class ResourceRef {
	public String path;
	public String name;
	public String value;

	public String getValue() {
		return value;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	// asks the ad network ahead of time for the ads of this placement (its primary and its secondary unit)
	public void preloadPrimaryAd() {
		AdPreloader.preload(name, null);
	}

	public void preloadSecondaryAd() {
		AdPreloader.preload(value, null);
	}
}
