// Stand-in for Firebase encoders' protobuf data encoder context (copied into the app under the
// name app.encoding.ObjectEncoder): the output stream it writes to, the object and value encoders
// by class, and the fallback encoder for classes with none. Only its construction is called here.
package app.encoding;

import java.io.OutputStream;
import java.util.Map;

import com.google.firebase.encoders.ValueEncoder;

public final class ObjectEncoder {
    public final OutputStream output;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ValueEncoder fallbackEncoder;

    public ObjectEncoder(OutputStream output, Map objectEncoders, Map valueEncoders, ValueEncoder fallbackEncoder) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
}
