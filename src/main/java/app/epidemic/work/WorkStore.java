/*
 * Bundles three unrelated jobs behind one object whose untyped fields are read differently by each
 * method: building a log-entry JSON, thin pass-throughs to WorkManager's WorkSpec DAO, and the
 * music-service auth and request flow. Each fetch method first asks isTokenExpired; if expired it
 * refreshes through refreshAuthThen only when its flag allows, handing over a callback that
 * carries the request's arguments. Otherwise it takes the lazily created TaskHolder, builds token
 * params with getAuthTokenParams and submits a task to the holder's single-thread executor. The
 * auth methods expect a Context in host, an AuthState in exceptionClass, an AuthorizationService
 * in customData and cached tokens in logContext and eventId.
 */
package app.epidemic.work;

import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.AuthorizationService;
import app.tasks.MultiIdCallback;

import net.openid.appauth.Preconditions;

import androidx.work.WorkInfo;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthState;
import net.openid.appauth.CodeVerifierUtil;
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


import ui.DialogTimer;

import billing.PurchasesQueryListener;

import thumbs.ThumbLoadCallback;

import handlers.TypedTokenCallback;

import results.PagedResultCallback;

import json.JsonMap;

import androidx.work.impl.model.WorkSpec;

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
 * log JSON, a WorkDatabase (whose WorkSpec DAO runs the statements) for the database methods, and
 * auth objects and a Context for the auth and file methods. Each method casts the fields it needs, so it works only
 * on an instance whose fields hold those types.
 */
public final class WorkStore {
   /**
    * Read as the log level by buildLogJson, as the WorkDatabase by the DAO methods, and as a
    * Context by the preference, file, executor and auth-intent methods.
    */
   public Object host;
   public Object rawLog;
   /**
    * In the auth role, a cached token whose expiry isTokenExpired also checks; invalidateAuth
    * clears it.
    */
   public Object logContext;
   /**
    * In the auth role, the token getAuthTokenParams returns when no usable AuthState exists; it
    * must be non-null and unexpired for isTokenExpired to return false.
    */
   public Object eventId;
   public Object sdkUserAgent;
   public Object bundleId;
   public Object timeZone;
   public Object deviceTimestamp;
   /**
    * In the auth role, the AuthorizationService that refreshAuthThen passes to the AuthState.
    */
   public Object customData;
   /**
    * In the auth role, the AuthState; hasAuthState dereferences it, so it must be non-null before
    * any auth method runs.
    */
   public Object exceptionClass;
   public Object threadId;

   /**
    * Instances built here hold only Strings, so they serve buildLogJson; the DAO and auth methods
    * would fail their casts on these fields.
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
    * Produces an object with raw_log at the top and a nested metadata object; each metadata key
    * goes through putIfNotNull, so a null field drops its key instead of writing null.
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

   /**
    * Each DAO method casts host to WorkDatabase, so it works only on an instance made by the
    * WorkDatabase constructor.
    */
   public final void deleteWork( String id) {
      ((WorkDatabase)this.host).workSpecDao().delete(id);
   }

   public final WorkSpec getWorkById( String id) {
      return ((WorkDatabase)this.host).workSpecDao().getWorkSpec(id);
   }

   public final WorkInfo.State getStateOf( String id) {
      return ((WorkDatabase)this.host).workSpecDao().getState(id);
   }

   public final SharedPreferences getPreferences() {
      return ((Context)this.host).getSharedPreferences("EpidemicMusicPreferences", Context.MODE_PRIVATE);
   }

   /**
    * The DAO result is copied into a new ArrayList, so the caller may modify the list it gets.
    */
   public final ArrayList getWorkIdsByName(  String name) {
      return new ArrayList(((WorkDatabase)this.host).workSpecDao().getUnfinishedWorkWithName(name));
   }

   public final ArrayList getWorkIdsByTag(  String tag) {
      return new ArrayList(((WorkDatabase)this.host).workSpecDao().getUnfinishedWorkWithTag(tag));
   }

   public final ArrayList getSchedulableWork(  int limit) {
      return new ArrayList(((WorkDatabase)this.host).workSpecDao().getEligibleWorkForScheduling(limit));
   }

   public final ArrayList getRunningWork() {
      return new ArrayList(((WorkDatabase)this.host).workSpecDao().getRunningWork());
   }

   public final ArrayList getWorkStatesByName(  String name) {
      return new ArrayList(((WorkDatabase)this.host).workSpecDao().getWorkSpecIdAndStatesForName(name));
   }

   public final ArrayList getEnqueuedWork() {
      // The limit of 200 caps how many work specs the DAO returns.
      return new ArrayList(((WorkDatabase)this.host).workSpecDao().getAllEligibleWorkSpecsForScheduling(200));
   }

   public final ArrayList getScheduledWork() {
      return new ArrayList(((WorkDatabase)this.host).workSpecDao().getScheduledWork());
   }

   public final void setState(  WorkInfo.State state, String id) {
      ((WorkDatabase)this.host).workSpecDao().setState(state, id);
   }

