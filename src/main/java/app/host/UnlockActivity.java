package app.host;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;

import android.widget.Toast;

import ads.AdsWindowActivity;

import app.consent.ConfirmActionListener;
import app.dialog.DialogClickListener;
import app.support.RemoteConfigManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base activity for entering an unlock key. It builds a RemoteConfigManager helper with a kind-0
 * CallbackAdapter and keeps a running KeyVerifyTask across configuration changes.
 * onRetainCustomNonConfigurationInstance detaches the task's callback and returns the task, and
 * onCreate picks the task up again and reattaches it, which replays its status and any result
 * waiting for delivery. The dialog's title, message and button texts come from public fields that
 * are applied both when it is built and each time it is prepared.
 */
public abstract class UnlockActivity extends AdsWindowActivity {

    public static final int NO_FLAG = 0;
    /**
     * Id that onCreateDialog and onPrepareDialog recognize for the key dialog.
     */
    private static final int DIALOG_OVERWRITE = 1723948105;

    /**
     * Kept so that onPrepareDialog can update the dialog this activity built.
     */
    public AlertDialog dialog2;

    public String neutralText;
    public String positiveText;
    public String negativeText;
    public String dialogTitle;
    public String dialogMessage;

    /**
     * Cleared by the kind-0 CallbackAdapter when a result arrives.
     */
    public KeyVerifyTask verifyTask;
    public RemoteConfigManager keyHelper;


    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        Dialog result = null;
        switch(id) {
            case DIALOG_OVERWRITE:

                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                // The EditText is a new, bare view, set as the dialog's content.
                builder2.setView(new EditText(this));
                builder2.setTitle(dialogTitle);
                builder2.setMessage(dialogMessage);
                builder2.setNegativeButton(negativeText, new ConfirmActionListener(this, 1));
                builder2.setNeutralButton(neutralText, null);
                builder2.setPositiveButton(positiveText,
                        new DialogClickListener
                                (0));
                // Also stored in dialog2; any other id is left to the superclass.
                result = dialog2 = builder2.create();
                break;
            default:
                result = super.onCreateDialog(id, args);
                break;
        }
        return result;
    }


    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // The helper's progress dialog is dismissed only while a task is attached.
        if(keyHelper != null && keyHelper.task != null) {
            ((ProgressDialog) keyHelper.progressDialog).dismiss();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // keyHelper is created in onCreate, so it is set here; its status callback is asked to run
        // with null arguments while a task is attached.
        if(keyHelper.task != null) {
            keyHelper.onStatus(null, null);
        }
    }




    @Override
    public void onDestroy() {
        RemoteConfigManager helper = keyHelper;
        // Dismiss failures are ignored, for example when no progress dialog was ever created.
        try {
            ((ProgressDialog) helper.progressDialog).dismiss();
        } catch (Throwable e) {}
        // Clears the helper's host reference as the activity is destroyed.
        helper.host = null;
        super.onDestroy();
    }

    @Override
    public final Object onRetainCustomNonConfigurationInstance() {

        // Detaches the task's callback so that results arriving during a configuration change are
        // held by the task rather than sent to this destroyed instance.
        if (keyHelper.task != null)
            ((Attachable) keyHelper.task).setCallback(null);

        // May be null when no verification is running.
        return verifyTask;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The helper receives a kind-0 CallbackAdapter targeting this activity, whose onResult
        // shows error toasts and clears verifyTask.
        keyHelper = new RemoteConfigManager(this, new CallbackAdapter(this, 0));

        // Only a KeyVerifyTask retained by a previous instance is reattached; setCallback
        // immediately repeats its status and any result it holds.
        if (getLastCustomNonConfigurationInstance() != null)
            if (getLastCustomNonConfigurationInstance() instanceof KeyVerifyTask) {
                KeyVerifyTask task = (KeyVerifyTask) getLastCustomNonConfigurationInstance();
                this.verifyTask = task;
                keyHelper.task = task;
                if (task != null) task.setCallback(keyHelper);
        }
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog, Bundle args)
    {
        switch(id) {
            case DIALOG_OVERWRITE:
                // Managed dialogs are cached after creation, so the texts are set again here in
                // case the fields have changed since.
                dialog2.setTitle(dialogTitle);
                dialog2.setMessage(dialogMessage);
                dialog2.getButton(AlertDialog.BUTTON_POSITIVE).setText(positiveText);
                dialog2.getButton(AlertDialog.BUTTON_NEGATIVE).setText(negativeText);
                break;
        }
        super.onPrepareDialog(id, dialog, args);
    }

    /**
     * Returns true for an empty key or one that holds any character outside a-z, A-Z and 0-9 after
     * trimming: "AB12" and " AB12 " give false, "AB-12" gives true.
     */
    public static boolean hasInvalidChars(String key) {

        final String FILTER = "[^a-zA-Z0-9]";
        Pattern pattern = Pattern.compile(FILTER);
        Matcher matcher;

        matcher = pattern.matcher(key.trim());

        return key.length() == 0 || matcher.find();
    }

    public final void showMessage(final String message) {
        // Can be called from any thread, because the toast is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UnlockActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

}
