/*
 * Array adapter that restyles each row from ArrayAdapter as a fixed-height, single-line entry.
 * getView passes the default view through adjustViewSize, which sets its size, text size,
 * ellipsizing and selector background.
 */
package app.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import com.mobile.bizo.videolibrary.R;

import app.ads.AdCallbacks;

public final class SizedArrayAdapter extends ArrayAdapter {

	public android.content.Context context;

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		return adjustViewSize(super.getView(paramInt, paramView,
				paramViewGroup), paramViewGroup);
	}

	public SizedArrayAdapter(android.content.Context paramContext,
			int paramInt, List paramList) {
		super(paramContext,paramInt,paramList);
	}

	/**
	 * The row view must be a TextView, or the cast throws. Height becomes 50 dp, converted through
	 * the context field. Width follows the parent, falling back to MATCH_PARENT when the parent is
	 * null or not yet measured (width 0).
	 */
	private TextView adjustViewSize(View paramView,
			ViewGroup paramViewGroup) {
		TextView localTextView = (TextView) paramView;
		ViewGroup.LayoutParams localLayoutParams = localTextView
				.getLayoutParams();
		if (localLayoutParams != null) {
			localLayoutParams.height = ((int) AdCallbacks.dpToPx(
					context, 50.0F));
			int i;
			if (paramViewGroup != null) {
				i = paramViewGroup.getWidth();
			} else {
				i = 0;
			}

			int j = i > 0 ? i : android.widget.LinearLayout.LayoutParams.MATCH_PARENT;
			localLayoutParams.width = j;
			localTextView.setLayoutParams(localLayoutParams);
		}
		// setTextSize with a bare float uses scaled pixels, so this is 16 sp.
		localTextView.setTextSize(16.0F);
		localTextView.setSingleLine(true);
		localTextView.setEllipsize(TextUtils.TruncateAt.END);

		localTextView.setBackgroundResource(R.drawable.list_selector);
		return localTextView;
	}
}
