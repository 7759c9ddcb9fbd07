/*
 * Lists the promoted apps, each with a label string resource, an icon drawable resource and an
 * Android package name. The constructor stores its drawable parameter as iconRes.
 */
package app.player;

import com.mobile.bizo.videolibrary.R;

public enum PromoApp {
    SLOW_MOTION(R.string.promo_app_slow_motion_text, R.drawable.ic_slow_motion, "com.mobile.bizo.slowmotion"),
    VIDEO_FILTERS(R.string.promo_app_video_filters_text, R.drawable.ic_video_filters, "com.mobile.bizo.videofilters"),
    REVERSE(R.string.promo_app_reverse_text, R.drawable.ic_reverse, "com.mobile.bizo.reverse");

    public final int labelRes;
    public final int iconRes;
    public final String packageName;

    PromoApp(int labelRes, int drawableRes, String packageName) {
        this.labelRes = labelRes;
        this.iconRes = drawableRes;
        this.packageName = packageName;
    }
}
