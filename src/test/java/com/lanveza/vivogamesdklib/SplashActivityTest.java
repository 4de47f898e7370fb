/*
 * Launches the app the way the home screen does and follows SplashActivity's splash into
 * MainActivity. VivoSplashAd answers 300 ms after loadAd and dismisses after a further 3000 ms
 * countdown. So idle(500) finds the splash view on screen, and a further idle(3000), 3500 ms in
 * all, passes the dismissal. A jump to the game is checked as a started MainActivity intent
 * together with the splash finishing.
 */
package com.lanveza.vivogamesdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The launcher's splash, then the game. The first test is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Advances the paused main looper's clock by millis and runs every task that falls due on the
     * way; idle(0) runs only tasks already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the manifest names as launcher, as Android does. */
    private static ActivityController<? extends Activity> launch() throws Exception {
        // The class is taken from the package's launch intent, so the test starts whatever
        // activity the manifest marks as launcher and does not name SplashActivity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * VivoSplashAd adds its view with addContentView, which appends it to android.R.id.content, so
     * the last child is the splash view.
     */
    private static TextView splashView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (TextView) content.getChildAt(content.getChildCount() - 1);
    }

    private static void assertJumpedToGame(Activity splash) {
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherShowsSplashThenStartsMainActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        SplashActivity splash = (SplashActivity) launch().get();
        idle(500);
        // Title and description are joined with a newline, as VivoSplashAd sets its text;
        // orientation 1 is asked for in the default portrait configuration.
        assertEquals("Your Game\nYour game's slogan", splashView(splash).getText().toString());
        assertEquals(1, splash.builder.build().splashOrientation);
        assertNull(shadowOf(splash).getNextStartedActivity());

        idle(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // Builds MainActivity from the very intent the splash started, to show that the game can
        // be created from it.
        Activity front = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("In front: " + front.getClass().getName());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tapJumpsAtOnce() throws Exception {
        Activity splash = launch().get();
        idle(500);
        // A tap reaches onADClicked and must start the game at once, before the 3000 ms countdown
        // ends.
        splashView(splash).performClick();
        assertJumpedToGame(splash);
    }

    @Test
    public void noAdJumpsAtOnce() throws Exception {
        // An empty splash id makes onNoAD fire at 300 ms, so by idle(500) the game has already
        // started.
        MyApplication.game_adId_splash = "";
        Activity splash = launch().get();
        idle(500);
        assertJumpedToGame(splash);
    }

    @Test
    public void dismissedInBackgroundWaitsForReturn() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        idle(500);
        // The dismissal falls due at 3300 ms while the splash is stopped; no start may be recorded
        // until restart and resume, and then it happens with no further idle.
        controller.pause().stop();
        idle(3000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.restart().resume();
        assertJumpedToGame(controller.get());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeAsksForLandscapeSplash() throws Exception {
        SplashActivity splash = (SplashActivity) launch().get();
        // With the land qualifier, orientation 2 is expected in place of 1.
        assertEquals(2, splash.builder.build().splashOrientation);
    }

    @Test
    public void backAndHomeAreSwallowed() throws Exception {
        Activity splash = launch().get();
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
            // Key downs for Back and Home must be consumed (dispatchKeyEvent returns true), and
            // after both key ups the splash must still not be finishing.
            assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertFalse(splash.isFinishing());
    }
}
