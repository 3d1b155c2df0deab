/*
 * SharedPreferences store of strings that StoreUserData's clear does not touch.
 */
package com.task.royal_pass.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values that outlive a logout (such as CHECK_SIGN_UP): StoreUserData.clearData leaves them.
 */
public class SignUpStoreData {

    private final SharedPreferences pref;

    public SignUpStoreData(Context context) {
        // A separate file from StoreUserData's, which is why clearing that store leaves this one.
        pref = context.getSharedPreferences("royal_pass_user_data2", Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A key never set reads as "", not null.
        return pref.getString(key, "");
    }
}
