package com.mobile.bizo.videolibrary;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * Serializable music item whose display text is its name; the verified flag is serialized along
 * with it.
 */
public abstract class AbsMusicEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String name;
	private boolean verified;
	
	public AbsMusicEntry(String name) {
		this.name = name;
	}
	
	public final String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Returns true if this music is verified.
	 */
	public final boolean isVerified() {
		return verified;
	}
	
	public final void setVerified(boolean verified) {
		this.verified = verified;
	}
	
	/**
	 * Returns stream used to read this music entry data.
	 */
	public FileInputStream openStream() throws IOException {
		// The base entry has no data and returns null, so callers must handle a null stream unless
		// a subclass overrides this.
		return null;
	}
}
