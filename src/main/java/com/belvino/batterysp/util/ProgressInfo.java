/*
 * Holds total and completed amounts and turns them into an integer percent, which is halved while
 * the time since a stored timestamp is below a configured slowdown.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;

/**
 * 管理进度信息.
 * 
 */
public class ProgressInfo implements Serializable {

	public long total; // 整体任务量
	public long completed; // 完成量

	public ProgressInfo(long total, long completed) {
		this.total = total;
		this.completed = completed;
	}

	/**
	 * 获取进度百分比<br>
	 * 距上次记录的时间未超过配置的间隔时，结果减半。
	 */
	public int getPercent() {
		int result = 0;
		// Example: 30 of 120 gives 25, or 12 when halved. A total of 0 yields Integer.MAX_VALUE,
		// or 0 when nothing is completed.
		result = (int) ((completed * 100f) / total);

		long now = System.currentTimeMillis();
		long lastTime = PrefsUtils.getLong4(StringResolver.decode(""), 0);
		boolean canNotify = VersionHolder.getInfo() != null && now - lastTime < VersionHolder.getInfo().getConfig().getProgressConfig().getSlowdownMillis();
		if (canNotify) {
			result = result / 2;
		}

		return result;

	}

}
