/*
 * MediaPlayer error listener that swallows every error; the stored mode does not change the
 * outcome.
 */
package app.player;

import android.media.MediaPlayer;

public final class ErrorIgnoringListener implements MediaPlayer.OnErrorListener
{
    public final int mode;

    public ErrorIgnoringListener(int mode)
    {
        this.mode = mode;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra)
    {
        // Every mode reports the error as handled
        switch (mode)
        {
        case 0:
        default:
            // Returning true tells MediaPlayer the error was handled, so it does not go on to call
            // the completion listener.
            return true;
        }
    }
}
