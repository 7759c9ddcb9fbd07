// Stand-in for the media-codec adapter interface of the video player library (ExoPlayer's
// MediaCodecAdapter in the release this code was built against), which app.media.TaskHolder
// (kind 11) implements over a MediaCodec. Only the methods TaskHolder implements.
package app.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

import app.listeners.FrameListener;

import com.google.android.exoplayer2.decoder.CryptoInfo;

public interface CodecWrapper {
    int dequeueInputIndex();

    int dequeueOutputIndex(MediaCodec.BufferInfo info);

    MediaFormat getOutputFormat2();

    ByteBuffer getInputBufferAt(int index);

    ByteBuffer getOutputBufferAt(int index);

    void writeInput(int index, int size, long presentationTimeUs, int flags);

    void write(int index, CryptoInfo cryptoData, long presentationTimeUs);

    void releaseOutputBufferAt(int index, boolean render);

    void releaseOutputBufferAtTime(int index, long renderTime);

    void flush();

    void release();

    void setOnFrameRenderedListener(FrameListener listener, Handler handler);

    void setOutputSurface(Surface surface);

    void setParameters(Bundle bundle);

    void setVideoScalingMode(int mode);
}
