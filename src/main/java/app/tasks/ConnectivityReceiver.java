/*
 * Routes a broadcast to one of several owners by the kind fixed at construction, casting the
 * target field to the type that kind expects. Some branches act directly: connectivity and
 * airplane-mode messages to a handler, network classification, stop commands and session-state
 * ingestion. Others only forward the Intent or post a RunnableDispatcher. Kind 0 is one-shot:
 * registerForConnectivity subscribes it, and the first broadcast that finds connectivity starts
 * the sync, unregisters and drops the target. A target of the wrong type for its kind fails with
 * ClassCastException on the first broadcast.
 */
package app.tasks;

import adview.AdPlayerView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.task.TaskRunner;

import com.google.firebase.messaging.FirebaseMessaging;
import com.mobile.bizo.videolibrary.FrameChooser;
import com.vungle.warren.L0_2;
import com.vungle.warren.ui.VungleActivity;

import connectivity.RemoteConfigManager;

import constraints.BroadcastTracker;

import dispatch.DispatchUtils;
import dispatch.RequestDispatcher;

import ingest.Ingestor;

import loader.CompatMode;

import monitor.NetworkObserver;

import netstate.DeviceInfo;
import netstate.DisplayInfoCallback;
import netstate.PurchasesQueryListener;

import playback.NoisyEventHandler;

import com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener;

import sessions.IngestionCallback;
import sessions.SessionListenerRegistry;
import sessions.SessionRegistry;
import sessions.SessionState;

