/*
 * Builds the About screen: three buttons handled by AboutClickListener, a personalized-ads
 * checkbox kept in CookiesPreferences and shown only in GDPR regions, and a column of
 * cross-promoted apps. Heights of the header image, info block and more-apps label are fixed
 * fractions of the screen height, scaled down in portrait. The showInfo and showMoreApps intent
 * extras, both true when absent, collapse those parts. The promoted list comes from
 * MoreAppsActivity, falls back to three built-in entries when empty, and leaves out the running
 * app.
 */
package com.mobile.bizo.videolibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.bizo.moreapps.MoreAppsActivity;
import com.mobile.bizo.widget.TextFitButton;
import com.mobile.bizo.widget.TextFitTextView;

import listeners.CheckChangeListener;

import ads.ClickHandler;

import app.consent.BaseConsentActivity;
import app.consent.CrossPromoApp;
import app.consent.ResourceTextItem;

import helpers.AdCallbacks;

import app.player.AboutClickListener;
import app.player.VideoLibraryApp;

import widget.ButtonGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AboutActivity extends BaseMusicActivity {

    public ViewGroup moreAppsContainer;
    public TextFitButton firstButton;
    public TextFitButton secondButton;
    public TextFitButton thirdButton;
    public CheckBox personalizedAdsCheckBox;
    public ViewGroup rootContainer;
    public ImageView headerImage;
    public ViewGroup infoContainer;
    public TextView moreAppsLabel;
    public View spacerTop;
    public View spacerBottom;
    public LayoutInflater inflater;
    public ButtonGroup textSizer;

    public final static int DEFAULT_MODE = 0;

    /**
     * Used here to paint the app's recent background onto rootContainer, so it needs rootContainer
     * assigned first.
     */
    @Override
    public final void setupBilling() {
        ((VideoLibraryApp) getApplication()).showRecentBackground(rootContainer, R.drawable.background);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Layout is set and rootContainer found before super.onCreate, so both already exist for
        // anything the base onCreate does, such as calling setupBilling.
        setContentView(R.layout.activity_about);

        rootContainer = (ViewGroup) findViewById(R.id.about_root);

        super.onCreate(savedInstanceState);

        headerImage = (ImageView) findViewById(R.id.about_header_image);

        infoContainer = (ViewGroup) findViewById(R.id.about_info_container);

        firstButton = (TextFitButton) findViewById(R.id.about_help_button);
        secondButton = (TextFitButton) findViewById(R.id.about_rate_button);
        thirdButton = (TextFitButton) findViewById(R.id.about_share_button);

        spacerTop = findViewById(R.id.about_spacer_top);
        spacerBottom = findViewById(R.id.about_spacer_bottom);

        personalizedAdsCheckBox = (CheckBox) findViewById(R.id.personalized_ads_checkbox);

        moreAppsLabel = (TextView) findViewById(R.id.about_more_apps);
        moreAppsContainer = (ViewGroup) findViewById(R.id.about_more_apps_container);

        inflater = LayoutInflater.from(this);

        textSizer = new ButtonGroup(22f);

        // Each button gets the same listener class with its own index: 0 for help, 1 for rate, 2
        // for share.
        firstButton.setOnClickListener(new AboutClickListener(this, 0));
        secondButton.setOnClickListener(new AboutClickListener(this, 1));
        thirdButton.setOnClickListener(new AboutClickListener(this, 2));

        SharedPreferences largePrefs = getSharedPreferences("CookiesPreferences", Context.MODE_PRIVATE);
        // Unset means false, so the box starts unchecked until a choice has been stored.
        final boolean checked = largePrefs.getBoolean("personalizedAdsAccepted", false);
        personalizedAdsCheckBox.setChecked(checked);
        personalizedAdsCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this, 1));

        // Must come before the sizing below, which gives the info block more height when this
        // checkbox is visible.
        personalizedAdsCheckBox.setVisibility(BaseConsentActivity.isInGdprRegion(this) ? View.VISIBLE : View.GONE);

        // Text height factor for the checkbox: 0.3 in landscape, 0.3 * 0.65 = 0.195 in portrait.
        float personalizedAdsTextScale = 0.3f;

        if (isPortrait()) {
            personalizedAdsTextScale *= 0.65f;
        }

        AdCallbacks.fitTextToHeight(personalizedAdsTextScale, personalizedAdsCheckBox);

        boolean displayInfo = getIntent().getBooleanExtra("showInfo", true);
        boolean displayMoreApps = getIntent().getBooleanExtra("showMoreApps", true);

        // resize
        float verticalPortraitMultiplier = 1f;
        float spacerWeightMultiplier = 1f;
        float buttonWeightMultiplier = 1f;

        if (isPortrait()) {
            verticalPortraitMultiplier = 0.75f;
            spacerWeightMultiplier = 0.2f;
            buttonWeightMultiplier = 1.5f;
        }

        float imageHeightFactor = 0.20f;
        float infoContainerHeightFactor = personalizedAdsCheckBox.getVisibility() == View.VISIBLE ? 0.7f : 0.56f;
        float moreAppsLabelHeightFactor = 0.1f;

        float headerImageScale = displayInfo ? imageHeightFactor : 0f;

        float infoScale = displayInfo ? infoContainerHeightFactor : 0f;

        float moreAppsLabelScale = displayMoreApps ? moreAppsLabelHeightFactor : 0f;

        // Worked example in portrait with heightPixels 2000: h = 1500, header 300 with a 30 px top
        // margin, info 1050 with the checkbox or 840 without, label 150; with showInfo false,
        // header and info get height 0.
        int h = (int) (getResources().getDisplayMetrics().heightPixels * verticalPortraitMultiplier);

        ViewGroup.LayoutParams params = headerImage.getLayoutParams();
        params.height = (int) (h * headerImageScale);
        // topMargin is set only when the header's params are LinearLayout ones, which carry
        // margins.
        if(params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).topMargin = (int) (h * 0.02f);
        }
        headerImage.setLayoutParams(params);

        params = infoContainer.getLayoutParams();
        params.height = (int) (h * infoScale);
        infoContainer.setLayoutParams(params);

        params = moreAppsLabel.getLayoutParams();
        params.height = (int) (h * moreAppsLabelScale);
        moreAppsLabel.setLayoutParams(params);

        LinearLayout.LayoutParams paramsLinear;

        // Weights are relative shares: spacers get 12 and buttons 20 in landscape, 2.4 and 30 in
        // portrait, so portrait hands almost all free space to the buttons. The casts require
        // these views to sit in a LinearLayout.
        for (View view : new View[]{spacerTop, spacerBottom}) {
            paramsLinear = (LinearLayout.LayoutParams) view.getLayoutParams();
            paramsLinear.weight = spacerWeightMultiplier * 12f;
            view.setLayoutParams(paramsLinear);
        }

        for (View view : new View[]{firstButton, secondButton, thirdButton}) {
            paramsLinear = (LinearLayout.LayoutParams) view.getLayoutParams();
            paramsLinear.weight = buttonWeightMultiplier * 20f;
            view.setLayoutParams(paramsLinear);
        }

        ButtonGroup buttonsSizer = new ButtonGroup();
        buttonsSizer.addButtons(firstButton, secondButton, thirdButton);

        List<CrossPromoApp> promotedApps = MoreAppsActivity.getAvailableApps(this);
        // If no apps are available, fall back to a fixed list
        if (promotedApps.isEmpty()) {
            promotedApps = new ArrayList<CrossPromoApp>();
            promotedApps.add(new ResourceTextItem(0, "market://details?id=com.example.reverse", R.drawable.banner_reverse, Integer.valueOf(R.string.about_more_apps_reverse)));
            promotedApps.add(new ResourceTextItem(1, "market://details?id=com.example.videovoicechanger", R.drawable.banner_voicechanger, Integer.valueOf(R.string.about_more_apps_voicechanger)));
            promotedApps.add(new ResourceTextItem(2, "market://details?id=com.example.slowmotion", R.drawable.banner_slowmo, Integer.valueOf(R.string.about_more_apps_slow_motion)));
        }

        for (CrossPromoApp promoApp : promotedApps) {
            // Lowercasing with Locale.US keeps the comparisons independent of the device language.
            String currentAppPackageName = getPackageName().toLowerCase(Locale.US);
            String promoAppPackageName = promoApp.packageName != null ? promoApp.packageName.toLowerCase(Locale.US) : null;
            String promoAppLink = promoApp.link != null ? promoApp.link.toLowerCase(Locale.US) : null;

            if (currentAppPackageName.equalsIgnoreCase(promoAppPackageName) || (promoAppLink != null && promoAppLink.contains(currentAppPackageName))) {
                continue;
            }

            // Inflated without a parent; addView below supplies its width and height.
            View moreApp = inflater.inflate(R.layout.free_other_app_horizontal, null);
            ImageView iconImage = (ImageView) moreApp.findViewById(R.id.FreeOtherApp_icon);
            TextFitTextView nameText = (TextFitTextView) moreApp.findViewById(R.id.FreeOtherApp_name);

            moreApp.setOnClickListener(new ClickHandler(2, this, promoApp));

            iconImage.setImageDrawable(promoApp.loadBanner(getApplicationContext()));
            nameText.setText(promoApp.getLocalizedText(getApplicationContext()));

            textSizer.add(nameText);

            // resize
            h = (int) (getResources().getDisplayMetrics().heightPixels * (isPortrait() ? 0.65f : 1f));
            moreAppsContainer.addView(moreApp, ViewGroup.LayoutParams.MATCH_PARENT, (int) (h * 0.35f));

            View emptySpace = new View(this);
            moreAppsContainer.addView(emptySpace, ViewGroup.LayoutParams.MATCH_PARENT, (int) (h * 0.1f));
        }

        // With showMoreApps false the items are still built and added, and this hides them along
        // with the zero-height label.
        moreAppsLabel.setVisibility(displayMoreApps ? View.VISIBLE : View.GONE);
        moreAppsContainer.setVisibility(displayMoreApps ? View.VISIBLE : View.GONE);
    }
}
