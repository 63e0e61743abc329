/*
 * Plain holder of play settings: mAutoAdjustCacheTime chooses between sending the min/max range
 * and sending mCacheTime, and retry settings always go out.
 */
package com.tencent.rtmp;

/**
 * 播放配置: every field is handed to the engine by TXRtmpApi.setPlayConfig.
 */
public class TXLivePlayConfig {
    public boolean mAutoAdjustCacheTime;
    public int mCacheTime;
    public int mMaxAutoAdjustCacheTime;
    public int mMinAutoAdjustCacheTime;

    public int mConnectRetryCount;
    public int mConnectRetryInterval;
}
