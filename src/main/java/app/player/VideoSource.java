package app.player;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;

import app.epidemic.EpidemicTrack;

/**
 * A music entry shown in the music lists; its display text is its name. Subclasses say where its
 * data comes from (asset, file, none).
 */
public abstract class VideoSource implements Serializable {
	private static final long serialVersionUID = 1L;

	public final String name;
	public boolean selected;
	/** Set by the music list loader: a bundled file's number, a user file's stored length (-1: unknown). */
	public int position;

	public VideoSource(String name) {
		this.name = name;
	}

	/**
	 * The track that stands for this entry in the music picker.
	 */
	public abstract EpidemicTrack resolve(Context context);

	/**
	 * Returns stream used to read this music entry data.
	 */
	public abstract FileInputStream openStream() throws IOException;

	@Override
	public String toString() {
		return name;
	}
}
