/*
 * Holds one reminder as four strings, read back exactly as written.
 */
package com.pelrizo.drinkwater.c;

/**
 * 一条喝水提醒（表 timeday_action）；time 为触发时间的毫秒值，timeString 为 "yyyy-MM-dd" 日期。
 */
public class TimeTipRecord {
    private String time;
    private String timeString;
    /**
     * Display time as hour and minute without zero padding, such as "8:30" or "0:0".
     */
    private String timeShow;
    /**
     * Half-day label such as "AM" or "PM", shown beside the time.
     */
    private String timeGood;

    public TimeTipRecord(String time, String timeString, String timeShow, String timeGood) {
        this.time = time;
        this.timeString = timeString;
        this.timeShow = timeShow;
        this.timeGood = timeGood;
    }

    public String getTime() {
        return time;
    }

    public String getTimeString() {
        return timeString;
    }

    public String getTimeShow() {
        return timeShow;
    }

    public String getTimeGood() {
        return timeGood;
    }
}
