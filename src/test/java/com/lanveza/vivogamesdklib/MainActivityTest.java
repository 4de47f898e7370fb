/*
 * Drives MainActivity under Robolectric by calling its static entry points and then moving the
 * main looper's clock with SplashActivityTest.idle, so that the delayed callbacks of the vivo ad
 * and union classes run. Ad readiness is read back through isInterReady/isInterAdReady and
 * isVideoReady/isVideoAdReady, which the tests expect to answer 1 or 0. Ads and the exit prompt
 * are closed by clicking the latest AlertDialog. A reward is detected only from the log line that
 * UnityPlayer writes.
 */
package com.lanveza.vivogamesdklib;

import static com.lanveza.vivogamesdklib.SplashActivityTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * MainActivity created, then its static methods called as Unity calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The permission set MainActivity is expected to request under request code 1; it is passed
     * back again when a test fakes the user's answer.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MainActivity activity;

    /**
     * setup() runs create, start and resume, so the permission request has already been made
     * before any test body runs.
     */
    @Before
    public void createActivity() {
        // The static ready flags are cleared before the build, so each test's readiness checks
        // start from 0.
        MainActivity.isInterstitialAdReady = false;
        MainActivity.isVideoReady = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicking an AlertDialog button posts the dismiss to the main looper rather than dismissing
     * at once, so idle(0) is needed for the ad's dismiss listener (onAdClosed or onVideoClose) to
     * run without moving the clock.
     */
    private static void closeLatestDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, so the check makes sure
        // the click reaches a dialog still on screen.
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle(0);
    }

    /**
     * UnitySendMessage only logs "UnitySendMessage " + object + "." + method + "(" + arg + ")"
     * under tag UnityPlayer, so object SochoSdk, method WatchVideoSuccess and an empty argument
     * give the text searched for here.
     */
    private static boolean unityRewarded() {
        return ShadowLog.getLogsForTag("UnityPlayer").stream()
                .anyMatch(log -> log.msg.contains("SochoSdk.WatchVideoSuccess()"));
    }

    @Test
    public void storagePermissionAskedAndGrantKeepsTheGame() {
        // Request code 1 is the only code the result handler accepts; see
        // otherRequestCodeCountsAsDenied.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void deniedPermissionOpensSettingsAndFinishes() {
        // A denial is expected to toast the missing-permission text, open this package's
        // app-details settings screen and finish the activity.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少必要的权限！"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.lanveza.vivogamesdklib", settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherRequestCodeCountsAsDenied() {
        // A grant reported under request code 100 is still handled as a denial.
        activity.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initSdkStartsUnionSdkWithManifestSettings() {
        // None of the five arguments equals "12345", so the union SDK's app id and debug flag are
        // expected to come from the settings MyApplication read at start, not from these
        // arguments.
        MainActivity.initSdk("secret", "id", "video", "banner", "inter");
        assertEquals("12345", VivoUnionSDK.appId);
        assertTrue(VivoUnionSDK.debug);
    }

    @Test
    public void interstitialLoadsShowsAndReloadsOnClose() {
        // A load answers 300 ms after the call, so readiness is 0 straight away and 1 after
        // idle(1000); showing drops it to 0, and closing the dialog must start a new load that is
        // ready after a further idle(1000).
        MainActivity.loadInterstitialAd();
        assertEquals(0, MainActivity.isInterReady());
        idle(1000);
        assertEquals(1, MainActivity.isInterReady());
        assertEquals(1, MainActivity.isInterAdReady());
        MainActivity.showInterstitialAd();
        assertEquals(0, MainActivity.isInterAdReady());
        closeLatestDialog(DialogInterface.BUTTON_POSITIVE);
        idle(1000);
        assertEquals(1, MainActivity.isInterReady());
    }

    @Test
    public void interstitialShowWithNoneReadyLoads() {
        // With nothing loaded, the show call opens no dialog but starts a load.
        MainActivity.showInterstitialAd();
        assertNull(ShadowAlertDialog.getLatestDialog());
        idle(1000);
        assertEquals(1, MainActivity.isInterAdReady());
    }

    @Test
    public void failedLoadsLeaveReadyChecksAtZero() {
        // Empty position ids make VivoAdManager.refusal return a reason, so both loads fail and
        // all four readiness checks must stay 0.
        MyApplication.game_adId_chaping = "";
        MyApplication.game_adId_video = "";
        MainActivity.loadInterstitialAd();
        MainActivity.loadVideo();
        idle(1000);
        assertEquals(0, MainActivity.isInterReady() + MainActivity.isInterAdReady());
        assertEquals(0, MainActivity.isVideoReady() + MainActivity.isVideoAdReady());
    }

    @Test
    public void videoWatchedToTheEndRewardsThenReloads() {
        // VivoVideoAd posts completion 5000 ms after showAd, so idle(6000) passes it and the
        // reward is logged before the dialog is closed; closing after completion must also start a
        // reload.
        MainActivity.loadVideo();
        idle(1000);
        assertEquals(1, MainActivity.isVideoReady());
        assertEquals(1, MainActivity.isVideoAdReady());
        MainActivity.playVideo();
        assertEquals(0, MainActivity.isVideoAdReady());
        idle(6000);
        assertTrue(unityRewarded());
        closeLatestDialog(DialogInterface.BUTTON_POSITIVE);
        idle(1000);
        assertEquals(1, MainActivity.isVideoReady());
    }

    @Test
    public void videoClosedEarlyGivesNoRewardAndReloads() {
        MainActivity.loadVideo();
        idle(1000);
        // Closing at 1000 ms removes the pending completion, so the later idle(6000) cannot
        // complete the video: no reward, though a reload still follows.
        MainActivity.playVideo();
        idle(1000);
        closeLatestDialog(DialogInterface.BUTTON_POSITIVE);
        idle(6000);
        assertFalse(unityRewarded());
        assertEquals(1, MainActivity.isVideoReady());
    }

    @Test
    public void playWithNoneReadyToastsAndLoads() {
        // Playing with no video loaded toasts the wait text and starts a load.
        MainActivity.playVideo();
        assertEquals("暂无广告,请稍等", ShadowToast.getTextOfLatestToast());
        idle(1000);
        assertEquals(1, MainActivity.isVideoAdReady());
    }

    @Test
    public void quitAsksFirst() {
        // VivoUnionSDK.exit's dialog decides: the negative button keeps the activity, the positive
        // button finishes it.
        MainActivity.quitGame();
        closeLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        MainActivity.quitGame();
        closeLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
