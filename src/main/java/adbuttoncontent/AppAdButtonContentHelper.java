package adbuttoncontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.bizo.content.ContentHelper;
import com.mobile.bizo.adbutton.AppAdButtonDownloadingService;

/**
 * The ContentHelper of the app ad button: downloads through AppAdButtonDownloadingService under its own
 * helper name, and is rebuilt there from its parcel through CREATOR.
 */
public class AppAdButtonContentHelper extends ContentHelper {
    public static final Parcelable.Creator<AppAdButtonContentHelper> CREATOR = new Parcelable.Creator<AppAdButtonContentHelper>() {
        @Override
        public AppAdButtonContentHelper createFromParcel(Parcel in) {
            return new AppAdButtonContentHelper(in);
        }

        @Override
        public AppAdButtonContentHelper[] newArray(int size) {
            return new AppAdButtonContentHelper[size];
        }
    };

    public AppAdButtonContentHelper(Parcel in) {
        super(in);
    }

    @Override
    protected Class getDownloadingServiceClass() {
        return AppAdButtonDownloadingService.class;
    }

    @Override
    protected String getHelperName() {
        return "AppAdButtonContentHelper";
    }
}
