/*
 * Shows a list of tracks as fixed-height rows, each with a thumbnail, a title, a subtitle of
 * duration and tags, a selection mark and a download status. Each row is registered by position in
 * the holders map when it is bound. updateSelection uses that map to restyle a row in place, and
 * recycling removes the entry again. Local music items get a placeholder image, no select icon and
 * no container click, while other tracks load their artwork through Glide at a size derived from
 * itemHeight.
 */
package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.epidemic.EpidemicTrack;
import app.epidemic.LocalMusicItem;
import app.epidemic.work.WorkStore;
import app.tasks.CrashReportSender;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import androidx.core.math.MathUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Maps adapter position, boxed as an Integer, to the ItemViewHolder last bound at that
     * position.
     */
    public HashMap holders;
    public int itemHeight;
    public MediaLoadCallback listener;
    public List items;
    public CrashReportSender selection;
    public WorkStore fileStore;

    /**
     * Repaints the selection mark and background of the row at position, and does nothing when no
     * holder is registered there. A row counts as selected only when its item is the same object
     * as selection.playingTrack, so an out-of-range position or a null selection leaves the row
     * unselected.
     */
    public final void updateSelection(int position) {
        ItemViewHolder holder = (ItemViewHolder)this.holders.get(position);
        if(holder != null) {
            EpidemicTrack item = (0 <= position && position < this.items.size())
                    ? (EpidemicTrack)this.items.get(position) : null;
            EpidemicTrack current = selection != null
                    ? (EpidemicTrack) selection.playingTrack : null;
            boolean selected = item != null && item == current;
            holder.selectIcon.setImageResource(selected
                    ? R.drawable.ic_selected_items : R.drawable.ic_unselected_items);
            holder.itemView.setBackgroundColor(selected
                    ? Color.rgb(48, 48, 48) : Color.BLACK);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpidemicTrack item = (EpidemicTrack)this.items.get(position);
        boolean wsAudio = item instanceof LocalMusicItem;

        ItemViewHolder viewHolder = (ItemViewHolder)holder;
        // Registered before the updateSelection call at the end of this method, which looks the
        // holder up by position.
        this.holders.put(position, viewHolder);

        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        if(layoutParams != null) {
            layoutParams.height = this.itemHeight;
            viewHolder.itemView.setLayoutParams(layoutParams);
        }

        // Text size in pixels is 24% of the row height (unit 0 means pixels): an itemHeight of 200
        // gives a 48 px title and a subtitle of (int)(48 × 0.9) = 43 px.
        int textSize = (int) (this.itemHeight * 0.24F);
        viewHolder.titleView.setText(item.title);
        viewHolder.titleView.setTextSize(0, (float) textSize);
        viewHolder.subtitleView.setText(buildSubtitle(item));
        viewHolder.subtitleView.setTextSize(0,  (int) ((float) textSize * 0.9F));
        viewHolder.selectIcon.setVisibility(wsAudio ? View.INVISIBLE : View.VISIBLE);

        // Rounds itemHeight down to a multiple of 32, then clamps it to 128–256: 200 gives 192,
        // 100 gives 96 and then 128, and 300 gives 288 and then 256.
        int size = MathUtils.clamp(this.itemHeight / 32 * 32, 128, 256);
        Object source;
        if(item instanceof LocalMusicItem) {
            source = R.drawable.in_app_epidemic_image_placeholder;
        } else {
            source = item.artwork;
        }

        Glide.with(this.context).load(source).override(size, size).fitCenter().into(viewHolder.thumbnail);

        // Local items get neither a listener nor clickability on the container.
        View.OnClickListener clickListener = !wsAudio ? new SelectionClickListener(this, item, 0) : null;
        viewHolder.container.setOnClickListener(clickListener);
        viewHolder.container.setClickable(!wsAudio);
        // The status icon is set only when a file store exists. Local items always show
        // ic_download, and other tracks show the online icon unless their downloaded file exists
        // and is non-empty.
        if(this.fileStore != null) {
            int iconRes = R.drawable.ic_download;
            if(!(item instanceof LocalMusicItem)) {
                File file = this.fileStore.getMusicFile(item.id);
                if(!file.exists() || file.length() <= 0L) {
                    iconRes = R.drawable.ic_download_now_online;
                }
            }

            viewHolder.statusIcon.setImageResource(iconRes);
        }
        viewHolder.actionContainer.setOnClickListener(new SelectionClickListener(this, item, 1));
        viewHolder.itemView.setOnClickListener(new SelectionClickListener(this, item, 2));
        // Applied last so that a rebound row picks up the current highlight instead of keeping the
        // look of its previous item.
        this.updateSelection(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.epidemic_menu_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ItemViewHolder viewHolder = (ItemViewHolder)holder;
        // Dropping the listeners and the pending image load keeps a reused view from acting on, or
        // showing, the previous item.
        viewHolder.container.setOnClickListener(null);
        viewHolder.actionContainer.setOnClickListener(null);
        viewHolder.itemView.setOnClickListener(null);
        if(this.context != null) {
            RequestManager requestManager = Glide.with(this.context);
            requestManager.clear(viewHolder.thumbnail);
        }

        this.holders.remove(holder.getLayoutPosition());
    }

    public static String buildSubtitle(EpidemicTrack item) {
        // Local items get an empty subtitle.
        if(item instanceof LocalMusicItem) {
            return "";
        }

        StringBuilder subtitle = new StringBuilder();
        if(item.getDurationSeconds() >= 0) {
            // Negative durations are left out; otherwise minutes and seconds are zero-padded with
            // US digits, so 125 s gives 02:05.
            subtitle.append(String.format(Locale.US, "%02d:%02d",
                    item.getDurationSeconds() / 60,
                    item.getDurationSeconds() % 60));
        }

        List<String> tags = item.tags;
        if(!tags.isEmpty()) {
            // The separator is added only when a duration was written, so 125 s with the tags calm
            // and piano gives 02:05 | calm, piano.
            if(!(subtitle.length() <= 0)) {
                subtitle.append(" | ");
            }
            for(String tag : tags) {
                subtitle.append(tag);
                subtitle.append(", ");
            }
            // Removes the trailing comma and space left after the last tag.
            subtitle.delete(subtitle.length() - 2, subtitle.length());
        }
        return subtitle.toString();
    }
}
