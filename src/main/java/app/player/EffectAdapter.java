/*
 * Binds VideoEffect rows for a list, showing each effect's icon and title and checking the row at
 * selectedPosition. Each row is drawn through one of two CheckedTextViews, chosen by whether the
 * effect is unlocked. Recycled rows reuse the child views cached in an EffectItemHolder tag.
 */
package app.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.AdCallbacks;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class EffectAdapter extends ArrayAdapter<VideoEffect>
{
	public static final int NONE_POSITION = 0;
	public LayoutInflater inflater;
	public int layoutRes;
	/**
	 * Only getView reads this, so a new value shows once the rows are redrawn.
	 */
	public int selectedPosition;
	
	public EffectAdapter(@NonNull Context context, int layoutRes, @NonNull List<VideoEffect> objects)
	{
		super(context, layoutRes, objects);
	}
	
	@Override
	@NonNull
	public final View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
	{
		VideoEffect videoEffect = getItem(position);
		
		Context context = getContext();
		
		boolean unlocked;
		// The full version unlocks every effect. Otherwise an effect is unlocked unless it is in
		// lockedEffects.
		if (ActionHandler.isFullVersion(context))
			unlocked = true;
		else
		{
			// No effect is locked at present.
			Set<VideoEffect> lockedEffects = new LinkedHashSet<>();
			unlocked = !lockedEffects.contains(videoEffect);
		}
		
		ImageView thumbnail;
		CheckedTextView checkedView;
		CheckedTextView uncheckedView;
		
		// A new row caches its three child views in its tag, so a recycled row skips findViewById.
		if (convertView == null)
		{
			convertView = inflater.inflate(layoutRes, parent, false);
			
			thumbnail = convertView.findViewById(R.id.effect_thumbnail);
			checkedView = convertView.findViewById(R.id.effect_item_checked);
			uncheckedView = convertView.findViewById(R.id.effect_item_unchecked);
			convertView.setTag(new EffectItemHolder(thumbnail, checkedView, uncheckedView));
		}
		else
		{
			EffectItemHolder holder = (EffectItemHolder) convertView.getTag();
			thumbnail = holder.thumbnail;
			checkedView = holder.checkedView;
			uncheckedView =  holder.uncheckedView;
		}
		
		// Only the visible text view gets the title and checked state. The hidden one keeps
		// whatever it showed before.
		CheckedTextView shownCheckedTextView = unlocked ? checkedView : uncheckedView;
		
		thumbnail.setImageResource(videoEffect.iconRes);
		checkedView.setVisibility(unlocked ? View.VISIBLE : View.GONE);
		uncheckedView.setVisibility(!unlocked ? View.VISIBLE : View.GONE);
		shownCheckedTextView.setText(videoEffect.titleRes);
		shownCheckedTextView.setChecked(position == selectedPosition);
		
		// The height is reset to the dpToPx value for 60, truncated to int, on every bind,
		// including recycled rows.
		ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
		if (layoutParams != null)
		{
			layoutParams.height = (int) AdCallbacks.dpToPx(getContext(), 60.0F);
			convertView.setLayoutParams(layoutParams);
		}
		
		return convertView;
	}
}
