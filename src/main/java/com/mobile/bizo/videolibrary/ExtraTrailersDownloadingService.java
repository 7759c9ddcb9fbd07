/*
 * Hands ExtraTrailersHelper.CREATOR to the shared ContentDownloadingService worker as its
 * Parcelable creator; the constructor only forwards WorkManager's context and worker parameters.
 */
package com.mobile.bizo.videolibrary;

import android.content.Context;
import android.os.Parcelable;

import androidx.work.WorkerParameters;

import com.mobile.bizo.content.ContentDownloadingService;

import app.player.ExtraTrailersHelper;

public class ExtraTrailersDownloadingService extends ContentDownloadingService {
    public ExtraTrailersDownloadingService(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Parcelable.Creator getCreator() {
        return ExtraTrailersHelper.CREATOR;
    }
}
