/*
 * Shows a screen of cross-promotion apps as tappable banners. The app list is parsed from a remote
 * configuration through one lazily created RemoteConfigManager, held in a static field and reused
 * across calls. The activity's own package is left out of that list. If the parsed list is empty,
 * three built-in entries with bundled drawables are used instead. Each app gets its own centred
 * horizontal row holding a banner, whose width share depends on orientation, and a click handler
 * bound to that app.
 */
package com.mobile.bizo.moreapps;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.mobile.bizo.widget.TextFitTextView;

import ads.AdAssetFile;
import ads.ClickHandler;

import app.consent.BaseApplication;
import app.consent.CrossPromoApp;
import app.consent.ResourceTextItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

import views.MoreAppsImageView;
import config.RemoteConfigManager;

public class MoreAppsActivity extends Activity {
	/**
	 * Set on the first getConfigManager call and reused by every later call.
	 */
	public static RemoteConfigManager configManager;
	public static final String[] configUrls;

	public LinearLayout appsContainer;

	static {
		Object applicationInstance = BaseApplication.instance;
		// Runs at class load, so BaseApplication.instance must already be set when this class is
		// first used. Both entries come from the same string resource.
		configUrls = new String[] { BaseApplication.instance.getString(R.string.more_apps_config_url), BaseApplication.instance.getString(R.string.more_apps_config_url) };
	}

	public static ArrayList<CrossPromoApp> getAvailableApps(Activity activity) {
		if (activity.getApplication() instanceof BaseApplication) {
			BaseApplication application = (BaseApplication) activity.getApplication();
		}
		RemoteConfigManager configManager = getConfigManager(activity.getApplication());

		HashSet<String> excludePackages = new HashSet<String>();
		// Activity package is excluded by default
		excludePackages.add(activity.getPackageName());

		return CrossPromoApp.parseApps(configManager, excludePackages);
	}
	
	public static RemoteConfigManager getConfigManager(Application app) {    
		if (app instanceof BaseApplication) {
			((BaseApplication) app).getClass();
		}
		Context context = app.getApplicationContext();
		// Only the first call builds the manager and registers the "banner" file cache under the
		// app's files directory. Later calls return that manager regardless of the app passed in.
		if (configManager == null) {
			configManager = new RemoteConfigManager(context, configUrls, true, "more_apps_preferences_2");
			File file = new File(context.getFilesDir(), "more_apps");
			((LinkedList) configManager.fileCaches).add(new AdAssetFile("banner", file, 3));
		}
		return configManager;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_apps_layout);

		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.more_apps_root_layout);

		// Get more apps title (comes from intent extras)
		String moreAppsTitle = null;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			moreAppsTitle = extras.getString("more_apps_title_key");
		}
	    // Falls back to a fixed English title when the extras are absent or carry no title.
	    if (moreAppsTitle == null) {
	    	moreAppsTitle = "More apps";
	    }

	    TextFitTextView titleView = (TextFitTextView) findViewById(R.id.more_apps_title);
	    titleView.setText(moreAppsTitle);

		appsContainer = (LinearLayout) findViewById(R.id.more_apps_wrapper_layout);

		ArrayList<CrossPromoApp> cpApps = getAvailableApps(this);
		// An empty remote list is replaced by three fixed entries, so the screen is never blank.
		if (cpApps.isEmpty()) {
			cpApps = new ArrayList<>();
			cpApps.add(new ResourceTextItem(0, "market://details?id=com.example.promo.eyetracer", R.drawable.cp_eye_tracer, null));
			cpApps.add(new ResourceTextItem(1, "market://details?id=com.example.promo.coloreye", R.drawable.cp_color_eye, null));
			cpApps.add(new ResourceTextItem(2, "market://details?id=com.example.promo.coloreffect", R.drawable.cp_color_effect, null));
		}
		// This is the banner's weight out of the row's weight sum of 100. In landscape the banner
		// fills 50 of 100 parts of the row width, and in portrait 80.
		int maxWidth = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 50 : 80;

		for (CrossPromoApp crossPromoItem : cpApps) {
			LinearLayout lineLayout = new LinearLayout(this);
			lineLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);
			lineLayout.setGravity((Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
			lineLayout.setWeightSum(100);

			appsContainer.addView(lineLayout);

			MoreAppsImageView imageView = new MoreAppsImageView(this);
			// A width of 0 lets the weight alone set the banner width.
			imageView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, maxWidth));

			// The banner is loaded with the application context, not the activity.
			Drawable drawable = crossPromoItem.loadBanner(getApplicationContext());

			imageView.setImageDrawable(drawable);
			lineLayout.addView(imageView);

			imageView.setOnClickListener(new ClickHandler(1, this, crossPromoItem));

		}

	}

}
