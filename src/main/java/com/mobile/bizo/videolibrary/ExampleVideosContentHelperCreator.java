/*
 * Rebuilds ExampleVideosContentHelper instances by handing the parcel to the helper's parcel
 * constructor, which does all the reading.
 */
package com.mobile.bizo.videolibrary;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds an ExampleVideosContentHelper from its parcel. */
public class ExampleVideosContentHelperCreator implements Parcelable.Creator<ExampleVideosContentHelper> {
	@Override
	public ExampleVideosContentHelper createFromParcel(Parcel in) {
		return new ExampleVideosContentHelper(in);
	}

	@Override
	public ExampleVideosContentHelper[] newArray(int size) {
		// Slots start null; the caller fills them.
		return new ExampleVideosContentHelper[size];
	}
}
