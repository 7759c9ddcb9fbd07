package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Small view helpers of the trim screen.
 */
public final class UiUtils {

	private UiUtils() {
	}

	/**
	 * Sizes the text to a fraction of the view's height, once the view has been laid out (e.g.
	 * 0.33 of a 90 px tall label gives 29.7 px text).
	 */
	public static void scaleText(final float fraction, final TextView textView) {
		textView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				int height = bottom - top;
				if (height > 0 && height != oldBottom - oldTop) {
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fraction * height);
				}
			}
		});
	}

	/**
	 * Keeps a shown dialog full screen, as the trim screen is, so the status bar does not come back
	 * with it.
	 */
	public static void styleDialog(Dialog dialog) {
		Window window = dialog != null ? dialog.getWindow() : null;
		if (window != null) {
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public static void styleAlertDialog(AlertDialog dialog) {
		styleDialog(dialog);
	}
}
