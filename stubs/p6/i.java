// Stand-in for the Vungle SDK's full-screen ad widget (copied into the app under the name p6.i):
// a layout whose control views map to action codes in a (1 close, 2 skip, 3 mute, 4 privacy,
// 5 close when allowed), the click listener r that acts on them, and the mute button n.
package p6;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;

public class i extends FrameLayout {
    public final HashMap<View, Integer> a = new HashMap<>();
    public l1.b_2 r;
    public final ImageView n;

    public i(Context context) {
        super(context);
        this.n = new ImageView(context);
    }
}
