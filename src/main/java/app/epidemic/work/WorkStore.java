package app.epidemic.work;

import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.AuthorizationService;
import app.tasks.MultiIdCallback;

import callbacks.AcknowledgeCallback;

import auth.AuthErrors;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthState;
import auth.CodeVerifiers;
import net.openid.appauth.RegistrationRequest;
import net.openid.appauth.RegistrationResponse;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.work.impl.WorkDatabase;

import app.player.VideoLibraryApp;

import helpers.JsonHelper;
import helpers.Logger2;

import ui.DialogTimer;

import billing.PurchasesQueryListener;

import thumbs.ThumbLoadCallback;

import ads.AdCallbacks;

import handlers.TypedTokenCallback;

import results.PagedResultCallback;

import json.JsonMap;

import lang.NullChecks;

import db.SharedStatement;

import query.RoomQuery;

import statement.SqlStatement;

import app.media.TaskHolder;

import app.epidemic.EpidemicAuthToken;
import app.epidemic.ErrorCallback;
import app.epidemic.RetryCallback;
import app.epidemic.EpidemicTask;
import app.epidemic.CompletionHandler;
import app.epidemic.UserIdCallback;
import app.epidemic.EpidemicRequestTask;
import app.epidemic.EpidemicQueryTask;
import app.epidemic.EpidemicPageTask;
import app.epidemic.RefreshRetryCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The fields are untyped and play different roles depending on the constructor: strings for the
 * log JSON, statement adapters and a WorkDatabase for the database methods, and auth objects and a
 * Context for the auth and file methods. Each method casts the fields it needs, so it works only
 * on an instance whose fields hold those types.
 */
public final class WorkStore {
   public Object host;
   public Object rawLog;
   public Object logContext;
   public Object eventId;
   public Object sdkUserAgent;
   public Object bundleId;
   public Object timeZone;
   public Object deviceTimestamp;
   public Object customData;
   public Object exceptionClass;
   public Object threadId;

   /**
    * eventId is always set to a non-null value here, so buildLogJson always writes event_id.
    */
   public WorkStore( String rawLog, String host, String exceptionClass, String logContext, String bundleId, String deviceTimestamp, String sdkUserAgent, String timeZone, String threadId, String customData) {
      this.host = host;
      this.rawLog = rawLog;
      this.logContext = exceptionClass;
      this.eventId = "";
      this.sdkUserAgent = logContext;
      this.bundleId = bundleId;
      this.timeZone = deviceTimestamp;
      this.deviceTimestamp = sdkUserAgent;
      this.customData = timeZone;
      this.exceptionClass = threadId;
      this.threadId = customData;
   }

   /**
    * Casts every field to String, so this works only on an instance built by the String
    * constructor. Metadata keys whose value is null are left out, while raw_log is put
    * unconditionally.
    */
   public String buildLogJson() {
      JsonMap root = new JsonMap();
      root.put("raw_log", (String) this.rawLog);
      JsonMap meta = new JsonMap();
      root.addChild(meta, "metadata");
      putIfNotNull("log_level", (String) this.host, meta);
      putIfNotNull("context", (String) this.logContext, meta);
      putIfNotNull("event_id", (String) this.eventId, meta);
      putIfNotNull("sdk_user_agent", (String) this.sdkUserAgent, meta);
      putIfNotNull("bundle_id", (String) this.bundleId, meta);
      putIfNotNull("time_zone", (String) this.timeZone, meta);
      putIfNotNull("device_timestamp", (String) this.deviceTimestamp, meta);
      putIfNotNull("custom_data", (String) this.customData, meta);
      putIfNotNull("exception_class", (String) this.exceptionClass, meta);
      putIfNotNull("thread_id", (String) this.threadId, meta);
      return root.toString();
   }

   public final void deleteWork( String id) {
      WorkDatabase db = (WorkDatabase)this.host;
	  db.assertNotSuspendingTransaction();
      // The adapter is taken from the field that the database constructor filled. The other
      // writers each use a different field.
      SharedStatement dao =  (AgeAdapter) this.logContext;
      SqlStatement stmt = dao.acquire();
      if (id == null) {
         stmt.bindNull(1);
      } else {
         stmt.bindString(1, id);
      }

	  // The update runs in its own transaction. setTransactionSuccessful is reached only if the
	  // update does not throw, so a failed update is rolled back when endTransaction runs.
	  db.beginTransaction();
      try {
         stmt.executeUpdateDelete();
		 db.setTransactionSuccessful();
      } finally {
		 db.endTransaction();
         // The statement belongs to the shared adapter. It is handed back in finally, after the
         // transaction ends, even when the update throws.
         dao.release(stmt);
      }
   }

   public final WorkSpec getWorkById( String id) {
      RoomQuery sql = RoomQuery.acquire(1, "SELECT * FROM workspec WHERE id=?");
      if (id == null) {
         sql.bindNull(1);
      } else {
         sql.bindString(1, id);
      }

      WorkDatabase db = (WorkDatabase)this.host;
	  db.assertNotSuspendingTransaction();
      Cursor cursor = db.query(sql, null);

      WorkSpec DtoReturnValue;
      try {
         // Column positions are looked up by name once, before any row is read, so the mapping
         // below does not depend on the table's column order.
         int column_0 = AdCallbacks.columnIndexOrThrow(cursor, "id");
         int column_1 = AdCallbacks.columnIndexOrThrow(cursor, "state");
         int column_2 = AdCallbacks.columnIndexOrThrow(cursor, "worker_class_name");
         int column_3 = AdCallbacks.columnIndexOrThrow(cursor, "input_merger_class_name");
         int column_4 = AdCallbacks.columnIndexOrThrow(cursor, "input");
         int column_5 = AdCallbacks.columnIndexOrThrow(cursor, "output");
         int column_6 = AdCallbacks.columnIndexOrThrow(cursor, "initial_delay");
         int column_7 = AdCallbacks.columnIndexOrThrow(cursor, "interval_duration");
         int column_8 = AdCallbacks.columnIndexOrThrow(cursor, "flex_duration");
         int column_9 = AdCallbacks.columnIndexOrThrow(cursor, "run_attempt_count");
         int column_10 = AdCallbacks.columnIndexOrThrow(cursor, "backoff_policy");
         int column_11 = AdCallbacks.columnIndexOrThrow(cursor, "backoff_delay_duration");
         int column_12 = AdCallbacks.columnIndexOrThrow(cursor, "last_enqueue_time");
         int column_13 = AdCallbacks.columnIndexOrThrow(cursor, "minimum_retention_duration");
         int column_14 = AdCallbacks.columnIndexOrThrow(cursor, "schedule_requested_at");
         int column_15 = AdCallbacks.columnIndexOrThrow(cursor, "run_in_foreground");
         int column_16 = AdCallbacks.columnIndexOrThrow(cursor, "out_of_quota_policy");
         int column_17 = AdCallbacks.columnIndexOrThrow(cursor, "period_count");
         int column_18 = AdCallbacks.columnIndexOrThrow(cursor, "generation");
         int column_19 = AdCallbacks.columnIndexOrThrow(cursor, "required_network_type");
         int column_20 = AdCallbacks.columnIndexOrThrow(cursor, "requires_charging");
         int column_21 = AdCallbacks.columnIndexOrThrow(cursor, "requires_device_idle");
         int column_22 = AdCallbacks.columnIndexOrThrow(cursor, "requires_battery_not_low");
         int column_23 = AdCallbacks.columnIndexOrThrow(cursor, "requires_storage_not_low");
         int column_24 = AdCallbacks.columnIndexOrThrow(cursor, "trigger_content_update_delay");
         int column_25 = AdCallbacks.columnIndexOrThrow(cursor, "trigger_max_content_delay");
         int column_26 = AdCallbacks.columnIndexOrThrow(cursor, "content_uri_triggers");


         // Only the first row is read. If nothing matches, null is returned.
         if (cursor.moveToFirst()) {
           String workId = cursor.isNull(column_0) ? null : cursor.getString(column_0);
            int state = com.bumptech.glide.c_2.k(cursor.getInt(column_1));
            String workerClassName = cursor.isNull(column_2) ? null : cursor.getString(column_2);
            String inputMergerClassName = cursor.isNull(column_3) ? null : cursor.getString(column_3);
            // A NULL blob is passed to fromByteArray as null.
            androidx.work.Data input = androidx.work.Data.fromByteArray(cursor.isNull(column_4) ? null : cursor.getBlob(column_4));
            androidx.work.Data output = androidx.work.Data.fromByteArray(cursor.isNull(column_5) ? null : cursor.getBlob(column_5));
            long initialDelay = cursor.getLong(column_6);
            long intervalRetentionDuration = cursor.getLong(column_7);
            long flexRetentionDuration = cursor.getLong(column_8);
            int runAttemptCount = cursor.getInt(column_9);
            int backoffPolicy = com.bumptech.glide.c_2.h(cursor.getInt(column_10));
            long backoffDelayDuration = cursor.getLong(column_11);
            long lastEnqueueTime = cursor.getLong(column_12);
            long minimumRetentionDuration = cursor.getLong(column_13);
            long scheduleRequestedAt = cursor.getLong(column_14);
            // These integer flags read as true for any nonzero value.
            boolean isBackgroundTaskJob = cursor.getInt(column_15) != 0;
            int outOfQuotaPolicy = com.bumptech.glide.c_2.j(cursor.getInt(column_16));
            int periodCount = cursor.getInt(column_17);
            int generation = cursor.getInt(column_18);
            int netType = com.bumptech.glide.c_2.i(cursor.getInt(column_19));
            boolean isCharging = cursor.getInt(column_20) != 0;
            boolean isDeviceIdle = cursor.getInt(column_21) != 0;
            boolean isBatteryNotLow = cursor.getInt(column_22) != 0;
            boolean isStorageNotLow = cursor.getInt(column_23) != 0;
            long contentUpdateDelay = cursor.getLong(column_24);
            long maxContentDelay = cursor.getLong(column_25);
            java.util.LinkedHashSet uriTriggers = com.bumptech.glide.c_2.b(cursor.isNull(column_26) ? null : cursor.getBlob(column_26));

            androidx.work.Constraints connConstraints = new androidx.work.Constraints(netType, isCharging, isDeviceIdle, isBatteryNotLow, isStorageNotLow, contentUpdateDelay, maxContentDelay, uriTriggers);

			DtoReturnValue = new WorkSpec(workId, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalRetentionDuration, flexRetentionDuration, connConstraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, isBackgroundTaskJob, outOfQuotaPolicy, periodCount, generation);
         } else {
			DtoReturnValue = null;
         }
      } finally {
         // The cursor is closed and the query released even when reading a column throws.
         cursor.close();
		 sql.release();
      }
      return DtoReturnValue;
   }

