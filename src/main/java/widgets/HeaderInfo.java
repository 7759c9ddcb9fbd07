package widgets;

import android.view.View;
import android.view.ViewGroup;

/**
 * One header or footer row of a GridViewWithHeaderAndFooter: the view, the full-width container
 * it sits in, its item data and whether it can be selected.
 */
public final class HeaderInfo {
    public View view;
    public ViewGroup viewContainer;
    public Object data;
    public boolean isSelectable;
}
