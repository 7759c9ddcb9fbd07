// Stand-in for EmojiCompat's font-request metadata loader (named emoji.FontRequestLoader by app
// code; androidx.emoji2 is not on the class path): the context, the font request, the lock, and
// the callback that hears the loaded metadata or the failure. fetchFont asks the font provider
// through androidx.core's FontsContractCompat.
package emoji;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public class FontRequestLoader {
    public final Object lock = new Object();
    public final Context context;
    public final FontRequest request;
    public LoadCallback callback;

    public FontRequestLoader(Context context, FontRequest request, LoadCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    /** The font the provider returned for the request. */
    public FontsContractCompat.FontInfo fetchFont() throws Exception {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /** Drops the callback: the loader reports once. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }

    /** p: the metadata loaded (an emoji.MetadataRepo); o: loading failed. */
    public interface LoadCallback {
        void p(Object repo);

        void o(Throwable throwable);
    }
}
