package com.valmetia.engagementcard;

import android.content.Context;
import android.util.DisplayMetrics;

public class ResizeHelper {

    /**
     * Converts dp to pixels for this screen's density. For example, 50 dp at density 2.0 gives
     * 100 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
