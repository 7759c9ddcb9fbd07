// Stand-in for Glide's asset path fetchers copied into the app under the obfuscated name
// com.bumptech.glide.load.data.k_2: kind 1 reads the asset as an InputStream (as Glide's
// StreamAssetPathFetcher), any other kind as a ParcelFileDescriptor (as its
// FileDescriptorAssetPathFetcher).
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class k_2 implements DataFetcher<Object> {
    private final AssetManager assetManager;
    private final String path;
    private final int kind;
    private Object data;

    public k_2(AssetManager assetManager, String path, int kind) {
        this.assetManager = assetManager;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super Object> callback) {
        try {
            data = kind == 1 ? assetManager.open(path) : assetManager.openFd(path).getParcelFileDescriptor();
        } catch (IOException e) {
            callback.onLoadFailed(e);
            return;
        }
        callback.onDataReady(data);
    }

    @Override
    public void cleanup() {
        if (data == null) {
            return;
        }
        try {
            ((Closeable) data).close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class<Object> getDataClass() {
        return (Class) (kind == 1 ? InputStream.class : ParcelFileDescriptor.class);
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
