package intent;

import android.net.Uri;

/**
 * Builds the intent that opens or shares a video uri; null when no intent can be built.
 */
public interface IntentFactory {

    Object createIntent(Uri uri);
}
