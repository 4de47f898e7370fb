package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the vivo ad SDK's manager (an ad service, not rebuilt): keeps the media id and the
 * hot splash settings. An ad asked for before init with a media id fails.
 */
public class VivoAdManager {
    private static final String TAG = "VivoAdManager";
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    public String mediaId;
    public String hotSplashPosId;
    public int hotSplashOrientation;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String mediaId) {
        this.mediaId = mediaId;
        Log.d(TAG, "init media id " + mediaId);
    }

    public void enableHotSplash(Application application, String posId, int orientation) {
        hotSplashPosId = posId;
        hotSplashOrientation = orientation;
        Log.d(TAG, "hot splash " + posId + ", orientation " + orientation);
    }

    /** Why no ad can be had at this position, or null when one can: read by the ad stand-ins. */
    public String refusal(String posId) {
        if (TextUtils.isEmpty(mediaId)) return "ad SDK not initialised with a media id";
        if (TextUtils.isEmpty(posId)) return "empty position id";
        return null;
    }
}
