/*
 * Shows a vivo splash ad and then opens MainActivity. doInit builds the ad parameters and loads
 * the ad with mSplashAdListener. A click, a no-ad result or any exception during setup leave for
 * MainActivity at once. Dismissal goes through next() and the canJump flag, which onPause clears
 * and onResume sets, so the jump after dismissal happens only while the activity is in the
 * foreground. It also counts onStart calls so that needStatistics can keep later starts out of
 * MyApplication's foreground tracking.
 */
package com.lanveza.vivogamesdklib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.util.VOpenLog;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";

    /**
     * 开屏广告SplashAd的参数
     */
    protected SplashAdParams.Builder builder;

    /**
     * 开屏广告SplashAd的实例
     */
    protected VivoSplashAd vivoSplashAd;
    /**
     * 控制当前开屏页面是否可以跳转，页面不在前台时不跳转
     */
    public boolean canJump = false;
    /**
     * Incremented after super.onStart returns, and read by needStatistics.
     */
    private int mStartedCount = 0;

    @Override
    protected void doInit() {
        // 拉取并加载开屏广告，出错时直接进入主界面
        try {
                // fetchSplashAd must run first because loadAd builds from the builder field it
                // fills. Any exception from either call sends the user straight to MainActivity.
                fetchSplashAd(SplashActivity.this);
                loadAd(SplashActivity.this, mSplashAdListener);
        } catch (Exception e) {
            printStatusMsg("2222222222");
            toNextActivity();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        mStartedCount++;
    }

    /**
     * 开屏广告加载和展示监听器
     */
    private SplashAdListener mSplashAdListener = new SplashAdListener() {

        /**
         * 广告被点击
         */
        @Override
        public void onADClicked() {
            VOpenLog.d(TAG, "onADClicked");
            showTip("广告被点击");
            // A click leaves immediately without checking canJump.
            toNextActivity();
        }

        /**
         * 广告消失
         */
        @Override
        public void onADDismissed() {
            VOpenLog.d(TAG, "onADDismissed");
            showTip("广告消失");
            // Dismissal goes through next(), so the jump waits until the activity is back in the
            // foreground.
            next();
        }

        /**
         * 广告请求失败
         */
        @Override
        public void onNoAD(AdError error) {
            VOpenLog.d(TAG, "onNoAD:" + error.getErrorMsg());
            showTip("没有广告：" + error.getErrorMsg());
            // The ad is closed before leaving, but only if an ad object was created.
            if (vivoSplashAd != null) {
                vivoSplashAd.close();
            }
            toNextActivity();
        }

        /**
         * 广告展示
         */
        @Override
        public void onADPresent() {
            VOpenLog.d(TAG, "onADPresent");
            showTip("广告展示成功");
        }
    };

    /**
     *  设置开屏广告参数
     *  @param activity       开屏广告容器所在activity
     */
    protected void fetchSplashAd(Activity activity) {
        // 创建参数构造类，传入开屏广告的广告位ID
        String splash_id = MyApplication.game_adId_splash;
        builder= new SplashAdParams.Builder(splash_id);
        // Fetch timeout is 3000 milliseconds.
        builder.setFetchTimeout(3000); // 设置开屏广告超时时间
        builder.setAppTitle(MyApplication.game_splash_title); // 设置开屏广告展示界面显示的应用名称
        builder.setAppDesc(MyApplication.game_splash_des); // 设置开屏广告展示界面显示的应用简介
        printStatusMsg("11111111111111");
        // Material orientation 2 is used when the current configuration is landscape, and 1
        // otherwise.
        if(MyApplication.isLandscape(this)){
            builder.setSplashOrientation(2);
        }else{
            builder.setSplashOrientation(1); // 设置广告素材的方向
        }
    }

    private static void printStatusMsg(String message) {
    }

    /**
     *  加载开屏广告
     *  @param activity       开屏广告容器所在activity
     *  @param splashAdListener 开屏广告加载和展示监听器
     */
    protected void loadAd(Activity activity, SplashAdListener splashAdListener) {
        vivoSplashAd = new VivoSplashAd(activity, splashAdListener, builder.build());
        vivoSplashAd.loadAd(); // 加载开屏广告
    }

    /**
     * 处理跳转逻辑：可以跳转时进入主界面，否则等待下次回到前台
     */
    private void next() {
        // Example: if the ad is dismissed while paused, canJump is false, so it only becomes true.
        // The next onResume then sees true and calls next() again, which jumps.
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    /**
     * 实现App的跳转逻辑
     */
    private void toNextActivity() {
        // The target is fixed and resolved inside this app's own package. finish() removes the
        // splash screen from the back stack.
        String className = "";
        try{
            className = "com.lanveza.vivogamesdklib.MainActivity";
        }catch (Exception e){
        }
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(getPackageName(), className);
        intent.setComponent(componentName);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag in the background makes next() wait for onResume.
        canJump = false;
    }

    /**
     * 回到前台时，若已允许跳转则进入主界面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume canJump is still false, so nothing happens except enabling later
        // jumps.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    /**
     * 屏蔽返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed by returning true, so they do not close the splash screen.
        // Other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean needStatistics(boolean isOnStartCall) {
        if (isOnStartCall) {
            if (mStartedCount >= 1) {
                return false;
            }
        } else {
            if (mStartedCount >= 2) {
                return false;
            }
        }
        return true;
    }
}
