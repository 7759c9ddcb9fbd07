/*
 * Extends the premium promo dialog with a choice between a short and a long subscription plan, six
 * feature panels with positive and negative lines, and a block of trial dates. After the inherited
 * asynchronous load, onViewCreated calls initViews to bind the views and fill the panels. It then
 * applies the current plan with the same steps PromoClickListener runs on a tap. shortSubSelected
 * is the shared state: updateDescription, updateActionButton and updateDates all read it, so it
 * must be set before they run. saveState adds the scroll position and the plan flag to the
 * inherited state.
 */
package app.player;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mobile.bizo.widget.TextFitTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.consent.ThrottledClickListener;
import app.dispatch.ActionRunnable;
import app.host.CallbackAdapter;
import app.text.TextScaler;
import widget.ButtonGroup;

public final class TrialPromoDialog extends PremiumPromoDialog {
    public ScrollView scrollView;
    public TextFitTextView titleView;
    public final int savedScrollY;
    public TextFitTextView secondTitleView;
    public TextFitTextView thirdTitleView;
    public TextFitTextView fourthTitleView;
    public ConstraintLayout contentLayout;
    public ViewGroup[] optionPanels;
    public ViewGroup datesPanel;
    public TextView datesHeader;
    public TextView firstRowLabel;
    public TextView secondRowLabel;
    public TextView firstDateView;
    public TextView endDateLabel;
    public TextView endDateView;
    public TextView renewalView;
    public TextFitTextView priceView1;
    public TextFitTextView priceView2;
    public TextFitTextView priceView3;
    public View monthOptionView;
    public View yearOptionView;
    public View dividerView;
    public TextFitTextView strikeText;
    /**
     * false means the long plan is selected, true the short one. The short plan's frame is
     * shortOptionView.
     */
    public boolean shortSubSelected;
    public boolean skipIntro;
    public String discountText;
    public String priceText;
    public final String[] primaryDetails;
    public final String[] secondaryDetails;
    public String[] longDetails;
    public CallbackAdapter host2;
    public View shortOptionView;

    public TrialPromoDialog(
            Context context,
            String[] detailTexts,
            String[] primaryDetails,
            String[] secondaryDetails,
            boolean showCancel,
            String userEmail,
            Bundle savedInstanceState
    ) {
        super(context, detailTexts, showCancel, userEmail, savedInstanceState);
        this.primaryDetails = primaryDetails;
        this.secondaryDetails = secondaryDetails;
        // The scroll position is restored from the saved state, and is 0 without one.
        this.savedScrollY = savedInstanceState != null ? savedInstanceState.getInt("scrollY", 0) : 0;
    }

    @Override
    public final Bundle saveState() {
        // Saves the base state plus scrollY, then adds the plan flag on top.
        Bundle outState = saveScrollState();
        outState.putBoolean("shortSubSelected", shortSubSelected);
        return outState;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.promo_trial_layout;
    }

    @Override
    public final void fillDetailsText() {
        // The base method sets the scrolling and text size, and these settings are kept. Its text
        // is then replaced below.
        super.fillDetailsText();

        TextView detailsView = (TextView) findViewById(R.id.details_text);

        StringBuilder text = new StringBuilder()
                .append(getContext().getString(R.string.promo_trial_details_1))
                .append("\n\n")
                .append(getContext().getString(R.string.promo_trial_details_2))
                .append("\n\n")
                .append(getContext().getString(R.string.promo_trial_details_3))
                .append("\n\n")
                .append(getContext().getString(
                        R.string.promo_trial_details_4,
                        userEmail != null ? userEmail : ""
                ))
                .append("\n\n")
                .append(getContext().getString(
                        R.string.promo_trial_details_5,
                        priceText != null ? priceText : ""
                ))
                .append("\n\n")
                .append(getContext().getString(R.string.promo_trial_details_6));

        detailsView.setText(text.toString());
    }

