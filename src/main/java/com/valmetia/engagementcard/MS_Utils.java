package com.valmetia.engagementcard;

import android.graphics.Bitmap;

/**
 * Values handed between screens: the theme colour, the card's texts copied from the new-card
 * form, the id of the profile loaded into it, and the bitmap MS_Pixcel_color samples.
 */
public class MS_Utils {

    public static String theme_color;

    public static String Boyname, Girlname, Date, Time, Wedding_title, Location;

    public static int Id;

    public static Bitmap send_bitmap;
}
