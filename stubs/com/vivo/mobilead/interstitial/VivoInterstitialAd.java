/*
 * load answers after 300 ms from VivoAdManager.refusal rather than a network fetch; showAd reports
 * onAdShow at once, onAdClosed on dismissal, and never onAdClick.
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's interstitial ad (an ad service, not rebuilt): a plain dialog
 * stands for the ad.
 */
public class VivoInterstitialAd {
    private final Activity activity;
    private final InterstitialAdParams params;
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String refusal = VivoAdManager.getInstance().refusal(params.posId);
                if (refusal != null) {
                    listener.onAdFailed(new VivoAdError(refusal));
                } else {
                    listener.onAdReady();
                }
            }
        }, 300);
    }

    public void showAd() {
        new AlertDialog.Builder(activity)
                .setMessage("插屏广告 " + params.posId)
                .setPositiveButton("关闭", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onAdClosed();
                    }
                })
                .show();
        listener.onAdShow();
    }
}
