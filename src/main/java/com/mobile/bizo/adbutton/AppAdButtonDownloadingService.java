/*
 * Runs the shared content download worker, but supplies the ad button helper's creator, so the
 * encoded helper in the work input is rebuilt as that type.
 */
package com.mobile.bizo.adbutton;

import android.content.Context;
import android.os.Parcelable;

import androidx.work.WorkerParameters;

import com.mobile.bizo.content.ContentDownloadingService;

import adbuttoncontent.AppAdButtonContentHelper;

public class AppAdButtonDownloadingService extends ContentDownloadingService {
    public AppAdButtonDownloadingService(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    /**
     * The base worker casts what this creator builds to ContentHelper, so it must produce that
     * type.
     */
    @Override
    public final Parcelable.Creator getCreator() {
        return AppAdButtonContentHelper.CREATOR;
    }
}
