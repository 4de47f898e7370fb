package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

/**
 * Stand-in for the vivo ad SDK's splash listener (an ad service, not rebuilt).
 */
public interface SplashAdListener {
    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();
}
