/*
 * Runs one of many unrelated jobs when run is called, chosen by the kind fixed at construction;
 * context, data and extra hold that job's inputs and are cast to different types in each branch.
 * Branches cover split APK install and verification, ad and download callbacks, WorkManager
 * hand-offs, crash-report pacing, billing inventory queries, thumbnail decoding, draining a child
 * process's error stream and opening the video player. Several branches do no work of their own
 * but move it elsewhere: onto an executor, a Handler, the UI thread or a listener. Kinds 19 and 20
 * form a two-step chain: 20 gathers in-app products and queries subscriptions, and 19 merges that
 * answer and publishes the combined map.
 */
package app.task;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.work.Logger;
import androidx.work.WorkerParameters;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.model.WorkGenerationalId;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.mobile.bizo.videolibrary.GalleryActivity;
import com.mobile.bizo.videolibrary.VideoPlayer;
import com.vungle.warren.Q_2;
import com.vungle.warren.utility.n_2;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.adloaders.AdCacheLoader;
import app.adloaders.AdLoader;
import app.adproviders.AdSlotCache;
import app.adproviders.AdSlotLoader;
import app.adrequests.AdRequestLoader;
import app.adunits.AdUnitLoader;
import billing.ui.BillingLibActivity;
import app.billing.InventoryListener;
import app.billing.RunnerCallback;
import app.callbacks.ResultCallback;
import app.core.SplitVerifier;
import app.crashreport.CrashReport;
import app.dispatch.CacheMap;
import app.files.FileNames;
import app.futures.PendingCall;
import app.gallery.ThumbLoadCallback;
import app.media.TaskHolder;
import app.holders.Holder;
import app.jobs.JobCallback;
import app.jobs.JobDispatcher;
import app.jobs.JobException;
import app.models.DumpResult;
import Y0.e_2;
import Y0.g_2;
import Y0.k_2;
import Y0.l_2;

import org.json.JSONObject;

import app.player.ActionHandler;
import app.player.DeferredAction;
import app.player.FfmpegManager;
import app.player.FrameTimeParser;
import app.player.GalleryViewHolder;
import app.player.ProBaseActivity;
import app.player.SampleSizeCalculator;
import app.player.ThumbnailAdapter;
import app.player.ThumbnailItem;
import app.player.VideoLibraryApp;
import app.runnables.JobResultRunnable;
import app.splitcompat.SplitEmulator;
import app.splitinstall.SplitInstaller;
import app.support.InstallCallback;
import logging.Logger2;
import app.support.SessionInfo;
import app.tasks.CrashReportSender;
import app.ui.ViewTransition;
import app.crashreport.ReportQueue;

/**
 * Nothing checks the inputs when a runner is built: each branch of run casts the three Object
 * fields to the types its kind expects. A runner built with the wrong objects for its kind
 * therefore fails with a ClassCastException only when run executes, on whatever thread or executor
 * it was posted to.
 */
public final class TaskRunner implements Runnable {

    /**
     * Selects the branch taken by run, and being final it never changes, so a runner repeats the
     * same job each time it runs. Values 0 to 24 have their own cases; every other value,
     * including 25, falls to the default split install branch.
     */
    public final int kind;
    /**
     * The meaning of context, data and extra differs by kind. For example, in kind 3 context is
     * the Future whose result is reported, while in kind 7 it is the pending broadcast result that
     * must be finished.
     */
    public Object context;
    public Object data;
    public Object extra;

    /**
     * Leaves context, data and extra null; most branches dereference at least one of them, so
     * those must be assigned through the public fields before run is called.
     */
    public TaskRunner(int kind) {
        this.kind = kind;
    }

