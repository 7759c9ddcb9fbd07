// Stand-in for the Vungle SDK's cookie record (obfuscated name com.vungle.warren.model.k_2): a
// named set of values (consent status, app set id, ...) that the SDK keeps in its repository.
// d(value, key) stores one value.
package com.vungle.warren.model;

import java.util.HashMap;
import java.util.Map;

public class k_2 {
    public final String id;
    public final Map<String, Object> values = new HashMap<>();

    public k_2(String id) {
        this.id = id;
    }

    public void d(Object value, String key) {
        values.put(key, value);
    }
}
