/*
 * Base activity that drives the consent prompts and runtime storage permission. It decides whether
 * a user is in the GDPR region from SIM or network country codes, keeps the chosen age range and
 * the ad-personalisation answer in the "CookiesPreferences" shared preferences, and shows upgrade,
 * GDPR, age selection, age gate and country picker screens through the framework's managed dialog
 * ids. A permission request is stored under a rolling request code in pendingPermissionRequests
 * and matched again in onRequestPermissionsResult, which runs the grant or dismiss action. The
 * state that must survive recreation (selected age position, whether activeDialog was showing)
 * goes through onSaveInstanceState and onCreate, and the fullscreen picker is told about onStart
 * and onStop.
 */
package app.consent;

import actions.AgreeAction;
import ads.ShowListener;
import billing.ui.BillingLibActivity;
import app.media.AcknowledgeCallback;
import app.player.DeferredAction;
import helpers.AdCallbacks;
import logging.Logger;
import paging.PageCallback;
import permissions.ConsentCallback;
import runnables.TaskRunnable;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import com.mobile.bizo.trim.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * Abstract superclass which provides entry points for data consent.
 */
public abstract class BaseConsentActivity extends BillingLibActivity {
    /**
     * Bundle keys for onSaveInstanceState; only the age position is read back in onCreate.
     */
    private static final String RESTORE_UPGRADE_DIALOG = "restoreUpgradeDialog";
    private static final String RESTORE_SELECTED_USER_AGE_POSITION = "restoreSelectedUserAgePosition";
    public static final String PREF_ONBOARDING_SHOWED = "onboardingShowed";

    /**
     * Ids for showDialog; onCreateDialog and onPrepareDialog branch on them, and any other id is
     * handed to the superclass.
     */
    private static final int UPGRADE_DIALOG = 48912422;
    private static final int GDPR_DIALOG = 48912423;
    private static final int USER_AGE_SELECTION_DIALOG = 48912424;
    private static final int AGE_GATE_DIALOG = 48912425;
    private static final int PRIVACY_SELECTION_DIALOG = 48912426;

    /**
     * Request code to the grant and dismiss actions of a permission request. Entries are added in
     * requestPermissions and removed when the result arrives; a code reused while still pending
     * replaces the older entry.
     */
    public HashMap<Integer, ActionHolder> pendingPermissionRequests = new HashMap<>();
    /**
     * Rolls over within 0 to 1023: after 1023 the next request gets code 0.
     */
    public int nextRequestCode;

    /**
     * Holds only the dialog most recently built by showAlertDialog; onDestroy dismisses it and
     * onSaveInstanceState checks whether it is showing.
     */
    public AlertDialog activeDialog;
    /**
     * Zero on a fresh start, but -1 when restored from a saved state that lacks the key; used as
     * the preselected row when the age list is not asked to show the stored age.
     */
    public int selectedAgePosition;
    /**
     * Created only for PRIVACY_SELECTION_DIALOG, so it stays null until that dialog has been built
     * once; onStart and onStop check for null before forwarding.
     */
    public FullscreenDialog fullscreenDialog;
    /** Step of the consent flow; -1 makes it start over. */
    public int consentStage;


    /**
     * Compared against lowercased country codes in isInGdprRegion. Besides the EU members the
     * array also holds "gb" and "us", so those two count as in-region as well.
     */
    public static final String[] EU_COUNTRY_CODES = new String[] {
        "at",   // Austria
        "be",   // Belgium
        "bg",   // Bulgaria
        "hr",   // Croatia
        "cy",   // Cyprus
        "cz",   // Czech Republic
        "dk",   // Denmark
        "ee",   // Estonia
        "fi",   // Finland
        "fr",   // France
        "de",   // Germany
        "gr",   // Greece
        "hu",   // Hungary
        "ie",   // Ireland
        "it",   // Italy
        "lv",   // Latvia
        "lt",   // Lithuania
        "lu",   // Luxembourg
        "mt",   // Malta
        "nl",   // Netherlands
        "pl",   // Poland
        "pt",   // Portugal
        "ro",   // Romania
        "sk",   // Slovakia
        "si",   // Slovenia
        "es",   // Spain
        "se",   // Sweden
        "gb",   // UK
        "us",   // US
    };

