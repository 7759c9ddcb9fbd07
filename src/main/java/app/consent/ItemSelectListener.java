/*
 * Records a tapped age row. It stores the index in the shared selectedHolder array that
 * AgeRangeAdapter reads and copies it into BaseConsentActivity.selectedAgePosition when the
 * activity is one. It then redraws the list so the check mark moves.
 */
package app.consent;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

public final class ItemSelectListener implements AdapterView.OnItemClickListener
{

    public final Integer[] selectedHolder;
    public final Activity activity;
    public final ArrayAdapter adapter;

    public ItemSelectListener(Integer[] selectedHolder, Activity activity, AgeRangeAdapter adapter) {
        this.selectedHolder = selectedHolder;
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.selectedHolder[0] = Integer.valueOf(position);
        if (activity instanceof BaseConsentActivity) {
            ((BaseConsentActivity)this.activity).selectedAgePosition = position;
        }
        this.adapter.notifyDataSetChanged();
    }

}
