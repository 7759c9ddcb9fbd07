/*
 * Saves a checkbox change to the dialogPreferences store under the key given at construction,
 * written as its decimal string.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ProBaseActivity host;
    public final int prefKey;

    public PreferenceToggleListener(ProBaseActivity host, int prefKey) {
        this.host = host;
        this.prefKey = prefKey;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences prefs = host.getSharedPreferences("dialogPreferences", Context.MODE_PRIVATE);
        // The stored flag is the inverse of the check state, e.g. prefKey 5 checked writes "5" =
        // false; commit writes synchronously.
        prefs.edit().putBoolean(String.valueOf(prefKey), !isChecked).commit();
    }
}