public final class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive; 0 through 10 have their own cases, and any other value,
     * negatives included, falls to the session-state default.
     */
    public final int kind;
    /**
     * Left non-final because kind 0 clears it after the one-shot sync; a null target turns any
     * later kind 0 broadcast into a no-op.
     */
    public Object target;

    /**
     * Kind 0 with no target; target must be set to a BackgroundSync before
     * registerForConnectivity, which dereferences it.
     */
    public ConnectivityReceiver() {
        this.kind = 0;
    }

    public ConnectivityReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 1, the airplane-mode and connectivity branch that forwards state to the
     * dispatcher's handler.
     */
    public ConnectivityReceiver(RequestDispatcher target) {
        this.kind = 1;
        this.target = target;
    }

    public void registerForConnectivity() {
        if (Log.isLoggable("FirebaseMessaging", 3)
                || Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered");
        }
        // Subscribes to the connectivity-change action only; onReceive kind 0 later unregisters
        // the receiver from the same messaging.b object.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ((BackgroundSync) target).messaging.b.registerReceiver(this, filter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Reported for subtype 20 when DeviceInfo.sdkInt is 29 or more; below that, subtype 20
        // gives 0.
        int nrType = 9;
        // Default result kept when a connected network's type matches none of the checks below, so
        // type 7, for example, ends as 8.
        int connectionType = 8;
        switch (kind) {
            case 0:
                {
                    BackgroundSync owner = (BackgroundSync) target;
                    // Without connectivity the receiver stays registered and waits for the next
                    // broadcast.
                    if (owner != null && owner.hasConnectivity()) {
                        if (Log.isLoggable("FirebaseMessaging", 3)
                                || Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                        }
                        BackgroundSync controller = (BackgroundSync) target;
                        // Starts the sync with a 0 delay before unregistering. The target is read
                        // again for the unregister, so it is nulled only after that, and the
                        // nulling makes any broadcast already queued stop at the null check.
                        controller.messaging.b(controller, 0L);
                        ((BackgroundSync) target).messaging.b.unregisterReceiver(this);
                        target = null;
                    }
                    return;
                }
            case 1:
                // A null intent, an airplane broadcast without a "state" extra, or any other
                // action sends nothing.
                if (intent != null) {
                    String action = intent.getAction();
                    boolean isAirplane = "android.intent.action.AIRPLANE_MODE".equals(action);
                    RequestDispatcher owner = (RequestDispatcher) target;
                    if (isAirplane) {
                        if (intent.hasExtra("state")) {
                            // The boolean extra becomes arg1 of message 10: true gives 1, false
                            // gives 0.
                            int airplaneState = intent.getBooleanExtra("state", false) ? 1 : 0;
                            Handler handler = owner.handler;
                            handler.sendMessage(handler.obtainMessage(10, airplaneState, 0));
                        }
                    } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                        StringBuilder builder = DispatchUtils.buffer;
                        // The active network info may be null when nothing is connected; it is
                        // sent as the obj of message 9 either way.
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                                .getActiveNetworkInfo();
                        Handler handler = owner.handler;
                        handler.sendMessage(handler.obtainMessage(9, activeNetworkInfo));
                    }
                }
                return;
            case 2:
                ((BroadcastTracker) target).onBroadcastReceive(intent);
                return;
            case 3:
                {
                    // Map the active network's type and subtype to a connection type.
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    // Labeled blocks act as early exits. break classify keeps the value just set,
                    // break queryFailed skips to 0, and break mobileFallback skips the subtype
                    // switch and lands on 5.
                    classify: {
                        queryFailed: {
                            // A null ConnectivityManager and a SecurityException from
                            // getActiveNetworkInfo both end in 0.
                            if (connectivityManager != null) {
                                NetworkInfo activeNetworkInfo;
                                try {
                                    activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                                } catch (SecurityException e) {
                                    break queryFailed;
                                }
                                // A missing or disconnected active network gives 1.
                                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                                    int type = activeNetworkInfo.getType();
                                    mobileFallback: {
                                        // Types 0, 4 and 5 are classified by subtype. Type 1 gives
                                        // 2, type 6 gives 5, type 9 gives 7, and anything else
                                        // keeps 8.
                                        if (type != 0) {
                                            if (type == 1) {
                                                connectionType = 2;
                                                break classify;
                                            }
                                            if (type != 4 && type != 5) {
                                                if (type != 6) {
                                                    if (type != 9) {
                                                        break classify;
                                                    }
                                                    connectionType = 7;
                                                    break classify;
                                                }
                                                break mobileFallback;
                                            }
                                        }
                                        // Example: type 0 with subtype 2 gives 3, subtype 8 gives
                                        // 4, subtype 18 gives 2, subtype 13 leaves the switch and
                                        // gets 5, and an unlisted subtype such as 16 gives 6.
                                        switch (activeNetworkInfo.getSubtype()) {
                                            case 1:
                                            case 2:
                                                connectionType = 3;
                                                break classify;
                                            case 3:
                                            case 4:
                                            case 5:
                                            case 6:
                                            case 7:
                                            case 8:
                                            case 9:
                                            case 10:
                                            case 11:
                                            case 12:
                                            case 14:
                                            case 15:
                                            case 17:
                                                connectionType = 4;
                                                break classify;
                                            case 13:
                                                // Leaves both the switch and the mobileFallback
                                                // block, so subtype 13 falls through to the 5 below.
                                                break;
                                            case 18:
                                                connectionType = 2;
                                                break classify;
                                            case 20:
                                                connectionType = DeviceInfo.sdkInt < 29 ? 0 : nrType;
                                                break classify;
                                            default:
                                                connectionType = 6;
                                                break classify;
                                        }
                                    }
                                    connectionType = 5;
                                    break classify;
                                }
                                connectionType = 1;
                                break classify;
                            }
                        }
                        connectionType = 0;
                    }
                    int apiLevel = DeviceInfo.sdkInt;
                    PurchasesQueryListener listener = (PurchasesQueryListener) target;
                    // Only a result of 5 on API 31 or later takes this path. It registers a
                    // DisplayInfoCallback built from the listener on the main executor and
                    // unregisters it right away; the listener is updated here only if that throws
                    // a RuntimeException, and then with 5.
                    if (apiLevel >= 31 && connectionType == 5) {
                        try {
                            TelephonyManager telephony = (TelephonyManager) context.getSystemService("phone");
                            DisplayInfoCallback callback = new DisplayInfoCallback(listener);
                            telephony.registerTelephonyCallback(context.getMainExecutor(), callback);
                            telephony.unregisterTelephonyCallback(callback);
                        } catch (RuntimeException e) {
                            PurchasesQueryListener.updateNetworkType(listener, 5);
                        }
                    } else {
                        // On older APIs, or for any other result, the classified value goes
                        // straight to the listener, so type 1 reports 2.
                        PurchasesQueryListener.updateNetworkType(listener, connectionType);
                    }
                    return;
                }
            case 4:
                {
                    NoisyEventHandler owner = (NoisyEventHandler) target;
                    // Runs NoisyEventHandler.handleEvent on the owner's handler thread through
                    // RunnableDispatcher kind 8, not on the broadcast thread.
                    owner.handler.post(new RunnableDispatcher(owner, 8));
                    return;
                }
            case 5:
                {
                    String stringExtra = intent.getStringExtra("command");
                    // The match is case-sensitive here, so "STOPALL" is reported as invalid; a
                    // missing extra appears as "null" in the message.
                    if (!"stopAll".equals(stringExtra)) {
                        L0_2.h("VungleActivity#connectBroadcastReceiver",
                                String.format("Receiving Invalid Broadcast: %1$s", stringExtra));
                    } else {
                        ((VungleActivity) target).finish();
                    }
                    return;
                }
            case 6:
                {
                    String stringExtra = intent.getStringExtra("command");
                    // Unlike kind 5 this compares ignoring case, so "STOPALL" also stops.
                    if ("stopAll".equalsIgnoreCase(stringExtra)) {
                        ((com.vungle.warren.S_2) target).a(false);
                    } else {
                        L0_2.h(com.vungle.warren.S_2.class.getSimpleName().concat("#onAttachedToWindow"),
                                String.format("Receiving Invalid Broadcast: %1$s", stringExtra));
                    }
                    return;
                }
            case 7:
                ((NetworkObserver) target).onNetworkChange();
                return;
            case 8:
                {
                    String stringExtra = intent.getStringExtra("command");
                    // Same case-insensitive stopAll rule as kind 6; anything else is reported
                    // under the AdPlayerView tag.
                    if ("stopAll".equalsIgnoreCase(stringExtra)) {
                        ((AdPlayerView) target).stop(false);
                    } else {
                        L0_2.h(AdPlayerView.class.getSimpleName().concat("#onAttachedToWindow"),
                                String.format("Receiving Invalid Broadcast: %1$s", stringExtra));
                    }
                    return;
                }
            case 9:
                ((FrameChooser) target).screenOn = false;
                return;
            case 10:
                {
                    RemoteConfigManager manager = (RemoteConfigManager) target;
                    // The previous value is kept so that only real transitions reach the listener:
                    // false to true notifies with true, while a repeated true stays silent.
                    boolean wasConnected = manager.isConnected;
                    manager.isConnected = manager.checkConnected();
                    if (wasConnected != manager.isConnected) {
                        if (Log.isLoggable("ConnectivityMonitor", 3)) {
                            Log.d("ConnectivityMonitor", "connectivity changed, isConnected: " + manager.isConnected);
                        }
                        ((ConnectivityListener) manager.listener).onConnectivityChanged(manager.isConnected);
                    }
                    return;
                }
            default:
                {
                    SessionListenerRegistry owner = (SessionListenerRegistry) target;
                    // Broadcasts without a "session_state" bundle are ignored.
                    Bundle bundleExtra = intent.getBundleExtra("session_state");
                    if (bundleExtra != null) {
                        SessionState state = SessionState.fromBundle(bundleExtra);
                        Object[] args = {state};
                        owner.logger.info("ListenerRegistryBroadcastReceiver.onReceive: %s", args);
                        Ingestor registry = (Ingestor) SessionRegistry.current.get();
                        // Status 3 with a current Ingestor hands the state's files to a TaskRunner
                        // on the ingestor's executor, with an IngestionCallback carrying the
                        // owner, state, intent and context. Every other state, or status 3 with no
                        // Ingestor, goes straight to notifyListeners.
                        if (state.status == 3 && registry != null) {
                            IngestionCallback sender = new IngestionCallback();
                            sender.owner = owner;
                            sender.state = state;
                            sender.intent = intent;
                            sender.context = context;
                            // Checked after the callback is built but before anything is queued,
                            // so without a CompatMode instance the broadcast throws and nothing
                            // runs.
                            if (CompatMode.instance.get() == null) {
                                throw new IllegalStateException("Ingestion should only be called in SplitCompat mode.");
                            }
                            TaskRunner runner = new TaskRunner(registry, state.files, sender);
                            registry.executor.execute(runner);
                        } else {
                            owner.notifyListeners(state);
                        }
                    }
                    return;
                }
        }
    }
}
