/*
 * Shows a full-screen cross-promotion dialog and limits how often it appears, using a list of
 * display times kept in private shared preferences. canShowOn checks canShowAd, stores the
 * caller's listener, appends the current time to that list when an ad session is set, and calls
 * showDialog. The platform then calls onCreateDialog once to inflate and wire the views, and calls
 * onPrepareDialog on each showing to pick a promo, size the content and attach listeners.
 * getConfigManager lazily builds one static remote config shared by all instances. onPrepareDialog
 * passes the stored listener to ShowListener and DismissListener and then clears it, so each
 * stored listener serves one showing.
 */
package ads;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobile.bizo.widget.TextFitButton;
import com.mobile.bizo.widget.TextFitTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.consent.AdDisplayType;
import app.consent.BaseApplication;
import app.consent.CrossPromoApp;
import app.consent.ResourceTextItem;
import app.player.ViewClickDispatcher;
import base.BaseDialogActivity;
import widget.ButtonGroup;
import config.RemoteConfigManager;
import dialogs.DialogDismissListener;
import ads.AdCallbacks;
import session.AdSession;
import text.TextJoiner;
import logging.Logger2;
import util.SuffixSource;
import com.mobile.bizo.videolibrary.R;

/** Activity that shows cross promotion ads in a full screen dialog. */
public abstract class AdsWindowActivity extends BaseDialogActivity implements AdEvent {

    /**
     * Resolved once when the class is initialized, from an application string resource, so
     * BaseApplication.instance must already be set the first time this class is used.
     */
    public static final String[] configUrls = new String[] {
        BaseApplication.instance.getString(com.mobile.bizo.videolibrary.R.string.ads_config_url)
    };

    /**
     * Null until the first getConfigManager call, which creates it; later calls reuse it.
     */
    public static RemoteConfigManager adsConfig;

    /**
     * On the first call this builds the config with the preferences name ads_preferences_2. It
     * registers two banner caches: an AdAssetFile of type 0, and a PrefixedAdFile whose key and
     * file name carry the current suffix. Later calls return the same instance unchanged.
     */
    public static RemoteConfigManager getConfigManager(Application app) {
        if (app instanceof BaseApplication) {
            BaseApplication baseApp = (BaseApplication)app;
        }

        Context context = app.getApplicationContext();

        if (adsConfig == null) {
            adsConfig = new RemoteConfigManager(context, configUrls, true, "ads_preferences_2");

            // Both caches write under the same ads directory inside filesDir; the prefixed one is
            // kept apart by its file-name prefix.
            final File assetDir = new File(context.getFilesDir(), "ads");
            ((LinkedList) adsConfig.fileCaches).add(new AdAssetFile("banner", assetDir, 0));

            // The suffix goes into the cache's asset name and, through PrefixedAdFile, into its
            // preference key and file prefix.
            String suffix = SuffixSource.getSuffix();
            String key = TextJoiner.join("banner", suffix);
            ((LinkedList) adsConfig.fileCaches).add(new PrefixedAdFile(key, suffix, assetDir));
        }

        return adsConfig;
    }

    /**
     * Preferences file and key that hold the comma-separated display times, in epoch milliseconds.
     */
    private static final String DATA = "ads_settings";
    private static final String HISTORY = "history";

    /**
     * Id passed to showDialog and dismissDialog; ClickHandler dismisses with the same literal
     * value, so the two must change together.
     */
    private static final int DIALOG_AD = 1723948104;
    /**
     * Bundle keys read by onPrepareDialog: a serialized CrossPromoApp to show, and a flag that
     * limits the choice to the built-in default promo.
     */
    private static final String AD_DATA = "ads_dialog_ad_data";
    private static final String ONLY_DEFAULT = "ads_dialog_only_default";

    /**
     * View references filled by onCreateDialog and reused by onPrepareDialog on every later
     * showing.
     */
    public ViewGroup rootView;
    public LinearLayout contentLayout;
    public ImageView adImage;
    public TextFitTextView titleText;
    public TextFitButton primaryButton;
    public TextFitButton secondaryButton;

    /** Dialog used for displaying the ad. */
    public Dialog dialog;

