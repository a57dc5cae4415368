/*
 * Launches the app as a device would, inside Robolectric. It starts Backend and the work manager
 * and grants every permission the manifest requests. It then builds activities one after another,
 * beginning with the launcher intent, until a screen starts no further activity. The last screen's
 * class and title are printed and its decor view is drawn to target/screen.png when native
 * graphics allow it.
 */
package net.branebex.aarsa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the backend stand-in, then, with Robolectric as the host,
 * the app from its manifest's launcher activity. It does the host's part only: it starts each
 * activity the app asks for, and prints the screen reached (and saves a PNG of it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Backend and the work manager start before any activity, so network calls and work queued
        // during setup have something to run against.
        Backend.start();
        JobTestBase.startWorkManager();
        Application app = RuntimeEnvironment.getApplication();
        // the driver allowed the permissions the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // The loop ends when no activity was started or the started intent has no component.
        // getNextStartedActivity returns null in the first case.
        while (intent != null && intent.getComponent() != null) {
            // asSubclass throws ClassCastException if the component named is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and visible; idling then runs work the
            // screen posted, which may start the next activity.
            screen = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper();
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " - " + screen.getTitle());
        View root = screen.getWindow().getDecorView();
        try {
            // A decor view with zero width or height makes createBitmap throw, which the catch
            // below reports instead of failing the run.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } catch (RuntimeException | LinkageError e) {
            System.out.println("No PNG: native graphics do not run here (" + e + ")");
        }
    }
}
