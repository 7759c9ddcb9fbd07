// Stand-in for the nispok Snackbar's duration lookup (named v4.StringUtils by app code): the
// milliseconds of a SnackbarDuration, -1 for one that stays shown.
package v4;

import com.nispok.snackbar.Snackbar;

public final class StringUtils {
    private StringUtils() {
    }

    public static long parseDuration(Snackbar.SnackbarDuration duration) {
        return duration.getDuration();
    }
}
