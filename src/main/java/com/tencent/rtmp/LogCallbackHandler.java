/*
 * Logs each message's "EVT_DESCRIPTION" at info level under "rtmpsdk", the tag that tests and the
 * example read engine lines from, on whatever looper it was built with.
 */
package com.tencent.rtmp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Handler of the "android_log_callback" thread: writes each engine log line that
 * TXRtmpApi.onLogCallback put under "EVT_DESCRIPTION" to the Android log.
 */
class LogCallbackHandler extends Handler {
    LogCallbackHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        Log.i("rtmpsdk", msg.getData().getString("EVT_DESCRIPTION"));
    }
}
