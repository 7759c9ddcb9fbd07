package widgets;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.mobile.bizo.widget.GridViewWithHeaderAndFooter;

/**
 * The grid's own item click and long click listener: clicks on wrapped items reach the listeners
 * kept in the grid with the position inside the wrapped adapter; header, footer and filler cells
 * are not passed on.
 */
public final class ClickDispatcher implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public final GridViewWithHeaderAndFooter grid;

    public ClickDispatcher(GridViewWithHeaderAndFooter grid) {
        this.grid = grid;
    }

    public final int innerPosition(int position) {
        ListAdapter adapter = grid.getAdapter();
        if (adapter instanceof HeaderFooterAdapter) {
            return ((HeaderFooterAdapter) adapter).adapterPosition(position);
        }
        return position;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int inner = innerPosition(position);
        if (grid.onItemClickListener != null && inner >= 0) {
            grid.onItemClickListener.onItemClick(parent, view, inner, id);
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int inner = innerPosition(position);
        if (grid.onItemLongClickListener != null && inner >= 0) {
            return grid.onItemLongClickListener.onItemLongClick(parent, view, inner, id);
        }
        return false;
    }
}
