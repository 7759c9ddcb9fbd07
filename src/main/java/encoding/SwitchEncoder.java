/*
 * Encodes a value by mode: mode 1 writes a map entry's key and value as two fields on the encoder
 * context, and every other mode rejects the value with an EncodingException naming its class.
 */
package encoding;

import java.io.IOException;
import java.util.Map;

import encoderapi.EncoderContext;
import encoderapi.EncodingException;
import encoderapi.ValueEncoder;
import encoderimpl.ObjectEncoder;

public final class SwitchEncoder implements ValueEncoder {
    public final int kind;

    public SwitchEncoder(final int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(final Object obj, final Object context) throws IOException {
        switch(this.kind) {
            case 0: {
                // obj must be non-null here, since its class name is read for the message.
                throw new EncodingException(
                        "Couldn't find encoder for type "
                                + obj.getClass().getCanonicalName());
            }
            case 1: {
                final Map.Entry entry = (Map.Entry) obj;
                final EncoderContext e = (EncoderContext) context;

                e.add(ObjectEncoder.mapKeyField, entry.getKey());
                e.add(ObjectEncoder.mapValueField, entry.getValue());
                return;
            }
            default: {
                throw new EncodingException(
                        "Couldn't find encoder for type "
                                + obj.getClass().getCanonicalName());
            }
        }
    }
}
