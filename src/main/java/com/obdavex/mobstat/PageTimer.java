/*
 * Holds a page's name, referer and start and end times in milliseconds; the first positive start
 * time sticks, and the duration never goes negative.
 */
package com.obdavex.mobstat;

public class PageTimer {
    public String name = "";
    public String referer = "";
    public long startTime = 0;
    public long endTime = 0;

    public PageTimer(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        if (0 < this.startTime) {
            return;
        }
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public Long getDuration() {
        Long duration = endTime - startTime;
        // An unset end of 0 with a start of 5000 gives -5000, which is reported as 0.
        return 0 <= duration ? duration : 0;
    }
}
