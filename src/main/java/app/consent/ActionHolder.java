/*
 * Holds a dialog title with its confirm and cancel callbacks, all fixed at construction and read
 * directly by callers.
 */
package app.consent;

public final class ActionHolder
{

    public final Runnable onCancel;
    public final Runnable onConfirm;
    public final String title;

    public ActionHolder(String title, Runnable onConfirm, Runnable onCancel) {
        this.title = title;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }
}
