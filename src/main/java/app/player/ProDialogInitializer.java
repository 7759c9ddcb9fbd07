/*
 * Builds the premium promo dialog once its layout view is ready. It installs the view as the
 * dialog's content, looks up child views into the dialog's fields, attaches click and media
 * listeners, and then refreshes each section from the dialog's own state. Each group of lookups
 * comes before the dialog update method for that section. The promo video starts only at the very
 * end, after its listeners are attached, and the ViewBinder entry point always returns null.
 */
package app.player;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import binding.ViewBinder;
import com.mobile.bizo.widget.TextFitButton;
import com.mobile.bizo.widget.TextFitTextView;
import display.DisplayUtils;
import logging.Logger2;
import media.VideoCompletionListener;
import app.player.ViewState;
import widget.ButtonGroup;

import java.util.Locale;

public final class ProDialogInitializer implements ViewBinder {
    public final PremiumPromoDialog dialog;
    public final Bundle savedState;

    public ProDialogInitializer(PremiumPromoDialog dialog, Bundle bundle) {
        this.dialog = dialog;
        this.savedState = bundle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        View view = (View) obj;
        ViewState viewState = (ViewState) obj2;

        // Must come first, because every findViewById below searches the content view set here.
        dialog.setContentView(view);
        dialog.rootView = (ViewGroup) dialog.findViewById(R.id.pro_dialog_root);
        dialog.detailsPanel = (ViewGroup) dialog.findViewById(R.id.details_panel);
        // ControllerClickListener receives this initializer plus a distinct mode from 0 to 4, one
        // per clickable element wired in this method.
        dialog.findViewById(R.id.back_button).setOnClickListener(new ControllerClickListener(this, 0));
        dialog.ribbonView = (TextView) dialog.findViewById(R.id.pro_dialog_ribbon);
        dialog.ribbonView.setMaxLines(1);
        // Upper-cased with the device's default locale, so the case rules follow the user's
        // language.
        dialog.ribbonView.setText(dialog.ribbonView.getText().toString().toUpperCase(Locale.getDefault()));
        dialog.ribbonView.setOnClickListener(new ControllerClickListener(this, 1));
        if(dialog.ribbonView != null) {
            // INVISIBLE rather than GONE keeps the ribbon's space in the layout, so full-version
            // users get the same arrangement without the ribbon showing.
            dialog.ribbonView.setVisibility(ActionHandler.isFullVersion(dialog.getContext()) ? View.INVISIBLE : View.VISIBLE);
        }
        dialog.videoView = (VideoView) dialog.findViewById(R.id.pro_dialog_video);
        dialog.logoView = (ImageView) dialog.findViewById(R.id.pro_dialog_logo);

        // The video is played from the app's raw resource menu_pro_video; any setup failure is
        // logged and swallowed so that the rest of the dialog still gets built.
        try {
            dialog.videoView.setVideoPath("android.resource://" + dialog.getContext().getApplicationInfo().packageName + "/raw/menu_pro_video");
            dialog.videoView.setOnErrorListener(new ErrorIgnoringListener(1));
            // The logo stays visible until the first video frame renders.
            dialog.videoView.setOnInfoListener(new VideoInfoListener(dialog));
            dialog.videoView.setOnCompletionListener(new VideoCompletionListener(dialog, 3));
        } catch(Exception e) {
            Logger2.error("ProDialog", "Playing video has failed", e);
        }

        dialog.timerPanel = (ViewGroup) dialog.findViewById(R.id.pro_dialog_timer_panel);
        dialog.footerPanel = (ViewGroup) dialog.findViewById(R.id.pro_dialog_details_panel);
        dialog.timerLabel = (TextView) dialog.findViewById(R.id.countdown_label);
        dialog.priceButton = (TextFitButton) dialog.findViewById(R.id.pro_dialog_price_button);
        // Runs only after the timer panel, label and price button have been looked up.
        dialog.updateTimer();

        dialog.textFitter = new ButtonGroup();
        dialog.setupDetailRows(dialog.detailTexts);

        dialog.actionText = (TextFitTextView) dialog.findViewById(R.id.pro_dialog_action_button);
        dialog.actionText.maxLines = 2;
        // Give a bitmap background rounded corners
        Drawable background = dialog.actionText.getBackground();
        if(background instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
            Resources resources = dialog.getContext().getResources();
            I.g_2 rounded = new I.g_2(resources, bitmap);
            // The radius is 10 dp converted to pixels, and the drawable is reconfigured only when
            // its stored value differs from it.
            float radius = DisplayUtils.dpToPx(dialog.getContext(), 10.0F);
            if(rounded.g != radius) {
                Paint paint = rounded.d;
                // A radius of 0.05 px or less clears the shader instead of setting it.
                if(radius > 0.05F) {
                    paint.setShader(rounded.e);
                } else {
                    paint.setShader(null);
                }
                rounded.g = radius;
                rounded.invalidateSelf();
            }
            // The wrapped drawable replaces the original background; backgrounds that are not
            // bitmaps are left unchanged.
            dialog.actionText.setBackground(rounded);
        }
        dialog.updateActionButton();
        dialog.secondaryButton = (TextFitButton) dialog.findViewById(R.id.pro_dialog_restore_button);
        dialog.secondaryButton.maxLines = 2;
        dialog.secondaryButton.setOnClickListener(new ControllerClickListener(this, 2));
        dialog.updateSecondaryButton();
        dialog.descriptionView = (TextFitTextView) dialog.findViewById(R.id.pro_dialog_description);
        dialog.descriptionView.setOnClickListener(new ControllerClickListener(this, 3));
        dialog.updateDescription();
        dialog.findViewById(R.id.details_info_button).setOnClickListener(new ControllerClickListener(this, 4));
        dialog.fillDetailsText();
        // onViewCreated gets the bundle passed to this initializer's constructor and runs before
        // the details flag below is read.
        dialog.onViewCreated(view, this.savedState);
        if(dialog.detailsShowing) {
            dialog.detailsPanel.setVisibility(View.VISIBLE);
            dialog.rootView.setVisibility(View.INVISIBLE);
            // The flag is reset once the details panel is shown, so it affects this build only and
            // a later build shows the main view unless the flag is set again.
            dialog.detailsShowing = false;
        } else {
            dialog.detailsPanel.setVisibility(View.INVISIBLE);
            dialog.rootView.setVisibility(View.VISIBLE);
        }
        dialog.startVideo();
        return null;
    }
}
