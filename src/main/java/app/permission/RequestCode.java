package app.permission;

import android.app.Activity;
import android.content.Intent;

/**
 * Runs once the storage permission is granted (kind 5): opens a picker for an audio file, whose
 * result comes back to the activity under requestCode.
 */
public final class RequestCode implements Runnable {
    public final int requestCode;
    public final int kind;
    public final Activity activity;

    public RequestCode(int requestCode, int kind, Activity activity) {
        this.requestCode = requestCode;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind == 5) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
