/*
 * Static helpers that read and write single typed values in the app's default SharedPreferences
 * for a given context. Each setter opens its own editor, writes one key and commits it before
 * returning. Each getter returns the supplied default when the key is missing.
 */
package com.prirara.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceEditor {
    // default shared preferences of the given context
    private static SharedPreferences getSettings(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // builds editor for the preference file
    private static SharedPreferences.Editor getEditor(Context context) {
        return getSettings(context).edit();
    }
    // store values, each committed immediately
    public static void setBool(Context context, String name, Boolean value){

        // The Boolean is unboxed here, so a null value throws NullPointerException; commit blocks
        // until the write finishes, and its result is ignored.
        getEditor(context).putBoolean(name, value).commit();
    }
    public static void setString(Context context, String name, String value){

        getEditor(context).putString(name, value).commit();
    }
    public static void setInt(Context context, String name, int value){
        getEditor(context).putInt(name, value).commit();
    }
    public static void setFloat(Context context, String name, Float value){
        getEditor(context).putFloat(name, value).commit();
    }
    // retrieve values
    public static Float getFloat(Context context, String name, Float defaultValue){
        // The Float default is unboxed, so a null default throws NullPointerException; reading a
        // key stored as another type throws ClassCastException.
        return getSettings(context).getFloat(name, defaultValue);
    }
    public static int getInt(Context context, String name, int defaultValue){
        return getSettings(context).getInt(name, defaultValue);
    }
    public static String getString(Context context, String name, String defaultValue){
        return getSettings(context).getString(name, defaultValue);
    }
    /**
     * With a key absent, for example getBool(ctx, "x", true), the result is true.
     */
    public static boolean getBool(Context context, String name, boolean defaultValue){
        return getSettings(context).getBoolean(name, defaultValue);
    }
}
