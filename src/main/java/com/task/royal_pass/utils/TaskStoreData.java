/*
 * Saves which activation tasks are done as boolean flags, in a file of their own.
 */
package com.task.royal_pass.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which activation tasks are done. StoreUserData.clearData leaves them.
 */
public class TaskStoreData {

    private final SharedPreferences pref;

    public TaskStoreData(Context context) {
        pref = context.getSharedPreferences("royal_pass_task_data", Context.MODE_PRIVATE);
    }

    public void setBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A task whose key was never set reads as not done.
        return pref.getBoolean(key, false);
    }
}
