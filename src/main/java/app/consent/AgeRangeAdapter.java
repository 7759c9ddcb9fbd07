/*
 * A single-choice list adapter that labels each row with its AgeRange string. It checks the row
 * whose index sits in the shared one-element selectedIndex array, which ItemSelectListener updates
 * on each tap.
 */
package app.consent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

public final class AgeRangeAdapter extends ArrayAdapter
{

    public final Integer[] selectedIndex;
    public final AgeRange[] values;
    public final Integer textColor;


    public AgeRangeAdapter(Context context, AgeRange[] ageRanges, AgeRange[] values, Integer[] selectedIndex) {
        super(context, android.R.layout.simple_list_item_single_choice, ageRanges);
        this.values = values;
        this.textColor = null;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        view.setText(values[position].labelRes);
        if (textColor != null) {
            view.setTextColor(textColor.intValue());
        }
        // selectedIndex[0] must be non-null before the first row is drawn, because intValue is
        // called on it; for example, a value of 2 checks only the third row.
        view.setChecked(selectedIndex[0].intValue() == position);
        return view;
    }

}
