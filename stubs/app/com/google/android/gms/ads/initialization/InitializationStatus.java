package com.google.android.gms.ads.initialization;

/** Stand-in for the Mobile Ads initialisation status: it reports nothing. */
public interface InitializationStatus {
}
