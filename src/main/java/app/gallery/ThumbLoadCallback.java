package app.gallery;

import app.player.GalleryViewHolder;
import app.player.ThumbnailAdapter;

/**
 * What a gallery thumbnail load reports back to: the adapter, the cell's view holder and the
 * position the load was started for (the holder may be rebound to another position meanwhile).
 */
public final class ThumbLoadCallback {
    public final ThumbnailAdapter adapter;
    public final GalleryViewHolder holder;
    public final int position;

    public ThumbLoadCallback(ThumbnailAdapter adapter, GalleryViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}
