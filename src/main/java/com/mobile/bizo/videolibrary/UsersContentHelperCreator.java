/*
 * Rebuilds UsersContentHelper instances by passing the whole parcel to the helper's parcel
 * constructor, which reads its fields.
 */
package com.mobile.bizo.videolibrary;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a UsersContentHelper from its parcel. */
public class UsersContentHelperCreator implements Parcelable.Creator<UsersContentHelper> {
	@Override
	public UsersContentHelper createFromParcel(Parcel in) {
		return new UsersContentHelper(in);
	}

	@Override
	public UsersContentHelper[] newArray(int size) {
		// Every slot starts null.
		return new UsersContentHelper[size];
	}
}
