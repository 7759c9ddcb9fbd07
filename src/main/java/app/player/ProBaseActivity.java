/*
 * Base activity that ties billing, ads, consent and promotion dialogs to the activity lifecycle.
 * onCreate starts the billing connection, restores the subscription price, tier and any dialogs
 * that were open, then asks for an in-app review. onStart runs the one-shot startup content and a
 * purchase restore, and onResume repeats billing setup and starts lifecycle ad loading once ads
 * are initialized. Purchase results flow from onPurchasesUpdated or onProductPurchased into
 * onPurchaseComplete, which stores the full-version state and posts the unlock work to the UI
 * thread. Prices and flags are read from the "UsagePreferences" file, which much of this code
 * shares.
 */
package app.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.consent.BaseConsentActivity;
import app.consent.ConfirmClickListener;
import app.dialogs.DialogCallback;
import app.host.CallbackAdapter;
import util.ContextHolder;
import app.review.ReviewCompleteListener;
import app.review.ReviewRequest;
import app.task.TaskRunner;
import app.tasks.DebugLog;
import app.thread.GroupThread;
import app.ui.DialogClickHandler;
import app.util.ListFactory;
import billing.ui.BillingCallback;
import billing.ui.BillingObserver;
import billing.ui.NamedThreadGroup;
import billing.ui.RestoreTask;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.internal.play_billing.zzgl;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.mobile.bizo.videolibrary.WebPageActivity;
import com.mobile.bizo.videolibrary.YoutubePlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses must supply setupBilling, which runs in both onCreate and onResume.
 */
public abstract class ProBaseActivity extends BaseConsentActivity {
	/**
	 * Last known subscription price, kept across recreation through the saved state and used as
	 * the fallback in getSubscriptionPrice.
	 */
	public String subscriptionPrice;
	/**
	 * Selects which stored price getSubscriptionPrice reads: 1 is the regular subscription, 2 the
	 * promo one and 3 the new-user promo one. It starts at 1 and only updateSubscriptionTier
	 * raises it.
	 */
	public int subscriptionTier;
	/**
	 * Null in the full version, before initBannerAd, or when loadAd threw; lifecycle methods check
	 * it before use.
	 */
	public AdView bannerAd;
	public View sideView;

	/**
	 * Created once per activity instance in onResume, so the delayed task is posted only on the
	 * first resume.
	 */
	public Handler delayedHandler;

	public PremiumPromoDialog proDialog;
	public ProDialog floatingAdDialog;

	/**
	 * Fills the inherited rating and newsletter dialog texts with English defaults.
	 * showRatingDialog later replaces the rating texts with string resources.
	 */
	public ProBaseActivity() {
		rateMessage = "Please rate this application. Thank you!";
		rateLaunchCount = 3;
		rateTitle = "Thank you!";
		rateTitleVisible = false;
		rateDontShowText = "Don't show it again";
		rateButtonText = "Rate";
		dialogCallback = new DialogCallback(26);
		dialogTitle = "Newsletter";
		dialogMessage = "If you want to receive information about our applications, please provide your email address.";
		positiveText = "Subscribe";
		neutralText = "Later";
		negativeText = "No, thanks";
		billingSupported = false;
		new BillingObserver(this);
		ownedProducts = ListFactory.create();
		pendingProducts = ListFactory.create();
		lastRequestCode = -1;
		productDetails = new HashMap<>();
		subscriptionTier = 1;
	}

	/**
	 * Returns true only when a banner was built and loadAd did not throw. In the full version no
	 * banner is made, and the container is hidden only when hideOnFail is set.
	 */
	public final boolean initBannerAd(String adId, AdSize adSize, LinearLayout adContainer, boolean hideOnFail) {
		if (!ActionHandler.isFullVersion(this)) {
			bannerAd = new AdView(this);
			bannerAd.setAdSize(adSize);
			bannerAd.setAdUnitId(adId);
			adContainer.addView(bannerAd);

			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			// Inside the GDPR region, without stored consent to personalized ads, the request
			// carries the AdMob "npa" = "1" extra so that only non-personalized ads are served.
			if (isInGdprRegion(this)) {
				SharedPreferences preferences = getSharedPreferences("CookiesPreferences", Context.MODE_PRIVATE);
				boolean isPersonalizedAdsAccepted = preferences.getBoolean("personalizedAdsAccepted", false);
				if (!isPersonalizedAdsAccepted) {
					Bundle extras = new Bundle();
					extras.putString("npa", "1");
					adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
				}
			}
			AdRequest adRequest = adRequestBuilder.build();

			// With hideOnFail, the banner's existing listener and the container are handed to a
			// wrapping listener that replaces it.
			if (hideOnFail) {
				AdListener adListener = new com.google.ads.mediation.e_2(bannerAd.getAdListener(), adContainer);
				bannerAd.setAdListener(adListener);
			}

			try {
				bannerAd.loadAd(adRequest);
				return true;
			} catch (Exception e) {
				bannerAd = null;
			}
		} else {
			if (hideOnFail) {
				adContainer.setVisibility(View.GONE);
			}
		}
		return false;
	}

