// Stand-in for a library's delayed loading indicator (named app.ui.ProgressState by app code):
// started and stopped flags, and the host whose binding holds the loading view to show.
package app.ui;

import android.view.View;

public final class ProgressState {
    public boolean started;
    public boolean stopped;
    public final Host host;

    public ProgressState(View loadingView) {
        this.host = new Host(new Binding(loadingView));
    }

    public static final class Host {
        public final Binding binding;

        public Host(Binding binding) {
            this.binding = binding;
        }
    }

    public static final class Binding {
        public final View loadingView;

        public Binding(View loadingView) {
            this.loadingView = loadingView;
        }
    }
}
