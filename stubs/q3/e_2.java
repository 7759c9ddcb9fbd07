// Stand-in for Material's clear-text end-icon delegate (copied into the app under the name
// q3.e_2): the end icon that clears the field's text.
package q3;

import com.google.android.material.textfield.TextInputLayout;

public class e_2 extends m_2 {
    public e_2(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }
}
