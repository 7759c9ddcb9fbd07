/*
 * Reads the manifest to find the application class and the launcher activity, checks that both are
 * compiled, then runs the nested Host test through JUnitCore so the Robolectric runner boots the
 * app. The launcher name passes to Host through a system property because JUnitCore creates Host
 * itself. Host removes the partner apps and points native libraries at stubs. It then starts the
 * activity, lets three seconds of delayed work run, prints every visible text and draws the decor
 * view into a PNG.
 */
package com.mobile.bizo.trim;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.player.PromoApp;

/**
 * The start (README): boots the application under Robolectric, starts the activity that the
 * manifest marks as launcher, prints the texts on screen and writes a PNG of the screen.
 * Not part of the test run; run it with {@code mvn -q test -Dtest=AppStart}.
 */
public class AppStart {
    static final File MANIFEST = new File("src/main/AndroidManifest.xml");
    static final File SCREEN = new File("target/start/screen.png");

    @Test
    public void start() throws Exception {
        // Only the first application element is used. The default parser is not namespace-aware,
        // so attributes are read under their literal android: names.
        Element application = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(MANIFEST).getElementsByTagName("application").item(0);
        String launcher = launcherActivity(application);
        for (String name : new String[] {application.getAttribute("android:name"), launcher}) {
            try {
                // Passing false skips static initialisers, so this only checks that the class
                // exists without running its code.
                Class.forName(name, false, AppStart.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                fail("The app can't start yet: " + name + " is not built (see build/sources.txt)");
            }
        }
        System.setProperty("start.launcher", launcher);
        // Failures inside the nested run do not fail this test by themselves, so their traces are
        // printed before the single assertion reports the outcome.
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        assertTrue("the launcher activity failed to start", result.wasSuccessful());
    }

    /**
     * The host has none of the partner apps: binding to their share services fails, as on a device
     * without them, and (as on a device) unbinding does not call onServiceDisconnected.
     */
    static void withoutPartnerApps(Application app) {
        // Each PromoApp constant supplies a package name, and the service class name is the same
        // for every partner.
        for (PromoApp partner : PromoApp.values()) {
            Shadows.shadowOf(app).declareComponentUnbindable(
                    new ComponentName(partner.packageName, "com.mobile.bizo.videolibrary.ShareVideoService"));
        }
        Shadows.shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    /**
     * Returns the first activity, in manifest order, that has a LAUNCHER category anywhere inside
     * it. The name is returned as written, so it must be fully qualified for Class.forName.
     */
    static String launcherActivity(Element application) {
        NodeList activities = application.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            NodeList categories = activity.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                if ("android.intent.category.LAUNCHER".equals(((Element) categories.item(j)).getAttribute("android:name"))) {
                    return activity.getAttribute("android:name");
                }
            }
        }
        throw new IllegalStateException("no launcher activity in " + MANIFEST);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void showLauncher() throws Exception {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher =
                    (Class<? extends Activity>) Class.forName(System.getProperty("start.launcher"));
            Application app = RuntimeEnvironment.getApplication();
            withoutPartnerApps(app);
            // The app's ffmpeg is stubs/libffmpeg.so (Debian's ffmpeg).
            app.getApplicationInfo().nativeLibraryDir = new File("stubs").getAbsolutePath();
            Activity activity = Robolectric.buildActivity(launcher).setup().get();
            // The app's delayed work (the ads start a second after the menu resumes) runs first.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            View screen = activity.getWindow().getDecorView();

            List<String> texts = new ArrayList<>();
            collectTexts(screen, texts);
            System.out.println("Started " + launcher.getName() + "; texts on screen:");
            texts.forEach(t -> System.out.println("  " + t));

            // A view that is not laid out has zero width or height, and createBitmap rejects a
            // zero size, so each side is at least 1 px.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                    Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            SCREEN.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(SCREEN)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + SCREEN.getAbsolutePath());
        }

        /**
         * Walks the tree depth first in child order. A view that is not VISIBLE is skipped
         * together with all its children, and empty texts are left out.
         */
        static void collectTexts(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collectTexts(group.getChildAt(i), texts);
                }
            }
        }
    }
}
