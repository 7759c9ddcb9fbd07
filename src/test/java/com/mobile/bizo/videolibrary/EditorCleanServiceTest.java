/*
 * Tests the clean-up that EditorCleanService runs for the editor process. When the pid passed as
 * editorPid belongs to no living process, the ffmpeg pids stored as pid_<n> keys in
 * "ffmpeg_preferences" are killed and removed, the in-memory set FfmpegManager.pids is emptied,
 * and the processing temp folder is cleared. When the pid is the app's own, nothing is touched.
 * onHandleIntent is called directly, so it runs synchronously on the test thread.
 */
package com.mobile.bizo.videolibrary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import app.player.EditorTask2;
import app.player.FfmpegManager;
import storage.StorageDirs;

@RunWith(RobolectricTestRunner.class)
public class EditorCleanServiceTest {

    @Test
    public void afterTheEditorProcessDiedItsStoredFfmpegPidsAreKilledAndItsTempFolderAndStoredPidsCleared() throws Exception {
        EditorCleanService service = Robolectric.buildService(EditorCleanService.class).create().get();
        // The temp file and the pid_4242 key reproduce what a dead editor leaves behind. commit()
        // is used so the write has finished before the service reads the preferences.
        File leftover = new File(StorageDirs.getProcessingTempDirectory(service), "part.mp4");
        leftover.getParentFile().mkdirs();
        assertTrue(leftover.createNewFile());
        service.getSharedPreferences("ffmpeg_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("pid_4242", true).commit();

        // As the alarm starts it, in a new process that has no pids in memory.
        service.onHandleIntent(new Intent(service, EditorCleanService.class).putExtra("editorPid", -12345));

        // ShadowProcess.wasKilled only records a killProcess call for that pid; no real process is
        // signalled.
        assertTrue(ShadowProcess.wasKilled(4242));
        assertTrue(FfmpegManager.pids.isEmpty());
        assertFalse(leftover.exists());
        assertFalse(service.getSharedPreferences("ffmpeg_preferences", Context.MODE_PRIVATE).contains("pid_4242"));
    }

    @Test
    public void whileTheEditorProcessStillRunsNothingIsCleaned() throws Exception {
        EditorCleanService service = Robolectric.buildService(EditorCleanService.class).create().get();
        File part = new File(StorageDirs.getProcessingTempDirectory(service), "part.mp4");
        part.getParentFile().mkdirs();
        assertTrue(part.createNewFile());
        // Pid 4444 is added only in memory, and the test clears it at the end because pids is
        // static and shared with later tests.
        FfmpegManager.pids.add(4444);

        // findAppPid gives this process's own pid, so the editor counts as still running.
        service.onHandleIntent(new Intent().putExtra("editorPid", EditorTask2.findAppPid(service)));

        assertFalse(ShadowProcess.wasKilled(4444));
        assertTrue(part.exists());
        FfmpegManager.pids.clear();
    }
}