   public final void setOutput(  String id, androidx.work.Data output) {
      ((WorkDatabase)this.host).workSpecDao().setOutput(id, output);
   }

   public final void setLastEnqueuedTime(  String id, long lastEnqueuedTime) {
      ((WorkDatabase)this.host).workSpecDao().setLastEnqueuedTime(id, lastEnqueuedTime);
   }

   public final void markScheduled(  String id, long scheduleRequestedAt) {
      ((WorkDatabase)this.host).workSpecDao().markWorkSpecScheduled(id, scheduleRequestedAt);
   }

   /**
    * Lazily creates one TaskHolder and caches it in the app's imageCache field, so every request
    * shares one single-thread executor and runs in submit order; host must be the VideoLibraryApp
    * instance itself.
    */
   public final TaskHolder getTaskExecutor() {
      VideoLibraryApp app = (VideoLibraryApp)((Context)this.host);
		   
      if (app.imageCache == null) {
        TaskHolder holder = new TaskHolder(25);
        // The holder carries the API base URL and token URL from string resources for the tasks
        // that use it.
        holder.tertiary = app.getString(com.mobile.bizo.videolibrary.R.string.music_api_base_url);
        holder.primary = app.getString(com.mobile.bizo.videolibrary.R.string.music_app_token_url);
        holder.secondary = java.util.concurrent.Executors.newSingleThreadExecutor();
		app.imageCache = holder;
      }

      return app.imageCache;
   }

