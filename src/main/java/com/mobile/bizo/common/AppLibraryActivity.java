/*
 * Manages the monetization and consent UI that every screen of the app inherits on top of the
 * billing activity. It shows an upgrade dialog that buys an item or unlocks with a key, and a key
 * that fails can be retried once through a fallback app name. It also shows cookie, GDPR and
 * user-age dialogs, whose answers are stored in one private preferences file so the static getters
 * can read them from any Context. Runtime permission requests are tracked by request code so each
 * result reaches the callback that asked for it. The upgrade dialog's visibility and the user-age
 * selection are saved across recreation.
 */
package com.mobile.bizo.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.c;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.Toast;

import com.batch.android.FailReason;
import com.mobile.bizo.applibrary.R;
import com.mobile.bizo.billing.AmazonBillingActivity;
import com.mobile.bizo.key.KeyModuleTask.KeyModuleResult;
import com.mobile.bizo.key.e;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.Snackbar.SnackbarDuration;
import com.nispok.snackbar.a.a;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.p;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class AppLibraryActivity extends AmazonBillingActivity {
	/**
	 * One preferences file holds the cookie, GDPR, personalized-ads and user-age answers, all read
	 * and written through getCookiesPreferences.
	 */
	private static final String COOKIES_PREFERENCES_NAME = "CookiesPreferences";
	private static final String COOKIES_ACCEPTED_KEY = "Accepted";
	private static final String GDPR_ACCEPTED_KEY = "gdprAccepted";
	private static final String PERSONALIZED_ADS_ACCEPTED_KEY = "personalizedAdsAccepted";
	/**
	 * Two-letter lowercase country codes; isCookiesRequired lowercases the telephony country
	 * before looking it up here.
	 */
	public static final String[] EU_COUNTRIES = { "at", "be", "bg", "hr", "cy", "cz", "dk", "ee", "fi", "fr", "de", "gr", "hu", "ie", "it", "lv", "lt", "lu", "mt", "nl", "pl", "pt", "ro", "sk", "si", "es", "se", "gb", "us" };

	protected static final int UPGRADE_TO_FULL_VERSION_DIALOG_ID = 48912421;
	protected static final int COOKIES_DIALOG_ID = 48912422;
	protected static final int GDPR_DIALOG_ID = 48912423;
	protected static final int USER_AGE_DIALOG_ID = 48912424;
	private static final int MAX_PERMISSION_REQUEST_CODE = 1024;
	
	/**
	 * The most recently created upgrade dialog; each call to the six-argument
	 * showUpgradeToFullVersionDialog replaces it. It stays null until the first call, which is why
	 * onSaveInstanceState and onDestroy guard their access to it.
	 */
	protected AlertDialog upgradeDialog;
	
	// Saving info about user age selection if orientation change happen
	protected int selectedUserAgePosition = -1;
	
	protected void showUpgradeToFullVersionWithUnlockDialog(final String billingItemId, final boolean keyFallbackAllowed, final e unlockListener, final String keyFallbackAppName) {
		showUpgradeToFullVersionWithUnlockDialog(billingItemId, null, keyFallbackAllowed, unlockListener, keyFallbackAppName);
	}
	
	private static final String RESTORE_UPGRADE_DIALOG_SAVE_KEY = "restoreUpgradeDialog";
	
	/**
	 * Set only on the key-fallback path in onUnlockFailed, then read and cleared by
	 * handleUnlockError, so a failure reported through that path is handled once.
	 */
	protected FailReason batchUnlockFailReason;

	protected void showUpgradeToFullVersionWithUnlockDialog(final String billingItemId, final String amazonSkuName, final boolean keyFallbackAllowed, final e unlockListener, final String keyFallbackAppName) {
		showUpgradeToFullVersionDialog(billingItemId, amazonSkuName, true, keyFallbackAllowed, unlockListener, keyFallbackAppName, null);
	}
	
	protected void showUpgradeToFullVersionWithUnlockDialog(final String billingItemId, final String amazonSkuName, final boolean keyFallbackAllowed, final e unlockListener, final String keyFallbackAppName, final View view) {
		showUpgradeToFullVersionDialog(billingItemId, amazonSkuName, true, keyFallbackAllowed, unlockListener, keyFallbackAppName, view);
	}
	
	protected void showUpgradeToFullVersionDialog(final String billingItemId) {
		showUpgradeToFullVersionDialog(billingItemId, null);
	}
	
	protected void showUpgradeToFullVersionDialog(final String billingItemId, final String amazonSkuName) {
		showUpgradeToFullVersionDialog(billingItemId, amazonSkuName, false, false, null, null, null);
	}
	
	/**
	 * Adds the unlock text and a neutral unlock button only when unlockEnabled is true, then
	 * delegates the building of the dialog. With unlockEnabled false, the other unlock arguments
	 * are ignored.
	 */
	protected synchronized void showUpgradeToFullVersionDialog(final String billingItemId, final String amazonSkuName, final boolean unlockEnabled, final boolean keyFallbackAllowed, final e unlockListener, final String keyFallbackAppName, final View view) {
		String message = getUpgradeToFullVersionBuyMessage(billingItemId);
		if (unlockEnabled) {
			message += "\n\n" + getString(R.string.upgrade_dialog_message_unlock);
		}
		String neutralBtn = null;
		OnClickListener neutralBtnListener = null;
		if (unlockEnabled) {
			neutralBtn = getString(R.string.upgrade_dialog_unlock);
			neutralBtnListener = new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Wraps the caller's listener so the fallback retry can run before the caller
					// hears of a failure. Success and restore-needed events are passed straight
					// through when a listener exists.
					unlockWithKeyAsync(new e() {
						
						@Override
						public void onUnlockSuccess(String key) {
							if(unlockListener != null) {
								unlockListener.onUnlockSuccess(key);
							}
						}
						
						// Example: keyFallbackAppName is non-null and the key is well formed. The
						// first failure's reason is stored and the same key is retried under the
						// fallback app name, and true is returned without telling the caller's
						// listener. A malformed key or a null fallback name skips the retry.
						@Override
						public boolean onUnlockFailed(String key, FailReason failReason) {
							boolean keyBatchFallbackEnabled = keyFallbackAppName != null && !isUnlockKeyMalformed(key);
							if(keyBatchFallbackEnabled) {
								batchUnlockFailReason = failReason;
								// Retries with an empty third argument and the batch-verifying
								// message, so the retry's outcome arrives through
								// handleUnlockError rather than through this listener.
								unlockWithKeyAsync(keyFallbackAppName, key, "", getBatchVeryfingMessage());
								return true;
							} else if(unlockListener != null) {
								return unlockListener.onUnlockFailed(key, failReason);
							} else {
								return false;
							}
						}
						
						@Override
						public void onRestoreNeeded(String key) {
							if(unlockListener != null) {
								unlockListener.onRestoreNeeded(key);
							}
						}
					});
				}
			};
		}
		showUpgradeToFullVersionDialog(billingItemId, amazonSkuName, message, view, neutralBtn, neutralBtnListener);
	}
	
	/**
	 * Builds the dialog; the Buy button chooses the purchase path and Cancel has no listener, so
	 * it only closes the dialog.
	 */
	protected synchronized void showUpgradeToFullVersionDialog(final String billingItemId, final String amazonSkuName, final String message, final View view, final String neutralBtiText, final OnClickListener neutralButtonListener) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AppLibraryActivity.this).setTitle(R.string.upgrade_dialog_title).setPositiveButton(R.string.upgrade_dialog_buy, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Uses purchaseAmazonItem only when an SKU was given and both checks pass. In
				// every other case, including a null amazonSkuName, it falls back to purchaseItem
				// with billingItemId.
				if (amazonSkuName != null && isAppFromAmazonAppStore() && isAmazonBillingEnabled()) {
					purchaseAmazonItem(amazonSkuName);
				} else {
					purchaseItem(billingItemId);
				}
			}
		}).setNegativeButton(R.string.upgrade_dialog_cancel, null);

		// A custom view replaces the text entirely, so message is dropped whenever a view is
		// passed.
		if (view != null) {
			dialogBuilder.setView(view);
		} else {
			dialogBuilder.setMessage(message);
		}
		
		// A null or empty label leaves the dialog with only Buy and Cancel, even if a listener was
		// passed.
		if (!TextUtils.isEmpty(neutralBtiText)) {
			dialogBuilder.setNeutralButton(neutralBtiText, neutralButtonListener);
		}
		
		upgradeDialog = dialogBuilder.create();
		upgradeDialog.show();
	}
	
	protected String getUpgradeToFullVersionBuyMessage(String billingItemId) {
		return getString(R.string.upgrade_dialog_message_buy);
	}
	
	/**
	 * When the fallback retry stored a reason, that reason goes to handleBatchError instead of the
	 * result, and it is cleared so a later unlock error is not mistaken for the fallback's.
	 * Returning true marks the error as handled here; otherwise the superclass decides.
	 */
	@Override
	protected boolean handleUnlockError(KeyModuleResult result) {
		if (batchUnlockFailReason != null) {
			handleBatchError(batchUnlockFailReason);
			batchUnlockFailReason = null;
			return true;
		}
		return super.handleUnlockError(result);
	}

	/**
	 * Maps the three consent dialog IDs passed to showDialog onto their factories; any other ID
	 * goes to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog;
		if (id == COOKIES_DIALOG_ID) {
			dialog = createCookiesInfoDialog(this);
		} else if (id == GDPR_DIALOG_ID) {
			dialog = createGDPRDialog(this);
		} else if (id == USER_AGE_DIALOG_ID) {
			dialog = createUserAgeDialog(this);
		} else {
			dialog = super.onCreateDialog(id, args);
		}
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(final int id, final Dialog dialog, final Bundle args) {
		super.onPrepareDialog(id, dialog, args);
		
		// Runs on every showDialog, including when a managed dialog is reused, so the button fix
		// is applied again each time.
		if(dialog instanceof AlertDialog) {
			Util.fixAlertDialogButtonsPosition((AlertDialog) dialog);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		boolean restore;
		// upgradeDialog is null when no upgrade dialog was ever shown; the catch turns that, or
		// any other failure, into false.
		try {
			restore = upgradeDialog.isShowing();
		} catch (Throwable ex) {
			restore = false;
		}
		outState.putBoolean(RESTORE_UPGRADE_DIALOG_SAVE_KEY, restore);
		// Saving the position lets the user-age dialog keep its checked row when the activity is
		// recreated, for example on rotation.
		outState.putInt(RESTORE_SELECTED_USER_AGE_POSITION_SAVE_KEY, selectedUserAgePosition);
	}
	
	/**
	 * Returns false when there is no saved state, so subclasses can call it directly with the
	 * savedInstanceState passed to onCreate.
	 */
	protected boolean isUpgradeDialogRestoreNeeded(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			return savedInstanceState.getBoolean(RESTORE_UPGRADE_DIALOG_SAVE_KEY, false);
		} else {
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Restored before subclasses recreate dialogs, since createUserAgeDialog reads this field
		// when it builds the list; -1 means nothing is selected.
		if (savedInstanceState != null) {
			selectedUserAgePosition = savedInstanceState.getInt(RESTORE_SELECTED_USER_AGE_POSITION_SAVE_KEY, -1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the upgrade dialog with the activity. The empty catch covers a null field or a
		// dialog whose window is already gone.
		try {
			upgradeDialog.dismiss();
		} catch (Throwable ex) {
		}
	}
	
	/**
	 * Shows the dialog only in required countries, only until it has been accepted once, and never
	 * while the activity is finishing. The return value tells the caller whether it was shown.
	 */
	public boolean showCookiesInfoDialogIfNecessary() {
		if (isCookiesRequired(this) && !isCookiesAccepted(this) && !isFinishing()) {
			showDialog(COOKIES_DIALOG_ID);
			return true;
		} else {
			return false;
		}
	}

	public static AlertDialog createCookiesInfoDialog(Activity activity) {
		return createCookiesInfoDialog(activity, R.string.info_popup_message, android.R.string.ok);
	}

	/**
	 * OK and cancelling (the back key) both record acceptance, so any way of closing the dialog
	 * stores true; touching outside is disabled so it cannot close without one of these.
	 */
	public static AlertDialog createCookiesInfoDialog(final Activity activity, final int messageResId, final int okLabelResId) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(messageResId).setPositiveButton(okLabelResId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setCookiesAccepted(activity, true);
			}
		}).setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				setCookiesAccepted(activity, true);
			}
		}).create();
		// Touching outside would otherwise close the dialog without recording anything.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				Util.fixAlertDialogButtonsPosition((AlertDialog) dialog);
			}
		});
		return dialog;
	}

	public boolean showGDPRDialogIfNecessary() {
		if (isGDPRRequired(this) && !isGDPRAccepted(this) && !isFinishing()) {
			showDialog(GDPR_DIALOG_ID);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Both buttons record that cookies were accepted and call onGDPRAccepted. They differ only in
	 * the GDPR and personalized-ads flags they store. Because the dialog cannot be cancelled, one
	 * of the two buttons is the only way to close it.
	 */
	public static AlertDialog createGDPRDialog(final Activity activity) {
		AppLibraryApp appLibraryApp = (AppLibraryApp)activity.getApplication();
		String pp_url = appLibraryApp.getPrivacyPolicyUrl();
		// The privacy policy URL from the application is put into the first HTML string, and the
		// personalized-data text follows after a blank line.
		CharSequence message = TextUtils.concat(Html.fromHtml(activity.getString(R.string.gdpr_message, pp_url)), "\n\n", Html.fromHtml(activity.getString(R.string.gdpr_personalized_data)));

		AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.gdpr_agree, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setCookiesAccepted(activity, true);
				setGDPRAccepted(activity, true);
				setPersonalizedAdsAccepted(activity, true);
				// A plain Activity gets the dialog and the stored flags but no callback; only
				// AppLibraryActivity subclasses are notified.
				if (activity instanceof AppLibraryActivity) {
					((AppLibraryActivity)activity).onGDPRAccepted();
				}
			}
		}).setNegativeButton(R.string.gdpr_disagree, new DialogInterface.OnClickListener() {
			// Disagreeing still marks cookies accepted, but stores false for both GDPR and
			// personalized ads.
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setCookiesAccepted(activity, true);
				setGDPRAccepted(activity, false);
				setPersonalizedAdsAccepted(activity, false);
				if (activity instanceof AppLibraryActivity) {
					((AppLibraryActivity)activity).onGDPRAccepted();
				}
			}
		}).setCancelable(false).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				Util.fixAlertDialogButtonsPosition((AlertDialog) dialog);
			}
		});
		return dialog;
	}
	
	/**
	 * Called after either GDPR button, so an override must read isGDPRAccepted or
	 * isPersonalizedAdsAccepted to learn which choice was made.
	 */
	protected void onGDPRAccepted() {
		// optional callback
	}
	
	/**
	 * The dialog is shown whenever no valid age is stored, so it keeps appearing until a choice is
	 * saved.
	 */
	public boolean showUserAgeDialogIfNecessary() {
		if (getUserAge(this) == null && !isFinishing()) {
			showDialog(USER_AGE_DIALOG_ID);
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Declaration order fixes the list order in the age dialog and the meaning of the saved
	 * position. Values are stored by name(), so renaming a constant makes stored ages unreadable
	 * and getUserAge returns null.
	 */
	public enum UserAge {
		_18_AND_MORE(R.string.userage_18_more),
		_16_17(R.string.userage_16_17),
		_12_15(R.string.userage_12_15),
		_7_11(R.string.userage_7_11),
		_0_6(R.string.userage_0_6);
		
		public final int labelResId;
		
		private UserAge(int labelResId) {
			this.labelResId = labelResId;
		}
		
		/**
		 * Only the highest bracket counts as adult; every other bracket returns false.
		 */
		public final boolean isAdult() {
			return this == _18_AND_MORE;
		}
	}
	
	
	private static final String RESTORE_SELECTED_USER_AGE_POSITION_SAVE_KEY = "restoreSelectedUserAgePosition";
	
	public AlertDialog createUserAgeDialog() {
		return createUserAgeDialog(this);
	}
	
	/**
	 * The checked row is held in a one-element array so the adapter and the listeners, as
	 * anonymous classes, can change it. When the activity is an AppLibraryActivity, the row is
	 * also mirrored into selectedUserAgePosition so it survives recreation.
	 */
	public static AlertDialog createUserAgeDialog(final Activity activity) {
		final ListView listView = new ListView(activity);
		listView.setScrollbarFadingEnabled(false);

		final UserAge[] ages = UserAge.values();
		final Integer[] selectedPosition = new Integer[]{-1};

		if (activity instanceof AppLibraryActivity) {
			selectedPosition[0] = ((AppLibraryActivity)activity).selectedUserAgePosition;
		}

		// The row view is the platform's single-choice CheckedTextView. Its text is replaced with
		// the enum's label resource, and its check mark is set from selectedPosition rather than
		// from the ListView's choice mode.
		final ArrayAdapter<UserAge> adapter = new ArrayAdapter<UserAge>(activity, android.R.layout.simple_list_item_single_choice, ages) {
			@Override
			public final View getView(int position, View convertView, ViewGroup parent) {
				final CheckedTextView v = (CheckedTextView) super.getView(position, convertView, parent);
				v.setText(ages[position].labelResId);
				v.setChecked(selectedPosition[0] == position);
				return v;
			}
		};

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				// After a click the adapter is refreshed so getView redraws every row and moves
				// the check mark to the clicked one.
				selectedPosition[0] = position;
				if (activity instanceof AppLibraryActivity) {
					((AppLibraryActivity)activity).selectedUserAgePosition = position;
				}
				adapter.notifyDataSetChanged();
			}
		});

		// OK gets a null listener here and a real one in onShow. The dialog is not cancelable, so
		// it cannot be dismissed without choosing.
		final AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(R.string.userage_message).setView(listView).setPositiveButton(android.R.string.ok, null).setCancelable(false).create();
		dialog.setOnShowListener(new OnShowListener() {
			@Override
			public final void onShow(final DialogInterface unused) {
				// Replacing the button's View listener after show means a click no longer closes
				// the dialog on its own. That lets the code keep the dialog open and show a toast
				// when no age is checked.
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A position of -1 maps to null, which shows the toast and leaves the
						// dialog open.
						UserAge userAge = selectedPosition[0] >= 0 ? ages[selectedPosition[0]] : null;
						if (userAge == null) {
							Toast.makeText(activity, R.string.userage_none_selected, Toast.LENGTH_SHORT).show();
						} else {
							setUserAge(activity, userAge);
							if (activity instanceof AppLibraryActivity) {
								((AppLibraryActivity)activity).selectedUserAgePosition = -1;
								((AppLibraryActivity)activity).onUserAgeAcquired(userAge);
							}
							dialog.dismiss();
						}
					}
				});

				// Example with a 2000 px screen: the minimum is 660 and the maximum 1800, and the
				// list limit is 1800 minus the pixel values of 80, 40 and 40 dp. If those total
				// 320 px, the limit is 1480, which is above 660, so a list taller than 1480 px is
				// cut to 1480.
				float screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
				int dialogMinHeight = (int)(0.33f * screenHeight);
				int dialogMaxHeight = (int)(0.9f * screenHeight);
				int maxListHeight = (int)((int)((int)(dialogMaxHeight - Util.pxFromDp(activity, 80)) - Util.pxFromDp(activity, 40)) - Util.pxFromDp(activity, 40));
				int dialogDesiredHeight = Math.max(dialogMinHeight, maxListHeight);
				// Shrinks the list only when it is taller than the computed height; a shorter list
				// keeps its own size.
				if (listView.getHeight() > dialogDesiredHeight) {
					LayoutParams lp = listView.getLayoutParams();
					lp.height = dialogDesiredHeight;
					listView.setLayoutParams(lp);
				}
			}
		});
		return dialog;
	}
	
	/**
	 * Called after the age is saved and the mirrored selection reset, and only for
	 * AppLibraryActivity instances.
	 */
	protected void onUserAgeAcquired(UserAge userAge) {
		// optional callback
	}

	private static SharedPreferences getCookiesPreferences(Context context) {
		return context.getSharedPreferences(COOKIES_PREFERENCES_NAME, MODE_PRIVATE);
	}

	public static boolean isCookiesAccepted(Context context) {
		return getCookiesPreferences(context).getBoolean(COOKIES_ACCEPTED_KEY, false);
	}

	public static void setCookiesAccepted(Context context, boolean accepted) {
		getCookiesPreferences(context).edit().putBoolean(COOKIES_ACCEPTED_KEY, accepted).apply();
	}

	public static boolean isGDPRAccepted(Context context) {
		return getCookiesPreferences(context).getBoolean(GDPR_ACCEPTED_KEY, false);
	}

	public static void setGDPRAccepted(Context context, boolean accepted) {
		getCookiesPreferences(context).edit().putBoolean(GDPR_ACCEPTED_KEY, accepted).apply();
	}
	
	public static boolean isPersonalizedAdsAccepted(Context context) {
		return getCookiesPreferences(context).getBoolean(PERSONALIZED_ADS_ACCEPTED_KEY, false);
	}

	public static void setPersonalizedAdsAccepted(Context context, boolean accepted) {
		getCookiesPreferences(context).edit().putBoolean(PERSONALIZED_ADS_ACCEPTED_KEY, accepted).apply();
	}

	/**
	 * A missing telephony country counts as required. Lowercasing with Locale.US avoids
	 * locale-specific case rules, so "PL" becomes "pl" and matches, while "jp" does not match.
	 */
	public static boolean isCookiesRequired(Context context) {
		String userCountry = LocaleHelper.getUserCountryFromTelephony(context);
		boolean cookiesRequired;
		if (userCountry == null) {
			cookiesRequired = true;
		} else {
			cookiesRequired = Arrays.asList(EU_COUNTRIES).contains(userCountry.toLowerCase(Locale.US));
		}
		return cookiesRequired;
	}

	/**
	 * Uses exactly the same country test as cookies, so both dialogs apply in the same places.
	 */
	public static boolean isGDPRRequired(Context context) {
		return isCookiesRequired(context);
	}
	
	private static final String USER_AGE_SAVE_KEY = "userAge";
	
	/**
	 * A missing key returns the empty default, which matches no constant; the
	 * IllegalArgumentException from valueOf then becomes null, meaning no age is known.
	 */
	public static UserAge getUserAge(Context context) {
		try {
			return UserAge.valueOf(getCookiesPreferences(context).getString(USER_AGE_SAVE_KEY, ""));
		} catch (IllegalArgumentException ex) {
			return null;
		}
	}
	
	/**
	 * An unknown age counts as not adult.
	 */
	public static boolean isUserAdult(Context context) {
		UserAge age = getUserAge(context);
		if (age != null) {
			return age.isAdult();
		} else {
			return false;
		}
	}
	
	/**
	 * Stores the constant's name, which getUserAge turns back into the enum with valueOf.
	 */
	public static void setUserAge(Context context, UserAge userAge) {
		getCookiesPreferences(context).edit().putString(USER_AGE_SAVE_KEY, userAge.name()).apply();
	}
	
	/**
	 * The next request code to hand out; it cycles from 0 to 1023 and wraps to 0 after 1023.
	 */
	private int nextPermissionRequestCode;
	/**
	 * Holds callbacks still waiting for a result, keyed by request code; each entry is removed
	 * when its result arrives.
	 */
	private Map<Integer, PermissionCallback> permissionCallbacks = new HashMap<Integer, PermissionCallback>();
	
	public boolean isPermissionGranted(String permissionName) {
		return c.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_GRANTED;
	}
	
	public boolean isWriteExternalPermissionGranted() {
		return isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	
	/**
	 * Registers the callback before the request is made, then advances the counter modulo
	 * MAX_PERMISSION_REQUEST_CODE. A null callback is allowed, and its result is then ignored.
	 */
	public void requestPermissions(PermissionCallback callback, String... permissionNames) {
		int requestCode = nextPermissionRequestCode;
		permissionCallbacks.put(requestCode, callback);
		nextPermissionRequestCode = (nextPermissionRequestCode + 1) % MAX_PERMISSION_REQUEST_CODE;
		ActivityCompat.requestPermissions(this, permissionNames, requestCode);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// remove both fetches and unregisters the callback, so each one runs at most once; an
		// unknown code or a null callback does nothing.
		PermissionCallback callback = permissionCallbacks.remove(requestCode);
		if (callback != null) {
			callback.onRequestPermissionResult(permissions, grantResults);
		}
	}
	
	/**
	 * Returns true when the permission was already held and allowCallback ran at once. Returns
	 * false when a request was started, in which case one of the two callbacks runs later from the
	 * result.
	 */
	public boolean requestPermissionOrRun(final String permissionName, final Runnable allowCallback, final Runnable disallowCallback) {
		if (isPermissionGranted(permissionName)) {
			allowCallback.run();
			return true;
		} else {
			requestPermissions(new PermissionCallback() {
				@Override
				public void onRequestPermissionResult(String[] permissions, int[] grantResults) {
					// Goes only as far as the shorter of the two arrays and acts only on entries
					// matching the asked-for permission. Empty arrays, which are delivered when
					// the request is interrupted, run neither callback.
					for (int i = 0; i < Math.min(permissions.length, grantResults.length); ++i) {
						if (permissions[i].equals(permissionName)) {
							if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
								if (allowCallback != null) {
									allowCallback.run();
								}
							} else {
								if (disallowCallback != null) {
									disallowCallback.run();
								}
							}
						}
					}
				}
			}, permissionName);
			return false;
		}
	}
	
	public boolean requestWriteExternalPermissionOrRun(final Runnable allowCallback, final Runnable disallowCallback) {
		return requestPermissionOrRun(Manifest.permission.WRITE_EXTERNAL_STORAGE, allowCallback, disallowCallback);
	}
	
	public boolean showPermissionNeededSnackbar(String permissionName, String text) {
		return showPermissionNeededSnackbar(permissionName, text, null);
	}
	
	/**
	 * Shows the snackbar only when the permission is missing and returns whether it did. A
	 * container that is not a ViewGroup, including null, shows the snackbar without one.
	 */
	public boolean showPermissionNeededSnackbar(final String permissionName, String text, View snackbarContainer) {
		if (!isPermissionGranted(permissionName)) {
			// Captured once when the snackbar is built. It is false when the user chose not to be
			// asked again, and in that case the action opens the app's settings instead of asking
			// again.
			final boolean canRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName);
			Snackbar snackbar = Snackbar.a((Context) this).a(SnackbarType.MULTI_LINE).a(text).b(getString(R.string.permission_grant)).a(new a() {
				@Override
				public void onActionClicked(Snackbar snackbar) {
					if (canRequestPermission) {
						requestPermissions(null, permissionName);
					} else {
						startAppSettingsActivity();
					}
				}
			}).a(SnackbarDuration.LENGTH_LONG);
			if (snackbarContainer instanceof ViewGroup) {
				p.a(snackbar, (ViewGroup)snackbarContainer);
			} else {
				p.a(snackbar);
			}
			return true;
		} else {
			return false;
		}
	}
	
	public boolean showWriteExternalPermissionNeededSnackbar(String text) {
		return showPermissionNeededSnackbar(Manifest.permission.WRITE_EXTERNAL_STORAGE, text);
	}
	
	public boolean showWriteExternalPermissionNeededSnackbar(String text, View snackbarContainer) {
		return showPermissionNeededSnackbar(Manifest.permission.WRITE_EXTERNAL_STORAGE, text, snackbarContainer);
	}
	
	/**
	 * Opens this package's system details screen and returns false instead of throwing when no
	 * activity can handle the intent.
	 */
	public boolean startAppSettingsActivity() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", getPackageName(), null);
	    intent.setData(uri);
	    try {
			startActivity(intent);
			return true;
		} catch (ActivityNotFoundException ex) {
			return false;
		}
	}
}
