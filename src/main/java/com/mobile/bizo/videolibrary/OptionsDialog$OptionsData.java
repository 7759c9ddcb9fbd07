/*
 * Serializable bag of export settings that OptionsDialog edits in place; includeMovieAudio
 * defaults to true, the others to false or null.
 */
package com.mobile.bizo.videolibrary;

import java.io.Serializable;

public class OptionsDialog$OptionsData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public boolean hdEnabled;
	public boolean enableHDWhenProPurchased;
	public MusicFileEntry musicFileEntry;
	public FFmpegManager$Filter filter;
	public boolean includeMovieAudio = true;
	
}
