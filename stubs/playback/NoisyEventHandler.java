// Stand-in for ExoPlayer's "audio becoming noisy" manager (named playback.NoisyEventHandler by app
// code): the handler its events run on, and handleEvent, which tells the listener (while the
// receiver is registered) that the audio output is about to become noisy, e.g. headphones pulled.
package playback;

import android.os.Handler;

public class NoisyEventHandler {
    public final Handler handler;
    public final Runnable listener;
    public boolean registered;

    public NoisyEventHandler(Handler handler, Runnable listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void handleEvent() {
        if (registered && listener != null) {
            listener.run();
        }
    }
}
