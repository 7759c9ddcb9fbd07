// Stand-in for the split-install file storage that app code names com.vungle.warren.h_2: h() is
// the storage's base folder (under the app's files folder); f(dir) makes sure a folder exists;
// e(dir, name) names a file directly inside a folder.
package com.vungle.warren;

import android.content.Context;

import java.io.File;

public class h_2 {
    private final File baseDir;

    public h_2(Context context) {
        this.baseDir = new File(context.getFilesDir(), "splitcompat");
    }

    public File h() {
        f(baseDir);
        return baseDir;
    }

    public static void f(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static File e(File dir, String name) {
        return new File(dir, name);
    }
}
