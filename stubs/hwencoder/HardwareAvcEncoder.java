/*
 * Fakes an AVC encoder in Robolectric's MediaCodec shadows: the first output is the SPS alone, and
 * each later input becomes start code, NAL header and the raw frame bytes, cut to the output
 * space. Unlike a real encoder, it compresses nothing.
 */
package hwencoder;

import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.nio.ByteBuffer;

/**
 * Stand-in for the phone's hardware H.264 encoder, a device that these machines lack. Registered
 * with Robolectric's MediaCodec shadows, it turns each input frame into one Annex-B NAL unit: an
 * SPS for the first frame, then a key frame (type 5) at the start of every GOP and other frames
 * (type 1) between, each carrying the frame's bytes as its payload. It compresses nothing.
 */
public class HardwareAvcEncoder implements ShadowMediaCodec.CodecConfig.Codec {

    public static final String NAME = "OMX.device.avc.encoder";
    private static final int BUFFER_SIZE = 2 * 1024 * 1024;
    private static final byte[] SPS = {0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1e};

    private int gopFrames = 1;
    private int frames = 0;

    /** Registers the encoder for "video/avc", offering colour format 21 (YUV420 semi-planar). */
    public static void register() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(NAME)
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setIsEncoder(true)
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar})
                        .build())
                .build());
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(BUFFER_SIZE, BUFFER_SIZE, new HardwareAvcEncoder()));
    }

    @Override
    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        gopFrames = Math.max(1, format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL) * format.getInteger(MediaFormat.KEY_FRAME_RATE));
        frames = 0;
    }

    @Override
    public void process(ByteBuffer in, ByteBuffer out) {
        if (frames++ == 0) {
            out.put(SPS);
            return;
        }
        boolean keyFrame = (frames - 2) % gopFrames == 0;
        out.put(new byte[] {0, 0, 0, 1, (byte) (keyFrame ? 0x65 : 0x41)});
        if (in.remaining() > out.remaining()) {
            in.limit(in.position() + out.remaining());
        }
        out.put(in);
    }
}
