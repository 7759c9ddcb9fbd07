/*
 * Routes a click on the premium promo dialog to one of five behaviours chosen by the action code
 * fixed at construction. Codes 0 and 2 dismiss the dialog and then hand it to the host activity,
 * code 1 asks the host to restore purchases, code 3 reveals the details panel over the main view
 * and any other code switches back.
 */
package app.player;

import android.view.View;

public final class ControllerClickListener
implements View.OnClickListener {
    public final ProDialogInitializer owner;
    /**
     * Selects the branch in onClick; values other than 0 to 3 all take the default branch.
     */
    public final int action;

    public ControllerClickListener(ProDialogInitializer owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ProDialogInitializer owner = this.owner;
                owner.dialog.dismiss();
                PremiumPromoDialog dialog = owner.dialog;
                ActivityHolder host = dialog.host;
                // host may be null, in which case the dialog is still dismissed but nobody is
                // told.
                if (host != null) {
                    host.activity.onProDialogShown(dialog);
                }
                return;
            }
            case 1: {
                ActivityHolder host = this.owner.dialog.host;
                if (host != null) {
                    host.activity.restorePurchases2();
                }
                return;
            }
            case 2: {
                ProDialogInitializer owner = this.owner;
                owner.dialog.dismiss();
                PremiumPromoDialog dialog = owner.dialog;
                ActivityHolder host = dialog.host;
                if (host != null) {
                    host.activity.onProDialogShown(dialog);
                }
                return;
            }
            case 3: {
                PremiumPromoDialog dialog = this.owner.dialog;
                dialog.detailsPanel.setVisibility(View.VISIBLE);
                dialog.rootView.setVisibility(View.INVISIBLE);
                return;
            }
            default: {
                PremiumPromoDialog dialog = this.owner.dialog;
                dialog.detailsPanel.setVisibility(View.INVISIBLE);
                dialog.rootView.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
