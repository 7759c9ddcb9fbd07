package com.mobile.bizo.trim;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class TrimVideoEditorTest {

    @Test
    public void startsOnTheMainMenuWithItsTrimAndRecordCards() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.withoutPartnerApps(app);

        TrimVideoEditor editor = Robolectric.buildActivity(TrimVideoEditor.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertCard(editor.findViewById(R.id.pick_frame_group), "TRIM VIDEO");
        assertCard(editor.findViewById(R.id.record_group), "RECORD");
    }

    static void assertCard(View card, String label) {
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(label, ((TextView) card.findViewById(R.id.main_option_button_summary)).getText().toString());
    }
}
