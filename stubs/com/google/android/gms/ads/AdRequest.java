// Stand-in for Google Mobile Ads' AdRequest (the SDK is not served here): an ad request that
// carries nothing, since no ad is ever fetched.
package com.google.android.gms.ads;

public final class AdRequest {

    /** Error code reported to every load: the stand-in has no ad to fill the request. */
    public static final int ERROR_CODE_NO_FILL = 3;
}
