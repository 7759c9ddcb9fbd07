package app.player;

/**
 * One example or trick video of the users-content screen, as the content database stores it. id
 * is the YouTube video id, which also keys the per-item unlock flag.
 */
public final class ContentItem {
    public String id;
    public String title;
    public String thumbnailUrl;
    public boolean isTrick;
    public boolean isPremium;
    public int popularity;
    public long addedTime;
}
