package handlers;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import share.ShareVideoFirstLaunchObtainer;

/**
 * Receives the partner apps' replies for a ShareVideoFirstLaunchObtainer (kind 8): the first Uri
 * received is kept and the obtainer's callback runs.
 */
public final class MessageHandler extends Handler {
	public final Object target;
	public final int kind;

	public MessageHandler(Object target, int kind) {
		super(Looper.getMainLooper());
		this.target = target;
		this.kind = kind;
	}

	@Override
	public void handleMessage(Message msg) {
		if (kind == 8) {
			ShareVideoFirstLaunchObtainer obtainer = (ShareVideoFirstLaunchObtainer) target;
			Bundle data = msg.getData();
			Uri uri = data != null ? (Uri) data.getParcelable(ShareVideoFirstLaunchObtainer.EXTRA_URI) : null;
			if (uri != null && obtainer.uri == null) {
				obtainer.uri = uri;
				if (obtainer.callback instanceof Runnable) {
					((Runnable) obtainer.callback).run();
				}
			}
			return;
		}
		super.handleMessage(msg);
	}
}
