package com.mobile.bizo.videolibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SameItemSelectedSpinner extends Spinner {

    /**
     * The listener is kept here and never passed to Spinner, so only setSelection below calls it.
     */
    public OnItemSelectedListener itemSelectedListener;

    public SameItemSelectedSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /**
     * Overrides Spinner's version to notify even if after call selected item is the same.
     */
    @Override
    public final void setSelection(int position) {
        super.setSelection(position);

        // super method doesn't notify if position is the same so we simulate it
        if(position == this.getSelectedItemPosition()) {
            OnItemSelectedListener listener = itemSelectedListener;
            if(listener != null) {
                listener.onItemSelected(this, this.getSelectedView(), position, this.getSelectedItemId());
            }
        }
    }
}
