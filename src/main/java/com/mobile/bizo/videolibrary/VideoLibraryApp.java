/*
 * Application class that sets up logging, ad initialisation, native ad configuration and a config
 * manager in onCreate. It serves shared services, most built lazily on first request: an image
 * loader with a memory cache, the examples database, a users-content database reopened on demand,
 * and app preferences. It also holds a small cache of decoded view backgrounds that recycles old
 * bitmaps, and many static getters that return fixed values. The logger, native ads manager and
 * config manager are only assigned in onCreate, so their getters return null before it runs.
 */
package com.mobile.bizo.videolibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.ads.AudienceNetworkAds;
import com.mobile.bizo.db.ExamplesDbManager;
import com.mobile.bizo.ads.AdManager;
import com.mobile.bizo.ads.NativeAdsManager;
import com.mobile.bizo.common.AppLibraryApp;
import com.mobile.bizo.common.ConfigDataManager;
import com.mobile.bizo.common.Log;
import com.mobile.bizo.common.LoggerSP;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.acra.config.ConfigurationBuilder;

public class VideoLibraryApp extends AppLibraryApp {

	public String getAppName() {
		return getString(R.string.app_name);
	}

	public String getNativeAdId() {
		throw new NotImplementedException();
	}

	public String getNativeBannerAdId() {
		// Since isStubbed returns false in this class, this method and getRewardedAdId return null
		// unless a subclass overrides isStubbed.
		if (isStubbed()) {
			throw new NotImplementedException();
		} else {
			return null;
		}
	}

	public String getRewardedAdId() {
		if (isStubbed()) {
			throw new NotImplementedException();
		} else {
			return null;
		}
	}

	public String getInterstitialAdId() {
		throw new NotImplementedException();
	}

	public String getBannerAdId() {
		throw new NotImplementedException();
	}

	public static String getAppId() {
		throw new NotImplementedException();
	}

	public static String getPublisherId() {
		throw new NotImplementedException();
	}

	public final Intent getVideoPlayerIntent() {
		return new Intent(getApplicationContext(), VideoPlayer.class);
	}

	public Intent getFrameChooserIntent() {
		return new Intent(getApplicationContext(),
				FrameChooser.class);
	}
	
	private Picasso picasso;
	
	/**
	 * Ordered from least to most recently used, and capped at three entries by
	 * setCachedBackground.
	 */
	private LinkedList<View> recentViews = new LinkedList<View>();
	
	private ExamplesDbManager examplesDbManager;
	
	private AppsSharedPreferences appsSharedPreferences;
	
	private LoggerSP logger;
	
	private UsersContentDbManager usersContentDbManager;
	
	private ConfigDataManager configManager;
	
	private NativeAdsManager adsManager;
	
	/**
	 * Stays null until isACRAEenabled first runs, then caches the superclass answer for later
	 * calls.
	 */
	private Boolean acraEnabled;

	public static boolean isTrialMode() {
		return false;
	}

	public static String getTrialEndpoint() {
		return null;
	}

	public static String getProVersionKey() {
		return "proversion";
	}

	public static boolean isDebugOnly() {
		return false;
	}

	public static String getSupportKey() {
		return null;
	}

	public static String getFeedbackKey() {
		return null;
	}

	public static String getContactEmail() {
		return "contact@studio.example";
	}

	public static String getStoreKey() {
		return null;
	}

	public static String getShareKey() {
		return null;
	}

	public static String getRateKey() {
		return null;
	}

	public static String getLegalKey() {
		return null;
	}

	public static String getTermsKey() {
		return null;
	}

	public static int getVersionCode() {
		return 1;
	}

	public static String getPlaceholderText() {
		return "TODO";
	}

	public static boolean isBillingEnabled() {
		return false;
	}

	public static String getBillingKey() {
		return null;
	}

	public static String getBillingSku() {
		return null;
	}
	
	public static AdManager createAdManager(Activity activity, String adId) {
		return new ActivityAdManager(activity, adId);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		BatchFrameDumper.unlockExamples(this);

		// Preloads the AsyncTask class; any failure is ignored
		try {
			Class.forName("android.os.AsyncTask");
		} catch (Throwable t) {
		}

		// The preference name "loggerPreferences" is the same one that configureACRA attaches to
		// crash reports, so the logged entries travel with each report.
		logger = new LoggerSP(getApplicationContext(), "loggerPreferences", 100);
		logger.log("VideoLibraryApp onCreate");

		// Startup continues if ad initialisation throws. The failure is only logged.
		try {
			AudienceNetworkAds.initialize(getApplicationContext());
		} catch (Throwable t) {
			Log.e("VideoLibraryApp", "Failed to initialize Audience Network Ads", t);
		}

		adsManager = new NativeAdsManager(getApplicationContext(), 0,
				new String[]{"https://" + HOMECLOUD_IP + "/reklamyNatywne/native_ads_config.txt"});
		configManager = new ConfigDataManager(this, new String[]{}, false, "examplesPrefs");
	}
	
