package app.dialogs;

/** Callback that an activity keeps for the answers of its newsletter (e-mail) dialog; mode tells its owner. */
public final class DialogCallback {
    public final int mode;

    public DialogCallback(int mode) {
        this.mode = mode;
    }
}
