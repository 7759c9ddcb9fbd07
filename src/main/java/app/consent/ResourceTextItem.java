/*
 * Promo item whose banner and optional title come from Android resources rather than from loaded
 * data. It passes an empty string and the given text to CrossPromoApp, loads the banner drawable
 * by id, and falls back to the superclass text when no title resource is set.
 */
package app.consent;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceTextItem extends CrossPromoApp {
    public final int resourceId;
    public final Integer titleResId;

    public ResourceTextItem(final int id, final String text, final int resourceId,
            final Integer titleResId) {
        super("", text);
        this.resourceId = resourceId;
        this.titleResId = titleResId;
    }

    @Override
    public final Drawable loadBanner(Context context) {
        // Uses the theme-less getDrawable overload, so theme attributes in the drawable are not
        // resolved.
        return context.getResources().getDrawable(resourceId);
    }

    @Override
    public final String getLocalizedText(Context context) {
        Integer titleResId = this.titleResId;
        // A null title id means the text given to the superclass is used.
        if(titleResId != null) {
            return context.getString(titleResId.intValue());
        } else {
            return super.getLocalizedText(context);
        }
    }
}
