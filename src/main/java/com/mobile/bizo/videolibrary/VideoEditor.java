/*
 * Drives the app's main menu screen: it builds the option cards, upgrade and promo buttons and
 * animated side links, and wires them to click listeners. Startup work in onCreate stores
 * launch-intent extras in the usage preferences, binds to partner share services, starts the
 * remote config managers and chooses between the age dialog and the GDPR dialog. Consent answers
 * then feed the ad SDKs and lead to autoloadStartupContent, which can open a pending video after
 * an ad. A picked or recorded video comes back through onActivityResult, is copied in onResume by
 * startVideoCopy behind an optional interstitial, and its FrameRequest opens the trimmer. The
 * static activeVideoJob and canShowAd outlive a single instance, so a copy task can re-attach to a
 * recreated activity.
 */
package com.mobile.bizo.videolibrary;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.player.CountdownTextTimer;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdSize;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mobile.bizo.moreapps.MoreAppsActivity;
import com.mobile.bizo.trim.TrimApp;
import com.mobile.bizo.trim.TrimFrameChooser;
import com.mobile.bizo.widget.TextFitButton;
import com.mobile.bizo.widget.TextFitTextView;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.warren.Vungle;

import adflow.ShowAdRunnable;

import ads.AdsWindowActivity;
import ads.BaseAdManager;
import ads.AdEvent;

import callbacks.TaskCallback;

import androidx.core.app.ActivityCompat;

import config.RemoteConfigManager;

import connections.ShareServiceConnection;

import app.consent.ActionHolder;
import app.consent.BaseConsentActivity;
import app.consent.CancelListener;
import app.consent.ConfirmActionListener;
import app.consent.ConsentInfoListener;
import app.consent.RunnableClickListener;

import handlers.MessageHandler;

import helpers.AdCallbacks;

import app.host.Attachable;

import logging.Logger2;

import music.MusicManager;

import androidx.core.content.ContextCompat;

import app.player.ActionHandler;
import app.player.AnimationLoopListener;
import app.player.CopyVideoTask;
import app.player.CountdownTextTimer;
import app.player.DeferredAction;
import app.player.EditorAdLoader;
import app.player.EditorClickListener;
import app.player.EditorLayoutListener;
import app.player.EmptyClickListener;
import app.player.FrameRequest;
import app.player.InitTask;
import app.player.PromoApp;
import app.player.PremiumPromoDialog;
import app.player.ProBaseActivity;
import app.player.RewardCallback;
import app.player.VideoEditorAction;
import app.player.VideoLibraryApp;

import util.ContextHolder;

import share.ShareVideoFirstLaunchObtainer;

import state.AppState;

import storage.StorageDirs;

import app.text.StringFormatter;

import util.FileNameGenerator;

