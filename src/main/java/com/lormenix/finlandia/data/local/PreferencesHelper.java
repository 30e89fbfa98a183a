/*
 * Keeps the login key and user id in a private SharedPreferences file. Writes use apply(), so the
 * in-memory value changes at once while the disk write is queued in the background. clear()
 * removes both keys.
 */
package com.lormenix.finlandia.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The signed-in user's login key and id; -100 stands for no user id.
 */
@Singleton
public class PreferencesHelper {

    private static final String PREF_FILE_NAME = "tubing_pref";
    private static final String LOGIN_KEY = "login_key";
    private static final String USER_ID = "user_id";

    private final SharedPreferences pref;

    @Inject
    public PreferencesHelper(Context context) {
        pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void putLoginKey(String loginKey) {
        pref.edit().putString(LOGIN_KEY, loginKey).apply();
    }

    public String getLoginKey() {
        // Returns an empty string when no key has been stored, or after clear() has run.
        return pref.getString(LOGIN_KEY, "");
    }

    public void putUserId(int userId) {
        pref.edit().putInt(USER_ID, userId).apply();
    }

    public int getUserId() {
        return pref.getInt(USER_ID, -100);
    }

    public void clear() {
        pref.edit().clear().apply();
    }
}
