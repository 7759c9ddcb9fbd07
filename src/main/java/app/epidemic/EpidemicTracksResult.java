/*
 * Holds one page of tracks and its pagination links, built by TRACKS_RESULT_PARSER (type 9, the
 * parser's default case).
 */
package app.epidemic;

import java.util.ArrayList;
import java.util.List;

public final class EpidemicTracksResult {

    public static final EpidemicJsonParser TRACKS_RESULT_PARSER = new EpidemicJsonParser(9);

    public final List tracks;
    /**
     * Null when the links object lacks next or prev.
     */
    public final EpidemicLinks links;

    public EpidemicTracksResult(ArrayList tracks, EpidemicLinks links) {
        this.tracks = tracks;
        this.links = links;
    }

    @Override
    public final String toString() {
        return "EpidemicTracksResult{tracks=" + this.tracks + ", links=" + this.links + "}";
    }
}
