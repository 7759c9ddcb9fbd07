package app.load;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import binding.ViewBinder;

/**
 * Inflates a layout (into parent's layout parameters when a parent is given, without attaching)
 * and hands the view with the view state to the binder.
 */
public final class LoadRequest implements Runnable {
    public final LoadContext loadContext;
    public final int layoutResId;
    public final ViewGroup parent;
    public final ViewBinder binder;
    public final Object viewState;

    public LoadRequest(LoadContext loadContext, int layoutResId, ViewGroup parent, ViewBinder binder, Object viewState) {
        this.loadContext = loadContext;
        this.layoutResId = layoutResId;
        this.parent = parent;
        this.binder = binder;
        this.viewState = viewState;
    }

    @Override
    public final void run() {
        View view = LayoutInflater.from(loadContext.context).inflate(layoutResId, parent, false);
        binder.invoke(view, viewState);
    }
}
