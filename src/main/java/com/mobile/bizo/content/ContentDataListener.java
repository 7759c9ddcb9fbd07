package com.mobile.bizo.content;

import android.content.Context;
import android.os.Parcelable;

import com.mobile.bizo.common.ConfigDataManager;

import java.util.List;

/**
 * Told about downloaded content: filterData may drop items before they are stored, onDataUpdated
 * hears about the stored list.
 */
public interface ContentDataListener extends Parcelable {

    List filterData(Context context, ConfigDataManager configDataManager, List items);

    void onDataUpdated(Context context, ConfigDataManager configDataManager, List items);
}
