/*
 * A background work job that rebuilds a content helper from a Base64-encoded parcel in its input
 * data. The helper then performs the download against the future this job returns. The helper type
 * comes from getCreator, which subclasses override. If the input is absent or cannot be decoded
 * into a helper, the job logs and reports success without downloading.
 */
package com.mobile.bizo.content;

import futures.WorkResultFuture;

import workfutures.WorkCompleter;

import android.app.Application;
import android.content.Context;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.mobile.bizo.content.ContentHelper;

import java.io.InvalidClassException;

import logging.Logger2;

public class ContentDownloadingService extends ListenableWorker {
   public final Data inputData;

   public ContentDownloadingService(Context context, WorkerParameters params) {
      super(context, params);
      this.inputData = params.getInputData();
   }

   /**
    * Subclasses override this to choose the helper type that the stored parcel is rebuilt as.
    */
   public Parcelable.Creator getCreator() {
      return ContentHelper.CREATOR;
   }

   @Override
   public WorkResultFuture startWork() {
      this.getApplicationContext();
      WorkCompleter future = new WorkCompleter();
      Data extras = this.inputData;
      ContentHelper contentHelper = null;
      if (extras != null) {
          ContentHelper helper = null;
         try {
            String encoded = this.inputData.getString("contentHelper");
            // A missing key is treated as an empty string so Base64.decode never receives null.
            if (encoded == null) {
               encoded = "";
            }

            byte[] bytes = Base64.decode(encoded, 0);
            Parcelable.Creator creator = this.getCreator();
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // Unmarshalling leaves the read position at the end of the data, so it must be reset
            // or createFromParcel would read nothing.
            parcel.setDataPosition(0);
            Object created = creator.createFromParcel(parcel);
            parcel.recycle();
            helper = (ContentHelper)created;
         } catch (RuntimeException exception) {
            // Only class-resolution failures and BadParcelableException are logged and swallowed;
            // any other runtime error propagates out of startWork.
            if (!(exception.getCause() instanceof InvalidClassException) && !(exception.getCause() instanceof ClassNotFoundException) && !(exception instanceof BadParcelableException)) {
               throw exception;
            }

            Logger2.logError("ContentDownloadingService", "extractContentHelperFromExtras exception", exception);
            helper = null;
         }

         if (helper != null) {
            try {
               Application app = (Application)this.getApplicationContext();
               contentHelper = helper;
            } catch (Throwable error) {
               Logger2.logError("ContentDownloadingService", "extractContentHelperFromExtras exception", error);
            }
         }
      }

      if (contentHelper != null) {
         Application app = (Application)this.getApplicationContext();
         // The future is handed to downloadContent and returned here uncompleted, so when it
         // finishes depends on the helper.
         contentHelper.downloadContent(app, future);

         return future;
      } else {
         Logger2.logInfo("ContentDownloadingService", "No ContentHelper in job's extras, aborting");
         // Success is reported even though nothing was downloaded, so WorkManager does not retry
         // the job.
         future.set(ListenableWorker.Result.success());
         return future;
      }
   }
}