   public final int getStateOf( String id) {
      RoomQuery sql = RoomQuery.acquire(1, "SELECT state FROM workspec WHERE id=?");
      if (id == null) {
         sql.bindNull(1);
      } else {
         sql.bindString(1, id);
      }

      WorkDatabase db = (WorkDatabase)this.host;
	  db.assertNotSuspendingTransaction();
      Cursor cursor = db.query(sql, null);

      int result;
      try {
         Integer state = null;
         if (cursor.moveToFirst()) {
            if (!cursor.isNull(0)) {
               state = cursor.getInt(0);
            }

            if (state != null) {
               result = com.bumptech.glide.c_2.k(state);
               return result;
            }
         }

         // 0 is returned both when no row matches and when state is NULL. In those cases it does
         // not go through the conversion applied to stored states.
         result = 0;
      } finally {
         cursor.close();
		 sql.release();
      }

      return result;
   }

   public final SharedPreferences getPreferences() {
      // Mode 0 is Context.MODE_PRIVATE. Every preference read and write in this class uses this
      // one file.
      return ((Context)this.host).getSharedPreferences("EpidemicMusicPreferences", 0);
   }

   public final ArrayList getWorkIdsByName(  String name) {
      // Rows in states 2, 3 and 5 are excluded. A null name binds NULL, and name=NULL matches
      // nothing in SQL, so the result is then empty.
      RoomQuery sql = RoomQuery.acquire(1, "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)");
      if (name == null) {
         sql.bindNull(1);
      } else {
         sql.bindString(1, name);
      }

      WorkDatabase db = (WorkDatabase)this.host;
	  db.assertNotSuspendingTransaction();
      Cursor cursor = db.query(sql, null);

      ArrayList result;
      try {
         // The list is sized from the row count so it does not grow while filling.
         ArrayList ids = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            // A NULL id is added as null rather than skipped.
            ids.add(cursor.isNull(0) ? null : cursor.getString(0));
         }

         result = ids;
      } finally {
         cursor.close();
		 sql.release();
      }

