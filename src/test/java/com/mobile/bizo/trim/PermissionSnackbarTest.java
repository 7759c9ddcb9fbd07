/*
 * Follows a denied storage permission from the video chooser to the rationale snackbar and back.
 * The close layout asks for the permission, and a denial with rationale enabled shows a snackbar
 * with the pick hint and rationale. Its action asks again, and after a grant the chooser's price
 * group opens a video picker. The first permission answer settles the notification request made at
 * start.
 */
package com.mobile.bizo.trim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import app.consent.BaseConsentActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionSnackbarTest {

    @Test
    public void aDeniedVideoPermissionShowsTheRationaleSnackbarWhoseActionAsksAgainThenTheUserPicksAVideo() {
        TrimVideoEditor editor = TrimVideoEditorTest.menu().get();
        TrimVideoEditorTest.answerPermissionRequest(editor, PackageManager.PERMISSION_DENIED); // notifications
        String[] permission = {BaseConsentActivity.getStoragePermission()};
        // The shadow package manager reports that a rationale should be shown, which is the case
        // where the snackbar is expected.
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(permission[0], true);
        // The platform's part of showDialog(739323): create, keep under its id, show.
        Dialog chooser = editor.onCreateDialog(739323, null);
        ReflectionHelpers.<Map<Integer, Dialog>>getField(shadowOf(editor), "dialogForId").put(739323, chooser);
        chooser.show();

        chooser.findViewById(R.id.close_layout).performClick();
        assertArrayEquals(permission, shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        TrimVideoEditorTest.answerPermissionRequest(editor, PackageManager.PERMISSION_DENIED);
        // One second of looper time lets delayed work after the denial run before the snackbar is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Snackbar snackbar = SnackbarManager.getCurrentSnackbar();
        assertTrue(snackbar.isShowing());
        assertEquals(editor.getString(R.string.pick_video_hint) + " " + editor.getString(R.string.storage_permission_rationale),
                snackbar.getText().toString());
        snackbar.findViewById(com.nispok.snackbar.R.id.sb__action).performClick();
        Intent askedAgain = shadowOf(editor).peekNextStartedActivity();
        // A permission request is itself a started activity intent, so the repeated request is
        // read from its names extra. peek leaves the intent queued.
        assertArrayEquals(permission, askedAgain.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        TrimVideoEditorTest.answerPermissionRequest(editor, PackageManager.PERMISSION_GRANTED);

        chooser.show();
        chooser.findViewById(R.id.special_offer_price_group).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("video/*", picker.getType());
    }
}
