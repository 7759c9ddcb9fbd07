/*
 * A ContentHelper rebuilt from a Parcel through a shared ParcelCreatorFactory creator. It ties the
 * content framework to ExtraTrailersDownloadingService and reports a fixed helper name.
 */
package app.player;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreatorFactory;
import com.mobile.bizo.content.ContentHelper;
import com.mobile.bizo.videolibrary.ExtraTrailersDownloadingService;

public final class ExtraTrailersHelper extends ContentHelper {
    public static final Parcelable.Creator<ExtraTrailersHelper> CREATOR = new ParcelCreatorFactory(2);

    public ExtraTrailersHelper(Parcel in) {
        super(in);
    }

    @Override
    public final Class getDownloadingServiceClass() {
        return ExtraTrailersDownloadingService.class;
    }

    @Override
    public final String getHelperName() {
        return "ExtraTrailersContentHelper";
    }
}
