package errors;

/**
 * Thrown when a required setting (such as an ad unit id) has no value. kind tells which setting.
 */
public final class NotConfiguredException extends RuntimeException {
    public final int kind;

    public NotConfiguredException(int kind) {
        super("Not configured: " + kind);
        this.kind = kind;
    }
}
