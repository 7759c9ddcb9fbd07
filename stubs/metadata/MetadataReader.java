// Stand-in for EmojiCompat's metadata list reader (named metadata.MetadataReader by app code):
// finds the emoji metadata ("Emji" entry of the OpenType "meta" table) in a font file's bytes.
package metadata;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MetadataReader {
    private static final int META_TAG = 0x6D657461; // "meta"
    private static final int EMJI_TAG = 0x456D6A69; // "Emji"

    public static ByteBuffer read(ByteBuffer font) throws IOException {
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        int numTables = buffer.getShort(4) & 0xFFFF;
        for (int i = 0; i < numTables; i++) {
            int record = 12 + i * 16;
            if (buffer.getInt(record) == META_TAG) {
                int meta = buffer.getInt(record + 8);
                int count = buffer.getInt(meta + 12);
                for (int j = 0; j < count; j++) {
                    int map = meta + 16 + j * 12;
                    if (buffer.getInt(map) == EMJI_TAG) {
                        int offset = meta + buffer.getInt(map + 4);
                        int length = buffer.getInt(map + 8);
                        buffer.position(offset);
                        buffer.limit(offset + length);
                        return buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
                    }
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
