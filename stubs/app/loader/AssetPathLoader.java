// Stand-in for Glide's asset URI loader (AssetUriLoader, named app.loader.AssetPathLoader by app
// code): loads "file:///android_asset/..." paths from the asset manager through the fetchers its
// provider makes.
package app.loader;

import android.content.res.AssetManager;

public class AssetPathLoader implements Loader {
    public final int kind;
    public final AssetManager assetManager;
    public final AssetFetcherProvider provider;

    public AssetPathLoader(int kind, AssetManager assetManager, AssetFetcherProvider provider) {
        this.kind = kind;
        this.assetManager = assetManager;
        this.provider = provider;
    }
}
