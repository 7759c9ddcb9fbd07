/*
 * Content listener for example videos: it passes the item list through unchanged and, on each
 * update, records the new item count. It posts a notification when the count grew and always flags
 * the downloaded dialog for display. It writes nothing to a Parcel, so CREATOR has no state to
 * restore.
 */
package com.mobile.bizo.videolibrary;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import config.RemoteConfigManager;
import com.mobile.bizo.content.ContentDataListener;

import java.util.List;

public class ExampleVideosContentDataListener implements ContentDataListener
{
	public ExampleVideosContentDataListener()
	{}

	public ExampleVideosContentDataListener(byte unused)
	{}

	@Override
	public final List filterData(Context context, RemoteConfigManager configDataManager, List items)
	{
		return items;
	}

	@Override
	public final void onDataUpdated(Context context, RemoteConfigManager configDataManager, List items)
	{
		//
		// Store the count of downloaded examples. If it is bigger than the count stored before,
		// show a system notification to let the user know...

		int downloaded = ExampleVideosContentHelper.getDownloadedCount(context);
		int count = items.size();
		ExampleVideosContentHelper.setDownloadedCount(context, count);

		if(count > downloaded)
		{
			ExampleVideosContentHelper.showDownloadNotification(context);
		}

		ExampleVideosContentHelper.setShowDownloadedDialog(context, true);
	}

	public static final Parcelable.Creator CREATOR = new ContentDataListenerCreator();

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{}
}
