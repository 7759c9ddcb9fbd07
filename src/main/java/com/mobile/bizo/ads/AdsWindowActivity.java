/*
 * Activity base class that shows a fullscreen in-house ad dialog. Ad entries come from a shared
 * ConfigDataManager that downloads a config and banner images, plus defaults from
 * createDefaultAdsData. onPrepareDialog picks one entry, sizes and centres its banner, and opens
 * its link on click. Showing is rate-limited by AdsSettings against a timestamp history in shared
 * preferences: showAdsWindow records an entry each time, and canAdBeShowed counts the recent ones.
 * The IAdManager methods map onto that window, and loadAd does nothing.
 */
package com.mobile.bizo.ads;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.bizo.applibrary.R;
import com.mobile.bizo.common.AppData;
import com.mobile.bizo.common.AppLibraryApp;
import com.mobile.bizo.common.ConfigDataManager;
import com.mobile.bizo.common.ConfigDataManager.ConfigDataListener;
import com.mobile.bizo.common.DefaultAppData;
import com.mobile.bizo.common.LocaleHelper;
import com.mobile.bizo.common.Log;
import com.mobile.bizo.rating.RateActivity;
import com.mobile.bizo.widget.TextFitTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public abstract class AdsWindowActivity extends RateActivity implements IAdManager {
	public static final String[] DEFAULT_CONFIG_ADDRESSES = new String[] { "https://" + AppLibraryApp.HOMECLOUD_IP + "/zmasowany/more_apps/ads_config.txt" };

	protected static final String ADS_PREFERENCES_NAME = "ads_preferences_2";
	protected static final String ADS_BANNERS_DIR_NAME = "ads";
	protected static final int ADS_DIALOG_ID = 1723948104;
	private static final String ADS_DIALOG_ONLY_DEFAULT_KEY = "ads_dialog_only_default";
	private static final String ADS_SETTINGS_PREFERENCES_NAME = "ads_settings";
	private static final String ADS_SETTINGS_HISTORY_KEY = "history";

	/**
	 * Created once per process by the first createAdsDataManager call; later calls reuse it
	 * whatever context or addresses they pass.
	 */
	private static ConfigDataManager adsDataManager;
	private AdCallback adCallback;

	ImageView adDialogImageView;

	private Dialog adDialog;
	private ViewGroup adDialogMainLayout;
	private TextFitTextView adDialogTextView;
	private LinearLayout adDialogAdContentContainer;

	/**
	 * Default limit: at most 2 shows within 10 minutes.
	 */
	private AdsWindowActivity.AdsSettings adsSettings = new AdsWindowActivity.AdsSettings(2, Calendar.MINUTE, 10);

	@Deprecated
	public static void downloadData(Context context) {
		downloadAdsAsync(createAdsDataManager(context), null);
	}

	public static boolean downloadAdsAsync(Application application, ConfigDataListener configDataListener) {
		return downloadAdsAsync(createAdsDataManager(application), configDataListener);
	}

	private static boolean downloadAdsAsync(ConfigDataManager manager, ConfigDataListener configDataListener) {
		// Returns false without starting anything when a download is already running.
		if (!manager.isDownloadInProgress()) {
			manager.downloadConfigurationAsync(configDataListener);
			return true;
		}
		return false;
	}

	private static ConfigDataManager createAdsDataManager(Application application) {
		String[] configAddresses;
		// Uses the application's own addresses when it is an AppLibraryApp; otherwise it uses the
		// default list.
		if (application instanceof AppLibraryApp) {
			configAddresses = ((AppLibraryApp) application).getAdsConfigAddresses();
		} else {
			configAddresses = DEFAULT_CONFIG_ADDRESSES;
		}

		return createAdsDataManager(application.getApplicationContext(), configAddresses);
	}

	private static ConfigDataManager createAdsDataManager(Context context) {
		return createAdsDataManager(context, DEFAULT_CONFIG_ADDRESSES);
	}

	private static ConfigDataManager createAdsDataManager(Context context, String[] configAddresses) {
		if(adsDataManager == null) {
			adsDataManager = new ConfigDataManager(context, configAddresses, ADS_PREFERENCES_NAME);

			File outputDir = new File(context.getFilesDir(), ADS_BANNERS_DIR_NAME);

			// Two banner files are requested into filesDir/ads: a generic "banner" and one named
			// "banner" plus the current language. The language is fixed when the manager is first
			// created.
			adsDataManager.getAdditionalDownloadConfigurations().add(new ExtraFileDownloadConfiguration("banner", outputDir, true));
			String lang = LocaleHelper.getCurrentLanguage();
			String bannerName = "banner" + lang;
			adsDataManager.getAdditionalDownloadConfigurations().add(
					new ExtraFileDownloadConfiguration(bannerName, outputDir, true, lang));
		}

		return adsDataManager;
	}

	protected List createDefaultAdsData() {
		// Can be override to set custom default ad data
		List result = new ArrayList();
		// The list must be mutable because onPrepareDialog shuffles it.
		result.add(new DefaultAppData(0, "", AppData.Type.MARKET, "market://details?id=com.example.app", R.drawable.et));
		return result;
	}

	protected List createDownloadedAdsData() {
		// The package set is passed to AppData.fromConfigDataManager as a filter.
		return AppData.fromConfigDataManager(createAdsDataManager(getApplication()), createAdsFilterPackages());
	}

	protected Set createAdsFilterPackages() {
		Set result = new HashSet();
		// By default the filter holds only this app's own package name.
		result.add(getPackageName());
		return result;
	}

	@Override
	protected Dialog onCreateDialog(int dialogID, Bundle extra) {
		// The views are built once here; onPrepareDialog fills them before every show.
		if (dialogID == ADS_DIALOG_ID) {
			adDialogMainLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.ads_window, null);

			adDialogAdContentContainer = (LinearLayout) adDialogMainLayout.findViewById(R.id.ads_content_container);
			adDialogImageView = (ImageView) adDialogMainLayout.findViewById(R.id.ads_image);
			adDialogTextView = (TextFitTextView) adDialogMainLayout.findViewById(R.id.ads_text);
			
			final ImageView closeButton = (ImageView) adDialogMainLayout.findViewById(R.id.ads_close_button);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing fires whichever dismiss listener onPrepareDialog installed.
					adDialog.dismiss();
				}
			});

			adDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			return adDialog;
		}

		return super.onCreateDialog(dialogID, extra);
	}

	@Override
	protected void onPrepareDialog(int id, final Dialog dialog, Bundle args) {
		// Runs before every showing, so a different ad can be picked each time.
		if (id == ADS_DIALOG_ID) {
			List ads;
			boolean dialogOnlyDefault = false;

			if (args != null) {
				dialogOnlyDefault = args.getBoolean(ADS_DIALOG_ONLY_DEFAULT_KEY, false);
			}
			// When only defaults are requested, downloaded entries are skipped entirely.
			if (!dialogOnlyDefault) {
				ads = createDownloadedAdsData();
			} else {
				ads = new ArrayList();
			}
			Collections.shuffle(ads);

			List defaultAds = createDefaultAdsData();
			Collections.shuffle(defaultAds);
			// Shuffled downloaded ads come first and shuffled defaults after them, so defaults are
			// used only when no downloaded entry qualifies.
			ads.addAll(defaultAds);

			Drawable drawable = null;
			AppData appData = null;
			// Picks the first entry with a banner whose app is not installed. If every app with a
			// banner is installed, the last entry with a banner is kept. Entries without a banner
			// are ignored.
			for (Object ad : ads) {
				AppData data = (AppData) ad;
				Drawable d = data.getBannerDrawable(this);
				if (d != null) {
					if (!isAppInstalled(this, data.getPackageName())) {
						drawable = d;
						appData = data;
						break;
					}
					drawable = d;
					appData = data;
				}
			}

			final String adLink = appData.getLink();
			final String adText = appData.getText(this);
			
			boolean hasText = adText != null;

			// The width is capped at 80% of the screen and at twice the banner's own width.
			// Example: on a 1080x1920 screen with a 400x300 banner and text, bestWidth = min(864,
			// 800) = 800 and bestHeight = min(1344, 600) = 600.
			float bestWidth = Math.min(getResources().getDisplayMetrics().widthPixels * 0.8f, drawable.getIntrinsicWidth() * 2);
			float bestHeight;
			if (hasText) {
				// leave room for the text below the image
				bestHeight = Math.min(getResources().getDisplayMetrics().heightPixels * 0.7f, drawable.getIntrinsicHeight() * 2);
			} else {
				bestHeight = Math.min(getResources().getDisplayMetrics().heightPixels * 0.9f, drawable.getIntrinsicHeight() * 2);
			}

			// A single scale keeps the aspect ratio. In the example, scale = min(2, 2) = 2, so the
			// image is 800 wide and the content is 1.25 * 2 * 300 = 750 high.
			float scale = Math.min(bestWidth / (float) drawable.getIntrinsicWidth(), bestHeight / (float) drawable.getIntrinsicHeight());
			
			int imageWidth = (int) (scale * drawable.getIntrinsicWidth());
			int imageHeight;
			if (hasText) {
				// content height includes the text below the image
				imageHeight = (int) (1.25f * scale * drawable.getIntrinsicHeight());
			} else {
				imageHeight = (int) (scale * drawable.getIntrinsicHeight());
			}

			// configure content layout for new ad drawables size
			MarginLayoutParams layoutParams = (MarginLayoutParams) adDialogAdContentContainer.getLayoutParams();

			// Equal margins centre the content. In the example, the left and right margins are
			// (1080 - 800) / 2 = 140 and the top and bottom margins are (1920 - 750) / 2 = 585.
			layoutParams.leftMargin = (getResources().getDisplayMetrics().widthPixels - imageWidth) / 2;
			layoutParams.rightMargin = layoutParams.leftMargin;
			layoutParams.topMargin = (getResources().getDisplayMetrics().heightPixels - imageHeight) / 2;
			layoutParams.bottomMargin = layoutParams.topMargin;
			adDialogAdContentContainer.setLayoutParams(layoutParams);

			adDialogImageView.setImageDrawable(drawable);
			adDialogMainLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					openLink(adLink);
				}
			});
			
			// This no-op listener is put back after a callback fires, so a later showing without a
			// callback does not notify the old one.
			final OnDismissListener dismissListener = new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialogInterface) {
				}
			};
			
			dialog.setOnDismissListener(dismissListener);
			
			// The stored callback is consumed here and cleared, so it applies only to this one
			// showing.
			if(adCallback != null) {
				final AdCallback dialogCallback = adCallback;
				dialog.setOnShowListener(new OnShowListener() {
					
					@Override
					public void onShow(DialogInterface dialogInterface) {
						dialogCallback.onAdOpened(AdsWindowActivity.this);
					}
				});
				
				dialog.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						dialogCallback.onAdClosed(AdsWindowActivity.this);
						// Restores the no-op listener once the callback has been notified.
						dialog.setOnDismissListener(dismissListener);
					}
				});
				adCallback = null;
			}

			// config text view
			adDialogTextView.setMaxSize(50f);
			adDialogTextView.setText(adText);
			// Hides the text view when the ad has no text.
			adDialogTextView.setVisibility(adText == null ? View.GONE : View.VISIBLE);

			dialog.setContentView(adDialogMainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

		super.onPrepareDialog(id, dialog, args);
	}

	/**
	 * The argument is a package name; a NameNotFoundException from the package manager means the
	 * app is not installed.
	 */
	private boolean isAppInstalled(Context context, String uri) {
		try {
			context.getPackageManager().getApplicationInfo(uri, 0);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	public AdsWindowActivity.AdsSettings getAdsSettings() {
		return adsSettings;
	}

	public void setAdsSettings(AdsWindowActivity.AdsSettings adsSettings) {
		this.adsSettings = adsSettings;
	}

	private SharedPreferences getAdsSettingsSharedPreferences() {
		return getSharedPreferences(ADS_SETTINGS_PREFERENCES_NAME, MODE_PRIVATE);
	}

	private Long[] getAdsSettingsHistoryEntries() {
		SharedPreferences prefs = getAdsSettingsSharedPreferences();
		String historyEntriesRaw = prefs.getString(ADS_SETTINGS_HISTORY_KEY, "");
		// The history is stored as comma-separated millisecond timestamps. The empty default
		// splits into one blank entry, which fails to parse and is logged and skipped.
		String[] historyEntriesSplit = historyEntriesRaw.split(",");

		List historyEntries = new LinkedList();
		for (int i = 0; i < historyEntriesSplit.length; i++) {
			try {
				historyEntries.add(Long.parseLong(historyEntriesSplit[i]));
			} catch (NumberFormatException e) {
				Log.e("AdsWindowActivity", "Invalid ads settings history entry: " + historyEntriesSplit[i]);
			}
		}
		return (Long[]) historyEntries.toArray(new Long[historyEntries.size()]);
	}

	private void addAdsSettingsHistoryEntry(int size) {
		Long[] history = getAdsSettingsHistoryEntries();

		StringBuilder newHistory = new StringBuilder();
		// Keeps only the newest size - 1 old entries, and the current time is then appended.
		// Example: with size 2 and history [a, b, c], the loop starts at max(0, 3 - 2 + 1) = 2,
		// which stores "c,now".
		for (int i = Math.max(0, history.length - size + 1); i < history.length; i++) {
			newHistory.append(history[i]).append(",");
		}
		newHistory.append(System.currentTimeMillis());

		SharedPreferences prefs = getAdsSettingsSharedPreferences();
		prefs.edit().putString(ADS_SETTINGS_HISTORY_KEY, newHistory.toString()).apply();
	}

	public boolean showAdsWindow() {
		return showAdsWindow(false);
	}

	public boolean showAdsWindow(boolean dialogOnlyDefault) {
		Bundle bundle = new Bundle();
		bundle.putBoolean(ADS_DIALOG_ONLY_DEFAULT_KEY, dialogOnlyDefault);
		return showAdsWindow(bundle);
	}

	private boolean showAdsWindow(Bundle dialogBundle) {
		// The history entry is written before showDialog, so each accepted call counts toward the
		// limit.
		if (isAdsEnabled() && canAdBeShowed(adsSettings)) {
			if (adsSettings != null) {
				addAdsSettingsHistoryEntry(adsSettings.frequency);
			}
			showDialog(ADS_DIALOG_ID, dialogBundle);
			return true;
		} else {
			return false;
		}
	}

	protected boolean canAdBeShowed(AdsWindowActivity.AdsSettings settings) {
		// Null settings disable rate limiting, and every call is allowed.
		if (settings == null) {
			return true;
		}

		Long[] history = getAdsSettingsHistoryEntries();
		Calendar minimumDate = Calendar.getInstance();
		// The window starts timeValue units of timeField before now. Example: with the defaults,
		// any show within the last 10 minutes counts, and a second one makes counter reach 2, so
		// the method returns false.
		minimumDate.add(settings.timeField, -settings.timeValue);

		int counter = 0;
		for (Long entry : history) {
			if (entry > minimumDate.getTimeInMillis()) {
				counter++;
				if (counter >= settings.frequency) {
					return false;
				}
			}
		}

		return counter < settings.frequency;
	}

	@Override
	protected void onDestroy() {
		try {
			// dismissDialog throws if the dialog was never shown; that exception is ignored.
			dismissDialog(ADS_DIALOG_ID);
		} catch (Throwable t) {
			// ignore exception
		}
		super.onDestroy();
	}
	
	@Override
	public boolean isAdReady() {
		// Ready means only that the rate limit allows another showing.
		return canAdBeShowed(adsSettings);
	}

	@Override
	public boolean showFullscreenAd() {
		return showFullscreenAd((AdCallback) null);
	}

	@Override
	public boolean showFullscreenAd(AdCallback adCallback) {
		// Checks run in order: ads disabled, then rate limit. Only when both pass is the callback
		// stored for onPrepareDialog.
		if (!isAdsEnabled()) {
			if (adCallback != null) {
				adCallback.onAdsDisabled(this);
			}
			return false;
		}

		if (!isAdReady()) {
			if (adCallback != null) {
				adCallback.onAdFailedToLoad(this);
			}
			return false;
		}

		this.adCallback = adCallback;
		return showAdsWindow();
	}

	protected boolean isAdsEnabled() {
		// Subclasses override this to turn ads off; the show methods check it.
		return true;
	}

	@Override
	public boolean loadAd() {
		// There is nothing to load here, since banners arrive through the config download.
		return false;
	}

	/**
	 * frequency is the maximum number of shows allowed within the window; timeField is a Calendar
	 * field constant and timeValue is the window length in that field's units.
	 */
	public static class AdsSettings {
		private int frequency;
		private int timeField;
		private int timeValue;

		public AdsSettings(int frequency, int timeField, int timeValue) {
			this.frequency = frequency;
			this.timeField = timeField;
			this.timeValue = timeValue;
		}
	}
}
