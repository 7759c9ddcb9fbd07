/*
 * Holds one ProBaseActivity in a final field so it can be reached later.
 */
package app.player;

public final class ActivityHolder {
    public final ProBaseActivity activity;

    public ActivityHolder(ProBaseActivity proBaseActivity) {
        this.activity = proBaseActivity;
    }
}