	@Override
	protected boolean isACRAEenabled() {
		// Only the first call asks the superclass; every later call returns the stored Boolean.
		if (acraEnabled == null) {
			new Random();
			acraEnabled = super.isACRAEenabled();
		}
		return acraEnabled;
	}

	@Override
	protected ConfigurationBuilder configureACRA() {
		// Adds the logger's preferences file to the crash report configuration built from the form
		// URI.
		return configureACRAFormUri().setAdditionalSharedPreferences("loggerPreferences");
	}
	
	@Override
	protected String getAcraFormUri() {
		return "https://collector.tracepot.com/TRACEPOT_APP_ID";
	}
	
	public final NativeAdsManager getNativeAdsManager() {
		return adsManager;
	}
	
	public final LoggerSP getLogger() {
		return logger;
	}
	
	public final ConfigDataManager getConfigDataManager() {
		return configManager;
	}
	
	// Reopens the manager when it is missing or no longer open; returns null if opening fails
	public final synchronized UsersContentDbManager getUsersContentDbManager() {
		// Both a missing manager and one reporting it is not open cause a rebuild. A stale
		// instance is closed before its replacement is created. The method is synchronized, so
		// concurrent callers cannot each build their own manager.
		if(usersContentDbManager == null || !usersContentDbManager.isOpen()) {
			if(usersContentDbManager != null) {
				usersContentDbManager.close();
			}
			usersContentDbManager = new UsersContentDbManager(getApplicationContext());
			try {
				usersContentDbManager.open();
			} catch (Throwable t) {
				Log.e("ReverseApp", "Opening usersContentDBManager has failed", t);
				// Callers must handle null here, because an open failure is logged rather than
				// thrown.
				return null;
			}
		}
		return usersContentDbManager;
	}
	
	public final Picasso getPicasso() {
		if (picasso == null) {
			// The memory cache holds 6 * 1024 * 1024 = 6,291,456 bytes. The builder runs only on
			// the first call, and this getter is not synchronized.
			picasso = new Picasso.Builder(this).memoryCache(new LruCache(6 * 1024 * 1024)).build();
		}
		return picasso;
	}
	
	// Keeps at most three views with decoded backgrounds, recycling the oldest ones
	public final void setCachedBackground(View view, int resourceId) {
		// A view already in the list is only moved to the end. Its background is not decoded
		// again, even if resourceId differs from the one it was first given.
		int index = recentViews.indexOf(view);
		if(index >= 0) {
			recentViews.remove(index);
			recentViews.addLast(view);
			return;
		}
		
		// For example, with views A, B, C cached, adding D removes A, clears its background,
		// recycles A's bitmap if it is a BitmapDrawable, and leaves B, C, D.
		while(recentViews.size() >= 3) {
			View firstView = recentViews.pollFirst();
			Drawable background = null;
			if(firstView != null) {
				background = firstView.getBackground();
				firstView.setBackgroundDrawable(null);
			}
			if(background != null && background instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) background;
				if(bitmapDrawable != null && bitmapDrawable.getBitmap() != null) {
					bitmapDrawable.getBitmap().recycle(); 
				}
			}
		}
		recentViews.addLast(view);
		
		// The raw resource is decoded into a new bitmap on every call for a view that is not
		// cached.
		Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(resourceId));
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		view.setBackgroundDrawable(bitmapDrawable);
	}
	
	public final ExamplesDbManager getExamplesDbManager() {
		if (examplesDbManager == null) {
			// Built on first request from the application context. Unlike the users-content
			// getter, this one is not synchronized.
			examplesDbManager = new ExamplesDbManagerImpl(getApplicationContext());
		}
		return examplesDbManager;
	}
	
	public static Class getVideoEditorClass() {
		return VideoEditor.class;
	}
	
	public static List newEmptyList() {
		return new LinkedList();
	}
	
	public final AppsSharedPreferences getAppsSharedPreferences() {
		if (appsSharedPreferences == null) {
			// Created on first request, after which the same instance is returned.
			appsSharedPreferences = new AppsSharedPreferences(getApplicationContext());
		}
		return appsSharedPreferences;
	}
	
	@Override
	protected boolean isAppAdButtonEnabled() {
		return true;
	}
	
	public boolean isStubbed() {
		return false;
	}
	
	public boolean isAdsEnabled() {
		return true;
	}
	
	@Override
	public String getPrivacyPolicyUrl() {
		return "http://studio.example/privacy-policy.html";
	}

	public final String getUpgradeMessage(Activity activity) {
		// Concatenating with "" turns the resource string into a new String. The activity argument
		// does not affect the result.
		return "" + getString(R.string.upgrade_dialog_message_buy);
	}
}
