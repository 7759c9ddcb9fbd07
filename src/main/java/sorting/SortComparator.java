package sorting;

import app.player.ContentItem;
import app.player.SortOrder;

import java.util.Comparator;

/**
 * Orders content items for a sort order: MOST_POPULAR by popularity, MOST_RECENT by the time the
 * item was added, both highest first; any other order keeps the items as they are. kind is kept as
 * the caller gives it.
 */
public final class SortComparator implements Comparator<ContentItem> {
    public final SortOrder order;
    public final int kind;

    public SortComparator(SortOrder order, int kind) {
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final int compare(ContentItem first, ContentItem second) {
        if (order == SortOrder.MOST_POPULAR) {
            return Integer.compare(second.popularity, first.popularity);
        }
        if (order == SortOrder.MOST_RECENT) {
            return Long.compare(second.addedTime, first.addedTime);
        }
        return 0;
    }
}
