/*
 * Sort choices, each with a string resource id. toString returns the label field, which the
 * constructor leaves null until code assigns it.
 */
package app.player;

import androidx.annotation.StringRes;

public enum SortOrder
{
	MOST_POPULAR(R.string.sort_by_most_popular),
	MOST_RECENT(R.string.sort_by_most_recent),
	RANDOM_ORDER(R.string.sort_by_random_order), ;
	
	@StringRes
	public final int labelRes;
	public String label;
	
	SortOrder(@StringRes int labelRes)
	{
		this.labelRes = labelRes;
	}
	
	@Override
	public final String toString()
	{
		return label;
	}
}