    @Override
    public final void startVideo() {
        // updateDates returns at once if datesPanel is still null, so this is harmless before
        // initViews.
        super.startVideo();

        updateDates();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view, savedInstanceState);

        // These branches repeat PromoClickListener cases 0 and 1, so the restored selection looks
        // the same as one made by a tap.
        if (shortSubSelected) {
            shortSubSelected = true;
            shortOptionView.setBackgroundResource(R.drawable.psp_frame_active);
            setupDetailRows(longDetails);
            updateDescription();
            updateActionButton();
            updateDates();
        } else {
            shortSubSelected = false;
            shortOptionView.setBackgroundResource(R.drawable.psp_frame_inactive);
            setupDetailRows(detailTexts);
            updateDescription();
            updateActionButton();
            updateDates();
        }
    }

    @Override
    public final void refreshViews(boolean afterInit, boolean finishOnCancel) {
        // The base refresh does not touch the trial dates, so they are refreshed here too.
        super.refreshViews(afterInit, finishOnCancel);

        updateDates();
    }

    @Override
    public final void updateActionButton() {
        if (actionText != null) {
            boolean isPro = ActionHandler.isFullVersion(getContext());
            // Both promo flags require the full version. For users without it, both are false and
            // the final else branch is used.
            boolean useQuarterPromo = isPro
                    && ActionHandler.getUsagePreferences(getContext()).getBoolean("fullVersionFromQuarterSubscription", false);

            boolean useNewUserPromo = ActionHandler.isFullVersion(getContext()) &&
                    (
                        ActionHandler.getUsagePreferences(getContext()).getBoolean("fullVersionFromSubscription", false) ||
                        ActionHandler.getUsagePreferences(getContext()).getBoolean("fullVersionFromPromoSubscription", false) ||
                        ActionHandler.getUsagePreferences(getContext()).getBoolean("fullVersionFromNewUserPromoSubscription", false)
                    );

            if (useQuarterPromo || useNewUserPromo) {
                // Quarter-subscription owners only: the short plan offers the free-trial button,
                // and the long plan opens subscription settings (choice 3).
                if (useQuarterPromo && !useNewUserPromo) {
                    if (shortSubSelected) {
                        setFreeTrialButton();
                    } else {
                        actionText.setText(R.string.upgrade_button_subs);
                        actionText.setOnClickListener(new ThrottledClickListener(
                                new PromoClickListener(this, 3)
                        ));
                    }
                } else if (useNewUserPromo) {
                    // Holders of any other subscription flag get the reverse mapping. The short
                    // plan uses choice 4, which falls to the listener's default and opens
                    // settings. The long plan offers the free trial.
                    if (shortSubSelected) {
                        actionText.setText(R.string.promo_trial_subs);
                        actionText.setOnClickListener(new ThrottledClickListener(
                                new PromoClickListener(this, 4)
                        ));
                    } else {
                        setFreeTrialButton();
                    }
                }
            } else {
                // With no promo flags, the long plan behaves like the base dialog, and the short
                // plan starts the purchase flow (choice 2).
                if (!shortSubSelected) {
                    boolean trialUsed = ActionHandler.getUsagePreferences(getContext()).getBoolean("subscriptionFreeTrialUsed", false);
                    String text = getContext().getString(trialUsed ? R.string.promo_trial_no_more : R.string.action_buy_now_button);
                    actionText.setText(text);

                    actionText.setOnClickListener(new ThrottledClickListener(new ProClickListener(this, 1)));
                } else {
                    actionText.setText(R.string.promo_trial_1_month_button);
                    actionText.setOnClickListener(new ThrottledClickListener(
                            new PromoClickListener(this, 2)
                    ));
                }
            }
        }
    }

    @Override
    public final void updateDescription() {
        if (descriptionView != null) {
            if (ActionHandler.isFullVersion(getContext())) {
                super.updateDescription();
            } else {
                // The short plan describes itself with priceText, and the long plan with the
                // email. A null or empty value becomes an empty argument.
                if (shortSubSelected) {
                    String emailText = !TextUtils.isEmpty(priceText) ? priceText : "";
                    descriptionView.setText(Html.fromHtml(getContext().getResources().getString(R.string.promo_trial_spaced_out, emailText)));
                } else {
                    String emailText = !TextUtils.isEmpty(userEmail) ? userEmail : "";
                    descriptionView.setText(Html.fromHtml(getContext().getResources().getString(R.string.promo_add_info, emailText)));
                }
            }
        }
    }

    public final Bundle saveScrollState() {
        final Bundle outState = super.saveState();

        // Before initViews runs, scrollView is null and 0 is saved.
        int scrollY = scrollView != null ? scrollView.getScrollY() : 0;
        outState.putInt("scrollY", scrollY);

        return outState;
    }

    /**
     * An empty or null text makes the section INVISIBLE and returns before its text view is looked
     * up. Its space is kept, so the panel grid keeps its shape. A filled section gets its text,
     * joins the ButtonGroup, and shows a positive or negative dot.
     */
    public static void bindDetailSection(ViewGroup section, String text, boolean isPositive, ButtonGroup textFitter) {
        if (TextUtils.isEmpty(text)) {
            section.setVisibility(View.INVISIBLE);
            return;
        }

        TextFitTextView textView = (TextFitTextView) section.findViewById(R.id.textView);
        textView.setText(text);

        textFitter.add(textView);

        ((ImageView) section.findViewById(
                R.id.dotImage
        )).setImageResource(isPositive ? R.drawable.dp_dot_pos : R.drawable.dp_dot_neg);
    }

    public final void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base onCreate loads promo_trial_layout, because getLayoutResId is overridden.
        callSuperOnCreate(savedInstanceState);
    }

    public final void initViews(View view, Bundle savedInstanceState) {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // Posting defers the runnable to a later turn of the UI thread instead of running it
        // during initialization.
        scrollView.post(new ActionRunnable(this, 6));

        // These titles must be set before setupOptionButtons runs, because it calls
        // updateTitleText, which writes to titleView and thirdTitleView.
        titleView = (TextFitTextView) findViewById(R.id.promo_title);
        secondTitleView = (TextFitTextView) findViewById(R.id.promo_trial_top_text);
        thirdTitleView = (TextFitTextView) findViewById(R.id.promo_trial_top_text_2);
        fourthTitleView = (TextFitTextView) findViewById(R.id.promo_trial_top_text_3);
        new ButtonGroup().addAll(
                secondTitleView, fourthTitleView
        );

        setupOptionButtons();

        contentLayout = (ConstraintLayout) findViewById(R.id.promo_content_layout);
        optionPanels = new ViewGroup[] {
                (ViewGroup) findViewById(R.id.option_1),
                (ViewGroup) findViewById(R.id.option_2),
                (ViewGroup) findViewById(R.id.option_3),
                (ViewGroup) findViewById(R.id.option_4),
                (ViewGroup) findViewById(R.id.option_5),
                (ViewGroup) findViewById(R.id.option_6)
        };

        final ButtonGroup textFitter = new ButtonGroup();
        int index = 0;

        // Primary details fill the panels first with positive dots, then secondary details with
        // negative dots, stopping at six in total. Empty entries still use a panel, which ends up
        // hidden.
        for (String detail : primaryDetails) {
            if (optionPanels.length <= index) {
                break;
            }

            final boolean isPositive = true;
            bindDetailSection(optionPanels[index++], detail, isPositive, textFitter);
        }

        for (String detail : secondaryDetails) {
            if (optionPanels.length <= index) {
                break;
            }

            final boolean isPositive = false;
            bindDetailSection(optionPanels[index++], detail, isPositive, textFitter);
        }

        // Every panel left over is cleared, so each of the six panels is bound exactly once.
        for (int i = index; i < optionPanels.length; i++) {
            bindDetailSection(optionPanels[i], null, false, textFitter);
        }

        // Fewer filled panels leave more room for the header
        if (index < optionPanels.length) {
            final ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
            // With five panels used (index 5 = length − 1), the content takes 0.9 and the spacers
            // 0.05. With four or fewer, it takes 1.0 and the spacers 0.1. With all six used, the
            // layout is left as inflated.
            topParams.matchConstraintPercentHeight = index < optionPanels.length - 1 ? 1.0f : 0.9f;
            contentLayout.setLayoutParams(topParams);

            final View title2Spacer = findViewById(R.id.promo_title2_spacer);
            final ConstraintLayout.LayoutParams title2SpacerParams = (ConstraintLayout.LayoutParams) title2Spacer.getLayoutParams();
            title2SpacerParams.matchConstraintPercentHeight = index < optionPanels.length - 1 ? 0.1f : 0.05f;
            title2Spacer.setLayoutParams(title2SpacerParams);

            final View buyTitle = findViewById(R.id.promo_content_buy_button_title);
            final ConstraintLayout.LayoutParams buyTitleParams = (ConstraintLayout.LayoutParams) buyTitle.getLayoutParams();
            buyTitleParams.matchConstraintPercentHeight = title2SpacerParams.matchConstraintPercentHeight;
            buyTitle.setLayoutParams(buyTitleParams);
        }

        // Only the first panel has its separator hidden.
        optionPanels[0].findViewById(R.id.separator).setVisibility(View.INVISIBLE);

        TextFitTextView buyTitle1 = (TextFitTextView) findViewById(R.id.promo_title2_spacer);
        buyTitle1.maxLines = 1;

        TextFitTextView subsTitle1 = (TextFitTextView) findViewById(R.id.promo_trial_content_subs_text_view);
        subsTitle1.maxLines = 1;

        TextView subsDetail = (TextView) findViewById(R.id.promo_trial_bottom_text);
        subsDetail.setText(getContext().getString(
                R.string.promo_trial_1_year_details,
                getContext().getString(R.string.promo_trial_1_year_details2)
        ));

        dividerView = findViewById(R.id.promo_content_buy_button_divider);
        if (dividerView != null) {
            // The buy-button divider is hidden when skipIntro is set.
            dividerView.setVisibility(skipIntro ? View.GONE : View.VISIBLE);
        }

        datesHeader = (TextView) findViewById(R.id.promo_trial_free_days_text);
        datesPanel = (ViewGroup) findViewById(R.id.promo_trial_days_container);
        firstRowLabel = (TextView) findViewById(R.id.promo_trial_subs_days_button_header_label_today);
        secondRowLabel = (TextView) findViewById(R.id.promo_trial_subs_days_button_header_label_trial_end);
        firstDateView = (TextView) findViewById(R.id.promo_trial_subs_days_button_header_days_today);
        endDateLabel = (TextView) findViewById(R.id.promo_trial_subs_days_button_header_days_trial_end);
        endDateView = (TextView) findViewById(R.id.promo_trial_subs_days_trial_button_end);
        renewalView = (TextView) findViewById(R.id.promo_trial_subs_days_trial_real_cost);

        TextView[] headers = {firstRowLabel, secondRowLabel, endDateView, renewalView};
        for (TextView header : headers) {
            TextScaler.scale(0.6f, header);
        }

        TextView[] dates = {firstDateView, endDateLabel};
        for (TextView date : dates) {
            TextScaler.scale(0.27f, date);
        }

        priceView1 = (TextFitTextView) findViewById(R.id.promo_trial_1_month_price1);
        priceView2 = (TextFitTextView) findViewById(R.id.promo_trial_1_month_price2);
        priceView3 = (TextFitTextView) findViewById(R.id.promo_trial_1_month_price3);
        new ButtonGroup().addAll(
                priceView1, priceView2, priceView3
        );

        // datesPanel is now assigned, so this call fills the dates block.
        updateDates();
    }

    /**
     * The dates block is shown only for an eligible user with the long plan selected.
     */
    public final boolean showsTrialOffer() {
        return isEligibleForTrial() && !shortSubSelected;
    }

    /**
     * Eligible means the user lacks the full version and has not used the free trial.
     */
    public final boolean isEligibleForTrial() {
        return !ActionHandler.isFullVersion(getContext())
                && !ActionHandler.getUsagePreferences(getContext()).getBoolean("subscriptionFreeTrialUsed", false);
    }

    public final void setupOptionButtons() {
        updateTitleText();

        shortOptionView = findViewById(R.id.promo_trial_short_subs_frame);
        monthOptionView = findViewById(R.id.promo_trial_1_month_button);
        yearOptionView = findViewById(R.id.promo_trial_1_year_button);

        // The month button selects the short plan (choice 0) and the year button the long plan
        // (choice 1).
        monthOptionView.setOnClickListener(new PromoClickListener(this, 0));
        yearOptionView.setOnClickListener(new PromoClickListener(this, 1));

        strikeText = (TextFitTextView) findViewById(R.id.promo_trial_1_month_original_month_price);
        // The strike-through flag is OR-ed in, so the paint flags already set are kept.
        strikeText.setPaintFlags(strikeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        boolean showsDiscount = !TextUtils.isEmpty(discountText);
        if (showsDiscount) {
            strikeText.setText(discountText);
        }
        // An empty or null discountText removes the struck-out price from the layout entirely.
        strikeText.setVisibility(showsDiscount ? View.VISIBLE : View.GONE);

        // This replaces the title that updateTitleText just set with priceText.
        titleView.setText(priceText);
    }

    public final void updateTitleText() {
        String titleText = userEmail;
        if (!TextUtils.isEmpty(titleText)) {
            // Each run of digits, with an optional single dot or comma and more digits, becomes
            // "0". For example, "abc 12,50" becomes "abc 0".
            final String keepNumbers = "[0-9]+[.,]?[0-9]*";
            titleText = titleText.replaceAll(keepNumbers, "0");
        }
        titleView.setText(titleText);

        // The third title gets the text unchanged.
        thirdTitleView.setText(userEmail);
    }

    public final void updateDates() {
        // Does nothing until initViews has assigned the dates views.
        if (datesPanel != null) {
            boolean trialPresent = showsTrialOffer();
            if (!trialPresent) {
                datesHeader.setVisibility(View.GONE);
                datesPanel.setVisibility(View.GONE);
            } else {
                datesHeader.setVisibility(View.VISIBLE);
                datesPanel.setVisibility(View.VISIBLE);

                Calendar nowDate = Calendar.getInstance();
                // The first date shown is 120 hours (5 days) from now, formatted for the default
                // locale.
                nowDate.add(Calendar.HOUR, 120);
                String nowString = new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(nowDate.getTime());
                firstDateView.setText(nowString);

                Calendar renewalDate = Calendar.getInstance();
                // The renewal date is 168 hours (7 days) from now. It is also passed into the
                // second price line.
                renewalDate.add(Calendar.HOUR, 168);
                String renewalDateString = new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(renewalDate.getTime());
                endDateView.setText(renewalDateString);
                priceView2.setText(getContext().getString(
                        R.string.promo_trial_from_subs_price1,
                        renewalDateString
                ));

                String renewalString = "";
                // With an empty email, the renewal line is blank instead of starting with " / ".
                if (!TextUtils.isEmpty(userEmail)) {
                    renewalString = new StringBuilder(userEmail).append(" / ")
                            .append(getContext().getString(R.string.promo_trial_subs_days_trial_renewal))
                            .toString();
                }
                renewalView.setText(renewalString);
            }
        }
    }
}
