/*
 * Named music entry with no audio behind it; openStream always throws IOException, so callers must
 * not stream it.
 */
package com.mobile.bizo.videolibrary;

import java.io.FileInputStream;
import java.io.IOException;

public class MusicEmptyEntry extends AbsMusicEntry {

	public MusicEmptyEntry(String name) {
		super(name);
	}

	@Override
	public final FileInputStream openStream() throws IOException {
		throw new IOException("Cannot create FileInputStream for empty music entry");
	}

}
