/*
 * Plain mutable holder that groups an activity, an alert dialog, a view container and an ad view.
 */
package app.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

public final class AdHolder {
    public Activity activity;
    public AlertDialog dialog;
    public ViewGroup container;
    public AdView adView;
}