    /** Current ad config; when null, showing ads is not limited. */
    public AdSession adConfig;

    /** Listener to be invoked when ad is displayed. */
    public AdCallbacks listener;

    protected AdsWindowActivity() {
        super();
    }

    /** @return true if an ad can be shown now. */
    @Override
    public final boolean isLoaded() {
        return canShowAd(adConfig);
    }

    /**
     * Remember the listener and show the ad dialog if showing an ad is allowed now.
     *
     * @return false if the ad could not be shown.
     */
    @Override
    public final boolean canShowOn(final AdCallbacks listener) {
        // When the limit is reached, the listener gets onAdNotReady and is not stored.
        if (!canShowAd(adConfig)) {
            if (listener != null) {
                listener.onAdNotReady(this);
            }
            return false;
        }

        // Kept for onPrepareDialog, which moves it into the dialog's show and dismiss listeners
        // and clears this field.
        this.listener = listener;

        Bundle dialogData = new Bundle();
        dialogData.putBoolean(ONLY_DEFAULT, false);

        boolean shown = canShowAd(adConfig);
        if (shown) {
            if (adConfig != null) {
                // The list is rebuilt from at most the last stored entry plus the current time, so
                // it never holds more than two entries; for a stored list "a,b" it writes "b,now".
                // Without an ad session nothing is recorded.
                Long[] history = getHistory();
                StringBuilder sb = new StringBuilder();
                for (int i = Math.max(0, history.length - 1); i < history.length; i++) {
                    sb.append(history[i]).append(",");
                }
                sb.append(System.currentTimeMillis());

                getSharedPreferences(DATA, MODE_PRIVATE).edit().putString(HISTORY, sb.toString()).apply();
            }

            // Managed dialog: the first call triggers onCreateDialog, and every call triggers
            // onPrepareDialog with this bundle.
            showDialog(DIALOG_AD, dialogData);
        }

        return shown;
    }

    /** @return true if there's no ad config or fewer than two ads were shown in the last ten minutes. */
    public final boolean canShowAd(AdSession adConfig) {
        // Without an ad session, showing is never limited.
        if (adConfig == null) {
            return true;
        }

        // The loop counts display times newer than ten minutes ago and returns false as soon as it
        // finds two. For example, at 12:00, entries at 11:52 and 11:55 give false, while entries
        // at 11:45 and 11:55 give true.
        Long[] history = getHistory();
        Calendar fromDate = Calendar.getInstance();
        final int maxCooldownMins = 10;
        fromDate.add(Calendar.MINUTE, -maxCooldownMins);

        final int maxRecentEntries = 2;
        int langOKs = 0;
        for (Long date : history) {
            if (date > fromDate.getTimeInMillis()) {
                if (++langOKs >= maxRecentEntries) {
                    return false; // go fail immediately

                }
            }
        }
        if (langOKs < maxRecentEntries) {
            return true;
        } else {
            return false;

        }
    }

    public final Long[] getHistory() {
        // An empty or missing value splits into one empty item, which fails to parse, is logged
        // and is skipped, so the result is an empty array. Any other non-numeric item is skipped
        // the same way.
        String[] items = getSharedPreferences(DATA, MODE_PRIVATE).getString(HISTORY, "").split(",");
        List<Long> history = new LinkedList<Long>();
        for (int i = 0; i < items.length; i++) {
            try {
                history.add(Long.parseLong(items[i]));
            } catch (NumberFormatException e) {
                Logger2.warn("AdsWindowActivity", "Invalid ads settings history entry: " + items[i]);
            }
        }

        return history.toArray(new Long[history.size()]);
    }

