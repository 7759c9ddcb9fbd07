package app.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import ads.AdSlotConfig;
import ads.AdsEnvironment;
import ads.NativeAdAdapter;
import app.click.ClickTarget;

import com.mobile.bizo.videolibrary.R;
import com.mobile.bizo.videolibrary.UsersContentActivity;
import com.mobile.bizo.videolibrary.YoutubeThumbImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Grid adapter of the users-content screen: one cell per StateHolder with the video thumbnail
 * (loaded by imageLoader, placeholderBitmap meanwhile), its title and a lock mark for locked
 * premium items. Every thumbnail view made is kept in thumbViews so the activity can clear them.
 */
public final class VideoListAdapter2 extends NativeAdAdapter {
    public HashSet<YoutubeThumbImageView> thumbViews;
    public Activity activity;
    public Point thumbSize;
    public Bitmap placeholderBitmap;
    public Picasso imageLoader;
    public LayoutInflater inflater;

    public VideoListAdapter2(Context context, ArrayList list, AdSlotConfig config, AdsEnvironment environment, ClickTarget listener) {
        super(context, list, config, environment, listener);
    }

    @Override
    public final View bindView(Object item, int position, View convertView) {
        ContentItem content = ((StateHolder) item).state;
        View cellView = convertView;
        // Only a cell of this adapter (tagged with its thumbnail view) is reused.
        if (cellView == null || !(cellView.getTag() instanceof YoutubeThumbImageView)) {
            cellView = inflater.inflate(R.layout.users_content_item, null);
            YoutubeThumbImageView thumb = (YoutubeThumbImageView) cellView.findViewById(R.id.users_content_thumbnail);
            cellView.setTag(thumb);
            thumbViews.add(thumb);
        }
        cellView.setLayoutParams(new AbsListView.LayoutParams(thumbSize.x, thumbSize.y));
        YoutubeThumbImageView thumb = (YoutubeThumbImageView) cellView.getTag();
        TextView title = (TextView) cellView.findViewById(R.id.users_content_title);
        title.setText(content.title);
        View lock = cellView.findViewById(R.id.users_content_lock);
        lock.setVisibility(UsersContentActivity.isContentLocked(activity, content) ? View.VISIBLE : View.GONE);
        imageLoader.cancelRequest(thumb);
        thumb.thumbBitmap = placeholderBitmap;
        if (TextUtils.isEmpty(content.thumbnailUrl)) {
            thumb.setImageDrawable(null);
        } else if (placeholderBitmap != null) {
            imageLoader.load(content.thumbnailUrl).placeholder(new BitmapDrawable(activity.getResources(), placeholderBitmap)).into(thumb);
        } else {
            imageLoader.load(content.thumbnailUrl).into(thumb);
        }
        return cellView;
    }

    /**
     * Stops the pending thumbnail loads of every cell and forgets the cells.
     */
    public final void release() {
        if (imageLoader != null) {
            for (YoutubeThumbImageView thumb : thumbViews) {
                imageLoader.cancelRequest(thumb);
            }
        }
        thumbViews.clear();
    }
}
