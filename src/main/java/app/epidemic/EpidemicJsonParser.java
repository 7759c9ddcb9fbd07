/*
 * Turns JSON objects into the Epidemic model classes, with one parser instance per model selected
 * by the type code that model passes to its static PARSER. The inherited ActionHandler supplies
 * fromJsonString and fromJsonArray, which the nested cases use to parse collections and tracks
 * through other models' parsers. parseResult does the per-type work and getTag names the model.
 * Required keys are read with getString, getInt and similar calls, so a missing key throws
 * JSONException out of parseResult.
 */
package app.epidemic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;
import app.player.ActionHandler;
import android.content.Context;

public final class EpidemicJsonParser extends ActionHandler {

    // Selects which Epidemic model this parser produces.
    public final int type;

    public EpidemicJsonParser(int i) {
        super();
        this.type = i;
    }

    /**
     * Used by type 1. Reads id, name and availableTracks, and parses every element of tracks
     * through EpidemicTrack.PARSER into a new ArrayList.
     */
    public static EpidemicCollection parseCollection(JSONObject jSONObject) throws JSONException {
        String string = jSONObject.getString("id");
        String string2 = jSONObject.getString("name");
        JSONArray jSONArray = jSONObject.getJSONArray("tracks");
        ArrayList arrayList = new ArrayList(EpidemicTrack.PARSER.fromJsonArray(jSONArray));
        int i = jSONObject.getInt("availableTracks");
        return new EpidemicCollection(string, string2, arrayList, i);
    }

    /**
     * Returns the model name for the type. Any code above 8 falls to the tracks-result name,
     * matching the default case of parseResult.
     */
    @Override
    public final String getTag() {
        switch (this.type) {
            case 0:
                return "EpidemicAuthToken";
            case 1:
                return "EpidemicCollection";
            case 2:
                return "EpidemicCollectionsResult";
            case 3:
                return "EpidemicImages";
            case 4:
                return "EpidemicLinks";
            case 5:
                return "EpidemicResponse";
            case 6:
                return "EpidemicTrack";
            case 7:
                return "EpidemicTrackDownload";
            case 8:
                return "EpidemicTrackPreview";
            default:
                return "EpidemicTracksResult";
        }
    }

    @Override
    public final Object parseResult(JSONObject jSONObject) throws JSONException {
        EpidemicLinks epidemicLinks;
        switch (this.type) {
            case 0:
                String string = jSONObject.getString("accessToken");
                long jCurrentTimeMillis = System.currentTimeMillis();
                // The expiry is absolute: the current time plus expiresIn, or plus one hour in
                // milliseconds when the key is absent. With no expiresIn at now = 5,000, the token
                // expires at 3,605,000.
                return new EpidemicAuthToken(string, Long.valueOf(jSONObject.optLong("expiresIn", EpidemicAuthToken.ONE_HOUR_MILLIS) + jCurrentTimeMillis));
            case 1:
                return parseCollection(jSONObject);
            case 2:
                ArrayList arrayList = new ArrayList(EpidemicCollection.PARSER.fromJsonArray(jSONObject.getJSONArray("collections")));
                JSONObject jSONObject2 = jSONObject.getJSONObject("links");
                // A links object lacking next or prev is logged and becomes null links rather than
                // failing the whole page. A missing links object still throws from getJSONObject
                // above.
                try {
                    epidemicLinks = new EpidemicLinks(jSONObject2.getString("next"), jSONObject2.getString("prev"));
                } catch (JSONException e) {
                    Logger2.log("EpidemicLinks", "fromJson exception", e);
                    epidemicLinks = null;
                }
                return new EpidemicCollectionsResult(arrayList, epidemicLinks);
            case 3:
                return new EpidemicImages(jSONObject.getString("default"), jSONObject.getString("XS"), jSONObject.getString("S"), jSONObject.getString("M"), jSONObject.getString("L"));
            case 4:
                return new EpidemicLinks(jSONObject.getString("next"), jSONObject.getString("prev"));
            case 5:
                return new EpidemicResponse(jSONObject.getString("message"));
            case 6:
                String string2 = jSONObject.getString("id");
                String string3 = jSONObject.getString("title");
                JSONArray jSONArray = jSONObject.getJSONArray("mainArtists");
                // Artists are copied by index as strings into a list sized to the array.
                ArrayList arrayList2 = new ArrayList(jSONArray.length());
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList2.add(jSONArray.getString(i));
                }
                int length = jSONObject.getInt("length");
                String tierOption = jSONObject.getString("tierOption");
                boolean isPreviewOnly = jSONObject.getBoolean("isPreviewOnly");
                JSONObject jSONObject4 = jSONObject.getJSONObject("images");
                // Images are parsed inline with the same keys as type 3 instead of going through a
                // parser.
                EpidemicImages epidemicImages = new EpidemicImages(jSONObject4.getString("default"), jSONObject4.getString("XS"), jSONObject4.getString("S"), jSONObject4.getString("M"), jSONObject4.getString("L"));
                return new EpidemicTrack(string2, string3, arrayList2, length, tierOption, isPreviewOnly, epidemicImages);
            case 7:
                return new EpidemicTrackDownload(jSONObject.getString("url"), jSONObject.getString("expires"));
            case 8:
                return new EpidemicTrackStream(jSONObject.getString("url"), jSONObject.getString("expires"));
            default:
                // The default case covers type 9 and every unknown code: each tracks element is
                // parsed as a track, and links are handled as in type 2.
                ArrayList arrayList3 = new ArrayList(EpidemicTrack.PARSER.fromJsonArray(jSONObject.getJSONArray("tracks")));
                JSONObject jSONObject3 = jSONObject.getJSONObject("links");
                try {
                    epidemicLinks = new EpidemicLinks(jSONObject3.getString("next"), jSONObject3.getString("prev"));
                } catch (JSONException e2) {
                    Logger2.log("EpidemicLinks", "fromJson exception", e2);
                    epidemicLinks = null;
                }
                return new EpidemicTracksResult(arrayList3, epidemicLinks);
        }
    }
}
