package com.google.android.gms.ads.interstitial;

/** Stand-in for the Mobile Ads interstitial, which the app only declares. */
public abstract class InterstitialAd {
}
