// Stand-in for the JSON object class (Gson's JsonObject) that an ad SDK's log entry builds its
// JSON with (app.epidemic.work.WorkStore.buildLogJson); Gson is not on the class path. Backed by
// org.json, keeping the insertion order of keys.
package json;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMap {
    private final JSONObject object = new JSONObject();

    /** Adds a string property; a later put with the same key replaces the value. */
    public void put(String key, String value) {
        try {
            object.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Adds child as a nested object under key; later puts into child show through. */
    public void addChild(JsonMap child, String key) {
        try {
            object.put(key, child.object);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The JSON text of this object and its children. */
    @Override
    public String toString() {
        return object.toString();
    }
}
