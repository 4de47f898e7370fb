/*
 * Checks MyApplication, which Robolectric creates as the test application: the settings it copies
 * from the manifest meta-data into static fields and into the vivo SDK objects, its foreground
 * tracking across activity stops and restarts, and its static look-ups. The first onCreate runs
 * before any test, so tests that change a setting edit the package's meta-data Bundle and then
 * call onCreate again to make it re-read the values.
 */
package com.lanveza.vivogamesdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.vivo.ic.BaseLib;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Settings read at start, foreground tracking, meta-data and orientation look-ups.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * The cast holds only while the manifest names MyApplication as the application;
     * SplashActivityTest asserts this.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /**
     * Returns the live meta-data Bundle of the package info held by Robolectric's package manager,
     * so edits made to it are seen by the next onCreate.
     */
    private Bundle metaData() {
        return shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    @Test
    public void startReadsTheManifestSettings() {
        // No call is made here: these values were read when the application was created.
        assertEquals("12345", MyApplication.game_app_id);
        assertEquals("your_media_id", MyApplication.game_app_media);
        assertEquals("your_splash_id", MyApplication.game_adId_splash);
        assertEquals("your_interstitial_id", MyApplication.game_adId_chaping);
        assertEquals("your_video_id", MyApplication.game_adId_video);
        assertEquals("Your Game", MyApplication.game_splash_title);
        assertEquals("Your game's slogan", MyApplication.game_splash_des);
        assertTrue(MyApplication.game_app_isDebug);
        assertTrue(VOpenLog.enabled);
        assertEquals("your_media_id", VivoAdManager.getInstance().mediaId);
        assertSame(app, BaseLib.context);
    }

    @Test
    public void absentSettingsKeepDefaultsAndLeaveSdkFeaturesOff() {
        // The splash texts are removed, debug is set to a non-enabling value and the media id is
        // blanked. The static flag and the ad manager fields are reset first, because an earlier
        // onCreate left values in them. A null media id and hot splash id afterwards show that
        // neither init with a media id nor enableHotSplash ran this time.
        Bundle metaData = metaData();
        metaData.remove("APP_SPLASH_TITLE");
        metaData.remove("APP_SPLASH_DES");
        metaData.putString("APP_GAME_DEBUG", "release");
        metaData.putString("APP_GAME_MEDIA", "");
        MyApplication.game_app_isDebug = false;
        VivoAdManager.getInstance().init(app, null);
        VivoAdManager.getInstance().hotSplashPosId = null;
        app.onCreate();
        assertEquals("星河游戏", MyApplication.game_splash_title);
        assertEquals("快乐游戏 快乐生活", MyApplication.game_splash_des);
        assertFalse(MyApplication.game_app_isDebug);
        assertNull(VivoAdManager.getInstance().mediaId);
        assertNull(VivoAdManager.getInstance().hotSplashPosId);
    }

    @Test
    public void hotSplashTakesItsOrientationFromTheSetting() {
        // APP_HOT_SPLASH is stored as an int; onCreate is expected to pass it as the hot splash
        // orientation, with the splash position id.
        metaData().putInt("APP_HOT_SPLASH", 2);
        app.onCreate();
        assertEquals("your_splash_id", VivoAdManager.getInstance().hotSplashPosId);
        assertEquals(2, VivoAdManager.getInstance().hotSplashOrientation);
    }

    @Test
    public void returnFromBackgroundIsTracked() {
        // setup() puts the app in the foreground; pause and stop move it to the background;
        // restart and resume bring it back, and isProgressSwitch must then report that return.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(app.isForceground());
        game.pause().stop();
        assertFalse(app.isForceground());
        game.restart().resume();
        assertTrue(app.isForceground());
        assertTrue(app.isProgressSwitch());
    }

    @Test
    public void splashRestartsDoNotCount() {
        // A SplashActivity start is expected not to be counted, so after its stop and restart the
        // app still reads as not in the foreground.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop();
        assertFalse(app.isForceground());
        splash.restart().resume();
        assertFalse(app.isForceground());
    }

    @Test
    public void metaValueLookups() {
        // Present keys give their string and absent keys give null, through both look-ups;
        // MainActivity is built before its look-up is called.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("your_media_id", MyApplication.getMetaValue("APP_GAME_MEDIA"));
        assertEquals("your_video_id", MainActivity.getMetaValue("APP_ADID_VIDEO"));
        assertNull(MyApplication.getMetaValue("NO_SUCH_KEY"));
        assertNull(MainActivity.getMetaValue("NO_SUCH_KEY"));
    }

    @Test
    public void landscapeCheck() {
        // A null context counts as landscape; default qualifiers are portrait, and "+land" adds
        // the landscape qualifier to the current configuration.
        assertTrue(MyApplication.isLandscape(null));
        assertFalse(MyApplication.isLandscape(app));
        RuntimeEnvironment.setQualifiers("+land");
        assertTrue(MyApplication.isLandscape(app));
    }
}
