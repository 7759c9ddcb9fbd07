/*
 * VideoLibraryApp for the trim app whose constructor starts recentViews as an empty LinkedList.
 */
package com.mobile.bizo.trim;

import java.util.LinkedList;

import app.player.VideoLibraryApp;

public class TrimApp extends VideoLibraryApp {
    public TrimApp() {
        recentViews = new LinkedList<>();
    }
}
