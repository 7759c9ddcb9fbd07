package messaging;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

/**
 * Handler of ShareVideoService's Messenger (kind 9). A partner app, on its first launch, binds to
 * the service and sends a request (what = REQUEST, replyTo = its messenger); when the player kept
 * a video for that app (it was sent to the app before the app was installed), the reply carries
 * the video's Uri under "uri".
 */
public final class ShareMessageHandler extends Handler {
    public static final int REQUEST = 1;
    public static final String EXTRA_URI = "uri";
    public static final String PREFERENCES = "VideoPlayerAppManagerPreferences";

    public final Service service;
    public final int kind;

    public ShareMessageHandler(Service service, int kind) {
        super(Looper.getMainLooper());
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind != 9 || msg.what != REQUEST || msg.replyTo == null) {
            super.handleMessage(msg);
            return;
        }
        String[] packages = service.getPackageManager().getPackagesForUid(msg.sendingUid);
        if (packages == null) {
            return;
        }
        SharedPreferences prefs = service.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        for (String packageName : packages) {
            String uri = prefs.getString(share.PartnerApps.pendingVideoKey(packageName), null);
            if (!TextUtils.isEmpty(uri)) {
                Message reply = Message.obtain(null, REQUEST);
                Bundle data = new Bundle();
                data.putParcelable(EXTRA_URI, Uri.parse(uri));
                reply.setData(data);
                try {
                    msg.replyTo.send(reply);
                } catch (RemoteException e) {
                    Log.e("ShareVideoService", "reply failed", e);
                }
                return;
            }
        }
    }
}
