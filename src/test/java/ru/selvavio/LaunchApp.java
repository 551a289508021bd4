package ru.selvavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Starts the stubs/ server, then the app the way a launcher would (MAIN/LAUNCHER activity from the
 * manifest, under the manifest's Application class), prints the view tree of the screen reached and
 * writes a screenshot. Not a unit test (surefire's default includes skip it). Run with
 *   mvn -q test -Dtest=LaunchApp            (surefire, forked JVM)
 *   mvn -q test-compile exec:exec@launch    (plain main(), forked JVM)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    /** The server is up before the app is created, as the backend is before a phone starts the app. */
    @BeforeClass
    public static void startServer() {
        Stubs.start();
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // -Dlaunch.skipBonuses=true: a user who skipped the bonus sign-in before
        if (Boolean.getBoolean("launch.skipBonuses")) {
            AppPrefs.INSTANCE.setBonusesSkippedByUser(true);
        }
        // the user allows what the app asks for (READ_PHONE_STATE)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Launching " + intent.getComponent().flattenToShortString());
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            Activity shown = controller.get();
            while (next != null && next.getComponent() != null && next.getComponent().getClassName().startsWith("ru.")) {
                System.out.println("Started " + next.getComponent().flattenToShortString());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                shown = Robolectric.buildActivity(nextClass, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(shown).getNextStartedActivity();
            }
            // let the server's answers arrive and the screen settle
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = shown.getWindow().getDecorView();
            dump(root, "");
            String out = System.getProperty("launch.screenshot", "target/launch/launcher.png");
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(out);
            file.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        }
    }

    private static void dump(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" id=0x").append(Integer.toHexString(view.getId()));
            }
        }
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Plain entry point: JUnitCore drives the Robolectric runner (Robolectric has no public non-JUnit bootstrap).
     * System.exit is needed: Robolectric leaves non-daemon threads (main looper, sandbox executor) behind.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
