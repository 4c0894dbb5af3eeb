// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served here): no ad ever loads,
// so isLoaded() stays false and each load reports its failure to the listener.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    /** With no loaded ad there is nothing to show, as with the real SDK. */
    public void show() {
    }
}
