package app.consent;

import android.view.View;

/** The region buttons of the picker: region 0 is the United States, 1 the rest of the world. */
public final class ButtonClickListener implements View.OnClickListener {
    public final FullscreenDialog host;
    public final int region;

    public ButtonClickListener(FullscreenDialog host, int region) {
        this.host = host;
        this.region = region;
    }

    @Override
    public void onClick(View v) {
        host.selectedRegion = region;
        host.updateButtons();
    }
}
