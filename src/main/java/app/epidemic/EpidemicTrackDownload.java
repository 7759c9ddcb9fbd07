package app.epidemic;

/**
 * Signed download link of one track and the time it stops working.
 */
public final class EpidemicTrackDownload {

    public static final EpidemicJsonParser PARSER = new EpidemicJsonParser(7);

    public final String url;
    public final String expires;

    public EpidemicTrackDownload(String str, String str2) {
        this.url = str;
        this.expires = str2;
    }

    @Override
    public final String toString() {
        return "EpidemicTrackDownload{url='" + this.url + "', expires='" + this.expires + "'}";
    }
}
