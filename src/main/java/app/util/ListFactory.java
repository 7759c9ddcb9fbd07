package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Makes the product lists that billing threads and the UI thread share. */
public final class ListFactory {
    private ListFactory() {
    }

    public static List create() {
        return Collections.synchronizedList(new ArrayList());
    }
}
