package com.mobile.bizo.videolibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose letters get a dark outline (a tight shadow all round), so the label stays
 * readable over the trailer.
 */
public class OutlineTextView extends TextView {
	public static final int OUTLINE_COLOR = 0xFF000000;

	public OutlineTextView(Context context) {
		super(context);
		setShadowLayer(4f, 0f, 0f, OUTLINE_COLOR);
	}

	public OutlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setShadowLayer(4f, 0f, 0f, OUTLINE_COLOR);
	}
}
