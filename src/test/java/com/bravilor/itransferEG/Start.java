/*
 * Runs the app's first screen under Robolectric with native graphics. It starts the server, finds
 * the manifest's launcher activity, runs it, prints the visible texts of its window and saves a
 * PNG of it. Start does not extend StandIn, so it starts and stops the server itself.
 */
package com.bravilor.itransferEG;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.bravilor.itransferEG.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start of the app on this machine (mvn -q test -Dtest=Start): starts the stand-in server,
 * launches the manifest's launcher activity in Robolectric, prints the texts of its screen and
 * saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = StandIn.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Takes the first activity that answers the launcher intent in this package; get(0)
            // throws if there is none.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
            // asSubclass throws ClassCastException if the resolved class is not an Activity.
            Class<? extends Activity> launcherClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
            // Runs the pending main-looper tasks so the screen has settled before its texts are
            // read.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            List<String> texts = new ArrayList<>();
            StandIn.texts(activity.getWindow().getDecorView(), texts);
            System.out.println("Screen of " + launcherClass.getSimpleName() + ":");
            for (String text : texts) System.out.println("  " + text);
            // The path is relative to the working directory of the test run.
            File png = new File("target/start.png");
            StandIn.screenshot(activity, png);
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            // The server is stopped in finally even if the launch fails, since no @After method
            // does it here.
            server.stop();
        }
    }
}
