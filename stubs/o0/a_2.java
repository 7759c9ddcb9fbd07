// Stand-in for the MultiDex support library's installer (androidx.multidex.MultiDex), whose
// obfuscated name BaseApplication calls. Only the members it calls.
package o0;

import android.content.Context;

import java.io.File;
import java.util.HashSet;

public final class a_2 {
    /** Source directories of the apks already installed. */
    public static final HashSet a = new HashSet();

    /** Whether the VM loads secondary dex files itself (ART, VM version 2.1 or later; any JVM). */
    public static final boolean b = isVmMultidexCapable(System.getProperty("java.vm.version"));

    private a_2() {
    }

    static boolean isVmMultidexCapable(String version) {
        if (version == null) {
            return false;
        }
        String[] parts = version.split("\\.");
        try {
            int major = Integer.parseInt(parts[0].replaceAll("[^0-9].*$", ""));
            int minor = parts.length > 1 ? Integer.parseInt(parts[1].replaceAll("[^0-9].*$", "")) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Installs the secondary dex files of the apk at sourceDir. A VM without multidex support
     * cannot load them here, so installing fails.
     */
    public static void b(Context context, File sourceDir, File dataDir) throws Exception {
        synchronized (a) {
            if (a.contains(sourceDir)) {
                return;
            }
            throw new UnsupportedOperationException("Secondary dex files of " + sourceDir + " cannot be loaded by this VM");
        }
    }
}
