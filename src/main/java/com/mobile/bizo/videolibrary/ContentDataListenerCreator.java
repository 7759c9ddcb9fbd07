/*
 * Rebuilds ExampleVideosContentDataListener instances from a parcel without reading it, and makes
 * typed arrays of them.
 */
package com.mobile.bizo.videolibrary;

import android.os.Parcel;
import android.os.Parcelable;

/** Creator of ExampleVideosContentDataListener, which writes no state to its parcel. */
public class ContentDataListenerCreator implements Parcelable.Creator<ExampleVideosContentDataListener> {
	@Override
	public ExampleVideosContentDataListener createFromParcel(Parcel in) {
		// No field is read from in, so every restored listener is a fresh one.
		return new ExampleVideosContentDataListener((byte) 0);
	}

	@Override
	public ExampleVideosContentDataListener[] newArray(int size) {
		return new ExampleVideosContentDataListener[size];
	}
}
