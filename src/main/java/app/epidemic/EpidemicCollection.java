/*
 * Models one named collection of tracks, with the count of tracks available in it; PARSER (type 1)
 * builds it from JSON together with its nested tracks.
 */
package app.epidemic;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class EpidemicCollection {

    public static final EpidemicJsonParser PARSER = new EpidemicJsonParser(1);

    public final int availableTracks;
    public final String id;
    public final String name;
    public final List tracks;

    public EpidemicCollection(String str, String str2, ArrayList tracks, int i) {
        this.id = str;
        this.name = str2;
        this.tracks = tracks;
        this.availableTracks = i;
    }

    /**
     * Equality and the hash use only id. Two collections with the same id but different names or
     * tracks are therefore equal and collide in sets and maps.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpidemicCollection)) {
            return false;
        }
        return this.id.equals(((EpidemicCollection) obj).id);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.id);
    }

    @Override
    public final String toString() {
        return "EpidemicCollection{id='" + this.id + "', name='" + this.name + "', tracks=" + this.tracks + ", availableTracks=" + this.availableTracks + "}";
    }
}
