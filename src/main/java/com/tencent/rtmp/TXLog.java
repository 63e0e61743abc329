/*
 * Forwards error lines unchanged to android.util.Log.e with the same tag.
 */
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
