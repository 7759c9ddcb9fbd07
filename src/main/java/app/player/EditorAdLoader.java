package app.player;

import android.app.Activity;

import com.mobile.bizo.videolibrary.VideoEditor;
import com.mobile.bizo.videolibrary.VideoPlayer;
import ads.InterstitialAdManager;

public final class EditorAdLoader extends InterstitialAdManager {
    public EditorAdLoader(VideoEditor videoEditor, Activity activity, String str, boolean enabled) {
        super(activity, str, enabled);
    }

    @Override // ads.InterstitialAdManager
    public final boolean isLoadable() {
        // Ads load only when the host activity does not have the full version. The superclass
        // constructor calls this, so it reads the activity set there.
        return !ActionHandler.isFullVersion(this.activity);
    }

    public EditorAdLoader(VideoPlayer videoPlayer, Activity activity, boolean enabled) {
        // The player variant passes a null string to the superclass, where the editor variant
        // passes its own.
        super(activity, null, enabled);
    }
}
