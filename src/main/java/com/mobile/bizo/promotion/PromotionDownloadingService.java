/*
 * Hands PromotionCreatorData.CREATOR to the shared ContentDownloadingService worker as its
 * Parcelable creator; the constructor only forwards WorkManager's context and worker parameters.
 */
package com.mobile.bizo.promotion;

import android.content.Context;
import android.os.Parcelable;

import androidx.work.WorkerParameters;

import com.mobile.bizo.content.ContentDownloadingService;

import promo.PromotionCreatorData;

public class PromotionDownloadingService extends ContentDownloadingService {
    public PromotionDownloadingService(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Parcelable.Creator getCreator() {
        return PromotionCreatorData.CREATOR;
    }
}
