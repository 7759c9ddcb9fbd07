// Stand-in for nispok Snackbar's duration lookup (named v4.StringUtils by app code): the duration in
// milliseconds of a SnackbarDuration, -1 for an indefinite one.
package v4;

import com.nispok.snackbar.Snackbar.SnackbarDuration;

public final class StringUtils {
    private StringUtils() {
    }

    public static long resolveDuration(SnackbarDuration config) {
        return config.getDuration();
    }
}