import widget.ButtonGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public abstract class VideoEditor extends BaseMusicActivity {
	public static final int REQUEST_RECORD_CODE = 1234;
	public static final int REQUEST_SELECT_CODE = 1235;
	public static final int REQUEST_TRIM_CODE = 1236;

	public static final int SPECIAL_DIALOG = 739323;
	public static final int SIGNIN_PROMPT = 739324;
	public static final int SUBSCRIPTION_DEBUG_INFO_DIALOG = 739325;

	public static final int EXAMPLE_VIDEOS_DIALOG = 9232;

	private static final String NEW_SUB_PROMO_END_TIME = "NewUserPromoSubscriptionEndTime";
	private static final String NEW_SUB_PROMO_PRICE_MICROS = "NewUserPromoSubscriptionPriceMicros";
	private static final String FULL_VERSION_FROM_NEW_SUB_PROMO = "fullVersionFromNewUserPromoSubscription";

	private static final String FULL_VERSION_FROM_QUARTER_SUB = "fullVersionFromQuarterSubscription";

	/**
	 * Monitor object exposed for callers that need to synchronize with this editor; nothing in
	 * this class locks on it.
	 */
	public final Object lock = new Object();

	/**
	 * Static so it spans activity instances; handleMenuButtonClick sets it and most navigation
	 * paths clear it, and while it is true canShowInterstitial returns false.
	 */
	public static boolean canShowAd = false;

	/**
	 * The running copy task, kept statically so a recreated editor can re-attach its progress
	 * helper in onCreate; onDestroy stores the helper's task back here and the trim result clears
	 * it.
	 */
	public static Attachable activeVideoJob;

	public View upgradeBannerView;

	public ViewGroup rootView;
	public ViewGroup toolbarGroup;
	public ViewGroup recordGroup;
	public ViewGroup shareGroup;
	public ViewGroup exportGroup;
	public ViewGroup saveGroup;

	public ImageView adArrowView;
	public ImageView promoArrowView;
	public TextFitTextView adLabelView;
	public TextFitTextView promoLabelView;

	public View proBadgeView;

	public AlertDialog exampleVideosDialog;

	/**
	 * Ad managers notified on resume and destroy; initAdLoading replaces the whole list with a
	 * fresh one holding a single interstitial loader.
	 */
	public ArrayList<BaseAdManager> listeners = new ArrayList<>();

	public CountDownTimer countdownTimer;

	public LayoutInflater layoutInflater;
	public LinearLayout optionsContainer;
	public View fullVersionBanner;
	public ViewGroup fullVersionContainer;
	public ViewGroup promoContainer;
	public TextView promoCountdownText;
	public TextFitButton subscribeButton;
	public TextView priceLabel;
	public LinearLayout bannerContainer;
	public boolean interstitialShowing;
	public boolean trimLaunched;
	public boolean copyInProgress;
	/**
	 * FrameRequest from the last finished copy, saved in onSaveInstanceState so a recreated editor
	 * can go straight to the trimmer.
	 */
	public FrameRequest copyResult;
	/**
	 * Set when consent setup has started or no dialog had to be shown; autoloadStartupContent
	 * clears it if nothing was autoloaded.
	 */
	public boolean userAgePending;
	public app.support.RemoteConfigManager progressHelper;
	public ShareVideoFirstLaunchObtainer shareServiceLauncher;
	/**
	 * Result intent of the gallery or camera pick, held from onActivityResult until onResume
	 * starts the copy.
	 */
	public Intent pendingResultIntent;
	public boolean galleryOpened;

	/**
	 * Runs at most once per instance: it returns early once autoloadHandled is set, and inside the
	 * GDPR region until consent was accepted. A URI stored under autoloadVideoUri wins over the
	 * one delivered by the share-service obtainer; with neither there is nothing to do and the
	 * flag stays clear, so a later call can still succeed.
	 */
	public final void maybeAutoloadVideo() {
		if (autoloadHandled) {
			return;
		}

		if (BaseConsentActivity.isInGdprRegion(this)) {
			SharedPreferences cookiesPrefs = getSharedPreferences("CookiesPreferences", MODE_PRIVATE);
			if (!cookiesPrefs.getBoolean("gdprAccepted", false)) {
				return;
			}
		}

		SharedPreferences prefs = getSharedPreferences("UsagePreferences", MODE_PRIVATE);
		String pendingUri = prefs.getString("autoloadVideoUri", null);
		Uri uri = pendingUri != null ? Uri.parse(pendingUri) : null;
		if (uri == null) {
			uri = (Uri) shareServiceLauncher.uri;
		}
		if (uri == null) {
			return;
		}

		// The flag is set before the deferred action is queued so re-entry during the ad cannot
		// queue the same video twice.
		autoloadHandled = true;
		ActionHandler.resetAutoloadState(this);
		DeferredAction task = new DeferredAction(3, this, uri);
		// The DeferredAction is passed in both argument positions, so the same object serves the
		// two roles runAfterAd expects.
		runAfterAd(task, task);
	}

	@Override
	public final void setupBilling() {
		((VideoLibraryApp) getApplication()).showRecentBackground(rootView, R.drawable.blocked_bkgnd);
	}

	/**
	 * Marks the age flow as pending and closes onboarding without the GDPR path, which goes
	 * straight to autoloadStartupContent. It then asks the UMP SDK for a consent update, tagging
	 * the request as under age of consent unless the user is over 18, and pushes the current GDPR
	 * answer to AppLovin, Unity Ads and Vungle.
	 */
	public final void initConsent() {
		userAgePending = true;
		onOnboardingClosed(false);

		ConsentRequestParameters params = new ConsentRequestParameters.Builder()
				.setTagForUnderAgeOfConsent(!BaseConsentActivity.isOver18(this))
				.build();

		ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
		consentInformation.requestConsentInfoUpdate(this, params, new ConsentInfoListener(this), new ConsentInfoListener(this));

		Context applicationContext = getApplicationContext();
		// Consent counts as given outside the GDPR region or when gdprAccepted is stored, the same
		// rule used by initMetaData, canShowInterstitial and initAds.
		AppLovinPrivacySettings.setHasUserConsent(!BaseConsentActivity.isInGdprRegion(applicationContext)
				|| BaseConsentActivity.getPrefs(applicationContext).getBoolean("gdprAccepted", false), applicationContext);

		initMetaData();
		updateVungleConsent();
	}

	@Override
	public final void onOnboardingClosed(boolean gdpr) {
		super.onOnboardingClosed(gdpr);

		// Only a GDPR close for a user without the full version shows the pro dialog; every other
		// case continues with startup autoloading instead.
		if (gdpr && !ActionHandler.isFullVersion(this)) {
			showProDialog(null, false);
			PremiumPromoDialog dialog = proDialog;
			if (dialog != null) {
				// The flag is set on the dialog that showProDialog left in proDialog, so a null
				// there means no dialog to mark.
				dialog.detailsRestored = true;
			}
			((VideoLibraryApp) getApplication()).logEvent("opened_prodialog_onboarding");
		} else {
			autoloadStartupContent();
		}
	}

	/**
	 * Writes three Unity Ads metadata entries, each committed on its own: the GDPR consent flag,
	 * mixed privacy mode, and a non-behavioral flag that is the inverse of consent, so a user
	 * without consent gets user.nonbehavioral true.
	 */
	public final void initMetaData() {
		Context applicationContext = getApplicationContext();
		boolean hasGdprConsent = !BaseConsentActivity.isInGdprRegion(applicationContext)
				|| BaseConsentActivity.getPrefs(applicationContext).getBoolean("gdprAccepted", false);

		MetaData metaData = new MetaData(this);
		metaData.set("gdpr.consent", hasGdprConsent);
		metaData.commit();

		MetaData privacyMode = new MetaData(this);
		privacyMode.set("privacy.mode", "mixed");
		privacyMode.commit();

		MetaData ccpaPrivacy = new MetaData(this);
		ccpaPrivacy.set("user.nonbehavioral", !hasGdprConsent);
		ccpaPrivacy.commit();
	}

	public final void updateVungleConsent() {
		// Opted out only when the user is in the GDPR region and has not accepted; outside the
		// region the status is always opted in.
		Vungle.Consent consentStatus = BaseConsentActivity.isInGdprRegion(this)
				&& !BaseConsentActivity.getPrefs(this).getBoolean("gdprAccepted", false)
				? Vungle.Consent.OPTED_OUT : Vungle.Consent.OPTED_IN;

		Vungle.updateConsentStatus(consentStatus, "1.0.0");
	}

	@Override
	public final void onConsentGranted() {
		((VideoLibraryApp) getApplication()).logEvent("closed_GDPRDialog");
		initConsent();
	}

	@Override
	public final void onConsentRevoked() {
		((VideoLibraryApp) getApplication()).logEvent("closed_" + getClass().getSimpleName());
		// Consent setup runs right away only when no GDPR dialog was put up; otherwise that
		// dialog's answer leads back through onConsentGranted.
		if (!showGdprDialogIfNeeded()) {
			initConsent();
		}
	}

	@Override
	public final boolean showGdprDialogIfNeeded() {
		boolean showed = super.showGdprDialogIfNeeded();
		((VideoLibraryApp) getApplication()).logEvent("opened_GDPRDialog");
		return showed;
	}

	/**
	 * Both views must exist, since they are found late in onCreate. The arrow's repeating
	 * animation is cancelled whenever the views are hidden for a full-version user.
	 */
	public final void updateAdLabelVisibility() {
		if (adLabelView != null && adArrowView != null) {
			int visibility = !ActionHandler.isFullVersion(this) ? View.VISIBLE : View.INVISIBLE;

			adLabelView.setVisibility(visibility);
			adArrowView.setVisibility(visibility);

			if (visibility != View.VISIBLE) {
				Animation animation = adArrowView.getAnimation();
				if (animation != null) {
					animation.cancel();
				}
			}
		}
	}

	/**
	 * The banner shows once any video exists, either as a file in the saved videos directory or in
	 * the list InitTask returns. A null from listFiles counts as an empty directory, and a
	 * RuntimeException while checking counts as having videos, so the banner is shown rather than
	 * hidden.
	 */
	public final void updateUpgradeBannerVisibility() {
		if (upgradeBannerView != null) {
			boolean hasVideos;
			try {
				File[] files = StorageDirs.getSavedVideosDir(this).listFiles();
				hasVideos = (files == null ? new File[0] : files).length != 0 || !InitTask.listVideoFiles(this, true).isEmpty();
			} catch (RuntimeException exception) {
				hasVideos = true;
			}
			upgradeBannerView.setVisibility(hasVideos ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public final boolean canShowInterstitial() {
		// Interstitials need the base class's own check, GDPR consent, and canShowAd being false,
		// so the window opened by handleMenuButtonClick suppresses them.
		boolean hasGdprConsent = !BaseConsentActivity.isInGdprRegion(this) || BaseConsentActivity.getPrefs(this).getBoolean("gdprAccepted", false);
		return super.canShowInterstitial() && hasGdprConsent && !canShowAd;
	}

	@Override
	public final void autoloadStartupContent() {
		super.autoloadStartupContent();

		if (!autoloadHandled) {
			maybeAutoloadVideo();
			// When no video was autoloaded the pending age flag is dropped, so the later flow
			// treats startup as done.
			if (!autoloadHandled && userAgePending) {
				userAgePending = false;
			}
		}
	}

	@Override
	public final void initAdLoading() {
		// Builds a new list rather than adding to the old one, so a second call drops earlier
		// loaders.
		ArrayList<BaseAdManager> loaders = new ArrayList<>();
		EditorAdLoader interstitialLoader = new EditorAdLoader(this, this,
				"YOUR_INTERSTITIAL_AD_UNIT_ID", true);
		loaders.add(interstitialLoader);
		listeners = loaders;
		// Uses bannerContainer, which onCreate assigns from banner_ad_container; a call before
		// that assignment would pass null.
		initBannerAd("YOUR_BANNER_AD_UNIT_ID", AdSize.SMART_BANNER, bannerContainer, false);
		super.initAdLoading();
	}

	@Override
	public final void initAds() {
		boolean loadEmptyAds;
		// adInitState is read once before super.initAds and again after it; AppLovin is
		// initialised only when the first read is 1 and the second is 2 or 3.
		loadEmptyAds = ProBaseActivity.adInitState == 1;

		super.initAds();
		if (loadEmptyAds) {
			int codeInitialization = ProBaseActivity.adInitState;
			if (codeInitialization == 2 || codeInitialization == 3) {
				AppLovinSdk.initializeSdk(getApplicationContext());
				Context applicationContext = getApplicationContext();
				AppLovinPrivacySettings.setHasUserConsent(!BaseConsentActivity.isInGdprRegion(applicationContext)
						|| BaseConsentActivity.getPrefs(applicationContext).getBoolean("gdprAccepted", false), applicationContext);

				updateVungleConsent();
			}
		}
	}

	@Override
	public final void resetProPurchase() {
		super.resetProPurchase();

		updateFullVersionBanner();
		updateProBadgeVisibility();
		updateAdLabelVisibility();
		ActionHandler.isFullVersion(this);
	}

	@Override
	public final void onProStatusChanged() {
		updateUpgradeBannerVisibility();
	}

	@Override
	public final void onProDialogShown(PremiumPromoDialog dialog) {
		// The editor has no extra handling for a shown pro dialog.
	}

	@Override
	public final void finish() {
		super.finish();
	}

	@Override
	public final void onPurchaseComplete(boolean isSubscription, boolean successful) {
		super.onPurchaseComplete(isSubscription, successful);
		// runOnUiThread keeps the action on the main thread whichever thread delivered the
		// purchase result.
		runOnUiThread(new VideoEditorAction(this, 2));
	}

	/**
	 * The remove-ads banner shows for the free version or for any of four subscription flags in
	 * the usage preferences. Only a change in visibility rebuilds the options row: all its views
	 * are removed and setupFullVersionSection re-inflates both buttons, replacing the view fields.
	 */
	public final void updateFullVersionBanner() {
		if (fullVersionBanner != null) {
			int previousVisibility = fullVersionBanner.getVisibility();
			boolean isFreeVersion = isFreeVersion();
			boolean showRemoveAds = isFreeVersion
					|| ActionHandler.getUsagePreferences(this).getBoolean("fullVersionFromSubscription", false)
					|| ActionHandler.getUsagePreferences(this).getBoolean("fullVersionFromPromoSubscription", false)
					|| ActionHandler.getUsagePreferences(this).getBoolean(FULL_VERSION_FROM_NEW_SUB_PROMO, false)
					|| ActionHandler.getUsagePreferences(this).getBoolean(FULL_VERSION_FROM_QUARTER_SUB, false);
			int newVisibility = showRemoveAds ? View.VISIBLE : View.GONE;

			if (previousVisibility != newVisibility) {
				fullVersionBanner.setVisibility(newVisibility);
				if (optionsContainer != null) {
					optionsContainer.removeAllViews();
					setupFullVersionSection();
				}
			}
		}
	}

	public final void updateProBadgeVisibility() {
		if (priceLabel != null) {
			priceLabel.setVisibility(ActionHandler.isFullVersion(this) ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * The promo price's discount on the regular price in whole percent, or null when either price
	 * is unknown or the promo is not cheaper.
	 */
	public static Integer promoDiscount(long regularPriceMicros, long promoPriceMicros) {
		// Non-positive prices count as unknown. Example: regular 10,000,000 micros and promo
		// 5,990,000 give 100 × 4,010,000 / 10,000,000 = 40.1, rounded to 40. Float arithmetic
		// keeps the multiply by 100 from overflowing a long.
		if (regularPriceMicros <= 0L || promoPriceMicros <= 0L || promoPriceMicros >= regularPriceMicros) {
			return null;
		}
		return Math.round(100f * (regularPriceMicros - promoPriceMicros) / regularPriceMicros);
	}

	/**
	 * Does nothing until inflatePromoView has created the container; that same method sets
	 * subscribeButton and promoCountdownText, which this method uses without null checks.
	 */
	public final void updatePromoPrice() {
		if (fullVersionContainer == null) {
			return;
		}

		// Only tiers 2 and 3 show the discount container; every other tier hides it and leaves the
		// timer cancelled.
		boolean isMainSub = subscriptionTier == 2;
		boolean isNewUserSub = subscriptionTier == 3;
		fullVersionContainer.setVisibility(isMainSub || isNewUserSub ? View.VISIBLE : View.INVISIBLE);

		// The old timer is always cancelled first so two countdowns never write into the same text
		// view.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}

		boolean displayAd = false;
		if (isMainSub) {
			if (!ActionHandler.isFullVersion(this)) {
				// Remaining time is the stored end time minus now, floored at 1000 ms; an end time
				// already passed or never stored gives a one-second countdown.
				countdownTimer = new CountdownTextTimer(Math.max(1000L, ActionHandler.getUsagePreferences(this).getLong("promoSubscriptionEndTime", 0L) - System.currentTimeMillis()), promoCountdownText, 0).start();
				displayAd = true;
			}
			Integer price = promoDiscount(
					ActionHandler.getUsagePreferences(this).getLong("subscriptionPriceMicros", 0L),
					ActionHandler.getUsagePreferences(this).getLong("promoSubscriptionPriceMicros", 0L));
			// Without a usable pair of prices the button falls back to 50 for this tier; the
			// new-user tier falls back to 20.
			if (price == null) {
				price = 50;
			}
			subscribeButton.setText(String.valueOf(price));
		} else if (isNewUserSub) {
			if (!ActionHandler.isFullVersion(this)) {
				long remaining = Math.max(1000L,
						ActionHandler.getUsagePreferences(this).getLong(NEW_SUB_PROMO_END_TIME, 0L) - System.currentTimeMillis());
				countdownTimer = new CountdownTextTimer(remaining, promoCountdownText, 0).start();
				displayAd = true;
			}
			Integer price = promoDiscount(
					ActionHandler.getUsagePreferences(this).getLong("subscriptionPriceMicros", 0L),
					ActionHandler.getUsagePreferences(this).getLong(NEW_SUB_PROMO_PRICE_MICROS, 0L));
			if (price == null) {
				price = 20;
			}
			subscribeButton.setText(String.valueOf(price));
		}

		// The promo box is visible only while a countdown was started, that is for a user without
		// the full version.
		if (promoContainer != null) {
			promoContainer.setVisibility(displayAd ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public final void updateSubscriptionTier() {
		super.updateSubscriptionTier();
		// Every tier change re-renders the promo price and restarts the countdown.
		updatePromoPrice();
	}

	/**
	 * Clears the copy state and hides the badge, then hands the copied file and the request's
	 * fields to the trimmer under the extra keys it reads. continueMusic keeps music going across
	 * the switch, and trimLaunched tells onStop to keep it; the result comes back as
	 * REQUEST_TRIM_CODE.
	 */
	public final void openTrimmer(String videoPath, FrameRequest request) {
		copyResult = null;
		copyInProgress = false;
		View badge = proBadgeView;
		if (badge != null) {
			badge.setVisibility(View.INVISIBLE);
		}
		TrimApp trimApp = (TrimApp) getApplication();
		Intent intent = new Intent(trimApp.getApplicationContext(), TrimFrameChooser.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("source_video_filepath", videoPath);
		intent.putExtra("org_source_video_filepath", request.name);
		intent.putExtra("video_duration_ms", request.frameIndex);
		intent.putExtra("video_width", request.width);
		intent.putExtra("video_height", request.height);
		intent.putExtra("video_rotation", request.priority);
		continueMusic = true;
		startActivityForResult(intent, REQUEST_TRIM_CODE);
		trimLaunched = true;
		canShowAd = false;
	}

	public final void openAbout(boolean showInfo, boolean hideMoreApps) {
		Intent intent = new Intent(this, AboutActivity.class);
		intent.putExtra("showInfo", showInfo);
		// More apps appears only for users without the full version and only when the caller does
		// not hide it.
		intent.putExtra("showMoreApps", !ActionHandler.isFullVersion(this) && !hideMoreApps);
		continueMusic = true;
		startActivity(intent);
	}

	public final void refreshFullVersionState() {
		ActionHandler.isFullVersion(this);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		getTracker().log("VideoEditor onActivityResult, requestCode=" + requestCode + ", resultCode=" + resultCode);
		// Scratch directory the copy task writes into; File.delete removes a directory only when
		// it is empty.
		File tempDir = new File(getFilesDir(), "movie");
		switch (requestCode) {
			case REQUEST_RECORD_CODE:
			case REQUEST_SELECT_CODE:
				tempDir.delete();
				// -1 is Activity.RESULT_OK. The intent is kept and copied in onResume; on cancel
				// or failure the ad window is closed.
				if (resultCode == -1) {
					pendingResultIntent = intent;
				} else {
					canShowAd = false;
				}
				break;
			// On return from the trimmer the scratch directory survives while FrameChooser is
			// still saving, and the static job and copy result are dropped so no stale copy is
			// reopened.
			case REQUEST_TRIM_CODE:
				if (!FrameChooser.isSaving()) {
					tempDir.delete();
				}
				activeVideoJob = null;
				copyResult = null;
				trimLaunched = false;
				isFreeVersion();
				// Counts returns to the menu; e.g. a stored 4 becomes 5, written synchronously
				// with commit.
				int count = getSharedPreferences("UsagePreferences", MODE_PRIVATE).getInt("menuReturnCount", 0);
				SharedPreferences prefs = getSharedPreferences("UsagePreferences", MODE_PRIVATE);
				prefs.edit().putInt("menuReturnCount", count + 1).commit();
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The theme and content view are set before super.onCreate, and rootView is looked up
		// before it, so the base class's setup can already reach the layout.
		this.setTheme(R.style.Theme_AppCompat_Translucent);
		super.setContentView(R.layout.videoeditor);

		rootView = (ViewGroup)findViewById(R.id.rootview);

		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		getTracker().log(getClass().getSimpleName() + " onCreate" + ", autoloadProBuy=" + intent.getStringExtra("autoloadProBuy") + ", autoloadVideoUri=" + intent.getParcelableExtra("autoloadVideoUri") + ", autoloadExampleVideoId=" + intent.getStringExtra("autoloadExampleVideoId") + ", autoloadPage=" + intent.getStringExtra("autoloadPage"));

		continueMusicByDefault = false;

		SharedPreferences preferenceSound = this.getSharedPreferences("soundPreferences", MODE_PRIVATE);
		// Sound is switched off in preferences on every creation and any shared music player is
		// paused.
		preferenceSound.edit().putBoolean("soundEnabled", false).commit();
		MediaPlayer mediaPlayer = MusicManager.player;
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}

		// Launch extras are copied into usage preferences only on a fresh start, then removed from
		// the activity's intent so a later read of the same intent finds nothing left to handle.
		Uri videoUri = intent.getParcelableExtra("autoloadVideoUri");
		if (savedInstanceState == null && videoUri != null) {
			ActionHandler.getUsagePreferences(this).edit().putString("autoloadVideoUri", videoUri.toString()).commit();
			getIntent().putExtra("autoloadVideoUri", (Uri)null);
		}

		String exampleVideoId = intent.getStringExtra("autoloadExampleVideoId");
		if (savedInstanceState == null && exampleVideoId != null) {
			ActionHandler.getUsagePreferences(this).edit().putString("autoloadExampleVideoId", exampleVideoId).commit();
			getIntent().putExtra("autoloadExampleVideoId", (String)null);
		}

		boolean autoloadProBuy = "1".equals(intent.getStringExtra("autoloadProBuy"));
		if (savedInstanceState == null && autoloadProBuy) {
			ActionHandler.setProBuyHandlingNeeded(this, autoloadProBuy);
			getIntent().putExtra("autoloadProBuy", (String)null);
		}

		String autoloadPage = intent.getStringExtra("autoloadPage");
		if (savedInstanceState == null && !TextUtils.isEmpty(autoloadPage)) {
			ActionHandler.getUsagePreferences(this).edit().putString("autoloadPage", autoloadPage).commit();
			getIntent().putExtra("autoloadPage", (String)null);
		}

		// Finish instances that are not the root of their task
		if(!this.isTaskRoot()) {
			super.finish();
		}

		// On a fresh start any saving left from a previous run is cancelled and appLaunchCount
		// rises by one, e.g. from 2 to 3.
		if (savedInstanceState == null) {
			FrameChooser.cancelSaving();

			SharedPreferences preferenceUsage = this.getSharedPreferences("UsagePreferences", MODE_PRIVATE);
			preferenceUsage.edit().putInt("appLaunchCount", this.getSharedPreferences("UsagePreferences", MODE_PRIVATE).getInt("appLaunchCount", 0) + 1).commit();
		}

		// Set installed anytime
		ContextHolder appContextHolder = ((VideoLibraryApp) this.getApplication()).getContextHolder();
		// Records in the package's shared store that the app is installed and whether it is
		// currently the full version, refreshed on every creation.
		appContextHolder.forPackage(appContextHolder.context.getPackageName()).setBoolean("installed", true);
		appContextHolder = ((VideoLibraryApp) this.getApplication()).getContextHolder();
		boolean proUsed = ActionHandler.isFullVersion(this);
		appContextHolder.forPackage(appContextHolder.context.getPackageName()).setBoolean("proUsed", proUsed);

		if (savedInstanceState == null) {
			boolean autoloadProSub = false;
			Intent autoloadProSubIntent = getIntent();
			if (autoloadProSubIntent != null && autoloadProSubIntent.getExtras() != null) {
				// The extra holds hours: "48" gives 48 × 3,600 × 1,000 = 172,800,000 ms added to
				// now as the promo end time. A non-number throws NumberFormatException, which is
				// caught, leaving autoloadProSub false.
				String intentCameFromPromoSub = autoloadProSubIntent.getStringExtra("promo_sub_duration_hours");
				if (!TextUtils.isEmpty(intentCameFromPromoSub)) {
					try {
						long hoursMillis = Long.parseLong(intentCameFromPromoSub) * 3600L * 1000L;
						long promoSubscriptionEndTime = System.currentTimeMillis() + hoursMillis;
						ActionHandler.getUsagePreferences(this).edit().putLong("promoSubscriptionEndTime", promoSubscriptionEndTime).apply();
						autoloadProSub = true;
					} catch (Exception ignored) {
					}
				}
			}
			if (autoloadProSub && !ActionHandler.isFullVersion(this)) {
				ActionHandler.setProBuyHandlingNeeded(this, true);
			}

			// Recomputes the tier after the end time is stored; updatePromoPrice returns early
			// here because the promo views are built later in onCreate.
			updateSubscriptionTier();

			boolean autoloadProDialog = false;
			Intent autoloadProDialogIntent = getIntent();
			if (autoloadProDialogIntent != null && autoloadProDialogIntent.getExtras() != null) {
				String intentCameFromProDialog = autoloadProDialogIntent.getStringExtra("autoload_pro_dialog");
				if (!TextUtils.isEmpty(intentCameFromProDialog)) {
					try {
						// Only the exact text "1", after trimming spaces, requests the pro dialog;
						// the buy is flagged only for users without the full version.
						autoloadProDialog = "1".equals(intentCameFromProDialog.trim());
					} catch (Exception ignored) {
					}
				}
			}
			if (autoloadProDialog && !ActionHandler.isFullVersion(this)) {
				ActionHandler.setProBuyHandlingNeeded(this, true);
			}

			String exampleVideoIdToDownload = null;
			Intent autoloadExampleVideoIntent = getIntent();
			if (autoloadExampleVideoIntent != null && autoloadExampleVideoIntent.getExtras() != null) {
				// A non-empty example_yt_video_id overwrites any autoloadExampleVideoId stored
				// from the other extra above.
				exampleVideoIdToDownload = autoloadExampleVideoIntent.getStringExtra("example_yt_video_id");
			}
			if (!TextUtils.isEmpty(exampleVideoIdToDownload)) {
				ActionHandler.getUsagePreferences(this).edit().putString("autoloadExampleVideoId", exampleVideoIdToDownload).commit();
			}
		}

		// Bind to the share services of the partner apps to obtain a video shared on first launch
		TaskCallback launchCallback = new TaskCallback(18, this, savedInstanceState);
		// The obtainer gets a map for connections, a Messenger backed by a MessageHandler, this
		// activity as context and a callback that receives the saved state. Each partner app is
		// asked to bind the same service class name inside its own package.
		ShareVideoFirstLaunchObtainer obtainer = new ShareVideoFirstLaunchObtainer();
		obtainer.connections = new HashMap<>();
		MessageHandler messageHandler = new MessageHandler(obtainer, 8);
		obtainer.messenger = new Messenger(messageHandler);
		obtainer.context = this;
		obtainer.callback = launchCallback;
		for (PromoApp partnerApp : PromoApp.values()) {
			String partnerPackage = partnerApp.packageName;
			if ((Context) obtainer.context != null) {
				Intent serviceIntent = new Intent();
				serviceIntent.setComponent(new ComponentName(partnerPackage, "com.mobile.bizo.videolibrary.ShareVideoService"));
				ShareServiceConnection connection = new ShareServiceConnection(obtainer, 2);
				try {
					// When bindService reports failure the connection is unbound right away; a
					// SecurityException from binding is logged and the loop moves on to the next
					// partner.
					if (!((Context) obtainer.context).bindService(serviceIntent, connection, 1)) {
						Context context = (Context) obtainer.context;
						if (context != null) {
							context.unbindService(connection);
						}
					}
				} catch (SecurityException e) {
					Logger2.error("ShareVideoFirstLaunchObtainer", "bind exception", e);
				}
			}
		}
		shareServiceLauncher = obtainer;

		RemoteConfigManager moreAppsConfig = MoreAppsActivity.getConfigManager(getApplication());
		// Each config manager is started only when its started flag is false, so recreating the
		// activity does not start it twice.
		if (!moreAppsConfig.started) {
			moreAppsConfig.start(null);
		}
		RemoteConfigManager adsWindowConfig = AdsWindowActivity.getConfigManager(this.getApplication());
		if (!adsWindowConfig.started) {
			adsWindowConfig.start(null);
		}
		RemoteConfigManager nativeAdsConfig = ((VideoLibraryApp) getApplication()).getNativeAds().settings;
		if (!nativeAdsConfig.started) {
			nativeAdsConfig.start(null);
		}

		this.proBadgeView = this.findViewById(R.id.pro_badge);
		this.proBadgeView.setOnClickListener(new EmptyClickListener(1));

		EditorClickListener pickListener = new EditorClickListener(this, 0);
		View pickFrame = this.findViewById(R.id.frame_pick);
		if (pickFrame != null) {
			pickFrame.setOnClickListener(pickListener);
		}

		View pickButton = this.findViewById(R.id.pick_button);
		if (pickButton != null) {
			pickButton.setOnClickListener(pickListener);
		}

		this.layoutInflater = LayoutInflater.from(this);
		this.optionsContainer = (LinearLayout) this.findViewById(R.id.options_group);

		this.toolbarGroup = (ViewGroup) this.findViewById(R.id.toolbar_group);
		ButtonGroup buttonGroup = new ButtonGroup();
		ViewGroup extractArea = this.setupOptionCard(R.id.pick_frame_group, R.drawable.frame_icon, R.string.title_pick_frame, buttonGroup);
		// Counts visible cards: the frame-pick and promoted-apps cards only when they exist in the
		// layout, the record and share cards always, so the count is 2 to 4. Export and save are
		// hidden and not counted.
		int optionCount = 0;
		if (extractArea != null) {
			extractArea.setOnClickListener(new EditorClickListener(this, 4));
			extractArea.setVisibility(View.VISIBLE);
			++optionCount;
		}

		this.recordGroup = this.setupOptionCard(R.id.record_group, R.drawable.camera_icon, R.string.title_recording, buttonGroup);
		this.recordGroup.setOnClickListener(new EditorClickListener(this, 5));

		this.recordGroup.setVisibility(View.VISIBLE);
		this.shareGroup = this.setupOptionCard(R.id.share_chooser_group, R.drawable.share_icon, R.string.title_share_chooser, buttonGroup);
		this.shareGroup.setOnClickListener(new EditorClickListener(this, 6));

		optionCount += 2;
		ViewGroup promoAppsArea = this.setupOptionCard(R.id.share_apps_group, R.drawable.choose_icon, R.string.share_promoted_apps_chooser, buttonGroup);
		if (promoAppsArea != null) {
			promoAppsArea.setOnClickListener(new EditorClickListener(this, 7));
			promoAppsArea.setVisibility(View.VISIBLE);
			++optionCount;
		}

		this.exportGroup = this.setupOptionCard(R.id.export_group, R.drawable.export_to_photos_icon, R.string.title_export, buttonGroup);
		this.exportGroup.setOnClickListener(new EditorClickListener(this, 8));
		this.exportGroup.setVisibility(View.GONE);

		this.saveGroup = this.setupOptionCard(R.id.save_group, R.drawable.save_to_phone_icon, R.string.title_save, buttonGroup);
		this.saveGroup.setOnClickListener(new EditorClickListener(this, 9));
		this.saveGroup.setVisibility(View.GONE);

		View parent = (View) this.toolbarGroup.getParent();
		Point screenSize = new Point(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		// Example: a parent weight of 1 out of a weight sum of 4 on a 2000 px tall screen gives a
		// height of 500; 500 × 2.5 / 1080 × 1000 ≈ 1157.4 per option. With 4 options that is about
		// 4630, capped at 920.
		float gWeight = ((LinearLayout.LayoutParams) parent.getLayoutParams()).weight;
		float ratio = (int) (gWeight / ((LinearLayout) parent.getParent()).getWeightSum() * screenSize.y);
		float wFactor = 2.5F;

		float max_width = ratio * wFactor / (float) screenSize.x * 1000.0F;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.toolbarGroup.getLayoutParams();
		params.weight = Math.min(max_width * (float) optionCount, 920.0F);
		this.toolbarGroup.setLayoutParams(params);

		this.setupFullVersionSection();

		this.promoLabelView = (TextFitTextView) this.findViewById(R.id.right_link_label);
		this.promoLabelView.maxLines = 2;
		this.promoLabelView.setText(this.promoLabelView.getText().toString().toUpperCase(Locale.getDefault()));
		EditorClickListener promoListener = new EditorClickListener(this, 1);
		this.promoLabelView.setOnClickListener(promoListener);
		this.promoArrowView = (ImageView) this.findViewById(R.id.right_link_arrow);
		this.promoArrowView.setOnClickListener(promoListener);
		this.promoArrowView.getViewTreeObserver().addOnGlobalLayoutListener(new EditorLayoutListener(this, 0));

		// Local alias of the promo arrow view.
		ImageView arrowView2 = this.promoArrowView;

		arrowView2.setVisibility(View.GONE);
		this.promoLabelView.setVisibility(this.promoArrowView.getVisibility());

		EditorClickListener clickListener = new EditorClickListener(this, 2);
		this.promoLabelView.setOnClickListener(clickListener);
		this.promoArrowView.setOnClickListener(clickListener);
		this.promoLabelView.setVisibility(View.VISIBLE);
		this.promoArrowView.setVisibility(View.VISIBLE);
		this.adLabelView = (TextFitTextView) this.findViewById(R.id.left_link_label);
		this.adLabelView.maxLines = 2;
		this.adLabelView.setText("AD: " + this.getString(R.string.share_promoted_apps_chooser).toUpperCase(Locale.getDefault()));
		EditorClickListener adListener = new EditorClickListener(this, 3);
		this.adLabelView.setOnClickListener(adListener);
		this.adArrowView = (ImageView) this.findViewById(R.id.left_link_arrow);
		this.adArrowView.setOnClickListener(adListener);
		this.adArrowView.getViewTreeObserver().addOnGlobalLayoutListener(new EditorLayoutListener(this, 1));
		// The arrow slides up by 2.5% of the screen height in portrait and 4% in landscape, e.g.
		// −50 px on a 2000 px tall screen. After a 2000 ms offset it moves for 750 ms and reverses
		// once, 1500 ms per run.
		float arrowSlideAmount = -0.025F;
		if (!this.isPortrait()) {
			arrowSlideAmount = -0.04F;
		}

		float arrowSlideDistance = arrowSlideAmount * (float) getResources().getDisplayMetrics().heightPixels;
		TranslateAnimation arrowAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, arrowSlideDistance);
		arrowAnimation.setInterpolator(this, android.R.anim.decelerate_interpolator);
		arrowAnimation.setDuration(750L);
		arrowAnimation.setRepeatCount(1);
		arrowAnimation.setRepeatMode(Animation.REVERSE);
		arrowAnimation.setStartOffset(2000L);
		arrowAnimation.setAnimationListener(new AnimationLoopListener(arrowAnimation));
		this.adArrowView.startAnimation(arrowAnimation);
		this.updateAdLabelVisibility();

		this.priceLabel = (TextView) this.findViewById(R.id.upgrade_banner_price);
		this.updateProBadgeVisibility();
		this.bannerContainer = (LinearLayout) this.findViewById(R.id.banner_ad_container);
		if (savedInstanceState == null) {
			// A fresh start asks for the user's age first when none is stored. Otherwise the GDPR
			// dialog is tried, and if none is needed the age flow is marked pending.
			if (BaseConsentActivity.getUserAge(this) == null && !this.isFinishing()) {
				this.showAgeSelectionDialog(false, false);
				((VideoLibraryApp) getApplication()).logEvent("opened_UserAgeDialog");
			} else {
				boolean dialogShowing = this.showGdprDialogIfNeeded();
				if (!dialogShowing) {
					userAgePending = true;
				}
			}
		}

		// The helper is reattached to any copy task left in activeVideoJob by a destroyed
		// instance, so progress keeps reaching the new screen.
		AppState state = new AppState(this, 21);
		app.support.RemoteConfigManager helper = new app.support.RemoteConfigManager(this, state);
		this.progressHelper = helper;
		Attachable job = activeVideoJob;
		helper.task = job;
		if (job != null) {
			job.setCallback(helper);
		}

		if (savedInstanceState != null) {
			this.copyResult = (FrameRequest) savedInstanceState.getSerializable("copyResultSave");
			this.interstitialShowing = savedInstanceState.getBoolean("interstitialShowing", false);
			// A copy that finished before recreation opens the trimmer directly, but not while an
			// interstitial was on screen; otherwise a saved restoreUpgradeDialog flag brings back
			// the sign-in prompt.
			if (this.copyResult != null && !this.interstitialShowing) {
				this.openTrimmer(this.copyResult.file.getAbsolutePath(), this.copyResult);
			} else if (savedInstanceState.getBoolean("restoreUpgradeDialog", false)) {
				this.showSignInPrompt(true);
			}
		}

		InitTask initTask = new InitTask();
		initTask.callback = this;
		// Runs on the shared thread pool so several AsyncTasks can run at once, with this activity
		// as the callback.
		initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

		File mediaDir = null;
		// getExternalFilesDir can return null or throw when storage is unavailable; in that case
		// the leftover recorded movie is not deleted.
		try {
			mediaDir = this.getExternalFilesDir((String) null);
		} catch (Throwable ignored) {
		}
		File recordedMovie = mediaDir != null ? new File(mediaDir, "recordedMovie.mp4") : null;
		if (recordedMovie != null) {
			recordedMovie.delete();
		}

		// The installer source is only logged and reported to Firebase Analytics; any failure is
		// swallowed so it cannot stop startup.
		try {
			String installerPkg = this.getPackageManager().getInstallerPackageName(this.getPackageName());
			Logger2.info("VideoEditor", "installerPackageName=" + installerPkg);
			boolean isMarketInstall = AdCallbacks.isInstalledFromMarket(this);
			FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
			analytics.logEvent(isMarketInstall ? "installationMarket" : "installationNonMarket", (Bundle) null);
		} catch (Throwable ignored) {
		}

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
			ActionHolder configListener = new ActionHolder(Manifest.permission.POST_NOTIFICATIONS, null, null);
			String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
			// Request codes cycle through 0 to 1023: after 1023 the next code is 0. The
			// ActionHolder is stored under the code so the permission result can be matched to it.
			int requestCode = nextRequestCode;
			pendingPermissionRequests.put(requestCode, configListener);
			nextRequestCode = (requestCode + 1) % 1024;
			ActivityCompat.requestPermissions(this, permissions, requestCode);
		}

		((VideoLibraryApp) getApplication()).logEvent("menu_classic");
	}

	@Override
	public final Dialog onCreateDialog(int id, Bundle args) {
		if (id == SPECIAL_DIALOG) {
			View dialogView = (ViewGroup)getLayoutInflater().inflate(R.layout.special_offer_dialog, null);
			((ViewGroup)dialogView.findViewById(R.id.special_offer_price_group)).setOnClickListener(new EditorClickListener(this, 12));
			TextFitTextView priceText = (TextFitTextView) dialogView.findViewById(R.id.special_offer_price_summary_text);
			priceText.maxLines = 1;
			((ViewGroup)dialogView.findViewById(R.id.close_layout)).setOnClickListener(new EditorClickListener(this, 13));
			TextFitTextView closeText = (TextFitTextView) dialogView.findViewById(R.id.close_summary_text);
			closeText.maxLines = 1;
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.addAll(priceText, closeText);
			// Example: a 1080 px wide portrait screen gives 0.9 × 1080 = 972 px width and 972 ×
			// 0.6 ≈ 583 px height; landscape uses 60% of the width.
			float size_ratio = this.isPortrait() ? 0.9F : 0.6F;
			int dialogWidth = (int) (size_ratio * getResources().getDisplayMetrics().widthPixels);
			int dialogHeight = (int) (dialogWidth * 0.6F);

			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(1);
			dialog.setContentView(dialogView, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
			dialog.setOnCancelListener(new CancelListener(this, 3));
			return dialog;
		}

		if (id == SIGNIN_PROMPT) {
			String message = this.getString(R.string.temp_upgrade_dialog_title) + " " + this.getString(R.string.temp_upgrade_dialog_msg);
			return this.createConfirmDialog(SIGNIN_PROMPT, this.getString(R.string.title_menu_upgrade), message, new ConfirmActionListener(this, 5), false);
		}

		if (id == 781293) {
			return new AlertDialog.Builder(this).setTitle(R.string.pro_unlocked_title).setMessage(R.string.pro_unlocked_message)
					.setPositiveButton(android.R.string.ok, null).create();
		}

		if (id == SUBSCRIPTION_DEBUG_INFO_DIALOG) {
			// Picks the support message by whether the user lacks the full version; the send
			// button runs the action through a RunnableClickListener.
			boolean isFreeVersion = !ActionHandler.isFullVersion(this);
			VideoEditorAction sendAction = new VideoEditorAction(this, 0);
			String message = StringFormatter.builder(this.getString(R.string.purchase_suspended_message) + " ")
					.append(getString(isFreeVersion ? R.string.purchase_suspended_support_message : R.string.purchase_suspended_support_message_non_pro)).toString();
			RunnableClickListener sendListener = new RunnableClickListener(sendAction, 3);
			RunnableClickListener dismissListener = new RunnableClickListener();
			CancelListener cancelListener = new CancelListener();
			return new AlertDialog.Builder(this).setTitle(R.string.purchase_suspended_title).setMessage(message).setPositiveButton(R.string.term_send, sendListener).setNegativeButton(android.R.string.cancel, dismissListener).setOnCancelListener(cancelListener).create();
		}

		if (id == EXAMPLE_VIDEOS_DIALOG) {
			// The count stored under exampleVideosDownloadedDiff is formatted into the message;
			// the dialog is kept in a field so onDestroy can dismiss it.
			int videosDownloaded = getSharedPreferences("exampleVideosPreferences", MODE_PRIVATE).getInt("exampleVideosDownloadedDiff", 0);
			String downloadMessage = String.format(Locale.getDefault(), getString(R.string.example_videos_downloaded), videosDownloaded);
			String dialogMessage = getString(R.string.example_videos_downloaded_hint) + "\n\n" + downloadMessage;
			exampleVideosDialog = new AlertDialog.Builder(this).setTitle(R.string.example_videos_downloaded_title).setMessage(dialogMessage).setPositiveButton(android.R.string.ok, null).create();
			return exampleVideosDialog;
		}

		return super.onCreateDialog(id, args);
	}

	@Override
	public final void onDestroy() {
		// Ad managers first drop their reference to this activity.
		for (BaseAdManager listener : this.listeners) {
			if (listener != null) {
				listener.releaseActivity();
			}
		}

		// The shared media player is released only when the activity is really finishing, not on a
		// configuration change, and the static is nulled so a later instance will not use the
		// released player.
		if (this.isFinishing()) {
			MediaPlayer mediaPlayer = MusicManager.player;
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			MusicManager.player = null;
		}

		app.support.RemoteConfigManager helper = this.progressHelper;
		if (helper != null) {
			// The running copy task is detached from this instance and parked in the static field
			// for the next instance; the progress dialog is dismissed with errors swallowed, since
			// the window may already be gone.
			Attachable job = (Attachable) helper.task;
			if (job != null) {
				job.setCallback(null);
			}
			activeVideoJob = (Attachable) helper.task;
			try {
				((ProgressDialog) this.progressHelper.progressDialog).dismiss();
			} catch (Throwable ignored) {
			}
			this.progressHelper.listener = null;
		}

		ShareVideoFirstLaunchObtainer obtainer = this.shareServiceLauncher;
		if (obtainer != null) {
			HashMap connections = (HashMap) obtainer.connections;
			// Unbinds every connection the obtainer's map holds, then clears the map and its
			// callback and context so no late reply reaches a destroyed activity.
			for (ServiceConnection connection : (Collection<ServiceConnection>) connections.values()) {
				Context context = (Context) obtainer.context;
				if (context != null && connection != null) {
					context.unbindService(connection);
				}
			}
			connections.clear();
			obtainer.callback = null;
			obtainer.context = null;
		}

		if (this.exampleVideosDialog != null) {
			try {
				this.exampleVideosDialog.dismiss();
			} catch (Throwable ignored) {
			}
		}

		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		if (id == SIGNIN_PROMPT) {
			AdCallbacks.applyDialogStyle((AlertDialog)dialog);
		}
		super.onPrepareDialog(id, dialog, args);
	}

	@Override
	public final void onResume() {
		// Expired ads are reloaded before the base class resumes.
		for (BaseAdManager listener : this.listeners) {
			if (listener != null) {
				listener.reloadIfExpired();
			}
		}
		super.onResume();

		// The picked or recorded video is copied only once the activity is resumed, with an
		// interstitial; the intent is cleared so the copy does not run again on the next resume.
		if (pendingResultIntent != null) {
			this.startVideoCopy(true, pendingResultIntent.getData());
			pendingResultIntent = null;
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Restored in onCreate to decide whether to reopen the trimmer.
		savedInstanceState.putSerializable("copyResultSave", this.copyResult);
		savedInstanceState.putBoolean("interstitialShowing", this.interstitialShowing);
	}

	@Override
	public final void onStart() {
		// Views are refreshed from the current purchase state before the base class starts;
		// updateSubscriptionTier also restarts the countdown cancelled in onStop.
		this.updateFullVersionBanner();
		this.updateProBadgeVisibility();
		this.updateAdLabelVisibility();
		ActionHandler.isFullVersion(this);
		this.updateAdVisibility();
		this.updateUpgradeBannerVisibility();
		this.updateSubscriptionTier();

		super.onStart();
	}

	@Override
	public final void onStop() {
		// Keeps music playing while the trimmer covers this screen.
		if (this.trimLaunched) {
			continueMusic = true;
		}

		if (this.countdownTimer != null) {
			this.countdownTimer.cancel();
		}

		super.onStop();
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			// The same action is posted four times, at 0.5, 1.5, 2.5 and 4 seconds after focus
			// returns, so its work is repeated as the layout settles.
			VideoEditorAction displayTask = new VideoEditorAction(this, 4);
			getWindow().getDecorView().postDelayed(displayTask, 500L);
			getWindow().getDecorView().postDelayed(displayTask, 1500L);
			getWindow().getDecorView().postDelayed(displayTask, 2500L);
			getWindow().getDecorView().postDelayed(displayTask, 4000L);
		}
	}

	/**
	 * Resets the copy state and hides the badge before the pick. With storage permission granted
	 * only a hint toast is shown; without it the hint and rationale are joined into a permission
	 * snackbar.
	 */
	public final void pickVideoOrAskPermission() {
		copyResult = null;
		copyInProgress = false;
		View badge = proBadgeView;
		if (badge != null) {
			badge.setVisibility(View.INVISIBLE);
		}
		String message = getString(R.string.pick_video_hint);
		if (ContextCompat.checkSelfPermission(this, BaseConsentActivity.getStoragePermission()) == PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		} else {
			String rationale = StringFormatter.builderOf(message, " ").append(getString(R.string.storage_permission_rationale)).toString();
			showPermissionSnackbar(BaseConsentActivity.getStoragePermission(), rationale, null);
		}
		canShowAd = false;
	}

	@Override
	public final void onProductDetails(HashMap billingDetailsMap, List fetchedIDs) {
		super.onProductDetails(billingDetailsMap, fetchedIDs);
		// Re-renders on the main thread after product details arrive.
		runOnUiThread(new VideoEditorAction(this, 3));
	}

	/**
	 * Creates and starts a CopyVideoTask that copies the URI into the movie directory, with the
	 * progress helper as its callback. With useInterstitial the task waits 500 ms, and a
	 * ShowAdRunnable is posted to the main looper with 600 ms, running the ad managers with a
	 * RewardCallback that holds the task. interstitialShowing stays true so onCreate does not
	 * reopen the trimmer while the ad is up.
	 */
	public final void startVideoCopy(boolean useInterstitial, Uri videoUri) {
		this.copyResult = null;
		this.copyInProgress = false;
		this.interstitialShowing = false;

		File tempDir = new File(this.getFilesDir(), "movie");
		String title = this.getString(R.string.copying_begin_title);
		CopyVideoTask task = new CopyVideoTask();
		long delay = 0L;
		AtomicLong pendingMillis = task.pendingMillis = new AtomicLong(0L);
		task.statusMap = FileNameGenerator.create();
		task.activity = this;
		task.path = title;
		task.uri = videoUri;
		task.outputFile = tempDir;
		if (useInterstitial) {
			delay = (long) 500.0;
		}

		pendingMillis.set(delay);
		if (useInterstitial) {
			this.interstitialShowing = true;
			RewardCallback callback = new RewardCallback(this, this.getApplicationContext(), task);
			AdEvent[] ads = (AdEvent[]) this.listeners.toArray(new BaseAdManager[0]);
			Handler handler = new Handler(getMainLooper());
			AtomicLong adDelay = new AtomicLong(delay + 100L);
			handler.post(new ShowAdRunnable(ads, callback, adDelay, handler));
		}

		// The task is stored statically and on the helper before start, so a recreation during the
		// copy can re-attach to it.
		activeVideoJob = task;
		app.support.RemoteConfigManager helper = this.progressHelper;
		helper.task = task;
		// The helper's started flag is reset so this copy's progress begins fresh.
		helper.started = false;
		task.setCallback(helper);
		task.start();
	}

	public final void launchCamera() {
		Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
		// Checks that a camera app can take the intent before starting it, so an intent with no
		// handler is never started; otherwise a toast is shown.
		if (intent.resolveActivity(getPackageManager()) != null) {
			// Uses REQUEST_SELECT_CODE, which onActivityResult handles in the same branch as the
			// picker's code.
			startActivityForResult(intent, REQUEST_SELECT_CODE);
			return;
		}
		Toast.makeText(this, R.string.no_video_app, Toast.LENGTH_LONG).show();
	}

	/**
	 * Opens a picker for a video from the gallery or the files. Its result is handled as the
	 * camera's: stashed in onActivityResult and copied by startVideoCopy in onResume.
	 */
	public final void startVideoPicker() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("video/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// When no app answers GET_CONTENT the older ACTION_PICK is tried; if that fails as well,
		// the RuntimeException thrown by startActivityForResult is caught below.
		if (intent.resolveActivity(getPackageManager()) == null) {
			intent = new Intent(Intent.ACTION_PICK);
			intent.setType("video/*");
		}
		try {
			continueMusic = true;
			startActivityForResult(intent, REQUEST_RECORD_CODE);
		} catch (RuntimeException e) {
			Toast.makeText(this, R.string.no_video_app, Toast.LENGTH_LONG).show();
			canShowAd = false;
		}
	}

	/**
	 * A menu card that starts with a video: opens the video source chooser.
	 */
	public final void handleMenuButtonClick() {
		// Opens the window in which canShowInterstitial returns false, then shows the special
		// offer dialog.
		canShowAd = true;
		showDialog(SPECIAL_DIALOG);
	}

	/**
	 * Inflates one upgrade option into the options row and sizes it from the row's share of the
	 * screen height. Example: a weight of 1 out of 5 on a 2000 px tall, 1080 px wide screen gives
	 * height 400 and weight 0.92 × 400 / 1080 × 1000 ≈ 340.7, capped at 225, so a normal button
	 * gets 225 and a larger one 270.
	 */
	public final View addOptionButton(String label, int iconResource, boolean isLargerButton) {
		View buttonLayout = this.layoutInflater.inflate(R.layout.upgrade_option, this.optionsContainer, false);
		buttonLayout.setBackgroundResource(R.drawable.yellow_background_button);
		TextView buttonTextView = (TextView) buttonLayout.findViewById(R.id.upgrade_option_label);
		buttonTextView.setBackgroundResource(iconResource);
		buttonTextView.setText(label != null ? label.toUpperCase(Locale.getDefault()) : null);

		Point screenSize = new Point(getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().heightPixels);
		float height = (int) (((LinearLayout.LayoutParams) this.optionsContainer.getLayoutParams()).weight
				/ ((LinearLayout) this.optionsContainer.getParent()).getWeightSum() * screenSize.y);
		float weight = 0.92F * height / (float) screenSize.x * 1000.0F;

		float maxWeight = 225.0F;
		float sizeFactor = isLargerButton ? 1.2F : 1.0F;

		float finalWeight = (float) ((int) (Math.min(weight, maxWeight) * sizeFactor));
		this.optionsContainer.addView(buttonLayout, new LinearLayout.LayoutParams(0, -1, finalWeight));
		// Normal buttons are inset vertically to 1/1.2 of the row height: with height 400,
		// (int)(400 − 333.3) = 66, halved to 33 px top and bottom.
		if (!isLargerButton) {
			int heightSpacing = (int) (height - height / 1.2F) / 2;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
			params.topMargin = heightSpacing;
			params.bottomMargin = heightSpacing;
			buttonLayout.setLayoutParams(params);
		}

		return buttonLayout;
	}

	public final void setupFullVersionSection() {
		// The upgrade button is always added first, as the larger button.
		this.upgradeBannerView = this.addOptionButton(this.getString(R.string.promo_full_banner_title), R.drawable.stop_recording_icon, true);
		this.upgradeBannerView.setOnClickListener(new EditorClickListener(this, 10));

		boolean showFullVersionStatus = true;
		try {
			showFullVersionStatus = this.isFreeVersion();
		} catch (RuntimeException exception) {
			boolean testMnumEnabled;
			try {
				testMnumEnabled = this.getSharedPreferences("UsagePreferences", MODE_PRIVATE) != null;
			} catch (Throwable e) {
				testMnumEnabled = false;
			}

			boolean testMnumEnabled2;
			try {
				testMnumEnabled2 = this.getSharedPreferences(this.getPackageName() + ".UsagePreferences", MODE_PRIVATE) != null;
			} catch (Throwable e) {
				testMnumEnabled2 = false;
			}

			this.getTracker().log(this.getClass().getSimpleName() + " isUnlockPossible RuntimeException. Context.MODE_PRIVATE=" + MODE_PRIVATE + " Context.MODE_WORLD_READABLE=" + Context.MODE_WORLD_READABLE + " usagePrefsTestOK=" + testMnumEnabled + " prefixedUsagePrefsTestOK=" + testMnumEnabled2);
		}

		// The promo button is added under the same rule that makes the banner visible in
		// updateFullVersionBanner.
		if (showFullVersionStatus
				|| ActionHandler.getUsagePreferences(this).getBoolean("fullVersionFromSubscription", false)
				|| ActionHandler.getUsagePreferences(this).getBoolean("fullVersionFromPromoSubscription", false)
				|| ActionHandler.getUsagePreferences(this).getBoolean(FULL_VERSION_FROM_NEW_SUB_PROMO, false)
				|| ActionHandler.getUsagePreferences(this).getBoolean(FULL_VERSION_FROM_QUARTER_SUB, false))
		{
			this.inflatePromoView();
		}
	}

	/**
	 * Adds the smaller promo button, places the promo-subscription box inside its discount
	 * container and assigns the views updatePromoPrice needs, then renders the price and checks
	 * the banner's visibility.
	 */
	public final void inflatePromoView() {
		this.fullVersionBanner = this.addOptionButton(this.getString(R.string.promo_sale_title), R.drawable.rate_dialog_icon, false);
		this.fullVersionBanner.setOnClickListener(new EditorClickListener(this, 11));
		this.fullVersionContainer = (ViewGroup) this.fullVersionBanner.findViewById(R.id.discount_container);
		View promoBoxLayout = this.layoutInflater.inflate(R.layout.main_activity_promo_subscription_section, this.fullVersionContainer, false);
		this.promoContainer = (ViewGroup) promoBoxLayout.findViewById(R.id.promo_box);
		this.promoCountdownText = (TextView) promoBoxLayout.findViewById(R.id.subscription_hours_left);
		this.subscribeButton = (TextFitButton) promoBoxLayout.findViewById(R.id.subscribe_button);
		this.fullVersionContainer.addView(promoBoxLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.updatePromoPrice();
		this.updateFullVersionBanner();
	}

	/**
	 * Returns null when the layout has no view with this id, which onCreate checks for the
	 * optional cards. Otherwise sets the icon, adds the summary to the shared button group and
	 * upper-cases its text in the default locale.
	 */
	public final ViewGroup setupOptionCard(int id, int iconRes, int textRes, ButtonGroup buttonGroup) {
		ViewGroup container = (ViewGroup) this.findViewById(id);
		if (container == null) {
			return null;
		}
		ImageView iconView = (ImageView) container.findViewById(R.id.main_option_button_icon);
		TextFitTextView summaryView = (TextFitTextView) container.findViewById(R.id.main_option_button_summary);
		iconView.setImageResource(iconRes);
		buttonGroup.add(summaryView);
		summaryView.setText(this.getString(textRes).toUpperCase(Locale.getDefault()));
		return container;
	}
}
