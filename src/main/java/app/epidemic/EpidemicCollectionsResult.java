/*
 * Holds one page of collections and its pagination links, built by PARSER (type 2).
 */
package app.epidemic;

import java.util.ArrayList;
import java.util.List;

public final class EpidemicCollectionsResult {

    public static final EpidemicJsonParser PARSER = new EpidemicJsonParser(2);

    public final List collections;
    /**
     * Null when the links object lacks next or prev.
     */
    public final EpidemicLinks links;

    public EpidemicCollectionsResult(ArrayList collections, EpidemicLinks links) {
        this.collections = collections;
        this.links = links;
    }

    @Override
    public final String toString() {
        return "EpidemicCollectionsResult{collections=" + this.collections + ", links=" + this.links + "}";
    }
}
