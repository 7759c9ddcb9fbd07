package connections;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import share.ShareVideoFirstLaunchObtainer;

/**
 * Connection to one partner app's ShareVideoService (kind 2): once bound it is kept in the
 * obtainer's connections and sends the request for a shared video, with the obtainer's messenger
 * to reply to.
 */
public final class ShareServiceConnection implements ServiceConnection {
	public final ShareVideoFirstLaunchObtainer obtainer;
	public final int kind;

	public ShareServiceConnection(ShareVideoFirstLaunchObtainer obtainer, int kind) {
		this.obtainer = obtainer;
		this.kind = kind;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		if (obtainer.connections != null) {
			obtainer.connections.put(name.getPackageName(), this);
		}
		Message request = Message.obtain(null, ShareVideoFirstLaunchObtainer.REQUEST);
		request.replyTo = obtainer.messenger;
		try {
			new Messenger(service).send(request);
		} catch (RemoteException e) {
			Log.e("ShareVideoFirstLaunchObtainer", "request failed", e);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (obtainer.connections != null) {
			obtainer.connections.remove(name.getPackageName());
		}
	}
}
