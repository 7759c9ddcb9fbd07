package app.epidemic;

/**
 * Preview stream (HLS) link of one track and the time it stops working.
 */
public final class EpidemicTrackStream {

    public static final EpidemicJsonParser PARSER = new EpidemicJsonParser(8);

    public final String url;
    public final String expires;

    public EpidemicTrackStream(String str, String str2) {
        this.url = str;
        this.expires = str2;
    }

    @Override
    public final String toString() {
        return "EpidemicTrackStream{url='" + this.url + "', expires='" + this.expires + "'}";
    }
}
