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
		this.type = AppConfig2.TYPE_JUNK_FILE;
		this.context = ctx;
		this.title = title;
		if (initPath != null) {
			paths.add(initPath);
			this.size += SizeFormatter.sizeOf(initPath);
		}
		this.setSelectable(isSelectable());
	}

	public synchronized void addPath(String path) {
		paths.add(path);
		this.size += SizeFormatter.sizeOf(path);
	}

	@Override
	public Bitmap getIcon() {
		return BitmapFactory.decodeResource(context.getResources(),
				R.drawable.cl_junkfileicon);
	}

	@Override
	public Drawable getIconDrawable() {
		return context.getResources().getDrawable(R.drawable.cl_junkfileicon);
	}

	@Override
	public synchronized String getFirstPath() {
		return paths.size() > 0 ? paths.get(0) : "";
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	@Override
	public synchronized void clean() {
		for (String path : paths) {
			FileDeleter.delete(path);
		}
	}

	/**
	 * 返回清理大小
	 */
	@Override
	public synchronized long getTotalSize() {
		return (long) (ratio * (extraBytes + this.size));
	}

	public List<String> getPaths() {
		return paths;
	}

	public void setExtraBytes(long extraBytes) {
		this.extraBytes = extraBytes;
	}

}
