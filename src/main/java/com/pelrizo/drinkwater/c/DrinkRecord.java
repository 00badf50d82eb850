/*
 * Holds one drink as plain strings: a display name, the type key and an amount in millilitres,
 * which stays empty for the choices listed on the select page.
 */
package com.pelrizo.drinkwater.c;

/**
 * 今日列表中的一种饮品（表 today_action）；type 是 DrinkConfig 的键 "1" 到 "12"。
 */
public class DrinkRecord {
    private String name;
    private String type;
    private String amount;

    public DrinkRecord(String name, String type, String ml) {
        this.name = name;
        this.type = type;
        this.amount = ml;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
