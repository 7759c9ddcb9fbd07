/*
 * Launches YoutubePlayerActivity with a videoId extra and checks only that its youtubePlayerView
 * has a parent after create, start and resume, meaning the view was placed in the layout.
 */
package com.mobile.bizo.videolibrary;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YoutubePlayerActivityTest {

    @Test
    public void anExampleVideoOpensInTheYoutubePlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubePlayerActivity.class)
                .putExtra("videoId", "example");

        YoutubePlayerActivity activity = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();

        assertNotNull(activity.youtubePlayerView.getParent());
    }
}
