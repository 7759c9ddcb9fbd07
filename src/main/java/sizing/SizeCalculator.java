package sizing;

/**
 * The gallery image cache's first size setting (GalleryActivity builds it with 6, then puts a
 * SampleSizeCalculator for the measured cell size in the same slot before any image loads).
 * It holds only the value the caller gives.
 */
public final class SizeCalculator {
    public final int size;

    public SizeCalculator(int size) {
        this.size = size;
    }
}
