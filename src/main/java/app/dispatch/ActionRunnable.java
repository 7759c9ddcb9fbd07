/*
 * A single Runnable that carries out one of many small deferred UI and cleanup tasks, picked by an
 * integer action code and applied to one target object. Callers build it with the target and code,
 * then post it to a handler, a view or the UI thread; run() casts the target to the type that code
 * expects and acts on it. Some branches repost themselves or post a new instance with another
 * code, so several steps can chain across frames. Codes not handled by any case refresh a Room
 * invalidation tracker, and code 0 shows a toolbar overflow menu.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.mobile.bizo.videolibrary.EditorCleanService;
import com.mobile.bizo.videolibrary.FrameChooser;
import com.mobile.bizo.videolibrary.UsersContentActivity;
import com.mobile.bizo.videolibrary.VideoPlayer;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import app.epidemic.work.WorkStore;
import U0.BridgeTask;
import U0.DialogTimer;
import app.media.TaskHolder;
import ads.BaseAdManager;
import ads.InterstitialAdManager;
import state.AppState;
import n2.WebViewCompat;
import app.ui.ProgressState;
import p6.AdWebView;
import p6.ViewRefresher;
import app.player.ActionHandler;
import app.player.EditorTask2;
import app.player.FfmpegManager;
import app.player.FileSource;
import app.player.LoadErrorHandler;
import app.player.PlayerEventListener;
import app.player.TrackPickerDialog;
import app.player.TrialPromoDialog;
import app.player.VideoControllerView;
import app.player.VideoOptionsDialog;
import app.player.ViewState;
import app.epidemic.EpidemicLinks;
import app.epidemic.EpidemicTrack;
import v4.StringUtils;
import w3.SplitCompatState;
import w5.HideTask;
import w5.Snackbar;
import w5.SnackbarHolder;
import androidx.room.InvalidationTracker;
import x3.ReceiverHelper;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); it must match the target's real type, or the cast in that
     * branch throws ClassCastException.
     */
    public final int action;
    /**
     * Cast differently by each branch, for example to a Toolbar for code 0 or to a VideoPlayer for
     * code 10.
     */
    public final Object target;

    public ActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * Runs both cleanup steps while holding the monitor of the stored pid collection, so other
     * code synchronizing on that same object cannot interleave with them.
     */
    private final void cleanupEditor() {
        synchronized (FfmpegManager.pids) {
            EditorCleanService.cleanUpEditor(((EditorTask2)this.target).activity);
            FfmpegManager.clearStoredPids(((EditorTask2)this.target).activity);
            return;
        }
    }

    /**
     * Makes the shared receiver helper stay registered. A SecurityException from getting the
     * helper or from registering is logged and swallowed, so the runnable never fails on it.
     */
    private final void keepReceiverAlwaysOn() {
        Context context = (Context)this.target;
        try {
            ReceiverHelper receiverHelper = ReceiverHelper.get(context);
            // The flag is set and register() called under the helper's lock, so the pair happens
            // as one step for code locking on the same helper.
            synchronized (receiverHelper) {
                receiverHelper.alwaysOn = true;
                receiverHelper.register();
                return;
            }
        } catch (SecurityException securityException) {
            Log.e((String)"SplitCompat", (String)"Failed to set broadcast receiver to always on.");
            return;
        }
    }

    @Override
    public final void run() {
        switch (this.action) {
            default: {
                // Room's refresh: reads the tables flagged as invalidated and tells the observers.
                ((InvalidationTracker)this.target).refreshVersionsSync();
                return;
            }
            // Detaches the snackbar from its parent if it is still attached, then resets its flags
            // and drops its listener so it no longer reports events.
            case 15: {
                Snackbar snackbar = ((SnackbarHolder)this.target).snackbar;
                snackbar.clearAnimation();
                ViewGroup viewGroup = (ViewGroup)snackbar.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(snackbar);
                }
                snackbar.visible = false;
                snackbar.animating = false;
                snackbar.listener = null;
                return;
            }
            // Records the show time, fixes the timeout once and schedules the hide task. With
            // durationOverride 3000 the timeout becomes 3000 and the hide runs 3000 ms later; with
            // no override, the configured duration is resolved instead.
            case 14: {
                SnackbarHolder snackbarHolder = (SnackbarHolder)this.target;
                snackbarHolder.snackbar.shownAt = System.currentTimeMillis();
                Snackbar snackbar = snackbarHolder.snackbar;
                // The timeout is only filled while it is still -1, so a value set earlier is kept.
                if (snackbar.timeout == -1L) {
                    long timeoutOverride = snackbar.durationOverride;
                    snackbar.timeout = timeoutOverride == -1L ? StringUtils.resolveDuration(snackbar.config) : timeoutOverride;
                }
                long checkOverride = snackbar.durationOverride;
                boolean noTimeout = (checkOverride == -1L ? StringUtils.resolveDuration(snackbar.config) : checkOverride) == -1L;
                // A resolved duration of -1 means the snackbar stays until it is dismissed some
                // other way, so no hide is posted.
                if (noTimeout) return;
                HideTask hideTask = snackbar.hideTask;
                long delayOverride = snackbar.durationOverride;
                long delay = delayOverride == -1L ? StringUtils.resolveDuration(snackbar.config) : delayOverride;
                snackbar.postDelayed((Runnable)hideTask, delay);
                return;
            }
            case 13: {
                // Any exception from the storage cleanup is logged and not rethrown.
                try {
                    ((SplitCompatState)this.target).storage.cleanup();
                } catch (Exception exception) {
                    Log.e((String)"SplitCompat", (String)"Failed to cleanup splitcompat storage", (Throwable)exception);
                }
                return;
            }
            case 12: {
                this.keepReceiverAlwaysOn();
                return;
            }
            // Applies a downloaded track to the frame dialog and closes the picker. If the picker
            // is already collapsed, nothing happens at all, not even the dismiss below.
            case 11: {
                TaskHolder taskHolder = (TaskHolder)((EpidemicLinks)this.target).extra;
                TrackPickerDialog trackPickerDialog = ((LoadErrorHandler)((WorkStore)taskHolder.secondary).bundleId).owner;
                if (trackPickerDialog.collapsed) return;
                AppState appState = trackPickerDialog.authSession;
                if (appState != null) {
                    VideoOptionsDialog frameDialog = ((FrameChooser)appState.activity).frameDialog;
                    if (frameDialog != null) {
                        // A file source is built only when both the track and its file are
                        // present. Otherwise the frame is cleared and the expanded flag set to
                        // false.
                        FileSource fileSource = null;
                        EpidemicTrack epidemicTrack = (EpidemicTrack)taskHolder.primary;
                        if (epidemicTrack != null) {
                            File file = (File)taskHolder.tertiary;
                            if (file != null) {
                                fileSource = new FileSource(file, epidemicTrack.title);
                            }
                        }
                        ViewState viewState = frameDialog.settings;
                        viewState.frame = fileSource;
                        viewState.expanded = fileSource != null;
                        frameDialog.refreshConfirmState();
                    }
                }
                // These three steps run whenever the picker was not collapsed, even if no frame
                // dialog exists to update.
                trackPickerDialog.clearPendingTrack();
                trackPickerDialog.dismiss();
                trackPickerDialog.resetState();
                return;
            }
            // Resets the player controls: hide, then show with a timeout of 0, then hide the
            // buttons. A NullPointerException there ends the task early, so the open dialog is not
            // dismissed.
            case 10: {
                VideoPlayer videoPlayer = (VideoPlayer)this.target;
                if (!videoPlayer.isFinishing()) {
                    VideoControllerView controller = videoPlayer.controller;
                    if (controller != null) {
                        try {
                            controller.hide();
                            videoPlayer.controller.show(0);
                            videoPlayer.setButtonsVisible(false);
                        } catch (NullPointerException nullPointerException) {
                            return;
                        }
                        try {
                            Dialog dialog = videoPlayer.currentDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } catch (Throwable throwable) {
                            // a failing dismiss is ignored
                        }
                    }
                }
                return;
            }
            // Hands the control reset to code 10 on the UI thread, with the player activity as its
            // target.
            case 9: {
                Activity activity = (VideoPlayer)((DialogTimer)this.target).activity;
                activity.runOnUiThread(new ActionRunnable((Object)activity, 10));
                return;
            }
            // Polls once a second until playback is within 8000 ms of the end, then loads every
            // interstitial ad manager. With duration 60000 and position 50000 the threshold is
            // 58000, so it polls again; at position 52000 it reaches 60000 and ads load.
            case 8: {
                PlayerEventListener playerEventListener = (PlayerEventListener)this.target;
                // When playback was cancelled, the duration replaces the position, so the
                // threshold passes the duration and ads load at once.
                int threshold = (int)(playerEventListener.player.playbackCancelled ? playerEventListener.player.player.getDuration() : playerEventListener.player.player.getCurrentPosition()) + 8000;
                // A finishing player stops the polling, so no further repost happens.
                if (playerEventListener.player.isFinishing()) return;
                if (threshold < (int)playerEventListener.player.player.getDuration()) {
                    playerEventListener.player.handler.postDelayed(this, 1000L);
                    return;
                }
                Iterator<BaseAdManager> iterator = playerEventListener.player.lifecycleListeners.iterator();
                while (iterator.hasNext()) {
                    BaseAdManager baseAdManager = iterator.next();
                    if (!(baseAdManager instanceof InterstitialAdManager)) continue;
                    ((InterstitialAdManager)baseAdManager).loadAd();
                }
                return;
            }
            case 7: {
                // The grid may not exist yet, in which case nothing is redrawn.
                AbsListView absListView = ((UsersContentActivity)this.target).gridView;
                if (absListView == null) return;
                absListView.invalidateViews();
                return;
            }
            case 6: {
                TrialPromoDialog trialPromoDialog = (TrialPromoDialog)this.target;
                // Restores the scroll position stored on the dialog.
                trialPromoDialog.scrollView.scrollTo(0, trialPromoDialog.savedScrollY);
                return;
            }
            case 5: {
                this.cleanupEditor();
                return;
            }
            case 1: {
                // started is set before the stopped check, so the state counts as started even
                // when the loading view is not shown.
                ProgressState progressState = (ProgressState)this.target;
                progressState.started = true;
                if (progressState.stopped) return;
                progressState.host.binding.loadingView.setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                // Stops the ad web view, removes its client so no further callbacks arrive, clears
                // its state on API 29 and above, and finally loads a blank page.
                AdWebView adWebView = (AdWebView)this.target;
                adWebView.stopLoading();
                adWebView.setWebViewClient(null);
                if (Build.VERSION.SDK_INT >= 29) {
                    WebViewCompat.clearWebViewState(adWebView);
                }
                adWebView.loadUrl("about:blank");
                return;
            }
            case 2: {
                ViewRefresher.refresh((ViewRefresher)this.target);
                return;
            }
            case 4: {
                BridgeTask bridgeTask = (BridgeTask)this.target;
                WebView webView = (WebView)bridgeTask.webView;
                // Tells the page's JavaScript bridge that the pending command has finished; the
                // result callback is null because no reply is used.
                webView.evaluateJavascript("window.vungle.mraidBridge.notifyCommandComplete()", null);
                return;
            }
            // Code 0 has no body and falls through to the overflow call after the switch.
            case 0: 
        }
        ((Toolbar)this.target).showOverflowMenu();
    }
}
