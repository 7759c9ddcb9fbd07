// Stand-in for the split-install file storage that app code names com.vungle.warren.h_2: h() is
// the storage's base folder (under the app's files folder); f(dir) makes sure a folder exists;
// e(dir, name) names a file directly inside a folder.
package com.vungle.warren;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class h_2 {
    private final File baseDir;

    public h_2(Context context) {
        this.baseDir = new File(context.getFilesDir(), "splitcompat");
    }

    public File h() throws IOException {
        f(baseDir);
        return baseDir;
    }

    /** Makes the folder; an IOException when it is not there afterwards. */
    public static void f(File dir) throws IOException {
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Unable to create directory: " + dir);
        }
    }

    public static File e(File dir, String name) {
        return new File(dir, name);
    }
}
