/*
 * Holds one CopyVideoTask reference, fixed at construction.
 */
package app.player;

public final class ContentSource {
    public final CopyVideoTask source;

    public ContentSource(CopyVideoTask source) {
        this.source = source;
    }
}
