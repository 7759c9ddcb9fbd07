package ads;

/** Base class for ad managers. */
public abstract class BaseAdManager implements AdEvent {
    /** Time of last recorded ad load. */
    public long lastLoadTime;

    protected BaseAdManager() {
        super();
    }

    /** Get true if enough time has passed since last recorded ad load, so the ad should be loaded again. */
    public boolean isExpired() {
        // Expires once more than 50 minutes (3,000,000 ms) have passed since the last recorded
        // load. With lastLoadTime still 0, this is always true.
        final long timeSinceLoad = System.currentTimeMillis() - lastLoadTime;
        return timeSinceLoad > 50 * 60 * 1000; // 50 minutes
    }

    /** Remember time of last load. */
    public final void recordLoadTime() {
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Calls loadAd only when isExpired allows it. Whether loadAd starts anything is decided by the
     * subclass.
     */
    public void reloadIfExpired() {
        if (isExpired()) {
            loadAd();
        }
    }

    public abstract String getNetworkName();

    public abstract boolean isLoadable();

    public abstract void releaseActivity();
}
