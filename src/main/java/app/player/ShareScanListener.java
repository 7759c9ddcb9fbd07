package app.player;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import E.l_2;
import E.m_2;
import app.share.ShareIntents;
import q.a_2;
import v4.StringUtils;

import com.mobile.bizo.videolibrary.VideoPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * After a media scan, asks the callback for an intent for the scanned file and launches it.
 */
public final class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int mode;
    public final VideoPlayer player;
    public final a_2 callback;

    public ShareScanListener(VideoPlayer player, a_2 callback, int mode) {
        this.mode = mode;
        this.player = player;
        this.callback = callback;
    }

    @Override
    public final void onScanCompleted(String scannedPath, Uri uri) {
        switch (mode) {
            case 0:
                // The scanner may report no uri; a file uri built from the path is used instead.
                if (uri == null) {
                    uri = Uri.fromFile(new File(scannedPath));
                }
                Intent intent = (Intent) callback.a(uri);
                androidx.activity.n_2 activity = this.player;
                // Launched only when some activity can handle the intent.
                if (ShareIntents.canHandle(activity, intent)) {
                    activity.startActivityForResult(intent, 317);
                }
                break;
            default:
                VideoPlayer player = this.player;
                Uri resultUri;
                if (uri == null) {
                    // Builds a content:// uri for the file from the share provider's configured roots
                    String authority = player.getPackageName() + ".shareprovider";
                    File file = new File(scannedPath);
                    Map.Entry closestEntry = null;
                    l_2 roots = m_2.c(player, 0, authority);
                    String canonicalPath;
                    try {
                        // The canonical path resolves links and "..", so it can be compared with
                        // the root paths.
                        canonicalPath = file.getCanonicalPath();
                    } catch (IOException e) {
                        throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                    }

                    // When several roots match, the one with the longest path wins.
                    for (Map.Entry entry : (Set<Map.Entry>) roots.b.entrySet()) {
                        String rootPath = ((File) entry.getValue()).getPath();
                        if (l_2.a(canonicalPath, rootPath) && (closestEntry == null ||
                                rootPath.length() > ((File) closestEntry.getValue()).getPath().length())) {
                            closestEntry = entry;
                        }
                    }

                    if (closestEntry == null) {
                        throw new IllegalArgumentException(StringUtils.concat("Failed to find configured root that contains ", canonicalPath));
                    }

                    String rootPath = ((File) closestEntry.getValue()).getPath();
                    String remaining;
                    // Strips the root and its separator. Root "/r/files", file
                    // "/r/files/out/a.mp4" and key "vid" give the path "vid/out/a.mp4".
                    if (rootPath.endsWith("/")) {
                        remaining = canonicalPath.substring(rootPath.length());
                    } else {
                        remaining = canonicalPath.substring(rootPath.length() + 1);
                    }

                    // "/" stays unencoded in the remaining path, so subfolders keep their
                    // structure.
                    String encodedPath = Uri.encode((String) closestEntry.getKey()) + "/" + Uri.encode(remaining, "/");
                    Uri.Builder builder = new Uri.Builder()
                            .scheme("content")
                            .authority(roots.a)
                            .encodedPath(encodedPath);
                    resultUri = builder.build();
                } else {
                    resultUri = uri;
                }

                Intent intent2 = (Intent) this.callback.a(resultUri);
                // A null intent from the callback launches nothing.
                if (intent2 != null) {
                    player.startActivityForResult(intent2, 297);
                }
                break;
        }
    }
}