    /**
     * The boolean parameter is neither stored nor read; each field is assigned from the argument
     * of the same name.
     */
    public TaskRunner(int kind, Object context, Object data, Object extra, boolean ignored) {
        this.kind = kind;
        this.context = context;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Same effect as the five-argument form, but data and extra come first and the kind comes
     * last, so callers must follow this argument order rather than the field order.
     */
    public TaskRunner(Object data, Object extra, Object context, int kind) {
        this.kind = kind;
        this.data = data;
        this.extra = extra;
        this.context = context;
    }

    /**
     * Fixes kind at 25, which has no case of its own and so runs the default branch. The intent
     * list goes into extra and the callback into data, which is how that branch reads them back.
     */
    public TaskRunner(SplitInstaller installer, List intents, InstallCallback callback) {
        this.kind = 25;
        this.context = installer;
        this.extra = intents;
        this.data = callback;
    }

    @Override
    public final void run() {
        // Only kind 20 assigns this, for its billing-not-ready log line.
        String errorMessage;
        switch (this.kind) {
            case 0: {
                // Builds one VIEW intent per split file and, alongside it, a list of module names,
                // then hands both to a SplitInstallTask on the installer's executor.
                final LocalSplitInstaller installer = (LocalSplitInstaller)this.data;
                ArrayList arrayList = new ArrayList<>();
                ArrayList arrayList2 = new ArrayList<>();
                for (final File file : (List<File>)this.extra) {
                    final Intent intent = new Intent("android.intent.action.VIEW");
                    final String splitId = FileNames.splitIdOf(file);
                    final Uri fromFile = Uri.fromFile(file);
                    intent.setDataAndType(fromFile, installer.context.getContentResolver().getType(fromFile));
                    // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so whoever handles
                    // the intent may read the file URI.
                    intent.addFlags(1);
                    // The module name is the part of the split id before the first ".config.";
                    // split with a limit of 2 keeps the rest in a second element. For
                    // "base.config.en" it is "base", and an id without that marker is used whole.
                    intent.putExtra("module_name", splitId.split("\\.config\\.", 2)[0]);
                    intent.putExtra("split_id", splitId);
                    arrayList.add(intent);
                    // The same module name is recomputed for the second list, so both lists stay
                    // index-aligned with the input files.
                    arrayList2.add(FileNames.splitIdOf(file).split("\\.config\\.", 2)[0]);
                }
                // The session reference may yield null; in that case the prepared intents are
                // dropped and nothing is scheduled.
                final SessionInfo session = (SessionInfo)installer.sessionRef.get();
                if (session != null) {
                    final long sessionId = session.sessionId;
                    final List context = (List)this.context;
                    // The session id and the list held in context go to the task with both lists,
                    // and the task runs on the installer's executor rather than on this thread.
                    final SplitInstallTask task = new SplitInstallTask(installer, sessionId, arrayList, arrayList2, context);
                    installer.executor.execute(task);
                    return;
                }
                return;
            }

            case 1: {
                // Each ad-loading case passes this runner and a numeric code to a callback, then
                // asks the loader in data to load with it; kinds 2, 5, 6, 8 and 9 differ only in
                // the loader type, the callback class and the code.
                final RunnerCallback callback = new RunnerCallback(this, 11);
                ((AdLoader)this.data).load(callback);
                return;
            }

            case 2: {
                final TaskCallback callback = new TaskCallback(this, 13);
                ((AdCacheLoader)this.data).load(callback);
                return;
            }

            case 3: {
                boolean m;
                try {
                    // Blocks until the future completes. Interruption and a failed computation
                    // both produce true, so the listener receives true in those cases as well as
                    // when the future itself returns true.
                    m = (Boolean)((Future)this.context).get();
                }
                catch (final InterruptedException ex2) {
                    m = true;
                }
                catch (final ExecutionException ex3) {
                    m = true;
                }
                ((ExecutionListener)this.data).onExecuted((WorkGenerationalId)this.extra, m);
                return;
            }

            case 4: {
                Object call = null;
                try {
                    // Runs the callable on the current thread; if it throws, call stays null, so
                    // the posted callback receives null instead of a result.
                    call = ((Callable)this.data).call();
                }
                catch (final Exception ex) {}
                ((Handler)this.context).post(new PendingCall(10, (ResultCallback)this.extra, call));
                return;
            }

            case 5: {
                final TaskCallback callback = new TaskCallback(this, 18);
                ((AdSlotLoader)this.data).load(callback);
                return;
            }

            case 6: {
                final RunnerCallback callback = new RunnerCallback(this, 16);
                ((AdSlotCache)this.data).load(callback);
                return;
            }

            case 7: {
                final BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult)this.context;
                final Context context2 = (Context)this.extra;
                final Intent intent2 = (Intent)this.data;
                try {
                    // Each extra defaults to false when absent, so a missing key disables that
                    // proxy component below.
                    final boolean booleanExtra = intent2.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    final boolean booleanExtra2 = intent2.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    final boolean booleanExtra3 = intent2.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    final boolean booleanExtra4 = intent2.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    final String s6 = "Updating proxies: (BatteryNotLowProxy (" + booleanExtra + "), BatteryChargingProxy (" + booleanExtra2 + "), StorageNotLowProxy (" + booleanExtra3 + "), NetworkStateProxy (" + booleanExtra4 + "), ";
                    Logger.get().debug(Logger.tagWithPrefix("ConstrntProxyUpdtRecvr"), s6);
                    // setComponentEnabledSetting receives 1 (COMPONENT_ENABLED_STATE_ENABLED) or 2
                    // (COMPONENT_ENABLED_STATE_DISABLED) from each flag, plus flag 1
                    // (DONT_KILL_APP), so the change does not kill the app process.
                    context2.getPackageManager().setComponentEnabledSetting(new ComponentName(context2, "androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy"), booleanExtra ? 1 : 2, 1);
                    context2.getPackageManager().setComponentEnabledSetting(new ComponentName(context2, "androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy"), booleanExtra2 ? 1 : 2, 1);
                    context2.getPackageManager().setComponentEnabledSetting(new ComponentName(context2, "androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy"), booleanExtra3 ? 1 : 2, 1);
                    context2.getPackageManager().setComponentEnabledSetting(new ComponentName(context2, "androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy"), booleanExtra4 ? 1 : 2, 1);
                }
                finally {
                    // finish runs even when a package manager call throws, closing the pending
                    // broadcast result; without it the broadcast would stay open until the system
                    // times it out.
                    pendingResult.finish();
                }
                return;
            }

            case 8: {
                final TaskCallback callback = new TaskCallback(this, 21);
                ((AdUnitLoader)this.data).load(callback);
                return;
            }

            case 9: {
                final RunnerCallback callback = new RunnerCallback(this, 20);
                ((AdUnitLoader)this.data).load(callback);
                return;
            }

            case 10: {
                final RunnerCallback callback = new RunnerCallback(this, 26);
                final AdRequestLoader loader = (AdRequestLoader)this.data;
                // The ad unit id from the loader's config feeds the request factory. The listener
                // is installed before loadAd so that the callback is already in place when the
                // load reports its result.
                final String adUnitId = loader.config.adUnitId;
                final AdRequest request = loader.requestFactory.build(adUnitId);
                loader.listenerHolder.listener = callback;
                loader.loadAd(request);
                return;
            }

            case 11: {
                // Same as kind 10 except that the listener is a TaskCallback instead of a
                // RunnerCallback.
                final TaskCallback callback = new TaskCallback(this, 26);
                final AdRequestLoader loader = (AdRequestLoader)this.data;
                final String adUnitId = loader.config.adUnitId;
                final AdRequest request = loader.requestFactory.build(adUnitId);
                loader.listenerHolder.listener = callback;
                loader.loadAd(request);
                return;
            }

            case 12:
                ((WorkManagerImpl)this.data).getProcessor().startWork((StartStopToken)this.extra, (WorkerParameters.RuntimeExtras)this.context);
                return;

            case 13: {
                // Builds an error object from code 39 and reports it to the object in context,
                // together with the request in data, the object in extra and a wrapper built from
                // -1, that error and 1.
                final com.vungle.warren.error.a_2 error = new com.vungle.warren.error.a_2(39);
                ((com.vungle.warren.downloader.h_2)this.context).F((com.vungle.warren.downloader.k_2)this.data, (com.vungle.warren.downloader.b_2)this.extra, new com.vungle.warren.downloader.a_2(-1, error, 1));
                return;
            }

            case 14: {
                final com.vungle.warren.downloader.k_2 request = (com.vungle.warren.downloader.k_2)this.context;
                ((com.vungle.warren.k_2)this.data).a((com.vungle.warren.downloader.a_2)this.extra, request);
                return;
            }

            case 15: {
                final String s = (String)this.data;
                if (!s.startsWith("file://")) {
                    return;
                }
                final n_2 imageLoader = (n_2)this.context;
                // A cached bitmap is reused only if it has not been recycled; a recycled one falls
                // through, and the file is decoded again and replaces it in the cache.
                final Bitmap bitmap = (Bitmap)imageLoader.a.get(s);
                final DumpResult target = (DumpResult)this.extra;
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Delivery happens only when a target and its ImageView are both present, and
                    // it runs on the executor held by the target's first element.
                    if (target != null && (ImageView)target.second != null) {
                        ((Q_2)target.first).l.execute(new com.vungle.warren.g_2(5, target, bitmap));
                    }
                    return;
                }
                final Bitmap decodeFile = BitmapFactory.decodeFile(s.substring(7));
                if (decodeFile != null) {
                    imageLoader.a.put(s, decodeFile);
                    if (target != null && (ImageView)target.second != null) {
                        ((Q_2)target.first).l.execute(new com.vungle.warren.g_2(5, target, decodeFile));
                    }
                }
                else {
                    // A failed decode is only logged: nothing is cached and the target is not
                    // called.
                    Log.w("n", "decode bitmap failed.");
                }
                return;
            }

            case 16: {
                final ReportQueue sender = (ReportQueue)this.context;
                final CrashReport report = (CrashReport)this.data;
                // The report is sent first and the counter is reset to 0; the thread then sleeps
                // for a back-off delay before returning, which spaces out successive reports
                // handled on this thread.
                sender.sendReport(report, (TaskCompletionSource)this.extra);
                ((AtomicInteger)sender.stats.counter).set(0);
                // Base interval in milliseconds for the configured rate; a rate of 10 per minute
                // gives 6000 ms.
                final double n = 60000.0 / sender.ratePerMinute;
                // The interval is multiplied by base raised to calcStep and capped at 3,600,000
                // ms, one hour. With base 2 and step 3 that is 8 × 6000 = 48000 ms, logged as
                // "48.00 s".
                final double pow = Math.min(3600000.0, Math.pow(sender.base, sender.calcStep()) * n);
                final StringBuilder sb = new StringBuilder("Delay for: ");
                sb.append(String.format(Locale.US, "%.2f", pow / 1000.0));
                sb.append(" s for report: ");
                sb.append(report.reportId);
                final String string = sb.toString();
                // Level 3 is Log.DEBUG, so the delay is logged only when debug logging is enabled
                // for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", string, null);
                }
                try {
                    Thread.sleep((long)pow);
                }
                catch (final InterruptedException ex) {}
                return;
            }

