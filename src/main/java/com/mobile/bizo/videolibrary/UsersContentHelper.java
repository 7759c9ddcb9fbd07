/*
 * Parcelable variant of ExampleVideosContentHelper that uses UsersContentDownloadingService and
 * reports the name "UsersContentHelper"; its Parcel constructor defers to the base class.
 */
package com.mobile.bizo.videolibrary;

import android.os.Parcel;
import android.os.Parcelable;

public class UsersContentHelper extends ExampleVideosContentHelper implements Parcelable {
	public static final Parcelable.Creator CREATOR = new UsersContentHelperCreator();
	public UsersContentHelper() {
		super();
	}
	
	public UsersContentHelper(Parcel parcel) {
		super(parcel);
	}

	@Override
	protected final Class getDownloadingServiceClass() {
		return UsersContentDownloadingService.class;
	}

	@Override
	protected final String getHelperName() {
		return "UsersContentHelper";
	}
}
