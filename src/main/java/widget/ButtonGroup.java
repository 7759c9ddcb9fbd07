package widget;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;

/**
 * Gives a group of text views one text size: whenever one of them is laid out, all of them take
 * the smallest text size in the group, so that buttons side by side look alike. textSize (in sp)
 * is the group's current size and never grows past the size the group was made with.
 */
public class ButtonGroup {

    public float textSize;
    public final HashSet views = new HashSet();

    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                int oldLeft, int oldTop, int oldRight, int oldBottom) {
            equalize();
        }
    };

    public ButtonGroup() {
        this(Float.MAX_VALUE);
    }

    /** @param maxTextSize the largest text size (sp) any view of the group may have. */
    public ButtonGroup(float maxTextSize) {
        this.textSize = maxTextSize;
    }

    public final void add(View view) {
        if (view instanceof TextView && views.add(view)) {
            view.addOnLayoutChangeListener(layoutListener);
        }
    }

    public final void addAll(View... group) {
        for (View view : group) {
            add(view);
        }
    }

    public final void bind(View... group) {
        addAll(group);
    }

    public final void addButtons(View... group) {
        addAll(group);
    }

    /** Adds the entries that are views (the others, e.g. nulls, are skipped). */
    public final void setButtons(Object[] group) {
        for (Object entry : group) {
            if (entry instanceof View) {
                add((View) entry);
            }
        }
    }

    /** Sets every view of the group to the smallest text size found among them. */
    public final void equalize() {
        float smallest = textSize;
        for (Object o : views) {
            TextView view = (TextView) o;
            float sp = view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
            if (sp < smallest) {
                smallest = sp;
            }
        }
        textSize = smallest;
        for (Object o : views) {
            TextView view = (TextView) o;
            float sp = view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
            if (Math.abs(sp - smallest) > 0.1f) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallest);
            }
        }
    }
}