    /**
     * Empty hook for subclasses.
     */
    public void onConsentGranted() { }

    /**
     * showedFullSize is not read; the method logs "onboarding_closed" and marks onboarding as
     * shown in "CookiesPreferences", the same file that getPrefs returns.
     */
    public void onOnboardingClosed(boolean showedFullSize) {
        BaseApplication app = (BaseApplication) getApplication();
        app.logEvent("onboarding_closed");

        getSharedPreferences("CookiesPreferences", Context.MODE_PRIVATE).edit().putBoolean(PREF_ONBOARDING_SHOWED, true).apply();
    }

    public void handleDataConsent() { }

    /**
     * Checks the storage permission and asks for it when necessary
     * @param onGranted action to call when permission is granted
     * @param onDismiss action to call when permission is rejected
     * @return true if permissions are already granted
     */
    public final boolean ensureReadStoragePermission(final Runnable onGranted, final Runnable onDismiss) {
        // The permission depends on the API level (see getStoragePermission), so on API 33 and up
        // the check is for READ_MEDIA_VIDEO.
        return requestPermission(getStoragePermission(), onGranted, onDismiss);
    }

    /**
     * Example: a SIM country "DE" is lowercased to "de" and found in the array, giving true. An
     * unknown country also gives true, so the consent prompt is shown whenever the region cannot
     * be worked out.
     */
    public static boolean isInGdprRegion(Context context) {
        String countryCode = getCountryCode(context);
        if(countryCode == null) {
            return true; // if we could not get country code assume it is EU
        }

        return Arrays.asList(EU_COUNTRY_CODES).contains(countryCode.toLowerCase(Locale.US));
    }

    public static boolean isOver18(Context context) {
        AgeRange userAge = getUserAge(context);
        // The null test adds nothing to the equality check; the result is true only for the
        // _18_AND_MORE constant.
        return userAge != null && userAge == AgeRange._18_AND_MORE;
    }

