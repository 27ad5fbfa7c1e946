/*
 * Represents one archive file on disk as a cleanable item. The constructor records its name, path
 * and flags, measures the file's size and marks the item valid when it is enabled. finish deletes
 * the file and logs the outcome. getIcon reads the icon from the archive and caches it, and
 * getSize scales the stored size by ratio.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

/*
APK实体类
 */

public class ApkItem extends BaseItem {
	public String name;
	public String path;
	public boolean enabled = true;
	public boolean flagged = false;

	// Resolves the external storage path once at class load; the result is not used.
	static {
		Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public ApkItem(Context context, String name, String path, boolean enabled, boolean flagged) {
		super();
		this.type = AppConfig2.DIRECTORIES;
		this.context = context;
		this.name = name;
		this.path = path;
		this.enabled = enabled;
		this.flagged = flagged;
		if (!TextUtils.isEmpty(path)) {
			// The size is measured only for a non-empty path; otherwise it keeps whatever value
			// the base class gives it.
			this.size = SizeFormatter.sizeOf(path);
		}
		// Validity is taken from enabled once, here, so a later change to the public enabled field
		// does not update it.
		setValid(isValid());
		// A ratio of 1.0 makes getSize report the full measured size, e.g. 2048 stays 2048.
		this.ratio = 1.0f;
	}

	@Override
	public boolean isValid() {
		return enabled;
	}

	@Override
	public void finish() {
		if (FileUtils.deleteFile(path)) {
			Logs.debug(new Object[]{StringDecoder.decode("") + path});
		} else {
			Logs.error(StringDecoder.decode("") + path);
		}
	}

	public boolean isFlagged() {
		return flagged;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public Bitmap getThumbnail() {
		return thumbnail;
	}

	@Override
	public Drawable getIcon() {
		if (icon != null) {
			return icon;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			// An archive that is not installed has no source directory set, so both are pointed at
			// the file to let getApplicationIcon load its resources from there.
			appInfo.publicSourceDir = appInfo.sourceDir = path;
			icon = pm.getApplicationIcon(appInfo);
		}
		return icon;
	}

	@Override
	public long getSize() {
		// The cast truncates, e.g. a size of 1001 with a ratio of 0.5 gives 500.
		return (long) (size * ratio);
	}

	@Override
	public String getName() {
		return name;
	}

}
