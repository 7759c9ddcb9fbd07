package com.mobile.bizo.content;

import android.app.Application;

import com.mobile.bizo.common.ConfigDataManager;

import java.io.Serializable;

/**
 * Gives a ContentHelper the data manager its content goes through; serializable so it travels in
 * the helper's parcel.
 */
public interface IContentDataManagerFactory extends Serializable {

    ConfigDataManager createDataManager(Application application);
}
