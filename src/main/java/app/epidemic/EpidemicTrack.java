package app.epidemic;

import java.util.ArrayList;
import java.util.List;

import app.player.VideoSource;

/**
 * One track of the music catalogue, as the picker lists it. Subclasses stand for rows that are
 * not catalogue tracks (local music, no music); those return their source from getSource.
 */
public class EpidemicTrack {

    public static final EpidemicJsonParser PARSER = new EpidemicJsonParser(6);

    public final String id;
    public final String title;
    /**
     * Main artists, shown as the row's tags.
     */
    public final List<String> tags;
    /**
     * Length in seconds; -1 when unknown.
     */
    public final int length;
    public final String tierOption;
    public final boolean isPreviewOnly;
    public final EpidemicImages images;
    /**
     * What the row's thumbnail loads: the image URL of the track.
     */
    public final Object artwork;

    public EpidemicTrack(String str, String str2, ArrayList arrayList, int i, String str3, boolean z, EpidemicImages epidemicImages) {
        this.id = str;
        this.title = str2;
        this.tags = arrayList != null ? arrayList : new ArrayList<String>();
        this.length = i;
        this.tierOption = str3;
        this.isPreviewOnly = z;
        this.images = epidemicImages;
        this.artwork = epidemicImages != null ? epidemicImages.mUrl : null;
    }

    public int getDurationSeconds() {
        return this.length;
    }

    /**
     * Catalogue tracks have no local source: they are downloaded first.
     */
    public VideoSource getSource() {
        return null;
    }

    @Override
    public String toString() {
        return "EpidemicTrack{id='" + this.id + "', title='" + this.title + "', mainArtists=" + this.tags + ", length=" + this.length
                + ", tierOption='" + this.tierOption + "', isPreviewOnly=" + this.isPreviewOnly + ", images=" + this.images + "}";
    }
}
