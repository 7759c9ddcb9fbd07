package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.player.ExtraTrailersHelper;
import app.player.PromoSavedState;

/**
 * The Parcelable creator of the content helpers, by kind: 1 PromoSavedState, 2 ExtraTrailersHelper.
 */
@SuppressWarnings("rawtypes")
public final class ParcelCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 1:
                return new PromoSavedState(in);
            case 2:
                return new ExtraTrailersHelper(in);
            default:
                throw new IllegalStateException("unknown creator kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 1:
                return new PromoSavedState[size];
            case 2:
                return new ExtraTrailersHelper[size];
            default:
                throw new IllegalStateException("unknown creator kind " + kind);
        }
    }
}
