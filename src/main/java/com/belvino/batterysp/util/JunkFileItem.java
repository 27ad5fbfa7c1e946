/*
 * Represents a titled group of junk files that is cleaned as one item. Each added path's size,
 * from SizeFormatter.sizeOf, is added to the inherited size, and finish deletes every stored path
 * through FileUtils.deleteFile. getSize reports that size plus extraBytes, scaled by the inherited
 * ratio. The methods that change or walk the path list are synchronized.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.belvino.niuniu.speed.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾文件条目项
 * 
 */
public class JunkFileItem extends BaseItem {
	public String title; // 标题名
	public List<String> paths = new ArrayList<String>();
	public long extraBytes = 0;

	public JunkFileItem(Context ctx, String title, String initPath) {
		super();
		this.type = AppConfig2.FILE_GROUPS;
		this.context = ctx;
		this.title = title;
		if (initPath != null) {
			paths.add(initPath);
			this.size += SizeFormatter.sizeOf(initPath);
		}
		this.setValid(isValid());
	}

	/**
	 * Duplicates are not checked, so adding the same path twice counts its size twice.
	 */
	public synchronized void addPath(String path) {
		paths.add(path);
		this.size += SizeFormatter.sizeOf(path);
	}

	@Override
	public Bitmap getThumbnail() {
		return BitmapFactory.decodeResource(context.getResources(),
				R.drawable.cl_junkfileicon);
	}

	@Override
	public Drawable getIcon() {
		return context.getResources().getDrawable(R.drawable.cl_junkfileicon);
	}

	@Override
	public synchronized String getPath() {
		// An empty list yields an empty string rather than null.
		return paths.size() > 0 ? paths.get(0) : "";
	}

	@Override
	public String getName() {
		return title;
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public synchronized void finish() {
		for (String path : paths) {
			FileUtils.deleteFile(path);
		}
	}

	/**
	 * 返回清理大小
	 */
	@Override
	public synchronized long getSize() {
		// Example: size 1000, extraBytes 24 and ratio 0.5 give 512; the cast drops any fraction.
		return (long) (ratio * (extraBytes + this.size));
	}

	public List<String> getPaths() {
		return paths;
	}

	public void setExtraBytes(long extraBytes) {
		this.extraBytes = extraBytes;
	}

}
