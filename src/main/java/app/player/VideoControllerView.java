/*
 * A playback control overlay that inflates its own layout into itself and attaches to a parent
 * FrameLayout on demand. setAnchor stores the parent and inflates the controls through initViews,
 * which wires click and seek listeners and sizes buttons from the screen, so the listener fields,
 * buttonGroup and the option visibilities must be assigned before it, and handler before any show.
 * show adds the overlay at the bottom of the parent, refreshes progress and the play icon, and
 * through handler sends message 2 at once and message 1 after a non-zero timeout; hide removes it.
 * Touch, trackball and many key events call show again, restarting the timeout.
 */
package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mobile.bizo.videolibrary.VideoPlayer;
import com.mobile.bizo.widget.TextFitButton;

import ads.AdCallbacks;
import buttons.ButtonGroup;
import widgets.AutoFitView;
import control.ControllerHandler;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

public final class VideoControllerView
extends FrameLayout {
    public ImageButton backwardButton;
    public View bottomBar;
    public ButtonGroup buttonGroup;
    public ControllerHandler handler;
    public TextFitButton firstOptionButton;
    public TextFitButton secondOptionButton;
    public ImageButton forwardButton;
    public ImageButton nextButton;
    public ImageButton playPauseButton;
    public ImageButton previousButton;
    public View rootView;
    public ImageButton subtitleButton;
    public TextFitButton speedButton;
    public TextFitButton aspectButton;
    public PromoApp firstOption;
    public PromoApp secondOption;
    /**
     * Applied to the first option button only inside initViews, so it must be set before setAnchor
     * to take effect.
     */
    public int firstOptionVisibility;
    public int secondOptionVisibility;
    /**
     * Every use casts this to VideoPlayer, so any other PlaybackHost fails with
     * ClassCastException.
     */
    public PlaybackHost player;
    public StringBuilder formatBuilder;
    public Formatter formatter;
    /**
     * True while this view is a child of parent; show adds it only when false and hide clears it.
     */
    public boolean attached;
    public ViewGroup hiddenGroup;
    public ViewGroup parent;
    public TextView positionView;
    /**
     * While true, updateProgress leaves the bar and texts untouched and returns 0.
     */
    public boolean seeking;
    /**
     * Passed to show by touch, trackball and key handling; 0 schedules no delayed message 1.
     */
    public int timeoutMs;
    public TextView durationView;
    public ProgressBar progressBar;
    public Context context;
    public ActionClickListener backwardListener;
    public ActionClickListener playPauseListener;
    public ActionClickListener forwardListener;
    public ActionClickListener settingsListener;
    public ActionClickListener nextListener;
    public ActionClickListener speedListener;
    public ActionClickListener aspectListener;
    public ActionClickListener previousListener;
    public ActionClickListener firstOptionListener;
    public ActionClickListener secondOptionListener;
    public SeekBarListener seekListener;

    public VideoControllerView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Pauses if playing and resumes otherwise, then syncs the icon; without a player it does
     * nothing.
     */
    public final void togglePlayPause() {
        if (this.player == null) {
            return;
        }
        if (((VideoPlayer)this.player).isPlaying()) {
            ((VideoPlayer)this.player).pausePlayer();
        } else {
            ((VideoPlayer)this.player).resumePlayer();
        }
        this.updatePlayButton();
    }

    public final void hide() {
        // Without an anchor there is nothing to detach and attached is left as is.
        if (this.parent == null) {
            return;
        }
        try {
            this.parent.removeView(this);
            // Sits inside the try, so if removeView throws the pending message 2 is not cancelled.
            this.handler.removeMessages(2);
        } catch (IllegalArgumentException illegalArgumentException) {
            Log.w("MediaController", "already removed");
        }
        // Cleared even after the exception, so the next show adds the view again.
        this.attached = false;
    }

    /**
     * Can run more than once, from setAnchor and from onFinishInflate, and each run re-reads every
     * view from the given root and rebuilds the formatter.
     */
    public final void initViews(View view) {
        PromoApp[] promoApps = PromoApp.values();
        ArrayList<PromoApp> otherApps = new ArrayList<>();
        String packageName = this.getContext().getPackageName();
        for (PromoApp promoApp : promoApps) {
            if (!promoApp.packageName.equals(packageName)) {
                otherApps.add(promoApp);
            }
        }
        // Needs at least two PromoApp values whose package differs from this app's own, else get
        // throws IndexOutOfBoundsException; the first two in declaration order are used.
        this.firstOption = otherApps.get(0);
        this.secondOption = otherApps.get(1);
        boolean landscape = this.getContext().getResources().getDisplayMetrics().widthPixels > this.getContext().getResources().getDisplayMetrics().heightPixels;
        int buttonHeight = (int)AdCallbacks.dpToPx(this.getContext(), 60.0f);
        float baseHeight = (float)buttonHeight;
        // Buttons are 72% of the base height, capped at 11% of screen width, and when capped the
        // height shrinks by the same ratio. E.g. a base of 180 px on a 1080 px wide screen gives
        // 129, cap 118, so height becomes (int)(180*118/129) = 164 and size 118.
        int buttonSize = (int)(baseHeight * 0.72f);
        int maxButtonSize = (int)((float)this.getContext().getResources().getDisplayMetrics().widthPixels * 0.11f);
        if (buttonSize > maxButtonSize) {
            buttonHeight = (int)(baseHeight * 1.0f * maxButtonSize / buttonSize);
            buttonSize = maxButtonSize;
        }
        // Margins are truncated before doubling in landscape: with height 164, outer is 41 (82 in
        // landscape) and inner is 32 (64).
        int outerMargin = (int)((float)buttonHeight * 0.25f) * (landscape ? 2 : 1);
        int innerMargin = (int)((float)buttonHeight * 0.2f) * (landscape ? 2 : 1);
        // One decoded frame bitmap, padding rectangle and scale type are shared by both option
        // buttons.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.controller_option_frame);
        RectF rectF = new RectF(0.0f, 0.55f, 0.75f, 0.25f);
        Matrix.ScaleToFit scaleToFit = Matrix.ScaleToFit.FILL;
        this.hiddenGroup = (ViewGroup)view.findViewById(R.id.controller_hidden_group);
        this.hiddenGroup.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams;
        this.playPauseButton = (ImageButton)view.findViewById(R.id.controller_play_pause);
        // Each lookup is null-checked, so the layout may leave out any of these buttons.
        if (this.playPauseButton != null) {
            this.playPauseButton.requestFocus();
            this.playPauseButton.setOnClickListener(this.playPauseListener);
            // Each cast to RelativeLayout.LayoutParams requires the button's parent in the layout
            // to be a RelativeLayout.
            layoutParams = (RelativeLayout.LayoutParams)this.playPauseButton.getLayoutParams();
            // Play/pause is a square of 60% of the button height, e.g. 98 px for a height of 164.
            layoutParams.width = layoutParams.height = (int)((float)buttonHeight * 0.6f);
            layoutParams.leftMargin = outerMargin;
            this.playPauseButton.setLayoutParams(layoutParams);
        }
        this.nextButton = (ImageButton)view.findViewById(R.id.controller_next);
        if (this.nextButton != null) {
            this.nextButton.setOnClickListener(this.nextListener);
            layoutParams = (RelativeLayout.LayoutParams)this.nextButton.getLayoutParams();
            layoutParams.width = buttonSize;
            layoutParams.height = buttonSize;
            this.nextButton.setLayoutParams(layoutParams);
        }
        this.previousButton = (ImageButton)view.findViewById(R.id.controller_previous);
        if (this.previousButton != null) {
            this.previousButton.setOnClickListener(this.previousListener);
            layoutParams = (RelativeLayout.LayoutParams)this.previousButton.getLayoutParams();
            layoutParams.width = buttonSize;
            layoutParams.height = buttonSize;
            layoutParams.leftMargin = innerMargin;
            this.previousButton.setLayoutParams(layoutParams);
        }
        this.forwardButton = (ImageButton)view.findViewById(R.id.controller_forward);
        if (this.forwardButton != null) {
            this.forwardButton.setOnClickListener(this.forwardListener);
            layoutParams = (RelativeLayout.LayoutParams)this.forwardButton.getLayoutParams();
            layoutParams.width = buttonSize;
            layoutParams.height = buttonSize;
            layoutParams.leftMargin = innerMargin;
            this.forwardButton.setLayoutParams(layoutParams);
        }
        this.backwardButton = (ImageButton)view.findViewById(R.id.controller_backward);
        if (this.backwardButton != null) {
            this.backwardButton.setOnClickListener(this.backwardListener);
            layoutParams = (RelativeLayout.LayoutParams)this.backwardButton.getLayoutParams();
            layoutParams.width = buttonSize;
            layoutParams.height = buttonSize;
            layoutParams.leftMargin = innerMargin;
            this.backwardButton.setLayoutParams(layoutParams);
        }
        this.subtitleButton = (ImageButton)view.findViewById(R.id.controller_subtitle);
        if (this.subtitleButton != null) {
            this.subtitleButton.setOnClickListener(this.settingsListener);
            layoutParams = (RelativeLayout.LayoutParams)this.subtitleButton.getLayoutParams();
            layoutParams.width = buttonSize;
            layoutParams.height = buttonSize;
            layoutParams.leftMargin = innerMargin;
            layoutParams.rightMargin = outerMargin;
            this.subtitleButton.setLayoutParams(layoutParams);
        }
        this.speedButton = (TextFitButton)view.findViewById(R.id.controller_speed);
        if (this.speedButton != null) {
            this.speedButton.setOnClickListener(this.speedListener);
            layoutParams = (RelativeLayout.LayoutParams)this.speedButton.getLayoutParams();
            layoutParams.width = buttonSize;
            layoutParams.height = buttonHeight;
            layoutParams.rightMargin = outerMargin;
            this.speedButton.setLayoutParams(layoutParams);
        }
        this.aspectButton = (TextFitButton)view.findViewById(R.id.controller_aspect);
        if (this.aspectButton != null) {
            this.aspectButton.setOnClickListener(this.aspectListener);
            layoutParams = (RelativeLayout.LayoutParams)this.aspectButton.getLayoutParams();
            layoutParams.width = buttonSize;
            layoutParams.height = buttonHeight;
            layoutParams.leftMargin = innerMargin;
            layoutParams.rightMargin = innerMargin;
            this.aspectButton.setLayoutParams(layoutParams);
        }
        this.firstOptionButton = (TextFitButton)view.findViewById(R.id.controller_first_option);
        if (this.firstOptionButton != null) {
            // The option buttons show the label and icon of the chosen PromoApp and need
            // firstOption and secondOption set above.
            this.firstOptionButton.setText(this.firstOption.labelRes);
            this.firstOptionButton.setBackgroundResource(this.firstOption.iconRes);
            TextFitButton button = this.firstOptionButton;
            button.bitmap = bitmap;
            button.padding = rectF;
            button.scaleType = scaleToFit;
            button.invalidate();
            this.firstOptionButton.setOnClickListener(this.firstOptionListener);
            layoutParams = (RelativeLayout.LayoutParams)this.firstOptionButton.getLayoutParams();
            layoutParams.width = buttonSize;
            layoutParams.height = buttonHeight;
            layoutParams.leftMargin = innerMargin;
            layoutParams.rightMargin = innerMargin;
            this.firstOptionButton.setLayoutParams(layoutParams);
            this.firstOptionButton.setVisibility(this.firstOptionVisibility);
        }
        this.secondOptionButton = (TextFitButton)view.findViewById(R.id.controller_second_option);
        if (this.secondOptionButton != null) {
            this.secondOptionButton.setText(this.secondOption.labelRes);
            this.secondOptionButton.setBackgroundResource(this.secondOption.iconRes);
            TextFitButton button = this.secondOptionButton;
            button.bitmap = bitmap;
            button.padding = rectF;
            button.scaleType = scaleToFit;
            button.invalidate();
            this.secondOptionButton.setOnClickListener(this.secondOptionListener);
            layoutParams = (RelativeLayout.LayoutParams)this.secondOptionButton.getLayoutParams();
            layoutParams.width = buttonSize;
            layoutParams.height = buttonHeight;
            layoutParams.rightMargin = innerMargin;
            this.secondOptionButton.setLayoutParams(layoutParams);
            this.secondOptionButton.setVisibility(this.secondOptionVisibility);
        }
        this.bottomBar = view.findViewById(R.id.controller_bottom_bar);
        // Entries are null for speed, aspect or option buttons missing from the layout.
        AutoFitView[] groupButtons = new AutoFitView[]{this.speedButton, this.aspectButton, this.firstOptionButton, this.secondOptionButton};
        this.buttonGroup.setButtons(groupButtons);
        ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.controller_progress);
        this.progressBar = progressBar;
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                ((SeekBar)progressBar).setOnSeekBarChangeListener(this.seekListener);
            }
            // A range of 1000 lets updateProgress set progress in thousandths of the duration.
            this.progressBar.setMax(1000);
        }
        this.durationView = (TextView)view.findViewById(R.id.controller_duration);
        this.positionView = (TextView)view.findViewById(R.id.controller_position);
        // Formatter writes into formatBuilder, which formatTime clears before each use.
        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
    }

    public final void setAnchor(FrameLayout parent) {
        this.parent = parent;
        // Old content is cleared even when parent is null, so a null anchor leaves the controller
        // empty.
        this.removeAllViews();
        if (parent == null) {
            return;
        }
        // Inflated without a root and then added with MATCH_PARENT on both axes, so the layout
        // fills this view.
        this.rootView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.player_controller, null);
        this.initViews(this.rootView);
        this.addView(this.rootView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Without a player every key is swallowed.
        if (this.player == null) {
            return true;
        }
        int keyCode = keyEvent.getKeyCode();
        // True only for the first ACTION_DOWN of a press, so held or released keys never toggle
        // twice.
        boolean uniqueDown = keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == 0;
        int timeout = this.timeoutMs;
        // Headset hook, media play/pause and space toggle playback.
        if (keyCode != 79 && keyCode != 85 && keyCode != 62) {
            // MEDIA_PLAY only resumes and MEDIA_STOP or MEDIA_PAUSE only pause, each ignored if
            // already in that state but still consumed.
            if (keyCode == 126) {
                if (uniqueDown && !((VideoPlayer)this.player).isPlaying()) {
                    ((VideoPlayer)this.player).resumePlayer();
                    this.updatePlayButton();
                    this.show(timeout);
                }
                return true;
            }
            if (keyCode == 86 || keyCode == 127) {
                if (uniqueDown && ((VideoPlayer)this.player).isPlaying()) {
                    ((VideoPlayer)this.player).pausePlayer();
                    this.updatePlayButton();
                    this.show(timeout);
                }
                return true;
            }
            // Volume keys (down, up, mute) go to the default handling without reshowing the
            // controller.
            if (keyCode != 25 && keyCode != 24 && keyCode != 164) {
                // Any key other than BACK or MENU reshows the controller and is passed on; BACK
                // and MENU hide it on press and are consumed.
                if (keyCode != 4 && keyCode != 82) {
                    this.show(timeout);
                    return super.dispatchKeyEvent(keyEvent);
                }
                if (uniqueDown) {
                    this.hide();
                }
                return true;
            }
            return super.dispatchKeyEvent(keyEvent);
        }
        if (uniqueDown) {
            this.togglePlayPause();
            this.show(timeout);
            if (this.playPauseButton != null) {
                this.playPauseButton.requestFocus();
            }
        }
        return true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Any touch, even one that goes on to a child, restarts the timeout.
        this.show(this.timeoutMs);
        return super.dispatchTouchEvent(motionEvent);
    }

    public final int updateProgress() {
        if (this.player != null) {
            if (this.seeking) {
                return 0;
            }
            // After playbackCancelled the position is reported as the full duration.
            int position = (int)(((VideoPlayer)this.player).playbackCancelled ? ((VideoPlayer)this.player).player.getDuration() : ((VideoPlayer)this.player).player.getCurrentPosition());
            int duration = (int)((VideoPlayer)this.player).player.getDuration();
            if (this.progressBar != null) {
                // A zero or negative duration leaves the bar's progress unchanged, though the
                // texts are still updated.
                if (duration > 0) {
                    // Computed in long so position*1000 cannot overflow for positions past about
                    // 35 minutes; e.g. 90,000 of 360,000 ms gives 250.
                    this.progressBar.setProgress((int)((long)position * 1000L / (long)duration));
                }
                this.progressBar.setSecondaryProgress(0);
            }
            if (this.durationView != null) {
                this.durationView.setText(this.formatTime(duration));
            }
            if (this.positionView != null) {
                this.positionView.setText(this.formatTime(position));
            }
            // Returns the position in milliseconds, or 0 with no player or while seeking.
            return position;
        }
        return 0;
    }

    public final void show(int timeout) {
        // Adds the view only once, at full width, wrapped height and gravity 80 (BOTTOM), and only
        // when an anchor is set; later calls just refresh the icon and timers.
        if (!(this.attached || this.parent == null)) {
            this.updateProgress();
            if (this.playPauseButton != null) {
                this.playPauseButton.requestFocus();
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 80);
            this.parent.addView(this, layoutParams);
            this.attached = true;
        }
        this.updatePlayButton();
        // handler must be set, since it is used even when the view was already attached.
        ControllerHandler controllerHandler = this.handler;
        controllerHandler.sendEmptyMessage(2);
        // Obtaining a message does not queue it, so removing pending message 1 afterwards leaves
        // this one intact and only the newest timeout stays scheduled.
        Message message = controllerHandler.obtainMessage(1);
        controllerHandler.removeMessages(1);
        if (timeout != 0) {
            controllerHandler.sendMessageDelayed(message, (long)timeout);
        }
    }

    /**
     * Uses H:MM:SS once there is at least an hour and MM:SS otherwise, e.g. 3,725,000 ms gives
     * 1:02:05 and 65,000 ms gives 01:05.
     */
    public final String formatTime(int millis) {
        int totalSeconds = millis / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        // Formatter appends to formatBuilder, so it is cleared first or the text would grow with
        // each call.
        this.formatBuilder.setLength(0);
        if (hours > 0) {
            return this.formatter.format("%d:%02d:%02d", new Object[]{hours, minutes, seconds}).toString();
        }
        return this.formatter.format("%02d:%02d", new Object[]{minutes, seconds}).toString();
    }

    /** Redraws the controller's state after the video changed (e.g. was deleted). */
    public final void refresh() {
        updatePlayButton();
    }

    public final void updatePlayButton() {
        // Does nothing before setAnchor has inflated the controls or without a player.
        if (this.rootView == null || this.playPauseButton == null) {
            return;
        }
        if (this.player == null) {
            return;
        }
        if (((VideoPlayer)this.player).isPlaying()) {
            this.playPauseButton.setImageResource(R.drawable.controller_pause);
        } else {
            int position = (int)(((VideoPlayer)this.player).playbackCancelled ? ((VideoPlayer)this.player).player.getDuration() : ((VideoPlayer)this.player).player.getCurrentPosition());
            int duration = (int)((VideoPlayer)this.player).player.getDuration();
            // Within 200 ms of the end counts as finished and shows the replay icon, e.g. position
            // 59,850 of 60,000 ms gives 60,050 > 60,000.
            boolean atEnd = position + 200 > duration;
            this.playPauseButton.setImageResource(atEnd ? R.drawable.controller_replay : R.drawable.controller_play);
        }
    }

    @Override
    public final void onFinishInflate() {
        // initViews runs here only when setAnchor has already inflated rootView.
        View view = this.rootView;
        if (view != null) {
            this.initViews(view);
        }
        super.onFinishInflate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Consumes touches that reach the controller itself so they are not handed to views behind
        // it.
        return true;
    }

    @Override
    public final boolean onTrackballEvent(MotionEvent motionEvent) {
        // Reshows the controller but returns false, leaving the event unhandled.
        this.show(this.timeoutMs);
        return false;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // Enables play/pause, speed, aspect, both option buttons and the progress bar, leaving
        // next, previous, forward, backward and subtitle buttons unchanged.
        View view = this.playPauseButton;
        if (view != null) {
            view.setEnabled(enabled);
        }
        if ((view = this.speedButton) != null) {
            view.setEnabled(enabled);
        }
        if ((view = this.aspectButton) != null) {
            view.setEnabled(enabled);
        }
        if ((view = this.firstOptionButton) != null) {
            view.setEnabled(enabled);
        }
        if ((view = this.secondOptionButton) != null) {
            view.setEnabled(enabled);
        }
        if ((view = this.progressBar) != null) {
            view.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }
}
