package app.report;

/**
 * Reported (not thrown) when a processing run has made no progress for too long.
 */
public final class HangReport extends Exception {
    private static final long serialVersionUID = 1L;

    public HangReport(String message) {
        super(message);
    }
}
