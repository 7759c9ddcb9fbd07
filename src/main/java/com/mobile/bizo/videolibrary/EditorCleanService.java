/*
 * Cleans up after an editor process: it kills leftover ffmpeg processes and deletes the processing
 * temp directory. onHandleIntent runs the cleanup only when the editorPid extra names a process
 * other than the current one. It first merges pids persisted as pid_<n> keys in ffmpeg_preferences
 * into FfmpegManager.pids, then calls clearStoredPids afterwards. cleanUpEditor can also be called
 * on its own and blocks until the rm command exits.
 */
package com.mobile.bizo.videolibrary;

import storage.StorageDirs;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.player.EditorTask2;
import app.player.FfmpegManager;

import logging.Logger2;

public class EditorCleanService extends IntentService{
    public EditorCleanService() {
        super("EditorCleanService");
    }

    private static final String TAG = "EditorCleanService";

    /**
     * Kills every pid in FfmpegManager.pids, then deletes the processing temp directory
     * with "rm -rf". waitFor blocks until removal ends, and failures are only logged.
     */
    public static void cleanUpEditor(Context context) {
        Set<Integer> pids = (Set<Integer>) FfmpegManager.pids;
        for(Integer pid : pids) {
            android.os.Process.killProcess(pid);
        }

        File pTempDir = StorageDirs.getProcessingTempDirectory(context);
        List<String> cmd = new ArrayList<String>();
        cmd.add("rm");
        cmd.add("-rf");
        cmd.add(pTempDir.getAbsolutePath());
        Process p = null;
        try {
            p = new ProcessBuilder(cmd).start();
            p.waitFor();
        } catch(Exception e) {
            Logger2.error(TAG, "deleting InternalProcessingTempDirectory failed", e);
        } finally {
            if(p != null) {
                try {
                    p.destroy();
                } catch(Exception e) {
                    // ignore
                }
            }
        }
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // A missing intent or extra gives -1, which never equals a real pid, so the cleanup then
        // runs.
        int editorPid = intent != null ? intent.getIntExtra("editorPid", -1) : -1;
        int currentProcessPid = EditorTask2.findAppPid(this);
        // Equal pids mean the editor runs in this very process, so nothing is killed.
        if(editorPid != currentProcessPid) {
            boolean disabled = FfmpegManager.disabled;
            // pids saved as "pid_<number>" keys by the dead process; handed on to the kill below
            HashSet<Integer> storedPids = new HashSet<>();
            for (String key : getSharedPreferences("ffmpeg_preferences", Context.MODE_PRIVATE).getAll().keySet()) {
                if (key.startsWith("pid_")) {
                    try {
                        // pid_1234 yields 1234; a non-numeric suffix is logged and skipped.
                        storedPids.add(Integer.parseInt(key.substring(4)));
                    } catch (NumberFormatException e) {
                        Log.e("FFmpegManager", "parsing saved pid failed, key=".concat(key));
                    }
                }
            }
            FfmpegManager.pids.addAll(storedPids);
            cleanUpEditor(this);
            // Runs after the kills, once the persisted pids have been merged and used.
            FfmpegManager.clearStoredPids(this);
        }
    }
}
