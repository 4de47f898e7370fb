/*
 * loadAd waits 300 ms, then asks VivoAdManager.refusal instead of fetching: a refusal gives
 * onNoAD; otherwise a covering view gives onADPresent, and 3 s later the view goes and
 * onADDismissed follows.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Stand-in for the vivo ad SDK's splash ad (an ad service, not rebuilt): a plain full-screen view
 * with the app's title and description, tapped or dismissed after a few seconds' countdown.
 */
public class VivoSplashAd {
    private static final long ANSWER_MS = 300;
    private static final long COUNTDOWN_MS = 3000;
    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView view;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                present();
            }
        }, ANSWER_MS);
    }

    private void present() {
        String refusal = VivoAdManager.getInstance().refusal(params.posId);
        if (refusal != null) {
            listener.onNoAD(new AdError(refusal));
            return;
        }
        view = new TextView(activity);
        view.setText(params.appTitle + "\n" + params.appDesc);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1f, 0x4e, 0x9c));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Log.d("VivoSplashAd", "present " + params.appTitle + " / " + params.appDesc
                + ", orientation " + params.splashOrientation);
        listener.onADPresent();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
                listener.onADDismissed();
            }
        }, COUNTDOWN_MS);
    }

    public void close() {
        // Drops every pending post, so an early close also stops onADDismissed.
        handler.removeCallbacksAndMessages(null);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