	/**
	 * Set once any autoload action has run, so the purchase, video and page paths run at most once
	 * per activity instance.
	 */
	public boolean autoloadHandled;

	/**
	 * Returns true only for a free-version, not-yet-handled activity whose stored flag asks for a
	 * purchase while billing is supported. If billing is not yet supported the flag stays set, so
	 * a later call can still act on it. In the full version, or once handled, the flag is cleared
	 * instead.
	 */
	public boolean handleAutoloadPurchase() {
		if (!autoloadHandled && !ActionHandler.isFullVersion(this)) {
			SharedPreferences prefs = getSharedPreferences("UsagePreferences", MODE_PRIVATE);
			boolean requestBuy = prefs.getBoolean("autoloadProBuyHandlingNeeded", false);
			if (requestBuy && billingSupported) {
				// The app decides between opening the promotion dialog and going straight to the
				// "proversion" purchase flow.
				if (VideoLibraryApp.showProDialogOnAutoload()) {
					showProDialog(null, true);
					((VideoLibraryApp) getApplication()).logEvent("opened_prodialog_autoload");
				} else {
					ensureAppConfig();
					startPurchaseFlow("proversion", false, null);
				}
				autoloadHandled = true;
				// The autoload state is reset right after acting, so a later launch does not
				// repeat the same purchase prompt.
				ActionHandler.resetAutoloadState(this);
				return true;
			} else {
				return false;
			}
		} else {
			ActionHandler.setProBuyHandlingNeeded(this, false);
			return false;
		}

	}

	public boolean isProDialogHidden() {
		return proDialog == null || !proDialog.isShowing();
	}

	/**
	 * Runs the autoload paths in priority order: the purchase prompt first, then an example video,
	 * then a web page. Each later path is skipped once an earlier one sets autoloadHandled.
	 */
	public void autoloadStartupContent() {
		if (handleAutoloadPurchase()) {
			return;
		}

		// Content opens only outside the GDPR region or after GDPR consent has been stored.
		if (!autoloadHandled && (!BaseConsentActivity.isInGdprRegion(this)
				|| getSharedPreferences("CookiesPreferences", Context.MODE_PRIVATE).getBoolean("gdprAccepted", false))) {
			SharedPreferences prefs = getSharedPreferences("UsagePreferences", MODE_PRIVATE);
			String videoId = prefs.getString("autoloadExampleVideoId", null);
			// Only null is skipped here, so an empty id still opens the player, while the page
			// path below skips empty strings too.
			if (videoId != null) {
				autoloadHandled = true;
				ActionHandler.resetAutoloadState(this);
				Intent nextActivityIntent = new Intent(this, YoutubePlayerActivity.class);
				nextActivityIntent.putExtra("videoId", videoId);
				startActivity(nextActivityIntent);
				return;
			}
		}

		if (!autoloadHandled && (!BaseConsentActivity.isInGdprRegion(this)
				|| getSharedPreferences("CookiesPreferences", Context.MODE_PRIVATE).getBoolean("gdprAccepted", false))) {
			SharedPreferences prefs = getSharedPreferences("UsagePreferences", MODE_PRIVATE);
			String pageUrl = prefs.getString("autoloadPage", null);
			if (!TextUtils.isEmpty(pageUrl)) {
				autoloadHandled = true;
				ActionHandler.resetAutoloadState(this);
				// The device language is appended as a "lang" query parameter. For example, with
				// German as the language, a URL with the query "?a=1" becomes "?a=1&lang=de".
				String language = Locale.getDefault().getLanguage();
				pageUrl = Uri.parse(pageUrl).buildUpon()
						.appendQueryParameter("lang", language)
						.build().toString();
				Intent nextActivityIntent = new Intent(this, WebPageActivity.class);
				nextActivityIntent.putExtra("url", pageUrl);
				nextActivityIntent.putExtra("title", (String) null);
				startActivity(nextActivityIntent);
			}
		}
	}

	/**
	 * Static, so it is shared by every instance of every subclass: 1 means requested, 2 means
	 * initialization has started and 3 means started.
	 */
	public static int adInitState = 1;
	/**
	 * Per instance, so each activity starts lifecycle ad loading once, on its first resume after
	 * ads are started.
	 */
	public boolean lifecycleAdsStarted;
	private static final int INIT_STATE_REQUESTED = 1;
	private static final int INIT_STATE_STARTING = 2;
	private static final int INIT_STATE_STARTED = 3;

	/**
	 * Lifecycle callbacks and both trackers are registered only while the application holds
	 * neither tracker. Both trackers share one AtomicBoolean, so they see the same request flag.
	 */
	public void initAdLoading() {
		if (!TextUtils.isEmpty(null)) {
			VideoLibraryApp app = (VideoLibraryApp) getApplication();
			if (app.activityTracker == null && app.backgroundTracker == null) {
				AtomicBoolean requestListener = new AtomicBoolean(false);
				app.registerActivityLifecycleCallbacks(new AdLifecycleCallbacks(app, requestListener));
				app.activityTracker = app.createActivityTracker(true, requestListener);
				app.backgroundTracker = app.createActivityTracker(false, requestListener);
			}
		}
		lifecycleAdsStarted = true;
	}

