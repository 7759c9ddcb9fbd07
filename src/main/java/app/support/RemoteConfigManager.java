package app.support;

import android.app.Activity;
import android.app.ProgressDialog;

import app.host.KeyVerifyCallback;
import app.result.TaskResult;

/**
 * Shows the progress of a background task (an Attachable, e.g. the key check) in a progress
 * dialog on its host activity, and hands the task's status and result on to the listener.
 */
public final class RemoteConfigManager implements KeyVerifyCallback {

    /** Activity that shows the dialog; null once it is destroyed. */
    public Activity host;
    public KeyVerifyCallback listener;
    /** The running task, or null. */
    public Object task;
    /** The progress dialog (a ProgressDialog) while one is shown. */
    public Object progressDialog;
    /** Whether the task has reported its first status. */
    public boolean started;

    private String lastStatus;

    public RemoteConfigManager(Activity host, KeyVerifyCallback listener) {
        this.host = host;
        this.listener = listener;
    }

    /**
     * Shows (or updates) the progress dialog with the status; a null status shows the last one
     * again, as after the activity was recreated.
     */
    @Override
    public final void onStatus(String status, Integer progress) {
        started = true;
        if (status != null) {
            lastStatus = status;
        }
        Activity activity = host;
        if (activity != null && !activity.isFinishing()) {
            ProgressDialog dialog = (ProgressDialog) progressDialog;
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
                dialog.setIndeterminate(progress == null || progress <= 0);
                dialog.setCancelable(false);
                progressDialog = dialog;
            }
            dialog.setMessage(lastStatus);
            if (progress != null && progress > 0) {
                dialog.setProgress(progress);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        if (listener != null) {
            listener.onStatus(status, progress);
        }
    }

    /** Closes the dialog, forgets the task and hands the result on. */
    @Override
    public final void onResult(TaskResult result) {
        ProgressDialog dialog = (ProgressDialog) progressDialog;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable ignored) {
            }
            progressDialog = null;
        }
        task = null;
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
