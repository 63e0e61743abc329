/*
 * Drives TXRtmpApi as the engine and an app would, and reads back the engine calls it logs under
 * "rtmpsdk". Config setters are checked for the exact engine calls they make. Engine callbacks
 * (push events, net status, FLV connect, raw audio and video, render size, log lines) are checked
 * for which listener they reach. Device helpers are checked for the network type and device info
 * they report. Private callbacks are invoked by reflection as native code would call them.
 * Listeners are cleared before each test because they outlive it.
 */
package com.tencent.rtmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TXRtmpApiTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each listener appends a short token, so a test can assert both which listener fired and in
     * what order.
     */
    private final List<String> calls = new ArrayList<>();

    /** The lines that the engine wrote to the Android log through onLogCallback. */
    public static List<String> engineLines() {
        // Engine lines are posted to this handler's looper rather than logged at once; idling it
        // first makes the log complete. The method is public and static so TXHWVideoEncoderTest
        // can reuse it.
        shadowOf(TXRtmpApi.logRecordInit().getLooper()).idle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("rtmpsdk")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private class PushListener implements ITXLivePushListener {
        public void onPushEvent(int event, Bundle param) { calls.add("push " + event); }
        public void onNetStatus(Bundle status) { calls.add("push net"); }
    }

    private class PlayListener implements ITXLivePlayListener {
        public void onPlayEvent(int event, Bundle param) { calls.add("play " + event); }
        public void onNetStatus(Bundle status) { calls.add("play net"); }
    }

    /**
     * Sets two audio channels but no mCustomModeType bit, so the engine still gets one channel.
     * The 600–1200 range only shows when mAutoAdjustBitrate is set.
     */
    private static TXLivePushConfig pushConfig() {
        TXLivePushConfig config = new TXLivePushConfig();
        config.mEnableANS = true;
        config.mBeautyLevel = 5;
        config.mWhiteningLevel = 3;
        config.mHardwareAccel = true;
        config.mAudioSample = 48000;
        config.mAudioChannels = 2;
        config.mVideoBitrate = 800;
        config.mMinVideoBitrate = 600;
        config.mMaxVideoBitrate = 1200;
        config.mVideoEncodeGop = 45;
        config.mVideoFPS = 15;
        config.mConnectRetryCount = 3;
        config.mConnectRetryInterval = 10;
        return config;
    }

    /**
     * TXRtmpApi logs this description together with the event id under its own tag.
     */
    private static Bundle event(String description) {
        Bundle bundle = new Bundle();
        bundle.putString("EVT_DESCRIPTION", description);
        return bundle;
    }

    @Before
    public void clearListeners() {
        // Listeners set through TXRtmpApi's static methods survive from one test to the next, so
        // each test starts with none.
        TXRtmpApi.setPushListener(null);
        TXRtmpApi.addPlayListener(null);
    }

    @Test
    public void publishConfigReachesTheEngine() {
        TXRtmpApi.setPublishConfig(pushConfig());
        List<String> lines = engineLines();
        // ANS true becomes 1. With auto bitrate off, both bounds of the bitrate are mVideoBitrate.
        // No bitmap gives disableWatermark(). Audio shows 1 channel because bit 1 of
        // mCustomModeType is clear.
        assertTrue(lines.containsAll(List.of("setANS(1)", "setBeautyFilter(5, 3)", "setHardwareAcceleration(1)",
                "setAudioParam(48000, 1, 16)", "setVideoEncodeBitrate(800, 800)", "setVideoEncodeGop(45)",
                "setVideoEncodeFPS(15)", "disableWatermark()", "setConnectRetryCount(3)", "setConnectRetryInterval(10)")));
    }

    @Test
    public void autoBitrateGivesTheRange() {
        TXLivePushConfig config = pushConfig();
        config.mAutoAdjustBitrate = true;
        TXRtmpApi.setPublishConfig(config);
        List<String> lines = engineLines();
        // Auto mode sends mMinVideoBitrate and mMaxVideoBitrate instead of mVideoBitrate twice.
        assertTrue(lines.contains("setVideoEncodeBitrate(600, 1200)"));
        assertFalse(lines.contains("setVideoEncodeBitrate(800, 800)"));
    }

    @Test
    public void customModeBitsAndResolutionPresets() {
        TXLivePushConfig config = pushConfig();
        // Sets all four bits. Bit 1 sends the configured channel count, 2 sends the encoder size
        // for the preset, and 4 and 8 send the audio and video preprocess libraries.
        config.mCustomModeType = 1 | 2 | 4 | 8;
        config.mVideoResolution = 4;
        config.mVideoPreProcessLibrary = "libvideo";
        config.mVideoPreProcessFuncName = "videoFunc";
        config.mAudioPreProcessLibrary = "libaudio";
        config.mAudioPreProcessFuncName = "audioFunc";
        config.mWatermark = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        TXRtmpApi.setPublishConfig(config);
        List<String> lines = engineLines();
        // A 4x4 ARGB bitmap packs to 4*4*4 = 64 bytes. first is its first pixel, all zero in a
        // fresh bitmap. The trailing 0, 0 is the unset position.
        assertTrue(lines.containsAll(List.of("setAudioParam(48000, 2, 16)", "setVideoCaptureState(1)",
                "setVideoEncoderParam(960, 540, 0)", "setCustomVideoPreProcessLibrary(libvideo, videoFunc)",
                "setCustomAudioPreProcessLibrary(libaudio, audioFunc)", "setWatermark(len=64, first=00000000, 4, 4, 0, 0)")));
        assertFalse(lines.contains("disableWatermark()"));

        // Clears the log so the checks below see only the second call's lines.
        ShadowLog.reset();
        config.mCustomModeType = 2;
        // 6 is not a known preset: an error goes to the TXRtmpApi tag and no encoder size is sent.
        // With only bit 2 set, no preprocess library or two-channel audio call goes out either.
        config.mVideoResolution = 6;
        TXRtmpApi.setPublishConfig(config);
        lines = engineLines();
        assertFalse(lines.toString().contains("setVideoEncoderParam"));
        assertFalse(lines.toString().contains("setCustom"));
        assertFalse(lines.contains("setAudioParam(48000, 2, 16)"));
        assertEquals("setPublishConfig: invalid video_resolution", ShadowLog.getLogsForTag("TXRtmpApi").get(0).msg);
    }

    @Test
    public void playConfigAutoRangeOrFixedCache() {
        TXLivePlayConfig config = new TXLivePlayConfig();
        config.mAutoAdjustCacheTime = true;
        config.mMinAutoAdjustCacheTime = 1;
        config.mMaxAutoAdjustCacheTime = 5;
        config.mCacheTime = 3;
        config.mConnectRetryCount = 4;
        config.mConnectRetryInterval = 7;
        TXRtmpApi.setPlayConfig(config);
        // Auto mode sends the flag, then max and min; mCacheTime 3 is never sent. The exact list
        // also fixes the call order.
        assertEquals(List.of("SetAutoAdjustCache(1)", "SetMaxAutoAdjustCacheTime(5)", "SetMinAutoAdjustCacheTime(1)",
                "setConnectRetryCount(4)", "setConnectRetryInterval(7)"), engineLines());

        ShadowLog.reset();
        config.mAutoAdjustCacheTime = false;
        TXRtmpApi.setPlayConfig(config);
        // Fixed mode sends the flag as 0 and mCacheTime instead of the range; the retry settings
        // go out in both modes.
        assertEquals(List.of("SetAutoAdjustCache(0)", "setCacheTime(3)",
                "setConnectRetryCount(4)", "setConnectRetryInterval(7)"), engineLines());
    }

    @Test
    public void engineEventsReachThePushListenerFirst() {
        // With no push listener, push events and net status fall back to the play listener. Once
        // one is set it takes them instead, so 1001 shows as play and 1002 as push.
        TXRtmpApi.addPlayListener(new PlayListener());
        TXRtmpApi.onPushEvent(1001, event("connected"));
        TXRtmpApi.onNetStatus(new Bundle());
        TXRtmpApi.setPushListener(new PushListener());
        TXRtmpApi.onPushEvent(1002, event("pushing"));
        TXRtmpApi.onNetStatus(new Bundle());
        assertEquals(List.of("play 1001", "play net", "push 1002", "push net"), calls);
        // Index 1 holds the 1002 line because 1001 was logged first; net status logs nothing under
        // this tag.
        assertEquals("rtmpsdk event: id = 1002 description = pushing", ShadowLog.getLogsForTag("TXRtmpApi").get(1).msg);
    }

    @Test
    public void events2005And2006GoToThePlayListenerOnly() {
        TXRtmpApi.setPushListener(new PushListener());
        // With only a push listener, 2005 reaches nobody: these ids skip the push listener, are
        // not logged, and accept a null Bundle.
        TXRtmpApi.onPushEvent(2005, null);
        TXRtmpApi.addPlayListener(new PlayListener());
        TXRtmpApi.onPushEvent(2005, null);
        TXRtmpApi.onPushEvent(2006, null);
        assertEquals(List.of("play 2005", "play 2006"), calls);
        assertTrue(ShadowLog.getLogsForTag("TXRtmpApi").isEmpty());
    }

    @Test
    public void delPlayListenerKeepsANewerListener() {
        PlayListener stale = new PlayListener();
        PlayListener newer = new PlayListener();
        TXRtmpApi.addPlayListener(stale);
        TXRtmpApi.addPlayListener(newer);
        // Deleting stale must leave newer in place, so one net status still arrives; after newer
        // is deleted, none does.
        TXRtmpApi.delPlayListener(stale);
        TXRtmpApi.onNetStatus(new Bundle());
        TXRtmpApi.delPlayListener(newer);
        TXRtmpApi.onNetStatus(new Bundle());
        assertEquals(List.of("play net"), calls);
    }

    @Test
    public void flvConnectNoticeReachesItsListener() {
        TXRtmpApi.setTXFlvConnectListener(() -> calls.add("connected"));
        // The engine's connect callback calls the listener's single method with no arguments.
        TXRtmpApi.onRecvConnectNotify();
        assertEquals(List.of("connected"), calls);
    }

    @Test
    public void rawAudioAndVideoReachTheDataListener() throws Exception {
        TXRtmpApi.setRtmpDataListener(new TXRtmpApi.IRtmpDataListener() {
            public void onPcmData(byte[] data, int size, int timestamp) {
                calls.add("pcm " + data.length + " " + size + " " + timestamp);
            }
            public void onVideoData(byte[] data, int width, int height, int rotation, int format, long timestamp) {
                calls.add("video " + data.length + " " + width + "x" + height + " " + rotation + " " + format + " " + timestamp);
            }
        });
        // These callbacks are private and static (hence the null receiver); reflection invokes
        // them as native code would.
        Method onPcmData = TXRtmpApi.class.getDeclaredMethod("onPcmData", byte[].class, int.class, int.class);
        onPcmData.setAccessible(true);
        onPcmData.invoke(null, new byte[8], 8, 40);
        Method onVideoData = TXRtmpApi.class.getDeclaredMethod("onVideoData",
                byte[].class, int.class, int.class, int.class, int.class, long.class);
        onVideoData.setAccessible(true);
        onVideoData.invoke(null, new byte[6], 2, 2, 90, 1, 80L);
        // Arguments pass through unchanged, and audio and video go to the same data listener.
        assertEquals(List.of("pcm 8 8 40", "video 6 2x2 90 1 80"), calls);
    }

    @Test
    public void renderNoticeReachesItsListener() throws Exception {
        TXRtmpApi.setRenderNotify((width, height, afterCropWidth) -> calls.add(width + " " + height + " " + afterCropWidth));
        // getDeclaredMethod needs the name exactly as declared, onRenderNofity.
        Method onRenderNofity = TXRtmpApi.class.getDeclaredMethod("onRenderNofity", int.class, int.class, int.class);
        onRenderNofity.setAccessible(true);
        // 368, 640 and 360 reach the listener in the order width, height, afterCropWidth.
        onRenderNofity.invoke(null, 368, 640, 360);
        assertEquals(List.of("368 640 360"), calls);
    }

    @Test
    public void engineLogLinesGoToTheAndroidLogOnTheirThread() {
        // The line is handed to mMsgHandler, a LogCallbackHandler on the android_log_callback
        // thread, which logs it under rtmpsdk once its looper runs.
        TXRtmpApi.onLogCallback("engine says hello");
        assertTrue(TXRtmpApi.mMsgHandler instanceof LogCallbackHandler);
        assertEquals("android_log_callback", TXRtmpApi.mMsgHandler.getLooper().getThread().getName());
        assertEquals(List.of("engine says hello"), engineLines());
    }

    @Test
    public void logLevelIsKeptAndHandedToTheEngine() {
        // The level is both kept in mLogLevel and passed to the engine as setLogLevel.
        TXRtmpApi.setLogLevelProxy(2);
        assertEquals(2, TXRtmpApi.mLogLevel);
        assertEquals(List.of("setLogLevel(2)"), engineLines());
    }

    @Test
    public void deviceInfoReachesTheEngine() {
        // Installs a connected Wi-Fi network so the network value in the device info is fixed.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        TXRtmpApi.setDeviceInfo(context);
        // The library directory is the files directory's parent plus /lib. The line is matched
        // only by prefix because its later fields are not fixed here.
        String lib = context.getFilesDir().getParent() + "/lib";
        String expected = "setDeviceInfo(" + Build.MODEL + ", " + Build.VERSION.SDK_INT + ", 1, " + lib + ", ";
        assertTrue(engineLines().stream().anyMatch(line -> line.startsWith(expected)));
    }

    @Test
    public void networkTypeFollowsTheActiveNetwork() {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // A mobile network maps by telephony subtype: LTE to 4G, UMTS to 3G, EDGE to 2G. A subtype
        // outside the mapping (NR here) gives unknown, and so does no active network.
        assertEquals(TXRtmpApi.NETWORK_TYPE_4G, TXRtmpApi.getNetworkType(context));
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
        assertEquals(TXRtmpApi.NETWORK_TYPE_3G, TXRtmpApi.getNetworkType(context));
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals(TXRtmpApi.NETWORK_TYPE_2G, TXRtmpApi.getNetworkType(context));
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        assertEquals(TXRtmpApi.NETWORK_TYPE_UNKNOWN, TXRtmpApi.getNetworkType(context));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(TXRtmpApi.NETWORK_TYPE_UNKNOWN, TXRtmpApi.getNetworkType(context));
    }

    @Test
    public void nullContextGivesNoDeviceInfo() {
        // A null context is accepted: nothing reaches the engine and the network type is unknown.
        TXRtmpApi.setDeviceInfo(null);
        assertTrue(engineLines().isEmpty());
        assertEquals(TXRtmpApi.NETWORK_TYPE_UNKNOWN, TXRtmpApi.getNetworkType(null));
    }

    @Test
    public void watermarkIsRoundedAndPacked() {
        Bitmap bitmap = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        // The ARGB int ff112233 appears packed as ff332211, with red and blue swapped.
        bitmap.eraseColor(Color.argb(0xff, 0x11, 0x22, 0x33));
        // 7x5 reaches the engine as 4x4 (64 bytes); the position 10, 20 passes through unchanged.
        TXRtmpApi.AddWatermark(bitmap, 10, 20);
        assertEquals(List.of("setWatermark(len=64, first=ff332211, 4, 4, 10, 20)"), engineLines());
    }

    @Test
    public void oversizeWatermarkIsIgnored() {
        // 1284 px wide is dropped entirely: no engine call and no exception.
        TXRtmpApi.AddWatermark(Bitmap.createBitmap(1284, 4, Bitmap.Config.ARGB_8888), 0, 0);
        assertTrue(engineLines().isEmpty());
    }
}
