package messages;

import android.os.Handler;
import android.os.Message;

import app.player.TrackPickerDialog;

/**
 * The music picker's download handler callback (FrameChooser builds it with kind 2): each message
 * posted after a download progress update redraws the picker's progress bar and percentage from
 * the stored progress.
 */
public final class MessageCallback implements Handler.Callback {
    public final TrackPickerDialog dialog;
    public final int kind;

    public MessageCallback(TrackPickerDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        dialog.updateDownloadProgress();
        return true;
    }
}
