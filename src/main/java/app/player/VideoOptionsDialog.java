package app.player;

import ads.ClickHandler;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckedTextView;
import app.consent.PreDrawScaler;
import helpers.AdCallbacks;
import com.mobile.bizo.videolibrary.R;

/**
 * Shows a full-screen options dialog whose buttons mirror fields of a shared ViewState. Each
 * refresh method re-reads that state into its button's selected state and label. Each does nothing
 * until onCreate has found its views, so they can be called safely before the dialog is shown.
 * settings must be set before onCreate, which reads pendingFlag from it, and the refresh methods
 * dereference it without a null check.
 */
public final class VideoOptionsDialog extends Dialog {
    public View quickView;
    public Button quickButton;
    public Button subtitleButton;
    public View confirmView;
    public Button confirmButton;
    public FrameChooserOptions callback;
    public ViewState settings;

    public VideoOptionsDialog(Context context, int theme) {
        super(context, theme);
    }

    public final void refreshQuickState() {
        VideoEffect effect = settings.settings;
        if (effect == null) {
            // A null effect is shown as NONE: unselected, with NONE's title.
            effect = VideoEffect.NONE;
        }
        View view = quickView;
        if (view != null) {
            if (quickButton != null) {
                view.setSelected(effect != VideoEffect.NONE);
                quickButton.setText(effect.titleRes);
            }
        }
    }

    public final void refreshSubtitleState() {
        View button = subtitleButton;
        if (button != null) {
            ViewState s = settings;
            button.setSelected(s.showAdsFlag);
            Button textButton = subtitleButton;
            Context ctx = getContext();
            // The label is the subtitle title, " | ", and one of two strings chosen by
            // showAdsFlag, which also sets the selected state.
            textButton.setText(ctx.getString(R.string.video_chooser_subtitle_effect_title) + " | " + ctx.getString(s.showAdsFlag ? R.string.video_chooser_subtitle_effect_wifi : R.string.video_chooser_subtitle_effect_limit));
        }
    }

    public final void refreshConfirmState() {
        View button = confirmView;
        if (button != null) {
            if (confirmButton != null) {
                ViewState s = settings;
                // The frame's name appears only when a frame exists and expanded is true;
                // otherwise the default label is shown.
                boolean active = s.frame != null && s.expanded;
                button.setSelected(active);
                Button textButton = confirmButton;
                textButton.setText(active ? s.frame.name : getContext().getString(R.string.frame_chooser_default_value));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 (no title) must be requested before setContentView; flag 1024 is
        // FLAG_FULLSCREEN.
        this.requestWindowFeature(1);
        Window fullscreenWindow = getWindow();
        fullscreenWindow.setFlags(1024, 1024);
        // Portrait uses ratio 1.1 and landscape 0.43. For 1080x1920 portrait, width = 993 and
        // height = min(1632, 1092.3) = 1092. Width then becomes 1092/1.1 = 992, so the window is
        // 992x1092; preferredWidth is used as the height.
        float ratio = getContext().getResources().getDisplayMetrics().heightPixels > getContext().getResources().getDisplayMetrics().widthPixels ? 1.1f : 0.43f;
        int width = (int) ((float) (getContext().getResources().getDisplayMetrics().widthPixels) * 0.92f);
        int preferredWidth = (int) Math.min((float) (getContext().getResources().getDisplayMetrics().heightPixels) * 0.85f, (float) width * ratio);
        setContentView(R.layout.dialog_video_params);
        Window window = getWindow();
        width = (int) ((float) preferredWidth / ratio);
        window.setLayout(width, preferredWidth);
        this.quickView = findViewById(R.id.video_chooser_quick_button);
        this.quickButton = (Button) findViewById(R.id.video_chooser_quick_effect_button);
        this.quickButton.setOnClickListener((new DialogClickListener2(this, 0)));
        this.quickView.setOnClickListener((new DialogClickListener2(this, 1)));
        AdCallbacks.fitTextToHeight(0.35f, this.quickButton);
        this.refreshQuickState();
        this.subtitleButton = (Button) this.findViewById(R.id.video_chooser_subtitle_button);
        this.subtitleButton.setOnClickListener((new DialogClickListener2(this, 2)));
        this.refreshSubtitleState();
        Button t = this.subtitleButton;
        t.getViewTreeObserver().addOnPreDrawListener(new PreDrawScaler(0.65F, t));
        AdCallbacks.fitTextToHeight(0.35f, this.subtitleButton);
        CheckedTextView text = (CheckedTextView) this.findViewById(R.id.video_chooser_timer_flag_button);
        text.getViewTreeObserver().addOnPreDrawListener(new PreDrawScaler(0.9F, text));
        AdCallbacks.fitTextToHeight(0.35f, text);
        // The checkbox starts from settings.pendingFlag.
        text.setChecked(settings.pendingFlag);
        text.setOnClickListener(new ClickHandler(4, this, text));
        this.confirmView = findViewById(R.id.video_chooser_frames_button);
        // confirmButton is assigned inside this call, before the next line uses it.
        AdCallbacks.fitTextToHeight(0.35f, confirmButton = (Button) findViewById(R.id.video_chooser_frames_button_text));
        confirmButton.setOnClickListener((new DialogClickListener2(this, 3)));
        confirmView.setOnClickListener((new DialogClickListener2(this, 4)));
        // Called only after both confirmView and confirmButton are found, since
        // refreshConfirmState does nothing if either is null.
        refreshConfirmState();
        ViewGroup group = (ViewGroup) findViewById(R.id.video_chooser_footer_group);
        group.setOnClickListener((new DialogClickListener2(this, 5)));
    }
}
