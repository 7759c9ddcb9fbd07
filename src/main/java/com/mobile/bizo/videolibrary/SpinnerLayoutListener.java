package com.mobile.bizo.videolibrary;

import android.view.ViewTreeObserver;

/**
 * Added after a restore: Spinner reopens its dropdown on the next layout, so once laid out the
 * dropdown gets the fullscreen flag again, and the listener removes itself.
 */
public class SpinnerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final OptionsSpinner spinner;

	public SpinnerLayoutListener(OptionsSpinner spinner) {
		this.spinner = spinner;
	}

	@Override
	public void onGlobalLayout() {
		spinner.preventDropdownTopCut();
		ViewTreeObserver observer = spinner.getViewTreeObserver();
		if (observer != null && observer.isAlive()) {
			observer.removeOnGlobalLayoutListener(this);
		}
	}
}
