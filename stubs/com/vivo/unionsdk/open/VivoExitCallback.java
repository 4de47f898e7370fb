package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's exit callback (a sign-in and payment service, not rebuilt).
 */
public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
