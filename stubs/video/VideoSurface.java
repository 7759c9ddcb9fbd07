// Stand-in for ExoPlayer's spherical video surface view state (named video.VideoSurface by app
// code): the SurfaceTexture and Surface it renders to, and the bindings of the players that draw
// on it.
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

import playback.SurfaceListener;

public class VideoSurface {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final Object listeners = new CopyOnWriteArrayList<SurfaceListener>();
}
