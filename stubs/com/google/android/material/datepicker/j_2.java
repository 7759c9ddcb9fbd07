// Stand-in for Material's date picker dialog copied into the app under the obfuscated name
// com.google.android.material.datepicker.j_2 (not Material's public API): z is its confirm button,
// and g() brings the header and the confirm button up to date with the selection.
package com.google.android.material.datepicker;

import android.widget.Button;

public abstract class j_2 {
    public Button z;

    public abstract void g();
}
