// Stand-in for the Vungle SDK's repository of cookie records (consent and the like), as the ad
// presenters keep it: save(record, callback, async) keeps the record under its id; the callback
// (none from app code) is told nothing, as the save is done at once; save(record) is the same
// save without a callback, which the SDK declares as able to fail with a DatabaseException.
package app.ui;

import app.persistence.DatabaseException;

import com.vungle.warren.model.k_2;

import java.util.HashMap;
import java.util.Map;

public class CookieRepository {
    public final Map<String, k_2> records = new HashMap<>();

    public void save(k_2 record, Object callback, boolean async) {
        synchronized (records) {
            records.put(record.id, record);
        }
    }

    public void save(k_2 record) throws DatabaseException {
        save(record, null, false);
    }
}
