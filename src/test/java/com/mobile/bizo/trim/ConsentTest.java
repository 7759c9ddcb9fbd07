package com.mobile.bizo.trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

import app.consent.AgeRange;
import app.consent.BaseConsentActivity;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Test
    public void theAgeGateStoresTheChosenAgeOnlyOnceOneIsPicked() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.withoutPartnerApps(app);
        TrimVideoEditor editor = Robolectric.buildActivity(TrimVideoEditor.class).setup().get();
        ShadowLooper.idleMainLooper();

        Dialog gate = editor.onCreateDialog(48912425, null);
        gate.show();
        gate.findViewById(R.id.consent_dialog_accept).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(gate.isShowing());
        assertNull(BaseConsentActivity.getUserAge(editor));

        gate.findViewById(R.id.consent_dialog_age_18).performClick();
        gate.findViewById(R.id.consent_dialog_accept).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(gate.isShowing());
        assertEquals(AgeRange._18_AND_MORE, BaseConsentActivity.getUserAge(editor));
        assertTrue(BaseConsentActivity.isOver18(editor));
    }

    @Test
    public void theGdprRegionIsTheSimOrNetworkCountryInTheEuAndAnUnknownCountryCounts() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = Shadows.shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setSimCountryIso("DE");
        assertTrue(BaseConsentActivity.isInGdprRegion(context));
        phone.setSimCountryIso("jp");
        assertFalse(BaseConsentActivity.isInGdprRegion(context));
        phone.setSimCountryIso("");
        phone.setNetworkCountryIso("fr");
        assertTrue(BaseConsentActivity.isInGdprRegion(context));
        phone.setNetworkCountryIso("");
        assertTrue(BaseConsentActivity.isInGdprRegion(context));
    }
}
