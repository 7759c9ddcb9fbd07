// Stand-in for Material's text-field end-icon delegate base (copied into the app under the name
// q3.m_2): the TextInputLayout whose end icon it drives.
package q3;

import com.google.android.material.textfield.TextInputLayout;

public class m_2 {
    public final TextInputLayout a;

    public m_2(TextInputLayout textInputLayout) {
        this.a = textInputLayout;
    }
}
