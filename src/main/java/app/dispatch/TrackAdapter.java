package app.dispatch;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.bizo.videolibrary.GalleryActivity;
import com.mobile.bizo.videolibrary.R;
import com.mobile.bizo.videolibrary.UsersContentActivity;
import com.mobile.bizo.videolibrary.YoutubePlayerActivity;

import ads.AdItem;
import app.player.ContentItem;
import app.player.StateHolder;
import app.player.ThumbnailItem;
import app.task.TaskRunner;
import app.ui.DialogClickHandler;

/**
 * Item clicks of the grids, by kind. 3: a gallery video opens in VideoPlayer (TaskRunner 24).
 * 4: a users-content example plays in the YouTube player (request 4213, whose failure falls back to
 * the web page); a locked example first offers a rewarded ad that unlocks it. Ad cells (items
 * without data) are left to their own views.
 */
public final class TrackAdapter implements AdapterView.OnItemClickListener {
    public final Object owner;
    public final int kind;

    public TrackAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 3: {
                GalleryActivity activity = (GalleryActivity) owner;
                Object data = ((AdItem) activity.adapter.getItem(position)).data;
                if (data instanceof ThumbnailItem) {
                    ThumbnailItem item = (ThumbnailItem) data;
                    new TaskRunner(24, activity, Uri.fromFile(item.file), item, false).run();
                }
                return;
            }
            default: {
                UsersContentActivity activity = (UsersContentActivity) owner;
                Object data = ((AdItem) activity.adapter.getItem(position)).data;
                if (!(data instanceof StateHolder)) {
                    return;
                }
                ContentItem item = ((StateHolder) data).state;
                if (UsersContentActivity.isContentLocked(activity, item)) {
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.frame_chooser_confirm_title)
                            .setMessage(R.string.frame_chooser_confirm_message)
                            .setPositiveButton(android.R.string.ok, new DialogClickHandler(6, activity, item.id))
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                    return;
                }
                activity.lastYoutubeVideoId = item.id;
                Intent intent = new Intent(activity, YoutubePlayerActivity.class);
                intent.putExtra("videoId", item.id);
                activity.startActivityForResult(intent, 4213);
                return;
            }
        }
    }
}
