package com.google.android.gms.ads.initialization;

/** Stand-in for the Mobile Ads initialisation callback. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
