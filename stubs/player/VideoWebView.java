// Stand-in for the YouTube player library's WebView (named player.VideoWebView by app code): the
// WebView the embedded player page runs in.
package player;

import android.content.Context;
import android.webkit.WebView;

public class VideoWebView extends WebView {
    public VideoWebView(Context context) {
        super(context);
    }
}
