/*
 * Checks the settings paths from home: the theme colour screen, the rate dialog and the exit
 * screen. pref is the app's shared default preferences, so tests seed or read keys such as
 * "color_name" and "rate_count" directly.
 */
package com.valmetia.engagementcard;

import static com.valmetia.engagementcard.Screens.next;
import static com.valmetia.engagementcard.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void aChosenThemeColourIsStoredAndSeenOnHomeAndTheForm() {
        // The controller is kept so home can be paused and resumed after the theme screen closes;
        // its labels must show the new colour after resume.
        ActivityController<MS_MainActivity> homeController = Robolectric.buildActivity(MS_MainActivity.class).setup();
        MS_MainActivity home = homeController.get();
        tap(home, R.id.llSetting);
        MS_Theme theme = next(home, MS_Theme.class);
        String chosen = theme.getResources().getStringArray(R.array.colors)[5];
        ((GridView) theme.findViewById(R.id.grid_color)).performItemClick(null, 5, 5);
        assertEquals(chosen, pref.getString("color_name", null));
        assertEquals(Color.parseColor(chosen), ((ColorDrawable) theme.findViewById(R.id.topbar).getBackground()).getColor());

        tap(theme, R.id.back);
        assertTrue(theme.isFinishing());
        homeController.pause().resume();
        assertEquals(Color.parseColor(chosen), ((TextView) home.findViewById(R.id.tvProfile)).getCurrentTextColor());

        // A form opened after the change must take both bars' colour from the stored value.
        tap(home, R.id.btn_card);
        MS_New_Card form = next(home, MS_New_Card.class);
        assertEquals(Color.parseColor(chosen), ((ColorDrawable) form.findViewById(R.id.topbar).getBackground()).getColor());
        assertEquals(Color.parseColor(chosen), ((ColorDrawable) form.findViewById(R.id.bottombar).getBackground()).getColor());
    }

    @Test
    public void ratingOpensTheStorePageAndResetsTheCount() {
        // rate_count is seeded at 4 so the reset to 0 after submit is visible.
        pref.edit().putInt("rate_count", 4).commit();
        MS_MainActivity home = Screens.home();
        tap(home, R.id.llRate);
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Earlier starts are cleared so that the next started activity is the store intent from
        // submit.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        rate.findViewById(R.id.btn_submit).performClick();

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the end of the store URL is checked: "id=" followed by the package name.
        assertTrue(store.getData().toString().endsWith("id=" + home.getPackageName()));
        assertEquals(0, pref.getInt("rate_count", -1));
        assertFalse(rate.isShowing());

        tap(home, R.id.llRate);
        RateDialog again = (RateDialog) ShadowDialog.getLatestDialog();
        // A back key press must close the rate dialog without submitting.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(again.isShowing());
    }

    @Test
    public void backOnHomeOpensExitWhichClosesTheAppOrReturns() {
        MS_MainActivity home = Screens.home();
        // Back on home opens ExitActivity instead of closing: No finishes only the exit screen and
        // leaves home running, while Yes also finishes the exit screen.
        home.onBackPressed();
        ExitActivity exit = next(home, ExitActivity.class);
        tap(exit, R.id.btn_no);
        assertTrue(exit.isFinishing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        exit = next(home, ExitActivity.class);
        tap(exit, R.id.btn_yes);
        assertTrue(exit.isFinishing());
    }
}
