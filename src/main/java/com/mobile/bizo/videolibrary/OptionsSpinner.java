/*
 * Spinner that, each time it is clicked, reaches through reflection into the platform Spinner's
 * private popup to make its dialog window full-screen. preventDropdownTopCut reads Spinner's
 * mPopup, then the AlertDialog held in the mPopup field of Spinner$DialogPopup, and sets
 * FLAG_FULLSCREEN on that dialog's window. Any failure is caught and only logged, including a
 * spinner in dropdown mode or a platform without these fields. After state is restored, it
 * registers a SpinnerLayoutListener on the view tree.
 */
package com.mobile.bizo.videolibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Spinner;

import android.util.Log;

import java.lang.reflect.Field;

public class OptionsSpinner extends Spinner {

	public OptionsSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public OptionsSpinner(Context context) {
		super(context);
	}
	
	public OptionsSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final void preventDropdownTopCut() {
		try {
		    Field popupField = Spinner.class.getDeclaredField("mPopup");
		    popupField.setAccessible(true);

		    Object popup = popupField.get(this);
		    Field popupAlertDialogField = Class.forName("android.widget.Spinner$DialogPopup").getDeclaredField("mPopup");
		    popupAlertDialogField.setAccessible(true);

		    AlertDialog popupAlertDialog = (AlertDialog)popupAlertDialogField.get(popup);
		    
		    Window dialogWindow = popupAlertDialog.getWindow();
		    dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} catch (Throwable e) {
			Log.w("OptionsSpinner", "preventCuttingDropdownDialogTopPart failed");
		}
	}
	
	@Override
	public boolean performClick() {
		// super.performClick opens the popup first, so its dialog exists by the time the window
		// flags are set.
		boolean result = super.performClick();
		
		preventDropdownTopCut();
		
		return result;
	}
	
	@Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
		ViewTreeObserver observer = getViewTreeObserver();
		if(observer != null) {
			observer.addOnGlobalLayoutListener(new SpinnerLayoutListener(this));
		}
    }
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
