package app.epidemic.work;

import android.content.Intent;
import android.net.Uri;

import com.mobile.bizo.videolibrary.VideoPlayer;

import intent.IntentFactory;

/**
 * The player's "share elsewhere" request: a SEND intent for the video with the given MIME type,
 * shown in the system chooser so the user picks any app that takes it.
 */
public final class VideoPickRequest implements IntentFactory {
    public VideoPlayer owner;
    public String mimeType;

    @Override
    public final Object createIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(intent, owner.getString(com.mobile.bizo.videolibrary.R.string.title_share_chooser));
    }
}
