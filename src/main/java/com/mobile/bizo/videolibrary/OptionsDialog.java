/*
 * Shows a full-screen, untitled dialog for choosing export options: HD, background music, a filter
 * and whether to keep the movie's own audio. It edits the OptionsDialog$OptionsData object passed
 * in directly, so the caller sees every change without copying anything back. Button clicks go to
 * small listener classes that each receive this dialog. setHdEnabled, setMusicFileEntry and
 * setFilter write the data and then refresh the matching button. The refresh methods do nothing
 * until onCreate has found the views, and onCreate calls them itself, so values set before the
 * dialog is shown still appear.
 */
package com.mobile.bizo.videolibrary;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;

import com.mobile.bizo.common.Util;

public final class OptionsDialog extends Dialog {

	protected OptionsListener listener;
	
	protected OptionsDialog$OptionsData options;
	
	protected Button hdButton;
	protected Button musicButton;
	protected Button filterButton;
	
	private View musicIcon;
	private View filterIcon;
	
	public OptionsDialog(Context context, OptionsListener listener, OptionsDialog$OptionsData options) {
		super(context);
		this.listener = listener;
		this.options = options;
	}
		
	public final void setHdEnabled(boolean hdEnabled) {
		options.hdEnabled = hdEnabled;
		updateHdButton();
	}
	
	public final void setMusicFileEntry(MusicFileEntry fileEntry) {
		options.musicFileEntry = fileEntry;
		updateMusicButton();
	}
	
	public final void setFilter(FFmpegManager$Filter filter) {
		options.filter = filter;
		updateFilterButton();
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Portrait dialogs are slightly taller than wide (ratio 1.1), while landscape ones are
		// much wider than tall (ratio 0.43).
		boolean portrait = getContext().getResources().getDisplayMetrics().heightPixels > getContext().getResources().getDisplayMetrics().widthPixels;
		float heightWidthRatio = portrait ? 1.1f : 0.43f;
		
		// Width is capped at 92% of the screen and height at 85%, and the final window width is
		// then recomputed from the height so the ratio holds. Portrait 1080x1920: width 993,
		// height min(1632, 1092) = 1092, window width 1092/1.1 = 992. Landscape 1920x1080: width
		// 1766, height min(918, 759) = 759, window width 759/0.43 = 1765.
		int dialogWidth = (int) (0.92f * getContext().getResources().getDisplayMetrics().widthPixels);
		int dialogHeight = (int) Math.min(0.85f * getContext().getResources().getDisplayMetrics().heightPixels, dialogWidth * heightWidthRatio);
		
		setContentView(R$layout.options_dialog);
		getWindow().setLayout((int)(dialogHeight / heightWidthRatio), dialogHeight);
		
		filterIcon = findViewById(R$id.options_filter_icon);
		filterButton = (Button) findViewById(R$id.options_filter);
		filterButton.setOnClickListener(new OptionsFilterClickListener(this));
		filterIcon.setOnClickListener(new OptionsFilterIconClickListener(this));
		Util.adjustTextSize(filterButton, 0.35f);
		updateFilterButton();
		
		hdButton = (Button) findViewById(R$id.options_hd);
		hdButton.setOnClickListener(new OptionsHdClickListener(this));
		updateHdButton();
		Util.adjustCompoundDrawablesSize(hdButton, 0.65f, 0.3f);
		Util.adjustTextSize(hdButton, 0.35f);
		
		CheckedTextView includeMovieAudio = (CheckedTextView)findViewById(R$id.options_include_audio);
		Util.adjustCompoundDrawablesSize(includeMovieAudio, 0.9f, 0.3f);
		Util.adjustTextSize(includeMovieAudio, 0.35f);
		// Starts from the stored flag, which is true unless the caller changed it.
		includeMovieAudio.setChecked(options.includeMovieAudio);
		includeMovieAudio.setOnClickListener(new OptionsIncludeAudioClickListener(this, includeMovieAudio));
		
		musicIcon = findViewById(R$id.options_music_icon);
		musicButton = (Button) findViewById(R$id.options_music_choose);
		Util.adjustTextSize(musicButton, 0.35f);
		musicButton.setOnClickListener(new OptionsMusicChooseClickListener(this));
		musicIcon.setOnClickListener(new OptionsMusicIconClickListener(this));
		updateMusicButton();
		
		((ViewGroup)findViewById(R$id.options_start_container)).setOnClickListener(new OptionsStartClickListener(this));
	}
	
	/**
	 * The label reads as the HD label, a bar, then the on or off string, and the button's selected
	 * state mirrors hdEnabled.
	 */
	public final void updateHdButton() {
		if (hdButton != null) {
			hdButton.setSelected(options.hdEnabled);
			hdButton.setText(getContext().getString(R$string.options_hd_label) + " | " + getContext().getString(options.hdEnabled ? R$string.options_hd_on : R$string.options_hd_off));
		}
	}
	
	/**
	 * Icon highlighting and label both follow whether a music entry is set; without one the
	 * no-music string is shown.
	 */
	public final void updateMusicButton() {
		if(musicIcon != null && musicButton != null) {
		    	musicIcon.setSelected(options.musicFileEntry != null);
			musicButton.setText(options.musicFileEntry != null ? options.musicFileEntry.getName() : getContext().getString(R$string.options_music_list_no_music));
		}
	}
	
	/**
	 * A null filter counts as NONE, so the label always has a name resource and the icon is
	 * highlighted only for a real filter.
	 */
	private void updateFilterButton() {
		FFmpegManager$Filter filter = options.filter != null ? options.filter : FFmpegManager$Filter.NONE;
		
		if(filterIcon != null && filterButton != null) {
			filterIcon.setSelected(filter != FFmpegManager$Filter.NONE);
			filterButton.setText(filter.getNameResId());
		}
	}
	
}
