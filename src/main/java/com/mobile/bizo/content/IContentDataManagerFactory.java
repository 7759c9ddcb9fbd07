package com.mobile.bizo.content;

import android.app.Application;

import config.RemoteConfigManager;

import java.io.Serializable;

/**
 * Gives a ContentHelper its config manager. Serializable, since it travels inside the helper's
 * parcel to the downloading worker, where the manager is looked up again from the application.
 */
public interface IContentDataManagerFactory extends Serializable {
	RemoteConfigManager createDataManager(Application application);
}
