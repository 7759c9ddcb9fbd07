/*
 * Music entry backed by a file on disk; openStream opens a new stream on each call and throws
 * FileNotFoundException if the file is missing. Serializable, so it can travel inside
 * OptionsDialog$OptionsData.
 */
package com.mobile.bizo.videolibrary;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;

public class MusicFileEntry extends AbsMusicEntry implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private File musicFile;
	
	public MusicFileEntry(String name, File file) {
		super(name);
		musicFile = file;
	}

	@Override
	public final FileInputStream openStream() throws FileNotFoundException {
		return new FileInputStream(musicFile);
	}

	public final File getMusicFile() {
		return musicFile;
	}
	
}
