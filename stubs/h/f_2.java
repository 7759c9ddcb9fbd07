// Stand-in for AppCompat's alert dialog controller (copied into the app under the name h.f_2): its
// three buttons (j positive, n negative, r neutral) with the Message each sends when clicked (l, p,
// t), the dialog b, and the handler J that dismisses the dialog on message 1.
package h;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class f_2 {
    public DialogInterface b;
    public View j;
    public Message l;
    public View n;
    public Message p;
    public View r;
    public Message t;
    public Handler J;
}
