/*
 * Returns the application's shared RemoteConfigManager as the example videos data manager. The
 * cast fails unless the Application is a VideoLibraryApp.
 */
package com.mobile.bizo.videolibrary;

import android.app.Application;

import config.RemoteConfigManager;
import app.player.VideoLibraryApp;
import com.mobile.bizo.content.IContentDataManagerFactory;

public class ExampleVideosManagerFactory implements IContentDataManagerFactory
{
	@Override
	public final RemoteConfigManager createDataManager(Application application)
	{
		return ((VideoLibraryApp) application).getConfigDataManager();
	}

	private static final long serialVersionUID = 1;
}
