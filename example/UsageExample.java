/*
 * Runs the library end to end under Robolectric, the way an app would call it. It prints the login
 * address for the saved exchange and for HG. It registers push and play listeners and hands push
 * and play settings, device info and a watermark to TXRtmpApi. It then plays the engine's part: it
 * raises push events and drives the hardware encoder through its private initEncoder. The engine's
 * replies are logged under "rtmpsdk", so the final idle of the log looper is what makes them
 * print.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.brilaria.eight.api.ApiUrls;
import com.brilaria.eight.tools.trade.ServerEnvironment;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.video.TXHWVideoEncoder;

import hwencoder.HardwareAvcEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/**
 * README's example: the library as an app calls it, under Robolectric as the Android host. The
 * engine's replies (stubs/txrtmpsdk) arrive as "rtmpsdk" lines in the log, printed here.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageExample {

    @Test
    public void run() throws Exception {
        // Must come first: it echoes every later log line, including the engine's, to the console.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();

        // Nothing is saved in server_environment yet, so this is the default table's address,
        // which ApiUrlsTest expects to be ggLoginUrl.
        System.out.println("login address, saved exchange: " + ApiUrls.getUrl(context, ApiUrls.keyTradeUserLogin));
        // A named exchange overrides whatever is saved.
        System.out.println("login address, HG: " + ApiUrls.getUrl(context, ApiUrls.keyTradeUserLogin, ServerEnvironment.SERVER_TYPE_HG));

        TXRtmpApi.setPushListener(new ITXLivePushListener() {
            public void onPushEvent(int event, Bundle param) { System.out.println("push listener: event " + event); }
            public void onNetStatus(Bundle status) { System.out.println("push listener: net status"); }
        });
        TXRtmpApi.addPlayListener(new ITXLivePlayListener() {
            public void onPlayEvent(int event, Bundle param) { System.out.println("play listener: event " + event); }
            public void onNetStatus(Bundle status) { System.out.println("play listener: net status"); }
        });

        // Fields left unset go to the engine as 0 or false; audio goes out as one channel because
        // no mCustomModeType bit is set.
        TXLivePushConfig pushConfig = new TXLivePushConfig();
        pushConfig.mAudioSample = 44100;
        pushConfig.mVideoBitrate = 800;
        pushConfig.mVideoEncodeGop = 45;
        pushConfig.mVideoFPS = 15;
        TXRtmpApi.setPublishConfig(pushConfig);
        TXLivePlayConfig playConfig = new TXLivePlayConfig();
        // With auto adjust on, the engine gets this min/max range and mCacheTime is not sent.
        playConfig.mAutoAdjustCacheTime = true;
        playConfig.mMinAutoAdjustCacheTime = 1;
        playConfig.mMaxAutoAdjustCacheTime = 5;
        TXRtmpApi.setPlayConfig(playConfig);
        TXRtmpApi.setDeviceInfo(context);
        // A bitmap too wide for the engine (1284 px in TXRtmpApiTest) is dropped without an error.
        TXRtmpApi.AddWatermark(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888), 10, 10);

        // The engine's part: it reports events, and starts the hardware encoder through JNI.
        Bundle event = new Bundle();
        event.putString("EVT_DESCRIPTION", "connected");
        // With a push listener set, 1001 reaches it; 2005 below goes to the play listener only.
        TXRtmpApi.onPushEvent(1001, event);
        TXRtmpApi.onPushEvent(2005, event);
        // Must run before the encoder is constructed, since the constructor picks its codec from
        // the registered list.
        HardwareAvcEncoder.register();
        TXHWVideoEncoder encoder = new TXHWVideoEncoder();
        // initEncoder is private and normally reached from native code, so reflection makes the
        // call; its arguments are 320x240, 15 fps, bitrate 800, gop 45, and it returns 0 on
        // success.
        Method initEncoder = TXHWVideoEncoder.class.getDeclaredMethod("initEncoder", int.class, int.class, int.class, int.class, int.class);
        initEncoder.setAccessible(true);
        System.out.println("initEncoder: " + initEncoder.invoke(encoder, 320, 240, 15, 800, 45));
        for (int pts = 0; pts < 3; pts++) {
            // 320*240*3/2 = 115200 bytes is one YUV420 frame; pts steps by 66 ms, roughly one
            // frame at 15 fps.
            encoder.encode(new byte[320 * 240 * 3 / 2], pts * 66);
        }
        encoder.stop();
        // Engine lines are queued on the android_log_callback looper; idling it logs them before
        // the test returns.
        shadowOf(TXRtmpApi.mMsgHandler.getLooper()).idle();
    }
}