	/**
	 * Only the first call in the process moves the state from 1 to 2 and initializes the Mobile
	 * Ads SDK. If initialize throws, the state stays at 2, so no later call retries.
	 */
	public void initAds() {
		if (adInitState != INIT_STATE_REQUESTED) {
			return;
		}
		adInitState = INIT_STATE_STARTING;

		try {
			MobileAds.initialize(this, new AdsInitListener(this));
		} catch (AndroidRuntimeException e) {
			Log.e("BaseActivity", "initAdmob failed", e);
		}
	}

	public abstract void setupBilling();

	/** The gallery header's corner (go pro) button; refreshCornerButton shows it in the free version only. */
	public View cornerButton;

	/**
	 * Null-safe, because the button exists only in layouts that assign it.
	 */
	public void refreshCornerButton() {
		if (cornerButton != null) {
			cornerButton.setVisibility(ActionHandler.isFullVersion(this) ? View.GONE : View.VISIBLE);
		}
	}

	/** Interstitials are for the free version only. */
	public boolean canShowInterstitial() {
		return isFreeVersion();
	}

	/** Shows the full-screen ad (this activity's ad window) when one may be shown; true when shown. */
	public boolean showInterstitialAd() {
		return canShowInterstitial() && canShowOn(null);
	}

	/** With an interstitial shown, afterAd runs when it is dismissed; else noAd runs at once. */
	public void runAfterAd(final Runnable afterAd, Runnable noAd) {
		if (canShowInterstitial() && canShowOn(new ads.AdCallbacks() {
			@Override
			public void onAdDismissed(ads.AdEvent ad) {
				afterAd.run();
			}
		})) {
			return;
		}
		if (noAd != null) {
			noAd.run();
		}
	}

	/** Runs onGranted once the storage permission is held (asking for it if needed), else onDismiss. */
	public final boolean runWithPermission(Runnable onGranted, Runnable onDismiss) {
		return ensureReadStoragePermission(onGranted, onDismiss);
	}

	/** Whether the full version (the pro product or a subscription) is owned. */
	public final boolean isProPurchased() {
		return ActionHandler.isFullVersion(this);
	}

	/**
	 * The billing client's purchase updates: 0 (OK) hands the purchases to the usual checks, 1 is
	 * the user cancelling, any other code is a billing error.
	 */
	@Override
	public void onPurchasesUpdated(Y0.e_2 result, List purchases) {
		if (result.a == 0) {
			processPurchases(purchases);
		} else if (result.a != 1) {
			onBillingError();
		}
	}

