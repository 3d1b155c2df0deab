/*
 * App-wide key-value store in one private SharedPreferences file with typed getters and setters.
 * Missing keys read as "", 0, 0L or false, so an unset key looks like a stored default. Writes use
 * apply, so they reach disk later while reads see them at once.
 */
package com.task.royal_pass.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's main settings store. clearData empties it on logout; SignUpStoreData and TaskStoreData
 * are separate stores and keep their values.
 */
public class StoreUserData {

    private final SharedPreferences pref;

    public StoreUserData(Context context) {
        pref = context.getSharedPreferences("royal_pass_user_data", Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        // apply is asynchronous; the value is readable at once but saved to disk later.
        pref.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return pref.getString(key, "");
    }

    public void setInt(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    /**
     * 0 for an unset key, the same as a stored 0.
     */
    public int getInt(String key) {
        return pref.getInt(key, 0);
    }

    public void setLong(String key, long value) {
        pref.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return pref.getLong(key, 0);
    }

    public void setBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    /**
     * false for an unset key, so "never set" and "set false" are the same.
     */
    public boolean getBoolean(String key) {
        return pref.getBoolean(key, false);
    }

    public void clearData(Context context) {
        // Clears only this file, so keys in the other two stores survive.
        pref.edit().clear().apply();
    }
}
