package com.mobile.bizo.content;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.ListenableWorker;

import java.util.List;

import config.RemoteConfigManager;
import workfutures.WorkCompleter;

/**
 * What a content download job carries (as a parcel in the worker's "contentHelper" input): its
 * kind, the factory of the data manager the content is stored through, and the listener told about
 * new data. Subclasses name their downloading worker and themselves.
 */
public class ContentHelper implements Parcelable {
    public final int kind;
    public final IContentDataManagerFactory managerFactory;
    public ContentDataListener dataListener;

    public ContentHelper(int kind, IContentDataManagerFactory managerFactory) {
        this.kind = kind;
        this.managerFactory = managerFactory;
    }

    /**
     * Reads back what writeToParcel wrote, in the same order.
     */
    public ContentHelper(Parcel in) {
        this.kind = in.readInt();
        this.managerFactory = (IContentDataManagerFactory) in.readSerializable();
        this.dataListener = in.readParcelable(ContentHelper.class.getClassLoader());
    }

    public void setDataListener(ContentDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Run by the downloading worker: the factory's config manager downloads the content in the
     * background; then the listener keeps what it wants of the stored items and is told about
     * them, and the worker's future completes with success (also when the download failed, as
     * the stored items stay).
     */
    public void downloadContent(final Application application, final WorkCompleter future) {
        final RemoteConfigManager manager = managerFactory.createDataManager(application);
        manager.start(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dataListener != null) {
                        List items = dataListener.filterData(application, manager, manager.getApps());
                        dataListener.onDataUpdated(application, manager, items);
                    }
                } finally {
                    future.set(ListenableWorker.Result.success());
                }
            }
        });
    }

    /** The worker that downloads this helper's content. */
    protected Class getDownloadingServiceClass() {
        return ContentDownloadingService.class;
    }

    /** The name this helper's work and logs go under. */
    protected String getHelperName() {
        return "ContentHelper";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(kind);
        dest.writeSerializable(managerFactory);
        dest.writeParcelable(dataListener, flags);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ContentHelper>() {
        @Override
        public ContentHelper createFromParcel(Parcel in) {
            return new ContentHelper(in);
        }

        @Override
        public ContentHelper[] newArray(int size) {
            return new ContentHelper[size];
        }
    };
}
