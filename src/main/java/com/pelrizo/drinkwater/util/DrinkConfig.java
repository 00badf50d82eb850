/*
 * Static app settings: the drink id-to-name and id-to-icon tables, plus the daily water target
 * kept in the "water" SharedPreferences file. The tables are static maps that are filled on each
 * getter call and returned directly, so all callers share one map. The target is read and written
 * through MyApp's context, with 2500 used until a value is saved.
 */
package com.pelrizo.drinkwater.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.natten.svmhpt.R;
import com.pelrizo.drinkwater.MyApp;

import java.util.HashMap;

public class DrinkConfig {

    /**
     * Keys run from "1" to "12". Putting the same keys again only overwrites, so repeated calls
     * keep twelve entries.
     */
    public static HashMap<String, String> getDrinkNames() {
        drinkNames.put("1", "白水");
        drinkNames.put("2", "咖啡");
        drinkNames.put("3", "牛奶");
        drinkNames.put("4", "奶茶");
        drinkNames.put("5", "茶");
        drinkNames.put("6", "豆浆");
        drinkNames.put("7", "酸奶");
        drinkNames.put("8", "橘子汁");
        drinkNames.put("9", "柠檬汁");
        drinkNames.put("10", "可乐");
        drinkNames.put("11", "汽水");
        drinkNames.put("12", "其他");
        return drinkNames;
    }

    static HashMap<String, String> drinkNames = new HashMap<>();

    public static HashMap<String, Integer> getDrinkIcons() {
        drinkIcons.put("1", R.drawable.today_water);
        drinkIcons.put("2", R.drawable.today_coffer);
        drinkIcons.put("3", R.drawable.today_milk);
        drinkIcons.put("4", R.drawable.today_teamilk);
        drinkIcons.put("5", R.drawable.icon_tea);
        drinkIcons.put("6", R.drawable.icon_douj);
        drinkIcons.put("7", R.drawable.icon_suanmilk);
        drinkIcons.put("8", R.drawable.icon_orange);
        drinkIcons.put("9", R.drawable.icon_lemon);
        drinkIcons.put("10", R.drawable.icon_cola);
        drinkIcons.put("11", R.drawable.icon_qiwater);
        drinkIcons.put("12", R.drawable.icon_other);
        return drinkIcons;
    }

    static HashMap<String, Integer> drinkIcons = new HashMap<>();

    public static String privacyPolicyUrl = "https://m.app-route.example/route/index.html?p=scxhs#ap";
    public static String userAgreementUrl = "https://m.app-route.example/route/index.html?p=scxhs#up";


    /**
     * 获得用户设置的饮水量
     */
    public static long getWaterSize() {

        SharedPreferences sp = MyApp.getContext().getSharedPreferences("water",
                Context.MODE_PRIVATE);
        // Returns 2500 until setWaterSize has stored a value, for example when PlanFragment
        // confirms a target.
        return sp.getLong("watersize", 2500L);
    }


    public static void setWaterSize(long watersize) {
        SharedPreferences sp = MyApp.getContext().getSharedPreferences("water", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("watersize", watersize);
        // commit writes synchronously, so a getWaterSize call right after sees the new value.
        editor.commit();
    }
}
