// Stand-in for Google Mobile Ads' banner AdView (the SDK is not served here): a real, empty View
// that holds its settings; no ad ever loads into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** No ad ever arrives, so the banner stays empty. */
    public void loadAd(AdRequest request) {
        removeAllViews();
    }
}
