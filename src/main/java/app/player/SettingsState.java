/*
 * Serializable bag of edit settings: trim and time bounds, mute and volume, output size, bitrate,
 * and nullable rotation and frame rate.
 */
package app.player;

import java.io.Serializable;

public final class SettingsState implements Serializable
{
    public int trimStart;
    public int trimEnd;
    public boolean muted;
    public int startTime;
    public int endTime;
    public int volume;
    public int width;
    public int height;
    public int bitrate;
    public Integer rotation;
    public Integer frameRate;
    public ViewState range;
}
