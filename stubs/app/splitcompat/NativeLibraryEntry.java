// Stand-in for Play Core SplitCompat's native library entry of a split APK (copied into the app
// under app.splitcompat names): the zip entry and the library's file name.
package app.splitcompat;

import java.util.zip.ZipEntry;

public final class NativeLibraryEntry {
    public final ZipEntry entry;
    public final String name;

    public NativeLibraryEntry(ZipEntry entry, String name) {
        this.entry = entry;
        this.name = name;
    }
}
