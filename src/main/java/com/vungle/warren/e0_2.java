/*
 * Constructs one service per index, fetching each dependency from the k0_2 container through
 * c(Class) and passing the container's Context a where a constructor needs it. Each call creates a
 * new object. Resolving one service can pull in others: a Repository (13) needs a CacheObserver
 * (default), which needs a CacheManager (0), which needs a StorageHelper (6). Several cases read a
 * static executor or scheduler field of v_2 after calling getClass on the container's l_2; that
 * call only casts and null-checks the object. Building a B_2 (5) or a CacheObserver (default) also
 * registers a listener.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import assets.AssetLoader;
import common.WorkItem;
import app.tasks.EventSink;
import jobs.JobCreator;
import jobs.JobRunner;
import platform.ContextHolder;
import policy.Policy;
import reporting.ReportManager;
import reporting.ReportSender;
import session.SessionData;
import settings.Settings;
import state.StateStore;
import storage.CacheManager;
import storage.CacheObserver;
import storage.Repository;
import storage.StorageHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

// Builds the service selected by the index from the services in the container.
public final class e0_2 extends j0_2 {
    public final k0_2 b;
    /**
     * Fixed index choosing which case of a runs. Indexes 0 to 14 have their own cases, and any
     * other value builds a CacheObserver.
     */
    public final int a;

    public e0_2(k0_2 container, int index) {
        this.a = index;
        this.b = container;
    }

    @Override
    public final Object a() {
        k0_2 container = this.b;
        switch (this.a) {
            case 0: {
                return new CacheManager(container.a, (StorageHelper) container.c(StorageHelper.class));
            }
            case 1: {
                com.vungle.warren.utility.l_2 processorFactory = (com.vungle.warren.utility.l_2) container.c(com.vungle.warren.utility.l_2.class);
                Repository repository = (Repository) container.c(Repository.class);
                ((com.vungle.warren.utility.v_2) processorFactory).getClass();
                // The executor passed on is the static field h of v_2, not something obtained from
                // the factory instance.
                com.vungle.warren.utility.z_2 executors = com.vungle.warren.utility.v_2.h;
                return new ReportManager(container.a, repository, executors, (com.vungle.warren.utility.y_2) container.c(com.vungle.warren.utility.y_2.class));
            }
            case 2: {
                CacheManager downloaderDatabase = (CacheManager) container.c(CacheManager.class);
                EventSink notifier = new EventSink(downloaderDatabase);
                d0_2 threadHolder = (d0_2) container.c(d0_2.class);
                WorkItem downloadWork = new WorkItem(12, downloaderDatabase, threadHolder);
                // Ninety days converts to 7,776,000,000 milliseconds (90 × 86,400,000), which is
                // passed to the downloader as its timeout.
                long downloadTimeout = TimeUnit.DAYS.toMillis(90L);
                return new com.vungle.warren.downloader.j_2(downloaderDatabase, notifier, downloadWork, downloadTimeout);
            }
            case 3: {
                Repository repository = (Repository) container.c(Repository.class);
                com.vungle.warren.utility.s_2 sdkExecutors = com.vungle.warren.utility.s_2.b(container.a);
                return new n0_2(repository, sdkExecutors);
            }
            case 4: {
                Context context = container.a;
                ContextHolder cacheBuster = new ContextHolder();
                Looper mainLooper = Looper.getMainLooper();
                // The handler is bound to the main looper, so anything posted through it runs on
                // the main thread. Only the application context is kept, not the context held by
                // the container.
                cacheBuster.handler = new Handler(mainLooper);
                Context applicationContext = context.getApplicationContext();
                cacheBuster.contextRef = new AtomicReference<>(applicationContext);
                return cacheBuster;
            }
            case 5: {
                JobRunner scheduler = (JobRunner) container.c(JobRunner.class);
                B_2 timerHolder = new B_2();
                timerHolder.b = 0L;
                timerHolder.a = scheduler;
                com.vungle.warren.utility.e_2 scheduledService = com.vungle.warren.utility.e_2.q;
                // Registration depends on the flag a of the static e_2.q. When the flag is false,
                // the failure is logged to Logcat and passed to L0_2.d, but the B_2 is still
                // returned without a listener.
                if (scheduledService.a) {
                    scheduledService.a(new A_2(timerHolder));
                } else {
                    Log.e(B_2.class.getSimpleName(), "No lifecycle listener set");
                    L0_2.d(B_2.class.getSimpleName().concat("#deliverError"), "No lifecycle listener set");
                }
                timerHolder.e = 0;
                return timerHolder;
            }
            case 6: {
                Context context = container.a;
                ((com.vungle.warren.utility.v_2) ((com.vungle.warren.utility.l_2) container.c(com.vungle.warren.utility.l_2.class))).getClass();
                // Uses the static executor a of v_2, the same one that case 13 gives to
                // Repository.
                return new StorageHelper(context, com.vungle.warren.utility.v_2.a);
            }
            case 7: {
                // Unlike the other cases, v_2 is fetched here by its own class rather than through
                // l_2.
                return new z_2((Repository) container.c(Repository.class), (com.vungle.warren.utility.y_2) container.c(com.vungle.warren.utility.y_2.class), (Settings) container.c(Settings.class), (ReportSender) container.c(ReportSender.class), (StateStore) container.c(StateStore.class), (com.vungle.warren.utility.v_2) container.c(com.vungle.warren.utility.v_2.class));
            }
            case 8: {
                Repository localRepo = (Repository) container.c(Repository.class);
                CacheObserver remoteDs = (CacheObserver) container.c(CacheObserver.class);
                F0 service = (F0) container.c(F0.class);
                // F0 and Repository are each requested twice. One pair goes straight to JobCreator
                // and the other is wrapped in SessionData; whether both requests return the same
                // object is up to the container.
                F0 sessionService = (F0) container.c(F0.class);
                Repository sessionRepo = (Repository) container.c(Repository.class);
                SessionData sessionData = new SessionData();
                sessionData.service = sessionService;
                sessionData.repository = sessionRepo;
                m_2 manager = (m_2) container.c(m_2.class);
                AssetLoader assetLoader = (AssetLoader) container.c(AssetLoader.class);
                return new JobCreator(localRepo, remoteDs, service, sessionData, manager, assetLoader);
            }
            case 9: {
                // reading the static field makes sure K0_2 is initialized first
                Object refresherHolder = K0_2.i;
                JobCreator renderLogic = (JobCreator) container.c(JobCreator.class);
                ((com.vungle.warren.utility.v_2) ((com.vungle.warren.utility.l_2) container.c(com.vungle.warren.utility.l_2.class))).getClass();
                com.vungle.warren.utility.z_2 executors2 = com.vungle.warren.utility.v_2.c;
                Policy loader = new Policy(0);
                com.vungle.warren.utility.s_2 sdkExecutors2 = com.vungle.warren.utility.s_2.b(container.a);
                // The refresher receives executor c of v_2 and a Policy built with 0.
                return new K0_2(renderLogic, executors2, loader, sdkExecutors2);
            }
            case 10: {
                com.vungle.warren.utility.l_2 processorFactory2 = (com.vungle.warren.utility.l_2) container.c(com.vungle.warren.utility.l_2.class);
                Repository repository2 = (Repository) container.c(Repository.class);
                F0 playerControls = (F0) container.c(F0.class);
                CacheManager downloaderDatabase2 = (CacheManager) container.c(CacheManager.class);
                com.vungle.warren.downloader.m_2 linkHandler = (com.vungle.warren.downloader.m_2) container.c(com.vungle.warren.downloader.m_2.class);
                d0_2 threadHolder2 = (d0_2) container.c(d0_2.class);
                h0_2 activityHost = (h0_2) container.c(h0_2.class);
                n0_2 vungleApiClient = (n0_2) container.c(n0_2.class);
                W_2 downloadQueue = (W_2) container.c(W_2.class);
                ContextHolder cacheBuster2 = (ContextHolder) container.c(ContextHolder.class);
                // Ten dependencies are resolved here, so building an m_2 can in turn build a
                // CacheManager, an F0, an n0_2, a ContextHolder and the other services listed.
                return new m_2(processorFactory2, repository2, playerControls, downloaderDatabase2, linkHandler, threadHolder2, activityHost, vungleApiClient, downloadQueue, cacheBuster2);
            }
            case 11: {
                com.vungle.warren.downloader.j_2 downloaderDatabase3 = (com.vungle.warren.downloader.j_2) container.c(com.vungle.warren.downloader.j_2.class);
                // Reads the static m of h_2 and passes it to the constructor of that same class.
                long retryBackoff = com.vungle.warren.downloader.h_2.m;
                com.vungle.warren.utility.s_2 sdkExecutors3 = com.vungle.warren.utility.s_2.b(container.a);
                ((com.vungle.warren.utility.v_2) ((com.vungle.warren.utility.l_2) container.c(com.vungle.warren.utility.l_2.class))).getClass();
                com.vungle.warren.utility.z_2 executors3 = com.vungle.warren.utility.v_2.i;
                ((com.vungle.warren.utility.v_2) ((com.vungle.warren.utility.l_2) container.c(com.vungle.warren.utility.l_2.class))).getClass();
                // The factory is fetched and null-checked again for each static read. The
                // executors come from v_2.i and the scheduler from v_2.d.
                com.vungle.warren.utility.u_2 scheduler = com.vungle.warren.utility.v_2.d;
                return new com.vungle.warren.downloader.h_2(downloaderDatabase3, retryBackoff, sdkExecutors3, executors3, scheduler);
            }
            case 12: {
                // reading the static field makes sure F0 is initialized first
                Object controlsState = F0.C;
                // F0 depends on CacheManager and ContextHolder, so fetching it can trigger cases 0
                // and 6 (through CacheManager) and case 4.
                return new F0(container.a, (CacheManager) container.c(CacheManager.class), (Repository) container.c(Repository.class), (ContextHolder) container.c(ContextHolder.class), (ReportSender) container.c(ReportSender.class));
            }
            case 13: {
                com.vungle.warren.utility.l_2 processorFactory = (com.vungle.warren.utility.l_2) container.c(com.vungle.warren.utility.l_2.class);
                CacheObserver observer = (CacheObserver) container.c(CacheObserver.class);
                ((com.vungle.warren.utility.v_2) processorFactory).getClass();
                // Repository receives executor a and scheduler d of v_2. Its CacheObserver comes
                // from the default case, which is bound to a CacheManager.
                return new Repository(container.a, observer, com.vungle.warren.utility.v_2.a, com.vungle.warren.utility.v_2.d);
            }
            case 14: {
                com.vungle.warren.utility.l_2 processorFactory3 = (com.vungle.warren.utility.l_2) container.c(com.vungle.warren.utility.l_2.class);
                CacheManager downloaderDatabase4 = (CacheManager) container.c(CacheManager.class);
                F0 playerControls2 = (F0) container.c(F0.class);
                ((com.vungle.warren.utility.v_2) processorFactory3).getClass();
                com.vungle.warren.utility.z_2 executors4 = com.vungle.warren.utility.v_2.f;
                StorageHelper sdkConfig = (StorageHelper) container.c(StorageHelper.class);
                // Asset loading uses executor f of v_2 together with the shared CacheManager, F0
                // and StorageHelper.
                return new AssetLoader(container.a, downloaderDatabase4, playerControls2, executors4, sdkConfig);
            }
            default: {
                CacheManager localRepoDb = (CacheManager) container.c(CacheManager.class);
                CacheObserver remoteDataSource = new CacheObserver();
                remoteDataSource.cacheManager = localRepoDb;
                localRepoDb.addListener(remoteDataSource);
                // Steps run in order: the cache manager is linked, the observer is registered as
                // that manager's listener, and then init runs. Afterwards the observer and the
                // CacheManager refer to each other.
                remoteDataSource.init();
                // reading the static field makes sure the file utility is initialized
                List fileState = com.vungle.warren.utility.m_2.a;
                return remoteDataSource;
            }
        }
    }
}
