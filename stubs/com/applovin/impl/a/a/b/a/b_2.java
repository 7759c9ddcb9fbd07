// Stand-in for an AppLovin SDK list adapter (obfuscated name com.applovin.impl.a.a.b.a.b_2), of which app
// code calls notifyDataSetChanged(). The stand-in SDK shows none of its screens, so none is made.
package com.applovin.impl.a.a.b.a;

import android.widget.BaseAdapter;

public abstract class b_2 extends BaseAdapter {
}
