/*
 * Cached child views of a gallery cell, stored as the cell's tag; ThumbnailAdapter reuses them and
 * rewrites position on each bind.
 */
package app.player;

import android.widget.TextView;

import com.mobile.bizo.videolibrary.GalleryImageView;

public final class GalleryViewHolder {
    public final GalleryImageView thumbnail;
    public final TextView dateLabel;
    public int position;

    public GalleryViewHolder(GalleryImageView thumbnail, TextView dateLabel, int position) {
        this.thumbnail = thumbnail;
        this.dateLabel = dateLabel;
        this.position = position;
    }
}
