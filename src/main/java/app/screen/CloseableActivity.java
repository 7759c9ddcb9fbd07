package app.screen;

import android.app.Activity;

/**
 * An activity whose dialogs may close it: app.consent.CancelListener in mode 1 finishes it when a
 * dialog is cancelled, if finishOnCancel is set.
 */
public class CloseableActivity extends Activity {
    public boolean finishOnCancel;
}
