// Stand-in for Material's calendar view copied into the app under the obfuscated name
// com.google.android.material.datepicker.i (not Material's public API): e is the selector it shows
// (1 = day grid, 2 = year grid), and g(mode) switches to another selector.
package com.google.android.material.datepicker;

public class i {
    public int e = 1;

    public void g(int mode) {
        this.e = mode;
    }
}
