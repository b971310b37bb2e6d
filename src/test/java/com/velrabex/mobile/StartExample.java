/*
 * Walks the app from the launcher. open builds whichever activity an intent names, show prints the
 * texts of its window and may save a PNG, and startFromLauncher advances the main looper's clock
 * between screens. After a second the splash should have started the next screen. That screen's
 * loading dialog must close before the landing page is shown four times, 1.5 s apart. Output goes
 * to standard output, and a failure to draw only prints a line instead of failing.
 */
package com.velrabex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start example, not a test (the test run leaves it out): Robolectric, as the host, starts the
 * app as a tap on its launcher icon would, lets the clock run and prints each screen it reaches,
 * saving a PNG of each screen under target/screens where Robolectric's native graphics work.
 * Run it with: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void startFromLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives the same intent a launcher tap sends.
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(splash, "splash");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Splash finished: " + splash.isFinishing());
        // getNextStartedActivity returns the intent the splash started during that second, so open
        // builds whatever screen the splash chose.
        Activity landing = open(shadowOf(splash).getNextStartedActivity());
        // The landing page shows a dialog while billing is queried; idleUntil waits for the posted
        // answer to close it. getLatestDialog must return a dialog here, or this line throws.
        TestUtil.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (int i = 1; i <= 4; i++) {
            // Only the first pass saves a PNG; the later passes just print, showing the texts as
            // they turn.
            show(landing, i == 1 ? "landing" : null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        }
        System.out.println("Still on the landing page: " + !landing.isFinishing());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component name, so any activity the app starts can
        // be opened without naming it here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the window has a laid-out
        // decor view to print and draw.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void show(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + texts);
        // A null name means print only.
        if (name == null) {
            return;
        }
        try {
            // A zero width or height makes createBitmap throw. The catch below turns that, and any
            // drawing failure of the graphics mode, into a printed line.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + name + ".png");
            // Creates target/screens on first use; the result is ignored because an existing
            // directory is fine.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + file);
        } catch (Throwable e) {
            System.out.println("  no PNG: " + e);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Robolectric's TextSwitcher shows its texts in turn but keeps them all in one view, which
        // it hides every other turn; so texts are collected whether shown or not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
