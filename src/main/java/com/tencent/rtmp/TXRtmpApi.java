/*
 * Bridges Java callers and a native streaming library that is loaded when the class initializes.
 * Static setters turn push and play configuration objects into sequences of native parameter
 * calls. Callback methods that nothing in this class calls route events, network status, raw audio
 * and video frames, render sizes and log lines to whichever listener is registered. All state is
 * static and shared by every caller, with one slot per listener kind that each setter simply
 * overwrites. Log lines are posted to a lazily started handler thread instead of being handled on
 * the calling thread.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.util.UUID;

public class TXRtmpApi{
    /**
     * Receives onRecvConnectNotify when a connect listener has been set through
     * setTXFlvConnectListener.
     */
    public static interface ITXFLVConnectListener {
        public void onRecvConnectNofity();
    }
    /**
     * Each listener slot holds a single instance; registering another replaces it rather than
     * adding to it.
     */
    private static ITXLivePushListener sTXLivePushListener = null;
    private static ITXLivePlayListener sTXLivePlayListener = null;
    private static ITXFLVConnectListener sTXFlvConnectListener = null;

    public static String mMsgLock;
    /**
     * Stays null until logRecordInit runs, either directly or on the first onLogCallback.
     */
    public static Handler mMsgHandler;

    private static final String TAG = TXRtmpApi.class.getSimpleName();

    //网络连接类型
    static final int NETWORK_TYPE_UNKNOWN = 255;
    /**
     * These codes, with UNKNOWN at 255 above, are what getNetworkType returns and what
     * setDeviceInfo hands to native code.
     */
    static final int NETWORK_TYPE_WIFI = 1;
    static final int NETWORK_TYPE_4G = 2;
    static final int NETWORK_TYPE_3G = 3;
    static final int NETWORK_TYPE_2G = 4;

    /**
     * Java-side copy of the level last passed through setLogLevelProxy; it starts at 4 until that
     * is called.
     */
    static int mLogLevel = 4;

    public interface GLRenderNotify
    {
        /**
         * Receives the three values passed to onRenderNofity, in the same order.
         */
        public void notifyRender(int width, int height, int afterCropWidth);
    }

    public static GLRenderNotify mRenderNotify;
    static IRtmpDataListener sRtmpDataListener = null;

    static {
        // An UnsatisfiedLinkError is printed and swallowed so the class still loads, but any
        // native method then fails with that error when it is called.
        try {
            System.loadLibrary("txrtmpsdk");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        mMsgLock = new String("msgLock");
    }

    public static void setRtmpDataListener(IRtmpDataListener callback){
        sRtmpDataListener = callback;
    }

    /**
     * Applies audio first as 1 channel, 16 bits, then bitrate, GOP, FPS, watermark and retry
     * settings, and finally the optional overrides selected by mCustomModeType bits.
     */
    public static void setPublishConfig( TXLivePushConfig config )
    {

        //根据config的配置调用相应的参数设置
        setANS(config.mEnableANS);
        setBeautyFilter(config.mBeautyLevel,config.mWhiteningLevel);
        setHardwareAcceleration(config.mHardwareAccel);
        setAudioParam(config.mAudioSample, 1,16);
        // With auto-adjust on, the encoder gets a range, for example 300 to 1000; with it off,
        // both bounds equal mVideoBitrate, such as 800 and 800.
        if (config.mAutoAdjustBitrate){
            setVideoEncodeBitrate(config.mMinVideoBitrate,config.mMaxVideoBitrate);
        }else{
            setVideoEncodeBitrate(config.mVideoBitrate,config.mVideoBitrate);
        }
        setVideoEncodeGop(config.mVideoEncodeGop);
        setVideoEncodeFPS(config.mVideoFPS);
        // A null bitmap turns the watermark off instead of leaving the previous one in place.
        if ( config.mWatermark != null ) {
            AddWatermark( config.mWatermark, config.mWatermarkX, config.mWatermarkY );
        } else {
            disableWatermark();
        }
        setConnectRetryCount(config.mConnectRetryCount);
        setConnectRetryInterval(config.mConnectRetryInterval);

        //设置水印
        if ( config.mWatermark != null ) {
            AddWatermark( config.mWatermark, config.mWatermarkX, config.mWatermarkY );
        } else {
            disableWatermark();
        }
        setConnectRetryCount(config.mConnectRetryCount);
        setConnectRetryInterval(config.mConnectRetryInterval);


        // Bit 1 replaces the mono 16-bit audio set above with the configured channel count; the
        // order matters because the later call wins.
        if ( (config.mCustomModeType&1) == 1 ) {
            setAudioParam(config.mAudioSample,config.mAudioChannels,16);
        }

        // Bit 2 maps the resolution code to a size: codes 0 to 2 give portrait 360x640, 540x960
        // and 720x1280, and codes 3 to 5 give the same sizes in landscape; for example, code 4
        // gives 960x540.
        if ( (config.mCustomModeType&2) == 2 ) {
            int videoWidth = 0;
            int videoHeight = 0;
            switch (config.mVideoResolution) {
                case 0:
                    videoWidth = 360;
                    videoHeight = 640;
                    break;
                case 1:
                    videoWidth = 540;
                    videoHeight = 960;
                    break;
                case 2:
                    videoWidth = 720;
                    videoHeight = 1280;
                    break;
                case 3:
                    videoWidth = 640;
                    videoHeight = 360;
                    break;
                case 4:
                    videoWidth = 960;
                    videoHeight = 540;
                    break;
                case 5:
                    videoWidth = 1280;
                    videoHeight = 720;
                    break;
                default:
                    TXLog.e(TAG, "setPublishConfig: invalid video_resolution");
                    break;
            }
            //设置编码分辨率
            if ( 0 != videoWidth && 0 != videoHeight) {
                setVideoCaptureState(true);
                setVideoEncoderParam(videoWidth, videoHeight, 0);
            }
        }
        // Bit 8 selects a custom video pre-process library and bit 4 an audio one; the bits are
        // independent, so a mode of 12 sets both.
        if ( (config.mCustomModeType&8) == 8 ) {
            setCustomVideoPreProcessLibrary(config.mVideoPreProcessLibrary,config.mVideoPreProcessFuncName);
        }
        if ( (config.mCustomModeType&4) == 4 ) {
            setCustomAudioPreProcessLibrary(config.mAudioPreProcessLibrary, config.mAudioPreProcessFuncName);
        }
    }

    /**
     * With auto-adjust on, only the min and max bounds are sent and the fixed cache time is
     * ignored; with it off, only mCacheTime is sent.
     */
    public static void setPlayConfig(TXLivePlayConfig config )
    {
        //根据config的配置调用相应的参数设置
        SetAutoAdjustCache(config.mAutoAdjustCacheTime);
        if (config.mAutoAdjustCacheTime){
            SetMaxAutoAdjustCacheTime(config.mMaxAutoAdjustCacheTime);
            SetMinAutoAdjustCacheTime(config.mMinAutoAdjustCacheTime);
        }else{
            setCacheTime(config.mCacheTime);
        }
        setConnectRetryCount(config.mConnectRetryCount);
        setConnectRetryInterval(config.mConnectRetryInterval);
    }

    public static void setPushListener(ITXLivePushListener listener)
    {
        sTXLivePushListener = listener;
    }
    /**
     * Only one play listener is kept, so adding a second silently drops the first.
     */
    public static void addPlayListener(ITXLivePlayListener listener){
        sTXLivePlayListener = listener;
    }
    public static void delPlayListener(ITXLivePlayListener listener){
        // Clears the slot only when it holds this same instance, so removing a stale listener
        // cannot drop a newer one.
        if (sTXLivePlayListener == listener){
            sTXLivePlayListener = null;
        }
    }

    public  static void setTXFlvConnectListener(ITXFLVConnectListener connectListener){
        sTXFlvConnectListener =  connectListener;
    }

    /**
     * Keeps mLogLevel in step with the level given to the native logger.
     */
    public static void setLogLevelProxy(int level){
        mLogLevel = level;
        setLogLevel(level);
    }

    public static void setRenderNotify(GLRenderNotify notify)
    {
        mRenderNotify = notify;
    }

    //CPP 调用
    private static void onRenderNofity(int alignWidth, int alignHeight, int outputWidth)
    {
        // The notifier is optional; without one, render sizes are discarded.
        if (mRenderNotify != null)
        {
            mRenderNotify.notifyRender(alignWidth,alignHeight,outputWidth);
        }
    }

    private static void onPcmData(byte[] data,int size,int timestamp)
    {
        // Audio frames are dropped when no data listener is registered.
        if (sRtmpDataListener != null){
            sRtmpDataListener.onPcmData(data,size,timestamp);
        }
    }

    private static void onVideoData(byte[] data ,int width, int height, int rotation, int format,long timestamp)
    {
        // Video frames, along with their size, rotation, format and timestamp, are passed through
        // unchanged to the data listener.
        if (sRtmpDataListener != null){
            sRtmpDataListener.onVideoData(data, width, height, rotation, format, timestamp);
        }
    }

    /**
     * A push listener takes priority over a play listener for every event except 2005 and 2006,
     * which go only to the play listener and skip logging. For example, with both listeners set,
     * event 2006 reaches only the play listener, while any other event reaches only the push
     * listener.
     */
    public static void onPushEvent(int event,Bundle param)
    {
        //2005/2006 事件不打日志,只回调给播放监听
        if (event != 2006 && event != 2005 ){
            // Reads the description key that native code fills in; it is used only for the log
            // line here.
            String msg = param.getString( "EVT_DESCRIPTION" );
            TXLog.e( TAG, "rtmpsdk event: id = " + event + " description = " + msg );
            if (sTXLivePushListener != null)
                sTXLivePushListener.onPushEvent(event,param);
            else if(sTXLivePlayListener != null){
                sTXLivePlayListener.onPlayEvent(event,param);
            }
        } else if (sTXLivePlayListener != null) {
            sTXLivePlayListener.onPlayEvent(event,param);
        }
    }

    public static void onNetStatus(Bundle status)
    {
        // Network status follows the same priority as events, so when a push listener is set, the
        // play listener gets nothing.
        if (sTXLivePushListener != null)
            sTXLivePushListener.onNetStatus(status);
        else if(sTXLivePlayListener != null)
            sTXLivePlayListener.onNetStatus(status);
    }

    public static void onRecvConnectNotify()
    {
        if (sTXFlvConnectListener != null)
            sTXFlvConnectListener.onRecvConnectNofity();
    }

    /**
     * Hands each native log line to the handler thread so the caller does not do the logging work
     * itself. The unsynchronized null check is backed by logRecordInit, which checks again under
     * its lock.
     */
    public static void onLogCallback(String log)
    {
        //将日志转交给日志线程处理
        if (mMsgHandler == null) {
            logRecordInit();
        }
        Bundle bundle = new Bundle();
        // Uses the same key that onPushEvent reads its descriptions from.
        bundle.putString("EVT_DESCRIPTION", log);
        Message msg = new Message();
        msg.setData(bundle);
        mMsgHandler.sendMessage(msg);
    }

    /**
     * A null context does nothing. The library directory defaults to a "lib" folder beside the
     * files directory, so /data/data/app/files gives /data/data/app/lib. When the class loader is
     * a BaseDexClassLoader that can locate the library, the directory of that located file is used
     * instead.
     */
    public static void setDeviceInfo(Context context){
        if(context != null){
            int networkType = getNetworkType(context);
            //so所在目录,默认为files目录同级的lib
            File file = context.getFilesDir();
            String soPathUrl= file.getParent()+"/lib";
            ClassLoader loader = context.getClassLoader();
            if (loader!=null&&loader instanceof BaseDexClassLoader){
                BaseDexClassLoader dexClassLoader = (BaseDexClassLoader)loader;
                String soPath = dexClassLoader.findLibrary("txrtmpsdk");
                if (soPath != null && file.exists()){
                    soPathUrl = new File(soPath).getParent();
                }
            }
            // A new random ID is generated on every call, so the ID is not stable across calls or
            // launches.
            String deviceID = UUID.randomUUID().toString();
            // Passes the device model, SDK level as text, network code, library directory and ID
            // to the native overload of the same name.
            setDeviceInfo(android.os.Build.MODEL, String.valueOf(android.os.Build.VERSION.SDK_INT),networkType,soPathUrl,deviceID);
            Log.d("rtmpsdk","deviceinfo:"+ android.os.Build.MODEL + "," + android.os.Build.VERSION.SDK_INT + "," +soPathUrl);
        }
    }

    /**
     * Wi-Fi maps to 1. For mobile networks, LTE maps to 4G, the listed HSPA, UMTS, EVDO and eHRPD
     * types map to 3G, and GPRS, EDGE, CDMA, 1xRTT and iDEN map to 2G. Any other network kind or
     * mobile subtype falls through to UNKNOWN.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_TYPE_UNKNOWN;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        if (networkinfo == null) {
            return NETWORK_TYPE_UNKNOWN;
        }
        //判断是否为WIFI
        if (networkinfo.getType() == manager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        }
        //若不是WIFI,则去判断是2G 3G 4G
        if (networkinfo.getType() == manager.TYPE_MOBILE) {
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return NETWORK_TYPE_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NETWORK_TYPE_4G;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NETWORK_TYPE_2G;
            }
        }

        return NETWORK_TYPE_UNKNOWN;
    }

    /**
     * Synchronized so that concurrent first calls start only one "android_log_callback" thread and
     * one handler, which are then reused for the life of the process.
     */
    public static synchronized Handler logRecordInit(){
        if (mMsgHandler == null){
            HandlerThread msgThread = new HandlerThread("android_log_callback");

            // The thread must be started before getLooper can return its looper to the handler.
            msgThread.start();
            mMsgHandler = new LogCallbackHandler(msgThread.getLooper());
        }
        return mMsgHandler;
    }

    /**
     * Dimensions are rounded down to multiples of 4, so a 130x70 bitmap becomes 128x68 and the
     * extra edge pixels are dropped. A result wider or taller than 1280 leads to no native call at
     * all.
     */
    public static void AddWatermark(Bitmap bmp, int x, int y){

        //宽高向下取4的整数倍
        int width = bmp.getWidth()/4*4;
        int height = bmp.getHeight()/4*4;
        //限制水印尺寸不超过1280x1280
        if (width <= 1280 && height <= 1280) {
            int size = width * height * 4;
            int[] pixels = new int[size];
            for (int y2 = 0;y2 < height;y2 ++) {
                // The pixels are row-major, so pixel (x2, y2) lands at index y2*width + x2.
                int offset = y2*width;
                for (int x2 = 0;x2 < width;x2 ++) {
                    int color = bmp.getPixel(x2, y2);
                    int r = Color.red(color);
                    int g = Color.green(color);
                    int b = Color.blue(color);
                    int a = Color.alpha(color);
                    // Packs alpha in the top byte, then blue, then green, with red in the lowest
                    // byte.
                    color = a << 24 | b<<16 | g << 8 | r;
                    pixels[x2+offset] = color;
                }
            }
            // Passes the rounded size, not the bitmap's own size, so native code reads exactly
            // width*height packed pixels.
            setWatermark(pixels, width, height, x, y);
        }
    }

    /**
     * The natives below act on the library loaded in the static initializer and fail if that load
     * failed.
     */
    public static native void enableHardwareDecode(boolean enable);       //是否开启硬解

    public static native void pause();                        //直播播放画面暂停

    public static native void resume();

    public static native void clearGLBuffer( boolean bClearLastFrame ); //清除上一帧的缓存


    /**
     * Playback is started here; play events and network status then arrive through onPushEvent and
     * onNetStatus.
     */
    public static native void startPlay(String playURL,int playType);    //播放接口

    public static native void stopPlay();

    public static native boolean isPlaying();

    public static native boolean canRefresh();

    /**
     * Called after setPublishConfig so that the configured parameters are in place before
     * publishing starts.
     */
    public static native void startPublishRtmp(String pushURL);

    public static native boolean isPublishing();

    public static native void  stopPublishRtmp();

    public static native void sendAudioWithPCM(byte[] data,boolean isLittleEndian);   //向rtmpsdk直播接口传cpu渲染的数据PCM
    
    public static native void sendAudioWithAAC(byte[] data);   //向rtmpsdk直播接口传AAC数据

    public static native int sendVideoWithYUV(byte[] data,int width, int height, boolean isYuv420sp);                   //向rtmpsdk直播接口传cpu渲染的数据YUV   回调返回0表示接收,非0表示不接收

    public static native void sendVideoWithH264Data(byte[] data,int frameType, int gopIndex, int frameIndex, long timeStamp);  //向rtmpsdk直播接口传已经编码过的H264数据
    public static native void setVideoEncoderParam(int width, int height , int fps);                    //设置视频编码分辨率
    public static native boolean setVideoCaptureState(boolean bOpen);                           //设置是否采集视频数据
    /**
     * setPublishConfig calls this once with 1 channel and 16 bits, and again with the configured
     * channels when bit 1 of the custom mode is set.
     */
    public static native void setAudioParam(int sampleRate,int channelNum,int bits);            //音频采集参数设置

    public static native void setCacheTime(int time);                         //设置缓存

    public static native void notifyConnectedServerIP( String ip );                    //播放通知已经连接上服务器

    public static native void notifyVideoResolution(int width, int height);                  //播放通知视频分辨率回调

    public static native int seek(int nSecond);                                 //直播服务器设置seek时间

    public static native void switchCamera(boolean backCamera);                         //切换摄像头

    public static native void setHardwareAcceleration(boolean on);                      //设置是否硬件加速

    public static native int getFileOffset();                                   //获取当前播放文件偏移

    public static native int  parseStreamData(byte[] buf, int nLen);                    //回放数据解码接口

    /**
     * setPublishConfig passes equal bounds when automatic bitrate adjustment is off.
     */
    public static native void setVideoEncodeBitrate(int minVideoEncodeBitrate, int maxVideoEncodeBitrate); //设置视频编码码率

    public static native void setVideoEncodeFPS(int videoEncodeFPS);                     //设置视频编码帧率

    public static native void setVideoEncodeGop(int videoEncodeGop);                         //设置视频编码GOP

    public static native void setLogLevel(int nLevel);

    public static native void writeLogMessage(String strMsg);                    //写日志

    public static native void setTempPath(String strMsg);            //保存截图路径

    public static native void loadTexture(int[] nTexture, boolean bLast);                   //向纹理贴如图片

    public static native void setCpuUse(int nLevel);

    public static native boolean checkUrl(String strUrl);                                      //监测url是否有效 true:有效 false:无效

    public static native boolean canGLRender();

    public static native void setANS(boolean bEnable);                                        //设置是否启动智能降噪

    public static native void setBeautyFilter(int beautylevel, int whitelevel);              //美颜级别

    public static native int[] getSDKVersion();                                              //获取sdk版本号

    /**
     * Expects pixels packed by AddWatermark, with alpha in the top byte and red in the lowest.
     */
    public static native void setWatermark(int[] watermark_buf,int width,int height,int x,int y);


    public static native void setLoadFinished(boolean bLoard);

    public static native boolean getLoadFinished();

    public static native void setCustomVideoPreProcessLibrary(String libraryName,String funcName);

    public static native void setCustomAudioPreProcessLibrary(String libraryName, String funcName);

    public static native void disableWatermark();

    /**
     * Both setPublishConfig and setPlayConfig set the retry count and interval, so whichever runs
     * last determines the values.
     */
    public static native void setConnectRetryCount(int count);

    public static native int getConnectRetryCount();

    public static native void setConnectRetryInterval(int interval);

    public static native int getConnectRetryInterval();


    /**
     * These three are driven by setPlayConfig, and the two bounds are sent only when automatic
     * cache adjustment is on.
     */
    public static native void SetMaxAutoAdjustCacheTime(int time);

    public static native void SetMinAutoAdjustCacheTime(int time);

    public static native void SetAutoAdjustCache(boolean bAuto);


    public static native void reportVideoStreamBlockEvt(int time);
    public static native void reportVideoStreamBeginEvt();
    public static native void reportDecodeFirstIFrameEvt();

    /**
     * Native half of setDeviceInfo(Context), which gathers every argument before calling it.
     */
    public static native void setDeviceInfo(String strDevMode, String strDevOsVersion, int netType, String strSoPath, String strDevUUID);

    /**
     * Implemented by callers that want raw frames; register with setRtmpDataListener, and frames
     * reach it through onPcmData and onVideoData.
     */
    public static interface IRtmpDataListener{
        void onPcmData(byte[] data, int size, int timestamp);
        void onVideoData(byte[] data, int width, int height, int rotation, int format,long timestamp);
    }
}
