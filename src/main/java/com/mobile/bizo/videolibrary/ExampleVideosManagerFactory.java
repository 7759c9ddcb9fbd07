package com.mobile.bizo.videolibrary;

import android.app.Application;

import com.mobile.bizo.common.ConfigDataManager;
import com.mobile.bizo.content.IContentDataManagerFactory;

/**
 * Shares the application's data manager. The application must be a VideoLibraryApp.
 */
public class ExampleVideosManagerFactory implements IContentDataManagerFactory
{
	@Override
	public final ConfigDataManager createDataManager(Application application)
	{
		return ((VideoLibraryApp) application).getConfigDataManager();
	}

	private static final long serialVersionUID = 1;
}
