/*
 * Ad event logger with two behaviours chosen by the constructor. In mode 0, built from
 * UsersContentActivity and a video id, a granted reward stores a per-video unlock flag, shows a
 * toast and redraws the grid. In mode 1, built from VideoEditor and a CopyVideoTask, closing or
 * timing out the ad clears the task's pending time and resumes the editor. Each override does
 * extra work only in its own mode and still calls the superclass, except a granted reward in mode
 * 0.
 */
package app.player;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.Toast;

import com.mobile.bizo.videolibrary.BaseMusicActivity;
import com.mobile.bizo.videolibrary.UsersContentActivity;
import com.mobile.bizo.videolibrary.VideoEditor;

import ads.AdEvent;
import ads.AdEventLogger;
import ads.BaseAdManager;
import ads.InterstitialAdManager;

public final class RewardCallback extends AdEventLogger {
    public final int mode;
    public final BaseMusicActivity owner;
    public final Object payload;

    public RewardCallback(UsersContentActivity activity, Context context, String videoId) {
        super(context, "example");
        this.mode = 0;
        this.owner = activity;
        this.payload = videoId;
    }

    /**
     * nativeTask may be null; finishAdFlow checks for that before touching it.
     */
    public RewardCallback(VideoEditor editor, Context context, CopyVideoTask nativeTask) {
        super(context, "menu");
        this.mode = 1;
        this.owner = editor;
        this.payload = nativeTask;
    }

    /**
     * Runs only in mode 1, from close and timeout. It zeroes the task's pending time, then, under
     * the editor's lock, clears interstitialShowing and checks the copy state. It posts EditorTask
     * 0 if a copy result exists, else EditorTask 1 if a copy is still running, and neither if both
     * are absent.
     */
    public void finishAdFlow() {
        CopyVideoTask task = (CopyVideoTask) payload;
        if (task != null) {
            task.pendingMillis.set(0L);
        }
        synchronized (((VideoEditor) owner).lock) {
            VideoEditor editor = (VideoEditor) owner;
            editor.interstitialShowing = false;
            if (editor.copyResult != null) {
                editor.runOnUiThread(new EditorTask(this, 0));
            } else if (editor.copyInProgress) {
                editor.runOnUiThread(new EditorTask(this, 1));
            }
        }
    }

    @Override
    public void onAdClosed(AdEvent event) {
        switch (mode) {
            case 0:
                super.onAdClosed(event);
                return;
            default:
                finishAdFlow();
                super.onAdClosed(event);
                return;
        }
    }

    @Override
    public void onAdOpened(AdEvent event) {
        switch (mode) {
            case 0:
                super.onAdOpened(event);
                return;
            default:
                ((VideoEditor) owner).getTracker()
                        .log("VideoEditor.copyVideo onAdOpened from manager=" + event + " extends " + event.getClass().getSuperclass());
                super.onAdOpened(event);
                return;
        }
    }

    @Override
    public void onAdRewardGranted(BaseAdManager manager) {
        switch (mode) {
            case 0:
                UsersContentActivity activity = (UsersContentActivity) owner;
                String videoId = (String) payload;
                // The per-video unlock key is committed synchronously under the ActionHandler lock
                // before the toast and grid refresh, so the redrawn grid sees the unlock.
                synchronized (ActionHandler.class) {
                    activity.getSharedPreferences("UsagePreferences", Context.MODE_PRIVATE).edit()
                            .putBoolean("exampleUnlocked_" + videoId, true).commit();
                }
                Toast.makeText(activity.getApplicationContext(), R.string.example_unlocked, Toast.LENGTH_SHORT).show();
                AbsListView gridView = activity.gridView;
                // The grid may not exist yet; when it does, invalidateViews redraws its items so
                // the unlocked example shows at once.
                if (gridView != null) {
                    gridView.invalidateViews();
                }
                return;
            default:
                super.onAdRewardGranted(manager);
                return;
        }
    }

    @Override
    public void onAdTimeoutReached(InterstitialAdManager iManager) {
        switch (mode) {
            case 0:
                super.onAdTimeoutReached(iManager);
                return;
            default:
                finishAdFlow();
                super.onAdTimeoutReached(iManager);
                return;
        }
    }
}
