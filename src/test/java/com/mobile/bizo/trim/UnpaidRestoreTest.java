/*
 * Checks that restoring an owned purchase whose signature does not verify leaves the app unpaid.
 * The test makes the package manager resolve a billing service backed by a bare Binder, records an
 * owned purchase through Y0.a_2, launches the main menu, and waits until billing reports ready. It
 * then checks that no full-version flag was stored or reported.
 */
package com.mobile.bizo.trim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import app.player.ActionHandler;

@RunWith(RobolectricTestRunner.class)
public class UnpaidRestoreTest {

    /** The launcher's resume restores purchases from a connected store; a forged one grants nothing. */
    @Test
    public void restoringAPurchaseWithAForgedSignatureLeavesTheAppUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.withoutPartnerApps(app);
        // Registering the service component, an intent filter for its BIND action and a binder for
        // bindService is what lets a bindService call for that action resolve and connect under
        // Robolectric.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        packages.addServiceIfNotPresent(store);
        packages.addIntentFilterForService(store, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(store, new Binder());
        // The JSON names the product and a purchase token. The third argument is the signature,
        // which this test expects the app to reject.
        Y0.a_2.addOwnedPurchase("inapp",
                "{\"productId\":\"proversion\",\"purchaseState\":1,\"purchaseToken\":\"t\",\"acknowledged\":true}", "Zm9yZ2Vk");

        TrimVideoEditor editor = Robolectric.buildActivity(TrimVideoEditor.class).setup().get();
        // The loop allows up to 100 rounds of looper idling plus a 50 ms sleep, about five
        // seconds, because connecting and restoring cross threads. The extra idle after the loop
        // runs whatever the ready callback posted.
        for (int i = 0; i < 100 && !editor.isBillingReady(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();

        assertTrue(editor.isBillingReady());
        // Both the stored "fullVersion" preference and the live isFullVersion check must stay
        // unset.
        assertFalse(ActionHandler.getUsagePreferences(editor).contains("fullVersion"));
        assertFalse(ActionHandler.isFullVersion(editor));
    }
}
