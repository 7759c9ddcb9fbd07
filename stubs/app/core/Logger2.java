// Stand-in for Play Core's logger as CopyVideoTask names it (app.core.Logger2): the context and the
// log level it was made with; the split install stand-in keeps it and logs nothing remote.
package app.core;

import android.content.Context;

public final class Logger2 {
    public final Context context;
    public final int level;

    public Logger2(Context context, int level) {
        this.context = context;
        this.level = level;
    }
}
