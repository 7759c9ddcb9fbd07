package app.consent;

/**
 * Ad display types enum.
 */
public enum AdDisplayType {
    /**
     * Names are matched against the remote "adtype" value after uppercasing it.
     */
    BANNERTEXT, BANNERFULL, WINDOW;
}
