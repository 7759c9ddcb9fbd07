// Stand-in for the player library's frame-rendered listener of a codec adapter (ExoPlayer's
// MediaCodecAdapter.OnFrameRenderedListener), as app.media.TaskHolder (kind 11) takes it.
package app.listeners;

import app.codec.CodecWrapper;

public interface FrameListener {
    /** A frame of codec with the given presentation time was rendered at nanoTime. */
    void onFrameRendered(CodecWrapper codec, long presentationTimeUs, long nanoTime);
}
