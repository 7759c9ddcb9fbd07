package com.mobile.bizo.content;

import android.content.Context;
import android.os.Parcelable;

import config.RemoteConfigManager;

import java.util.List;

/**
 * Told by a ContentHelper about the items its config manager downloaded. Parcelable, since it
 * travels inside the helper's parcel to the downloading worker.
 */
public interface ContentDataListener extends Parcelable {
	/** Returns the items to keep out of those downloaded. */
	List filterData(Context context, RemoteConfigManager configDataManager, List items);

	/** Called with the kept items after each update. */
	void onDataUpdated(Context context, RemoteConfigManager configDataManager, List items);
}