    /**
     * The age is stored under "userAge" as an enum constant name. The empty default or any name
     * that is not a constant makes valueOf throw IllegalArgumentException, which is returned as
     * null, meaning no age chosen.
     */
    public static AgeRange getUserAge(Context context) {
        String ageRangeString = getPrefs(context).getString("userAge", "");
        try {
            return Enum.valueOf(AgeRange.class, ageRangeString);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Tries the SIM country first and then, for phones that are not CDMA, the network country.
     * Only two-letter values are accepted, and they are returned lowercased. Anything else,
     * including an exception such as a missing telephony service, gives null.
     */
    private static String getCountryCode(Context context) {
        String countryCode = null;
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // check for Sim card
            countryCode = tm.getSimCountryIso();
            if(countryCode != null && countryCode.length() == 2) {
                countryCode = countryCode.toLowerCase(Locale.US);
            } else {
                // if phone is not CDMA, get network lookup
                if(tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    countryCode = tm.getNetworkCountryIso();
                    if(countryCode != null && countryCode.length() == 2) {
                        countryCode = countryCode.toLowerCase(Locale.US);
                    } else {
                        countryCode = null; // if we got here there is no legit country
                    }
                } else {
                    countryCode = null; // if country is not provided by SimCard and phone is CDMA there is no legit country
                }
            }
        } catch (Exception e) {
            // can't obtain country
            Logger.i("LocaleHelper", "Failed to get country");
            countryCode = null;
        }

        return countryCode;
    }

    /**
     * Stored as "personalizedAdsAccepted" in the same "CookiesPreferences" file, asynchronously
     * through apply().
     */
    public static void setPersonalizedAdsAccepted(boolean accepted, Activity activity) {
        SharedPreferences prefs = getPrefs(activity);
        prefs.edit().putBoolean("personalizedAdsAccepted", accepted).apply();
    }

    /**
     * Called when the stored consent answers changed (age chosen again), so the screen runs the
     * consent flow again from consentStage. Screens that ask for consent override it.
     */
    public void onConsentRevoked() {
    }

    public boolean showGdprDialogIfNeeded() {
        // All three conditions must hold: in region, "gdprAccepted" not yet true (missing counts
        // as false), and the activity not finishing, since a dialog cannot be shown on a finishing
        // activity.
        if(isInGdprRegion(this) && !getSharedPreferences("CookiesPreferences", Context.MODE_PRIVATE).getBoolean("gdprAccepted", false) && !isFinishing()) {
            Bundle args = new Bundle();
            // False selects the full variant, which has the ads privacy text and the
            // non-personalised ads button.
            args.putBoolean("gdprOnlyToS", false);
            showDialog(GDPR_DIALOG, args);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Single place that names the consent preferences file; the static helpers read and write
     * through it.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("CookiesPreferences", Context.MODE_PRIVATE);
    }

    public static String getStoragePermission() {
        // SDK_INT 32 and below gives WRITE_EXTERNAL_STORAGE; 33 and up gives READ_MEDIA_VIDEO.
        return Build.VERSION.SDK_INT < 33 ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_VIDEO;
    }

    /**
     * When the permission is already granted, onGranted runs synchronously and the result is true.
     * Otherwise the system prompt is started, the result is false, and one of the two actions runs
     * later from onRequestPermissionsResult. Both actions may be null.
     */
    private boolean requestPermission(String permission, Runnable onGranted, Runnable onDismiss) {
        if(androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            if(onGranted != null) {
                onGranted.run();
            }

            return true;
        }

        ActionHolder actionHolder = new ActionHolder(permission, onGranted, onDismiss);
        requestPermissions(new String[] { permission }, actionHolder);

        return false;
    }

    private void requestPermissions(String[] permissions, ActionHolder actionHolder) {
        int requestCode = nextRequestCode;
        // The holder is stored before the system request is made so that it is already in the map
        // when the result comes back.
        pendingPermissionRequests.put(requestCode, actionHolder);
        nextRequestCode = (requestCode + 1) % 1024;
        androidx.core.app.ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Returns false without showing anything when the permission is already held, and true once a
     * snackbar has been attempted, even if showing it failed below.
     */
    public final boolean showPermissionSnackbar(String permission, String message, View handler) {
        // actions for permission request
        boolean permitted = androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;

        if(permitted) { // we already have permission
            return false;
        }

        // Whether the system would show a rationale; passed to ConsentCallback, which handles the
        // proceed action.
        boolean viaSystemRequestDialog = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission);

        Snackbar snackbar = Snackbar.with(this);
        snackbar.type(SnackbarType.MULTI_LINE);

        snackbar.text(message);
        snackbar.actionLabel(R.string.appconsent_proceed);
        snackbar.actionListener(new ConsentCallback(this, viaSystemRequestDialog, permission));
        snackbar.duration(Snackbar.SnackbarDuration.LENGTH_LONG);

        // A ViewGroup handler hosts the snackbar directly. When the snackbar has no context the
        // phone layout is assumed.
        if (handler instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) handler;
            Context context = snackbar.getContext();
            boolean usePhoneLayout = context == null ? true : context.getResources().getBoolean(R.bool.use_phone_layout);
            SnackbarManager.show(snackbar, group, usePhoneLayout);
        } else {
            // Without a ViewGroup the snackbar is attached to its context as an Activity; a
            // context that is not an Activity is only logged.
            try {
                Activity activity = (Activity) snackbar.getContext();
                SnackbarManager.show(snackbar, activity);
            } catch (ClassCastException e) {
                Log.e("e",
                        "Couldn't get Activity from the Snackbar's Context. Try calling #show(Snackbar, Activity) instead",
                        e);
            }
        }

        return true;
    }

    // ===== Dialogs showing methods ======

    public final synchronized AlertDialog showAlertDialog(String msg, String neutralButton,
                                                     DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.alert_dialog_title)
                .setPositiveButton(R.string.alert_dialog_confirm, new ConfirmClickListener(this))
                .setNegativeButton(R.string.alert_dialog_dismiss, null);

        builder.setMessage(msg);
        if (!TextUtils.isEmpty(neutralButton)) {
            builder.setNeutralButton(neutralButton, listener);
        }

        activeDialog = builder.create();
        activeDialog.show();

        return activeDialog;
    }

