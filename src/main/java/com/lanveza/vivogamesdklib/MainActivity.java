/*
 * Bridges a Unity game to the vivo union and ad SDKs. The game calls static methods, which post
 * their work onto the UI thread through the activity held in mContext. SDK listener callbacks keep
 * shared static ready flags up to date. Interstitial and rewarded-video ads each follow the same
 * cycle: load, wait for the listener's ready callback, then show. Showing clears the ready flag,
 * and a show request with nothing ready starts a load instead. Closing either ad reloads it, and a
 * finished video sends WatchVideoSuccess to the Unity object SochoSdk. Ad ids and the debug switch
 * are read from MyApplication.
 */
package com.lanveza.vivogamesdklib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UnityPlayerActivity {
    private static final String TAG = "GameOppoSdk";
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private static RelativeLayout mAdContainer;

    private static String banner_id = "";
    private static final String APP_TITLE = "HEYTAP广告联盟";
    private static final String APP_DESC = "让天下没有难做的广告";
    public static final String SPLASH_POS_ID = "23213";
    private static final int FETCH_TIME_OUT = 3000;
    /**
     * Only onAdReady sets this to true; loadInterstitialAd, onAdFailed and showInterstitialAd
     * clear it. isInterAdReady reads it alone, while isInterReady also requires the ad object to
     * exist.
     */
    public static boolean isInterstitialAdReady = false;
    private static boolean isInterAdLoading = false;
    /**
     * Only onAdLoad sets this to true. A show, a failure, completion, close, playback error,
     * frequency limit or network error clears it.
     */
    public static boolean isVideoReady = false;
    private static boolean isVideoAdLoading = false;
    private static VivoVideoAd mVivoVideoAd;

    private static VivoInterstitialAd mVivoInterstitialAd;
    private static int interAdCnt = 0;
    /**
     * Set in onCreate and used by every static entry point, so any of them called before the
     * activity is created throws a NullPointerException.
     */
    private static Activity mContext;
    /**
     * One listener is shared by every VivoInterstitialAd that loadInterstitialAd creates, so its
     * flags describe whichever ad was created last.
     */
    private static IAdListener mInterstitialAdListener = new IAdListener() {
        @Override
        public void onAdShow() {
            //广告展示成功
            Log.v(TAG, "onAdShow");
            isInterAdLoading = false;
            showTip("广告展示成功");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            //广告加载失败
            Log.v(TAG, "reason: " + vivoAdError);
            showTip("广告加载失败：" + vivoAdError.getErrorMsg());
            isInterstitialAdReady = false;
            isInterAdLoading = false;
        }

        @Override
        public void onAdReady() {
            //广告准备完毕
            Log.v(TAG, "onAdReady");

            // Setting the flag here is what lets the next showInterstitialAd call display the ad
            // instead of starting another load.
            isInterstitialAdReady = true;
            isInterAdLoading = false;
            interAdCnt = 0;

        }

        @Override
        public void onAdClick() {
            //广告被点击
            Log.v(TAG, "onAdClick");
            isInterAdLoading = false;
            showTip("广告被点击");
        }

        @Override
        public void onAdClosed() {
            //广告被关闭
            Log.v(TAG, "onAdClosed");
            showTip("广告关闭");
            isInterAdLoading = false;
            // Reloading on close means a later show request finds an ad ready, provided this load
            // reaches onAdReady.
            loadInterstitialAd();
        }
    };


    /**
     * One listener is shared by every VivoVideoAd that loadVideo creates. Each closing path clears
     * the ready flag and starts a new load.
     */
    private static VideoAdListener mVideoAdListener = new VideoAdListener() {
        @Override
        public void onAdLoad() {
            //广告拉取成功，可以调用showAd展示广告
            showTip("广告请求成功");
            Log.v(TAG, "onAdLoad");
            isVideoReady = true;
            isVideoAdLoading = false;
        }

        @Override
        public void onAdFailed(String s) {
            // 广告拉取失败
            isVideoReady = false;
            isVideoAdLoading = false;
            showTip("广告请求失败：" + s);
            Log.v(TAG, "onAdFailed");
        }

        @Override
        public void onVideoStart() {
            //开始播放
            Log.v(TAG, "onVideoStart");
        }

        @Override
        public void onVideoCompletion() {
            // 视频播放完毕回调
            UnityPlayer.UnitySendMessage("SochoSdk", "WatchVideoSuccess", "");
            isVideoAdLoading = false;
            isVideoReady = false;
            showTip("视频播放完成，奖励发放成功");
            Log.v(TAG, "onVideoCompletion");
        }

        @Override
        public void onVideoClose(int position) {
            //视频被跳过
            isVideoAdLoading = false;
            isVideoReady = false;
            loadVideo();
            showTip("视频播放被用户中断");
            Log.v(TAG, "onVideoClose");
        }

        @Override
        public void onVideoCloseAfterComplete() {
            //视频播放完成后被关闭
            isVideoAdLoading = false;
            isVideoReady = false;
            loadVideo();
            showTip("视频播放完成，回到游戏界面");
            Log.v(TAG, "onVideoCloseAfterComplete");
        }

        @Override
        public void onVideoError(String s) {
            //视频播放出现错误
            isVideoReady = false;
            Log.v(TAG, "onVideoError");
            showTip("视频播放错误：" + s);
        }

        @Override
        public void onFrequency() {
            //广告请求过于频繁
            isVideoReady = false;
            isVideoAdLoading = false;
            showTip("广告请求过于频繁");
            Log.v(TAG, "onFrequency");
        }

        @Override
        public void onNetError(String s) {
            // 网络错误
            isVideoReady = false;
            isVideoAdLoading = false;
            showTip(s);
            Log.v(TAG, "onNetError");
        }

        @Override
        public void onRequestLimit() {
            //广告请求受限
            Log.v(TAG, "onRequestLimit");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before anything else so that the static methods, which the game may call right
        // away, have an activity to post to.
        mContext = this;
        closeAndroidPDialog();
        requestPermission();
    }

    /**
     * Below API 23 nothing is asked. On newer systems the storage write permission is requested
     * with request code 1 only if it is not already granted. The answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        // 版本判断。当手机系统不低于23时，才有必要去判断权限是否获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            int i = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 权限是否已经 授权 GRANTED---授权     DENIED---拒绝
            if (i != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 with every result granted takes the empty branch. A denial, or any
        // other request code, shows a toast, opens this app's system settings page and finishes
        // the activity.
        if (requestCode == 1 && hasAllPermissionsGranted(grantResults)) {

        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Scans for PERMISSION_DENIED. For example, {GRANTED, DENIED} returns false at the second
     * entry. An empty array returns true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    //初始化联运SDK
    public static void initSdk(String appSecret, String appId, String videoId, String bannerId, String interstiAd) {
        // Runs on the UI thread. It initialises the union SDK with MyApplication.game_app_id and
        // passes true as the third argument only when game_app_isDebug is set.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                printStatusMsg("onCreate4444.");
                printStatusMsg("onCreate5555.");

                if (MyApplication.game_app_isDebug) {
                    VivoUnionSDK.initSdk(mContext, MyApplication.game_app_id, true);
                } else {
                    VivoUnionSDK.initSdk(mContext, MyApplication.game_app_id, false);
                }
                printStatusMsg("onCreate initVideoinitVideo." + "rewarded_video_id" + MyApplication.game_adId_video + ",," + "interstitial_id=" + MyApplication.game_adId_chaping + ",MyApplication.game_app_id=" + MyApplication.game_app_id);
            }
        });
    }

    /**
     * Reads a string from the application's manifest meta-data and returns null when the key is
     * absent. If any exception occurs, for example because metaData is null when the manifest has
     * no meta-data, the stack trace is printed and null is returned.
     */
    public static String getMetaValue(String key) {
        String value = null;
        ApplicationInfo appInfo = null;
        try {
            appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);

            value = appInfo.metaData.getString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void initBannerAd(int paramInt) {
    }

    public static void destroyBannerAd() {
        mContext.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }


    public static void initInterAd() {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Each call creates a new VivoInterstitialAd that replaces the previous reference, using the
     * id in MyApplication.game_adId_chaping. The ready flag is cleared so that showing waits for
     * onAdReady from this new ad.
     */
    public static void loadInterstitialAd() {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                printStatusMsg("onCreate initVideoinitVideo." + "rewarded_video_id" + MyApplication.game_adId_video + ",," + "interstitial_id=" + MyApplication.game_adId_chaping);
                InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(MyApplication.game_adId_chaping);
                String url = "vivobrowser://browser.vivo.com";
                String buttonName = "testabcdteststststststtsst";
                BackUrlInfo backUrlInfo = new BackUrlInfo(url, buttonName);
                // A back URL and button label are attached to the request parameters before the ad
                // object is built.
                builder.setBackUrlInfo(backUrlInfo);
                mVivoInterstitialAd = new VivoInterstitialAd(mContext, builder.build(), mInterstitialAdListener);
                mVivoInterstitialAd.load();
                isInterstitialAdReady = false;
            }
        });

    }


    private static void loadInterAdTemp() {
    }

    /**
     * When the flag is set, it is cleared before showing, so each loaded ad is shown at most once.
     * When nothing is ready, only a load starts; the game has to call again once isInterReady
     * returns 1.
     */
    public static void showInterstitialAd() {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                if (isInterstitialAdReady) {
                    //调用方法去展示广告
                    showTip("showInterstitialAd");
                    isInterstitialAdReady = false; // 用完后置为false,需要load后才能再show
                    if (mVivoInterstitialAd != null) {
                        mVivoInterstitialAd.showAd();
                    }
                } else {
                    loadInterstitialAd();
                }
            }
        });
    }


    public static void initVideo(String paramString) {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
        printStatusMsg("onCreate initVideoinitVideo.");
    }


    /**
     * Enables hardware acceleration on the window, then creates a new VivoVideoAd with
     * MyApplication.game_adId_video, replacing the previous reference. Readiness is reported later
     * through mVideoAdListener.onAdLoad.
     */
    public static void loadVideo() {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                mContext.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                VideoAdParams.Builder builder;
                //创建VivoVideoAd对象
                builder = new VideoAdParams.Builder(MyApplication.game_adId_video);
                VideoAdParams videoAdParams = builder.build();
                mVivoVideoAd = new VivoVideoAd(mContext, videoAdParams, mVideoAdListener);
                //加载视频广告
                mVivoVideoAd.loadAd();
                printStatusMsg("onCreate initVideoinitVideo." + "rewarded_video_id" + MyApplication.game_adId_video + ",," + "interstitial_id=" + MyApplication.game_adId_chaping);
                printStatusMsg("请求加载视频广告.");
            }
        });
    }

    /**
     * Shows the ad only when an ad object exists and is marked ready, and clears the flag after
     * showAd. Otherwise a toast appears, in release builds as well, and a new load starts.
     */
    public static void playVideo() {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                if (mVivoVideoAd != null && isVideoReady) {
                    //调用方法去展示广告
                    mVivoVideoAd.showAd(mContext);
                    isVideoReady = false;// 用完后置为false,需要load后才能再show
                } else
                {
                    showToast("暂无广告,请稍等");
                    loadVideo();
                }
            }
        });

    }

    /**
     * This method shares its name with the static field; Java keeps methods and fields apart. It
     * returns 1 only when a video object exists and the flag is set, and 0 otherwise.
     */
    public static int isVideoReady() {
        return (mVivoVideoAd != null && isVideoReady) ? 1 : 0;
    }

    /**
     * Returns 1 only when an interstitial object exists and onAdReady has marked it ready.
     */
    public static int isInterReady() {
        return (mVivoInterstitialAd != null && isInterstitialAdReady) ? 1 : 0;
    }

    /**
     * Uses reflection to get the current ActivityThread and set its mHiddenApiWarningShown field
     * to true. Any failure, such as a missing class or field, is printed and ignored, so onCreate
     * continues.
     */
    private void closeAndroidPDialog() {
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs at debug level only when game_app_isDebug is set; null messages are skipped.
     */
    private static void printStatusMsg(String message) {
        if ((message != null) && (MyApplication.game_app_isDebug))
            Log.d(TAG, message);
    }

    /**
     * Shows the union SDK's exit flow on the UI thread. Confirming finishes this activity, and
     * cancelling does nothing.
     */
    public static void quitGame() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.exit(mContext, new VivoExitCallback() {
                    @Override
                    public void onExitCancel() {
                    }

                    @Override
                    public void onExitConfirm() {
                        mContext.finish();
                    }
                });
            }
        });
    }

    /**
     * Reads only the flag, unlike isInterReady, which also requires the ad object to be present.
     */
    public static int isInterAdReady() {
        return isInterstitialAdReady ? 1 : 0;
    }

    /**
     * Reads only the flag, unlike isVideoReady(), which also requires the video object to be
     * present.
     */
    public static int isVideoAdReady() {
        return isVideoReady ? 1 : 0;
    }

    /**
     * Drops the static ad references so the SDK objects are no longer held. The ready flags and
     * mContext keep their values.
     */
    @Override
    protected void onDestroy() {
        if (mVivoInterstitialAd != null) {
            mVivoInterstitialAd = null;
        }
        if (mVivoVideoAd != null) {
            mVivoVideoAd = null;
        }
        super.onDestroy();
    }

    /**
     * The toast appears only in debug builds; showToast below always shows its message.
     */
    protected static void showTip(String message) {
        if (MyApplication.game_app_isDebug)
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    protected static void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
