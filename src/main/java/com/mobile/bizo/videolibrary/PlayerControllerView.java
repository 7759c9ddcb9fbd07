/*
 * Builds an on-screen media controller that attaches itself to the bottom of an anchor view group
 * and drives a MediaPlayerControl. setAnchorView inflates the player_controller layout, and
 * bindViews wires the pause, delete, share and two app-link buttons plus the progress bar. show
 * adds the view to the anchor once and refreshes progress. It then posts handler message 2 at once
 * and message 1 after the timeout. hide removes the view and clears pending message 2. Touches,
 * trackball and most keys call show again, so the timeout restarts on each input.
 */
package com.mobile.bizo.videolibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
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

import com.mobile.bizo.common.Util;
import com.mobile.bizo.widget.ButtonGroup;
import com.mobile.bizo.widget.TextFitButton;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class PlayerControllerView extends FrameLayout {
	/**
	 * Player being controlled; while it is null, updateProgress returns 0, the pause button is
	 * left as it is and every key event is swallowed.
	 */
	MediaPlayerControl mediaPlayer;
	/**
	 * True while this view is a child of anchorView; show sets it and hide clears it, and it keeps
	 * show from adding the view twice.
	 */
	boolean shown;
	/**
	 * While true, updateProgress leaves the bar and time labels alone and returns 0, so progress
	 * refreshes do not fight the user's drag.
	 */
	boolean dragging;
	
	private Context context;
	private ViewGroup anchorView;
	private ProgressBar progressBar;
	private TextView timeView;
	TextView currentTimeView;
	private StringBuilder formatBuilder;
	private Formatter formatter;
	private ImageButton pauseButton;
	private TextFitButton deleteButton;
	private TextFitButton shareButton;
	private TextFitButton app0Button;
	private TextFitButton app1Button;
	
	/**
	 * Shared by show and hide: message 1 is queued with the show timeout and message 2 is sent
	 * right away, and PlayerHandler decides what each one does.
	 */
	Handler handler = new PlayerHandler(this);
	private ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Remembered so that a visibility chosen before the buttons exist is applied when bindViews
	 * creates them.
	 */
	private int app0Visibility = View.VISIBLE;
	private int app1Visibility = View.VISIBLE;
	/**
	 * Milliseconds used by showDefault and by every input event that re-shows the controller.
	 */
	int defaultShowTimeout = 3000;
	
	PlayerControllerView$PlayerApp app0Info;
	PlayerControllerView$PlayerApp app1Info;
	
	public void setApp0Visibility(int visibility) {
		this.app0Visibility = visibility;
		if(app0Button != null) {
			app0Button.setVisibility(visibility);
		}
	}
	public void setApp1Visibility(int visibility) {
		this.app1Visibility = visibility;
		if(app1Button != null) {
			app1Button.setVisibility(visibility);
		}
	}

	public PlayerControllerView(Context context) {
		super(context);
		this.context = context;
		Log.i("PlayerControllerView", "PlayerControllerView");
	}

	public PlayerControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Log.i("PlayerControllerView", "PlayerControllerView");
	}

	/**
	 * Layout inflated by setAnchorView; updatePauseButton does nothing until it is set.
	 */
	private View rootView = null;
	
	/**
	 * Rebinds the views only when setAnchorView has already inflated the layout; inflating this
	 * view from XML alone binds nothing.
	 */
	@Override
	public void onFinishInflate() {
		if (rootView != null) {
			bindViews(rootView);
		}
	}
	
	/**
	 * Refreshes the play/pause icon at once, since the icon depends on the new player's state.
	 */
	public void setMediaPlayer(MediaPlayerControl player) {
		mediaPlayer = player;
		updatePauseButton();
	}
	
    /**
     * Drops any previous layout and inflates a fresh one, so calling this again rebinds every
     * button. A null view leaves the controller empty, and show and hide then do nothing to the
     * view hierarchy.
     */
    public void setAnchorView(ViewGroup view) {
		anchorView = view;
		
		removeAllViews();

		if (view != null) {
			LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = inflate.inflate(R$layout.player_controller, null);
			bindViews(rootView);
			
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
							);
			addView(rootView, frameParams);
		}
	}

    public void setDefaultShowTimeout(int defaultShowTimeout) {
		this.defaultShowTimeout = defaultShowTimeout;
	}
    
    /**
     * Created once with the view and reused by each bindViews call.
     */
    private OnClickListener pauseListener = new PauseClickListener(this);
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);
    private OnClickListener deleteListener = new DeleteClickListener(this);
    private OnClickListener shareListener = new ShareClickListener(this);
    private OnClickListener app0Listener = new App0ClickListener(this);
    private OnClickListener app1Listener = new App1ClickListener(this);

	/**
	 * The two app buttons link to sibling apps: the enum entry whose package is this app is
	 * dropped, and the first two left are shown. If this app is REVERSE, app0 is SLOW_MOTION and
	 * app1 is VIDEO_FILTERS; if no entry matches, the first two entries are used and REVERSE is
	 * left out.
	 */
	private void bindViews(View rootView) {
		PlayerControllerView$PlayerApp[] apps = PlayerControllerView$PlayerApp.values();
		List<PlayerControllerView$PlayerApp> result = new ArrayList<PlayerControllerView$PlayerApp>();
		String packageName = getContext().getPackageName();
		for(PlayerControllerView$PlayerApp app : apps) {
			if(!app.packageName.equals(packageName)) {
				result.add(app);
			}
		}
		
		app0Info = result.get(0);
		app1Info = result.get(1);
		
		boolean landscape = getContext().getResources().getDisplayMetrics().widthPixels > getContext().getResources().getDisplayMetrics().heightPixels;
		
		// All sizes derive from 60dp. At density 2, buttonSize is 120px and buttonWidth is 86px.
		// The left and right margins are 30px and 24px in portrait, and double to 60px and 48px in
		// landscape.
		int buttonSize = (int) Util.pxFromDp(getContext(), 60);
		int buttonWidth = (int) (0.72f * buttonSize);
		int leftMiddleMargin = (int) (0.25f * buttonSize) * (landscape ? 2 : 1);
		int rightMiddleMargin = (int) (0.2f * buttonSize) * (landscape ? 2 : 1);
		
		// One decoded bitmap is shared by both app buttons as their embedded image.
		Bitmap embedded = BitmapFactory.decodeResource(getResources(), R$drawable.player_app_link);
        RectF embeddedRegion = new RectF(0, 0.55f, 0.75f, 0.25f);
        Matrix.ScaleToFit embeddedFit = Matrix.ScaleToFit.FILL;
		
		// Each view is adjusted only if the layout contains it, so a layout missing one of them
		// still binds the rest.
		pauseButton = (ImageButton) rootView.findViewById(R$id.pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(pauseListener);
            
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pauseButton.getLayoutParams();
            // The pause button is a square at 60% of buttonSize, for example 72px when buttonSize
            // is 120px.
            layoutParams.height = (int)(0.6f * buttonSize);
            layoutParams.width = layoutParams.height;
            layoutParams.leftMargin = leftMiddleMargin;
            pauseButton.setLayoutParams(layoutParams);
        }
        
        deleteButton = (TextFitButton) rootView.findViewById(R$id.delete);
        if(deleteButton != null) {
			deleteButton.setOnClickListener(deleteListener);
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deleteButton.getLayoutParams();
			layoutParams.width = buttonWidth;
			layoutParams.height = buttonSize;
			layoutParams.rightMargin = leftMiddleMargin;
			deleteButton.setLayoutParams(layoutParams);
        }
        
        shareButton = (TextFitButton) rootView.findViewById(R$id.share);
        if(shareButton != null) {
			shareButton.setOnClickListener(shareListener);
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
			layoutParams.width = buttonWidth;
			layoutParams.height = buttonSize;
			layoutParams.leftMargin = rightMiddleMargin;
			layoutParams.rightMargin = rightMiddleMargin;
			shareButton.setLayoutParams(layoutParams);
        }
        
        app0Button = (TextFitButton) rootView.findViewById(R$id.app0);
        if(app0Button != null) {
        	app0Button.setText(app0Info.nameResId);
			app0Button.setBackgroundResource(app0Info.backgroundResId);
			app0Button.setEmbeddedBitmap(embedded, embeddedRegion, embeddedFit);
			app0Button.setOnClickListener(app0Listener);
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) app0Button.getLayoutParams();
			layoutParams.width = buttonWidth;
			layoutParams.height = buttonSize;
			app0Button.setLayoutParams(layoutParams);	
			app0Button.setVisibility(app0Visibility);
        }
        
        app1Button = (TextFitButton) rootView.findViewById(R$id.app1);
        if(app1Button != null) {
        	app1Button.setText(app1Info.nameResId);
			app1Button.setBackgroundResource(app1Info.backgroundResId);
			app1Button.setEmbeddedBitmap(embedded, embeddedRegion, embeddedFit);
			app1Button.setOnClickListener(app1Listener);
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) app1Button.getLayoutParams();
			layoutParams.width = buttonWidth;
			layoutParams.height = buttonSize;
			layoutParams.leftMargin = rightMiddleMargin;
			layoutParams.rightMargin = rightMiddleMargin;
			app1Button.setLayoutParams(layoutParams);
			app1Button.setVisibility(app1Visibility);
        }
        
        buttonGroup.addButtons(deleteButton, shareButton, app0Button, app1Button);
        
		progressBar = (ProgressBar) rootView.findViewById(R$id.mediacontroller_progress);
		if (progressBar != null) {
			if (progressBar instanceof SeekBar) {
				SeekBar seeker = (SeekBar) progressBar;
				seeker.setOnSeekBarChangeListener(seekListener);
			}
			// A maximum of 1000 gives updateProgress a per-mille scale that does not depend on the
			// clip length.
			progressBar.setMax(1000);
		}

		timeView = (TextView) rootView.findViewById(R$id.time);
		currentTimeView = (TextView) rootView.findViewById(R$id.time_current);
		// formatTime reuses this builder and formatter, clearing the builder on each call instead
		// of allocating new ones.
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
	}

	public final void showDefault() {
		show(defaultShowTimeout);
	}
	
	/**
	 * Only ever disables the pause button, never re-enables it. An IncompatibleClassChangeError
	 * from canPause is swallowed, leaving the button as it was.
	 */
	private void updatePauseEnabled() {
		if (mediaPlayer == null) {
			return;
		}

		try {
			if (pauseButton != null && !mediaPlayer.canPause()) {
				pauseButton.setEnabled(false);
			}
		} catch (IncompatibleClassChangeError ex) {
			
		}
	}

	public final void show(int timeout) {
		// The view is attached only on the first call after a hide, and only when an anchor is
		// set; later calls just refresh the button and reset the timers.
		if (!shown && anchorView != null) {
			updateProgress();
			
			if (pauseButton != null) {
				pauseButton.requestFocus();
			}
			
			updatePauseEnabled();

			// Full width and its own height, pinned to the bottom of the anchor.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 
					Gravity.BOTTOM);
			anchorView.addView(this, layoutParams);
			shown = true;
		}
		
		updatePauseButton();
		
		handler.sendEmptyMessage(2);

		// The message is obtained before removeMessages and is not yet queued, so only earlier
		// pending copies are dropped and each call restarts the countdown.
		Message msg = handler.obtainMessage(1);
		
		handler.removeMessages(1);
		
		// A timeout of 0 cancels any pending message 1 and schedules none, so the controller stays
		// until hide is called or show runs again with a nonzero timeout.
		if (timeout != 0) {
			handler.sendMessageDelayed(msg, timeout);
		}
	}
	
	public final boolean isShowing() {
		return shown;
	}

	public final void hide() {
		if (anchorView == null) {
			return;
		}

		// Pending message 2 is cleared together with the removal, and shown is reset even when
		// removeView throws.
		try {
			anchorView.removeView(this);
			handler.removeMessages(2);
		} catch (IllegalArgumentException ex) {
			Log.w("MediaController", "already removed");
		}
		shown = false;
	}

	/**
	 * Hours appear only when nonzero. For example, 3725000 ms is 3725 s, which gives 1:02:05,
	 * while 65000 ms gives 01:05.
	 */
	final String formatTime(int timeMs) {
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours   = totalSeconds / 3600;

		formatBuilder.setLength(0);
		if (hours > 0) {
			return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return formatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}

	/**
	 * Returns the current position in milliseconds, or 0 when skipped. With position 30000 and
	 * duration 120000, the bar gets 1000*30000/120000 = 250. A 40% buffer sets the secondary
	 * progress to 400 on the same 0–1000 scale. A duration of 0 or less leaves the main progress
	 * unchanged.
	 */
	final int updateProgress() {
		if (mediaPlayer == null || dragging) {
			return 0;
		}
		int position = mediaPlayer.getCurrentPosition();
		int duration = mediaPlayer.getDuration();
		if (progressBar != null) {
			if (duration > 0) {
				// use long to avoid overflow
				long pos = 1000L * position / duration;
				progressBar.setProgress( (int) pos);
			}
			int percent = mediaPlayer.getBufferPercentage();
			progressBar.setSecondaryProgress(percent * 10);
		}

		if (timeView != null) {
			timeView.setText(formatTime(duration));
		}
		if (currentTimeView != null) {
			currentTimeView.setText(formatTime(position));
		}
		return position;
	}

	/**
	 * Every touch restarts the hide timeout before normal dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		show(defaultShowTimeout);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Consuming all touches keeps them from reaching views behind the controller.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		show(defaultShowTimeout);
		return false;
	}

	/**
	 * Media actions fire only on the first ACTION_DOWN with repeat count 0. The matching up and
	 * repeat events are still consumed, so they do not reach other handlers.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (mediaPlayer == null) {
			return true;
		}
		int keyCode = event.getKeyCode();
		final boolean uniqueDown = event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN;
		if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
				|| keyCode == KeyEvent.KEYCODE_SPACE) {
			if (uniqueDown) {
				doPauseResume();
				show(defaultShowTimeout);
				if (pauseButton != null) {
					pauseButton.requestFocus();
				}
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
			if (uniqueDown && !mediaPlayer.isPlaying()) {
				mediaPlayer.start();
				updatePauseButton();
				show(defaultShowTimeout);
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
			if (uniqueDown && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				updatePauseButton();
				show(defaultShowTimeout);
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
			// Volume keys pass through without re-showing the controller.
			return super.dispatchKeyEvent(event);
		} else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			// Back and menu hide the controller on the first key down, and both keys are always
			// consumed.
			if (uniqueDown) {
				hide();
			}
			return true;
		}

		// Any other key re-shows the controller and then continues normal dispatch.
		show(defaultShowTimeout);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * While paused, a position within 200 ms of the end shows the replay icon. At 9850 of 10000
	 * ms, 10050 > 10000, so replay is shown; at 9700 ms the play icon is shown.
	 */
	public final void updatePauseButton() {
		if (rootView == null || pauseButton == null || mediaPlayer == null) {
			return;
		}
		if (mediaPlayer.isPlaying()) {
			pauseButton.setImageResource(R$drawable.player_pause_selector);
		} else {
			boolean atTheEnd = mediaPlayer.getCurrentPosition() + 200 > mediaPlayer.getDuration();
			pauseButton.setImageResource(atTheEnd ? R$drawable.player_replay_selector : R$drawable.player_play_selector);
		}
	}

	/**
	 * Toggles based on isPlaying and refreshes the icon; it does not restart the hide timeout,
	 * which callers do themselves through show.
	 */
	final void doPauseResume() {
		if (mediaPlayer == null) {
			return;
		}
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		} else {
			mediaPlayer.start();
		}
		updatePauseButton();
	}

	/**
	 * Applied to each child button and the progress bar. updatePauseEnabled then runs, so a player
	 * that cannot pause keeps the pause button disabled even when enabling.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if (pauseButton != null) {
			pauseButton.setEnabled(enabled);
		}
		if (deleteButton != null) {
			deleteButton.setEnabled(enabled);
		}
		if (shareButton != null) {
			shareButton.setEnabled(enabled);
		}
		if(app0Button != null) {
			app0Button.setEnabled(enabled);
		}
		if(app1Button != null) {
			app1Button.setEnabled(enabled);
		}
		if (progressBar != null) {
			progressBar.setEnabled(enabled);
		}
		updatePauseEnabled();
		super.setEnabled(enabled);
	}
}
