// Stand-in for Material's dropdown-menu end-icon delegate (copied into the app under the name
// q3.l_2): d(delegate, view) shows the field's dropdown, or hides it when it is showing.
package q3;

import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

public class l_2 extends m_2 {
    public l_2(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    public static void d(l_2 delegate, AutoCompleteTextView view) {
        if (view == null) {
            return;
        }
        if (view.isPopupShowing()) {
            view.dismissDropDown();
        } else {
            view.requestFocus();
            view.showDropDown();
        }
    }
}
