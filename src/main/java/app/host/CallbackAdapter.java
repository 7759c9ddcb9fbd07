/*
 * One class implements many unrelated callback interfaces. Each instance holds a single target
 * object and a kind code, and each method casts target to the type it expects, so an instance
 * works only for the callbacks that match the target it was built with. Of the instance methods,
 * only onMenuModeChange, onMenuItemSelected and onSuccess branch on kind; the rest ignore it. The
 * byte-reading methods read target as an InputStream, the key-verification callbacks read it as an
 * UnlockActivity, and the remaining methods pass progress, menu, touch, profile-install and ID
 * results into fields of their target. The instance method handleMusicPick stores user-picked
 * music, and the static prepareMusic readies music for use.
 */
package app.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallReceiver;

import app.adconfig.DeviceIdProvider;
import app.progress.ProgressListener;
import app.bytes.ByteReader;
import app.bytes.EndOfStreamException;
import app.engine.PlayerEngine;
import app.epidemic.EpidemicTrack;
import app.launch.LaunchCallback;
import state.AppState;
import app.loader.AssetFetcherProvider;
import app.loader.AssetPathLoader;
import app.loader.Loader;
import app.loader.LoaderFactory;
import app.loader.ToolbarMenuListener;
import app.media.TaskHolder;
import androidx.appcompat.view.menu.MenuBuilder;
import app.persistence.DatabaseException;
import app.player.AssetSource;
import app.player.CommandOutput;
import app.player.CopyVideoTask;
import app.player.FfmpegManager;
import app.player.FileSource;
import app.player.MediaLoadCallback;
import app.player.BatchFrameDumper;
import app.player.OnValuesChangedListener;
import app.player.EditorTask2;
import app.player.ResultCode;
import app.player.SizedArrayAdapter;
import app.player.TrackPickerDialog;
import app.player.VideoInfo;
import app.player.VideoSource;
import app.ui.AdPresenter;
import androidx.profileinstaller.ProfileInstaller;
import org.acra.file.ReportLocator;
import app.result.TaskResult;
import app.session.PlaybackHolder;
import app.support.MenuListener;
import app.epidemic.work.WorkStore;
import app.update.PlaybackUpdate;
import app.util.AppUtils;
import app.web.AdWebView;
import app.web.TouchEventListener;
import w5.Snackbar;

import com.bumptech.glide.load.data.k_2;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.encoders.DataEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import org.acra.ACRA;

import v4.StringUtils;
import com.mobile.bizo.videolibrary.R;

public class CallbackAdapter implements KeyVerifyCallback, LoaderFactory, AssetFetcherProvider, MenuBuilder.Callback, LaunchCallback, ByteReader, TouchEventListener, OnSuccessListener, OnValuesChangedListener, ProfileInstaller.DiagnosticsCallback {
    public static TaskResult lastResult;
    // selects which of the callbacks this instance serves
    public final int kind;
    /**
     * Typed as Object because its real type depends on which callback the instance serves; a
     * method called on an instance whose target has another type fails with ClassCastException at
     * its cast.
     */
    public Object target;

    /**
     * Leaves target null, so this instance is usable only with methods that never read target,
     * such as createFetcher.
     */
    public CallbackAdapter() {
        this.kind = 17;
    }

    public CallbackAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Wraps a new ReportLocator so that deleteReports can cast target back to it.
     */
    public CallbackAdapter(Context context) {
        this.kind = 10;
        this.target = new ReportLocator(context);
    }

    @Override
    public int readUInt16() throws IOException {
        // Big-endian: the first byte read becomes the high byte, so bytes 0x12 then 0x34 give
        // 0x1234. Java evaluates the left operand first, which fixes this order.
        return readUInt8() << 8 | readUInt8();
    }

    @Override
    public short readUInt8() throws IOException {
        // Returns 0..255 widened to a short; end of stream is reported by EndOfStreamException
        // instead of -1.
        InputStream inputStream = (InputStream) this.target;
        int read = inputStream.read();
        if (read != -1) {
            return (short) read;
        }
        throw new EndOfStreamException();
    }

