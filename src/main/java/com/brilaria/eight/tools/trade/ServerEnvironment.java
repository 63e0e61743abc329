/*
 * Reads which exchange, JN or HG, is saved under server_type in the private server_environment
 * preferences; nothing here writes it, and ApiUrlsTest writes these same two names directly.
 */
package com.brilaria.eight.tools.trade;

import android.content.Context;

/**
 * 交易所环境: which exchange the user trades on, as saved in the app's SharedPreferences.
 */
public class ServerEnvironment {

    public static final String SERVER_TYPE_JN = "JN";
    public static final String SERVER_TYPE_HG = "HG";

    private static final String PREFS_NAME = "server_environment";
    private static final String KEY_SERVER_TYPE = "server_type";

    /**
     * Returns the saved exchange, or null when none is saved.
     */
    public static String getServerType(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_SERVER_TYPE, null);
    }
}
