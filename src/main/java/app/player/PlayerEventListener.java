package app.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import ads.BaseAdManager;
import app.dispatch.ActionRunnable;
import app.ui.DialogTimer;

import com.mobile.bizo.videolibrary.FrameChooser;
import com.mobile.bizo.videolibrary.VideoPlayer;

import java.util.Iterator;
import java.util.List;

/**
 * Reacts to player callbacks. Only F, k and l act; every other override is empty.
 */
public final class PlayerEventListener implements W1.u0_2 {
    public final VideoPlayer player;
    public final boolean showFrameChooser;
    public final boolean resumeAtLast;
    public boolean started;
    public boolean stopped;

    public PlayerEventListener(VideoPlayer player, boolean showFrameChooser, boolean resumeAtLast) {
        this.player = player;
        this.showFrameChooser = showFrameChooser;
        this.resumeAtLast = resumeAtLast;
        started = false;
        stopped = false;
    }

    @Override
    public final void A(List list) {
    }

    @Override
    public final void B(W1.q0_2 event) {
    }

    @Override
    public final void C(int value, boolean flag) {
    }

    /**
     * wasInFullscreen acts as a once-only guard, so errors after the first are ignored; it also
     * blocks the countdown dialog in k. Playback opened from the gallery is not logged.
     */
    @Override
    public final void F(W1.m_2 error) {
        VideoPlayer player = this.player;
        if (player.wasInFullscreen) {
            return;
        }
        player.wasInFullscreen = true;
        if (!player.fromGallery) {
            ((VideoLibraryApp) player.getApplication()).logEvent("player_error");
            ((VideoLibraryApp) player.getApplication()).getClass();
        }
        Toast.makeText(player, 2131820987, 1).show();
    }

    @Override
    public final void H(W1.L0_2 event) {
    }

    @Override
    public final void I(int first, int second) {
    }

    @Override
    public final void L(int reason, W1.v0_2 oldValue, W1.v0_2 newValue) {
    }

    @Override
    public final void M(W1.Z event) {
    }

    @Override
    public final void O(boolean flag) {
    }

    @Override
    public final void a(int value) {
    }

    @Override
    public final void c(boolean flag) {
    }

    @Override
    public final void d(W1.t0_2 event) {
    }

    @Override
    public final void f() {
    }

    @Override
    public final void h(W1.m_2 error) {
    }

    @Override
    public final void i(int value, boolean flag) {
    }

    @Override
    public final void j(float value) {
    }

    @Override
    public final void k(int state) {
        VideoPlayer player = this.player;
        // The first state 3 runs one-time setup, and started keeps it from repeating.
        if (state == 3 && !started) {
            PlayerControls controller = player.controller;
            controller.player = player;
            controller.updatePlayButton();
            controller.setAnchor(player.frameContainer);
            View bottomBar = controller.bottomBar;
            player.sideView = bottomBar;
            if (bottomBar != null) {
                bottomBar.setOnClickListener(new ViewClickDispatcher(player, 0));
                player.hideBannerView();
            }
            if (showFrameChooser) {
                View view = controller.hiddenGroup;
                // 0 is View.VISIBLE, so the settings click is simulated only when hiddenGroup is
                // absent or not shown.
                if (view == null || view.getVisibility() != 0) {
                    controller.settingsListener.onClick(controller.subtitleButton);
                }
            }
            if (resumeAtLast) {
                controller.show(controller.timeoutMs);
            }
            player.handler.post(new ActionRunnable(this, 8));
            started = true;
        }
        // Each state 3 re-arms the state-4 handling below, so that handling runs once per return
        // to state 3.
        if (state == 3) {
            stopped = false;
        }
        if (state != 4 || stopped) {
            return;
        }
        stopped = true;
        player.pausePlayer();
        player.playbackCancelled = true;
        player.controller.show(0);
        player.controller.show(0);
        player.setButtonsVisible(false);
        Dialog dialog = player.currentDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // No countdown is shown while another dialog is up, while controls are hidden, after an
        // error, or in the full version.
        if (player.controlsHidden || player.wasInFullscreen || ActionHandler.isFullVersion(player)) {
            return;
        }
        // Every lifecycle listener must be a BaseAdManager. One listener reporting a ready ad is
        // enough.
        boolean adReady = false;
        Iterator it = player.lifecycleListeners.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (((BaseAdManager) it.next()).isLoaded()) {
                adReady = true;
                break;
            }
        }
        if (adReady) {
            ((VideoLibraryApp) player.getApplication()).getClass();
            int orientation = -1;
            try {
                // Stays -1 when FrameChooser's activity entry is not found.
                orientation = player.getPackageManager().getActivityInfo(new ComponentName(player, FrameChooser.class), 128).screenOrientation;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            player.pendingRequestCode = orientation;
            player.setRequestedOrientation(14);
            // A one-element array lets DialogTimer change the value. The starting 1.5 is shown
            // rounded as 2.
            Float[] countdown = new Float[1];
            countdown[0] = Float.valueOf(1.5f);
            TextView textView = new TextView(player);
            textView.setText(String.valueOf(Math.round(countdown[0].floatValue())));
            textView.setTextColor(-1);
            textView.setGravity(17);
            // Text size is 10% of the shorter screen side in pixels, for example 108 px on a
            // 1080×1920 display.
            textView.setTextSize(0, player.getResources().getDisplayMetrics().widthPixels < player.getResources().getDisplayMetrics().heightPixels ? player.getResources().getDisplayMetrics().widthPixels * 0.1f : player.getResources().getDisplayMetrics().heightPixels * 0.1f);
            // The dialog is not cancelable, so only code can close it.
            player.currentDialog = new AlertDialog.Builder(player).setTitle(player.getString(2131821091)).setView(textView).setCancelable(false).show();
            Handler handler = new Handler();
            handler.post(new DialogTimer(player, textView, countdown, handler, 4));
        }
    }

    /**
     * Fits the player view inside its parent while keeping the video's aspect ratio. For example,
     * 1920×1080 in a 1080×1920 parent scales by 0.5625 to 1080×607.
     */
    @Override
    public final void l(U2.A_2 videoSize) {
        int videoWidth = videoSize.a;
        VideoPlayer player = this.player;
        int width = ((View) player.playerView.getParent()).getWidth();
        int height = ((View) player.playerView.getParent()).getHeight();
        // Zero or negative sizes are skipped, since they would divide by zero or produce an empty
        // view.
        if (videoWidth <= 0 || videoSize.b <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float scaledWidth = videoWidth;
        float scaledHeight = videoSize.b;
        float min = Math.min(width / scaledWidth, height / scaledHeight);
        ViewGroup.LayoutParams layoutParams = player.playerView.getLayoutParams();
        layoutParams.width = (int) (scaledWidth * min);
        layoutParams.height = (int) (min * scaledHeight);
        player.playerView.setLayoutParams(layoutParams);
    }

    @Override
    public final void n(boolean flag) {
    }

    @Override
    public final void o(o2.c_2 event) {
    }

    @Override
    public final void q(W1.l_2 event) {
    }

    @Override
    public final void r(int value, boolean flag) {
    }

    @Override
    public final void s(G2.c_2 event) {
    }

    @Override
    public final void t(int value) {
    }

    @Override
    public final void u(W1.s0_2 event) {
    }

    @Override
    public final void w(W1.X_2 item, int reason) {
    }

    @Override
    public final void x(int value) {
    }

    @Override
    public final void y() {
    }

    @Override
    public final void z(boolean flag) {
    }
}
