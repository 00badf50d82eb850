package com.pelrizo.drinkwater;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no context of its own (DrinkDao, DrinkConfig).
 */
public class MyApp extends Application {

    /**
     * Null until onCreate has run, so callers must not read it any earlier, such as from static
     * initialisers.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
