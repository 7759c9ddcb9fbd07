/*
 * Music entry backed by a file inside the APK's assets, addressed by its path there. openStream
 * and openFileDescriptor both go through AssetManager.openFd, which works only for assets stored
 * uncompressed. copyToFile streams the asset out to disk and returns a MusicFileEntry with the
 * same name, so later code can treat it as a plain file.
 */
package com.mobile.bizo.videolibrary;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MusicAssetsEntry extends AbsMusicEntry {

	private AssetManager assets;
	private String pathInAssets;
	
	public MusicAssetsEntry(String name, String pathInAssets, AssetManager assets) {
		super(name);
		this.assets = assets;
		this.pathInAssets = pathInAssets;
	}

	@Override
	public final FileInputStream openStream() throws IOException {
		return assets.openFd(pathInAssets).createInputStream();
	}

	public final AssetFileDescriptor openFileDescriptor() throws IOException {
		return assets.openFd(pathInAssets);
	}
	
	/**
	 * Overwrites targetFile in 10 KB chunks. Both streams are closed in finally with any close
	 * error ignored, while errors from opening, reading or writing still propagate to the caller.
	 */
	public final MusicFileEntry copyToFile(File targetFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		byte[] buffer = new byte[10240];
		try {
			in = assets.open(pathInAssets);
			out = new FileOutputStream(targetFile);

			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {}
			}
		}
		return new MusicFileEntry(getName(), targetFile);
	}
	
}