   /**
    * Does nothing once the eventPremiumSent preference is true; this method only reads that flag.
    */
   public final void sendPremiumEvents() {
      SharedPreferences prefs = getPreferences();
      if (!prefs.getBoolean("eventPremiumSent", false)) {
         String[] channels = new String[]{"EJMT9PK1C2", "Mn5g36eKsF", "iJ5bovhfot"};
         java.util.concurrent.atomic.AtomicInteger counter = new java.util.concurrent.atomic.AtomicInteger(0);
         java.util.concurrent.atomic.AtomicInteger success = new java.util.concurrent.atomic.AtomicInteger(0);

         for(int i = 0; i < 3; ++i) {
           String channel = channels[i];

			// All three callbacks share the same counter, success and channels objects, so results
			// from the separate requests meet in one place.
			PremiumEventCallback cm = new PremiumEventCallback(success, this, counter, channels);
            UserIdCallback callback = new UserIdCallback(1, this, cm);
            // Passes attempt true, so an expired session is refreshed first instead of the request
            // being dropped.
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
      // Fallback check on the cached tokens: a null expiry counts as never expiring, and the >=
      // test treats a token expiring exactly now as valid; for example, expiry now-1 on either
      // token returns true.
      EpidemicAuthToken current = (EpidemicAuthToken)this.logContext;
      if (current != null) {
         Long currentExpiry = current.expirationMillis;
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

   /**
    * Usable means no stored authorization error and at least one of an access token or ID token.
    */
   public final boolean hasAuthState() {
      AuthState state = (AuthState)this.exceptionClass;
      return state.getAuthorizationException() == null && (state.getAccessToken() != null || state.getIdToken() != null);
   }

   /**
    * Either path makes the next isTokenExpired return true: the AuthState is flagged for refresh,
    * or both cached tokens are dropped.
    */
   public final void invalidateAuth() {
      if (hasAuthState()) {
         ((AuthState)this.exceptionClass).setNeedsTokenRefresh(true);
      } else {
         this.logContext = null;
         this.eventId = null;
      }
   }

   /**
    * With a usable AuthState, wraps its access token and expiry; otherwise returns the cached
    * eventId token, which the fetch methods reach only after isTokenExpired has confirmed it
    * non-null and unexpired.
    */
   public final EpidemicAuthToken getAuthTokenParams() {
      return this.hasAuthState() ? new EpidemicAuthToken(((AuthState)this.exceptionClass).getAccessToken(), ((AuthState)this.exceptionClass).getAccessTokenExpirationTime()) : (EpidemicAuthToken)this.eventId;
   }

   public final void refreshAuthThen(ErrorCallback cb) {
      // Without an AuthState, the work goes to an EpidemicTask on the executor instead.
      if (this.hasAuthState()) {
		 AuthState authState = (AuthState)this.exceptionClass;
		 AuthorizationService service = (AuthorizationService)this.customData;
		 
         // Built per call so the outcome of the fresh-token action reaches this caller's cb.
         CompletionHandler handler = new CompletionHandler(this, cb);
		 
         // A refresh runs only when the state needs one; concurrent refreshes share one token
         // request, and the handler gets the outcome.
         authState.performActionWithFreshTokens(service, handler);
      } else {
        TaskHolder exec = this.getTaskExecutor();
        UserIdCallback userCb = new UserIdCallback(0, this, cb);
        // Dereferences exec so a null holder fails here before the task is built.
        exec.getClass();
        EpidemicTask task = new EpidemicTask(4, exec, userCb);
        ((java.util.concurrent.ExecutorService)exec.secondary).submit(task);
      }

   }

   /**
    * commit writes synchronously under authStateJson in the shared preference file; its boolean
    * result is ignored.
    */
   public final void saveAuthState( AuthState state) {
      SharedPreferences prefs = getPreferences();
      android.content.SharedPreferences.Editor editor = prefs.edit();
      
      editor.putString("authStateJson", state.jsonSerializeString()).commit();
   }

   /**
    * Files live under the app's private files dir, for example id abc gives
    * files/epidemic_music/abc.mp3; mkdirs needs no check because an existing directory is fine.
    */
   public final File getMusicFile( String id) {
      File filesDir = ((Context)this.host).getFilesDir();
      File dir = new File(filesDir, "epidemic_music");
      dir.mkdirs();
      String fileName = id + ".mp3";
      return new File(dir, fileName);
   }

   /**
    * When expired and attempt is false, neither a request nor cb runs.
    */
   public final void fetchTokenSilently( String id, ErrorCallback cb, boolean attempt) {
      if (this.isTokenExpired()) {
         if (attempt) {
            // Mode 0 plus the id and cb let the refresh callback carry on with this request once
            // the session is renewed.
            RefreshRetryCallback refreshCb = new RefreshRetryCallback(0, this, id, cb);
            this.refreshAuthThen(refreshCb);
         }
      } else {
        TaskHolder exec = this.getTaskExecutor();
        EpidemicAuthToken params = this.getAuthTokenParams();
        // The handler receives the attempt flag along with the id and cb.
        RetryCallback handler = new RetryCallback(this, cb, attempt, id, 1);
        exec.getClass();
		EpidemicRequestTask fetchTokenTask = new EpidemicRequestTask(exec, params, id, handler, 2);
		((java.util.concurrent.ExecutorService)exec.secondary).submit(fetchTokenTask);
      }

   }

   /**
    * Same pattern as fetchTokenSilently, but the type value travels both into the refresh callback
    * and into the query task.
    */
   public final void fetchTokenWithType( String id, int type, ErrorCallback cb, boolean attempt) {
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

   /**
    * Takes no id; only the type reaches the refresh callback and the page task.
    */
   public final void fetchTokenByType( int type, ErrorCallback cb, boolean attempt) {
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

   /**
    * Sends one request covering the whole ids array rather than one per id.
    */
   public final void fetchTokensForIds( String[] ids, ErrorCallback cb, boolean refreshOnExpire) {
      if (this.isTokenExpired()) {
         if (refreshOnExpire) {
           // A TaskHolder built with mode 24 and the ids serves as the refresh callback here.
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

   /**
    * Differs from fetchTokenSilently in the modes: refresh callback mode 1, RetryCallback mode 2
    * and an EpidemicQueryTask instead of a request task.
    */
   public final void fetchTokenForId( String id, ErrorCallback cb, boolean refreshOnExpire) {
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

   /**
    * Uses refresh callback mode 2, RetryCallback mode 0 and request task mode 1, keeping its
    * outcome apart from the other id-based calls.
    */
   public final void revokeAuthToken( String id, ErrorCallback cb, boolean refreshOnExpire) {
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
      // Goes through the application context, so host may be any Context whose application is
      // VideoLibraryApp.
      Context ctx = ((Context)this.host).getApplicationContext();
	  VideoLibraryApp app = (VideoLibraryApp)ctx;
	  
      // Every event name gets the epidemic_ prefix, for example login is logged as epidemic_login.
      app.logEvent("epidemic_".concat(event));
   }

   public final Intent createAuthIntent() {
      android.net.Uri redirect = android.net.Uri.parse(((Context)this.host).getPackageName() + "://callback");
      String codeVerifier = CodeVerifierUtil.generateRandomCodeVerifier();

      AuthorizationServiceConfiguration cfg = createAuthConfiguration();
      java.util.Map builderConfig = new HashMap();
      

	  String mClientId = null;
	  Preconditions.checkNotEmpty(mClientId, "client ID cannot be null or empty");

      throw null;
   }

   /**
    * Assembles the OpenID Connect endpoint configuration for the login server.
    */
   public static AuthorizationServiceConfiguration createAuthConfiguration() {
      Uri auth = Uri.parse("https://login.epidemicsound.com/auth/realms/accounts/protocol/openid-connect/auth");
      Uri token = Uri.parse("https://login.epidemicsound.com/auth/realms/accounts/protocol/openid-connect/token");
      Uri logout = Uri.parse("https://login.epidemicsound.com/auth/realms/accounts/protocol/openid-connect/logout");

      // The null slot is the registration endpoint; the fourth argument is the end-session
      // endpoint.
      return new AuthorizationServiceConfiguration(auth, token, (Uri)null, logout);
   }

   /**
    * Sets only host, which is all the DAO methods read.
    */
   public WorkStore(WorkDatabase database) {
      super();
	  
      this.host = database;
   }

   /**
    * Every field starts null, so the caller must assign the fields a method casts before calling
    * it.
    */
   public WorkStore() {}
   
   /**
    * Skipping null values keeps absent fields out of the JSON entirely.
    */
   public static void putIfNotNull( String key,  String value,  JsonMap out) {
      if (value != null) {
         out.put(key, value);
      }

   }
}
