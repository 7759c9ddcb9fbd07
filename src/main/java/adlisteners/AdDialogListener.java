package adlisteners;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import app.player.AdHolder;

/**
 * Ad events of the ad view in the trim screen's exit dialog (kind 2): the view, hidden until then,
 * is shown once an ad has loaded.
 */
public final class AdDialogListener extends AdListener {
	public final AdHolder holder;
	public final int kind;

	public AdDialogListener(AdHolder holder, int kind) {
		this.holder = holder;
		this.kind = kind;
	}

	@Override
	public void onAdLoaded() {
		if (kind == 2 && holder.adView != null) {
			holder.adView.setVisibility(View.VISIBLE);
		}
	}
}
