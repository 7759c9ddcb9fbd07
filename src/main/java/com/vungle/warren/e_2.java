/*
 * Applies a request change to an m_2 when run. Kind 0 acts only if the request is still in the
 * manager's pending list c. It then merges the request either into the active request with the
 * same key in map a, or into a matching entry of the priority queue d. In both cases the request
 * is removed from the pending list at the end. Any other kind passes the request to m_2.s with
 * code 39.
 */
package com.vungle.warren;

import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public final class e_2 implements Runnable {
    public final int a;
    public final m_2 c;
    public final l_2 b;

    public e_2(m_2 manager, l_2 request, int kind) {
        this.a = kind;
        this.c = manager;
        this.b = request;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0: {
                m_2 manager = this.c;
                // A request no longer in c is ignored, so running the same change twice has no
                // further effect.
                if (manager.c.contains(this.b)) {
                    l_2 existing = (l_2) manager.a.get(this.b.a);
                    // the request that is finally taken off the pending list
                    l_2 handledRequest = this.b;
                    if (existing == null) {
                        l_2 targetRequest = this.b;
                        // Queued entries are searched linearly by key a, and the first match is
                        // taken.
                        PriorityQueue queuedItems = manager.d.a;
                        Iterator it = queuedItems.iterator();
                        V_2 matchedEntry = null;
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            V_2 current = (V_2) it.next();
                            if (current.b.a.equals(targetRequest.a)) {
                                matchedEntry = current;
                                break;
                            }
                        }
                        // The match is removed before merging because a PriorityQueue does not
                        // reorder an element whose priority changes in place. When nothing
                        // matched, remove(null) returns false and leaves the queue unchanged.
                        queuedItems.remove(matchedEntry);
                        l_2 requestToEnqueue = targetRequest;
                        if (matchedEntry != null) {
                            l_2 existingRequest = matchedEntry.b;
                            existingRequest.b(targetRequest);
                            requestToEnqueue = existingRequest;
                        }
                        handledRequest = targetRequest;
                        // A merged priority k of zero or less dispatches the request at once
                        // through w. A positive k puts it back in the queue, reusing the matched
                        // entry or wrapping the request in a new V_2, and then calls x(null).
                        if (requestToEnqueue.k <= 0) {
                            manager.w(requestToEnqueue);
                        } else {
                            W_2 queue = manager.d;
                            V_2 entryToQueue = matchedEntry;
                            if (matchedEntry == null) {
                                entryToQueue = new V_2(requestToEnqueue);
                            }
                            queue.a.offer(entryToQueue);
                            manager.x(null);
                        }
                    } else {
                        int oldPriority = existing.k;
                        existing.b(this.b);
                        // Listeners are updated only when the merge lowered k on the active
                        // request.
                        if (existing.k < oldPriority) {
                            CopyOnWriteArrayList<com.vungle.warren.downloader.k_2> listeners = (CopyOnWriteArrayList<com.vungle.warren.downloader.k_2>) existing.l;
                            Iterator it2 = listeners.iterator();
                            while (it2.hasNext()) {
                                com.vungle.warren.downloader.k_2 listener = (com.vungle.warren.downloader.k_2) it2.next();
                                int newPriority = existing.k;
                                String path = listener.c;
                                // Clamps the value, so a k of Integer.MIN_VALUE becomes
                                // -2147483646; any larger value passes through unchanged.
                                int clampedPriority = Math.max(-2147483646, newPriority);
                                // The flag is 0 when manager.p is false. When p is true it is 1,
                                // unless the path ends with "template": "a/b" gives 1, while
                                // "a/template" gives 0.
                                int replaceFlag = !manager.p ? 0 : !path.endsWith("template") ? 1 : 0;
                                com.vungle.warren.downloader.i cookie = new com.vungle.warren.downloader.i(clampedPriority, replaceFlag);
                                listener.e.set(cookie);
                                ((com.vungle.warren.downloader.h_2) manager.j).U(listener);
                            }
                        }
                    }
                    // Removes the request that was actually handled, which is the new one even when
                    // a match was merged.
                    manager.c.remove(handledRequest);
                    return;
                }
                return;
            }
            default: {
                // getClass null-checks the manager before the static call to s with code 39.
                this.c.getClass();
                m_2.s(this.b, 39);
            }
        }
    }
}
