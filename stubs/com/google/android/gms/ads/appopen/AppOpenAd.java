// Stand-in for Google Mobile Ads' app-open ad (the SDK is not served here): no ad ever loads, so
// each load reports its failure to its callback and no AppOpenAd is ever made.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public abstract class AppOpenAd {

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        callback.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    /** Shows the ad over the activity; the callback hears when it is gone. */
    public abstract void show(Activity activity, FullScreenContentCallback callback);

    public abstract static class AppOpenAdLoadCallback {

        public abstract void onAdLoaded(AppOpenAd ad);

        public abstract void onAdFailedToLoad(int errorCode);
    }

    public abstract static class FullScreenContentCallback {

        public abstract void onAdDismissedFullScreenContent();
    }
}
