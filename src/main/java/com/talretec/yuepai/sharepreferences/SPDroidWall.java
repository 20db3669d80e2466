/*
 * Reads and writes string values in the preferences file "DroidWallPrefs". Both calls go through
 * one SharedPreferencesTool, which is built from App.applicationContext on first use and kept for
 * later calls.
 */
package com.talretec.yuepai.sharepreferences;

import com.talretec.yuepai.App;

/**
 * 取默认的DroidWall文件的sharedPreferences
 */
public class SPDroidWall {

    private static final String fileName = "DroidWallPrefs";
    private static SharedPreferencesTool sp = null;
    private static SharedPreferencesTool getInstance(){
        if(sp == null){
            sp = new SharedPreferencesTool(App.applicationContext, fileName);
        }
            return sp;
    }

    public static boolean setString(String key,String value){
        return getInstance().writeString(key, value);
    }

    public static String getString(String key){
        // A key that was never written reads back as an empty string rather than null.
        return getInstance().readString(key, "");
    }
}
