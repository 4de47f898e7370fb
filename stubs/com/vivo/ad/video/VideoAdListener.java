package com.vivo.ad.video;

/**
 * Stand-in for the vivo ad SDK's rewarded video listener (an ad service, not rebuilt).
 */
public interface VideoAdListener {
    void onAdLoad();

    void onAdFailed(String s);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int position);

    void onVideoCloseAfterComplete();

    void onVideoError(String s);

    void onFrequency();

    void onNetError(String s);

    void onRequestLimit();
}
