/*
 * Serializable holder of dialog state; serializing it requires frame and settings to be
 * serializable or null.
 */
package app.player;

import java.io.Serializable;

public final class ViewState implements Serializable {
    public FileSource frame;
    public boolean pendingFlag;
    public boolean premiumFlag;
    public boolean expanded;
    public boolean showAdsFlag;

    public VideoEffect settings;
}
