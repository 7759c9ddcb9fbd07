package widgets;

import state.AppState;

/**
 * A text view that sizes its text to fit (TextFitButton, TextFitTextView); a button group sets a
 * shared maximum text size and a fit listener on each member.
 */
public interface AutoFitView {

    void setMaxTextSize(float maxTextSize);

    void setFitListener(AppState fitListener);
}
