package app.epidemic;

import android.content.Context;

import java.util.ArrayList;

import com.mobile.bizo.videolibrary.R;

/**
 * The "no music" row of the picker: it has no source and no file, so choosing it clears the
 * soundtrack.
 */
public final class LocalMusicItem extends EpidemicTrack {

    public LocalMusicItem(Context context) {
        super("local_no_music", context.getString(R.string.music_none_entry), new ArrayList(), -1, null, false, null);
    }
}
