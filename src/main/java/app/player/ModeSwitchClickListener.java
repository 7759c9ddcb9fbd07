/*
 * Click handler that switches the activity's contentType: mode 0 selects EXAMPLE and any other
 * mode selects TRICK. updateTabs runs only when the value actually changes, so clicking the tab
 * that is already active does nothing.
 */
package app.player;

import android.view.View;

import com.mobile.bizo.videolibrary.UsersContentActivity;

public final class ModeSwitchClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final UsersContentActivity activity;

    public ModeSwitchClickListener(UsersContentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        UsersContentActivity self = this.activity;
        // Every mode except 0 falls to default, so 1 and -5 both select TRICK.
        switch (i) {
            case 0:
                if (self.contentType != ContentMode.EXAMPLE) {
                    self.contentType = ContentMode.EXAMPLE;
                    self.updateTabs();
                    return;
                }
                return;
            default:
                if (self.contentType != ContentMode.TRICK) {
                    self.contentType = ContentMode.TRICK;
                    self.updateTabs();
                    return;
                }
                return;
        }
    }
}
