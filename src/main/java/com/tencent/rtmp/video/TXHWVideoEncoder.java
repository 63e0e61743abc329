/*
 * Wraps an Android MediaCodec H.264 encoder. The constructor picks the first AVC encoder whose
 * name carries no software or Google marker, and a YUV420 input format. initEncoder configures and
 * starts a codec, encode feeds one raw frame and drains every ready output buffer, and stop
 * releases the codec. Output buffers are sorted by NAL type: the SPS buffer is kept in mSpsPps and
 * put in front of each IDR frame. Every buffer goes to TXRtmpApi.sendVideoWithH264Data with a
 * frame type, a GOP counter and a frame-in-GOP index. callMethod changes the bitrate or requests a
 * key frame on the running codec.
 */
package com.tencent.rtmp.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;

import java.nio.ByteBuffer;

public class TXHWVideoEncoder {

    /**
     * Ids for callMethod. Only SetBitrate, SetFrameType, GetEncFps and GetEncBitrate are handled
     * there; the others fall to the default branch and return 0 with no effect.
     */
    public static final int def_Method_SetFps = 1;
    public static final int def_Method_SetBitrate = 2;
    public static final int def_Method_SetFrameType = 3;
    public static final int def_Method_SetImageFormat = 4;
    public static final int def_Method_SetIGop = 5;
    public static final int def_Method_GetEncFps = 8;
    public static final int def_Method_GetEncBitrate = 9;
    private static final String TAG = "TXHWVideoEncoder";
    /**
     * These match the platform's COLOR_FormatYUV420Planar and COLOR_FormatYUV420SemiPlanar values,
     * the only two input layouts getSupportColorFomat accepts.
     */
    private static final int HWColorFormat_YUV420Planar = 19;
    private static final int HWColorFormat_YUV420SemiPlanar = 21;
    /**
     * Wait in microseconds for each dequeueOutputBuffer call in encode, so 1000 waits at most 1
     * ms; being public and static, a change affects every instance.
     */
    public static int TIMEOUT_US = 1000;
    private final String mMimeType = "video/avc";
    private MediaCodec mEncoder = null;
    private MediaFormat mFormat = null;

    private int mColorFormat = 0;
    MediaCodecInfo.VideoCapabilities videoCapabilities = null;
    MediaCodecInfo.CodecCapabilities caps = null;
    MediaCodecInfo mInfo = null;
    /**
     * Last SPS buffer from the encoder, prepended to every IDR frame before sending; its array is
     * reused when a new buffer has the same length.
     */
    byte[] mSpsPps = null;
    /**
     * 0 marks a key frame and 1 any other buffer, as passed to the sender.
     */
    private int mFrameType = 0;
    /**
     * Counts key frames since initEncoder; mFrameIndex is the 1-based position inside the current
     * GOP.
     */
    private int mGopIndex = 0;
    private int mFrameIndex = 0;
    /**
     * Bitrate in the caller's units (logged as kbps); the codec receives it multiplied by 1024.
     */
    private int mBitRate = 0;
    private int mFPS = 0;
    private boolean fFirstIKeyFrame = false;

    /**
     * The codec info and color format are chosen once here. mColorFormat stays 0 if no matching
     * encoder or YUV420 format is found, and initEncoder passes that 0 to the codec.
     */
    public TXHWVideoEncoder() {
        mInfo = getEndoderInfo(mMimeType);
        mColorFormat = getSupportColorFomat();
    }

    //*************************************************************************
    //Func: 初始化编码器
    //@param:nWidth:视频宽度
    //@param:nHeight:视频高度
    //@return>=0:set ok     <0:error
    //*************************************************************************
    private synchronized int initEncoder(int nWidth, int nHeight, int nFPS, int nBitRate, int gop) {
        // Also returns 0 when a codec already exists; the call then does nothing and the new
        // parameters are ignored.
        int iRet = 0;
        if (mEncoder == null) {
            try {
                // 初始化Index
                mFrameType = 0;
                mGopIndex = 0;
                mFrameIndex = 0;

                mBitRate = nBitRate;
                mFPS = nFPS;

                // 创建编码器
                mEncoder = MediaCodec.createEncoderByType(mMimeType);

                // 创建编码格式
                mFormat = MediaFormat.createVideoFormat(mMimeType, (nWidth + 15) / 16 * 16, (nHeight + 15) / 16 * 16);
                // The size above is rounded up to a multiple of 16, so 360 becomes (360+15)/16*16
                // = 368 and 640 stays 640. The bitrate is scaled by 1024, so 500 becomes 512000.
                mFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate * 1024);
                mFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFPS);
                mFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);

