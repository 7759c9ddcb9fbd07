// Stand-in for Material's password-toggle end-icon delegate (copied into the app under the name
// q3.r_2): d(delegate) tells whether the field's text is hidden as a password now.
package q3;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class r_2 extends m_2 {
    public r_2(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    public static boolean d(r_2 delegate) {
        EditText editText = delegate.a.getEditText();
        return editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }
}
