/*
 * Job service that posts a promotion notification for the app named in the job extras, unless that
 * app's pro version is already used or no promo apps are recorded for it. An empty or unknown name
 * fails the enum lookup and nothing is shown.
 */
package com.mobile.bizo.videolibrary;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import app.player.VideoLibraryApp;

public class DualPromoNotificationScheduleService extends JobService
{
	@Override
	public final boolean onStartJob(JobParameters job)
	{
		String promoAppName = job.getExtras().getString("promoAppName", "");
		AppsSharedPreferences.PromoApp promoApp = null;
		try
		{
			promoApp = AppsSharedPreferences.PromoApp.valueOf(promoAppName);
		}
		catch(IllegalArgumentException e)
		{
		}
		
		if(promoApp != null)
		{
			AppsSharedPreferences prefs = ((VideoLibraryApp)getApplication()).getAppsSharedPreferences();

			if(prefs.isProUsed(promoApp.appPackage) || !prefs.hasPromoApps(promoApp.appPackage))
			{
				return false;
			}

			prefs.showPromoNotification(promoApp);
		}
		
		// False tells JobDispatcher the job is done, with no background work left.
		return false;
	}

	@Override
	public final boolean onStopJob(JobParameters job) 
	{
		// True asks JobDispatcher to reschedule a job stopped before it ended.
		return true;
	}
}
