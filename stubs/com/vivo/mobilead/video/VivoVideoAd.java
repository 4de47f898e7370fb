/*
 * loadAd answers from VivoAdManager.refusal after 300 ms, not a network fetch. Completion is timed
 * at 5 s after showAd; dismissing before that cancels it and reports onVideoClose with the
 * milliseconds watched, after it onVideoCloseAfterComplete.
 */
package com.vivo.mobilead.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Stand-in for the vivo ad SDK's rewarded video (an ad service, not rebuilt): a plain dialog
 * stands for the playing video, which completes after a few seconds.
 */
public class VivoVideoAd {
    private static final long PLAY_MS = 5000;
    private final VideoAdParams params;
    private final VideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean completed;
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            completed = true;
            listener.onVideoCompletion();
        }
    };

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String refusal = VivoAdManager.getInstance().refusal(params.posId);
                if (refusal != null) {
                    listener.onAdFailed(refusal);
                } else {
                    listener.onAdLoad();
                }
            }
        }, 300);
    }

    public void showAd(Activity activity) {
        final long startedAt = SystemClock.uptimeMillis();
        new AlertDialog.Builder(activity)
                .setMessage("激励视频播放中 " + params.posId)
                .setPositiveButton("关闭", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (completed) {
                            listener.onVideoCloseAfterComplete();
                        } else {
                            handler.removeCallbacks(complete);
                            listener.onVideoClose((int) (SystemClock.uptimeMillis() - startedAt));
                        }
                    }
                })
                .show();
        listener.onVideoStart();
        handler.postDelayed(complete, PLAY_MS);
    }
}
