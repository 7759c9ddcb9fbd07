/*
 * Age brackets ordered from oldest to youngest, each tied to the string resource shown as its
 * label.
 */
package app.consent;

import com.mobile.bizo.videolibrary.R;

public enum AgeRange
{

    _18_AND_MORE(R.string.age_range_18_and_more),
    _16_17(R.string.age_range_16_17),
    _12_15(R.string.age_range_12_15),
    _7_11(R.string.age_range_7_11),
    _0_6(R.string.age_range_0_6);

    public final int labelRes;

    AgeRange(int labelRes) {
        this.labelRes = labelRes;
    }

}
