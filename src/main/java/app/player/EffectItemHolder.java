/*
 * Caches a row's thumbnail and its two alternative text views. EffectAdapter stores it as a view
 * tag so recycled rows avoid repeated lookups.
 */
package app.player;

import android.widget.CheckedTextView;
import android.widget.ImageView;

public final class EffectItemHolder
{
	public final ImageView thumbnail;
	public final CheckedTextView checkedView;
	public final CheckedTextView uncheckedView;
	
	public EffectItemHolder(ImageView thumbnail, CheckedTextView checkedView, CheckedTextView uncheckedView)
	{
		this.thumbnail = thumbnail;
		this.checkedView = checkedView;
		this.uncheckedView = uncheckedView;
	}
}
