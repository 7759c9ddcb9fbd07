/*
 * Reads and writes small flags that this app and its sibling apps publish to one another through
 * per-package preferences named "AppsSharedPreferences", and uses them to build a cross-app
 * promotion notification. Writes go only to this app's own preferences, while reads may target any
 * package, and read failures are treated as "flag not set". A sibling's promotion counts only when
 * its stored target package matches, its end time is still ahead, and its stored hash matches one
 * recomputed from the package and end time. Also holds two static device helpers for CPU count and
 * free storage.
 */
package com.mobile.bizo.videolibrary;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.StatFs;
import androidx.core.app.NotificationCompat;

import com.mobile.bizo.common.HashHelper;
import com.mobile.bizo.preferences.Preferences;
import helpers.AdCallbacks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppsSharedPreferences {
	private Context context;
	
	public AppsSharedPreferences(Context context) {
		this.context = context;
	}
	
	private String buildPromoNotificationText(PromoApp app) {
		// Ends as the latest end time among the valid promotions for this app, or stays 0 when
		// none can be read; a failing sibling is skipped.
		long endDate = 0;
		
		for(PromoApp promoApp : findPromoAppsFor(app.appPackage)) {
			try {
				Preferences other = getPreferences(promoApp.appPackage);
				
				endDate = Math.max(endDate, other.getLong("proPromoEnd", 0l));
			} catch (RuntimeException e) {
			}
		}		
		
		// Hours left, capped at 48 hours and at least 2
		long hoursLeft = (long) Math.max(2, Math.round(Math.min(endDate - System.currentTimeMillis(), 48L * 60 * 60 * 1000) / (60.0 * 60 * 1000)));
		
		// Hours are rounded and clamped to 2..48: 10 hours left gives 10, 100 hours gives 48, 30
		// minutes rounds to 1 and is raised to 2, and with no promotion (endDate 0) the negative
		// difference also yields 2.
		return context.getString(R.string.dual_promo_notification_text, hoursLeft);
	}
	
	/**
	 * Returns the shared preferences of the given application.
	 */
	private Preferences getPreferences(String appPackage) {
		return new Preferences(context, appPackage, "AppsSharedPreferences");
	}
	
	private Preferences getOwnPreferences() {
		return getPreferences(context.getPackageName());
	}
	
	public final boolean isInstalled(String appPackage) {
		try {
			// Any RuntimeException while reading another package's preferences is reported as not
			// installed instead of propagating.
			return getPreferences(appPackage).getBoolean("installed", false);
		} catch (RuntimeException e) {
			return false;
		}
	}
	
	public final void setInstalled(boolean installed) {
		getOwnPreferences().putBoolean("installed", installed);
	}
	
	public final boolean isProUsed(String appPackage) {
		try {
			return getPreferences(appPackage).getBoolean("proUsed", false);
		} catch (RuntimeException e) {
			return false;
		}
	}
	
	public final void setProUsed(boolean proUsed) {
		getOwnPreferences().putBoolean("proUsed", proUsed);
	}
	
	private static String computePromoHash(String packageName, long expiry) {
		// MD5 over the package name and expiry mixed with fixed strings, so a stored hash only
		// matches for that exact package and end time.
		return HashHelper.calculateMD5("4kas02d"+packageName+"z9clza2"+expiry+"r25nbaw");
	}
	
	public final boolean hasPromoApps(String appPackage) {
		return !findPromoAppsFor(appPackage).isEmpty();
	}
	
	/**
	 * Walks every PromoApp except the one being promoted and keeps those whose preferences name
	 * appPackage as the promotion target, have an end time later than now, and hold a hash equal
	 * to computePromoHash of that target and end time; any RuntimeException just drops that
	 * sibling. Result order follows enum declaration order.
	 */
	private List<PromoApp> findPromoAppsFor(String appPackage) {
		List<PromoApp> result = new ArrayList<>();
		
		for(PromoApp promoApp : PromoApp.values()) {
			if(!appPackage.equals(promoApp.appPackage)) {
				
				try {
					Preferences other = getPreferences(promoApp.appPackage);
					
					String proPromo = other.getString("proPromoPackage", "");
					
					if(proPromo.equals(appPackage)) {
						long expiry = other.getLong("proPromoEnd", 0l);
						
						if(expiry > System.currentTimeMillis()) {
							String hash = other.getString("proPromoHash", "");
							
							String calculatedHash = computePromoHash(proPromo, expiry);
							
							if(hash.equals(calculatedHash)) {
								result.add(promoApp);
							}
						}
						
					}
				} catch(RuntimeException e) {
					
				}
			}
		}
	
		return result;
	}
	
	public final void showPromoNotification(PromoApp app) {
		Intent intent = new Intent(context, DualPromoNotificationBroadcastReceiver.class);
		intent.putExtra("promoApp", app);
		
		// From Lollipop on a silhouette drawable is used as the small icon; older versions use the
		// promoted app's own icon.
		int smallIcon = 
				(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.notification_silhouette_icon : app.iconResId);
		
		String title = context.getString(R.string.dual_promo_notification_title, app.name);
		String text = buildPromoNotificationText(app);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT|0x2|AdCallbacks.getMutableFlag(false));
		
		NotificationCompat.Builder builder =
				new NotificationCompat.Builder(context)
						.setSmallIcon(smallIcon)
						.setContentTitle(title)
						.setContentText(text)
						.setContentIntent(pi)
						.setAutoCancel(true);
		
		builder.setDefaults(Notification.DEFAULT_SOUND);
		
		// Only below Lollipop is the app icon also decoded as the large icon.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), app.iconResId));
		}
		
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// From Android O a notification needs a channel; creating the same channel id again on
		// each call is allowed by the platform.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel c = new NotificationChannel("PROMOTIONS", "PROMOTIONS", NotificationManager.IMPORTANCE_DEFAULT);
			builder.setChannelId(c.getId());
			nm.createNotificationChannel(c);
		}
		
		// The fixed id means a later promo notification replaces the earlier one instead of
		// stacking.
		nm.notify(0x565, builder.build());
		
	}
	
	public static int getCpuCount(){
		try {
			File dir = new File("/sys/devices/system/cpu/");
			File[] files = dir.listFiles(new CpuFileFilter());
			// If listFiles returns null the length access throws, and that case, like any other
			// exception, is reported as -1.
			return files.length;
		} catch(Exception e) {
			return -1;
		}
	}
	
	@SuppressLint("NewApi")
	public static long getAvailableSpace(File file) {
		StatFs stat = new StatFs(file.getPath());
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return stat.getAvailableBytes();
		} else {
			// Both factors are widened to long before multiplying so large volumes do not overflow
			// int.
			return (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
		} 
	}

	/**
	 * Sibling apps that can take part in the promotion; being an enum it can be put into the
	 * Intent extra as a Serializable.
	 */
	public enum PromoApp {
		REVERSE(
				"com.mobile.bizo.reverse",
				"Reverse Movie FX",
				R.drawable.dual_promo_icon_reverse
				),
		SLOW_MOTION(
				"com.mobile.bizo.slowmotion",
				"Slow Motion Video FX",
				R.drawable.dual_promo_icon_slowmotion
				),
		VIDEO_FILTERS(
				"com.mobile.bizo.videofilters",
				"V2Art",
				R.drawable.dual_promo_icon_videofilters
				);
		
		public final String appPackage;
		public final String name;
		public final int iconResId;
		
		PromoApp(
				String appPackage,
				String name,
				int iconResId
				) {
			this.appPackage = appPackage;
			
			this.name = name;
			
			this.iconResId = iconResId;
		}
		
	}

}
