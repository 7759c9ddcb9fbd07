/*
 * A ContentHelper subclass with no behavior of its own. It is rebuilt from a Parcel through a
 * ParcelCreatorFactory creator.
 */
package app.player;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreatorFactory;
import com.mobile.bizo.content.ContentHelper;

public class PromoSavedState extends ContentHelper {
    public static final Parcelable.Creator<PromoSavedState> CREATOR = new ParcelCreatorFactory(1);

    public PromoSavedState(Parcel in) {
        super(in);
    }
}
