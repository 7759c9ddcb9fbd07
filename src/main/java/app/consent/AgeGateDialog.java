/*
 * A dialog that the user cannot dismiss, which asks for an age range and then for acceptance or
 * refusal of the privacy terms. onCreate inflates the layout and passes each of the three age
 * options to an AdClickListener with its AgeRange. It fills the privacy text with two HTML
 * messages and hands the info, accept and decline buttons to DialogActionListener in modes 0, 1
 * and 2. Accept and decline both need selectedAge to be set first. The chosen age survives
 * recreation as its enum name in the saved state.
 */
package app.consent;

import app.media.AcknowledgeCallback;
import helpers.AdCallbacks;
import widget.ButtonGroup;

import ads.AdClickListener;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.bizo.videolibrary.R;
import com.mobile.bizo.widget.TextFitTextView;

public final class AgeGateDialog extends Dialog
{


    public ViewGroup ageGroup;
    public CheckedTextView option12;
    public CheckedTextView option7;
    public CheckedTextView option18;
    public TextView privacyText;
    public TextFitTextView acceptButton;
    public TextFitTextView declineButton;

    /**
     * Receives true from accept or false from decline through DialogActionListener; while null,
     * those buttons do nothing after the age check.
     */
    public AcknowledgeCallback callback;
    /**
     * Null until an age is chosen, and accept and decline are blocked while it stays null.
     */
    public AgeRange selectedAge;
    public Toast toast;

    public AgeGateDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Looks up the option, scales its text to 55% of its height and attaches an AdClickListener
     * that carries the range; the id must exist in the inflated layout, so call this only after
     * setContentView.
     */
    public CheckedTextView createOption(int id, AgeRange category) {
        CheckedTextView view = findViewById(id);
        AdCallbacks.fitTextToHeight(0.55f, view);
        view.setOnClickListener(new AdClickListener(this, view, category, 1));
        return view;
    }

    /**
     * Returns true when no age is chosen yet. In that case it replaces any visible toast with the
     * age-required message and marks the age group selected. When an age is set it returns false
     * and changes nothing.
     */
    public boolean showAgeRequiredToastIfNeeded() {
        boolean required = selectedAge == null;
        if (required) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getContext(), R.string.consent_dialog_age_required, Toast.LENGTH_SHORT);
            toast.show();
            ageGroup.setSelected(true);
        }
        return required;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.age_gate_dialog);

        // Both calls keep back presses and outside touches from dismissing the dialog before the
        // user answers.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (savedInstanceState != null) {
            try {
                // An empty or unknown name makes valueOf throw, and the catch leaves selectedAge
                // null, so the user must pick again.
                selectedAge = AgeRange.valueOf(savedInstanceState.getString("selectedAge", ""));
            } catch(IllegalArgumentException ignored) {
            }
        }
        ((ImageView) findViewById(R.id.info_button)).setOnClickListener(new DialogActionListener(this, 0));
        ageGroup = findViewById(R.id.consent_dialog_age_layout);
        // Only three of the five ranges get an option here; _16_17 and _0_6 are not offered.
        option18 = this.createOption(R.id.consent_dialog_age_18, AgeRange._18_AND_MORE);
        option12 = this.createOption(R.id.consent_dialog_age_12, AgeRange._12_15);
        option7 = this.createOption(R.id.consent_dialog_age_7, AgeRange._7_11);

        Context context = getContext();
        BaseApplication baseAppContext = (BaseApplication) context.getApplicationContext();
        privacyText = findViewById(R.id.consent_dialog_privacy_text);
        AdCallbacks.fitTextToHeight(0.062F, this.privacyText);

        String privacyGDPRMessage = baseAppContext.getString(R.string.consent_dialog_privacy_gdpr_content, baseAppContext.getString(R.string.consent_dialog_privacy_gdpr_publisher), baseAppContext.getString(R.string.consent_dialog_privacy_gdpr_third_party), "https://policy.example/public/privacy-policy.html");
        Spanned gdpr = Html.fromHtml(privacyGDPRMessage);
        String privacyCCPAMessage = context.getString(R.string.consent_dialog_privacy_ccpa_content, context.getString(R.string.consent_dialog_privacy_ccpa_publisher), context.getString(R.string.consent_dialog_privacy_ccpa_third_party), context.getString(R.string.consent_dialog_privacy_ccpa_link), "https://www.google.com/policies/privacy/partners/");
        Spanned ccpa = Html.fromHtml(privacyCCPAMessage);
        // The GDPR text comes first, then the CCPA text, with an empty line between them;
        // LinkMovementMethod makes the links in both clickable.
        privacyText.setText(TextUtils.concat(gdpr, "\n\n", ccpa));
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        acceptButton = findViewById(R.id.consent_dialog_accept);
        acceptButton.setOnClickListener(new DialogActionListener(this, 1));
        declineButton = findViewById(R.id.consent_dialog_exit);
        declineButton.setOnClickListener(new DialogActionListener(this, 2));
        new ButtonGroup().bind(acceptButton, declineButton);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle savedState = super.onSaveInstanceState();
        // Writes the enum name, or an empty string when nothing was chosen, which is the form the
        // parse in onCreate expects.
        savedState.putString("selectedAge", selectedAge != null ? selectedAge.name() : "");
        return savedState;
    }

}
