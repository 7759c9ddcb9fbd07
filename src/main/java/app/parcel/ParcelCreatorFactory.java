package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.player.ExtraTrailersHelper;
import app.player.PromoSavedState;

/**
 * Parcel creator shared by the content helpers: kind 1 makes PromoSavedState, any other kind
 * ExtraTrailersHelper.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return kind == 1 ? new PromoSavedState(in) : new ExtraTrailersHelper(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return kind == 1 ? new PromoSavedState[size] : new ExtraTrailersHelper[size];
    }
}
