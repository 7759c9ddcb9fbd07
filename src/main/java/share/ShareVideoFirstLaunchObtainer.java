package share;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Messenger;

import java.util.HashMap;

/**
 * Asks the partner apps' ShareVideoService (bound by VideoEditor) for a video shared to this app
 * before its first launch. Each connection sends a request (what = REQUEST, replyTo = messenger);
 * a reply carrying a Uri under "uri" is kept in uri, then callback (a Runnable) is run.
 */
public final class ShareVideoFirstLaunchObtainer {
	public static final int REQUEST = 1;
	public static final String EXTRA_URI = "uri";

	public HashMap<String, ServiceConnection> connections;
	public Messenger messenger;
	public Context context;
	public Object callback;
	public Object uri;
}