    /**
     * Managed dialogs: the framework calls this once per id and reuses the result afterwards, so
     * settings that must change per show live in onPrepareDialog, not here.
     */
    @SuppressWarnings("deprecation")
    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        if (id == UPGRADE_DIALOG) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.upgrade_message)
                    .setPositiveButton(android.R.string.ok, new ConfirmActionListener(this, 0))
                    .setOnCancelListener(new CancelListener(this, 0)).create();

            // Together with the cancel listener, a back press is routed to CancelListener but a
            // touch outside the dialog does nothing.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnShowListener(new LinkifyOnShowListener(dialog));

            return dialog;
        } else if (id == GDPR_DIALOG) {
            // Missing args means the full variant. With onlyTermsOfService true, the ads privacy
            // paragraph and the non-personalised button are both left out.
            final boolean onlyTermsOfService = args != null ? args.getBoolean("gdprOnlyToS", false) : false;
            final AgreeAction onAgreeEvent = new AgreeAction(1, this, onlyTermsOfService);
            final TaskRunnable nonAgreeEvent = new TaskRunnable(this, 25);
            final boolean withNonAgreeEvent = !onlyTermsOfService;
            BaseApplication myApp = (BaseApplication) this.getApplication();

            CharSequence messageContent;

            messageContent = Html.fromHtml(myApp.getString(R.string.privacy_message_content_3,
                    myApp.getString(R.string.privacy_policy_url),
                    myApp.getString(R.string.terms_of_service_url),
                    "https://policies.example/public/privacy-policy_reverse.html"));

            if (!onlyTermsOfService) {
                messageContent = TextUtils.concat(
                        messageContent, "\n\n", Html.fromHtml(
                                getString(R.string.google_privacy_message_3,
                                        getString(R.string.google_privacy_policy_subject),
                                        getString(R.string.google_privacy_policy_ads_preferences),
                                        getString(R.string.google_privacy_policy_partners),
                                        "https://www.google.com/policies/privacy/partners/")));
            }

            final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage(messageContent)
                    .setPositiveButton(R.string.agree, new RunnableClickListener(onAgreeEvent, 1))
                    .setCancelable(false);

            if (withNonAgreeEvent) {
                builder.setNegativeButton(
                        R.string.non_Personalized_ads, new RunnableClickListener(nonAgreeEvent, 0));
            }

            final AlertDialog dialog = builder.create();

            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnShowListener(new ShowListener(dialog, this));

            return dialog;
        } else if (id == USER_AGE_SELECTION_DIALOG) {
            // When selection is true the row of the stored age is preselected; otherwise, or when
            // no age is stored and no row matches, selectedAgePosition is used.
            boolean selection = args == null ? false : args.getBoolean("selection", false);
            ListView listView = new ListView(this);
            listView.setScrollbarFadingEnabled(false);
            AgeRange[] entries = AgeRange.values();
            // A one-element array acts as a shared mutable cell, so the adapter, the click
            // listener and the show listener all see the same selected row.
            Integer[] selectedPosition = new Integer[] { selectedAgePosition };
            if (selection) {
                AgeRange userAge = getUserAge(this);
                for(int i = 0; i < entries.length; i++) {
                    if(entries[i] == userAge) {
                        selectedPosition[0] = i;
                    }
                }
            }
            
            AgeRangeAdapter adapter = new AgeRangeAdapter(this, entries, entries, selectedPosition);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemSelectListener(selectedPosition, this, adapter));

            final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage(R.string.age_of)
                    .setView(listView)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false);

            AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(new DialogShowListener(alertDialog, selectedPosition, entries, this, listView));

            return alertDialog;

        } else if (id == AGE_GATE_DIALOG) {
            // Fullscreen age gate whose callback is an AcknowledgeCallback bound to this activity.
            AgeGateDialog dialog = new AgeGateDialog(this, android.R.style.Theme_Material_NoActionBar_Fullscreen);
            dialog.callback = new AcknowledgeCallback(this, 25);

            return dialog;
        } else if (id == PRIVACY_SELECTION_DIALOG) {
            // The picker starts with no countries; CountryPickerInitializer loads them when it
            // builds the list and retries shortly after if the list is still empty.
            E7.g_2[] countries = new E7.g_2[0];    // starts with an empty list
            fullscreenDialog = new FullscreenDialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            fullscreenDialog.countries = countries;

            return fullscreenDialog;
        } else {
            return super.onCreateDialog(id, args);
        }
    }

    /**
     * Both flags travel in the args bundle: "selection" is read when the dialog is first built,
     * and "cancelable" is applied on every show in onPrepareDialog.
     */
    public final void showAgeSelectionDialog(boolean cancelable, boolean selectionOnly) {
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);
        args.putBoolean("selection", selectionOnly);
        try {
            if(!isFinishing()) {
                // showDialog can throw BadTokenException when the window is no longer valid; the
                // dialog is then simply not shown.
                showDialog(USER_AGE_SELECTION_DIALOG, args);
            }
        } catch (WindowManager.BadTokenException e) {
            // dialog was not shown
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Read back only after recreation; missing data gives -1.
            selectedAgePosition = savedInstanceState.getInt(RESTORE_SELECTED_USER_AGE_POSITION, -1);
        }
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        super.onPrepareDialog(id, dialog, args);
        // Runs before every show, unlike onCreateDialog, so the cancelable flag from the current
        // args always takes effect.
        if (id == USER_AGE_SELECTION_DIALOG) {
            boolean cancelable = args == null ? false : args.getBoolean("cancelable", false);
            dialog.setCancelable(cancelable);
        } else if (id == PRIVACY_SELECTION_DIALOG) {
            // A fresh PageCallback is attached on every show. fullscreenDialog is non-null here
            // because onCreateDialog created it for this id.
            fullscreenDialog.onClickNextCountry = new PageCallback(this);
        }
        // Applies shared styling to every AlertDialog, whatever its id.
        if (dialog instanceof AlertDialog) AdCallbacks.applyDialogStyle((AlertDialog) dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // activeDialog may be null if showAlertDialog never ran; the resulting exception is
            // swallowed together with any other failure.
            activeDialog.dismiss();
        } catch (Throwable e) { }
    }

    // ==== Permission Request Callback ====
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // remove makes each request code fire at most once, and codes that were never registered
        // are ignored.
        ActionHolder actionHolder = pendingPermissionRequests.remove(Integer.valueOf(requestCode));
        if (actionHolder != null) {
            // Iterates up to the shorter array, so an empty result (an interrupted request) runs
            // neither action. Only the entry matching the stored permission picks grant or
            // dismiss.
            for (int i = 0; i < Math.min(permissions.length, grantResults.length); i++) {
                if (permissions[i].equals(actionHolder.title)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Runnable onGranted = actionHolder.onConfirm;
                        if (onGranted != null) {
                            onGranted.run();
                        }
                    } else {
                        Runnable onDismiss = actionHolder.onCancel;
                        if (onDismiss != null) {
                            onDismiss.run();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        boolean upgradeDialogVisible = false;
        try {
            // Stays false when activeDialog is null, since the exception is caught.
            upgradeDialogVisible = activeDialog.isShowing();
        } catch (Throwable e) { }
        outState.putBoolean(RESTORE_UPGRADE_DIALOG, upgradeDialogVisible);
        outState.putInt(RESTORE_SELECTED_USER_AGE_POSITION, selectedAgePosition);
    }

    @Override
    public void onStart() {
        super.onStart();

        FullscreenDialog dialog = fullscreenDialog;
        // Forwards the start so the fullscreen picker can react while visible; a null dialog means
        // the picker was never opened.
        if (dialog != null) dialog.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        FullscreenDialog dialog = fullscreenDialog;
        if (dialog != null) dialog.onStop();
    }
}