    /** Ads shown here need no loading, so this always returns false. */
    @Override
    public final boolean loadAd() {
        return false;
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        Dialog liveDialog;
        switch(id) {
        case DIALOG_AD:
            // Runs once per dialog id; the views are kept in fields because onPrepareDialog fills
            // them on each showing.
            rootView = (ViewGroup)getLayoutInflater().inflate(R.layout.ads_window_dialog, null);

            contentLayout = ((LinearLayout)rootView.findViewById(R.id.ads_window_content));
            adImage = ((ImageView)rootView.findViewById(R.id.ads_window_image));
            titleText = (TextFitTextView)rootView.findViewById(R.id.ads_window_title);
            primaryButton = (TextFitButton)rootView.findViewById(R.id.ads_window_primary);
            secondaryButton = (TextFitButton)rootView.findViewById(R.id.ads_window_secondary);

            ImageView closeButton = (ImageView)rootView.findViewById(R.id.ads_window_close);
            // The close and primary buttons share one ViewClickDispatcher built with code 4. The
            // root view and the secondary button get the ad click handler later, in
            // onPrepareDialog.
            ViewClickDispatcher clickHandler = new ViewClickDispatcher(this, 4);
            closeButton.setOnClickListener(clickHandler);
            primaryButton.setOnClickListener(clickHandler);

            // No content view is set here; onPrepareDialog calls setContentView on each showing.
            liveDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            this.dialog = liveDialog;

            liveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            ButtonGroup buttonGroup = new ButtonGroup();
            buttonGroup.bind(primaryButton, secondaryButton);

            break;
        default:
            liveDialog = super.onCreateDialog(id, args);
            break;
        }

        return liveDialog;
    }