      return result;
   }

   public final ArrayList getWorkIdsByTag(  String tag) {
      // Rows in states 2, 3 and 5 are excluded. A null tag binds NULL, which matches nothing in
      // SQL, so the result is empty.
      RoomQuery sql = RoomQuery.acquire(1, "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)");
      if (tag == null) {
         sql.bindNull(1);
      } else {
         sql.bindString(1, tag);
      }

      WorkDatabase db = (WorkDatabase)this.host;
	  db.assertNotSuspendingTransaction();
      Cursor cursor = db.query(sql, null);

      ArrayList result;
      try {
         ArrayList ids = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            ids.add(cursor.isNull(0) ? null : cursor.getString(0));
         }

         result = ids;
      } finally {
         cursor.close();
		 sql.release();
      }

      return result;
   }

   public final ArrayList getSchedulableWork(  int limit) {
      // Fills only the free slots. The row count is the bound limit minus the rows already
      // scheduled (schedule_requested_at not -1) and not in states 2, 3 or 5, and it never goes
      // below 0. Example: with limit 20 and 15 such rows, up to 5 of the oldest unscheduled rows
      // come back; with 25 such rows, none do.
      RoomQuery sql = RoomQuery.acquire(1, "SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY last_enqueue_time LIMIT (SELECT MAX(?-COUNT(*), 0) FROM workspec WHERE schedule_requested_at<>-1 AND state NOT IN (2, 3, 5))");
      sql.bindLong(1, (long)limit);
      WorkDatabase db = (WorkDatabase)this.host;
	  db.assertNotSuspendingTransaction();
      Cursor cursor = db.query(sql, null);

      ArrayList WorkSpecs;
      try {

         int column_0 = AdCallbacks.columnIndexOrThrow(cursor, "id");
         int column_1 = AdCallbacks.columnIndexOrThrow(cursor, "state");
         int column_2 = AdCallbacks.columnIndexOrThrow(cursor, "worker_class_name");
         int  column_3 = AdCallbacks.columnIndexOrThrow(cursor, "input_merger_class_name");
         int  column_4 = AdCallbacks.columnIndexOrThrow(cursor, "input");
         int column_5 = AdCallbacks.columnIndexOrThrow(cursor, "output");
         int  column_6 = AdCallbacks.columnIndexOrThrow(cursor, "initial_delay");
         int  column_7 = AdCallbacks.columnIndexOrThrow(cursor, "interval_duration");
         int  column_8 = AdCallbacks.columnIndexOrThrow(cursor, "flex_duration");
         int  column_9 = AdCallbacks.columnIndexOrThrow(cursor, "run_attempt_count");
         int  column_10 = AdCallbacks.columnIndexOrThrow(cursor, "backoff_policy");
         int  column_11 = AdCallbacks.columnIndexOrThrow(cursor, "backoff_delay_duration");
         int  column_12 = AdCallbacks.columnIndexOrThrow(cursor, "last_enqueue_time");
         int  column_13 = AdCallbacks.columnIndexOrThrow(cursor, "minimum_retention_duration");
         int  column_14 = AdCallbacks.columnIndexOrThrow(cursor, "schedule_requested_at");
         int  column_15 = AdCallbacks.columnIndexOrThrow(cursor, "run_in_foreground");
         int  column_16 = AdCallbacks.columnIndexOrThrow(cursor, "out_of_quota_policy");
         int  column_17 = AdCallbacks.columnIndexOrThrow(cursor, "period_count");
         int  column_18 = AdCallbacks.columnIndexOrThrow(cursor, "generation");
         int  column_19 = AdCallbacks.columnIndexOrThrow(cursor, "required_network_type");
         int  column_20 = AdCallbacks.columnIndexOrThrow(cursor, "requires_charging");
         int  column_21 = AdCallbacks.columnIndexOrThrow(cursor, "requires_device_idle");
         int  column_22 = AdCallbacks.columnIndexOrThrow(cursor, "requires_battery_not_low");
         int  column_23 = AdCallbacks.columnIndexOrThrow(cursor, "requires_storage_not_low");
         int  column_24 = AdCallbacks.columnIndexOrThrow(cursor, "trigger_content_update_delay");
         int column_25 = AdCallbacks.columnIndexOrThrow(cursor, "trigger_max_content_delay");
         int  column_26 = AdCallbacks.columnIndexOrThrow(cursor, "content_uri_triggers");

         ArrayList tmpList = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
           String workId = cursor.isNull(column_0) ? null : cursor.getString(column_0);
            int state = com.bumptech.glide.c_2.k(cursor.getInt(column_1));
            String workerClassName = cursor.isNull(column_2) ? null : cursor.getString(column_2);
            String inputMergerClassName = cursor.isNull(column_3) ? null : cursor.getString(column_3);
            androidx.work.Data input = androidx.work.Data.fromByteArray(cursor.isNull(column_4) ? null : cursor.getBlob(column_4));
            androidx.work.Data output = androidx.work.Data.fromByteArray(cursor.isNull(column_5) ? null : cursor.getBlob(column_5));
            long initialDelay = cursor.getLong(column_6);
            long intervalRetentionDuration = cursor.getLong(column_7);
            long flexRetentionDuration = cursor.getLong(column_8);
            int runAttemptCount = cursor.getInt(column_9);
            int backoffPolicy = com.bumptech.glide.c_2.h(cursor.getInt(column_10));
            long backoffDelayDuration = cursor.getLong(column_11);
            long lastEnqueueTime = cursor.getLong(column_12);
            long minimumRetentionDuration = cursor.getLong(column_13);
            long scheduleRequestedAt = cursor.getLong(column_14);
            boolean isBackgroundTaskJob = cursor.getInt(column_15) != 0;
            int outOfQuotaPolicy = com.bumptech.glide.c_2.j(cursor.getInt(column_16));
            int periodCount = cursor.getInt(column_17);
            int generation = cursor.getInt(column_18);
            int netType = com.bumptech.glide.c_2.i(cursor.getInt(column_19));
            boolean isCharging = cursor.getInt(column_20) != 0;
            boolean isDeviceIdle = cursor.getInt(column_21) != 0;
            boolean isBatteryNotLow = cursor.getInt(column_22) != 0;
            boolean isStorageNotLow = cursor.getInt(column_23) != 0;
            long contentUpdateDelay = cursor.getLong(column_24);
            long maxContentDelay = cursor.getLong(column_25);
            java.util.LinkedHashSet uriTriggers = com.bumptech.glide.c_2.b(cursor.isNull(column_26) ? null : cursor.getBlob(column_26));

            androidx.work.Constraints connConstraints = new androidx.work.Constraints(netType, isCharging, isDeviceIdle, isBatteryNotLow, isStorageNotLow, contentUpdateDelay, maxContentDelay, uriTriggers);

            tmpList.add(new WorkSpec(workId, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalRetentionDuration, flexRetentionDuration, connConstraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, isBackgroundTaskJob, outOfQuotaPolicy, periodCount, generation));
         }

         WorkSpecs = tmpList;
      } finally {
         cursor.close();
		 sql.release();
      }

      return WorkSpecs;
   }

   public final ArrayList getRunningWork() {
      // acquire takes 0 here because this query has no placeholder. Elsewhere it takes 1, matching
      // the single ?.
      RoomQuery sql = RoomQuery.acquire(0, "SELECT * FROM workspec WHERE state=1");
      WorkDatabase db = (WorkDatabase)this.host;
	  db.assertNotSuspendingTransaction();
      Cursor cursor = db.query(sql, null);

      ArrayList WorkSpecs;
      try {
         int column_0 = AdCallbacks.columnIndexOrThrow(cursor, "id");
         int column_1 = AdCallbacks.columnIndexOrThrow(cursor, "state");
         int column_2 = AdCallbacks.columnIndexOrThrow(cursor, "worker_class_name");
         int  column_3 = AdCallbacks.columnIndexOrThrow(cursor, "input_merger_class_name");
         int  column_4 = AdCallbacks.columnIndexOrThrow(cursor, "input");
         int  column_5 = AdCallbacks.columnIndexOrThrow(cursor, "output");
         int  column_6 = AdCallbacks.columnIndexOrThrow(cursor, "initial_delay");
         int  column_7 = AdCallbacks.columnIndexOrThrow(cursor, "interval_duration");
         int  column_8 = AdCallbacks.columnIndexOrThrow(cursor, "flex_duration");
         int  column_9 = AdCallbacks.columnIndexOrThrow(cursor, "run_attempt_count");
         int  column_10 = AdCallbacks.columnIndexOrThrow(cursor, "backoff_policy");
         int  column_11 = AdCallbacks.columnIndexOrThrow(cursor, "backoff_delay_duration");
         int  column_12 = AdCallbacks.columnIndexOrThrow(cursor, "last_enqueue_time");
         int  column_13 = AdCallbacks.columnIndexOrThrow(cursor, "minimum_retention_duration");
         int  column_14 = AdCallbacks.columnIndexOrThrow(cursor, "schedule_requested_at");
         int  column_15 = AdCallbacks.columnIndexOrThrow(cursor, "run_in_foreground");
         int  column_16 = AdCallbacks.columnIndexOrThrow(cursor, "out_of_quota_policy");
         int  column_17 = AdCallbacks.columnIndexOrThrow(cursor, "period_count");
         int  column_18 = AdCallbacks.columnIndexOrThrow(cursor, "generation");
         int  column_19 = AdCallbacks.columnIndexOrThrow(cursor, "required_network_type");
         int  column_20 = AdCallbacks.columnIndexOrThrow(cursor, "requires_charging");
         int  column_21 = AdCallbacks.columnIndexOrThrow(cursor, "requires_device_idle");
         int  column_22 = AdCallbacks.columnIndexOrThrow(cursor, "requires_battery_not_low");
         int  column_23 = AdCallbacks.columnIndexOrThrow(cursor, "requires_storage_not_low");
         int  column_24 = AdCallbacks.columnIndexOrThrow(cursor, "trigger_content_update_delay");
         int column_25 = AdCallbacks.columnIndexOrThrow(cursor, "trigger_max_content_delay");
         int  column_26 = AdCallbacks.columnIndexOrThrow(cursor, "content_uri_triggers");

         ArrayList tmpList = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
             String workId = cursor.isNull(column_0) ? null : cursor.getString(column_0);
            int state = com.bumptech.glide.c_2.k(cursor.getInt(column_1));
            String workerClassName = cursor.isNull(column_2) ? null : cursor.getString(column_2);
            String inputMergerClassName = cursor.isNull(column_3) ? null : cursor.getString(column_3);
            androidx.work.Data input = androidx.work.Data.fromByteArray(cursor.isNull(column_4) ? null : cursor.getBlob(column_4));
            androidx.work.Data output = androidx.work.Data.fromByteArray(cursor.isNull(column_5) ? null : cursor.getBlob(column_5));
            long initialDelay = cursor.getLong(column_6);
            long intervalRetentionDuration = cursor.getLong(column_7);
            long flexRetentionDuration = cursor.getLong(column_8);
            int runAttemptCount = cursor.getInt(column_9);
            int backoffPolicy = com.bumptech.glide.c_2.h(cursor.getInt(column_10));
            long backoffDelayDuration = cursor.getLong(column_11);
            long lastEnqueueTime = cursor.getLong(column_12);
            long minimumRetentionDuration = cursor.getLong(column_13);
            long scheduleRequestedAt = cursor.getLong(column_14);
            boolean isBackgroundTaskJob = cursor.getInt(column_15) != 0;
            int outOfQuotaPolicy = com.bumptech.glide.c_2.j(cursor.getInt(column_16));
            int periodCount = cursor.getInt(column_17);
            int generation = cursor.getInt(column_18);
            int netType = com.bumptech.glide.c_2.i(cursor.getInt(column_19));
            boolean isCharging = cursor.getInt(column_20) != 0;
            boolean isDeviceIdle = cursor.getInt(column_21) != 0;
            boolean isBatteryNotLow = cursor.getInt(column_22) != 0;
            boolean isStorageNotLow = cursor.getInt(column_23) != 0;
            long contentUpdateDelay = cursor.getLong(column_24);
            long maxContentDelay = cursor.getLong(column_25);
            java.util.LinkedHashSet uriTriggers = com.bumptech.glide.c_2.b(cursor.isNull(column_26) ? null : cursor.getBlob(column_26));

            androidx.work.Constraints connConstraints = new androidx.work.Constraints(netType, isCharging, isDeviceIdle, isBatteryNotLow, isStorageNotLow, contentUpdateDelay, maxContentDelay, uriTriggers);

            tmpList.add(new WorkSpec(workId, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalRetentionDuration, flexRetentionDuration, connConstraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, isBackgroundTaskJob, outOfQuotaPolicy, periodCount, generation));
         }

         WorkSpecs = tmpList;
      } finally {
         cursor.close();
		 sql.release();
      }

      return WorkSpecs;
   }

   public final ArrayList getWorkStatesByName(  String name) {
      // Unlike getWorkIdsByName, no state is excluded here.
      RoomQuery sql = RoomQuery.acquire(1, "SELECT id, state FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)");
      if (name == null) {
         sql.bindNull(1);
      } else {
         sql.bindString(1, name);
      }

      WorkDatabase db = (WorkDatabase)this.host;
	  db.assertNotSuspendingTransaction();
      Cursor cursor = db.query(sql, null);

      ArrayList result;
      try {
         ArrayList tmpList = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
			String idVal = cursor.isNull(0) ? null : cursor.getString(0);
            int stateVal = com.bumptech.glide.c_2.k(cursor.getInt(1));
			NullChecks.checkNotNull(idVal, "id");
			WorkIdAndState holder = new WorkIdAndState();
			holder.id = idVal;
			holder.state = stateVal;
			tmpList.add(holder);
         }

         result = tmpList;
      } finally {
         cursor.close();
		 sql.release();
      }

      return result;
   }

   public final ArrayList getEnqueuedWork() {
      // Bound to 200, so at most 200 rows come back, oldest last_enqueue_time first.
      RoomQuery sql = RoomQuery.acquire(1, "SELECT * FROM workspec WHERE state=0 ORDER BY last_enqueue_time LIMIT ?");
      sql.bindLong(1, 200L);
      WorkDatabase db = (WorkDatabase)this.host;
	  db.assertNotSuspendingTransaction();
      Cursor cursor = db.query(sql, null);

      ArrayList WorkSpecs;
      try {
         int column_0 = AdCallbacks.columnIndexOrThrow(cursor, "id");
         int column_1 = AdCallbacks.columnIndexOrThrow(cursor, "state");
         int column_2 = AdCallbacks.columnIndexOrThrow(cursor, "worker_class_name");
         int  column_3 = AdCallbacks.columnIndexOrThrow(cursor, "input_merger_class_name");
         int  column_4 = AdCallbacks.columnIndexOrThrow(cursor, "input");
         int  column_5 = AdCallbacks.columnIndexOrThrow(cursor, "output");
         int  column_6 = AdCallbacks.columnIndexOrThrow(cursor, "initial_delay");
         int  column_7 = AdCallbacks.columnIndexOrThrow(cursor, "interval_duration");
         int  column_8 = AdCallbacks.columnIndexOrThrow(cursor, "flex_duration");
         int  column_9 = AdCallbacks.columnIndexOrThrow(cursor, "run_attempt_count");
         int  column_10 = AdCallbacks.columnIndexOrThrow(cursor, "backoff_policy");
         int  column_11 = AdCallbacks.columnIndexOrThrow(cursor, "backoff_delay_duration");
         int  column_12 = AdCallbacks.columnIndexOrThrow(cursor, "last_enqueue_time");
         int  column_13 = AdCallbacks.columnIndexOrThrow(cursor, "minimum_retention_duration");
         int  column_14 = AdCallbacks.columnIndexOrThrow(cursor, "schedule_requested_at");
         int  column_15 = AdCallbacks.columnIndexOrThrow(cursor, "run_in_foreground");
         int  column_16 = AdCallbacks.columnIndexOrThrow(cursor, "out_of_quota_policy");
         int  column_17 = AdCallbacks.columnIndexOrThrow(cursor, "period_count");
         int  column_18 = AdCallbacks.columnIndexOrThrow(cursor, "generation");
         int  column_19 = AdCallbacks.columnIndexOrThrow(cursor, "required_network_type");
         int  column_20 = AdCallbacks.columnIndexOrThrow(cursor, "requires_charging");
         int  column_21 = AdCallbacks.columnIndexOrThrow(cursor, "requires_device_idle");
         int  column_22 = AdCallbacks.columnIndexOrThrow(cursor, "requires_battery_not_low");
         int  column_23 = AdCallbacks.columnIndexOrThrow(cursor, "requires_storage_not_low");
         int  column_24 = AdCallbacks.columnIndexOrThrow(cursor, "trigger_content_update_delay");
         int column_25 = AdCallbacks.columnIndexOrThrow(cursor, "trigger_max_content_delay");
         int  column_26 = AdCallbacks.columnIndexOrThrow(cursor, "content_uri_triggers");

         ArrayList tmpList = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            String workId = cursor.isNull(column_0) ? null : cursor.getString(column_0);
            int state = com.bumptech.glide.c_2.k(cursor.getInt(column_1));
            String workerClassName = cursor.isNull(column_2) ? null : cursor.getString(column_2);
            String inputMergerClassName = cursor.isNull(column_3) ? null : cursor.getString(column_3);
            androidx.work.Data input = androidx.work.Data.fromByteArray(cursor.isNull(column_4) ? null : cursor.getBlob(column_4));
            androidx.work.Data output = androidx.work.Data.fromByteArray(cursor.isNull(column_5) ? null : cursor.getBlob(column_5));
            long initialDelay = cursor.getLong(column_6);
            long intervalRetentionDuration = cursor.getLong(column_7);
            long flexRetentionDuration = cursor.getLong(column_8);
            int runAttemptCount = cursor.getInt(column_9);
            int backoffPolicy = com.bumptech.glide.c_2.h(cursor.getInt(column_10));
            long backoffDelayDuration = cursor.getLong(column_11);
            long lastEnqueueTime = cursor.getLong(column_12);
            long minimumRetentionDuration = cursor.getLong(column_13);
            long scheduleRequestedAt = cursor.getLong(column_14);
            boolean isBackgroundTaskJob = cursor.getInt(column_15) != 0;
            int outOfQuotaPolicy = com.bumptech.glide.c_2.j(cursor.getInt(column_16));
            int periodCount = cursor.getInt(column_17);
            int generation = cursor.getInt(column_18);
            int netType = com.bumptech.glide.c_2.i(cursor.getInt(column_19));
            boolean isCharging = cursor.getInt(column_20) != 0;
            boolean isDeviceIdle = cursor.getInt(column_21) != 0;
            boolean isBatteryNotLow = cursor.getInt(column_22) != 0;
            boolean isStorageNotLow = cursor.getInt(column_23) != 0;
            long contentUpdateDelay = cursor.getLong(column_24);
            long maxContentDelay = cursor.getLong(column_25);
            java.util.LinkedHashSet uriTriggers = com.bumptech.glide.c_2.b(cursor.isNull(column_26) ? null : cursor.getBlob(column_26));

            androidx.work.Constraints connConstraints = new androidx.work.Constraints(netType, isCharging, isDeviceIdle, isBatteryNotLow, isStorageNotLow, contentUpdateDelay, maxContentDelay, uriTriggers);

            tmpList.add(new WorkSpec(workId, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalRetentionDuration, flexRetentionDuration, connConstraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, isBackgroundTaskJob, outOfQuotaPolicy, periodCount, generation));
         }

         WorkSpecs = tmpList;
      } finally {
         cursor.close();
		 sql.release();
      }

      return WorkSpecs;
   }

   public final ArrayList getScheduledWork() {
      // Unlike getSchedulableWork, this returns only rows whose schedule_requested_at is already
      // something other than -1.
      RoomQuery sql = RoomQuery.acquire(0, "SELECT * FROM workspec WHERE state=0 AND schedule_requested_at<>-1");
      WorkDatabase db = (WorkDatabase)this.host;
	  db.assertNotSuspendingTransaction();
      Cursor cursor = db.query(sql, null);

      ArrayList WorkSpecs;
      try {
         int column_0 = AdCallbacks.columnIndexOrThrow(cursor, "id");
         int column_1 = AdCallbacks.columnIndexOrThrow(cursor, "state");
         int column_2 = AdCallbacks.columnIndexOrThrow(cursor, "worker_class_name");
         int  column_3 = AdCallbacks.columnIndexOrThrow(cursor, "input_merger_class_name");
         int  column_4 = AdCallbacks.columnIndexOrThrow(cursor, "input");
         int  column_5 = AdCallbacks.columnIndexOrThrow(cursor, "output");
         int  column_6 = AdCallbacks.columnIndexOrThrow(cursor, "initial_delay");
         int  column_7 = AdCallbacks.columnIndexOrThrow(cursor, "interval_duration");
         int  column_8 = AdCallbacks.columnIndexOrThrow(cursor, "flex_duration");
         int  column_9 = AdCallbacks.columnIndexOrThrow(cursor, "run_attempt_count");
         int  column_10 = AdCallbacks.columnIndexOrThrow(cursor, "backoff_policy");
         int  column_11 = AdCallbacks.columnIndexOrThrow(cursor, "backoff_delay_duration");
         int  column_12 = AdCallbacks.columnIndexOrThrow(cursor, "last_enqueue_time");
         int  column_13 = AdCallbacks.columnIndexOrThrow(cursor, "minimum_retention_duration");
         int  column_14 = AdCallbacks.columnIndexOrThrow(cursor, "schedule_requested_at");
         int  column_15 = AdCallbacks.columnIndexOrThrow(cursor, "run_in_foreground");
         int  column_16 = AdCallbacks.columnIndexOrThrow(cursor, "out_of_quota_policy");
         int  column_17 = AdCallbacks.columnIndexOrThrow(cursor, "period_count");
         int  column_18 = AdCallbacks.columnIndexOrThrow(cursor, "generation");
         int  column_19 = AdCallbacks.columnIndexOrThrow(cursor, "required_network_type");
         int  column_20 = AdCallbacks.columnIndexOrThrow(cursor, "requires_charging");
         int  column_21 = AdCallbacks.columnIndexOrThrow(cursor, "requires_device_idle");
         int  column_22 = AdCallbacks.columnIndexOrThrow(cursor, "requires_battery_not_low");
         int  column_23 = AdCallbacks.columnIndexOrThrow(cursor, "requires_storage_not_low");
         int  column_24 = AdCallbacks.columnIndexOrThrow(cursor, "trigger_content_update_delay");
         int column_25 = AdCallbacks.columnIndexOrThrow(cursor, "trigger_max_content_delay");
         int  column_26 = AdCallbacks.columnIndexOrThrow(cursor, "content_uri_triggers");

         ArrayList tmpList = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            String workId = cursor.isNull(column_0) ? null : cursor.getString(column_0);
            int state = com.bumptech.glide.c_2.k(cursor.getInt(column_1));
            String workerClassName = cursor.isNull(column_2) ? null : cursor.getString(column_2);
            String inputMergerClassName = cursor.isNull(column_3) ? null : cursor.getString(column_3);
            androidx.work.Data input = androidx.work.Data.fromByteArray(cursor.isNull(column_4) ? null : cursor.getBlob(column_4));
            androidx.work.Data output = androidx.work.Data.fromByteArray(cursor.isNull(column_5) ? null : cursor.getBlob(column_5));
            long initialDelay = cursor.getLong(column_6);
            long intervalRetentionDuration = cursor.getLong(column_7);
            long flexRetentionDuration = cursor.getLong(column_8);
            int runAttemptCount = cursor.getInt(column_9);
            int backoffPolicy = com.bumptech.glide.c_2.h(cursor.getInt(column_10));
            long backoffDelayDuration = cursor.getLong(column_11);
            long lastEnqueueTime = cursor.getLong(column_12);
            long minimumRetentionDuration = cursor.getLong(column_13);
            long scheduleRequestedAt = cursor.getLong(column_14);
            boolean isBackgroundTaskJob = cursor.getInt(column_15) != 0;
            int outOfQuotaPolicy = com.bumptech.glide.c_2.j(cursor.getInt(column_16));
            int periodCount = cursor.getInt(column_17);
            int generation = cursor.getInt(column_18);
            int netType = com.bumptech.glide.c_2.i(cursor.getInt(column_19));
            boolean isCharging = cursor.getInt(column_20) != 0;
            boolean isDeviceIdle = cursor.getInt(column_21) != 0;
            boolean isBatteryNotLow = cursor.getInt(column_22) != 0;
            boolean isStorageNotLow = cursor.getInt(column_23) != 0;
            long contentUpdateDelay = cursor.getLong(column_24);
            long maxContentDelay = cursor.getLong(column_25);
            java.util.LinkedHashSet uriTriggers = com.bumptech.glide.c_2.b(cursor.isNull(column_26) ? null : cursor.getBlob(column_26));

            androidx.work.Constraints connConstraints = new androidx.work.Constraints(netType, isCharging, isDeviceIdle, isBatteryNotLow, isStorageNotLow, contentUpdateDelay, maxContentDelay, uriTriggers);

            tmpList.add(new WorkSpec(workId, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalRetentionDuration, flexRetentionDuration, connConstraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, isBackgroundTaskJob, outOfQuotaPolicy, periodCount, generation));
         }

         WorkSpecs = tmpList;
      } finally {
         cursor.close();
		 sql.release();
      }

      return WorkSpecs;
   }

   public final void setState(  int state, String id) {
      WorkDatabase db = (WorkDatabase)this.host;
	  db.assertNotSuspendingTransaction();
      SharedStatement dao = (AgeAdapter) this.eventId;
      SqlStatement stmt = dao.acquire();
      // Parameter 1 is the converted state and parameter 2 is the id.
      stmt.bindLong(1, (long)com.bumptech.glide.c_2.p(state));
      if (id == null) {
         stmt.bindNull(2);
      } else {
         stmt.bindString(2, id);
      }

	  db.beginTransaction();
      try {
		 stmt.executeUpdateDelete();
		 db.setTransactionSuccessful();
      } finally {
		 db.endTransaction();
         dao.release(stmt);
      }
   }

   public final void setInput(  String id, androidx.work.Data input) {
      WorkDatabase db = (WorkDatabase)this.host;
	  db.assertNotSuspendingTransaction();
      SharedStatement dao = (AgeAdapter) this.bundleId;
      SqlStatement stmt = dao.acquire();
      byte[] b = androidx.work.Data.toByteArrayInternal(input);
      // A null serialization is bound as SQL NULL rather than as an empty blob.
      if (b == null) {
         stmt.bindNull(1);
      } else {
         stmt.bindBlob(1, b);
      }

      if (id == null) {
         stmt.bindNull(2);
      } else {
         stmt.bindString(2, id);
      }

	  db.beginTransaction();
      try {
		 stmt.executeUpdateDelete();
		 db.setTransactionSuccessful();
      } finally {
		 db.endTransaction();
         dao.release(stmt);
      }
   }

   public final void setPeriodCount(  String id, long periodCount) {
      WorkDatabase db = (WorkDatabase)this.host;
	  db.assertNotSuspendingTransaction();
      SharedStatement dao = (AgeAdapter) this.timeZone;
      SqlStatement stmt = dao.acquire();
      stmt.bindLong(1, periodCount);
      if (id == null) {
         stmt.bindNull(2);
      } else {
         stmt.bindString(2, id);
      }

	  db.beginTransaction();
      try {
		 stmt.executeUpdateDelete();
		 db.setTransactionSuccessful();
      } finally {
		 db.endTransaction();
         dao.release(stmt);
      }
   }

   public final void setLastEnqueueTime(  String id, long lastEnqueueTime) {
      WorkDatabase db = (WorkDatabase)this.host;
	  db.assertNotSuspendingTransaction();
      SharedStatement dao = (AgeAdapter) this.exceptionClass;
      SqlStatement stmt = dao.acquire();
      stmt.bindLong(1, lastEnqueueTime);
      if (id == null) {
         stmt.bindNull(2);
      } else {
         stmt.bindString(2, id);
      }

	  db.beginTransaction();
      try {
		 stmt.executeUpdateDelete();
		 db.setTransactionSuccessful();
      } finally {
		 db.endTransaction();
         dao.release(stmt);
      }
   }

   public final TaskHolder getTaskExecutor() {
      VideoLibraryApp app = (VideoLibraryApp)((Context)this.host);
		   
      // The holder is created on first use and stored on the application object, so every
      // WorkStore sharing that application reuses one executor. Only the secondary slot is set;
      // primary and tertiary stay null.
      if (app.imageCache == null) {
        TaskHolder holder = new TaskHolder(25);
        holder.tertiary = app.getString(com.mobile.bizo.videolibrary.R.string.music_api_base_url);
        holder.primary = app.getString(com.mobile.bizo.videolibrary.R.string.music_app_token_url);
        // Every submit in this class goes to this executor. Because it has a single thread, queued
        // requests never overlap and run in the order they were submitted.
        holder.secondary = java.util.concurrent.Executors.newSingleThreadExecutor();
		app.imageCache = holder;
      }

      return app.imageCache;
   }

   public final void sendPremiumEvents() {
      SharedPreferences prefs = getPreferences();
      // This method only reads the flag and never sets it, so the three requests go out on every
      // call while it stays false.
      if (!prefs.getBoolean("eventPremiumSent", false)) {
         String[] channels = new String[]{"EJMT9PK1C2", "Mn5g36eKsF", "iJ5bovhfot"};
         // Both counters are shared by all three callbacks, so each callback sees totals across
         // all channels rather than just its own.
         java.util.concurrent.atomic.AtomicInteger counter = new java.util.concurrent.atomic.AtomicInteger(0);
         java.util.concurrent.atomic.AtomicInteger success = new java.util.concurrent.atomic.AtomicInteger(0);

         // The bound 3 must match the length of channels.
         for(int i = 0; i < 3; ++i) {
           String channel = channels[i];

			PremiumEventCallback cm = new PremiumEventCallback(success, this, counter, channels);
            UserIdCallback callback = new UserIdCallback(1, this, cm);
            // attempt is true, so an expired token triggers a refresh before each request.
            fetchTokenSilently(channel, callback, true);
         }
      }

   }

   // Treats the session as expired unless both cached tokens are present and not past their expiry.
   public final boolean isTokenExpired() {
      // When a usable AuthState exists, the cached tokens are ignored and the session alone
      // decides.
      if (hasAuthState()) {
         return ((AuthState)this.exceptionClass).getNeedsTokenRefresh();
      }
      EpidemicAuthToken current = (EpidemicAuthToken)this.logContext;
      if (current != null) {
         Long currentExpiry = current.expirationMillis;
         // A null expiry counts as not expired, and an expiry equal to the current time still
         // counts as valid. With expiry 1000 the token passes at now 1000 and fails at now 1001.
         // Both the token in logContext and the one in eventId must pass.
         if (currentExpiry == null || currentExpiry >= System.currentTimeMillis()) {
            EpidemicAuthToken active = (EpidemicAuthToken)this.eventId;
            if (active != null) {
               Long activeExpiry = active.expirationMillis;
               if (activeExpiry == null || activeExpiry >= System.currentTimeMillis()) {
                  return false;
               }
            }
         }
      }
      return true;
   }

   public final boolean hasAuthState() {
      AuthState state = (AuthState)this.exceptionClass;
      // True only when no auth exception is stored and at least one of the access token or id
      // token is present.
      return state.getAuthorizationException() == null && (state.getAccessToken() != null || state.getIdToken() != null);
   }

   public final void invalidateAuth() {
      // With a session, its tokens are kept and only forceRefresh is set. Without one, both cached
      // tokens are dropped.
      if (hasAuthState()) {
         ((AuthState)this.exceptionClass).setNeedsTokenRefresh(true);
      } else {
         // With both cached tokens cleared, isTokenExpired returns true until new ones are stored,
         // so the fetch methods take their refresh path.
         this.logContext = null;
         this.eventId = null;
      }
   }

   public final EpidemicAuthToken getAuthTokenParams() {
      // With a session, a new token is built from its access token and expiry on every call.
      // Otherwise the cached token in eventId is returned, which is null after invalidateAuth.
      return this.hasAuthState() ? new EpidemicAuthToken(((AuthState)this.exceptionClass).getAccessToken(), ((AuthState)this.exceptionClass).getAccessTokenExpirationTime()) : (EpidemicAuthToken)this.eventId;
   }

   public final void refreshAuthThen(ErrorCallback cb) {
      // Without an AuthState, the work goes to an EpidemicTask on the executor instead.
      if (this.hasAuthState()) {
		 AuthState authState = (AuthState)this.exceptionClass;
		 AuthorizationService service = (AuthorizationService)this.customData;
		 
         CompletionHandler handler = new CompletionHandler(this, cb);
		 
         // getClass() throws a NullPointerException if authState is null, before any other work is
         // done.
         authState.getClass();
		 Map params = Collections.emptyMap();
		 
		 Logger2.checkNotNull(service, "service cannot be null");
		 Logger2.checkNotNull(params, "additional params cannot be null");
		 
         // When no refresh is needed, the handler completes with null on the calling thread. The
         // results of the token getters are discarded.
         if (!authState.getNeedsTokenRefresh()) {
            authState.getAccessToken();
			authState.getIdToken();
            handler.complete(null);
         } else if (authState.getRefreshToken() == null) {
            handler.complete(AuthorizationException.fromTemplate(AuthErrors.MISSING_REFRESH_TOKEN, new IllegalStateException("No refresh token available and token have expired")));
         } else {
			Logger2.checkNotNull(authState.pendingActionsLock, "pending actions sync object cannot be null");

            Object lockOrRef =  (Object)authState.pendingActionsLock;
            // Only the caller that creates pendingActions goes on to send a token request. Any
            // caller that arrives while the list exists just appends its handler and returns
            // without sending anything, so concurrent refreshes collapse into one request.
            synchronized(lockOrRef) {
               if (authState.pendingActions != null) {
					authState.pendingActions.add(handler);
					return;
               }

               authState.pendingActions = new ArrayList();
			   authState.pendingActions.add(handler);
            }

            // Only the caller that created pendingActions reaches this point, so these checks
            // throw to that caller.
            if (authState.getRefreshToken() == null) {
               throw new IllegalStateException("No refresh token available for refresh request");
            } else {
				AuthorizationResponse config = authState.getLastAuthorizationResponse();
               if (config == null) {
                  throw new IllegalStateException("No authorization configuration available for refresh request");
               } else {
                  AuthorizationRequest settings = config.request;
                  AuthorizationServiceConfiguration serviceConfig = settings.configuration;
                  String clientId = settings.clientId;
                  serviceConfig.getClass();
                  Logger2.checkNotEmpty(clientId, "clientId cannot be null or empty");
                  new LinkedHashMap<>();
                  Logger2.checkNotEmpty("refresh_token", "grantType cannot be null or empty");
				  
                  if (!TextUtils.isEmpty((CharSequence)null)) {
					 throw null;
                  } else {
					 String token = authState.getRefreshToken();
                     if (token != null) {
						Logger2.checkNotEmpty(token, "refresh token cannot be empty if defined");
                     }

					 Map paramMap = com.bumptech.glide.e_2.c(params, TokenRequest.BUILT_IN_PARAMS);
                     Logger2.checkNotNull(token, "refresh token must be specified for grant_type = " + "refresh_token");
                     // The refresh request reuses the client id and service config from the last
                     // authorization request. It uses grant type refresh_token, and of the
                     // optional fields only the refresh token and the built-in params are set.
                     TokenRequest request = new TokenRequest(serviceConfig, clientId, (String)null, "refresh_token", (Uri)null, (String)null, (String)null, token, (String)null, Collections.unmodifiableMap(paramMap));
                     
					 AcknowledgeCallback callbackStub = new AcknowledgeCallback(authState, 8);
					 // The response goes to the AcknowledgeCallback bound to authState, not to
					 // handler directly.
					 service.performTokenRequest(request, callbackStub);
                  }
               }
            }
         }
      } else {
        // Runs on the shared single-thread executor, so it waits behind any requests already
        // queued.
        TaskHolder exec = this.getTaskExecutor();
        UserIdCallback userCb = new UserIdCallback(0, this, cb);
        exec.getClass();
        EpidemicTask task = new EpidemicTask(4, exec, userCb);
        ((java.util.concurrent.ExecutorService)exec.secondary).submit(task);
      }

   }

   public final void saveAuthState( AuthState state) {
      SharedPreferences prefs = getPreferences();
      android.content.SharedPreferences.Editor editor = prefs.edit();
      
	  state.getClass();
      org.json.JSONObject root = new org.json.JSONObject();

      // Basic serializable fields
      JsonHelper.putOptionalString(root, "refreshToken", state.getRefreshToken());
      JsonHelper.putOptionalString(root, "scope", state.getScope());
      AuthorizationServiceConfiguration cfg = state.getAuthorizationServiceConfiguration();

      // A null section (config, exception, or any of the last responses) is left out entirely
      // rather than written as JSON null.
      if (cfg != null) {
         JsonHelper.putObject(root, "config", cfg.toJson());
      }

      AuthorizationException ex = state.getAuthorizationException();

      if (ex != null) {
         // These key names, including the m-prefixed ones, make up the stored format. Renaming a
         // key changes what is saved under authStateJson.
         JsonHelper.putObject(root, "mAuthorizationException", ex.toJson());
      }

      AuthorizationResponse authResp = state.getLastAuthorizationResponse();

      if (authResp != null) {
         JsonHelper.putObject(root, "lastAuthorizationResponse", authResp.toJson());
      }

      TokenResponse tokenResp = state.getLastTokenResponse();

      if (tokenResp != null) {
         // The token request is serialized field by field and nested inside the response under the
         // key request.
         org.json.JSONObject tokenRespJson = new org.json.JSONObject();
         
		 TokenRequest tokenReq = tokenResp.request;
		 tokenReq.getClass();
		 
         org.json.JSONObject reqJson = new org.json.JSONObject();

         JsonHelper.putObject(reqJson, "configuration", tokenReq.configuration.toJson());
         JsonHelper.putString(reqJson, "clientId", tokenReq.clientId);
         JsonHelper.putOptionalString(reqJson, "nonce", tokenReq.nonce);
         JsonHelper.putString(reqJson, "grantType", tokenReq.grantType);
         JsonHelper.putOptionalUri(reqJson, "redirectUri", tokenReq.redirectUri);
         JsonHelper.putOptionalString(reqJson, "scope", tokenReq.scope);
         JsonHelper.putOptionalString(reqJson, "authorizationCode", tokenReq.authorizationCode);
         JsonHelper.putOptionalString(reqJson, "refreshToken", tokenReq.refreshToken);
         JsonHelper.putOptionalString(reqJson, "codeVerifier", tokenReq.codeVerifier);
         JsonHelper.putObject(reqJson, "additionalParameters", JsonHelper.toJsonObject(tokenReq.additionalParameters));

         JsonHelper.putObject(tokenRespJson, "request", reqJson);
         JsonHelper.putOptionalString(tokenRespJson, "token_type", tokenResp.tokenType);
         JsonHelper.putOptionalString(tokenRespJson, "access_token", tokenResp.accessToken);
         JsonHelper.putOptionalLong(tokenRespJson, "expires_at", tokenResp.expiresAt);
         JsonHelper.putOptionalString(tokenRespJson, "id_token", tokenResp.idToken);
         JsonHelper.putOptionalString(tokenRespJson, "refresh_token", tokenResp.refreshToken);
         JsonHelper.putOptionalString(tokenRespJson, "scope", tokenResp.scope);
         JsonHelper.putObject(tokenRespJson, "additionalParameters", JsonHelper.toJsonObject(tokenResp.additionalParameters));
         JsonHelper.putObject(root, "mLastTokenResponse", tokenRespJson);
      }

      RegistrationResponse regResp = state.getLastRegistrationResponse();

      if (regResp != null) {
         org.json.JSONObject regJson = new org.json.JSONObject();
		 
         RegistrationRequest regReq = regResp.request;
		 regReq.getClass();
		 
         org.json.JSONObject regReqJson = new org.json.JSONObject();
         JsonHelper.putArray(regReqJson, "redirect_uris", JsonHelper.toJsonArray((List) regReq.redirectUris));

         // application_type is always written as native, whatever the request holds.
         JsonHelper.putString(regReqJson, "application_type", "native");

         if (regReq.responseTypes != null) {
            JsonHelper.putArray(regReqJson, "response_types", JsonHelper.toJsonArray((List) regReq.responseTypes));
         }

         if (regReq.grantTypes != null) {
            JsonHelper.putArray(regReqJson, "grant_types", JsonHelper.toJsonArray((List) regReq.grantTypes));
         }

         JsonHelper.putOptionalString(regReqJson, "subject_type", regReq.subjectType);

         JsonHelper.putOptionalUri(regReqJson, "jwks_uri", regReq.jwksUri);

         if (regReq.jwks != null) {
            try {
               regReqJson.put("jwks", regReq.jwks);
            } catch (org.json.JSONException e) {
               // The JSONException is rethrown unchecked so that the method needs no throws
               // clause.
               throw new IllegalStateException("JSONException thrown in violation of contract", e);
            }
         }

         JsonHelper.putOptionalString(regReqJson, "token_endpoint_auth_method", regReq.tokenEndpointAuthMethod);

         JsonHelper.putObject(regReqJson, "configuration", regReq.configuration.toJson());
         JsonHelper.putObject(regReqJson, "additionalParameters", JsonHelper.toJsonObject(regReq.additionalParameters));

         JsonHelper.putObject(regJson, "request", regReqJson);
         JsonHelper.putString(regJson, "client_id", regResp.clientId);
         JsonHelper.putOptionalLong(regJson, "client_id_issued_at", regResp.clientIdIssuedAt);
         JsonHelper.putOptionalString(regJson, "client_secret", regResp.clientSecret);
         JsonHelper.putOptionalLong(regJson, "client_secret_expires_at", regResp.clientSecretExpiresAt);
         JsonHelper.putOptionalString(regJson, "registration_access_token", regResp.registrationAccessToken);
         JsonHelper.putOptionalUri(regJson, "registration_client_uri", regResp.registrationClientUri);
         JsonHelper.putOptionalString(regJson, "token_endpoint_auth_method", regResp.tokenEndpointAuthMethod);
         JsonHelper.putObject(regJson, "additionalParameters", JsonHelper.toJsonObject(regResp.additionalParameters));

         JsonHelper.putObject(root, "lastRegistrationResponse", regJson);
      }

      // commit() writes synchronously on the calling thread, and its boolean result is ignored.
      // The whole state replaces whatever was stored under authStateJson.
      editor.putString("authStateJson", root.toString()).commit();
   }

   public final File getMusicFile( String id) {
      File filesDir = ((Context)this.host).getFilesDir();
      File dir = new File(filesDir, "epidemic_music");
      // The result of mkdirs is ignored, and an existing directory is fine. Example: id "abc"
      // gives filesDir/epidemic_music/abc.mp3, and a null id gives null.mp3.
      dir.mkdirs();
      String fileName = id + ".mp3";
      return new File(dir, fileName);
   }

   public final void fetchTokenSilently( String id, ErrorCallback cb, boolean attempt) {
      // If the token is expired and attempt is false, the method returns without calling cb or
      // submitting anything. With attempt true, refreshAuthThen runs first and gets a
      // RefreshRetryCallback that carries id and cb.
      if (this.isTokenExpired()) {
         if (attempt) {
            RefreshRetryCallback refreshCb = new RefreshRetryCallback(0, this, id, cb);
            this.refreshAuthThen(refreshCb);
         }
      } else {
        // Token params are read now, before the task is queued. The task runs on the executor's
        // single thread, off the calling thread and in submission order.
        TaskHolder exec = this.getTaskExecutor();
        EpidemicAuthToken params = this.getAuthTokenParams();
        RetryCallback handler = new RetryCallback(this, cb, attempt, id, 1);
        exec.getClass();
		EpidemicRequestTask fetchTokenTask = new EpidemicRequestTask(exec, params, id, handler, 2);
		((java.util.concurrent.ExecutorService)exec.secondary).submit(fetchTokenTask);
      }

   }

   public final void fetchTokenWithType( String id, int type, ErrorCallback cb, boolean attempt) {
      // Same rule as fetchTokenSilently: an expired token with attempt false returns without
      // calling cb. type is passed to both the refresh callback and the task.
      if (this.isTokenExpired()) {
         if (attempt) {
           PurchasesQueryListener refreshCb = new PurchasesQueryListener(type, this, id, cb);
            this.refreshAuthThen(refreshCb);
         }
      } else {
        TaskHolder exec = this.getTaskExecutor();
        EpidemicAuthToken params = this.getAuthTokenParams();
        TypedTokenCallback callback = new TypedTokenCallback(this, cb, attempt, id, type);
        exec.getClass();
        EpidemicQueryTask handler = new EpidemicQueryTask(exec, params, id, type, callback);
        ((java.util.concurrent.ExecutorService)exec.secondary).submit(handler);
      }

   }

   public final void fetchTokenByType( int type, ErrorCallback cb, boolean attempt) {
      // An expired token with attempt false returns without calling cb or submitting a task.
      if (this.isTokenExpired()) {
         if (attempt) {
           ThumbLoadCallback refreshCb = new ThumbLoadCallback(type, this, cb);
            this.refreshAuthThen(refreshCb);
         }
      } else {
        TaskHolder exec = this.getTaskExecutor();

        EpidemicAuthToken params = this.getAuthTokenParams();
        PagedResultCallback handler = new PagedResultCallback(this, cb, attempt, type);
        exec.getClass();
		EpidemicPageTask tokenTask = new EpidemicPageTask(exec, type, params, handler);
		((java.util.concurrent.ExecutorService)exec.secondary).submit(tokenTask);
      }

   }

   public final void fetchTokensForIds( String[] ids, ErrorCallback cb, boolean refreshOnExpire) {
      // An expired token with refreshOnExpire false returns without calling cb. The ids array is
      // handed to the callback and the task as is.
      if (this.isTokenExpired()) {
         if (refreshOnExpire) {
           TaskHolder retryCb = new TaskHolder(24, this, ids, cb, false);
            this.refreshAuthThen(retryCb);
         }
      } else {
        TaskHolder exec = this.getTaskExecutor();
        EpidemicAuthToken params = this.getAuthTokenParams();
        MultiIdCallback handler = new MultiIdCallback(this, cb, refreshOnExpire, ids);
        exec.getClass();
        DialogTimer task = new DialogTimer(exec, ids, params, handler, 5);
        ((java.util.concurrent.ExecutorService)exec.secondary).submit(task);
      }

   }

   public final void fetchTokenForId( String id, ErrorCallback cb, boolean refreshOnExpire) {
      // An expired token with refreshOnExpire false returns without calling cb or submitting a
      // task.
      if (this.isTokenExpired()) {
         if (refreshOnExpire) {
           RefreshRetryCallback callback = new RefreshRetryCallback(1, this, id, cb);
            this.refreshAuthThen(callback);
         }
      } else {
        TaskHolder exec = this.getTaskExecutor();
        EpidemicAuthToken params = this.getAuthTokenParams();
        RetryCallback handler = new RetryCallback(this, cb, refreshOnExpire, id, 2);
        exec.getClass();
        EpidemicQueryTask task = new EpidemicQueryTask(exec, params, id, handler);
        ((java.util.concurrent.ExecutorService)exec.secondary).submit(task);
      }

   }

   public final void revokeAuthToken( String id, ErrorCallback cb, boolean refreshOnExpire) {
      // An expired token with refreshOnExpire false returns without calling cb or submitting a
      // task.
      if (this.isTokenExpired()) {
         if (refreshOnExpire) {
           RefreshRetryCallback callback = new RefreshRetryCallback(2, this, id, cb);
            this.refreshAuthThen(callback);
         }
      } else {
        TaskHolder exec = this.getTaskExecutor();
        EpidemicAuthToken params = this.getAuthTokenParams();
        RetryCallback handler = new RetryCallback(this, cb, refreshOnExpire, id, 0);
        exec.getClass();
        EpidemicRequestTask task = new EpidemicRequestTask(exec, params, id, handler, 1);
        ((java.util.concurrent.ExecutorService)exec.secondary).submit(task);
      }

   }

   public final void trackEvent( String event) {
      Context ctx = ((Context)this.host).getApplicationContext();
	  VideoLibraryApp app = (VideoLibraryApp)ctx;
	  
      // Example: "login" is logged as "epidemic_login". The application context of host must be a
      // VideoLibraryApp.
      app.logEvent("epidemic_".concat(event));
   }

   public final Intent createAuthIntent() {
      android.net.Uri redirect = android.net.Uri.parse(((Context)this.host).getPackageName() + "://callback");
      Pattern verifierPattern = CodeVerifiers.VERIFIER_PATTERN;
      
      java.security.SecureRandom sr = new java.security.SecureRandom();
      byte[] randomBytes = new byte[64];
      sr.nextBytes(randomBytes);
      android.util.Base64.encodeToString(randomBytes, 11);

      AuthorizationServiceConfiguration cfg = createAuthConfiguration();
      java.util.Map builderConfig = new HashMap();
      

	  String mClientId = null;
	  Logger2.checkNotEmpty(mClientId, "client ID cannot be null or empty");

      throw null;
   }

   public static AuthorizationServiceConfiguration createAuthConfiguration() {
      Uri auth = Uri.parse("https://login.epidemicsound.com/auth/realms/accounts/protocol/openid-connect/auth");
      Uri token = Uri.parse("https://login.epidemicsound.com/auth/realms/accounts/protocol/openid-connect/token");
      Uri logout = Uri.parse("https://login.epidemicsound.com/auth/realms/accounts/protocol/openid-connect/logout");

      // The config uses three fixed endpoints, and the third constructor argument is left null.
      return new AuthorizationServiceConfiguration(auth, token, (Uri)null, logout);
   }

   /**
    * The music-service manager: the application fills host (context), rawLog (main-thread
    * handler), sdkUserAgent (collection cache), customData (auth service) and exceptionClass
    * (auth state).
    */
   public WorkStore() {
   }

   public WorkStore(WorkDatabase database) {
      super();
	  
      this.host = database;
      this.rawLog = new EntityAdapter(database, 5);
      new AgeAdapter(database, 8);
      // The writer methods depend on this field order. deleteWork uses logContext, setState uses
      // eventId, setInput uses bundleId, setPeriodCount uses timeZone and setLastEnqueueTime uses
      // exceptionClass. Moving an adapter to another field changes which statement a method runs.
      this.logContext = new AgeAdapter(database, 9);
      this.eventId = new AgeAdapter(database, 10);
      this.sdkUserAgent = new AgeAdapter(database, 11);
      this.bundleId = new AgeAdapter(database, 12);
      this.timeZone = new AgeAdapter(database, 13);
      this.deviceTimestamp = new AgeAdapter(database, 14);
      this.customData = new AgeAdapter(database, 15);
      this.exceptionClass = new AgeAdapter(database, 4);
      this.threadId = new AgeAdapter(database, 5);
      new AgeAdapter(database, 6);
      new AgeAdapter(database, 7);
   }

   /**
    * Leaves every field null. Any method that dereferences a field fails until that field is
    * assigned.
    */
   public WorkStore() {}
   
   /**
    * A null value is skipped, so the key is absent rather than present with null.
    */
   public static void putIfNotNull( String key,  String value,  JsonMap out) {
      if (value != null) {
         out.put(key, value);
      }

   }
}
