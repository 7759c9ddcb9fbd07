// Stand-in for the player library's small listener that hands MediaCodec's frame-rendered
// callback on to the codec adapter's listener (ExoPlayer does this with a lambda in its
// synchronous codec adapter); built by app.media.TaskHolder (kind 11) as (adapter, listener, 1).
package app.codec;

import android.media.MediaCodec;

import app.listeners.FrameListener;

public final class FrameRenderedAdapter implements MediaCodec.OnFrameRenderedListener {
    private final CodecWrapper adapter;
    private final FrameListener listener;
    private final int kind;

    public FrameRenderedAdapter(CodecWrapper adapter, FrameListener listener, int kind) {
        this.adapter = adapter;
        this.listener = listener;
        this.kind = kind;
    }

    /** The listener hears of the frame with the adapter in place of the raw codec. */
    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        listener.onFrameRendered(adapter, presentationTimeUs, nanoTime);
    }
}
