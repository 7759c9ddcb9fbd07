// Stand-in for Glide's asset fetcher factory (AssetUriLoader.AssetFetcherFactory, named
// app.loader.AssetFetcherProvider by app code): a data fetcher for one path in the app's assets.
package app.loader;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;

public interface AssetFetcherProvider {
    DataFetcher createFetcher(AssetManager assetManager, String path);
}
