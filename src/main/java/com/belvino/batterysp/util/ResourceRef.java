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
}
