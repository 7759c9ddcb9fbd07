// Stand-in for Play Core's split APK verifier (named app.core.SplitVerifier by app code): the
// split storage it works in, and checks that each file is a readable APK (a zip holding
// AndroidManifest.xml). The signature check only asks that each APK is signed (has META-INF
// signature files).
package app.core;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SplitVerifier {
    public Object storage;

    public SplitVerifier(Object storage) {
        this.storage = storage;
    }

    public boolean hasValidSignatures(File[] files) throws IOException {
        for (File file : files) {
            boolean signed = false;
            try (ZipFile zip = new ZipFile(file)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith("META-INF/") && (name.endsWith(".RSA") || name.endsWith(".DSA") || name.endsWith(".EC"))) {
                        signed = true;
                        break;
                    }
                }
            }
            if (!signed) {
                return false;
            }
        }
        return true;
    }

    public boolean hasValidContents(File[] files) throws IOException {
        for (File file : files) {
            try (ZipFile zip = new ZipFile(file)) {
                if (zip.getEntry("AndroidManifest.xml") == null) {
                    return false;
                }
            }
        }
        return true;
    }
}