            case 17: {
                final JobCallback jobCallback = (JobCallback)this.extra;
                final JobDispatcher dispatcher = (JobDispatcher)this.context;
                try {
                    // runJob either completes or throws JobException. Both outcomes reach the
                    // callback on the dispatcher's callback executor, not on this thread, and only
                    // when a callback exists; any other exception propagates out of run.
                    JobDispatcher.runJob(dispatcher, this.data);
                    if (jobCallback == null) {
                        return;
                    }
                }
                catch (final JobException jobException) {
                    if (jobCallback != null) {
                        final JobResultRunnable failure = new JobResultRunnable(20, jobCallback, jobException);
                        dispatcher.callbackExecutor.execute(failure);
                    }
                    return;
                }
                // The success runnable is given this runner itself with code 19, while the failure
                // runnable above gets the callback and the exception with code 20.
                final JobResultRunnable success = new JobResultRunnable(this, 19);
                dispatcher.callbackExecutor.execute(success);
                return;
            }

            case 18:
                // Applies the transition between the views in data and extra, using the host
                // stored on the transition object.
                ViewTransition.apply(((ViewTransition)this.context).host, (View)this.data, (View)this.extra);
                return;

            case 19: {
                // Second step of the inventory query started by kind 20. The DumpResult carries a
                // runner as first and a product map as second, the shape kind 20 builds, and the
                // subscription results are added to that same map.
                final DumpResult dumpResult = (DumpResult)this.context;
                final e_2 billingResult = (e_2)this.data;
                // A result whose field a is 0 counts as success. Entries are keyed by the
                // "productId" in each product's JSON, so a later product with the same id replaces
                // an earlier one.
                if (billingResult != null && billingResult.a == 0) {
                    final List list = (List)this.extra;
                    if (list != null) {
                        final Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            final k_2 productDetails = (k_2)iterator.next();
                            ((Map)dumpResult.second).put(productDetails.b.optString("productId"), productDetails);
                        }
                    }
                }
                else {
                    // When there is no result object the message falls back to "Unknown reason";
                    // the entries already in the map are still published below.
                    Logger2.i("BillingLibActivity", new StringBuilder("Querying subs items has failed. ").append((billingResult != null) ? billingResult.b : "Unknown reason").toString());
                }
                // The merged map is copied into the activity's productDetailsMap first and then
                // handed to the listener, which may be null.
                final Map productDetailsMap = ((BillingLibActivity)((Holder)((TaskRunner)dumpResult.first).context).third).productDetailsMap;
                final Map details = (Map)dumpResult.second;
                productDetailsMap.putAll(details);
                final InventoryListener listener = (InventoryListener)((Holder)((TaskRunner)dumpResult.first).context).first;
                if (listener != null) {
                    listener.onInventoryLoaded(details);
                    return;
                }
                return;
            }

            case 20: {
                // First step of the inventory query: in-app product details are collected into a
                // fresh map before subscriptions are queried.
                final HashMap map = new HashMap();
                final e_2 billingResult2 = (e_2)this.data;
                if (billingResult2 != null && billingResult2.a == 0) {
                    final List list2 = (List)this.extra;
                    if (list2 != null) {
                        final Iterator iterator2 = list2.iterator();
                        while (iterator2.hasNext()) {
                            final k_2 productDetails2 = (k_2)iterator2.next();
                            map.put(productDetails2.b.optString("productId"), productDetails2);
                        }
                    }
                }
                else {
                    Logger2.i("BillingLibActivity", new StringBuilder("Querying in app items has failed. ").append((billingResult2 != null) ? billingResult2.b : "Unknown reason").toString());
                }
                final Holder holder = (Holder)this.context;
                final BillingLibActivity activity = (BillingLibActivity)holder.third;
                // When billing is not ready, the listener receives null instead of a map and the
                // subscription query is skipped, so kind 19 is never reached.
                if (!activity.isBillingReady()) {
                    errorMessage = "QueryInventory: Billing not ready";
                    Logger2.i("BillingLibActivity", errorMessage);
                    final InventoryListener listener = (InventoryListener)holder.first;
                    if (listener != null) {
                        listener.onInventoryLoaded(null);
                    }
                }
                else {
                    final List skus = (List)holder.second;
                    // The new ArrayList copies the holder's sku list, so the query does not share
                    // the holder's list object.
                    final ArrayList skuList = new ArrayList<>(skus);
                    final l_2 params = new l_2('\0', 0);
                    // The query asks for the "subs" product type, and its answer goes to a
                    // DumpResult built from this runner and the in-app map, the shape kind 19
                    // reads back.
                    params.c = "subs";
                    params.b = skuList;
                    ((BillingLibActivity)holder.third).billingClient.d(params, new DumpResult(14, this, map));
                }
                return;
            }

            case 21: {
                // Stores subscription prices in usage preferences, then reconciles the
                // full-version flags with the purchase list held in extra.
                final ProBaseActivity proBaseActivity = (ProBaseActivity)this.context;
                final Map map2 = (Map)this.data;
                if (!TextUtils.isEmpty(null)) {
                    final k_2 productDetails3 = (k_2)map2.get(null);
                    if (productDetails3 != null) {
                        final JSONObject json = productDetails3.b;
                        proBaseActivity.subscriptionPrice = json.optString("price");
                        // The formatted price string and the price in micros are saved as separate
                        // preference entries, each with its own apply call.
                        ActionHandler.getUsagePreferences(proBaseActivity.getApplicationContext()).edit().putString("subscriptionPrice", proBaseActivity.subscriptionPrice).apply();
                        ActionHandler.getUsagePreferences(proBaseActivity.getApplicationContext()).edit().putLong("subscriptionPriceMicros", json.optLong("price_amount_micros")).apply();
                    }
                }
                if (!TextUtils.isEmpty(null)) {
                    final k_2 productDetails3 = (k_2)map2.get(null);
                    if (productDetails3 != null) {
                        final JSONObject json = productDetails3.b;
                        ActionHandler.getUsagePreferences(proBaseActivity.getApplicationContext()).edit().putString("promoSubscriptionPrice", json.optString("price")).apply();
                        ActionHandler.getUsagePreferences(proBaseActivity.getApplicationContext()).edit().putLong("promoSubscriptionPriceMicros", json.optLong("price_amount_micros")).apply();
                    }
                }
                if (!TextUtils.isEmpty(null)) {
                    final k_2 productDetails3 = (k_2)map2.get(null);
                    if (productDetails3 != null) {
                        final JSONObject json = productDetails3.b;
                        ActionHandler.getUsagePreferences(proBaseActivity.getApplicationContext()).edit().putString("NewUserPromoSubscriptionPrice", json.optString("price")).apply();
                        ActionHandler.getUsagePreferences(proBaseActivity.getApplicationContext()).edit().putLong("NewUserPromoSubscriptionPriceMicros", json.optLong("price_amount_micros")).apply();
                    }
                }
                if (!TextUtils.isEmpty(null)) {
                    final k_2 productDetails3 = (k_2)map2.get(null);
                    if (productDetails3 != null) {
                        final JSONObject json = productDetails3.b;
                        ActionHandler.getUsagePreferences(proBaseActivity.getApplicationContext()).edit().putString("quarterSubscriptionPrice", json.optString("price")).apply();
                        ActionHandler.getUsagePreferences(proBaseActivity.getApplicationContext()).edit().putLong("quarterSubscriptionPriceMicros", json.optLong("price_amount_micros")).apply();
                    }
                }
                // Gathers the product ids of every purchase into one set; a null purchase list
                // leaves the set empty.
                final HashSet set = new HashSet();
                final List list3 = (List)this.extra;
                if (list3 != null) {
                    final Iterator iterator3 = list3.iterator();
                    while (iterator3.hasNext()) {
                        final g_2 purchase = (g_2)iterator3.next();
                        purchase.a();
                        set.addAll(purchase.a());
                    }
                }
                if (TextUtils.isEmpty(null) || !set.contains(null)) {
                    ActionHandler.getUsagePreferences(proBaseActivity).edit().putBoolean("fullVersionFromSubscription", false).apply();
                }
                if (TextUtils.isEmpty(null) || !set.contains(null)) {
                    ActionHandler.getUsagePreferences(proBaseActivity).edit().putBoolean("fullVersionFromPromoSubscription", false).apply();
                }
                if (TextUtils.isEmpty(null) || !set.contains(null)) {
                    ActionHandler.getUsagePreferences(proBaseActivity).edit().putBoolean("fullVersionFromNewUserPromoSubscription", false).apply();
                }
                if (TextUtils.isEmpty(null) || !set.contains(null)) {
                    ActionHandler.getUsagePreferences(proBaseActivity).edit().putBoolean("fullVersionFromQuarterSubscription", false).apply();
                }
                // Full version is revoked only for a non-null, empty purchase list; a null list
                // leaves the current state unchanged. resetProPurchase runs after the flag is
                // cleared.
                if (ActionHandler.isFullVersion(proBaseActivity) && list3 != null && list3.isEmpty()) {
                    ActionHandler.setFullVersion(proBaseActivity, false);
                    proBaseActivity.resetProPurchase();
                }
                return;
            }

            case 22: {
                // Checks that the view holder still shows the position this load started for; if
                // the row has been rebound to another item, the load does nothing.
                final ThumbLoadCallback thumbHolder = (ThumbLoadCallback)this.data;
                if (((GalleryViewHolder)thumbHolder.holder).position == thumbHolder.position) {
                    final TaskHolder holder = (TaskHolder)this.context;
                    final CacheMap cacheMap = (CacheMap)holder.tertiary;
                    final File file2 = (File)this.extra;
                    Bitmap bitmap2;
                    // On a cache miss, a first decode with inJustDecodeBounds reads only the
                    // dimensions, which the calculator turns into inSampleSize. The second decode
                    // then produces the downscaled bitmap; an inSampleSize of 4, for example,
                    // gives a bitmap a quarter as wide and a quarter as high.
                    if ((bitmap2 = (Bitmap)cacheMap.get(file2)) == null) {
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file2.getAbsolutePath(), options);
                        options.inSampleSize = ((SampleSizeCalculator)holder.secondary).combine(options.outWidth, options.outHeight);
                        options.inJustDecodeBounds = false;
                        bitmap2 = BitmapFactory.decodeFile(file2.getAbsolutePath(), options);
                        ((CacheMap)holder.tertiary).put(file2, bitmap2);
                    }
                    // The bitmap is applied on the UI thread through the adapter's activity; a
                    // null bitmap posts nothing.
                    if (bitmap2 != null)
                    {
                        ((ThumbnailAdapter)thumbHolder.adapter).activity.runOnUiThread(new DeferredAction(1, thumbHolder, bitmap2));
                        return;
                    }
                }
                return;
            }

            case 23: {
                // Reads the process's error stream line by line until end of stream. This keeps
                // the child from blocking on a full pipe and records every line, plus a newline,
                // in the StringBuilder held in context.
                final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(((Process)this.data).getErrorStream()));
                // Matches stream-mapping lines such as "Stream #0:0 -> #0:1 (h264 (native) ->
                // mpeg4 (native))". Group 1 is the text before the inner arrow, including its
                // trailing space, and group 2 is the text after it.
                final Pattern compile = Pattern.compile("\\s*Stream\\s+#\\d+:\\d+\\s+->\\s+#\\d+:\\d+\\s+\\(([a-zA-Z0-9_ \\(\\)]+)->\\s+([a-zA-Z0-9_ \\(\\)]+)\\)");
                try {
                    while (true) {
                        final String line = bufferedReader.readLine();
                        if (line == null) {
                            return;
                        }
                        final FrameTimeParser frameTimeParser = (FrameTimeParser)this.extra;
                        if (frameTimeParser != null) {
                            // The optional parser in extra sees each line before the line is
                            // stored.
                            frameTimeParser.parseProgress(line);
                        }
                        ((StringBuilder)this.context).append(line).append("\n");
                        final Matcher matcher = compile.matcher(line);
                        if (matcher.find()) {
                            final String group = matcher.group(1);
                            if (group != null) {
                                // Each captured name passes through c_2.j before being added to
                                // the static sets on FfmpegManager; those sets are shared by every
                                // runner of this kind.
                                FfmpegManager.cachedPids.add(com.google.android.gms.internal.ads.c_2.j(group));
                            }
                            final String group2 = matcher.group(2);
                            if (group2 != null) {
                                FfmpegManager.finishedPids.add(com.google.android.gms.internal.ads.c_2.j(group2));
                            }
                        }
                    }
                }
                catch (final IOException ex4) {
                    // A read failure is logged and ends the loop; the finally block still closes
                    // the reader.
                    Log.e("FFmpegManager", "Exception while reading from error stream: ", ex4);
                }
                finally {
                    try {
                        bufferedReader.close();
                    }
                    catch (final IOException ex5) {}
                }
                return;
            }

            case 24: {
                // Opens the video player for a gallery item. The video URI and the item's
                // thumbnail path go in as extras, continueMusic is cleared before the launch, and
                // the result comes back under request code 1.
                final GalleryActivity galleryActivity = (GalleryActivity)this.context;
                final VideoLibraryApp videoLibraryApp = (VideoLibraryApp)galleryActivity.getApplication();
                final Intent intent3 = new Intent(videoLibraryApp.getApplicationContext(), VideoPlayer.class);
                final String absolutePath = ((ThumbnailItem)this.extra).file.getAbsolutePath();
                final int instanceCount = VideoPlayer.instanceCount;
                intent3.putExtra("videoUri", (Uri)this.data);
                intent3.putExtra("thumbPath", absolutePath);
                intent3.putExtra("internalVideo", false);
                intent3.putExtra("fromGallery", true);
                galleryActivity.continueMusic = false;
                galleryActivity.startActivityForResult(intent3, 1);
                ((VideoLibraryApp)galleryActivity.getApplication()).logEvent("opened_VideoPlayer_gallery");
                return;
            }

            default: {
                // Split install path. If every split in the intent list already has a verified
                // copy, the splits are emulated straight away; otherwise they are copied, verified
                // and moved under a file lock, and only the verification outcome is reported.
                final List intents = (List)this.extra;
                final InstallCallback callback = (InstallCallback)this.data;
                final SplitInstaller installer = (SplitInstaller)this.context;
                boolean allVerified = true;
                try {
                    final SplitVerifier checker = installer.verifier;
                    // A split counts as verified when "<split_id>.apk" exists in the
                    // verified-splits directory, and the first missing one stops the scan.
                    // String.valueOf turns a null split id into "null.apk".
                    for (final Object item : intents) {
                        final String splitId = ((Intent)item).getStringExtra("split_id");
                        final com.vungle.warren.h_2 checkStorage = (com.vungle.warren.h_2)checker.storage;
                        final File verifiedDir = new File(checkStorage.h(), "verified-splits");
                        com.vungle.warren.h_2.f(verifiedDir);
                        if (!com.vungle.warren.h_2.e(verifiedDir, String.valueOf(splitId).concat(".apk")).exists()) {
                            allVerified = false;
                            break;
                        }
                    }
                }
                catch (final Exception e) {
                    Log.e("SplitCompat", "Error checking verified files.", e);
                    // Any exception while checking reports -11 and stops, before the lock is
                    // taken.
                    callback.onError(-11);
                    return;
                }
                final Context appContext = installer.context;
                if (!allVerified) {
                    // Copy the splits under a file lock, then verify them and move them to the verified directory.
                    final SplitVerifier verifier = installer.verifier;
                    final com.vungle.warren.h_2 storage = installer.storage;
                    Integer result;
                    // The lock file in the storage root serialises installers. Try-with-resources
                    // closes the channel, which also releases any lock still held if an exception
                    // escapes.
                    try (FileChannel channel = new RandomAccessFile(new File(storage.h(), "lock.tmp"), "rw").getChannel()) {
                        FileLock lock = null;
                        try {
                            // tryLock returns null when another process holds the lock, and
                            // OverlappingFileLockException, thrown when this JVM already holds it,
                            // leaves lock null too. In both cases result is null and the branch
                            // returns without calling the callback.
                            lock = channel.tryLock();
                        }
                        catch (final OverlappingFileLockException e) {}
                        if (lock == null) {
                            result = null;
                        }
                        else {
                            int code;
                            // The labelled block lets each failing step set its error code and
                            // jump straight to recording the result and releasing the lock.
                            copy: {
                                try {
                                    Log.i("SplitCompat", "Copying splits.");
                                    for (final Object item : intents) {
                                        final Intent intent = (Intent)item;
                                        final String splitId = intent.getStringExtra("split_id");
                                        try (AssetFileDescriptor descriptor = appContext.getContentResolver().openAssetFileDescriptor(intent.getData(), "r")) {
                                            final File unverifiedDir = new File(storage.h(), "unverified-splits");
                                            com.vungle.warren.h_2.f(unverifiedDir);
                                            final File file = com.vungle.warren.h_2.e(unverifiedDir, String.valueOf(splitId).concat(".apk"));
                                            // A split is copied when its unverified copy is
                                            // missing or differs in length from the source, and no
                                            // verified copy exists yet; an existing verified copy
                                            // is never overwritten here.
                                            if (file.exists() && file.length() != descriptor.getLength() || !file.exists()) {
                                                final File verifiedDir = new File(storage.h(), "verified-splits");
                                                com.vungle.warren.h_2.f(verifiedDir);
                                                if (!com.vungle.warren.h_2.e(verifiedDir, String.valueOf(splitId).concat(".apk")).exists()) {
                                                    try (InputStream stream = new BufferedInputStream(descriptor.createInputStream());
                                                         OutputStream output = new FileOutputStream(file)) {
                                                        // Copies in 4096-byte chunks until read reports no
                                                        // more bytes.
                                                        final byte[] buffer = new byte[4096];
                                                        int read;
                                                        while ((read = stream.read(buffer)) > 0) {
                                                            output.write(buffer, 0, read);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    Log.i("SplitCompat", "Splits copied.");
                                }
                                catch (final Exception e) {
                                    Log.e("SplitCompat", "Error copying splits.", e);
                                    code = -13;
                                    break copy;
                                }
                                final File[] files;
                                try {
                                    final File unverifiedDir = new File(storage.h(), "unverified-splits");
                                    com.vungle.warren.h_2.f(unverifiedDir);
                                    files = unverifiedDir.listFiles();
                                }
                                catch (final IOException e) {
                                    Log.e("SplitCompat", "Cannot access directory for unverified splits.", e);
                                    code = -13;
                                    break copy;
                                }
                                final boolean verified;
                                try {
                                    // Signatures are checked on every file in the unverified
                                    // directory, not only on the files copied in this run; the
                                    // content check runs only if the signatures pass.
                                    verified = verifier.hasValidSignatures(files) && verifier.hasValidContents(files);
                                }
                                catch (final Exception e) {
                                    Log.e("SplitCompat", "Error verifying splits.", e);
                                    code = -11;
                                    break copy;
                                }
                                if (!verified) {
                                    Log.e("SplitCompat", "Split verification failed.");
                                    code = -11;
                                    break copy;
                                }
                                try {
                                    final File unverifiedDir = new File(storage.h(), "unverified-splits");
                                    com.vungle.warren.h_2.f(unverifiedDir);
                                    final File[] unverifiedFiles = unverifiedDir.listFiles();
                                    // Files are sorted by path and moved from last to first. Each
                                    // is made read-only for its owner and then for everyone before
                                    // it is renamed into verified-splits under the same name.
                                    Arrays.sort(unverifiedFiles);
                                    int index = unverifiedFiles.length;
                                    while (--index >= 0) {
                                        final File splitFile = unverifiedFiles[index];
                                        splitFile.setWritable(false, true);
                                        splitFile.setWritable(false, false);
                                        final File verifiedDir = new File(storage.h(), "verified-splits");
                                        com.vungle.warren.h_2.f(verifiedDir);
                                        splitFile.renameTo(com.vungle.warren.h_2.e(verifiedDir, splitFile.getName()));
                                    }
                                }
                                catch (final IOException e) {
                                    Log.e("SplitCompat", "Cannot write verified split.", e);
                                    code = -13;
                                    break copy;
                                }
                                Log.i("SplitCompat", "Splits verified.");
                                code = 0;
                            }
                            // result is 0 on success, -11 for a verification problem and -13 for a
                            // file problem. The lock is released only after the labelled block has
                            // set the code.
                            result = code;
                            lock.release();
                        }
                    }
                    catch (final Exception e) {
                        Log.e("SplitCompat", "Error locking files.", e);
                        // A failure to open the lock file or any other exception escaping the lock
                        // block maps to -13.
                        result = -13;
                    }
                    if (result == null) {
                        return;
                    }
                    // Only code 0 reaches onVerified, and any other code goes to onError; the
                    // emulation step below does not run on this path.
                    if (result.intValue() == 0) {
                        callback.onVerified();
                        return;
                    }
                    callback.onError(result);
                    return;
                }
                final boolean emulated;
                try {
                    // Uses the application context when one exists and otherwise falls back to the
                    // installer's context.
                    final Context applicationContext = appContext.getApplicationContext();
                    // Both an exception from emulate and a false return report -12.
                    emulated = SplitEmulator.emulate(applicationContext != null ? applicationContext : appContext, true);
                }
                catch (final Exception e) {
                    Log.e("SplitCompat", "Error emulating splits.", e);
                    callback.onError(-12);
                    return;
                }
                if (!emulated) {
                    Log.e("SplitCompat", "Emulating splits failed.");
                    callback.onError(-12);
                    return;
                }
                Log.i("SplitCompat", "Splits installed.");
                // onInstalled is reached only when every split was already verified and emulation
                // returned true.
                callback.onInstalled();
                return;
            }
        }
    }
}
