/*
 * ContentHelper for example videos that takes its data manager from ExampleVideosManagerFactory
 * and gets ExampleVideosContentDataListener as its listener. Its static helpers keep the
 * downloaded count, the difference from the previous count and a dialog flag in
 * "exampleVideosPreferences", and post the new-examples notification.
 */
package com.mobile.bizo.videolibrary;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.app.NotificationCompat;

import com.mobile.bizo.content.ContentHelper;

import app.player.VideoLibraryApp;
import helpers.AdCallbacks;

public class ExampleVideosContentHelper extends ContentHelper implements Parcelable
{
	public ExampleVideosContentHelper()
	{
		super(0, new ExampleVideosManagerFactory());
		setDataListener(new ExampleVideosContentDataListener());
	}

	/**
	 * Rebuilds from a Parcel through the superclass and does not set a listener itself.
	 */
	public ExampleVideosContentHelper(Parcel in)
	{
		super(in);
	}

	/**
	 * Stores the difference from the previous count before replacing the count, e.g. from 4 to 6
	 * stores a diff of 2.
	 */
	public static void setDownloadedCount(Context context, int count)
	{
		int downloaded = getDownloadedCount(context);
		setDownloadedDiff(context, count - downloaded);
		
		context.getSharedPreferences("exampleVideosPreferences", Context.MODE_PRIVATE).edit().putInt("exampleVideosDownloadedCount", count).commit();
	}
	
	public static int getDownloadedCount(Context context)
	{
		return context.getSharedPreferences("exampleVideosPreferences", Context.MODE_PRIVATE).getInt("exampleVideosDownloadedCount", 0);
	}
	
	public static void setDownloadedDiff(Context context, int diff)
	{
		context.getSharedPreferences("exampleVideosPreferences", Context.MODE_PRIVATE).edit().putInt("exampleVideosDownloadedDiff", diff).commit();
	}
	
	public static int getDownloadedDiff(Context context)
	{
		return context.getSharedPreferences("exampleVideosPreferences", Context.MODE_PRIVATE).getInt("exampleVideosDownloadedDiff", 0);
	}
	
	public static void setShowDownloadedDialog(Context context, boolean show)
	{
		context.getSharedPreferences("exampleVideosPreferences", Context.MODE_PRIVATE).edit().putBoolean("showExampleVideosDownloadedDialog", show).commit();
	}
	
	/**
	 * Opens the video editor activity as a launcher start. FLAG_UPDATE_CURRENT reuses request code
	 * 0, and notification id 1 makes each new notice replace the previous one.
	 */
	public static void showDownloadNotification(Context context)
	{
		context.getApplicationContext();
		Class cls = VideoLibraryApp.getVideoEditorClass();

		Intent intent = new Intent(context, cls);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | AdCallbacks.getMutableFlag(false));
		
		// On API 21 and higher, a silhouette small icon is used and the full app icon is shown as
		// the large icon.
		final boolean bigIcons = android.os.Build.VERSION.SDK_INT >= 21; 

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(bigIcons ? R.drawable.notification_silhouette_icon : R.drawable.icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.example_videos_notification_text))
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.setDefaults(NotificationCompat.DEFAULT_SOUND);
		
		if(bigIcons)
		{
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
		}
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Support for Android 8.0 and higher
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = new NotificationChannel("New example", "New example", NotificationManager.IMPORTANCE_DEFAULT);
			builder.setChannelId("New example");
			notificationManager.createNotificationChannel(notificationChannel);
		}

		notificationManager.notify(1, builder.build());
	}

	public static final Parcelable.Creator CREATOR = new ExampleVideosContentHelperCreator();
}
