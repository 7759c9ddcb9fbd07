/*
 * Forwards listener callbacks to the PlaybackController and current track kept on a
 * CrashReportSender. Every callback except C and F has an empty body. C reports whether the state
 * is 3 with its boolean set, and clears the current track in state 4. F reports an error and
 * always clears the current track. Neither notifies the controller when the controller or the
 * track is null.
 */
package app.epidemic;

import app.epidemic.work.PlaybackController;
import app.tasks.CrashReportSender;

import W1.L0_2;
import W1.X_2;
import W1.Z;
import W1.q0_2;
import W1.s0_2;
import W1.t0_2;
import W1.u0_2;
import W1.v0_2;

import java.util.List;

public final class PlaybackListener implements u0_2 {

    public final CrashReportSender owner;

    public PlaybackListener(CrashReportSender crashReportSender) {
        this.owner = crashReportSender;
    }

    @Override
    public final void A(List list) {
    }

    @Override
    public final void B(q0_2 q0) {
    }

    @Override
    public final void H(L0_2 l0) {
    }

    @Override
    public final void I(int i, int i2) {
    }

    @Override
    public final void L(int i, v0_2 positionInfo, v0_2 positionInfo2) {
    }

    @Override
    public final void M(Z z) {
    }

    @Override
    public final void O(boolean z) {
    }

    @Override
    public final void a(int i) {
    }

    @Override
    public final void c(boolean z) {
    }

    @Override
    public final void d(t0_2 t0) {
    }

    @Override
    public final void f() {
    }

    @Override
    public final void h(W1.m_2 error) {
    }

    @Override
    public final void i(int i, boolean z) {
    }

    @Override
    public final void j(float f) {
    }

    @Override
    public final void k(int i) {
    }

    @Override
    public final void l(U2.A_2 a) {
    }

    @Override
    public final void n(boolean z) {
    }

    @Override
    public final void o(o2.c_2 c) {
    }

    @Override
    public final void q(W1.l_2 l) {
    }

    @Override
    public final void r(int i, boolean z) {
    }

    @Override
    public final void s(G2.c_2 c) {
    }

    @Override
    public final void t(int i) {
    }

    @Override
    public final void u(s0_2 s0) {
    }

    @Override
    public final void w(X_2 x, int i) {
    }

    @Override
    public final void x(int i) {
    }

    @Override
    public final void y() {
    }

    @Override
    public final void z(boolean z) {
    }

    /**
     * Examples: C(3, true) reports true; C(3, false) and C(2, true) report false; C(4, either)
     * reports false and then clears the track.
     */
    @Override
    public final void C(int i, boolean z) {
        CrashReportSender owner = this.owner;
        PlaybackController playbackController = (PlaybackController) owner.controller;
        if (playbackController != null) {
            EpidemicTrack epidemicTrack = (EpidemicTrack) owner.track;
            if (epidemicTrack != null) {
                playbackController.onTrackStateChanged(epidemicTrack, i == 3 && z, null);
            }
        }
        // State 4 means playback has ended.
        if (i == 4 && owner.track != null) {
            // The track is read again here, after the controller call, and cleared only if one is
            // still set.
            owner.setCurrentTrack(null);
        }
    }

    @Override
    public final void F(W1.m_2 error) {
        CrashReportSender owner = this.owner;
        PlaybackController playbackController = (PlaybackController) owner.controller;
        if (playbackController != null) {
            EpidemicTrack epidemicTrack = (EpidemicTrack) owner.track;
            if (epidemicTrack != null) {
                // Errors always report false together with the error object.
                playbackController.onTrackStateChanged(epidemicTrack, false, error);
            }
        }
        // Cleared even when no controller or track was present.
        owner.setCurrentTrack(null);
    }
}
