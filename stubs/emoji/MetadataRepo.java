// Stand-in for EmojiCompat's MetadataRepo (named emoji.MetadataRepo here; androidx.emoji2 is not on
// the class path): the emoji typeface and its emoji metadata.
package emoji;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public class MetadataRepo {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public MetadataRepo(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
