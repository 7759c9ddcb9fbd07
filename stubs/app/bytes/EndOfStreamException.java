// Stand-in for Glide's end-of-file signal of its header byte reader (named
// app.bytes.EndOfStreamException by app code): the stream ended before the bytes asked for.
package app.bytes;

import java.io.IOException;

public class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
