/*
 * Checks the full-version flag kept by ActionHandler. It is false on a fresh install and is set
 * and cleared by setFullVersion. After a raw int is written under fullVersion in the usage
 * preferences, setFullVersion(false) no longer clears it.
 */
package app.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionHandlerTest {

    @Test
    public void aFreshInstallIsNotProAndAPurchaseCannotBeClearedBySettingFalse() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(ActionHandler.isFullVersion(context));

        ActionHandler.setFullVersion(context, true);
        assertTrue(ActionHandler.isFullVersion(context));
        ActionHandler.setFullVersion(context, false);
        assertFalse(ActionHandler.isFullVersion(context));

        // commit() writes synchronously, so the following setFullVersion call already sees this
        // value.
        ActionHandler.getUsagePreferences(context).edit().putInt("fullVersion", 475931349).commit();
        ActionHandler.setFullVersion(context, false);
        assertTrue(ActionHandler.isFullVersion(context));
    }
}
