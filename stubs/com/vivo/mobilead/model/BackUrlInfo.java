package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK's back link of an interstitial ad (an ad service, not rebuilt).
 */
public class BackUrlInfo {
    public final String url;
    public final String buttonName;

    public BackUrlInfo(String url, String buttonName) {
        this.url = url;
        this.buttonName = buttonName;
    }
}
