/*
 * Reads game and ad configuration from manifest meta-data into static fields when the process
 * starts. It then initialises the vivo ad manager, the base library and, when configured, hot
 * splash. Other classes read these static fields directly, so the values are valid only after
 * onCreate has run. A nested ActivityLifecycleCallbacks counts started activities to track whether
 * the app is in the foreground and whether the latest start brought it back from the background.
 * Activities extending BaseActivity can keep individual calls out of that count.
 */
package com.lanveza.vivogamesdklib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.vivo.ic.BaseLib;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;

public class MyApplication extends Application {

    public static MyApplication myApp;

    /**
     * Filled from an integer meta-data entry and converted to text. For example, 105 becomes
     * "105", and a missing key gives "0".
     */
    public static String game_app_id = "";
    public static String game_app_media = "";
    public static String game_adId_splash = "";
    public static String game_adId_chaping = "";
    public static String game_adId_video = "";
    public static String game_splash_title ="";
    public static String game_splash_des ="";
    /**
     * Copied from APP_HOT_SPLASH. A value above 0 enables hot splash and is passed as its
     * orientation argument.
     */
    public static int screenOret = 0;
    public static String game_app_debug ="";
    /**
     * True only when APP_GAME_DEBUG contains "debug". It controls debug toasts, logging and the
     * union SDK debug mode.
     */
    public static Boolean game_app_isDebug = false;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // If metaData is null or any read throws, the catch leaves every field from the
            // failing line onward at its default value.
            game_app_id = "" + appInfo.metaData.getInt("APP_GAME_ID");
            Log.d("vivosdk",game_app_id);
            game_app_media = appInfo.metaData.getString("APP_GAME_MEDIA", null);
            game_adId_splash = appInfo.metaData.getString("APP_ADID_SPLASH", null);
            game_adId_chaping = appInfo.metaData.getString("APP_ADID_CHAPING", null);
            game_adId_video = appInfo.metaData.getString("APP_ADID_VIDEO", null);
            game_splash_title = appInfo.metaData.getString("APP_SPLASH_TITLE", "星河游戏");
            game_splash_des = appInfo.metaData.getString("APP_SPLASH_DES", "快乐游戏 快乐生活");
            game_app_debug = appInfo.metaData.getString("APP_GAME_DEBUG", null);
            screenOret = appInfo.metaData.getInt("APP_HOT_SPLASH", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, "release_debug" turns debug on, while null, "" or "release" leaves it off.
        if(game_app_debug!=null && !game_app_debug.isEmpty() && game_app_debug.contains("debug")) game_app_isDebug = true;
        // The ad manager is initialised only when a media id is present; otherwise the ad SDK is
        // not set up here.
        if(game_app_media!=null && !game_app_media.isEmpty())
                VivoAdManager.getInstance().init(this,game_app_media);
        BaseLib.init(this,"");
        int splashOrientation = screenOret;
        // Hot splash is enabled with the splash ad id only when screenOret is positive, so the
        // default of 0 turns it off.
        if(splashOrientation>0)VivoAdManager.getInstance().enableHotSplash(this, game_adId_splash,splashOrientation);
         if(game_app_isDebug) VOpenLog.setEnableLog(game_app_isDebug);

        // Kept in a static field so that isForceground and isProgressSwitch can read the counters.
        // Both throw if called before onCreate.
        appActivityLifecycleCallbacks = new AppActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(appActivityLifecycleCallbacks);

    }

    public static String getMetaValue(String key) {
        String value = null;
        ApplicationInfo appInfo = null;
        try {
            appInfo = myApp.getPackageManager().getApplicationInfo(myApp.getPackageName(), PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * A null context counts as landscape. Otherwise only ORIENTATION_LANDSCAPE returns true, so
     * portrait and undefined orientations return false.
     */
    public static boolean isLandscape(Context context) {
        boolean landscape = true;
        if (context != null) {
            int orientation = context.getResources().getConfiguration().orientation;
            Log.d("sdkvivo", "_oritation==" + orientation);
            if (orientation != Configuration.ORIENTATION_LANDSCAPE)
                landscape = false;
        }
        return landscape;
    }

    private static AppActivityLifecycleCallbacks appActivityLifecycleCallbacks;

    private class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Starts as true, so the very first activity start does not count as a return from the
         * background.
         */
        private boolean mIsForceground = true;
        private boolean mIsProgressSwitch = false;
        /**
         * Counted starts minus counted stops. It reaches 0 when every counted activity has
         * stopped.
         */
        private int mCounter = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

                // A BaseActivity that returns false from needStatistics is left out of the counter
                // entirely. The matching stop call must also be skipped to keep the count
                // balanced.
                if (activity instanceof BaseActivity) {
                    if (!((BaseActivity) activity).needStatistics(true)) {
                        return;
                    }
                }
                mCounter++;
                // Example: with the app in the background (counter 0, not foreground), a start
                // makes the counter 1 and sets both flags. A second activity starting makes it 2
                // and clears mIsProgressSwitch.
                if (!mIsForceground && mCounter == 1) {
                    mIsForceground = true;
                    mIsProgressSwitch = true;
                } else {
                    mIsProgressSwitch = false;
                }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {

                if (activity instanceof BaseActivity) {
                    if (!((BaseActivity) activity).needStatistics(false)) {
                        return;
                    }
                }
                mCounter--;
                // When the last counted activity stops, the app is marked as in the background.
                // The next first start then reports a process switch.
                if (mIsForceground && mCounter == 0) {
                    mIsForceground = false;
                }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Reports the flag kept by the lifecycle callbacks registered in onCreate.
     */
    public boolean isForceground() {
        return appActivityLifecycleCallbacks.mIsForceground;
    }

    public boolean isProgressSwitch() {
        return appActivityLifecycleCallbacks.mIsProgressSwitch;
    }

}
