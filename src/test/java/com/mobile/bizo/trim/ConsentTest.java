/*
 * Drives TrimVideoEditor's consent dialogs by calling the dialog hooks directly, doing the
 * platform's part of showDialog in the test. The tests cover the age gate closing only once an age
 * is chosen, and a user whose SIM country is Germany going from the age question to the privacy
 * notice. They also cover how the GDPR region follows the SIM and network country codes.
 */
package com.mobile.bizo.trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import app.consent.AgeRange;
import app.consent.BaseConsentActivity;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Test
    public void theAgeGateStoresTheChosenAgeOnlyOnceOneIsPicked() {
        Application app = RuntimeEnvironment.getApplication();
        // Partner share services are made unbindable before setup, matching a host without those
        // apps.
        AppStart.withoutPartnerApps(app);
        TrimVideoEditor editor = Robolectric.buildActivity(TrimVideoEditor.class).setup().get();
        ShadowLooper.idleMainLooper();

        Dialog gate = editor.onCreateDialog(48912425, null);
        gate.show();
        gate.findViewById(R.id.consent_dialog_accept).performClick();
        ShadowLooper.idleMainLooper();
        // Accept pressed before any age button leaves the gate open and stores no age.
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
    public void aNewUserInGermanyAnswersTheAgeQuestionThenGetsThePrivacyNoticeWithItsLinks() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.withoutPartnerApps(app);
        // The SIM country is set before setup, so the editor is built with it already in place.
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        TrimVideoEditor editor = Robolectric.buildActivity(TrimVideoEditor.class).setup().get();
        ShadowLooper.idleMainLooper();

        // The platform's part of showDialog(id, args): the age question as onCreate asks for it.
        Bundle ageArgs = new Bundle();
        ageArgs.putBoolean("cancelable", false);
        ageArgs.putBoolean("selection", false);
        AlertDialog age = (AlertDialog) editor.onCreateDialog(48912424, ageArgs);
        editor.onPrepareDialog(48912424, age, ageArgs);
        age.show();
        ShadowLooper.idleMainLooper();
        TextView question = age.findViewById(android.R.id.message);
        // A % left in the question would mean a format placeholder was not filled in.
        assertFalse(question.getText().toString(), question.getText().toString().contains("%"));

        // The host's showDialog reuses a dialog that it holds for the id: the notice that the
        // answer asks for is built as a device builds it, then the app's own call shows it.
        Bundle noticeArgs = new Bundle();
        noticeArgs.putBoolean("gdprOnlyToS", false);
        Dialog notice = editor.onCreateDialog(48912423, noticeArgs);
        // The activity shadow keeps dialogs in a private map named dialogForId. Placing the notice
        // there makes the app's later showDialog for this id show this instance.
        ReflectionHelpers.<Map<Integer, Dialog>>getField(Shadows.shadowOf(editor), "dialogForId").put(48912423, notice);
        ListView ages = (ListView) ((ViewGroup) age.findViewById(android.R.id.custom)).getChildAt(0);
        // Picks position 3, the fourth row, of the age list inside the custom view, then confirms
        // with the positive button.
        ages.performItemClick(null, 3, 3);
        age.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(notice.isShowing());
        TextView message = notice.findViewById(android.R.id.message);
        URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class);
        String[] urls = new String[links.length];
        for (int i = 0; i < links.length; i++) {
            urls[i] = links[i].getURL();
        }
        // Four links are expected in this order. The second, the terms of service, is clicked
        // below.
        assertEquals("[https://policies.example/public/privacy-policy.html, https://policies.example/public/terms-of-service.html, "
                + "https://policies.example/public/privacy-policy_reverse.html, https://www.google.com/policies/privacy/partners/]",
                Arrays.toString(urls));
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        // URLSpan.onClick starts an ACTION_VIEW intent for its URL, which the shadow records as
        // the next started activity.
        links[1].onClick(message);
        Intent opened = Shadows.shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://policies.example/public/terms-of-service.html", opened.getDataString());
    }

    @Test
    public void theGdprRegionIsTheSimOrNetworkCountryInTheEuAndAnUnknownCountryCounts() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = Shadows.shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        // An upper-case and a lower-case code both count.
        phone.setSimCountryIso("DE");
        assertTrue(BaseConsentActivity.isInGdprRegion(context));
        phone.setSimCountryIso("fi");
        assertTrue(BaseConsentActivity.isInGdprRegion(context));
        phone.setSimCountryIso("jp");
        assertFalse(BaseConsentActivity.isInGdprRegion(context));
        // An empty SIM country falls back to the network country. With both empty, the user is
        // treated as inside the region.
        phone.setSimCountryIso("");
        phone.setNetworkCountryIso("fr");
        assertTrue(BaseConsentActivity.isInGdprRegion(context));
        phone.setNetworkCountryIso("");
        assertTrue(BaseConsentActivity.isInGdprRegion(context));
    }
}
