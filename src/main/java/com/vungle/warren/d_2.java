/*
 * Runs one of eight deferred actions on a single untyped payload, chosen by the kind fixed at
 * construction. How the payload is cast depends on the kind: an m_2, an ArchiveHolder, an I_2, a
 * RemoteConfigManager, a Repository, an H_2, an H0_2, or a WeakReference to a K0_2. Each branch
 * finishes after its own work, so one instance performs one action each time it runs.
 */
package com.vungle.warren;

import android.util.Log;

import common.ArchiveHolder;
import remote.RemoteConfigManager;
import storage.DatabaseException;
import storage.Repository;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class d_2 implements Runnable {
    /**
     * Selects the branch of run. Kinds 0 to 6 have their own cases, and every other value takes
     * the default branch, including the 7 set by the no-argument constructor.
     */
    public final int a;
    public Object b;

    public d_2() {
        this.a = 7;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0: {
                m_2 manager = (m_2) this.b;
                manager.e = null;
                W_2 queue = manager.d;
                // Entries are drained into a separate list first, so the queue is already empty
                // before any request is passed to m_2.s with code 25. Null polls are skipped.
                ArrayList entries = new ArrayList();
                while (!queue.a.isEmpty()) {
                    V_2 entry = (V_2) queue.a.poll();
                    if (entry != null) {
                        entries.add(entry);
                    }
                }
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    m_2.s(((V_2) it.next()).b, 25);
                }
                return;
            }
            case 1: {
                try {
                    // A failed delete is only logged, so an IOException never escapes this
                    // runnable.
                    com.vungle.warren.utility.m_2.b((File) ((ArchiveHolder) this.b).archive);
                } catch (IOException e) {
                    Log.e("com.vungle.warren.m", "Error on deleting zip assets archive", e);
                }
                return;
            }
            case 2: {
                I_2 holder = (I_2) this.b;
                holder.a.onSuccess();
                return;
            }
            case 3: {
                RemoteConfigManager manager2 = (RemoteConfigManager) this.b;
                // A failed result reports play error code 1 using fields b and d of the play
                // state. Otherwise the ad is rendered with the stored request, placement and
                // advertisement.
                if (manager2.failed) {
                    p0_2 state = (p0_2) manager2.playState;
                    Vungle.onPlayError(state.b, state.d, new com.vungle.warren.error.a_2(1));
                } else {
                    Vungle.renderAd((n_2) manager2.request, ((p0_2) manager2.playState).d,
                            (com.vungle.warren.model.m_2) manager2.placement,
                            (com.vungle.warren.model.c_2) manager2.advertisement);
                }
                break;
            }
            case 4: {
                Repository repository = (Repository) this.b;
                // A null list deletes nothing. A DatabaseException on one advertisement is
                // ignored, so the remaining ones are still deleted.
                List<com.vungle.warren.model.c_2> list = (List) repository.loadAll(com.vungle.warren.model.c_2.class).get();
                if (list != null) {
                    for (com.vungle.warren.model.c_2 advertisement : list) {
                        try {
                            repository.delete(advertisement.e());
                        } catch (DatabaseException ignored) {
                        }
                    }
                    return;
                }
                return;
            }
            case 5: {
                com.vungle.warren.error.a_2 exception = new com.vungle.warren.error.a_2(39);
                Vungle.onInitError((H_2) this.b, exception);
                return;
            }
            case 6: {
                // reading the static field makes sure H0_2 is initialized first
                int i = H0_2.r;
                Log.d("H0", "Refresh Timeout Reached");
                H0_2 holder = (H0_2) this.b;
                holder.e = true;
                holder.b();
                break;
            }
            default: {
                // The refresher is held weakly, so once it has been collected this run does
                // nothing.
                K0_2 refresher = (K0_2) ((WeakReference) this.b).get();
                if (refresher != null) {
                    refresher.c();
                    return;
                }
                return;
            }
        }
    }

    public d_2(Object payload, int kind) {
        this.a = kind;
        this.b = payload;
    }
}
