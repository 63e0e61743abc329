/*
 * Checks the hardware H.264 path. The encoder picks a registered hardware AVC codec and is started
 * through its private initEncoder, as the engine would. Each encoded NAL unit goes to the engine
 * as a sendVideoWithH264Data line, read back with TXRtmpApiTest.engineLines. The tests also cover
 * the callMethod controls and that a millisecond timestamp reaches the codec in microseconds
 * without overflow. Finally they check that software codecs are passed over and that a failed
 * start can be retried.
 */
package com.tencent.rtmp.video;

import static com.tencent.rtmp.TXRtmpApiTest.engineLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.MediaCodec;
import android.media.MediaFormat;

import hwencoder.HardwareAvcEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TXHWVideoEncoderTest {

    /** Starts the encoder as the engine does, through the private initEncoder. */
    private static int initEncoder(TXHWVideoEncoder encoder, int fps, int bitrate, int gop) throws Exception {
        // Size is fixed at 64x64; the result is 0 on success and -1 on a failed start.
        Method initEncoder = TXHWVideoEncoder.class.getDeclaredMethod("initEncoder", int.class, int.class, int.class, int.class, int.class);
        initEncoder.setAccessible(true);
        return (int) initEncoder.invoke(encoder, 64, 64, fps, bitrate, gop);
    }

    @Test
    public void hardwareEncoderFeedsTheEngine() throws Exception {
        // Must precede the constructor, which picks the codec reported in mInfo.
        HardwareAvcEncoder.register();
        TXHWVideoEncoder encoder = new TXHWVideoEncoder();
        assertEquals(HardwareAvcEncoder.NAME, encoder.mInfo.getName());
        // 21 is the colour format HardwareAvcEncoder offers.
        assertEquals(21, encoder.getSupportColorFomat());
        // gop 2 at 2 fps yields a key frame every second frame in the expected output.
        assertEquals(0, initEncoder(encoder, 2, 800, 2));
        // A 64*64*3/2 frame is 6144 bytes. So a key frame with the SPS in front is 8 + 5 + 6144 =
        // 6157 bytes, and any other frame is 5 + 6144 = 6149.
        for (int pts = 0; pts < 6; pts++) {
            encoder.encode(new byte[64 * 64 * 3 / 2], pts);
        }
        // The SPS comes out first, and is sent in front of every key frame (type 0).
        assertEquals(List.of("sendVideoWithH264Data(len=8, nal=7, 1, 0, 1, 1)",
                "sendVideoWithH264Data(len=6157, nal=7, 0, 1, 1, 1)", "sendVideoWithH264Data(len=6149, nal=1, 1, 1, 2, 2)",
                "sendVideoWithH264Data(len=6157, nal=7, 0, 2, 1, 3)", "sendVideoWithH264Data(len=6149, nal=1, 1, 2, 2, 4)",
                "sendVideoWithH264Data(len=6157, nal=7, 0, 3, 1, 5)"), engineLines());

        // A new bitrate of 600 is read back at once, GetEncFps still reports the 2 given to
        // initEncoder, and the two setters report 0.
        assertEquals(0, encoder.callMethod(TXHWVideoEncoder.def_Method_SetBitrate, 600));
        assertEquals(600, encoder.callMethod(TXHWVideoEncoder.def_Method_GetEncBitrate, 0));
        assertEquals(2, encoder.callMethod(TXHWVideoEncoder.def_Method_GetEncFps, 0));
        assertEquals(0, encoder.callMethod(TXHWVideoEncoder.def_Method_SetFrameType, 0));
        assertEquals(0, encoder.callMethod(TXHWVideoEncoder.def_Method_SetImageFormat, 1));
        encoder.stop();
    }

    @Test
    public void aFrameFiftyMinutesInKeepsItsTimestamp() throws Exception {
        HardwareAvcEncoder.register();
        TXHWVideoEncoder encoder = new TXHWVideoEncoder();
        // 15 fps and gop 45, as in the usage example.
        assertEquals(0, initEncoder(encoder, 15, 800, 45));
        // 3,000,000 ms is fifty minutes. In microseconds that is 3,000,000,000, above
        // Integer.MAX_VALUE (2,147,483,647), so the conversion must be done in long.
        encoder.encode(new byte[100], 3_000_000);
        // Robolectric's codec keeps the BufferInfo of each output, with the timestamp its input was given.
        Field codec = TXHWVideoEncoder.class.getDeclaredField("mEncoder");
        codec.setAccessible(true);
        // outputBufferInfos is private to Robolectric's ShadowMediaCodec, so it is read by
        // reflection.
        Field infos = ShadowMediaCodec.class.getDeclaredField("outputBufferInfos");
        infos.setAccessible(true);
        MediaCodec.BufferInfo[] outputs = (MediaCodec.BufferInfo[]) infos.get(Shadow.extract(codec.get(encoder)));
        assertEquals(3_000_000_000L, outputs[0].presentationTimeUs);
    }

    @Test
    public void softwareEncodersAreSkippedAndAFailedStartRetries() throws Exception {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        // Only an OMX.google-named codec is registered, and HardwareAvcEncoder.register is not
        // called, so the constructor chooses no codec.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("OMX.google.h264.encoder")
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(true).setColorFormats(new int[] {21}).build())
                .build());
        TXHWVideoEncoder encoder = new TXHWVideoEncoder();
        assertNull(encoder.mInfo);
        // With no codec chosen, the supported colour format is reported as 0.
        assertEquals(0, encoder.getSupportColorFomat());
        // An fps of 0 makes the key-frame interval fail: the start returns -1, and the next one starts afresh.
        assertEquals(-1, initEncoder(encoder, 0, 800, 45));
        // The retry succeeds with its own fps of 15, so the failed start left nothing that blocks
        // a new one.
        assertEquals(0, initEncoder(encoder, 15, 800, 45));
        assertEquals(15, encoder.callMethod(TXHWVideoEncoder.def_Method_GetEncFps, 0));
    }
}
