package com.valmetia.engagementcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

/** Moves through the app as a user does: what a screen starts is opened next. */
final class Screens {

    private Screens() {
    }

    static MS_MainActivity home() {
        return Robolectric.buildActivity(MS_MainActivity.class).setup().get();
    }

    /** Taps the view with that id on the screen. */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that the last one started, checking that it is of that type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
