// Stand-in for an AppLovin SDK list adapter (obfuscated name com.applovin.impl.mediation.debugger.ui.d.d_2), of which app
// code calls notifyDataSetChanged(). The stand-in SDK shows none of its screens, so none is made.
package com.applovin.impl.mediation.debugger.ui.d;

import android.widget.BaseAdapter;

public abstract class d_2 extends BaseAdapter {
}
