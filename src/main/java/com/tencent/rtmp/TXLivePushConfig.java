/*
 * Plain holder of publish settings, read on each setPublishConfig call. The min/max bitrates are
 * used only with mAutoAdjustBitrate, otherwise mVideoBitrate. The channel, resolution and
 * preprocess fields apply only when their mCustomModeType bit is set.
 */
package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * 推流配置: every field is handed to the engine by TXRtmpApi.setPublishConfig.
 */
public class TXLivePushConfig {
    public boolean mEnableANS;
    public int mBeautyLevel;
    public int mWhiteningLevel;
    public boolean mHardwareAccel;
    public int mAudioSample;
    public int mAudioChannels;

    public boolean mAutoAdjustBitrate;
    public int mVideoBitrate;
    public int mMinVideoBitrate;
    public int mMaxVideoBitrate;
    public int mVideoEncodeGop;
    public int mVideoFPS;
    /**
     * Preset index: 4 gives a 960x540 encoder size; 6 is logged as invalid and no size is sent.
     */
    public int mVideoResolution;

    /**
     * When null, the engine is told disableWatermark().
     */
    public Bitmap mWatermark;
    public int mWatermarkX;
    public int mWatermarkY;

    public int mConnectRetryCount;
    public int mConnectRetryInterval;

    // Bit set: 1 audio channels, 2 resolution, 4 audio preprocess library, 8 video preprocess library.
    public int mCustomModeType;
    public String mVideoPreProcessLibrary;
    public String mVideoPreProcessFuncName;
    public String mAudioPreProcessLibrary;
    public String mAudioPreProcessFuncName;
}
