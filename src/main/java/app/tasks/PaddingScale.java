package app.tasks;

/**
 * The padding of a text-fit button as fractions of its size: left and right of its width, top and
 * bottom of its height. A side left null takes defaultScale; null everywhere means no padding.
 */
public final class PaddingScale {
    public final Float defaultScale;
    public final Float left;
    public final Float top;
    public final Float right;
    public final Float bottom;

    public PaddingScale(Float defaultScale, Float left, Float top, Float right, Float bottom) {
        this.defaultScale = defaultScale;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
