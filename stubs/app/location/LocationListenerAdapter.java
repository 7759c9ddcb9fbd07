// Stand-in for the UI library's twilight state (AppCompat's TwilightManager keeps one to cache
// whether it is night at the last known location); app.media.TaskHolder (kind 1) only creates it,
// so it has no members beyond its constructor.
package app.location;

public final class LocationListenerAdapter {
    public LocationListenerAdapter() {
    }
}
