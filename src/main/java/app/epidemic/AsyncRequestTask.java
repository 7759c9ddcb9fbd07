/*
 * Runs one blocking network job, chosen by kind: a form POST that revokes a refresh token, or a
 * track file download through TrackDownloader. Each constructor fixes the kind and fills the
 * untyped fields that run() later casts back. When a callback is given, run() reports to it once:
 * onSuccess(null) when the job finishes, onFailure with the exception otherwise.
 */
package app.epidemic;

import android.net.Uri;

import java.io.File;
import java.util.LinkedHashMap;

import app.epidemic.ErrorCallback;
import app.download.TrackDownloader;
import app.host.CallbackAdapter;
import app.media.TaskHolder;
import app.net.EpidemicHttpResponse;
import state.AppState;

public final class AsyncRequestTask implements Runnable {

    // 0: token revocation request, 1: track file download.
    public final int kind;
    /**
     * These Object fields change meaning with kind. For a download, notificationKey is the
     * download record whose url is fetched, target is the destination File, path is the AppState
     * and services is the CallbackAdapter. For revocation, target is the refresh token and path is
     * the endpoint URL.
     */
    public final Object services;
    public final Object notificationKey;
    public final Object target;
    public final Object path;
    public final ErrorCallback callback;

    public AsyncRequestTask(EpidemicTrackDownload epidemicTrackDownload, File file, AppState appState, CallbackAdapter callbackAdapter, EpidemicLinks epidemicLinks) {
        this.kind = 1;
        this.notificationKey = epidemicTrackDownload;
        this.target = file;
        this.path = appState;
        this.services = callbackAdapter;
        this.callback = epidemicLinks;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ErrorCallback errorCallback = this.callback;
                try {
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    linkedHashMap.put("client_id", (String) this.notificationKey);
                    linkedHashMap.put("refresh_token", (String) this.target);
                    String url = (String) this.path;
                    // Sends the two fields as a form. Only an exact 204 counts as success, so even
                    // a 200 becomes the exception built by toApiException.
                    EpidemicHttpResponse responsePostForm = TaskHolder.oneshot(url, linkedHashMap);
                    if (responsePostForm.statusCode != 204) {
                        throw TaskHolder.toApiException(responsePostForm);
                    }
                    if (errorCallback != null) {
                        errorCallback.onSuccess(null);
                    }
                } catch (Exception e) {
                    if (errorCallback != null) {
                        errorCallback.onFailure(e);
                    }
                }
                return;
            }
            default: {
                ErrorCallback errorCallback2 = this.callback;
                try {
                    TrackDownloader.download(Uri.parse(((EpidemicTrackDownload) this.notificationKey).url), (File) this.target, (AppState) this.path, (CallbackAdapter) this.services);
                    if (errorCallback2 != null) {
                        errorCallback2.onSuccess(null);
                    }
                } catch (Exception e2) {
                    if (errorCallback2 != null) {
                        errorCallback2.onFailure(e2);
                    }
                }
                return;
            }
        }
    }

    /**
     * Builds the revocation form: str becomes the refresh_token value and str2 the endpoint URL.
     */
    public AsyncRequestTask(TaskHolder taskHolder, String str, String str2, ErrorCallback ageAdapter) {
        this.kind = 0;
        this.services = taskHolder;
        this.notificationKey = null;
        this.target = str;
        this.path = str2;
        this.callback = ageAdapter;
    }
}
