// Stand-in for the YZSDK's storage helper: each file is a SharedPreferences of that name in the
// context that YZSDK.init was given. A missing key reads as "".
package com.yingzheng.util;

import android.content.Context;

public class SavaData {
    private static final SavaData instance = new SavaData();
    private static Context context;

    public static SavaData getInstance() {
        return instance;
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public void writeData(String key, String value, String file) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String readData(String key, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }
}
