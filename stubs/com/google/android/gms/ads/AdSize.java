// Stand-in for Google Mobile Ads' AdSize (the SDK is not served here): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as given, 50 dp high on phones and up to 90 dp on wide screens. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, width / 8)));
    }

    public int getHeight() {
        return height;
    }
}
