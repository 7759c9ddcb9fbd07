/*
 * Builds one shared descriptor when the class loads, from a string key type, a message value type
 * and PreferenceValue's default instance as the default value.
 */
package app.datastore;

import androidx.datastore.preferences.protobuf.K;
import androidx.datastore.preferences.protobuf.u0_2;
import androidx.datastore.preferences.protobuf.w0_2;
import androidx.datastore.preferences.protobuf.y0_2;

public abstract class PreferenceKeys {
    public static final K stringMessageEntry;

    static {
        u0_2 keyType = y0_2.STRING;
        w0_2 valueType = y0_2.MESSAGE;
        PreferenceValue defaultValue = PreferenceValue.getDefaultInstance();
        stringMessageEntry = new K(keyType, valueType, defaultValue);
    }
}
