/*
 * Caches the child views of one list row, each looked up once by id when the holder is created, so
 * binding can reuse them without repeated findViewById calls.
 */
package app.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup container;
    public final ImageView thumbnail;
    public final ImageView selectIcon;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ViewGroup actionContainer;
    public final ImageView statusIcon;

    /**
     * Each cast assumes the inflated layout holds these ids with matching view types; a missing id
     * leaves the field null, and a view of another type throws ClassCastException.
     */
    public ItemViewHolder(View itemView) {
        super(itemView);
        this.container = (ViewGroup)itemView.findViewById(R.id.epidemic_item_container);
        this.thumbnail = (ImageView)itemView.findViewById(R.id.epidemic_item_thumbnail);
        this.selectIcon = (ImageView)itemView.findViewById(R.id.epidemic_item_select_icon);
        this.titleView = (TextView)itemView.findViewById(R.id.epidemic_item_name);
        this.subtitleView = (TextView)itemView.findViewById(R.id.epidemic_item_details);
        this.actionContainer = (ViewGroup)itemView.findViewById(R.id.epidemic_item_action_container);
        this.statusIcon = (ImageView)itemView.findViewById(R.id.epidemic_item_status_icon);
    }
}
