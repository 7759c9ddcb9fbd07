package app.epidemic.work;

import java.util.concurrent.atomic.AtomicInteger;

import app.epidemic.ErrorCallback;

/**
 * Counts the answers to the premium-event requests. The counters are shared by the requests of
 * one round; once every request has answered and all succeeded, "eventPremiumSent" is stored so
 * later rounds are skipped.
 */
public final class PremiumEventCallback implements ErrorCallback {

    public final AtomicInteger successCount;
    public final WorkStore owner;
    public final AtomicInteger answerCount;
    public final String[] ids;

    public PremiumEventCallback(AtomicInteger atomicInteger, WorkStore workStore, AtomicInteger atomicInteger2, String[] strArr) {
        this.successCount = atomicInteger;
        this.owner = workStore;
        this.answerCount = atomicInteger2;
        this.ids = strArr;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.successCount.incrementAndGet();
        answered();
    }

    @Override
    public final void onFailure(Exception exc) {
        answered();
    }

    private void answered() {
        if (this.answerCount.incrementAndGet() == this.ids.length && this.successCount.get() == this.ids.length) {
            this.owner.getPreferences().edit().putBoolean("eventPremiumSent", true).apply();
        }
    }
}
