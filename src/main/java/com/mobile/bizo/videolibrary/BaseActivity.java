/*
 * Base for the library's screens that ties the activity lifecycle to billing, ads and autoload
 * prompts. onCreate logs, starts billing when isBillingEnabled holds, then calls initContent,
 * which onResume calls again, so subclasses must tolerate repeated calls. Purchase, restore and
 * key-unlock callbacks all end in updateUnlockState, which records the version through
 * BatchFrameDumper and posts UI work to the main thread. A single AdView field links loadAd with
 * pause, resume, destroy and visibility updates. onStart runs the autoload checks, where a pending
 * auto purchase takes priority over opening a user's content, and promptShown keeps either from
 * happening twice.
 */
package com.mobile.bizo.videolibrary;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import com.android.vending.billing.util.Inventory;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdRequest.Builder;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mobile.bizo.common.AppData;
import com.mobile.bizo.common.AppLibraryActivity;
import com.mobile.bizo.common.AsyncTaskHelper;
import com.mobile.bizo.common.DefaultAppData;
import com.mobile.bizo.common.LoggerSP;
import com.mobile.bizo.key.KeyModuleTask.KeyModuleResult;
import com.mobile.bizo.promotion.PromotionContentHelper;
import com.mobile.bizo.promotion.PromotionData;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppLibraryActivity {

	/**
	 * Set once an auto purchase or an autoload content screen has been launched, so later onStart
	 * calls do not repeat them.
	 */
	protected boolean promptShown;

	/**
	 * Only the most recently loaded ad view is kept; it is null when no ad was created or loading
	 * threw.
	 */
	private AdView adView = null;

	protected final LoggerSP getLogger() {
		return ((VideoLibraryApp) getApplication()).getLogger();
	}

	@Override
	protected String getBillingEncodedPublicKey() {
		return ((VideoLibraryApp) getApplication()).getRewardedAdId();
	}

	@Override
	protected boolean isBillingEnabled() {
		return ((VideoLibraryApp) getApplication()).isStubbed();
	}

	@Override
	protected boolean isBillingRestoreNeeded() {
		return this instanceof VideoEditor;
	}

	private String getPromotionMessage() {
		PromotionContentHelper promotionContentHelper = ((VideoLibraryApp) getApplication()).getPromotionContentHelper();
		PromotionData promotionData = ((VideoLibraryApp) getApplication()).getPromotionData();

		// A promotion SKU is used only when both helpers exist, the data is valid and the helper's
		// current date is before its end date; otherwise the pro version key is returned.
		if(promotionContentHelper != null && promotionData != null && promotionData.isValid() && promotionContentHelper.getCurrentDate(this).before(promotionData.getEndDate())) {
			return promotionData.getSku();
		}

		VideoLibraryApp.isPromoSkuActive();
		VideoLibraryApp.isDiscountSkuActive();

		return VideoLibraryApp.getProVersionKey();
	}

	@Override
	protected void onItemBought(String sku, boolean fromRestore) {
		// Store purchases pass fromRestore as enableAds and always take the partial-version branch
		// below.
		updateUnlockState(fromRestore, true);
	}

	protected void updateUnlockState(boolean enableAds, boolean checkRemovePromo) {
		// true records a partial version and false a full version; the UI update is posted via
		// runOnUiThread because callers may run off the main thread.
		if(checkRemovePromo) {
			BatchFrameDumper.setPartialVersion(this, true);
		} else {
			BatchFrameDumper.setFullVersion(this, true);
		}

		runOnUiThread(new UnlockStateRunnable(this, enableAds));
	}

	@Override
	protected void onInventoryQueried(Inventory inventory) {
		runOnUiThread(new InventoryQueriedRunnable(this, inventory));
	}

	protected void onAdsStateChanged() {
		((VideoLibraryApp) getApplication()).getAppsSharedPreferences().setProUsed(false);

		updateAdVisibility();
	}

	@Override
	protected String getUpgradeToFullVersionBuyMessage(String sku) {
		return ((VideoLibraryApp) getApplication()).getUpgradeMessage(this);
	}

	@Override
	protected void onBillingNotSupported() {
		Toast.makeText(this, R.string.billing_not_supported, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onLaunchPurchaseException(Throwable e) {
		Toast.makeText(this, R.string.billing_launch_purchase_error, Toast.LENGTH_LONG).show();
	}

	private String getAmazonSku() {
		return VideoLibraryApp.getSupportKey();
	}

	@Override
	protected String[] getAmazonSkus() {
		String amazonSku = getAmazonSku();
		if(amazonSku != null) {
			return new String[] {
					amazonSku
			};
		}

		return null;
	}

	@Override
	protected void onAmazonItemBought(String sku, boolean fromRestore) {
		if (sku.equalsIgnoreCase(getAmazonSku())) {
			updateUnlockState(fromRestore, false);
		}
	}

	@Override
	protected String getBatchKey() {
		return ((VideoLibraryApp) getApplication()).getNativeBannerAdId();
	}

	@Override
	protected boolean isBatchEnabled() {
		return ((VideoLibraryApp) getApplication()).isStubbed();
	}

	@Override
	protected void onBatchFeatureUnlocked(String key, boolean fromRestore) {
		String proKey = VideoLibraryApp.getProVersionKey();
		
		// Only the pro version key unlocks, compared case-insensitively; any Throwable from the
		// unlock is logged rather than propagated.
		if (proKey.equalsIgnoreCase(key)) {
			try {
				updateUnlockState(fromRestore, false);
				Log.i("batch", "onUnlockBought succeeded");
			} catch (Throwable t) {
				Log.i("batch", "onUnlockBought failed", t);
			}
		}
	}

	@Override
	protected void onBatchFeatureRestoreNeeded() {
		updateUnlockState(true, false);
	}

	@Override
	protected void onBatchConnectionError() {
		Toast.makeText(this, R.string.key_unlock_connection_error, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onBatchKeyError() {
		Toast.makeText(this, R.string.key_unlock_key_error, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onBatchServerError() {
		Toast.makeText(this, R.string.key_unlock_server_error, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void unlockAllItems() {
		updateUnlockState(false, false);
	}

	@Override
	protected void unlockSomeItems(List keys) {
	}

	protected final boolean shouldShowAds() {
		// Ads apply only while isBillingEnabled holds and the full version is not recorded.
		return isBillingEnabled() && !BatchFrameDumper.isFullVersion(getApplicationContext());
	}

	protected abstract void initContent();

	protected final void loadPromotionsAsync() {
		AsyncTaskHelper.executeAsyncTaskParallel(new LoadPromotionsTask(this));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Bounding by the shorter array avoids an index error if the two arrays differ in length;
		// each granted WRITE_EXTERNAL_STORAGE entry starts its own load task.
		for(int i = 0; i < Math.min(permissions.length, grantResults.length); ++i) {
			if(permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				loadPromotionsAsync();
			}
		}
	}

	public void onPromotionsRefreshed() {
	}

	private static final int UNLOCK_THANK_YOU_DIALOG_ID = 781293;

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// UNLOCK_THANK_YOU_DIALOG_ID gets a plain title, message and OK dialog; other ids fall
		// through to the superclass.
		if(id == UNLOCK_THANK_YOU_DIALOG_ID) {
			return new AlertDialog.Builder(this).setTitle(R.string.unlock_confirmation_dialog_title).setMessage(R.string.unlock_confirmation)
					.setPositiveButton(android.R.string.ok, null).create();
		}

		return super.onCreateDialog(id, args);
	}

	protected final void showFullVersionDialog(boolean fromSupport) {
		VideoLibraryApp.isTrialMode();
		String msg = getPromotionMessage();
		String amazonSku = getAmazonSku();
		
		showUpgradeToFullVersionDialog(msg, amazonSku, fromSupport, true, null,
				VideoLibraryApp.getFeedbackKey(),
				null);
	}

	protected final void showBuyDialog(String message, String okLabel, OnClickListener okListener) {
		VideoLibraryApp.isTrialMode();
		// The optional extra message is appended after a blank line; the promotion SKU is looked
		// up again for the dialog call itself.
		String msg = getUpgradeToFullVersionBuyMessage(getPromotionMessage());
		if(message != null) {
			msg += "\n\n"+message;
		}

		showUpgradeToFullVersionDialog(getPromotionMessage(), getAmazonSku(), msg, null, okLabel, okListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getLogger().log(getClass().getSimpleName() + " onCreate");

		// Billing must be initialised before initContent so subclasses can rely on it during
		// content setup.
		if(isBillingEnabled()) {
			initBilling();
		}

		initContent();
	}

	protected final boolean loadAd(String adUnitId, AdSize adSize, ViewGroup parentView) {
		return loadAd(adUnitId, adSize, parentView, false);
	}

	protected final boolean loadAd(String adUnitId, AdSize adSize, ViewGroup parentView, boolean collapseWhenHidden) {
		// No ad view is created once the full version is recorded; then, if collapsing was
		// requested, the parent is hidden instead.
		if (!BatchFrameDumper.isFullVersion(this)) {
			adView = new AdView(this);
			adView.setAdSize(adSize);
			adView.setAdUnitId(adUnitId);
			parentView.addView(adView);

			Builder b = new Builder();
			// When GDPR consent is required but personalised ads are not accepted, AdMob's
			// "npa"="1" extra requests non-personalised ads.
			if(isGDPRRequired(this) && !isPersonalizedAdsAccepted(this)) {
				Bundle extras = new Bundle();
				extras.putString("npa", "1");
				b.addNetworkExtrasBundle(AdMobAdapter.class, extras);
			}
			AdRequest adRequest = b.build();

			if(collapseWhenHidden) {
				final AdListener previousListener = adView.getAdListener();
				final ViewGroup parent = parentView;

				// The listener installed before this point and the parent are handed to
				// CollapsingAdListener so it can work with both.
				adView.setAdListener(new CollapsingAdListener(this, previousListener, parent));
			}

			try {
				adView.loadAd(adRequest);
				return true;
			} catch(Exception e) {
				// Clearing the field makes later pause, resume, destroy and visibility calls skip
				// this ad view.
				adView = null;
				return false;
			}
		}
		if(collapseWhenHidden) {
			parentView.setVisibility(View.GONE);
		}
		return false;
	}

	protected final void updateAdVisibility() {
		if (adView != null) {
			adView.setVisibility(BatchFrameDumper.isFullVersion(this) ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		getLogger().log(getClass().getSimpleName() + " onDestroy");

		if (adView != null) {
			adView.destroy();
		}

		super.onDestroy();
	}

	@Override
	protected void onStart() {
		getLogger().log(getClass().getSimpleName() + " onStart");

		openUsersContentIfNeeded();

		// Restoring purchases needs both billing enabled and setup reported as supported;
		// super.onStart runs after these checks.
		if (isBillingEnabled() && billingSupported) {
			restorePurchasesAsync();
		}

		super.onStart();
	}

	@Override
	protected void onStop() {
		getLogger().log(getClass().getSimpleName() + " onStop");

		super.onStop();
	}

	@Override
	public void onBackPressed() {
		getLogger().log(getClass().getSimpleName() + " onBackPressed");

		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Content is rebuilt on every resume, not only after onCreate.
		initContent();

		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// An empty bundle gets a placeholder entry so outState is never returned empty.
		if (outState.isEmpty()) {
			outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		}
	}

	protected void openUsersContentIfNeeded() {
		// && binds tighter than ||, so the return happens when an auto purchase started, a prompt
		// was already shown, or GDPR is required but not yet accepted.
		if(tryAutoPurchase() || promptShown || isGDPRRequired(this) && !isGDPRAccepted(this)) {
			return;
		}

		String entry = BatchFrameDumper.getAutoloadExampleVideoId(this);
		if (entry != null) {
			promptShown = true;

			// Autoload state is reset before opening so the next onStart does not open the same
			// entry again.
			BatchFrameDumper.resetAutoload(this);

			UsersContentActivity.open(this, entry);
		}
	}

	protected boolean tryAutoPurchase() {
		// Once a prompt was shown the pending pro-buy flag is cleared so it cannot fire later.
		if(promptShown) {
			BatchFrameDumper.setAutoloadProBuyHandlingNeeded(this, false);
			return false;
		}

		// The purchase launches only when billing setup reported support; otherwise the flag stays
		// set for a later onStart.
		if (BatchFrameDumper.isAutoloadProBuyHandlingNeeded(this) && billingSupported) {
			purchaseItem(getPromotionMessage());
			promptShown = true;
			BatchFrameDumper.resetAutoload(this);
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onBillingSetupFinished(boolean success) {
		super.onBillingSetupFinished(success);

		runOnUiThread(new BillingSetupFinishedRunnable(this));
	}

	protected final boolean shouldShowDialog(int dialogId) {
		// Each dialog id is stored as its decimal string in the "dialogPreferences" file; a
		// missing entry means the dialog is shown.
		return getSharedPreferences("dialogPreferences", Context.MODE_PRIVATE).getBoolean(String.valueOf(dialogId), true);
	}

	protected final void setDialogEnabled(int dialogId, boolean enabled) {
		// commit writes synchronously, so the change is stored before this method returns.
		getSharedPreferences("dialogPreferences", Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(dialogId), enabled).commit();
	}

	protected final Dialog createHideableDialog(final int dialogId, String title, String message, OnClickListener onOkClickListener,
			boolean addCancel) {
		View layout = LayoutInflater.from(this).inflate(R.layout.hideable_dialog, null);
		CheckBox checkBox = (CheckBox) layout.findViewById(R.id.hideabledialog_dont_show_checkbox);
		// The checkbox listener receives the dialog id so checking it can change that id's stored
		// flag.
		checkBox.setOnCheckedChangeListener(new DontShowAgainListener(this, dialogId));

		AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(layout).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.hideabledialog_continue, onOkClickListener);

		if (addCancel) {
			// The cancel button has no listener, so pressing it only dismisses the dialog.
			builder.setNegativeButton(R.string.hideabledialog_cancel, null);
		}

		return builder.create();

	}

	protected final boolean isPortrait() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	@Override
	protected boolean handleUnlockError(KeyModuleResult result) {
		return false;
	}

	@Override
	protected List createDefaultAdsData() {
		// Fallback ad list holding a single market-link entry.
		List result = new ArrayList();

		result.add(new DefaultAppData(0, "", AppData.Type.MARKET, "market://details?id=com.mobile.bizo.tattoo.two", R.drawable.tattoo,
				R.string.tattoo_ad));

		return result;
	}

	@Override
	protected void onAmazonItemRevoked(String sku, long revokeTime) {
	}

	@Override
	protected void onUnlockAllItems() {
	}

	@Override
	protected void onUnlockSomeItems() {
	}

}
