/*
 * Binds gallery cells for video files, each showing a thumbnail and the file's creation date as
 * yyyy-MM-dd. Cells are reused through GalleryViewHolder tags. Thumbnails come from
 * GalleryActivity.imageCache: a cached bitmap is drawn at once. Otherwise the cell is blanked and
 * a TaskRunner is submitted to the cache's executor, with a ThumbLoadCallback holding the holder
 * and the bound position.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import ads.AdSlotConfig;
import ads.AdsEnvironment;
import ads.NativeAdAdapter;
import app.click.ClickTarget;
import app.dispatch.CacheMap;
import app.gallery.ThumbLoadCallback;
import app.media.TaskHolder;
import app.meta.DateExtractor;
import app.task.TaskRunner;

import com.mobile.bizo.videolibrary.GalleryActivity;
import com.mobile.bizo.videolibrary.GalleryImageView;
import com.mobile.bizo.videolibrary.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class ThumbnailAdapter extends NativeAdAdapter {
    public DateExtractor dateParser;
    public LayoutInflater inflater;
    public Activity activity;
    /**
     * Cell size in pixels, set on every bound cell; it is dereferenced on each bind, so it must be
     * set first.
     */
    public Point imageSize;

    @Override
    public final View bindView(Object item, int position, View convertView) {
        File file = ((ThumbnailItem) item).file;
        String videoDate = DateExtractor.getCreationDate((VideoLibraryApp) activity.getApplication(), file);

        Integer year = null;
        Integer month = null;
        Integer day = null;
        // Year, month and day are read from characters 0-3, 5-6 and 8-9; the separators at 4 and 7
        // are never checked. Shorter strings or non-numeric fields give a null date.
        if (videoDate.length() >= 10) {
            try {
                year = Integer.parseInt(videoDate.substring(0, 4));
                month = Integer.parseInt(videoDate.substring(5, 7));
                day = Integer.parseInt(videoDate.substring(8, 10));
            } catch (NumberFormatException e) {
                Log.e("ThumbFileInfoExtractor", "Failed to get creation date from file " + file.getAbsolutePath());
                year = null;
                month = null;
                day = null;
            }
        }
        String result = year != null && month != null && day != null ?
                String.format(Locale.US, "%04d-%02d-%02d", year, month, day) :
                null;

        View cellView;
        GalleryViewHolder holder;
        GalleryImageView imageView;
        TextView dateLabel;
        // Only a convertView carrying a tag is reused; one without a tag is replaced by a newly
        // inflated cell.
        if (convertView != null && convertView.getTag() != null) {
            cellView = convertView;
            holder = (GalleryViewHolder) convertView.getTag();
            imageView = holder.thumbnail;
            dateLabel = holder.dateLabel;
        } else {
            cellView = inflater.inflate(R.layout.gallery_item, null);
            imageView = (GalleryImageView) cellView.findViewById(R.id.thumbnail);
            dateLabel = (TextView) cellView.findViewById(R.id.date);
            holder = new GalleryViewHolder(imageView, dateLabel, position);
            cellView.setTag(holder);
        }

        cellView.setLayoutParams(new AbsListView.LayoutParams(imageSize.x, imageSize.y));
        holder.position = position;
        dateLabel.setText(result);
        // INVISIBLE rather than GONE keeps the label's space, so cells with and without a date
        // keep the same layout.
        dateLabel.setVisibility(result == null ? View.INVISIBLE : View.VISIBLE);

        Bitmap cached = (Bitmap) ((CacheMap) GalleryActivity.imageCache.tertiary).get(file);
        if (cached != null) {
            imageView.bitmap = cached;
            imageView.invalidate();
        } else {
            // Clearing first stops a reused cell from showing the previous file's thumbnail while
            // the new one loads.
            imageView.bitmap = null;
            imageView.invalidate();
            ThumbLoadCallback callback = new ThumbLoadCallback(this, holder, position);
            TaskHolder taskHolder = GalleryActivity.imageCache;
            // The load is submitted to the executor in imageCache.primary, so bindView returns
            // without waiting for the bitmap.
            TaskRunner loader = new TaskRunner(22, taskHolder, callback, file, false);
            ((ExecutorService) taskHolder.primary).submit(loader);
        }
        return cellView;
    }

    public ThumbnailAdapter(Context context, ArrayList list, AdSlotConfig config, AdsEnvironment mgr, ClickTarget listener) {
        super(context, list, config, mgr, listener);
    }
}
