/*
 * Handles purchase dialog clicks in three modes, set by the constructor used. Mode 0 opens a
 * dialog that asks for a purchase code; its accept button gets a mode 2 listener holding the input
 * field and a new PurchaseCodeValidator. Mode 1 starts the purchase flow for the product id held
 * in extra. Mode 2 reads the entered text and shows an invalid-code toast unless the validator
 * accepts it.
 */
package app.consent;

import app.player.ProBaseActivity;
import app.player.VideoLibraryApp;
import app.purchase.PurchaseCodeValidator;
import helpers.AdCallbacks;
import billing.ui.BillingLibActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.bizo.videolibrary.R;

public final class ConfirmClickListener implements DialogInterface.OnClickListener
{

    public final int mode;
    public final BillingLibActivity activity;
    public final Object extra;
    public final Object input;


    /**
     * Mode 1 with the product id proversion in extra and no input.
     */
    public ConfirmClickListener(BaseConsentActivity activity) {
        this.mode = 1;
        this.activity = activity;
        this.extra = "proversion";
        this.input = null;
    }

    public ConfirmClickListener(BaseConsentActivity activity, EditText inputView, PurchaseCodeValidator callback) {
        this.mode = 2;
        this.activity = activity;
        this.extra = callback;
        this.input = inputView;
    }

    public ConfirmClickListener(ProBaseActivity activity) {
        this.mode = 0;
        this.activity = activity;
        this.extra = null;
        this.input = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(mode) {
        case 0: {
            BaseConsentActivity baseActivity = (BaseConsentActivity) activity;
            final PurchaseCodeValidator callback = new PurchaseCodeValidator(this);
            synchronized(baseActivity) {
                EditText inputView = new EditText(baseActivity);
                AlertDialog inputDialog = new AlertDialog.Builder(baseActivity)
                        .setTitle(R.string.main_activity_enterPurchaseCodeTitle)
                        .setMessage(R.string.main_activity_enterPurchaseCodeMessage)
                        .setView(inputView)
                        .setPositiveButton(R.string.main_activity_enterPurchaseCodeAccept, new ConfirmClickListener(baseActivity, inputView, callback))
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                inputDialog.show();
                // The style is applied after show, once the dialog has built its views.
                AdCallbacks.applyDialogStyle(inputDialog);
            }
            break;
        }
        case 1: {
            final String code = (String) this.input;
            BaseConsentActivity baseActivity = (BaseConsentActivity) activity;
            if (code != null) {
                String installerPackage = baseActivity.getPackageManager().getInstallerPackageName(baseActivity.getPackageName());
                // When the installer package name starts with the checked prefix, checkAppType
                // runs before the purchase flow.
                if (installerPackage != null && installerPackage.startsWith("com.amazon")) {
                    ((ProBaseActivity)baseActivity).checkAppType();
                }
            }
            VideoLibraryApp videoLibApp = (VideoLibraryApp)((ProBaseActivity) baseActivity).getApplication();
            // Starts the flow for the product id in extra, passing false and null as the other
            // arguments.
            baseActivity.startPurchaseFlow((String)this.extra, false, null);
            break;
        }
        default: {
            EditText inputView = (EditText) this.input;
            String inputText = inputView.getText().toString();
            if (inputText == null) {
                inputText = "";
            }
            PurchaseCodeValidator callback = (PurchaseCodeValidator) this.extra;
            // A missing validator counts as a rejection and shows the toast; the text, empty or
            // not, goes to validate unchanged.
            if (callback == null || !callback.validate(inputText)) {
                Toast.makeText((ProBaseActivity) activity, R.string.main_activity_invalidPurchaseCode, Toast.LENGTH_LONG).show();
            }
            break;
        }
        }
    }

}
