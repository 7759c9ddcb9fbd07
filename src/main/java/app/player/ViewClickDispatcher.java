/*
 * Shared click listener for many unrelated views in the app and in bundled libraries. The integer
 * kind picks a branch, and target is cast to the type that branch expects, so each kind must be
 * paired with a target of that type or the cast throws. Branches range from the pro upsell, the
 * consent age choice, text field end icons and toolbar collapse to a runtime permission request.
 */
package app.player;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.bizo.videolibrary.GalleryActivity;
import com.vungle.warren.utility.ViewUtility$Asset;

import ads.AdsWindowActivity;
import app.consent.AgeRange;
import app.consent.BaseConsentActivity;
import app.consent.DialogShowListener;

import java.util.HashMap;
import java.util.Objects;

public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick, and so also fixes the runtime type that target must have.
     */
    public final int kind;
    public final Object target;

    public ViewClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ProBaseActivity proBaseActivity = (ProBaseActivity) this.target;
                ((VideoLibraryApp) proBaseActivity.getApplication()).getClass();
                // When VideoLibraryApp.isEmptyString() is true, the pro dialog opens and the
                // logged event name ends with this class's simple name; otherwise the sign-in
                // prompt is shown.
                if (VideoLibraryApp.isEmptyString()) {
                    proBaseActivity.showProDialog(null, false);
                    ((VideoLibraryApp) proBaseActivity.getApplication()).logEvent("opened_prodialog_gopro_" + ViewClickDispatcher.class.getSimpleName());
                    return;
                }
                proBaseActivity.showSignInPrompt(true);
                return;
            case 1:
                app.ui.TrackSelectionState trackSelectionView = (app.ui.TrackSelectionState) this.target;
                CheckedTextView checkedTextView = trackSelectionView.b;
                HashMap hashMap = trackSelectionView.c;
                CheckedTextView checkedTextView2 = trackSelectionView.a;
                if (view == checkedTextView2) {
                    trackSelectionView.d = true;
                    hashMap.clear();
                } else {
                    if (view != checkedTextView) {
                        trackSelectionView.d = false;
                        Object tag = view.getTag();
                        tag.getClass();
                        Objects.requireNonNull(tag);
                        throw null;
                    }
                    trackSelectionView.d = false;
                    hashMap.clear();
                }
                // The checked states follow d after the click: for example, a click on the second
                // view leaves d false and the HashMap cleared, so only the second view ends up
                // checked.
                checkedTextView2.setChecked(trackSelectionView.d);
                checkedTextView.setChecked(!trackSelectionView.d && hashMap.size() == 0);
                throw null;
            case 2:
                com.google.android.material.datepicker.i selectorToggle = (com.google.android.material.datepicker.i) this.target;
                int i = selectorToggle.e;
                // Flips the stored value between 2 and 1 through g; any other value leaves it
                // unchanged.
                if (i == 2) {
                    selectorToggle.g(1);
                    return;
                } else {
                    if (i == 1) {
                        selectorToggle.g(2);
                        return;
                    }
                    return;
                }
            case 3:
                com.google.android.material.datepicker.j_2 picker = (com.google.android.material.datepicker.j_2) this.target;
                Button button = picker.z;
                picker.g();
                throw null;
            // Dismisses the AdsWindowActivity dialog with its fixed id.
            case 4:
                ((AdsWindowActivity) this.target).dismissDialog(1723948104);
                return;
            case 5:
                h.f_2 controller = (h.f_2) this.target;
                // Matches the clicked view against three view and message pairs in order and
                // copies the stored message of the first match whose message is non-null. Sending
                // a copy keeps the stored message usable for later clicks, because a sent Message
                // is recycled.
                Message obtain = (view != controller.j || controller.l == null) ? (view != controller.n || controller.p == null) ? (view != controller.r || controller.t == null) ? null : Message.obtain(controller.t) : Message.obtain(controller.p) : Message.obtain(controller.l);
                if (obtain != null) {
                    obtain.sendToTarget();
                }
                // Whatever matched, a message with what=1 carrying b is then sent through J.
                controller.J.obtainMessage(1, controller.b).sendToTarget();
                return;
            case 6:
                DialogShowListener dialogShowListener = (DialogShowListener) this.target;
                // A negative index in selectedHolder means no range was chosen, so a short toast
                // is shown and the dialog stays open.
                AgeRange ageRange = dialogShowListener.selectedHolder[0].intValue() >= 0 ? dialogShowListener.ageRanges[dialogShowListener.selectedHolder[0].intValue()] : null;
                Activity activity = dialogShowListener.activity;
                if (ageRange == null) {
                    Toast.makeText(activity, R.string.key_unlock_started, 0).show();
                    return;
                }
                SharedPreferences prefs = BaseConsentActivity.getPrefs(activity);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("userAge", ageRange.name());
                edit.apply();
                // Only a BaseConsentActivity host has consentStage reset to -1 and
                // onConsentRevoked called; other activities only get the preference write and the
                // dismissal.
                if (activity instanceof BaseConsentActivity) {
                    ((BaseConsentActivity) activity).consentStage = -1;
                    ((BaseConsentActivity) activity).onConsentRevoked();
                }
                dialogShowListener.dialog.dismiss();
                return;
            case 7:
                ((l.b_2) this.target).b();
                return;
            case 8:
                ((Toolbar) this.target).collapseActionView();
                return;
            case 9:
                p6.i adWidget = (p6.i) this.target;
                l1.b_2 clickListener = adWidget.r;
                if (clickListener != null) {
                    Integer num = (Integer) adWidget.a.get(view);
                    // A view the lookup does not return gets -1 and matches no branch; codes 1 to
                    // 5 are handled below.
                    int intValue = num == null ? -1 : num.intValue();
                    p6.k_2 adView = (p6.k_2) clickListener.b;
                    if (intValue == 1) {
                        adView.n.i();
                        return;
                    }
                    if (intValue == 2) {
                        adView.n.n();
                        return;
                    }
                    if (intValue == 3) {
                        // Code 3 does nothing unless p is set. Otherwise it flips o, reports mute
                        // or unmute, and swaps the mute widget's image to match.
                        if (adView.p != null) {
                            boolean toggled = !adView.o;
                            adView.o = toggled;
                            adView.l();
                            n6.b_2 adPresenter = adView.n;
                            // The assignment copies the new o into k before testing it, so k and
                            // the reported state always agree.
                            if (adPresenter.k = adView.o) {
                                adPresenter.q("mute", "true");
                            } else {
                                adPresenter.q("unmute", "false");
                            }
                            boolean muted = adView.o;
                            p6.i muteWidget = adView.d;
                            muteWidget.getClass();
                            Bitmap muteBitmap = com.vungle.warren.utility.f_2.d(ViewUtility$Asset.mute, muteWidget.getContext());
                            Bitmap unMuteBitmap = com.vungle.warren.utility.f_2.d(ViewUtility$Asset.unMute, muteWidget.getContext());
                            // Muted shows the mute bitmap and unmuted shows the unMute bitmap;
                            // both bitmaps are loaded on every click.
                            muteWidget.n.setImageBitmap(!muted ? unMuteBitmap : muteBitmap);
                            return;
                        }
                        return;
                    }
                    if (intValue == 4) {
                        n6.b_2 privacyPresenter = adView.n;
                        privacyPresenter.n.a(null, "https://vungle.com/privacy/", new l6.b_2(privacyPresenter.s, privacyPresenter.f), null);
                        return;
                    } else {
                        // Code 5 acts only when q is true, and then makes the same call as code 2.
                        if (intValue == 5 && adView.q) {
                            adView.n.n();
                            return;
                        }
                        return;
                    }
                }
                return;
            case 10:
                q3.m_2 clearDelegate = (q3.e_2) this.target;
                Editable text = clearDelegate.a.getEditText().getText();
                // getText can return null; then clearing is skipped, but the end icon state is
                // still refreshed.
                if (text != null) {
                    text.clear();
                }
                TextInputLayout textInputLayout = clearDelegate.a;
                textInputLayout.refreshEndIconDrawableState();
                return;
            case 11:
                q3.l_2 dropdownDelegate = (q3.l_2) this.target;
                q3.l_2.d(dropdownDelegate, (AutoCompleteTextView) dropdownDelegate.a.getEditText());
                return;
            case 12:
                q3.r_2 passwordDelegate = (q3.r_2) this.target;
                EditText editText = passwordDelegate.a.getEditText();
                if (editText != null) {
                    // The caret position is saved first because changing the transformation method
                    // resets the selection; it is restored only when it is non-negative.
                    int selectionEnd = editText.getSelectionEnd();
                    // When the static d check is true, the masking is removed and the text shows
                    // plainly; otherwise password masking is applied.
                    if (q3.r_2.d(passwordDelegate)) {
                        editText.setTransformationMethod(null);
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd);
                    }
                    TextInputLayout textInputLayout2 = passwordDelegate.a;
                    textInputLayout2.refreshEndIconDrawableState();
                    return;
                }
                return;
            case 13:
                ((GalleryActivity) this.target).handleHeaderButtonClick();
                return;
            default:
                w5.c_2 prompt = (w5.c_2) this.target;
                permissions.ConsentCallback permissionRequest = (permissions.ConsentCallback) prompt.C;
                // The request runs only when C is present and H and D are both false; D is set
                // afterwards, so repeat clicks do not request again.
                if (permissionRequest != null && !prompt.H && !prompt.D) {
                    // canRequest chooses between the runtime permission dialog and the app's
                    // system settings page.
                    if (permissionRequest.canRequest) {
                        BaseConsentActivity baseConsentActivity = (BaseConsentActivity) permissionRequest.activity;
                        String[] permissions = {(String) permissionRequest.permission};
                        int requestCode = baseConsentActivity.nextRequestCode;
                        // The code is reserved in pendingPermissionRequests before the request is
                        // made, and codes wrap at 1024; for example, after 1023 is used the next
                        // code is 0.
                        baseConsentActivity.pendingPermissionRequests.put(requestCode, null);
                        baseConsentActivity.nextRequestCode = (requestCode + 1) % 1024;
                        androidx.core.app.ActivityCompat.requestPermissions(baseConsentActivity, permissions, requestCode);
                    } else {
                        BaseConsentActivity baseConsentActivity2 = (BaseConsentActivity) permissionRequest.activity;
                        baseConsentActivity2.getClass();
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The settings screen targets this package; if no activity handles the
                        // intent, the exception is swallowed and nothing opens.
                        intent.setData(Uri.fromParts("package", baseConsentActivity2.getPackageName(), null));
                        try {
                            baseConsentActivity2.startActivity(intent);
                        } catch (ActivityNotFoundException unused) {
                        }
                    }
                    prompt.D = true;
                }
                // Independently of the request branch, b(A) runs whenever E is set.
                if (prompt.E) {
                    prompt.b(prompt.A);
                    return;
                }
                return;
        }
    }
}
