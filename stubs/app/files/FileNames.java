// Stand-in for Play Core's split-file name helper (named app.files.FileNames by app code): the
// split id of a split APK is its file name without the ".apk" ending.
package app.files;

import java.io.File;

public final class FileNames {
    public static String splitIdOf(File file) {
        String name = file.getName();
        return name.endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
    }
}
