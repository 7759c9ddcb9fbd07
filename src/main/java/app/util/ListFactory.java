package app.util;

import java.util.ArrayList;

/**
 * Makes the empty lists the billing screens fill (owned and pending products).
 */
public final class ListFactory {

    private ListFactory() {
    }

    public static <E> ArrayList<E> create() {
        return new ArrayList<>();
    }
}
