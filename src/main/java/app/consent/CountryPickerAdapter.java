/*
 * Backs the region picker's paging list. Each item shows in a full-size, centred TextView whose
 * text is String.valueOf(item), built once per item and then reused from itemCache. The page at
 * selectedPosition is drawn selected, and a tap sends the holder's current position to the dialog
 * through a PageCallback. No constructor sets the fields, so context, items and itemCache must be
 * assigned before the list binds.
 */
package app.consent;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import paging.PageCallback;

/**
 * The pages of the region picker, one country each; a click on a page selects it in the dialog.
 * itemCache keeps the label shown for each item.
 */
public final class CountryPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int selectedPosition;
    public Context context;
    public ArrayList items;
    public HashMap<Object, String> itemCache;
    public FullscreenDialog onClickCallback;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // The first bind of an item stores its text, and later binds of an equal item reuse it; a
        // null item is cached under a null key as "null".
        String label = itemCache.get(item);
        if (label == null) {
            label = String.valueOf(item);
            itemCache.put(item, label);
        }
        ((TextView) holder.itemView).setText(label);
        // This is set on every bind because a recycled view still carries the selected state of
        // the page it showed before.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's live position is read at click time, because the bound position may
                // be stale after the data changes; NO_POSITION means the view is being removed,
                // and the tap is ignored.
                int clicked = holder.getAdapterPosition();
                if (clicked != RecyclerView.NO_POSITION && onClickCallback != null) {
                    new PageCallback(onClickCallback).onPage(clicked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no item list yet, the pager shows zero pages.
        return items == null ? 0 : items.size();
    }
}
