package app.holders;

/**
 * Three values handed on together; what each holds depends on the task that reads it (for the
 * inventory query: the listener, the sku list and the activity).
 */
public final class Holder {
    public final Object first;
    public final Object second;
    public final Object third;

    public Holder(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
