package app.player;

public final class SampleSizeCalculator implements IntCombiner {
    public final int baseSize;
    public final float maxPixels;

    public SampleSizeCalculator(int baseSize, float maxPixels) {
        this.baseSize = baseSize;
        this.maxPixels = maxPixels;
    }

    // Power-of-two scale, the larger of the width limit and the area limit
    @Override
    public final int combine(int w, int h) {
        // Below baseSize the quotient is under 1, and the max keeps the scale at 1. For example,
        // w=4000 with baseSize=1000 gives 4.
        int widthScale = Math.max(1, (int)Math.pow(2.0D, Math.ceil(Math.log((double) w / this.baseSize) / Math.log(2.0D))));
        // For example, w=4000, h=3000, maxPixels=12e6 gives sqrt(4)=2, so 2, and the result is
        // max(4,2)=4.
        int areaScale = (int)Math.pow(2.0D, Math.ceil(Math.log(Math.sqrt(4 * w * h / this.maxPixels)) / Math.log(2.0D)));
        return Math.max(widthScale, Math.max(1, areaScale));
    }
}
