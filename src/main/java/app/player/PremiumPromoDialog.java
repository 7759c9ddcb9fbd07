/*
 * Full-screen dialog that promotes the paid version with a ribbon, a description, an action
 * button, an optional cancel button, a promo countdown with a price, and a scrollable details
 * panel. onCreate loads the content layout through a LoadRequest instead of setting it directly,
 * so the view fields can still be null when other methods run, and the update methods check their
 * main view first. refreshViews re-reads full-version status and usage preferences, then rewrites
 * the description, buttons and timer. onStart and onStop start and stop the video and countdown
 * while the dialog is visible. Back closes an open details panel before it dismisses the dialog.
 */
package app.player;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.mobile.bizo.videolibrary.VideoEditor;
import com.mobile.bizo.widget.TextFitButton;
import com.mobile.bizo.widget.TextFitTextView;

import app.async.CoroutineHelper;
import app.consent.ThrottledClickListener;
import app.load.LoadContext;
import app.load.LoadRequest;
import app.scope.CoroutineScopeHolder;
import widget.ButtonGroup;

public class PremiumPromoDialog extends Dialog {
    /**
     * updateTimer treats promoType 2 and 3 as the two timed offers. Any other value, this default
     * included, hides the timer panel and the footer.
     */
    public static final int DEFAULT_PROMO_TYPE = 0;
    public ActivityHolder host;
    public ViewGroup rootView;
    public ViewGroup detailsPanel;
    public TextView ribbonView;
    public VideoView videoView;
    public ImageView logoView;
    public TextFitTextView actionText;
    public TextFitButton secondaryButton;
    public TextFitTextView descriptionView;
    public ViewGroup timerPanel;
    public ViewGroup footerPanel;
    public TextView timerLabel;
    public TextFitButton priceButton;
    /**
     * Holds the running countdown, if any. updateTimer cancels it before it starts a new one, and
     * onStop cancels it.
     */
    public CountDownTimer countDownTimer;
    public final String userEmail;
    public int promoType;
    public ButtonGroup textFitter;
    public boolean detailsShowing;
    public boolean detailsRestored;
    public final String[] detailTexts;
    public final boolean showCancel;

