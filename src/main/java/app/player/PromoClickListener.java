/*
 * Handles taps in TrialPromoDialog and branches on the choice number fixed when the listener is
 * created. Choices 0 and 1 switch the selected plan, and choice 2 starts the purchase flow. Choice
 * 3 and any other value open subscription settings.
 */
package app.player;

import android.view.View;

import app.host.CallbackAdapter;

public final class PromoClickListener implements View.OnClickListener {
    public final int actionId;

    public final TrialPromoDialog owner;

    public PromoClickListener(TrialPromoDialog owner, int choice) {
        this.actionId = choice;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 1: {
                // The flag is set first, because the description, action button and dates updates
                // all read it.
                owner.shortSubSelected = false;
                owner.shortOptionView.setBackgroundResource(R.drawable.psp_frame_inactive);
                // The long plan shows the dialog's base detail texts, and the short plan (case 0)
                // shows longDetails.
                owner.setupDetailRows(owner.detailTexts);

                owner.updateDescription();
                owner.updateActionButton();
                owner.updateDates();
                break;
            }
            case 0: {
                owner.shortSubSelected = true;
                owner.shortOptionView.setBackgroundResource(R.drawable.psp_frame_active);
                owner.setupDetailRows(owner.longDetails);

                owner.updateDescription();
                owner.updateActionButton();
                owner.updateDates();
                break;
            }
            case 2: {
                // When no host callback is attached, the tap does nothing.
                CallbackAdapter callback = owner.host2;
                if (callback != null) {
                    // The callback target must be a ProBaseActivity, or the cast throws.
                    ProBaseActivity activity = (ProBaseActivity) callback.target;
                    activity.startPurchaseFlow(null, true, null);
                }
                break;
            }
            case 3: {
                CallbackAdapter callback = owner.host2;
                if (callback != null) {
                    ProBaseActivity activity = (ProBaseActivity) callback.target;
                    activity.openSubscriptionSettings();
                }
                break;
            }
            default: {
                CallbackAdapter callback = owner.host2;
                if (callback != null) {
                    ProBaseActivity activity = (ProBaseActivity) callback.target;
                    activity.openSubscriptionSettings();
                }
                break;
            }
        }
    }
}
