/*
 * Replays a translate animation a fixed number of times with a pause between runs: each end raises
 * a counter and, while the count is under three, rewinds the animation to start three seconds
 * later.
 */
package app.player;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

public final class AnimationLoopListener implements Animation.AnimationListener {
    public final TranslateAnimation animation;
    /**
     * Counts finished runs and is never reset here, so one listener drives only one sequence.
     */
    public int loopCount;

    public AnimationLoopListener(TranslateAnimation translateAnimation) {
        this.animation = translateAnimation;
        this.loopCount = 0;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        int i = this.loopCount + 1;
        this.loopCount = i;
        // The count starts at 0, so the first and second ends reschedule and the third stops the
        // cycle, giving three plays in total.
        if (i < 3) {
            Animation animation2 = this.animation;
            animation2.reset();
            // The offset is cleared so the delay comes only from the absolute start time set on
            // the next line.
            animation2.setStartOffset(0L);
            animation2.setStartTime(AnimationUtils.currentAnimationTimeMillis() + 3000);
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        this.animation.setStartOffset(0L);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