                // If nFPS is 0 this division throws ArithmeticException; the catch below then
                // clears mEncoder and returns -1.
                Log.e("devuser", gop / mFPS + "");
                // The GOP is in frames and the key-frame interval is in whole seconds; integer
                // division turns a GOP of 45 at 15 fps into 3, and 20 at 15 fps into 1. A GOP under one
                // second also gets 1, as 0 would make every frame a key frame.
                mFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, Math.max(1, gop / mFPS));
                // Variable bitrate is requested only from API 22 up; older devices keep the
                // codec's default mode.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    mFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
                }
                // 启动编码器
                mEncoder.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                // The codec is created by MIME type, not from mInfo, so it may differ from the
                // encoder whose color formats were read.
                mEncoder.start();

            } catch (Exception e) {
                TXLog.e(TAG, "initEncoder Exception: " + e.toString());
                // Cleared so a later initEncoder builds a new codec instead of keeping a
                // half-set-up one.
                mEncoder = null;
                e.printStackTrace();
                iRet = -1;
            }
        }
        return iRet;
    }

    //*************************************************************************
    //Func: 结束编码器
    //@param:无
    //@return:无
    //*************************************************************************
    public synchronized void stop() {
        try {
            try {
                // release sits in finally so it runs even if stop throws. If mEncoder is null,
                // both calls throw and the error is only logged.
                mEncoder.stop();
            } finally {
                mEncoder.release();
            }
        } catch (Exception e) {
            TXLog.e(TAG, "Stop HD264Encoder error" + e.toString());
            e.printStackTrace();
        }
        // Cleared so that the next initEncoder starts a new codec.
        mEncoder = null;
    }

    //*************************************************************************
    //Func: 编码数据
    //@param:_data:上层传入的要编码的原始YUV数据
    //@param:_pts:    YUV数据的PTS
    //@return:无
    //*************************************************************************
    public synchronized void encode(byte[] _data, int _pts) {


        try {
            // The arrays are fetched once per call, and outputBuffers is indexed for every buffer
            // drained below.
            ByteBuffer[] inputBuffers = mEncoder.getInputBuffers();
            ByteBuffer[] outputBuffers = mEncoder.getOutputBuffers();
            // A timeout of -1 blocks until an input buffer frees up, so encode can wait while the
            // codec is full.
            int inputBufferIndex = mEncoder.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0) {
                inputBuffers[inputBufferIndex].put(_data);
                // _pts times 1000 becomes the codec's timestamp in microseconds, so a pts of 40
                // becomes 40000.
                mEncoder.queueInputBuffer(inputBufferIndex, 0, _data.length, _pts * 1000L, 0);
            } else {
                Log.e(TAG, "dequeueInputBuffer failed");
            }

            // get output data
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // A format-changed or buffers-changed result ends draining for this call, because the
            // loop below needs a non-negative index.
            int outputBufferIndex = mEncoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mFormat = mEncoder.getOutputFormat();
                if (mFormat != null) {
                    Log.d(TAG, "New format " + mFormat);
                }
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                Log.e(TAG, "MediaCodec INFO_OUTPUT_BUFFERS_CHANGED");
            }

            // Drains every buffer already available, so one call can send zero, one or several
            // frames.
            while (outputBufferIndex >= 0) {
                ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                // Copies bufferInfo.size bytes out so the data stays valid after
                // releaseOutputBuffer.
                byte[] outData = new byte[bufferInfo.size];
                outputBuffer.get(outData);


                // Every buffer starts as a non-key frame and advances the in-GOP index; the NAL
                // checks below can override both.
                mFrameType = 1;
                mFrameIndex++;

                // Checks a 4-byte start code and NAL type 7 (SPS). Such a buffer is stored as the
                // header to prepend, and is still sent below with type 1.
                if (outData[0] == 0 && outData[1] == 0 && outData[2] == 0 && outData[3] == 1 && (outData[4] & 0x0f) == 0x07) {
                    if (mSpsPps != null && mSpsPps.length == outData.length) {
                        System.arraycopy(outData, 0, mSpsPps, 0, outData.length);
                    } else {
                        mSpsPps = new byte[outData.length];
                        System.arraycopy(outData, 0, mSpsPps, 0, outData.length);
                    }

                    Log.d(TAG, "sps check");
                } else if (outData[0] == 0 && outData[1] == 0 && outData[2] == 0 && outData[3] == 1
                        && (outData[4] & 0x0f) == 0x05) {
                    // NAL type 5 is an IDR frame. It opens a new GOP, so the GOP counter rises and
                    // the index restarts at 1; the following frames get 2, 3 and so on.
                    mFrameType = 0; // 0表示关键帧
                    mGopIndex++;
                    mFrameIndex = 1;

                    // The stored header goes in front of the frame so each key frame decodes on
                    // its own; this needs an SPS buffer to have arrived earlier.
                    byte[] frameWithSpsPps = new byte[mSpsPps.length + outData.length];
                    System.arraycopy(mSpsPps, 0, frameWithSpsPps, 0, mSpsPps.length);
                    System.arraycopy(outData, 0, frameWithSpsPps, mSpsPps.length, outData.length);

                    outData = frameWithSpsPps;
                }

                // Released before the next dequeue, since outData already holds a copy.
                mEncoder.releaseOutputBuffer(outputBufferIndex, false);
                outputBufferIndex = mEncoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);

                // Every drained frame is sent with the pts of the frame passed to this call, not
                // with bufferInfo's time.
                TXRtmpApi.sendVideoWithH264Data(outData, mFrameType, mGopIndex, mFrameIndex, _pts);
            }
        } catch (Throwable t) {
            // Any failure, including one thrown by the sender, is printed and swallowed, so the
            // caller gets no signal.
            t.printStackTrace();
        }
    }

    /**
     * Takes the first entry in the codec's own list that is 19 or 21, so planar wins only if it is
     * listed first. Returns 0 when mInfo is null or neither is listed.
     */
    public int getSupportColorFomat() {
        int colorFormat = 0;
        if (mInfo != null) {
            MediaCodecInfo.CodecCapabilities capabilities = mInfo.getCapabilitiesForType(mMimeType);
            int colorFormats[] = capabilities.colorFormats;

            Log.d(TAG, "Supportted color format:");
            for (int i = 0; i < colorFormats.length; i++) {
                Log.d(TAG, ">>>> " + colorFormats[i]);
            }

            for (int i = 0; i < colorFormats.length; i++) {
                if (colorFormats[i] == HWColorFormat_YUV420Planar) {
                    colorFormat = colorFormats[i];
                    break;
                } else if (colorFormats[i] == HWColorFormat_YUV420SemiPlanar) {
                    colorFormat = colorFormats[i];
                    break;
                }
            }
        }
        return colorFormat;
    }

    /**
     * The set commands call into mEncoder, so they need a started codec; the get commands only
     * return stored values.
     */
    public int callMethod(int id, int inputParam) {
        int result = 0;
        switch (id) {
            case def_Method_GetEncFps:
                result = mFPS;
                break;

            case def_Method_GetEncBitrate:
                result = mBitRate;
                break;

            case def_Method_SetBitrate: {
                // Runtime parameters need API 19 (KitKat); below that the call returns -1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Bundle param = new Bundle();
                    // mBitRate changes before setParameters, so GetEncBitrate reports the new
                    // value even if that call throws; 800 is sent as 819200.
                    mBitRate = inputParam;
                    param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, mBitRate * 1024);
                    mEncoder.setParameters(param);
                    Log.d(TAG, "set BitRate to " + mBitRate + "kbps");
                } else {
                    Log.e(TAG, "set BitRate failed, because current ANDROID API is less than 19");
                    result = -1;
                }
            }
            break;

            case def_Method_SetFrameType:
                // Only 0 (key frame) does anything; other values return 0 with no effect.
                if (inputParam == 0) {
                    Log.d(TAG, "request KeyFrame");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Bundle param = new Bundle();
                        param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                        mEncoder.setParameters(param);
                    } else {
                        Log.e(TAG, "request KeyFrame failed, because current ANDROID API is less than 19");
                        result = -1;
                    }
                }
                break;

            default:
                break;
        }
        return result;
    }

    public static MediaCodecInfo.CodecCapabilities getCodecCapabilities(MediaCodecInfo info, String mediaType) {
        return info.getCapabilitiesForType(mediaType);
    }

    /**
     * Walks codecs in list order and returns the first encoder that supports mediaType
     * (case-insensitive) and has no software or Google marker in its name; returns null if none
     * does.
     */
    public static MediaCodecInfo getEndoderInfo(String mediaType) {
        MediaCodecInfo result = null;
        int numCodecs = MediaCodecList.getCodecCount();
        //选择Information of Encoder
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);

            if (!info.isEncoder()) {
                continue;
            }
            // Name-based filter: skips names containing .sw. or google in the casings listed.
            if (info.getName().contains(".sw.") || info.getName().contains(".SW.") || info.getName().contains("google") || info.getName().contains("Google")
                    || info.getName().contains("GOOGLE")) continue;

            String[] types = info.getSupportedTypes();

            for (int j = 0; j < types.length; j++) {

                if (!types[j].equalsIgnoreCase(mediaType)) {
                    continue;
                }
                result = info;
                break;
            }

            // The inner break leaves only the types loop; this one stops the outer search.
            if (result != null) {
                break;
            }
        }
        return result;
    }

}
