/*
 * A background work job that reads a notification label from its input, then fetches and activates
 * Firebase Remote Config. When the fetch completes, a listener receives the label, this worker,
 * the returned future and the context. Without a label the job logs and finishes successfully at
 * once.
 */
package com.mobile.bizo.notifications;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import futures.WorkResultFuture;

import workfutures.WorkCompleter;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.epidemic.work.NotificationFetchListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import logging.Logger2;

public class FRCNotificationService extends ListenableWorker {
   public final Data inputData;

   public FRCNotificationService(Context context, WorkerParameters workerParameters) {
      super(context, workerParameters);
      this.inputData = workerParameters.getInputData();
   }

   // Collects the entries whose key starts with the prefix, keyed by the lowercased rest of the key.
   public static HashMap filterByPrefix(HashMap map, String str) {
      HashMap hashMap = new HashMap();
      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
         if (((String) entry.getKey()).startsWith(str)) {
            // Example: prefix "notif_" and key "notif_Title" give key "title". Keys that differ
            // only in case after the prefix collide, and the entry iterated last wins.
            hashMap.put(((String) entry.getKey()).substring(str.length()).toLowerCase(), (String) entry.getValue());
         }
      }
      return hashMap;
   }

   @Override
   public final WorkResultFuture startWork() {
      Context applicationContext = this.getApplicationContext();
      WorkCompleter future = new WorkCompleter();
      Data extras = this.inputData;
      String label = extras != null ? extras.getString("notificationParamLabel") : null;
      // TextUtils.isEmpty treats both a missing key (null) and an empty label as absent.
      if (TextUtils.isEmpty(label)) {
         Logger2.logInfo("FRCNotificationService", "No label in job's extras, aborting");
         future.set(ListenableWorker.Result.success());
         return future;
      }
      FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(new NotificationFetchListener(label,this,future,applicationContext));
      // The future is returned before the fetch finishes; its completion depends on the listener.
      return future;
   }
}
