package widgets;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * Wraps a grid adapter with header rows before it and footer rows after it. Each header or footer
 * takes a whole row of numColumns cells: its container in the first cell and invisible fillers in
 * the rest. The wrapped items' last row is padded with fillers of rowHeight so footers start on a
 * new row.
 */
public final class HeaderFooterAdapter implements WrapperListAdapter {
    public final ArrayList headers;
    public final ArrayList footers;
    public final ListAdapter adapter;
    public final DataSetObservable dataSetObservable = new DataSetObservable();
    public int numColumns = 1;
    public int rowHeight = -1;

    public HeaderFooterAdapter(ArrayList headers, ArrayList footers, ListAdapter adapter) {
        this.headers = headers;
        this.footers = footers;
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    dataSetObservable.notifyChanged();
                }

                @Override
                public void onInvalidated() {
                    dataSetObservable.notifyInvalidated();
                }
            });
        }
    }

    public final int headerCells() {
        return headers.size() * numColumns;
    }

    /** Wrapped items plus the fillers that complete their last row. */
    public final int itemCells() {
        int count = adapter == null ? 0 : adapter.getCount();
        int rest = count % numColumns;
        return rest == 0 ? count : count + numColumns - rest;
    }

    /** Position in the wrapped adapter, or -1 for a header, footer or filler cell. */
    public final int adapterPosition(int position) {
        int inner = position - headerCells();
        if (inner < 0 || adapter == null || inner >= adapter.getCount()) {
            return -1;
        }
        return inner;
    }

    /** The header or footer row that holds the cell, or null inside the item rows. */
    public final HeaderInfo rowInfo(int position) {
        int headerCells = headerCells();
        if (position < headerCells) {
            return (HeaderInfo) headers.get(position / numColumns);
        }
        int footerPosition = position - headerCells - itemCells();
        if (footerPosition >= 0) {
            return (HeaderInfo) footers.get(footerPosition / numColumns);
        }
        return null;
    }

    @Override
    public final int getCount() {
        return headerCells() + itemCells() + footers.size() * numColumns;
    }

    @Override
    public final Object getItem(int position) {
        int inner = adapterPosition(position);
        if (inner >= 0) {
            return adapter.getItem(inner);
        }
        HeaderInfo info = rowInfo(position);
        return info != null && position % numColumns == 0 ? info.data : null;
    }

    @Override
    public final long getItemId(int position) {
        int inner = adapterPosition(position);
        return inner >= 0 ? adapter.getItemId(inner) : -1;
    }

    @Override
    public final boolean hasStableIds() {
        return adapter != null && adapter.hasStableIds();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int inner = adapterPosition(position);
        if (inner >= 0) {
            return adapter.getView(inner, convertView, parent);
        }
        HeaderInfo info = rowInfo(position);
        if (info != null && position % numColumns == 0) {
            return info.viewContainer;
        }
        // Filler cell: invisible, as high as the header row it completes or as an item row.
        View filler = convertView != null && convertView.getTag() == FILLER ? convertView : new View(parent.getContext());
        filler.setTag(FILLER);
        filler.setVisibility(View.INVISIBLE);
        int height = info != null && info.viewContainer != null ? info.viewContainer.getHeight() : rowHeight;
        filler.setMinimumHeight(Math.max(height, 0));
        filler.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height > 0 ? height : AbsListView.LayoutParams.WRAP_CONTENT));
        return filler;
    }

    private static final Object FILLER = new Object();

    @Override
    public final int getItemViewType(int position) {
        int inner = adapterPosition(position);
        if (inner >= 0) {
            return adapter.getItemViewType(inner);
        }
        HeaderInfo info = rowInfo(position);
        return info != null && position % numColumns == 0 ? AbsListView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER : getViewTypeCount() - 1;
    }

    @Override
    public final int getViewTypeCount() {
        // The wrapped adapter's types plus one for fillers.
        return (adapter == null ? 1 : adapter.getViewTypeCount()) + 1;
    }

    @Override
    public final boolean isEmpty() {
        return (adapter == null || adapter.isEmpty()) && headers.isEmpty() && footers.isEmpty();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        int inner = adapterPosition(position);
        if (inner >= 0) {
            return adapter.isEnabled(inner);
        }
        HeaderInfo info = rowInfo(position);
        return info != null && position % numColumns == 0 && info.isSelectable;
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    @Override
    public final ListAdapter getWrappedAdapter() {
        return adapter;
    }
}