	/**
	 * Square or undefined orientations count as not portrait.
	 */
	public final boolean isPortrait() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * The side view is hidden in both free and full versions.
	 */
	public void hideBannerView() {
		ActionHandler.isFullVersion(this);
		if (sideView != null) {
			sideView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onProductDetails(HashMap productDetails, List subscriptions) {
		// Posted through runOnUiThread so the handling of prices and subscriptions runs on the
		// main thread.
		runOnUiThread(new TaskRunner(21, this, productDetails, subscriptions, false));
	}

	public void onProStatusChanged() {
		// override this
	}

	public void onProDialogShown(PremiumPromoDialog proDialog) {
	}

	/**
	 * Full-version state is stored before the unlock task is posted, so the task sees the new
	 * state. The fixed int is written with commit, which writes synchronously rather than in the
	 * background like apply.
	 */
	public void onPurchaseComplete(boolean restore, boolean alreadyOwned) {
		if (alreadyOwned) {
			ActionHandler.setFullVersion(this, true);
		} else {
			getSharedPreferences("UsagePreferences", MODE_PRIVATE).
					edit().putInt("fullVersion", 475931349).commit();
		}

		runOnUiThread(new ProUnlockTask(this, restore, alreadyOwned));
	}

	@Override
	public final void onBillingError() {
		Toast.makeText(this, R.string.billing_error_message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Each restore runs on its own thread in a named thread group. The Handler binds to the
	 * calling thread's looper (the main thread when onStart calls this) and is passed to the task.
	 * With subscription ids present, the task gets the true flag and the id list; otherwise it
	 * gets false and null.
	 */
	public final void restorePurchases2() {
		ArrayList subsSkus = getSubsSkus();
		if (!subsSkus.isEmpty()) {
			NamedThreadGroup threadGroup = new NamedThreadGroup("restorePurchasesThreadGroup");
			Handler handler = new Handler();
			new GroupThread(threadGroup, new RestoreTask(this, true, subsSkus, handler)).start();
		} else {
			NamedThreadGroup threadGroup = new NamedThreadGroup("restorePurchasesThreadGroup");
			Handler handler = new Handler();
			new GroupThread(threadGroup, new RestoreTask(this, false, null, handler)).start();
		}
	}

	/** Opens the store's subscription settings for this app. */
	public final void openSubscriptionSettings() {
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/account/subscriptions?package=" + getPackageName())));
	}

	@Override
	public final ArrayList<String> getInAppSkus() {
		// A set is used so a repeated id is added only once. The returned list follows HashSet
		// order, not the order ids were added.
		HashSet<String> sub = new HashSet<String>();
		if (!TextUtils.isEmpty("proversion")) {
			sub.add("proversion");
		}
		if (!TextUtils.isEmpty(null)) {
			sub.add(null);
		}
		if (!TextUtils.isEmpty(null)) {
			sub.add(null);
		}
		return new ArrayList<String>(sub);
	}

	/**
	 * Does nothing before initBannerAd has made a banner.
	 */
	public final void updateAdVisibility() {
		boolean fullVersion = ActionHandler.isFullVersion(this);
		if (bannerAd != null) {
			bannerAd.setVisibility(fullVersion ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Entry point for PRO screen.
	 */
	public final void showProDialog(Bundle bundle, boolean showHighlight) {
		// A restored dialog that was showing its details is not logged again as a fresh open.
		if (bundle == null || !bundle.getBoolean("detailsShowing", false)) {
			((VideoLibraryApp) getApplication()).logEvent("opened_prodialog");
		}

		String[] shortDetails = {((VideoLibraryApp) getApplication()).getString(R.string.pro_short_details)};
		String[] promoLabels = {((VideoLibraryApp) getApplication()).getString(R.string.pro_promo_label)};
		String[] promoSubLabels = {((VideoLibraryApp) getApplication()).getString(R.string.pro_short_details)};

		String subscriptionPrice = getSubscriptionPrice();
		int _subscriptionTier = subscriptionTier;

		if (TextUtils.isEmpty(subscriptionPrice) && !TextUtils.isEmpty(null)) {
			subscriptionPrice = null;
		}

		Context _context = (VideoLibraryApp) getApplication();

		// The trial dialog is chosen only when the full version came from the quarter
		// subscription. Otherwise the plain promotion dialog is used.
		if (ActionHandler.isFullVersion(_context) && _context.getSharedPreferences("UsagePreferences", Context.MODE_PRIVATE)
				.getBoolean("fullVersionFromQuarterSubscription", false)) {
			String fullPrice = null;
			// The regular subscription price is shown as the discount text only when a promo tier
			// is active. With tier 1 it stays null.
			if (_subscriptionTier != 1) {
				fullPrice = ActionHandler.getUsagePreferences(this).getString("subscriptionPrice", null);
			}
			String price = _context.getSharedPreferences("UsagePreferences", Context.MODE_PRIVATE)
					.getString("quarterSubscriptionPrice", null);
			String[] trialDetails = {_context.getString(R.string.pro_short_details)};
			TrialPromoDialog trialDialog = new TrialPromoDialog(this, shortDetails, promoLabels, promoSubLabels, showHighlight, subscriptionPrice, bundle);
			trialDialog.longDetails = trialDetails;
			trialDialog.discountText = fullPrice;
			trialDialog.priceText = price;
			if (bundle != null) {
				trialDialog.shortSubSelected = bundle.getBoolean("shortSubSelected", false);
			} else {
				// Recomputed from the same two checks that chose this branch, so on a fresh open
				// it comes out true.
				trialDialog.shortSubSelected = ActionHandler.isFullVersion(this) &&
						getSharedPreferences("UsagePreferences", MODE_PRIVATE).getBoolean("fullVersionFromQuarterSubscription", false);
			}
			proDialog = trialDialog;
		} else {
			proDialog = new PremiumPromoDialog(this, shortDetails, showHighlight, subscriptionPrice, bundle);
		}

		// The promo type and create() come before the host is attached, and the host is set before
		// show() so the dialog can call back into this activity once it is visible.
		proDialog.promoType = subscriptionTier;
		proDialog.create();
		proDialog.host = new ActivityHolder(this);
		if (proDialog instanceof TrialPromoDialog) {
			((TrialPromoDialog) proDialog).host2 = new CallbackAdapter(this, 14);
		}
		proDialog.show();
	}

	/**
	 * Returns without showing anything while the promotion dialog is visible, in the full version,
	 * or while a floating dialog is already showing.
	 */
	public final void showFloatingAd(boolean showImmediately) {
		if (!isProDialogHidden()) {
			return;
		}

		if (ActionHandler.isFullVersion(this)) {
			return;
		}

		if (floatingAdDialog != null && floatingAdDialog.isShowing()) {
			return;
		}

		String price = getSubscriptionPrice();
		ProDialog dialog = new ProDialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.productName = price;
		// Thirty minutes, which is 30 × 60 × 1000 = 1,800,000 ms, is handed to the dialog as its
		// interval. showIfDue gets showImmediately, which is true when onCreate restores a dialog
		// that was showing.
		dialog.intervalMillis = 30 * 60 * 1000;
		floatingAdDialog = dialog;
		dialog.host = new ActivityHolder(this);
		dialog.showIfDue(showImmediately);
	}

	public final boolean isFreeVersion() {
		return !ActionHandler.isFullVersion(getApplicationContext());
	}

	public void resetProPurchase() {
		// Clears the stored "proUsed" flag for this app's own package, then refreshes the banner
		// visibility.
		ContextHolder store = ((VideoLibraryApp) getApplication()).getContextHolder();
		store.forPackage(store.context.getPackageName()).setBoolean("proUsed", false);
		updateAdVisibility();
	}

	public void updateSubscriptionTier() {
		// Tier 2 needs the gate check plus either the current time being at or before the stored
		// promo end time, or the promo full-version flag. A missing end time reads as 0, so it
		// never qualifies on time alone. Tier 3 is checked the same way with the new-user keys,
		// and only when tier 2 was not chosen.
		if (!TextUtils.isEmpty(null) &&
				(System.currentTimeMillis() <= getSharedPreferences("UsagePreferences", MODE_PRIVATE).getLong("promoSubscriptionEndTime", 0)
						|| getSharedPreferences("UsagePreferences", MODE_PRIVATE).getBoolean("fullVersionFromPromoSubscription", false))) {
			subscriptionTier = 2;
		} else if (!TextUtils.isEmpty(null) &&
				(System.currentTimeMillis() <= getSharedPreferences("UsagePreferences", MODE_PRIVATE).getLong("NewUserPromoSubscriptionEndTime", 0)
						|| getSharedPreferences("UsagePreferences", MODE_PRIVATE).getBoolean("fullVersionFromNewUserPromoSubscription", false))) {
			subscriptionTier = 3;
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Iterates up to the shorter array, so mismatched lengths cannot index past either one.
		for (int i = 0; i < Math.min(permissions.length, grantResults.length); i++) {
			String permission = permissions[i];

			if (permission.equals(BaseConsentActivity.getStoragePermission())) {
				// 0 is PackageManager.PERMISSION_GRANTED.
				if (grantResults[i] == 0) {
					// Storage permission was granted - start
					InitTask initTask = new InitTask();
					// The init task reports back to this activity through its callback field.
					initTask.callback = this;

					// start task in parallel
					initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

					((VideoLibraryApp) getApplication()).logEvent("granted_write_permission");
				} else {
					((VideoLibraryApp) getApplication()).logEvent("rejected_write_permission");
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle b) {
		super.onSaveInstanceState(b);

		// workaround for bug 19917
		if (b.isEmpty()) {
			b.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		}

		// These keys are read back in onCreate to reopen the dialogs and restore the price.
		b.putBoolean("floatingAdShowing", floatingAdDialog != null && floatingAdDialog.isShowing());
		b.putBoolean("proDialogShowing", proDialog != null && proDialog.isShowing());
		b.putBundle("proDialogState", proDialog != null ? proDialog.saveState() : null);
		b.putString("subscriptionPrice", subscriptionPrice);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters below: billing is connected and set up first, the price and tier are
		// restored next because showProDialog and getSubscriptionPrice read them, and only then
		// are saved dialogs reopened.
		getTracker().log(getClass().getSimpleName() + " onCreate");

		((VideoLibraryApp) getApplication()).logEvent("opened_" + getClass().getSimpleName());

		Y0.a_2 client = new Y0.a_2(this, this);
		billingClient = client;
		BillingCallback billingCallback = new BillingCallback(this, 0);
		// The labelled block lets a successful bind leave through break connect. Every other path
		// ends by handing a result to billingCallback.z.
		connect:
		{
			if (client.b()) {
				zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
				Y0.r_2 billingLogger = client.f;
				zzgl event = Y0.q_2.b(6);
				((A4.h_2) billingLogger).P(event);
				billingCallback.z(Y0.s_2.k);
			} else if (client.a == 1) {
				zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
				Y0.r_2 billingLogger = client.f;
				Y0.e_2 result = Y0.s_2.d;
				zzgh event = Y0.q_2.a(37, 6, result);
				((A4.h_2) billingLogger).O(event);
				billingCallback.z(result);
			} else if (client.a == 3) {
				zzb.zzk("BillingClient",
						"Client was already closed and can't be reused. Please create another instance.");
				Y0.r_2 billingLogger = client.f;
				Y0.e_2 result = Y0.s_2.l;
				zzgh event = Y0.q_2.a(38, 6, result);
				((A4.h_2) billingLogger).O(event);
				billingCallback.z(result);
			} else {
				// The callback is passed into the object stored before binding, and that object is
				// the ServiceConnection given to bindService. Flag 1 is Context.BIND_AUTO_CREATE.
				client.a = 1;
				zzb.zzj("BillingClient", "Starting in-app billing setup.");
				client.h = new Y0.p_2(client, billingCallback);
				Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
				serviceIntent.setPackage("com.android.vending");
				List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(serviceIntent, 0);
				// The error code starts at 41, for no matching service. It becomes 39 when
				// bindService refuses, 40 when the resolved service is not in the store package,
				// and 1 when the match has no service info.
				int errorCode = 41;
				if (services != null && !services.isEmpty()) {
					ServiceInfo serviceInfo = services.get(0).serviceInfo;
					if (serviceInfo != null) {
						String packageName = serviceInfo.packageName;
						String className = serviceInfo.name;
						if ("com.android.vending".equals(packageName) && className != null) {
							ComponentName component = new ComponentName(packageName, className);
							Intent bindIntent = new Intent(serviceIntent);
							bindIntent.setComponent(component);
							bindIntent.putExtra("playBillingLibraryVersion", client.b);
							if (client.e.bindService(bindIntent, client.h, 1)) {
								zzb.zzj("BillingClient", "Service was bonded successfully.");
								break connect;
							}
							zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
							errorCode = 39;
						} else {
							zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
							errorCode = 40;
						}
					} else {
						errorCode = 1;
					}
				}
				// Every failed bind attempt returns the state to 0 before logging and reporting
				// the unavailable result.
				client.a = 0;
				zzb.zzj("BillingClient", "Billing service unavailable on device.");
				Y0.r_2 billingLogger = client.f;
				Y0.e_2 result = Y0.s_2.c;
				zzgh event = Y0.q_2.a(errorCode, 6, result);
				((A4.h_2) billingLogger).O(event);
				billingCallback.z(result);
			}
		}

		setupBilling();

		// The price comes from the first source that is not empty: the field, then the saved
		// state, then "subscriptionPrice" in UsagePreferences. For example, on a fresh launch the
		// field and the saved state are empty, so the stored preference is used.
		if (TextUtils.isEmpty(subscriptionPrice)) {
			String savedPrice = null;
			if (savedInstanceState != null) {
				savedPrice = savedInstanceState.getString("subscriptionPrice");
			}
			subscriptionPrice = TextUtils.isEmpty(savedPrice)
					? getSharedPreferences("UsagePreferences", Context.MODE_PRIVATE).getString("subscriptionPrice", null)
					: savedPrice;
		}

		updateSubscriptionTier();

		if (savedInstanceState != null) {
			Bundle s = savedInstanceState.getBundle("proDialogState");
			if (savedInstanceState.getBoolean("proDialogShowing", false)) {
				// The highlight argument comes from the saved "cancelShowing" flag and is false
				// when no dialog state was saved.
				showProDialog(s, s != null ? s.getBoolean("cancelShowing", false) : false);
			}
			if (savedInstanceState.getBoolean("floatingAdShowing", false)) {
				showFloatingAd(true);
			}
		}

		// request the in-app review flow
		ReviewRequest reviewRequest = new ReviewRequest(2);
		Context applicationContext = getApplicationContext();
		Context context = applicationContext == null ? this : applicationContext;
		t3.g_2 reviewManager = new t3.g_2(context);
		Looper mainLooper = Looper.getMainLooper();
		new Handler(mainLooper);
		B0.a_2 reviewLogger = t3.g_2.c;
		reviewLogger.d("requestInAppReview (%s)", reviewManager.b);
		Task task;
		// Without a service object the request fails at once: it logs that the Play Store app is
		// missing or unofficial and returns a task already failed with status -1. Its message is
		// "Review Error(-1): " plus the name and reference link for key -1 when the error-name map
		// has that key, and nothing more otherwise.
		if (reviewManager.a == null) {
			Object[] args = new Object[0];
			if (Log.isLoggable("PlayCore", 6)) {
				Log.e("PlayCore",
						B0.a_2.e(reviewLogger.b, "Play Store app is either not installed or not the official version", args));
			}
			Locale locale = Locale.getDefault();
			Integer errorCode = -1;
			HashMap errorNames = v3.a_2.a;
			Integer errorKey = -1;
			String message = String.format(locale, "Review Error(%d): %s", errorCode,
					!errorNames.containsKey(errorKey) ? ""
							: (String) errorNames.get(errorKey)
							+ " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
							+ (String) v3.a_2.b.get(errorKey) + ")");
			Status status = new Status(-1, message);
			task = Tasks.forException(new t3.a_2(status));
		} else {
			TaskCompletionSource source = new TaskCompletionSource();
			u3.h_2 service = reviewManager.a;
			t3.e_2 request = new t3.e_2(reviewManager, source, source, 0);
			// The completion source is registered under the service lock, and its completion
			// listener is attached there too.
			synchronized (service.f) {
				service.e.add(source);
				source.getTask().addOnCompleteListener(new Y0.l_2(19, service, source));
			}
			synchronized (service.f) {
				// The counter's old value is above zero when an earlier request already connected,
				// so only a debug line is logged.
				if (service.k.getAndIncrement() > 0) {
					B0.a_2 serviceLogger = service.b;
					Object[] args = new Object[0];
					if (Log.isLoggable("PlayCore", 3)) {
						Log.d("PlayCore", B0.a_2.e(serviceLogger.b, "Already connected to the service.", args));
					}
				}
			}
			t3.e_2 connectTask = new t3.e_2(service, source, request, 1);
			service.a().post(connectTask);
			task = source.getTask();
		}
		// Both branches end with a task, so the completion listener is attached in every case.
		task.addOnCompleteListener(new ReviewCompleteListener(reviewRequest, 10));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		getTracker().log(getClass().getSimpleName() + " onCreateDialog id=" + id);
		// This id builds the "pro unlocked" alert with a single OK button. Other ids go to the
		// base class.
		if (id == 781293) {
			return new AlertDialog.Builder(this)
					.setTitle(R.string.pro_unlocked_title)
					.setMessage(R.string.pro_unlocked_message)
					.setPositiveButton(android.R.string.ok, null)
					.create();
		}
		return super.onCreateDialog(id, args);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Billing setup runs again on every resume, not only in onCreate.
		setupBilling();

		if (delayedHandler == null) {
			delayedHandler = new Handler();
			delayedHandler.postDelayed(new ActivityTask(this, 0), 1000);
		}
		// Lifecycle ad loading waits until the shared state reads INIT_STATE_STARTED, and runs
		// once per instance.
		if (adInitState == INIT_STATE_STARTED && !lifecycleAdsStarted) {
			initAdLoading();
		}
		if (bannerAd != null) bannerAd.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bannerAd != null) bannerAd.pause();
	}

	@Override
	public void onStart() {
		getTracker().log(getClass().getSimpleName() + " onStart");
		// Autoload, purchase restore and the dialog refresh all run before super.onStart.
		autoloadStartupContent();
		if (billingSupported) {
			restorePurchases2();
		}

		if (proDialog != null && proDialog.isShowing()) {
			proDialog.refreshViews(false, false);
		}

		super.onStart();
	}

	@Override
	public void onStop() {
		getTracker().log(getClass().getSimpleName() + " onStop");
		// Stops the promotion dialog's video and countdown while the activity is not visible.
		if (proDialog != null && proDialog.isShowing()) {
			if (proDialog.videoView != null) {
				proDialog.videoView.stopPlayback();
			}
			CountDownTimer countDown = proDialog.countDownTimer;
			if (countDown != null) {
				countDown.cancel();
			}
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		getTracker().log(getClass().getSimpleName() + " onDestroy");

		if (bannerAd != null) {
			bannerAd.destroy();
		}

		// The dismiss calls are wrapped in catch-all blocks, so a null or detached dialog cannot
		// stop super.onDestroy from running.
		try {
			proDialog.dismiss();
		} catch (Throwable t) {
		}

		try {
			floatingAdDialog.dismiss();
			// Cleared only when dismiss returned normally.
			floatingAdDialog = null;
		} catch (Throwable t) {
		}

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		getTracker().log(getClass().getSimpleName() + " onBackPressed");
		super.onBackPressed();
	}

	public final DebugLog getTracker() {
		return ((VideoLibraryApp) getApplication()).logger;
	}

	public final void showPurchaseMessage(String errorMessage, String actionButtonLabel,
			final DialogClickHandler handler) {
		ensureAppConfig();
		String appName = ((VideoLibraryApp) getApplication()).getString(R.string.app_display_name) + "";
		// A message is prefixed with the app name and a blank line. For example, the name "App"
		// and the error "Failed" give "App\n\nFailed", and a null error gives just "App".
		String message = errorMessage != null ? appName + "\n\n" + errorMessage : appName;
		ensureAppConfig();
		checkAppType();

		showAlertDialog(message, actionButtonLabel, handler);
	}

	/**
	 * withAction adds the support text and an action button backed by ConfirmClickListener.
	 * Without it, the dialog has no action button.
	 */
	public final void showSignInPrompt(boolean withAction) {
		ensureAppConfig();
		checkAppType();
		synchronized (this) {
			String message = "" + ((VideoLibraryApp) getApplication()).getString(R.string.app_display_name);
			if (withAction) {
				message = message + "\n\n" + getString(R.string.purchase_message_support);
			}
			String actionButtonLabel;
			ConfirmClickListener listener;
			if (withAction) {
				actionButtonLabel = getString(R.string.purchase_message_action);
				listener = new ConfirmClickListener(this);
			} else {
				actionButtonLabel = null;
				listener = null;
			}
			showAlertDialog(message, actionButtonLabel, listener);
		}
	}

	public final void shareApp() {
		String shareSubject = getString(R.string.share_app_subject);
		String emailContent = getString(R.string.share_app_email_content, shareSubject,
				"https://play.google.com/store/apps/details?id=" + getApplicationInfo().packageName);

		if (!TextUtils.isEmpty(null)) {
			emailContent = emailContent + "\n\n" + getString(R.string.share_app_email_footer, (Object) null);
		}

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
		shareIntent.putExtra(Intent.EXTRA_TITLE, shareSubject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, emailContent);
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share_app_chooser_title)));
	}

	/**
	 * The rating fields are filled from string resources before showDialog, so the dialog is built
	 * with localized text.
	 */
	public final void showRatingDialog() {
		String message = getString(R.string.rate_message);
		String title = getString(R.string.rate_title);
		String dontShowText = getString(R.string.rate_dont_show);
		String rateText = getString(R.string.rate_button);
		rateMessage = message;
		rateTitle = title;
		rateLaunchCount = 3;
		rateDontShowText = dontShowText;
		rateButtonText = rateText;
		rateTitleVisible = false;
		showDialog(1723948103);

		// Records that the rating dialog has been shown and when. The two values are written
		// through separate editors, each with apply.
		SharedPreferences.Editor pe = getSharedPreferences("rating_preferences", Context.MODE_PRIVATE).edit();
		pe.putBoolean("rating_ever_shown", true);
		pe.apply();

		pe = getSharedPreferences("rating_preferences", Context.MODE_PRIVATE).edit();
		pe.putLong("rating_last_shown_time", System.currentTimeMillis());
		pe.apply();
	}

	/**
	 * The checkbox stores the "don't show again" choice for dialogType through its listener. The
	 * dialog is returned without being shown, so the caller shows it.
	 */
	public final AlertDialog createConfirmDialog(int dialogType, String title, String message,
			DialogInterface.OnClickListener listener, boolean withCancel) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.subscription_info_dialog, null);
		CheckBox cb = (CheckBox) view.findViewById(R.id.subscription_info_dont_show);
		cb.setOnCheckedChangeListener(new PreferenceToggleListener(this, dialogType));

		AlertDialog.Builder builder = new AlertDialog.Builder(this).
				setView(view).
				setTitle(title).
				setMessage(message).
				setPositiveButton(R.string.subscription_info_ok, listener);
		if (withCancel) {
			builder.setNegativeButton(R.string.subscription_info_cancel, null);
		}

		AlertDialog alert = builder.create();
		return alert;
	}

	@Override
	public final void onProductPurchased(String packageName, boolean restore) {
		// The id is recorded under the matching full-version key. Whatever the id, the purchase
		// then goes on as already owned, so onPurchaseComplete stores the full version through
		// ActionHandler.
		if (packageName != null) {
			if (packageName.equals(null)) {
				ActionHandler.getUsagePreferences(this).edit().
						putBoolean("fullVersionFromSubscription", true).apply();
				ActionHandler.markFreeTrialUsed(this);
			} else if (packageName.equals(null)) {
				ActionHandler.getUsagePreferences(this).edit().
						putBoolean("fullVersionFromPromoSubscription", true).apply();
				ActionHandler.markFreeTrialUsed(this);
			} else if (packageName.equals(null)) {
				ActionHandler.getUsagePreferences(this).edit().
						putBoolean("fullVersionFromNewUserPromoSubscription", true).apply();
				ActionHandler.markFreeTrialUsed(this);
			} else if (packageName.equals(null)) {
				ActionHandler.getUsagePreferences(this).edit().
						putBoolean("fullVersionFromQuarterSubscription", true).apply();
				ActionHandler.markFreeTrialUsed(this);
			}
		}
		onPurchaseComplete(restore, true);
		// Restores are not logged as purchases.
		if (!restore) {
			((VideoLibraryApp) getApplication()).logEvent("purchased_" + packageName);
		}
	}

	@Override
	public final ArrayList<String> getSubsSkus() {
		ArrayList<String> sub = new ArrayList<String>();
		if (!TextUtils.isEmpty(null)) {
			sub.add(null);
		}
		if (!TextUtils.isEmpty(null)) {
			sub.add(null);
		}
		if (!TextUtils.isEmpty(null)) {
			sub.add(null);
		}
		if (!TextUtils.isEmpty(null)) {
			sub.add(null);
		}
		return sub;
	}

	@Override
	public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		ComponentName component = intent.resolveActivity(getPackageManager());
		String className = component != null ? component.getClassName() : "";
		Log.i("AppOpen", "startActivity, class=" + className);
		if (!className.startsWith(getPackageName())) {
			Log.i("AppOpen", "next trigger ignored");
			((VideoLibraryApp) getApplication()).initialized = true;
		}
	}

	public final void checkAppType() {
		try {
			((VideoLibraryApp) getApplication()).getClass();
		} catch (ClassCastException e) {
		}
	}

	public final void ensureAppConfig() {
	}

	/**
	 * Reads the stored price for the current tier and falls back to the field when that price is
	 * empty. For example, tier 2 with no promo price stored returns subscriptionPrice. A tier
	 * outside 1 to 3 always uses the field.
	 */
	public final String getSubscriptionPrice() {
		String subPrice = null;

		if (subscriptionTier == 1) {
			subPrice = getSharedPreferences("UsagePreferences", Context.MODE_PRIVATE).getString("subscriptionPrice", null);
		} else if (subscriptionTier == 2) {
			subPrice = getSharedPreferences("UsagePreferences", Context.MODE_PRIVATE).getString("promoSubscriptionPrice", null);
		} else if (subscriptionTier == 3) {
			subPrice = getSharedPreferences("UsagePreferences", Context.MODE_PRIVATE).getString("NewUserPromoSubscriptionPrice", null);
		}

		if (TextUtils.isEmpty(subPrice)) {
			subPrice = subscriptionPrice;
		}

		return subPrice;
	}

}