    public PremiumPromoDialog(Context context, String[] detailTexts, boolean showCancel, String userEmail, Bundle savedInstanceState) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.detailTexts = detailTexts;
        this.showCancel = showCancel;
        this.userEmail = userEmail;
        // The details panel state survives recreation only through this key. Without a saved state
        // it starts as false.
        this.detailsShowing = savedInstanceState != null ? savedInstanceState.getBoolean("detailsShowing", false) : false;
    }

    /**
     * Reads the panel's real visibility at save time rather than the detailsShowing field, so a
     * panel opened or closed after construction is recorded. It saves false while the panel is not
     * yet inflated.
     */
    public Bundle saveState() {
        Bundle outState = new Bundle();
        boolean showing = detailsPanel != null && detailsPanel.getVisibility() == View.VISIBLE;
        outState.putBoolean("detailsShowing", showing);
        outState.putBoolean("cancelShowing", showCancel);
        return outState;
    }

    /**
     * onCreate loads this layout into the container. Subclasses override it to supply their own
     * layout.
     */
    public int getLayoutResId() {
        return R.layout.promo_layout;
    }

    /**
     * Needs the content to be loaded, because details_text is looked up and used without a null
     * check.
     */
    public void fillDetailsText() {
        TextView detailsView = (TextView) findViewById(R.id.details_text);

        detailsView.setMovementMethod(new ScrollingMovementMethod());

        // Landscape screens are shorter in height pixels, so the text is enlarged 1.6 times to
        // stay readable.
        final float layoutSizeIncrease;
        final int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            layoutSizeIncrease = 1.f;
        else
            layoutSizeIncrease = 1.6f;

        // Text size is 2.5% of the screen height, times the orientation factor. A 1920 px tall
        // portrait screen gives 48 px, and a 1080 px tall landscape screen gives 1080 × 0.025 ×
        // 1.6 = 43.2 px.
        final float textSize = getContext().getResources().getDisplayMetrics().heightPixels
                * 0.025f * layoutSizeIncrease;
        detailsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        StringBuilder text = new StringBuilder();

        // A null email is passed as an empty string, so the message shows nothing instead of the
        // word "null".
        String emailText = userEmail != null ? userEmail : "";
        text
                .append(getContext().getString(R.string.dialog_introducing_pro))
                .append("\n\n")
                .append(getContext().getString(R.string.dialog_unlock_features))
                .append("\n\n")
                .append(getContext().getString(R.string.dialog_to_buy_pro, emailText))
                .append("\n\n")
                .append(getContext().getString(R.string.action_restore_purchase))
                .append("\n\n")
                .append(getContext().getString(R.string.buy_pro_subscription_purchase_trace));

        detailsView.setText(text.toString());
    }

    /**
     * Any error from starting playback is caught, so the countdown is still refreshed afterwards.
     */
    public void startVideo() {
        if (videoView != null) {
            try {
                videoView.start();
            } catch (Throwable ignore) {
            }
        }
        updateTimer();
    }

    /**
     * Shows or hides a row and its spacer together. A null or empty value hides both. Otherwise
     * the text is set and the text view is added to the given ButtonGroup. Views that are not
     * found are skipped.
     */
    public final void setupDetailRow(int panelId, int spacerId, int textId, String value, ButtonGroup textFitter) {
        ViewGroup panel = (ViewGroup) findViewById(panelId);
        View bottomMargin = findViewById(spacerId);

        if (TextUtils.isEmpty(value)) {
            if (panel != null)
                panel.setVisibility(View.GONE);
            if (bottomMargin != null)
                bottomMargin.setVisibility(View.GONE);
        } else {
            if (panel != null)
                panel.setVisibility(View.VISIBLE);
            if (bottomMargin != null)
                bottomMargin.setVisibility(View.VISIBLE);

            TextFitTextView text = (TextFitTextView) findViewById(textId);
            if (text != null) {
                text.setText(value);
                textFitter.add(text);
            }
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * Maps details[0] to details[3] onto the first to fourth rows. Extra entries are ignored, and
     * missing entries hide their row: a two-element array fills rows one and two and hides rows
     * three and four. The array must not be null.
     */
    public final void setupDetailRows(String[] details) {
        setupDetailRow(R.id.promo_fourth_row, R.id.promo_row_4_spacer2, R.id.promo_fourth_text, details.length > 3 ? details[3] : null, textFitter);
        setupDetailRow(R.id.promo_third_row, R.id.promo_row_3_spacer2, R.id.promo_third_text, details.length > 2 ? details[2] : null, textFitter);
        setupDetailRow(R.id.promo_second_row, R.id.promo_row_2_spacer2, R.id.promo_second_text, details.length > 1 ? details[1] : null, textFitter);
        setupDetailRow(R.id.promo_first_row, R.id.promo_row_1_spacer2, R.id.promo_first_text, details.length > 0 ? details[0] : null, textFitter);
    }

    /**
     * Neither flag is read here. Everything is recomputed from the current full-version status and
     * preferences.
     */
    public void refreshViews(boolean afterInit, boolean finishOnCancel) {
        if (ribbonView != null) {
            // INVISIBLE rather than GONE, so the ribbon keeps its space and the layout does not
            // shift for full-version users.
            ribbonView.setVisibility(ActionHandler.isFullVersion(getContext()) ? View.INVISIBLE : View.VISIBLE);
        }

        updateDescription();
        updateActionButton();
        updateSecondaryButton();
        updateTimer();
    }

    /**
     * Full-version users get the free-trial button (ProClickListener choice 0). Others get buy
     * text that depends on whether the free trial was used, with choice 1.
     */
    public void updateActionButton() {
        if (actionText != null) {
            if (ActionHandler.isFullVersion(getContext())) {
                setFreeTrialButton();
            } else {
                boolean trialUsed = ActionHandler.getUsagePreferences(getContext()).getBoolean("subscriptionFreeTrialUsed", false);
                String text = getContext().getString(trialUsed ? R.string.action_upgrade_button_noads : R.string.action_buy_now_button);
                actionText.setText(text);

                actionText.setOnClickListener(new ThrottledClickListener(new ProClickListener(this, 1)));
            }
        }
    }

    /**
     * Uses actionText without a null check. Every caller checks it first.
     */
    public final void setFreeTrialButton() {
        actionText.setText(R.string.upgrade_button_trial);

        actionText.setOnClickListener(new ThrottledClickListener(new ProClickListener(this, 0)));
    }

    public final void updateSecondaryButton() {
        if (secondaryButton != null) {
            // The cancel button shows only when the caller asked for it and the user lacks the
            // full version.
            int visibility = showCancel && !ActionHandler.isFullVersion(getContext()) ? View.VISIBLE : View.GONE;
            // The spacer to the left of the button is toggled with it, so the bottom row collapses
            // when the button is gone.
            findViewById(R.id.promo_bottom_row_spacer_left).setVisibility(visibility);
            secondaryButton.setVisibility(visibility);
        }
    }

    /**
     * Both texts are HTML resources. A null or empty email becomes an empty argument.
     */
    public void updateDescription() {
        if (descriptionView != null) {
            if (ActionHandler.isFullVersion(getContext())) {
                descriptionView.setText(Html.fromHtml(getContext().getResources().getString(R.string.promo_thanks_for_support)));
            } else {
                String emailText = TextUtils.isEmpty(userEmail) ? "" : userEmail;
                descriptionView.setText(Html.fromHtml(getContext().getResources().getString(R.string.promo_add_info, emailText)));
            }
        }
    }

    public final void updateTimer() {
        if (timerPanel != null) {
            // Each timed offer reads its own end-time key and promo price key from the usage
            // preferences.
            boolean isSubscriptionPromo = promoType == 2;
            boolean isNewUserPromo = promoType == 3;

            // INVISIBLE keeps the panel's space, so the surrounding layout is the same whether or
            // not a promo runs.
            timerPanel.setVisibility(isSubscriptionPromo || isNewUserPromo ? View.VISIBLE : View.INVISIBLE);

            // refreshViews and startVideo both call this method. Cancelling first stops two
            // countdowns from writing to the same label.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // The footer is shown only while a promo is running for a user without the full version
            boolean showFooter = true;
            if (isSubscriptionPromo) {
                if (!ActionHandler.isFullVersion(getContext())) {
                    // The duration is the stored end time minus now, with a floor of 1 second. An
                    // end 30 s away gives 30000 ms. An end that has passed, or a missing key (0),
                    // gives 1000 ms.
                    countDownTimer = new CountdownTextTimer(Math.max(1000L, ActionHandler.getUsagePreferences(getContext()).getLong("promoSubscriptionEndTime", 0L) - System.currentTimeMillis()), this.timerLabel, 0).start();
                } else {
                    showFooter = false;
                }

                long proPriceMicros = ActionHandler.getUsagePreferences(getContext()).getLong("subscriptionPriceMicros", 0L);
                long promoPriceMicros = ActionHandler.getUsagePreferences(getContext()).getLong("promoSubscriptionPriceMicros", 0L);
                Integer price = VideoEditor.promoDiscount(
                        proPriceMicros,
                        promoPriceMicros
                );
                // When VideoEditor.promoDiscount returns null for the regular and promo
                // micro-prices, the button shows 50 instead.
                if (price == null) {
                    price = 50;
                }
                priceButton.setText(String.valueOf(price));
            } else if (isNewUserPromo) {
                if (!ActionHandler.isFullVersion(getContext())) {
                    long promoEndTime = ActionHandler.getUsagePreferences(getContext()).getLong("NewUserPromoSubscriptionEndTime", 0L);
                    // The same 1-second floor applies here, so a missing or expired end time still
                    // starts a short countdown.
                    final long promoDuration = Math.max(1000L, promoEndTime - System.currentTimeMillis());

                    countDownTimer = new CountdownTextTimer(promoDuration, this.timerLabel, 0).start();
                } else {
                    showFooter = false;
                }

                long proPriceMicros = ActionHandler.getUsagePreferences(getContext()).getLong("subscriptionPriceMicros", 0L);
                long promoPriceMicros = ActionHandler.getUsagePreferences(getContext()).getLong("NewUserPromoSubscriptionPriceMicros", 0L);
                Integer price = VideoEditor.promoDiscount(
                        proPriceMicros,
                        promoPriceMicros
                );
                // The new-user offer falls back to 20 when promoDiscount returns null.
                if (price == null) {
                    price = 20;
                }
                priceButton.setText(String.valueOf(price));
            } else {
                showFooter = false;
            }

            if (footerPanel != null) {
                // The footer stays INVISIBLE rather than GONE, for the same layout reason as the
                // timer panel.
                footerPanel.setVisibility(showFooter ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // If the details panel is open, back closes it and shows the main view again. The dialog
        // stays open.
        if (detailsPanel != null && detailsPanel.getVisibility() == View.VISIBLE) {
            detailsPanel.setVisibility(View.INVISIBLE);
            rootView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
            if (host != null) {
                // The host activity is notified only after the dialog is really dismissed, and
                // only if a host is attached.
                host.activity.onProDialogShown(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.promo_container_layout);

        // Inflate the dialog content and hand it to the initializer
        LoadContext loadContext = new LoadContext(getContext());
        int layoutResId = getLayoutResId();
        ProDialogInitializer initializer = new ProDialogInitializer(this, savedInstanceState);
        LoadRequest request = new LoadRequest(loadContext, layoutResId, null, initializer, null);
        // The content is loaded through this request rather than set directly. Until its
        // initializer has run, rootView and the other view fields may still be null.
        CoroutineHelper.launch((CoroutineScopeHolder) loadContext.scope, null, request, 3);
    }

    @Override
    public final void onStart() {
        // rootView stays null until the content is loaded. Before that, there is no video or timer
        // to start.
        if (rootView != null) {
            startVideo();
        }

        super.onStart();
    }

    @Override
    public final void onStop() {
        // Playback and the countdown stop while the dialog is hidden. onStart restarts both
        // through startVideo.
        if (rootView != null) {
            if (videoView != null) {
                videoView.stopPlayback();
            }

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

        super.onStop();
    }
}
