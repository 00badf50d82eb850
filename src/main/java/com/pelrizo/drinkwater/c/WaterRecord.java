/*
 * Holds one day's drinking total as strings; the home page adds each drink to the row for today's
 * date rather than creating a new row per drink.
 */
package com.pelrizo.drinkwater.c;

/**
 * 一天的饮水总量（表 water_action）；date 为 "yyyy-MM-dd"，status 为 "1" 达标、"2" 未达标。
 */
public class WaterRecord {
    /**
     * Millisecond time written as a string.
     */
    private String time;
    private String date;
    /**
     * Amount in millilitres, kept as text.
     */
    private String amount;
    private String status;

    public WaterRecord(String time, String date, String amount, String status) {
        this.time = time;
        this.date = date;
        this.amount = amount;
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }
}
