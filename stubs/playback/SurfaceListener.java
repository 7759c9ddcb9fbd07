// Stand-in for ExoPlayer's video surface binding (named playback.SurfaceListener by app code):
// the player that draws on a video surface.
package playback;

import com.google.android.exoplayer2.Player;

public class SurfaceListener {
    public final Player player;

    public SurfaceListener(Player player) {
        this.player = player;
    }
}
