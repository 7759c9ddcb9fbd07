package app.player;

import android.util.Log;
import android.widget.Toast;

import com.mobile.bizo.videolibrary.FrameChooser;

import java.util.List;

/**
 * Only the error callback and the callback in k act; every other callback is left empty.
 */
public final class FrameChooserPlayerListener implements W1.u0_2 {
    public final FrameChooser chooser;
    /**
     * Makes the handling in k run once per listener, however often the value 3 arrives.
     */
    public boolean readyHandled;

    public FrameChooserPlayerListener(FrameChooser frameChooser) {
        this.chooser = frameChooser;
        this.readyHandled = false;
    }

    @Override // W1.u0_2
    public final void A(List list) {
    }

    @Override // W1.u0_2
    public final void B(W1.q0_2 state) {
    }

    @Override // W1.u0_2
    public final void C(int volume, boolean muted) {
    }

    @Override // W1.u0_2
    public final void F(W1.m_2 error) {
        FrameChooser frameChooser = this.chooser;
        Log.e("FrameChooser", "ExoPlayer error, ignore=" + frameChooser.shouldRestart, error);
        // Errors are ignored once shouldRestart is set or the activity is finishing. Before that,
        // any error shows a long toast and closes the chooser.
        if (frameChooser.shouldRestart || frameChooser.isFinishing()) {
            return;
        }
        Toast.makeText(frameChooser, 2131820988, 1).show();
        frameChooser.finish();
    }

    @Override // W1.u0_2
    public final void H(W1.L0_2 tracks) {
    }

    @Override // W1.u0_2
    public final void I(int width, int height) {
    }

    @Override // W1.u0_2
    public final void L(int reason, W1.v0_2 oldPosition, W1.v0_2 newPosition) {
    }

    @Override // W1.u0_2
    public final void M(W1.Z metadata) {
    }

    @Override // W1.u0_2
    public final void O(boolean enabled) {
    }

    @Override // W1.u0_2
    public final void a(int state) {
    }

    @Override // W1.u0_2
    public final void c(boolean enabled) {
    }

    @Override // W1.u0_2
    public final void d(W1.t0_2 parameters) {
    }

    @Override // W1.u0_2
    public final void f() {
    }

    @Override // W1.u0_2
    public final void h(W1.m_2 error) {
    }

    @Override // W1.u0_2
    public final void i(int reason, boolean value) {
    }

    @Override // W1.u0_2
    public final void j(float volume) {
    }

    @Override // W1.u0_2
    public final void k(int i) {
        D.z_2 player;
        int index;
        if (i == 3 && !this.readyHandled) {
            FrameChooser frameChooser = this.chooser;
            // Set before the player call, so any error reported after the first value 3 no longer
            // closes the activity.
            frameChooser.shouldRestart = true;
            index = frameChooser.previewIndex;
            player = frameChooser.exoPlayer;
            // Skipped when no player exists, but readyHandled is still set, so it is not retried.
            if (player != null) {
                player.M(5, index);
            }
            this.readyHandled = true;
        }
    }

    @Override // W1.u0_2
    public final void l(U2.A_2 videoSize) {
    }

    @Override // W1.u0_2
    public final void n(boolean enabled) {
    }

    @Override // W1.u0_2
    public final void o(o2.c_2 cues) {
    }

    @Override // W1.u0_2
    public final void q(W1.l_2 info) {
    }

    @Override // W1.u0_2
    public final void r(int reason, boolean value) {
    }

    @Override // W1.u0_2
    public final void s(G2.c_2 metadata) {
    }

    @Override // W1.u0_2
    public final void t(int mode) {
    }

    @Override // W1.u0_2
    public final void u(W1.s0_2 commands) {
    }

    @Override // W1.u0_2
    public final void w(W1.X_2 timeline, int reason) {
    }

    @Override // W1.u0_2
    public final void x(int state) {
    }

    @Override // W1.u0_2
    public final void y() {
    }

    @Override // W1.u0_2
    public final void z(boolean enabled) {
    }
}
