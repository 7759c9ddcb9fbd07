// Stand-in for the nispok Snackbar's inner show/finish runnables (named w5.SnackbarHolder by app
// code): the snackbar they act on.
package w5;

public final class SnackbarHolder {
    public final Snackbar snackbar;

    public SnackbarHolder(Snackbar snackbar) {
        this.snackbar = snackbar;
    }
}
