/*
 * Logs elapsed wall-clock time: start records the current time under a tag, and stop logs the time
 * since then in seconds.
 */
package com.obdavex.app.supercommunity.util;

import com.d.lib.common.util.log.ULog;

public class StopWatch {
	private final String tag;
	private long startTime;
	private StopWatch(String tag) {
		this.tag = tag;
	}

	public static StopWatch start(String tag) {
		StopWatch stopWatch = new StopWatch(tag);
		stopWatch.startTime = System.currentTimeMillis();
		ULog.d(tag + " start at: " + stopWatch.startTime);
		return stopWatch;
	}

	/**
	 * A null watch is ignored and only args[0] is used; 1530 ms elapsed logs as 1.53s.
	 */
	public static void stop(StopWatch watch, String... args) {
		if (watch == null) return;

		String tag 	    = watch.tag;
		String infoTag;

		if (args == null || args.length <= 0)
			infoTag = tag + " total time: " ;
		else
			infoTag = tag + " total time " + args[0] + ": ";

		long endTime = System.currentTimeMillis();
		ULog.d(infoTag + (endTime - watch.startTime) * 1.0f / 1000 + "s at: " + endTime);
	}
}
