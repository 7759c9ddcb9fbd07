package permissions;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

import app.consent.ActionHolder;
import app.consent.BaseConsentActivity;

/**
 * The "proceed" action of BaseConsentActivity's permission snackbar: when the system may still ask
 * (canRequest), the permission is requested again under a registered request code; when the user
 * has turned the request off for good, the app's system settings page is opened instead.
 */
public final class ConsentCallback implements ActionClickListener {
    public final BaseConsentActivity activity;
    public final boolean canRequest;
    public final String permission;

    public ConsentCallback(BaseConsentActivity activity, boolean canRequest, String permission) {
        this.activity = activity;
        this.canRequest = canRequest;
        this.permission = permission;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        if (canRequest) {
            int requestCode = activity.nextRequestCode;
            activity.pendingPermissionRequests.put(requestCode, new ActionHolder(permission, null, null));
            activity.nextRequestCode = (requestCode + 1) % 1024;
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