    @Override
    public void onDestroy() {
        try {
            // dismissDialog throws for an id that was never shown, so any failure is swallowed to
            // let onDestroy still reach super.
            dismissDialog(DIALOG_AD);
        } catch (Throwable t) {
        }
        super.onDestroy();
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        switch (id) {
        case DIALOG_AD:
            CrossPromoApp appData = null;
            Drawable crossPromoDrawable = null;

            if (args != null) {
                appData = (CrossPromoApp)args.getSerializable(AD_DATA);
            }
            // A supplied app is used only if its banner loads; otherwise a fallback is chosen
            // below.
            if (appData != null) {
                crossPromoDrawable = appData.loadBanner(this);
            }

            Logger2.debug("test", "appData=" + appData + ", drawable=" + crossPromoDrawable);
            // If predefined app is not specified or image is not loaded (so we'll be unable to display it) - use a random one
            // that will work
            if (appData == null || crossPromoDrawable == null) {
                // When there is no bundle, remote apps are allowed.
                final boolean onlyDefaultApp = args != null ? args.getBoolean(ONLY_DEFAULT, false) : false;

                // Only apps whose display type is WINDOW, or unset and therefore treated as
                // WINDOW, qualify.
                Set<AdDisplayType> possibleDisplayTypes = new HashSet<AdDisplayType>(Arrays.asList(AdDisplayType.WINDOW));

                List<CrossPromoApp> availableApps;
                if (onlyDefaultApp) {
                    availableApps = new ArrayList<CrossPromoApp>();
                } else {
                    HashSet<String> excludedPackages = new HashSet<String>();
                    // The host app's own package is left out of the remote list.
                    excludedPackages.add(getPackageName());
                    availableApps = CrossPromoApp.parseApps(getConfigManager(getApplication()), excludedPackages);
                }
                Collections.shuffle(availableApps);

                final List<CrossPromoApp> defaultApps = new ArrayList<CrossPromoApp>();
                defaultApps.add(new ResourceTextItem(0, "market://details?id=com.example.tattoo.two",
                        R.drawable.default_promo_banner, R.string.default_promo_text));
                Collections.shuffle(defaultApps);
                // The shuffled remote apps come first and the built-in default promo is appended
                // last.
                availableApps.addAll(defaultApps);

                Pair<CrossPromoApp, Drawable> bestAppData = new Pair<CrossPromoApp, Drawable>(null, null);
                // Each qualifying app with a loadable banner replaces the current pick, and the
                // loop stops at the first one whose package is not installed. For example,
                // shuffled [A installed, B not installed, default] picks B. If every qualifying
                // app is installed, the last one wins, which is the default promo when its banner
                // loads.
                for (CrossPromoApp app : availableApps) {
                    // Iterate until a matching app with drawable that is not installed is found, otherwise the last matching
                    // app with drawable is used
                    AdDisplayType displayType = app.displayType != null ? app.displayType : AdDisplayType.WINDOW;
                    if (possibleDisplayTypes.contains(displayType)) {
                        Drawable drawable = app.loadBanner(this);
                        if (drawable != null) {
                            bestAppData = new Pair<CrossPromoApp, Drawable>(app, drawable);
                            // Prefer an app that is not installed yet
                            String packageName = app.packageName;

                            try {
                                // getApplicationInfo throws NameNotFoundException for a package
                                // that is not installed, and that is what ends the search.
                                this.getPackageManager().getApplicationInfo(packageName, 0);
                            } catch (PackageManager.NameNotFoundException e) {

                                break;
                            }
                        }
                    }
                }

                // Use previously found app data as final
                appData = bestAppData.first;
                crossPromoDrawable = bestAppData.second;
            }

            final String crossPromoLink = appData.link;
            final String crossPromoText = appData.getLocalizedText(this);
            final boolean hasCrossPromoText = crossPromoText != null;

            // The image box is capped at 80% of screen width and at 70% of screen height (90% when
            // there is no text). It is also never more than twice the drawable's intrinsic size,
            // and a single scale keeps the aspect ratio.
            final float maxImageW = Math.min(getResources().getDisplayMetrics().widthPixels * 0.8f,
                    crossPromoDrawable.getIntrinsicWidth() * 2);
            final float maxImageH = Math.min(getResources().getDisplayMetrics().heightPixels * (hasCrossPromoText ? 0.7f : 0.9f),
                    crossPromoDrawable.getIntrinsicHeight() * 2);

            // Example: a 400x200 drawable on a 1080x1920 screen, with text. maxW = min(864, 800) =
            // 800, maxH = min(1344, 400) = 400, and scale = 2. That gives 800 wide, with the
            // height raised by 1.25 to 500 to leave room for the title.
            final float scale = Math.min(maxImageW / crossPromoDrawable.getIntrinsicWidth(), maxImageH
                    / crossPromoDrawable.getIntrinsicHeight());
            final int scaledWidth = (int)(crossPromoDrawable.getIntrinsicWidth() * scale);
            final int scaledHeight = (int)((hasCrossPromoText ? 1.25f : 1.0f) * scale * crossPromoDrawable.getIntrinsicHeight());

            ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams)contentLayout.getLayoutParams();

            // Equal margins center the content; with the numbers above, left and right are
            // (1080-800)/2 = 140, and top and bottom are (1920-500)/2 = 710.
            rlp.leftMargin = (getResources().getDisplayMetrics().widthPixels - scaledWidth) / 2;
            rlp.rightMargin = rlp.leftMargin;
            rlp.topMargin = (getResources().getDisplayMetrics().heightPixels - scaledHeight) / 2;
            rlp.bottomMargin = rlp.topMargin;

            contentLayout.setLayoutParams(rlp);

            adImage.setImageDrawable(crossPromoDrawable);

            // Tapping the background or the secondary button opens the promo link through
            // ClickHandler action 0, which also dismisses this dialog.
            ClickHandler adClickHandler = new ClickHandler(0, this, crossPromoLink);
            rootView.setOnClickListener(adClickHandler);
            secondaryButton.setOnClickListener(adClickHandler);

            // The default dismiss listener and a cleared show listener are set first, so a showing
            // without a caller listener does not reuse the previous caller's wrappers.
            DialogDismissListener originalDismissListener = new DialogDismissListener(this, 2);
            dialog.setOnDismissListener(originalDismissListener);
            dialog.setOnShowListener(null);

            AdCallbacks tmpListener = listener;
            if (tmpListener != null) {
                dialog.setOnShowListener(new ShowListener(this, tmpListener));
                dialog.setOnDismissListener(new DismissListener(this, tmpListener, dialog, originalDismissListener));
                // Cleared so that a later showing does not report to the same caller again.
                listener = null;
            }

            titleText.maxTextSize = 50;
            titleText.setText(crossPromoText);
            // The title is hidden when the promo has no localized text, which matches the taller
            // image limit chosen above.
            titleText.setVisibility((crossPromoText != null) ? View.VISIBLE : View.GONE);

            // The content is set on every showing, after its layout params have been adjusted.
            dialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            break;
        }
        super.onPrepareDialog(id, dialog, args);
    }
}
