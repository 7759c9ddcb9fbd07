/*
 * Click handler that asks the consent activity to make sure read-storage permission is granted. It
 * passes a RequestCode built from 9291, 5 and the activity, and a DeferredAction built from 2, the
 * owner adapter and the activity. The constructor fixes the request code at 9291.
 */
package app.player;

import android.view.View;

import app.consent.BaseConsentActivity;
import app.host.CallbackAdapter;
import app.permission.RequestCode;

public final class ItemClickListener implements View.OnClickListener {

    public final CallbackAdapter owner;
    public final BaseConsentActivity listener;
    public final int requestCode;

    public ItemClickListener(CallbackAdapter owner, BaseConsentActivity listener) {
        this.owner = owner;
        this.listener = listener;
        this.requestCode = 9291;
    }

    @Override
    public void onClick(View v) {
        CallbackAdapter owner = this.owner;

        final BaseConsentActivity listener = this.listener;
        int requestCode = this.requestCode;

        RequestCode code = new RequestCode(requestCode, 5, listener);
        DeferredAction deferred = new DeferredAction(2, owner, listener);

        listener.ensureReadStoragePermission(code, deferred);
    }

}
