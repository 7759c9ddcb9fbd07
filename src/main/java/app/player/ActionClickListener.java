/*
 * Routes taps on a VideoControllerView's buttons to playback actions, using an integer action code
 * fixed when the listener is built. The host's player is read at click time, so a player attached
 * after construction is still seen. For every code except 2 and 3, a missing player makes the tap
 * do nothing, and a present one is cast to VideoPlayer. Codes 2 and 3 act only on the controller's
 * own state and views.
 */
package app.player;

import android.view.View;
import app.epidemic.work.VideoPickRequest;
import com.mobile.bizo.videolibrary.VideoPlayer;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 to 8 have their own cases, and any other value, negative ones
     * included, takes the default branch.
     */
    public final int action;
    public final VideoControllerView host;

    public ActionClickListener(VideoControllerView host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PlaybackHost listener = this.host.player;
                if (listener != null) {
                    // The cast assumes the attached PlaybackHost is a VideoPlayer; any other
                    // implementation throws ClassCastException here.
                    VideoPlayer player = (VideoPlayer) listener;
                    // Codes 0 and 8 both pass a PlayerShareListener, with argument 2 and 1
                    // respectively; codes 1 and default use ShareIntentFactory with the same 2 and
                    // 1 split.
                    player.scanAndOpenVideo(new PlayerShareListener(player, 2));
                    return;
                }

                return;
            case 1:
                listener = this.host.player;
                if (listener != null) {
                    VideoPlayer player = (VideoPlayer) listener;
                    player.scanAndOpenVideo(new ShareIntentFactory(player, 2));
                    return;
                }

                return;
            case 2:
                VideoControllerView controller = this.host;
                controller.togglePlayPause();
                // Re-showing with timeoutMs after the toggle keeps the controls on screen for a
                // full timeout after the tap.
                controller.show(controller.timeoutMs);
                return;
            case 3:
                controller = this.host;
                View group = controller.hiddenGroup;
                if (group != null) {
                    // The group flips between VISIBLE (0) and GONE (8); any state other than 0,
                    // INVISIBLE (4) included, is treated as hidden and becomes 0.
                    int visibility = group.getVisibility();
                    boolean visible = false;
                    int shown = 0;
                    if (visibility == 0) {
                        visible = true;
                    }

                    View hidden = controller.hiddenGroup;
                    if (visible) {
                        visibility = 8;
                    } else {
                        visibility = shown;
                    }

                    hidden.setVisibility(visibility);
                    View toggle = controller.subtitleButton;
                    if (toggle != null) {
                        // The button is selected exactly when the group has just been made
                        // visible, the inverse of its old state.
                        toggle.setSelected(true ^ visible);
                    }
                    return;
                }

                return;
            case 4:
                listener = this.host.player;
                if (listener != null) {
                    VideoPlayer player = (VideoPlayer) listener;
                    // Playback is paused before the dialog opens.
                    player.pausePlayer();
                    player.showDialog(915);
                    return;
                }

                return;
            case 5:
                listener = this.host.player;
                if (listener != null) {
                    VideoPlayer player = (VideoPlayer) listener;
                    VideoPickRequest request = new VideoPickRequest();
                    request.owner = player;
                    // A wildcard video MIME type lets the picker offer any video format.
                    request.mimeType = "video/*";
                    player.scanAndOpenVideo(request);
                    return;
                }

                return;
            case 6:
                listener = this.host.player;
                if (listener != null) {
                    ((VideoPlayer) listener).openPromoApp(this.host.firstOption);
                    return;
                }

                return;
            case 7:
                listener = this.host.player;
                if (listener != null) {
                    ((VideoPlayer) listener).openPromoApp(this.host.secondOption);
                    return;
                }

                return;
            case 8:
                listener = this.host.player;
                if (listener != null) {
                    VideoPlayer player = (VideoPlayer) listener;
                    player.scanAndOpenVideo(new PlayerShareListener(player, 1));
                    return;
                }

                return;
            default:
                listener = this.host.player;
                if (listener != null) {
                    VideoPlayer player = (VideoPlayer) listener;
                    player.scanAndOpenVideo(new ShareIntentFactory(player, 1));
                    return;
                }
        }
    }
}
