package com.mobile.bizo.trim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.mobile.bizo.videolibrary.AboutActivity;

/**
 * The screens within a few touches of the start, on a phone of 360 by 740 dp: each control that
 * the walk meets has a size, lies on the screen and answers a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void eachControlOnTheWayFromTheStartIsOnTheScreenAndAnswersATouch() throws Exception {
        ActivityController<TrimVideoEditor> controller = TrimVideoEditorTest.menu();
        TrimVideoEditor editor = controller.get();
        TrimVideoEditorTest.answerPermissionRequest(editor, 0); // notifications

        // A new user first meets the age gate (the platform's part of showDialog: create, show).
        Dialog gate = editor.onCreateDialog(48912425, null);
        gate.show();
        assertShown(gate.findViewById(R.id.consent_dialog_exit));
        touch(gate.findViewById(R.id.info_button));
        touch(gate.findViewById(R.id.consent_dialog_age_18));
        touch(gate.findViewById(R.id.consent_dialog_accept));
        assertFalse(gate.isShowing());

        // The main menu.
        for (int id : new int[] {R.id.pick_button, R.id.record_group, R.id.right_link_label, R.id.pro_badge}) {
            touch(editor.findViewById(id));
        }
        touch(editor.fullVersionBanner);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        touch(prompt.getButton(AlertDialog.BUTTON_NEGATIVE));

        touch(editor.findViewById(R.id.share_chooser_group));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        for (int id : new int[] {R.id.about_help_button, R.id.about_rate_button, R.id.about_share_button}) {
            touch(about.findViewById(id));
        }
        shadowOf(editor).clearNextStartedActivities();
        touch(editor.findViewById(R.id.left_link_label));
        about = Robolectric.buildActivity(AboutActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        touch(((ViewGroup) about.findViewById(R.id.about_more_apps_container)).getChildAt(0));

        // Trim video: the source chooser (the platform's part of showDialog: create, keep under
        // its id, show), the picker, then the trimmer with its range and start button.
        shadowOf(editor).clearNextStartedActivities();
        Dialog chooser = editor.onCreateDialog(739323, null);
        ReflectionHelpers.<Map<Integer, Dialog>>getField(shadowOf(editor), "dialogForId").put(739323, chooser);
        touch(editor.findViewById(R.id.pick_frame_group));
        assertTrue(chooser.isShowing());
        assertShown(chooser.findViewById(R.id.close_layout));
        touch(chooser.findViewById(R.id.special_offer_price_group));
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        Intent trimming = TrimVideoEditorTest.answerWithVideo(controller, picker);
        TrimFrameChooser trimmer = Robolectric.buildActivity(TrimFrameChooser.class, trimming).setup().get();
        touch(trimmer.findViewById(R.id.frame_chooser_zoom_button));
        View range = trimmer.frameRangeView;
        assertShown(range);
        drag(range);
        assertShown(trimmer.startButton);
        // The start button shows the length of the part and the save icon by turns.
        assertShown(trimmer.durationText.isShown() ? trimmer.durationText : trimmer.thumbnailView);
    }

    /** Fails unless the view has a size and lies whole on its window. */
    static void assertShown(View view) {
        ShadowLooper.idleMainLooper();
        String name = name(view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
    }

    /** Touches the centre of a shown view, as a finger does, and fails unless the view gets the click. */
    static void touch(View view) {
        assertShown(view);
        View.OnClickListener own = shadowOf(view).getOnClickListener();
        boolean[] clicked = {false};
        view.setOnClickListener(v -> {
            clicked[0] = true;
            if (own != null) {
                own.onClick(v);
            }
        });
        // The app ignores a click that comes within 1.5 s of the one before.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(name(view) + " is not reached by a touch", clicked[0]);
    }

    /** Drags a finger across the left half of the view. */
    static void drag(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + 2, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, at[0] + view.getWidth() / 4f, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, at[0] + view.getWidth() / 4f, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return view.toString();
        }
    }
}
