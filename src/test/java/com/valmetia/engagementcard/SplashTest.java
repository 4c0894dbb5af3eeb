/*
 * Robolectric tests that launch the splash activity with its ids url pointed at a local
 * MockWebServer, then idle the main looper until it finishes and hands over to MS_MainActivity.
 * Each test first seeds the "bdcPref" preferences or the server's responses and only then calls
 * start(). It then checks the MS_Splash static id fields, the stored preferences and the server's
 * request log. The server, the preferences and the consent stub's static EEA flag are shared
 * state, so tearDown resets the ones that would leak into the next test.
 */
package com.valmetia.engagementcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/** The app's start: the launcher splash refreshes the ad ids, asks consent, then opens home. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance per test, so each test gets a fresh server that start() opens
     * and tearDown closes.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // The stub's EEA flag is static and outlives the test, so it is cleared here to keep the
        // consent test from changing the others.
        ConsentSDK.setUserLocationWithinEea(false);
    }

    private SharedPreferences ids() {
        // The splash reads "ids_url" from this file, and the assertions read the stored ids from
        // it; mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences("bdcPref", 0);
    }

    /** Starts the launcher activity with the ids setting on the local server. */
    private MS_Splash start() throws Exception {
        server.start();
        // commit() writes at once, so the url is in place before the activity is created; the
        // first test expects "<package>.txt" to be requested under this root.
        ids().edit().putString("ids_url", server.url("/").toString()).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, resume and visible in order, as a real launch would.
        ActivityController<MS_Splash> controller = Robolectric.buildActivity(MS_Splash.class, launch).setup();
        return controller.get();
    }

    /** Idles the main looper until the splash has handed over to home, or ten seconds pass. */
    private Intent waitForHome(MS_Splash splash) throws Exception {
        // Each pass sleeps 10 ms of real time so work on other threads can post back, then moves
        // the paused looper clock 100 ms so delayed posts run; 500 passes give at most 5 s of
        // sleep and 50 s of looper time.
        for (int i = 0; i < 500 && !splash.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Null if nothing was started, and then the next line throws, failing the test.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MS_MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void onlineIdsAreStoredAndHomeOpensAfterTheFailedAppOpenAd() throws Exception {
        // Entries split on '#' and key from value on '$'; "nokey" is unknown, "banner_Theme" has
        // an empty value and "banner_MyQuotes" has no '$'.
        server.enqueue(new MockResponse().setBody("pubid$pub-1#appopen$ap-2#fullscreen_Main$fm-3#nokey$z#banner_Theme$#banner_MyQuotes"));
        MS_Splash splash = start();
        waitForHome(splash);

        // takeRequest() waits for the recorded request; its path is the package name plus ".txt".
        assertEquals("/" + app.getPackageName() + ".txt", server.takeRequest().getPath());
        assertEquals("pub-1", MS_Splash.pubid);
        assertEquals("ap-2", MS_Splash.appopen);
        assertEquals("fm-3", MS_Splash.fullscreen_Main);
        assertEquals("pub-1", ids().getString("pubid", null));
        assertEquals("fm-3", ids().getString("fullscreen_Main", null));
        // An unknown key is not copied into the preferences.
        assertFalse(ids().contains("nokey"));
        // Known keys with no value keep their earlier id.
        assertEquals("11", MS_Splash.banner_Theme);
        assertEquals("11", MS_Splash.banner_MyQuotes);
    }

    @Test
    public void serverErrorGoesHomeWithTheCachedIds() throws Exception {
        // Seeded before start() so the splash can load it.
        ids().edit().putString("pubid", "cached").commit();
        server.enqueue(new MockResponse().setResponseCode(500));
        MS_Splash splash = start();
        waitForHome(splash);
        assertEquals("cached", MS_Splash.pubid);
    }

    @Test
    public void aConnectionLostInTheBodyGoesHomeWithTheCachedIds() throws Exception {
        ids().edit().putString("pubid", "cached").commit();
        // The body is cut off mid-stream, and even its first entry must not replace the cached id.
        server.enqueue(new MockResponse().setBody("pubid$pub-1#appopen$ap-2")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        MS_Splash splash = start();
        waitForHome(splash);
        assertEquals("cached", MS_Splash.pubid);
    }

    @Test
    public void offlineGoesHomeWithTheCachedIdsAndNoRequest() throws Exception {
        ids().edit().putString("banner_Theme", "cached").commit();
        // A null active network makes the shadowed ConnectivityManager report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MS_Splash splash = start();
        waitForHome(splash);
        assertEquals("cached", MS_Splash.banner_Theme);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void consentIsAskedOnceInTheEea() throws Exception {
        ConsentSDK.setUserLocationWithinEea(true);
        // One response for each of the two launches.
        server.enqueue(new MockResponse().setBody("pubid$pub-1"));
        server.enqueue(new MockResponse().setBody("pubid$pub-1"));
        MS_Splash splash = start();
        waitForHome(splash);
        assertTrue(app.getSharedPreferences("consentpreff", 0).getBoolean("isDone", false));
        // The stub's checkConsent shows this dialog, so it must be dismissed before home opens.
        assertFalse(ConsentSDK.Builder.dialog.isShowing());

        // Cleared so that any new consent check would leave a fresh dialog here.
        ConsentSDK.Builder.dialog = null;
        // Built without the launch intent, and it reuses the server and the ids_url already
        // stored.
        MS_Splash second = Robolectric.buildActivity(MS_Splash.class).setup().get();
        waitForHome(second);
        // A second consent check would have made a new dialog.
        assertEquals(null, ConsentSDK.Builder.dialog);
    }
}