    @Override
    public int readBytes(int byteCount, byte[] buffer) throws IOException {
        // read keeps the last return value so that, after the loop, an end of stream with nothing
        // read can be told apart from a partial read.
        int total = 0;
        int read = 0;
        // A single read may return fewer bytes than asked for, so the loop retries at the next
        // offset until byteCount bytes are in buffer or the stream ends.
        while (total < byteCount) {
            InputStream inputStream = (InputStream) this.target;
            read = inputStream.read(buffer, total, byteCount - total);
            if (read == -1) {
                break;
            }
            total += read;
        }
        // A partial read that hits the end returns the shorter count without throwing; byteCount 0
        // skips the loop and returns 0, because read stays 0.
        if (total == 0 && read == -1) {
            throw new EndOfStreamException();
        }
        return total;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // Kind 4 forwards to the callback held in the ActionMenuState target when one is set; any
        // other kind treats target as a ToolbarMenuState.
        switch (this.kind) {
            case 4:
                MenuBuilder.Callback callback = ((app.loader.ActionMenuState) this.target).E;
                if (callback != null) {
                    callback.onMenuModeChange(menu);
                    return;
                }
                return;
            default:
                app.support.ToolbarMenuState toolbar = (app.support.ToolbarMenuState) this.target;
                // Listeners are told only while the overflow menu is not showing; the
                // copy-on-write list lets them be added or removed during the loop without a
                // ConcurrentModificationException.
                if (!toolbar.isOverflowMenuShowing()) {
                    for (MenuListener listener : (CopyOnWriteArrayList<MenuListener>) toolbar.P_3.b) {
                        ((androidx.fragment.app.W_2) listener).a.t(menu);
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        // Returning false tells the menu the item was not handled, which is the answer for any
        // kind other than 4 and for kind 4 with no listener set.
        switch (this.kind) {
            case 4:
                ToolbarMenuListener listener = ((app.loader.ActionMenuState) this.target).J;
                if (listener != null) {
                    // Delegates the selection to P_3 of the listener's owner and returns whatever
                    // that reports.
                    return ((app.support.ToolbarMenuState) listener.owner).P_3.a(menuItem);
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        // A negative count skips nothing and returns 0.
        if (byteCount < 0L) {
            return 0L;
        }
        long remaining = byteCount;
        // Loops because InputStream.skip may skip fewer bytes than asked; the result is the number
        // actually skipped, which is less than byteCount only when the stream ended.
        while (remaining > 0L) {
            InputStream inputStream = (InputStream) this.target;
            long skipped = inputStream.skip(remaining);
            if (skipped > 0L) {
                remaining -= skipped;
                continue;
            }
            // skip() made no progress: fall back to reading a single byte
            if (inputStream.read() == -1) {
                break;
            }
            remaining -= 1L;
        }
        return byteCount - remaining;
    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
        // Touches are dropped while the web view has no presenter.
        AdPresenter presenter = ((AdWebView) this.target).presenter;
        if (presenter != null) {
            presenter.onTouch(motionEvent);
        }
    }

    @Override
    public void onLaunchResult(int state) {
        // Only launch state 2 is reported, as a deeplinkSuccess action with no extra data.
        if (state == 2) {
            ((AdPresenter) this.target).reportAction("deeplinkSuccess", null);
        }
    }

    public void onLevelChanged(int level) {
    }


    public void onModeChanged(int mode) {
    }

    @Override
    public void onValuesChanged(float increase, float decrease) {
        // Keeps a running offset, adding increase and subtracting decrease on every call, and
        // publishes it as a fraction of maxDuration.
        BatchFrameDumper tracker = (BatchFrameDumper) this.target;
        // Example: offset 4, increase 3, decrease 1 gives 6; with maxDuration 10 the editor stores
        // 0.6 under the listener's key.
        float offset = tracker.progressOffset = tracker.progressOffset + increase - decrease;
        ProgressListener binding = tracker.progressListener;
        if (binding != null) {
            float scale = tracker.maxDuration;
            EditorTask2 panel = (EditorTask2) binding.owner;
            panel.videoProgress.put(binding.key, offset / scale);
            // Called after the map is updated so the published progress includes this value.
            panel.publishEncodeProgress();
        }
    }

    @Override
    public void onStatus(String status, Integer progress) {

    }

    @Override
    public void onResult(TaskResult result) {
        // Target must be the UnlockActivity that started verification; the adapter is created with
        // it in UnlockActivity.onCreate.
        UnlockActivity activity = (UnlockActivity) target;
        if(result.success) {
            // unlocked items need no message here
            if(result.status.equals(KeyResult.ALL_ITEMS_UNLOCKED)) {
            } else if(result.status.equals(KeyResult.SOME_ITEMS_UNLOCKED)) {
            }
        } else {
            // On failure, status is read as a KeyResult and mapped to a toast; KeyResult values
            // not listed show nothing.
            KeyResult keyResult = (KeyResult) result.status;
            switch (keyResult) {
                case SERVER_ERROR:
                    activity.showMessage("Server didn't respond. Try again later or contact us if problem persists.");
                    break;
                case CONNECTION_ERROR:
                    activity.showMessage("Could not connect with server. Check your Internet connection.");
                    break;
                case DEVICE_ERROR:
                    activity.showMessage("Your device is not supported. We are sorry.");
                    break;
                case HASH_ERROR:
                    activity.showMessage("We are unable to verify your key. Please contact us.");
                    break;
                case KEY_ERROR:
                    activity.showMessage("Your key is incorrect or inactive.");
                    break;
                default:
                    break;
            }
        }
        // Runs on success and on failure alike, so the activity drops its reference to the
        // finished task either way.
        activity.verifyTask = null;
    }
    /**
     * Stores a picked music file as the newest entry in the saved user music list and, when target
     * holds an open AlertDialog, refreshes its list and selects the new entry. Returns true only
     * when a path was found or a copy succeeded; any other outcome returns false.
     */
    public boolean handleMusicPick(Context context, int requestCode, Intent data) {
        String path = null;
        // The passed code must equal Activity.RESULT_OK; otherwise nothing is read from data.
        if(requestCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            try {
                // A failure to resolve the path is only logged, leaving path null so the copy
                // below runs.
                path = storage.MediaFiles.pathOf(context, uri);
            } catch(Exception e) {
                Log.e("MusicListManager", "Failed to get chosen music path, copying instead");
            }
            if(path == null) {
                // Without a file path the content is copied into the public Downloads folder,
                // named after the last segment of the URI.
                File externalStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                externalStorageDir.mkdirs();
                File destMusic = (uri != null) ? new File(externalStorageDir, new File(uri.getLastPathSegment()).getName()) : null;
                try {
                    byte[] buffer = new byte[10240];
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = context.getContentResolver().openInputStream(uri);
                        out = new FileOutputStream(destMusic);
                        int read;
                        // Copies in 10 KB chunks and stops when read returns 0 or -1.
                        while ((read = in.read(buffer)) > 0)
                            out.write(buffer, 0, read);
                    } finally {
                        try {
                            // Each close is guarded on its own so that a failed or null input
                            // stream does not keep the output from being closed.
                            in.close();
                        } catch(Exception e) {}
                        try {
                            out.close();
                        } catch(Exception e) {}
                    }
                    path = destMusic.getAbsolutePath();
                }
                catch(Exception e) {
                    // Any copy failure removes the partly written file and shows a toast; path
                    // stays null, so the method returns false.
                    if(destMusic != null) destMusic.delete();
                    Log.e("MusicListManager", "music copying has failed", e);
                    Toast.makeText(context,
                            R.string.pro_detail_all_features,
                            Toast.LENGTH_LONG).show();
                }
            }
            if(path != null) {
                ArrayList<String> songList = AppUtils.loadUserMusicPaths(context);
                // Removing first and then appending moves a path that is already present to the
                // end, so the list never holds duplicates.
                songList.remove(path);
                songList.add(path);
                // Trims from the front, the oldest end: 15 stored paths plus a new one gives 16,
                // and index 0 is dropped to get back to 15.
                while(songList.size() > 15) {
                    songList.remove(0);
                }

                // Entries are saved under the keys "0", "1", … in list order; commit writes
                // synchronously before the dialog is rebuilt.
                SharedPreferences.Editor prefs = context.getSharedPreferences("userMusic", Context.MODE_PRIVATE).edit();
                for(int i = 0; i < songList.size(); i++) {
                    prefs.putString(String.valueOf(i), songList.get(i));
                }
                prefs.commit();

                // Target may be null here; only a shown dialog is refreshed.
                if ((AlertDialog) target != null)
                {
                    SizedArrayAdapter adapter = new SizedArrayAdapter(
                            context,
                            android.R.layout.simple_list_item_single_choice,
                            AppUtils.loadMusicEntries(context));
                    adapter.context = context;
                    ListView listView = ((AlertDialog) target).getListView();

                    listView.setAdapter(adapter);
                    // The newly added music is expected as the adapter's last item, so the last
                    // position is checked and scrolled to.
                    int position = adapter.getCount() - 1;
                    listView.setItemChecked(position, true);
                    listView.setSelection(position);
                    // Clicking the row runs the list's click listener, as a user tap on it would.
                    listView.performItemClick(
                            adapter.getView(position, null, null),
                            position,
                            listView.getItemIdAtPosition(position));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a FileSource ready for use as music, or null when an asset cannot be copied or the
     * source is of neither handled type.
     */
    public static FileSource prepareMusic(Context context, VideoSource video) {
        if(video instanceof FileSource) {
            FileSource fileVideo = (FileSource) video;
            // Only unselected files are probed with FfmpegManager; a file is marked selected only
            // if the probe succeeds and finds an audio stream. A failed probe leaves it unselected
            // with no message.
            if(!video.selected) {
                CommandOutput videoInfo = FfmpegManager.extractVideoInfo(context, fileVideo.file.getAbsolutePath());
                if(videoInfo.result == ResultCode.SUCCESS) {
                    VideoInfo info = (VideoInfo) videoInfo.payload;
                    if(!info.hasAudio)
                        Toast.makeText(context,
                                R.string.pro_detail_no_ads,
                                Toast.LENGTH_LONG).show();
                    else fileVideo.selected = true;
                }
            }
            return fileVideo;
        }
        else if(video instanceof AssetSource) {
            try {
                AssetSource asset = (AssetSource) video;
                File filesDir = null;
                try {
                    // A failure here is ignored and leaves filesDir null, so the copy goes to a
                    // relative copiedAssetsMusic path.
                    filesDir = context.getExternalFilesDir(null);
                } catch(Throwable e) {}
                // Assets cannot be used as files directly, so each one is copied out and the copy
                // is marked selected.
                FileSource copied = asset.copyAssetTo(new File(filesDir, "copiedAssetsMusic"));
                copied.selected = true;
                return copied;
            }
            catch(IOException e) {
                Log.e("MusicListManager", "Copying music from assets has failed with exception: ", e);
                return null;
            }
        }
        else return null;
    }

    public void updateProgress(long progress, long total) {

                TaskHolder task = (TaskHolder) this.target;
                // Progress goes to the MediaLoadCallback kept on the holder's WorkStore; updates
                // are dropped when none is set.
                MediaLoadCallback listener = (MediaLoadCallback) ((WorkStore) task.secondary).threadId;

                if (listener != null) {
                // The ratio is clamped to 0..1 and stored in ten-thousandths: 512 of 2048 bytes
                // gives 0.25, stored as 2500. With total 0, positive progress clamps to 10000, and
                // 0/0 is NaN, which passes both checks and casts to 0.
                double ratio = (double) progress / (double) total;
                if (ratio < 0.0) ratio = 0.0;
                if (ratio > 1.0) ratio = 1.0;
                        TrackPickerDialog trackPickerDialog = listener.owner;
                        trackPickerDialog.downloadProgress.set((int) (ratio * 10000.0));
                        try {
                        // Message 0 tells the dialog's handler to redraw; any exception from
                        // sending it is ignored.
                        trackPickerDialog.downloadHandler.sendEmptyMessage(0);
                        } catch (Exception ignored) {
                        }
                        }
                        }

        public void setTimerPaused(boolean paused) {
                // Pauses or resumes the timer that hides the snackbar.
                Snackbar snack = (Snackbar) this.target;
                long rem = snack.durationOverride;

                        // An unset override (-1) falls back to the duration derived from the
                        // config; if that is also -1 there is no timer, and nothing is paused or
                        // resumed.
                        if (rem == -1) rem = StringUtils.resolveDuration(snack.config);

        if (rem == -1) {
                return;
                }

        // Pausing removes the pending hide and records when the pause began.
        if (paused) {
                snack.removeCallbacks(snack.hideTask);
                snack.pausedAt = System.currentTimeMillis();
                } else {
                // Resuming subtracts the time shown before the pause: shownAt 1000, pausedAt 3000
                // and timeout 5000 repost the hide after 3000 ms.
                snack.timeout -= snack.pausedAt - snack.shownAt;
                snack.postDelayed(snack.hideTask, snack.timeout);
                }
                }

    public void applyUpdate(EpidemicTrack track, PlaybackUpdate update) {
        PlaybackHolder holder = (PlaybackHolder) this.target;
        PlayerEngine player = (PlayerEngine) holder.player;
        // Updates apply only when a player exists and the track is the same object as the current
        // track; updates for any other track are dropped.
        if (player != null && track == (EpidemicTrack) holder.currentTrack) {
            player.setActive(true);
            ((PlayerEngine) holder.player).apply(update);
        }
    }

    @Override
    public Loader createLoader(AppState appState) {
        // Passes this adapter as the AssetFetcherProvider, so the loader's fetchers come from
        // createFetcher.
        return new AssetPathLoader(0, (AssetManager) this.target, this);
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher createFetcher(AssetManager assetManager, String path) {
        return new k_2(assetManager, path, 1);
    }

    public String toJson(Object obj) {
        StringWriter stringWriter = new StringWriter();
        // Encodes obj into a StringWriter with the target DataEncoder; an IOException is swallowed
        // and whatever was written before it is returned, possibly an empty string.
        try {
            DataEncoder config = (DataEncoder) this.target;
            config.encode(obj, stringWriter);
        }
        catch(IOException e) {
        }
        return stringWriter.toString();
    }

    @Override
    public void onDiagnosticReceived(int code, Object data) {
        // Logs the same message whatever code and data are passed.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResultReceived(int code, Object data) {
        String message;
        // Turns the code into its result-constant name; any unlisted code, such as 9, gets an
        // empty message. After logging, the code is set as the result code of the
        // ProfileInstallReceiver target.
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // codes 6, 7 and 8 carry the causing exception
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

        @Override
        public void onSuccess(Object o) {
        // Kind 13 receives an AppSetIdInfo; any other kind receives an Integer request id for a
        // CopyVideoTask.
        switch (this.kind) {
        case 13:
        AppSetIdInfo appSetIdInfo = (AppSetIdInfo) o;
        if (appSetIdInfo != null) {
        String appSetId = appSetIdInfo.getId();
        DeviceIdProvider manager = (DeviceIdProvider) this.target;
        // The id is stored on the provider even when it is empty.
        manager.appSetId = appSetId;

        // Only a non-empty id is saved, as a cookie record in the provider's repository.
        if (!TextUtils.isEmpty(appSetId)) {
        com.vungle.warren.model.k_2 cookie = new com.vungle.warren.model.k_2("appSetIdCookie");
        cookie.d(manager.appSetId, "appSetId");
        try {
        // A database failure is only logged under the provider's log tag, and the id stays in
        // memory.
        manager.repository.save(cookie);
        } catch (DatabaseException e) {
        String str = "error saving AppSetId in Cookie: " + e.getLocalizedMessage();
        Log.e(manager.logTag, str);
        }
        }
        }
        return;
        default:
        // Unboxing is deferred: the Integer, even a null one, goes straight into moduleRequestId.
        Integer num = (Integer) o;
        ((CopyVideoTask) this.target).moduleRequestId = num;
        return;
        }
        }

    /**
     * Deletes the stored crash reports.
     *
     * @param approveReports Whether to delete approved reports or unapproved ones
     */
    public void deleteReports(boolean approveReports) {
        // Target must be the ReportLocator created by the Context constructor.
        final ReportLocator reportLocator = (ReportLocator) target;
        final File[] files;
        if (approveReports) {
            files = reportLocator.getApprovedReports();
        } else {
            files = reportLocator.getUnapprovedReports();
            // ensure files != null
            if (files == null) {
                return;
            }
        }
        // Files are sorted with LastModifiedComparator, so deletion runs in that order.
        Arrays.sort(files, new org.acra.file.LastModifiedComparator());
        for (File file : files) {
            // A file that cannot be deleted is logged and skipped; the rest are still deleted.
            if (!file.delete()) {
                Log.w(ACRA.LOG_TAG, "Could not delete report : " + file);
            }
        }
    }

}
