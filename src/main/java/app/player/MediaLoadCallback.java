/*
 * Receives results for TrackPickerDialog's music loading. A track with a source is turned into a
 * file and set as the frame in the frame chooser's options dialog, and then the picker closes. A
 * track without a source starts the pending-download flow, but only if no track is already
 * pending. It uses a local item or non-empty cached file at once and otherwise asks the repository
 * to fetch it. After a save, it refreshes the toggle button, shows a toast on success and resumes
 * any locked login.
 */
package app.player;

import android.content.Context;
import android.view.View;
import android.widget.Toast;
import app.epidemic.EpidemicTrack;
import app.epidemic.LocalMusicItem;
import app.epidemic.UserIdCallback;
import app.epidemic.work.WorkStore;
import app.host.CallbackAdapter;
import app.media.TaskHolder;
import state.AppState;
import com.mobile.bizo.videolibrary.FrameChooser;
import com.mobile.bizo.videolibrary.R;
import java.io.File;

public final class MediaLoadCallback {
    public final TrackPickerDialog owner;

    public MediaLoadCallback(TrackPickerDialog owner) {
        this.owner = owner;
    }

    public void onSaveFinished(boolean success) {
        TrackPickerDialog dialog = this.owner;
        // A collapsed dialog skips the toast and resumeLockedLogin too.
        if (dialog.collapsed) return;
        dialog.updateToggleButton();

        if (success) {
            Context context = dialog.getContext();
            if (context != null) {
                Toast.makeText(context, R.string.epidemic_dialog_music_saved, Toast.LENGTH_SHORT).show();
            }
        }

        // Runs whether or not the save succeeded.
        dialog.resumeLockedLogin(null);
    }

    public void onFileLoaded(EpidemicTrack track) {
        TrackPickerDialog dialog = this.owner;
        VideoSource source = track.getSource();

        String title = track.title;
        if (source != null) {
            FileSource fileSource = CallbackAdapter.prepareMusic(dialog.getContext(), source);
            AppState appState = dialog.authSession;
            // If prepareMusic returns null or there is no auth session, only an error toast
            // appears and the picker stays open.
            if (appState != null && fileSource != null) {
                File file = fileSource.file;

                FrameChooser chooser = (FrameChooser) appState.host;
                VideoOptionsDialog optionDialog = chooser.frameDialog;
                if (optionDialog != null) {
                    // A null file clears the frame and sets expanded to false, so
                    // refreshConfirmState shows the default label.
                    optionDialog.settings.frame = file != null ? new FileSource(file, title) : null;
                    optionDialog.settings.expanded = file != null;
                    optionDialog.refreshConfirmState();
                }

                dialog.dismiss();
                dialog.resetState();
            } else {
                TrackPickerDialog.showToast(dialog.getContext(), R.string.video_chooser_replace_error_text, false);
            }
        } else if (dialog.pendingTrack == null) {
            dialog.pendingTrack = track;
            dialog.backPending = false;
            dialog.showPendingTrack(track);
            // Progress is reset to zero before the new load so the bar does not show the previous
            // track's value.
            dialog.downloadProgress.set(0);
            dialog.updateDownloadProgress();

            WorkStore repository = dialog.trackRepository;
            boolean isLocal = track instanceof LocalMusicItem;
            String trackId = track.id;
            File file;
            if (isLocal) {
                file = null;
            } else {
                file = repository.getMusicFile(trackId);
            }

            // local tracks and non-empty cached files need no download
            boolean needsDownload;
            if (!isLocal) {
                File cacheFile = repository.getMusicFile(trackId);
                // A missing or zero-length cache file counts as not downloaded, so for example an
                // empty file left by a failed download is fetched again.
                needsDownload = !cacheFile.exists() || cacheFile.length() <= 0L;
            } else {
                needsDownload = false;
            }

            if (!needsDownload) {
                // The finished file is applied through the repository's registered
                // LoadErrorHandler; with none registered, nothing is applied and the picker stays
                // open.
                LoadErrorHandler result = (LoadErrorHandler) repository.bundleId;
                if (result != null) {
                    TrackPickerDialog target = result.owner;
                    if (!target.collapsed) {
                        AppState state = target.authSession;
                        if (state != null) {
                            FrameChooser frameChooser = (FrameChooser) state.host;
                            VideoOptionsDialog optionsDialog = frameChooser.frameDialog;
                            if (optionsDialog != null) {
                                optionsDialog.settings.frame = file != null ? new FileSource(file, title) : null;
                                optionsDialog.settings.expanded = file != null;
                                optionsDialog.refreshConfirmState();
                            }
                        }

                        // The pending track is cleared before dismissing, so the next load is not
                        // blocked by the check above.
                        target.clearPendingTrack();
                        target.dismiss();
                        target.resetState();
                    }
                }
            } else {
                repository.timeZone = track;
                TaskHolder holder = new TaskHolder(23, repository, file, track, false);
                // The TaskHolder carries the target file and track, and the fetch is keyed by the
                // track id.
                repository.fetchTokenSilently(trackId, new UserIdCallback(1, repository, holder), true);
            }

            // Reached on both the cached and download paths, including after the cached path
            // dismissed the dialog.
            dialog.pendingPanel.setVisibility(View.VISIBLE);
        }
    }
}
