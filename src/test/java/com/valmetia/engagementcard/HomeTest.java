/*
 * Checks the home screen: label colours taken from the stored theme colour, the first-run flag,
 * where each button leads, the storage permission request and the privacy page. pref is the app's
 * default SharedPreferences, so what a test writes there is what home() reads.
 */
package com.valmetia.engagementcard;

import static com.valmetia.engagementcard.Screens.home;
import static com.valmetia.engagementcard.Screens.next;
import static com.valmetia.engagementcard.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static void assertLabelsColoured(MS_MainActivity home, String colour) {
        // The three labels that must share the theme colour.
        for (int id : new int[]{R.id.tvMakeCard, R.id.tvProfile, R.id.tvMyCreation}) {
            assertEquals(Color.parseColor(colour), ((TextView) home.findViewById(id)).getCurrentTextColor());
        }
    }

    @Test
    public void firstRunStoresTheFlagAndUsesTheDefaultColourThenTheStoredOne() {
        // A colour is stored beforehand, yet the first start must show the default colour and
        // store "first" as "true"; only the second start uses the stored colour.
        pref.edit().putString("color_name", "#283593").commit();
        assertLabelsColoured(home(), "#e66883");
        assertEquals("true", pref.getString("first", null));

        assertLabelsColoured(home(), "#283593");
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MS_MainActivity home = home();
        tap(home, R.id.btn_card);
        next(home, MS_New_Card.class);
        // The same home is tapped for each button, and each next takes the next started intent in
        // order.
        tap(home, R.id.cvProfile);
        next(home, MS_MyQuotesActivity.class);
        tap(home, R.id.cvAllCards);
        next(home, MS_Save_Image_collection.class);
        tap(home, R.id.llSetting);
        next(home, MS_Theme.class);
    }

    @Test
    public void storagePermissionIsAskedAndADenialClosesTheApp() {
        MS_MainActivity home = home();
        // The request code and the permissions are read from what home asked for, and two results
        // are returned, one for each permission.
        assertEquals(123, shadowOf(home).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;

        home.onRequestPermissionsResult(123, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(home.isFinishing());
        // A single denial among the results is enough for home to finish.
        home.onRequestPermissionsResult(123, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(home.isFinishing());
    }

    @Test
    public void privacyIconOpensThePolicyPage() {
        MS_MainActivity home = home();
        tap(home, R.id.pp);
        MS_priv_policy policy = next(home, MS_priv_policy.class);
        WebView page = policy.findViewById(R.id.webview);
        // The web view must load exactly the URL in R.string.privacy_link.
        assertEquals(policy.getString(R.string.privacy_link), shadowOf(page).getLastLoadedUrl());
    }
}
