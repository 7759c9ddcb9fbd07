/*
 * Lists three sibling apps the player can link to, each with its label string, button background
 * drawable and package name; PlayerControllerView leaves out the entry matching the running app.
 */
package com.mobile.bizo.videolibrary;

public enum PlayerControllerView$PlayerApp {
	SLOW_MOTION(R$string.player_slowmotion, R$drawable.player_slowmotion_selector, "com.mobile.bizo.slowmotion"),
	VIDEO_FILTERS(R$string.player_filters, R$drawable.player_filters_selector, "com.mobile.bizo.videofilters"),
	REVERSE(R$string.player_reverse, R$drawable.player_reverse_selector, "com.mobile.bizo.reverse");
	
	public final String packageName;
	
	PlayerControllerView$PlayerApp(int nameResId, int backgroundResId, String packageName) {
		this.nameResId = nameResId;
		this.backgroundResId = backgroundResId;
		this.packageName = packageName;
	}
	
	int nameResId;
	int backgroundResId;
}
