// Stand-in for Glide's image-header byte reader (its DefaultImageHeaderParser.Reader, named
// app.bytes.ByteReader by app code): big-endian reads from a stream of bytes.
package app.bytes;

import java.io.IOException;

public interface ByteReader {
    int readUInt16() throws IOException;

    short readUInt8() throws IOException;

    int readBytes(int byteCount, byte[] buffer) throws IOException;

    long skip(long byteCount) throws IOException;
}
