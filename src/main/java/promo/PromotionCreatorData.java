package promo;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.bizo.content.ContentHelper;
import com.mobile.bizo.promotion.PromotionDownloadingService;

/**
 * The ContentHelper of promotions: downloads through PromotionDownloadingService under its own
 * helper name, and is rebuilt there from its parcel through CREATOR.
 */
public class PromotionCreatorData extends ContentHelper {
    public static final Parcelable.Creator<PromotionCreatorData> CREATOR = new Parcelable.Creator<PromotionCreatorData>() {
        @Override
        public PromotionCreatorData createFromParcel(Parcel in) {
            return new PromotionCreatorData(in);
        }

        @Override
        public PromotionCreatorData[] newArray(int size) {
            return new PromotionCreatorData[size];
        }
    };

    public PromotionCreatorData(Parcel in) {
        super(in);
    }

    @Override
    protected Class getDownloadingServiceClass() {
        return PromotionDownloadingService.class;
    }

    @Override
    protected String getHelperName() {
        return "PromotionContentHelper";
    }
}
