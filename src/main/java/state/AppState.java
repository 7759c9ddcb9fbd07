package state;

import android.util.Log;
import android.widget.Toast;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

import app.epidemic.work.WorkStore;
import app.player.MediaLoadCallback;

import app.host.KeyVerifyCallback;
import app.player.EditorTask2;
import app.player.FrameRequest;
import app.player.OnValuesChangedListener;
import app.result.TaskResult;

import com.mobile.bizo.videolibrary.VideoEditor;

/**
 * A callback bound to one object (the screen, dialog or task it works for). Callers read that
 * object as owner, or under the name of its role: target, activity, host, buttonGroup. kind says which job
 * the callback does; 18 is the progress of the music extraction of an EditorTask2, 21 the copy of
 * a picked video that VideoEditor starts (through its progress helper), 26 the code exchange
 * that finishes the music service sign-in (owner: the WorkStore holding the auth state).
 */
public final class AppState implements OnValuesChangedListener, KeyVerifyCallback, AuthorizationService.TokenResponseCallback {
	public final Object owner;
	public final Object target;
	public final Object activity;
	public final Object host;
	public final Object buttonGroup;
	public final int kind;

	public AppState(Object owner, int kind) {
		this.owner = owner;
		this.target = owner;
		this.activity = owner;
		this.host = owner;
		this.buttonGroup = owner;
		this.kind = kind;
	}

	@Override
	public void onValuesChanged(float currentPosition, float newPosition) {
		if (kind == 18) {
			((EditorTask2) owner).publishEncodeProgress();
		}
	}

	/** Kind 21: the copy has started reporting, so the editor knows a copy is running. */
	@Override
	public void onStatus(String status, Integer progress) {
		if (kind == 21) {
			VideoEditor editor = (VideoEditor) owner;
			synchronized (editor.lock) {
				editor.copyInProgress = true;
			}
		}
	}

	/**
	 * Kind 21: a copied and probed video opens in the trimmer. While the interstitial shown during
	 * the copy is up, the video is kept as copyResult instead, and the ad flow opens it when the
	 * ad ends. A failed copy is told in a toast.
	 */
	@Override
	public void onResult(TaskResult result) {
		if (kind == 21) {
			VideoEditor editor = (VideoEditor) owner;
			synchronized (editor.lock) {
				editor.copyInProgress = false;
				if (result != null && result.success) {
					FrameRequest video = (FrameRequest) result.value;
					if (editor.interstitialShowing) {
						editor.copyResult = video;
					} else {
						editor.openTrimmer(video.file.getAbsolutePath(), video);
					}
				} else {
					Toast.makeText(editor, com.mobile.bizo.videolibrary.R.string.copying_failed, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Kind 26: the tokens (or the error) go into the stored auth state, which is saved, and the
	 * music picker's load callback is told whether the sign-in succeeded.
	 */
	@Override
	public void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex) {
		if (kind == 26) {
			WorkStore store = (WorkStore) owner;
			AuthState state = (AuthState) store.exceptionClass;
			state.update(response, ex);
			store.saveAuthState(state);
			if (ex != null) {
				Log.e("EpidemicMusicManager", "Token exchange failed", ex);
			}
			MediaLoadCallback callback = (MediaLoadCallback) store.threadId;
			if (callback != null) {
				callback.onSaveFinished(ex == null);
			}
		}
	}
}
