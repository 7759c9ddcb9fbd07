/*
 * Immutable pairing of a list row's view holder with its adapter position.
 */
package app.player;

public final class HolderPosition {
    public final ItemViewHolder holder;
    public final int position;

    public HolderPosition(ItemViewHolder holder, int pos) {
        this.holder = holder;
        this.position = pos;
    }
}
