/*
 * Serializable holder of one video's options with no logic. Each field starts at false, 0 or null.
 */
package app.player;

import java.io.Serializable;

public final class VideoSettings implements Serializable {
    public boolean enabled;

    public int frameRate;

    public int quality;

    public boolean customized;

    public String label;

    public boolean muted;

    public boolean looped;

    public boolean reversed;

    public boolean trimmed;
}
