package com.valmetia.engagementcard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The application. It holds the app-open ad that MS_Splash waits for.
 */
public class MyApplication extends Application {

    /** True while an interstitial is on screen; the screens that show one set and clear it. */
    public static boolean needToShow = false;

    public AppOpenAdManager appOpenAdManager = new AppOpenAdManager();

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /** Shows the app-open ad if one is loaded; the listener hears when it is gone, or at once. */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }

    /**
     * Loads one app-open ad with the id MS_Splash.appopen. isFaildLoadingAd tells MS_Splash that
     * the last load failed, so it need not wait any longer.
     */
    public class AppOpenAdManager {

        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;
        public boolean isFaildLoadingAd = false;

        public void loadAd(Context context) {
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            isLoadingAd = true;
            AppOpenAd.load(context, MS_Splash.appopen, ConsentSDK.getAdRequest(context),
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                            isFaildLoadingAd = false;
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            isLoadingAd = false;
                            isFaildLoadingAd = true;
                        }
                    });
        }

        public boolean isAdAvailable() {
            return appOpenAd != null;
        }

        public boolean isFaildLoadingAd() {
            return isFaildLoadingAd;
        }

        void showAdIfAvailable(Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
            if (isShowingAd) {
                return;
            }
            if (!isAdAvailable()) {
                onShowAdCompleteListener.onShowAdComplete();
                return;
            }
            isShowingAd = true;
            appOpenAd.show(activity, new AppOpenAd.FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // A shown ad cannot be shown again.
                    appOpenAd = null;
                    isShowingAd = false;
                    onShowAdCompleteListener.onShowAdComplete();
                }
            });
        }
    }
}
