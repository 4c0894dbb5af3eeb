package com.valmetia.engagementcard;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Screen helpers. Sizes are given for a 1080 x 1920 design and scaled to the screen, whose size
 * MS_Splash stores in width and height.
 */
public class MS_Help {

    public static int width, height;

    /** Hides the status and navigation bars; they come back for a while on a swipe. */
    public static void FS(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Sets the view's size from design pixels. With sameRatio the height is scaled by the width's
     * factor, keeping the design's shape; otherwise by the height's. For example, on a 540 x 960
     * screen, 200 x 200 becomes 100 x 100.
     */
    public static void setSize(View view, int w, int h, boolean sameRatio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = w * width / 1080;
        params.height = sameRatio ? h * width / 1080 : h * height / 1920;
        view.setLayoutParams(params);
    }

    /**
     * Puts an adaptive banner of that ad unit into the screen's ad_view_container and reserves its
     * height in layADs, as MS_MyQuotesActivity does.
     */
    public static void loadBanner(Activity activity, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        ((FrameLayout) activity.findViewById(R.id.ad_view_container)).addView(adView);

        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (outMetrics.widthPixels / outMetrics.density));
        adView.setAdSize(adSize);
        activity.findViewById(R.id.layADs).getLayoutParams().height = (int) ResizeHelper.convertDpToPixel(adSize.getHeight(), activity);

        adView.loadAd(ConsentSDK.getAdRequest(activity));
    }
}
