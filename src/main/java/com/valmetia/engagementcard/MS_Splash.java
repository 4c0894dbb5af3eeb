/*
 * Full-screen launch screen that fills the public static ad id fields, refreshes them from a
 * per-package text file over HTTP when a network is up, then runs a consent check and waits on the
 * app-open ad before opening MS_MainActivity. Control goes onCreate, onSuccess, getOnlineIds,
 * next, goToMain and then createTimer. The offline, request-failure and success paths of
 * getOnlineIds each end in next on the UI thread. The id fields are shared with the rest of the
 * app and cached in the "bdcPref" preferences, and a finished consent flow is remembered in
 * "consentpreff".
 */
package com.valmetia.engagementcard;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MS_Splash  extends AppCompatActivity {

    Context context;
    ImageView gif,text,logo;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor myEdit;

    /**
     * Each id starts as "11", the same default used when a key is missing from the cache. It is
     * then overwritten from the cache, and again from the server when the download succeeds.
     */
    public static  String banner_DisplayImage = "11", banner_MyQuotes = "11", banner_SaveImage = "11", banner_SaveDisplay = "11", banner_SelectTheme = "11", banner_Theme = "11", fullscreen_AddProfile = "11", fullscreen_Main = "11", fullscreen_exit = "11", fullscreen_NewCard = "11", fullscreen_Redymade = "11", nativeid_main = "11", appopen = "11", pubid = "11";

    public static ArrayList<String> packArr2;
    public static boolean packageisLoad2, isLoaded;

    private ConsentSDK consentSDK;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title feature is requested before setContentView, because the window rejects feature
        // requests once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ms_activity_splash);
        MS_Help.FS(this);

        // The screen size is stored in the MS_Help fields before any of the MS_Help.setSize calls
        // below.
        MS_Help.width=getResources().getDisplayMetrics().widthPixels;
        MS_Help.height=getResources().getDisplayMetrics().heightPixels;

        gif=findViewById(R.id.gif);
        text=findViewById(R.id.text);
        logo=findViewById(R.id.logo);

        // Glide loads the loading drawable into the gif view, which stays on screen while the ids
        // and the ad are fetched.
        Glide.with(this).load(R.drawable.loading).into(gif);

        MS_Help.setSize(gif,200,200,true);
        MS_Help.setSize(logo,1080,1284,true);
        MS_Help.setSize(text,802,263,true);

        // Starts the id load at once, and that load eventually leads to next.
        onSuccess();

    }

    public void onSuccess() {

        getOnlineIds();

    }

    // Loads cached ad ids, then refreshes them from the server when online
    private void getOnlineIds() {


        // Mode 0 is MODE_PRIVATE. The cached ids are read first, so a failed or skipped download
        // still leaves the last saved values, or "11" for a key never saved.
        sharedPreferences = getSharedPreferences("bdcPref", 0);
        myEdit=sharedPreferences.edit();

        banner_DisplayImage  =sharedPreferences.getString("banner_DisplayImage","11");
        banner_MyQuotes  =sharedPreferences.getString("banner_MyQuotes","11");
        banner_SaveImage  =sharedPreferences.getString("banner_SaveImage","11");
        banner_SaveDisplay  =sharedPreferences.getString("banner_SaveDisplay","11");
        banner_SelectTheme  =sharedPreferences.getString("banner_SelectTheme","11");
        banner_Theme  =sharedPreferences.getString("banner_Theme","11");
        fullscreen_AddProfile  =sharedPreferences.getString("fullscreen_AddProfile","11");
        fullscreen_Main  =sharedPreferences.getString("fullscreen_Main","11");
        fullscreen_exit  =sharedPreferences.getString("fullscreen_exit","11");
        fullscreen_NewCard  =sharedPreferences.getString("fullscreen_NewCard","11");
        fullscreen_Redymade  =sharedPreferences.getString("fullscreen_Redymade","11");
        nativeid_main  =sharedPreferences.getString("nativeid_main","11");
        appopen = sharedPreferences.getString("appopen", "11");
        pubid = sharedPreferences.getString("pubid", "11");


        // When offline, the cached ids are used as they are and the flow moves to next at once.
        if (isNetworkAvailable()) {
            try {
                OkHttpClient client = new OkHttpClient();


                // The file name is the package name, so each build reads its own list. The server
                // is the "ids_url" setting in "bdcPref", ids.example unless set.
                String url = sharedPreferences.getString("ids_url", "https://ids.example/")+getPackageName()+".txt";
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                // enqueue returns at once and runs the callbacks on an OkHttp background thread,
                // which is why each of them posts next through runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                next();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // A status outside 200 to 299 closes the response and schedules next
                        // before throwing, so the splash still moves on with the cached ids.
                        if (!response.isSuccessful()) {
                            response.close();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    next();
                                }
                            });
                            throw new IOException("Unexpected code " + response);
                        } else {

                            Headers responseHeaders = response.headers();
                            // The headers are only printed to standard output and play no part in
                            // parsing.
                            for (int i = 0; i < responseHeaders.size(); i++) {
                                System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                            }


                            final String body;
                            try {
                                // trim drops whitespace around the whole body, such as a newline
                                // at the end of the file.
                                body = response.body().string().trim();
                            } catch (IOException e) {
                                // A body cut off mid-read moves on with the cached ids.
                                onFailure(call, e);
                                return;
                            }

                            // Entries are separated by '#', each one is "key$value"
                            String[] entries = body.split("#");


                            for (int i = 0; i < entries.length; i++){

                                // The '$' is escaped because split takes a regex. For example,
                                // "pubid$X#appopen$Y" sets pubid to X and appopen to Y. Unknown
                                // keys and entries with no value are ignored, and a repeated key
                                // keeps its last value.
                                if (entries[i].split("\\$").length < 2) continue;
                                // The key and the value are both trimmed, and only the part
                                // between the first and second '$' is used. For example, " pubid $
                                // X$Y" gives key "pubid" and value "X".
                                String key = entries[i].split("\\$")[0].trim();

                                // Keys are compared exactly after trimming, so "PubId" does not
                                // match the "pubid" case.
                                switch (key) {
                                    case "banner_DisplayImage":
                                        banner_DisplayImage  = entries[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_MyQuotes":
                                        banner_MyQuotes  = entries[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_SaveImage":
                                        banner_SaveImage  = entries[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_SaveDisplay":
                                        banner_SaveDisplay  = entries[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_SelectTheme":
                                        banner_SelectTheme  = entries[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_Theme":
                                        banner_Theme  = entries[i].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_AddProfile":
                                        fullscreen_AddProfile  = entries[i].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_Main":
                                        fullscreen_Main  = entries[i].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_exit":
                                        fullscreen_exit  = entries[i].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_NewCard":
                                        fullscreen_NewCard  = entries[i].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_Redymade":
                                        fullscreen_Redymade  = entries[i].split("\\$")[1].trim();
                                        break;
                                    case "nativeid_main":
                                        nativeid_main  = entries[i].split("\\$")[1].trim();
                                        break;
                                    case "appopen":
                                        appopen = entries[i].split("\\$")[1].trim();
                                        break;
                                    case "pubid":
                                        pubid = entries[i].split("\\$")[1].trim();
                                        break;
                                }
                            }


                            // All fourteen fields are written back, including any the server did
                            // not send, so the cache holds exactly the values now in use.
                            myEdit.putString("banner_DisplayImage",banner_DisplayImage);
                            myEdit.putString("banner_MyQuotes",banner_MyQuotes);
                            myEdit.putString("banner_SaveImage",banner_SaveImage);
                            myEdit.putString("banner_SaveDisplay",banner_SaveDisplay);
                            myEdit.putString("banner_SelectTheme",banner_SelectTheme);
                            myEdit.putString("banner_Theme",banner_Theme);
                            myEdit.putString("fullscreen_AddProfile",fullscreen_AddProfile);
                            myEdit.putString("fullscreen_Main",fullscreen_Main);
                            myEdit.putString("fullscreen_exit",fullscreen_exit);
                            myEdit.putString("fullscreen_NewCard",fullscreen_NewCard);
                            myEdit.putString("fullscreen_Redymade",fullscreen_Redymade);
                            myEdit.putString("nativeid_main",nativeid_main);
                            myEdit.putString("appopen",appopen);
                            myEdit.putString("pubid",pubid);
                            // commit writes synchronously on this background thread, so the values
                            // are saved before next is posted.
                            myEdit.commit();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    next();
                                }
                            });

                        }
                    }
                });
            } catch (Exception ex) {

                // Reached when building or enqueuing the request throws on this thread, for
                // example when the ids_url setting does not form a valid url. Errors inside the
                // callbacks are not caught here.
                next();
            }


        } else {
            next();
        }



    }

    /**
     * Builds the consent helper from the current pubid, so it has to run after the ids are loaded.
     * The consent dialog runs only when consent was never finished, a network is up and the user
     * is inside the EEA; otherwise the flow goes straight to goToMain.
     */
    void next()
    {

        initConsentSDK(getApplicationContext());

        if(!isConsentDone() && isNetworkAvailable() &&  ConsentSDK.isUserLocationWithinEea(getApplicationContext()))
        {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean b) {
                    // The result flag is ignored. Any answer marks consent as done, closes the
                    // builder's static dialog and continues, so later launches skip the dialog.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }

            });
        }
        else goToMain();


    }

    /**
     * Starts an ad load only when no ad is ready, then gives the ad up to 9 seconds before the
     * timer's onFinish takes over.
     */
    public void goToMain() {

        secondsRemaining = 0;
        if (!((MyApplication) getApplication()).appOpenAdManager.isAdAvailable() )
            ((MyApplication) getApplication()).appOpenAdManager.loadAd(this);
        createTimer(9);


    }


    /**
     * getActiveNetworkInfo returns null when there is no active network, which gives false here. A
     * known but unconnected network also gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void initConsentSDK(Context context) {

        // The privacy link comes from a string resource, and the publisher id is pubid as it
        // stands when next runs.
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG")
                .addPrivacyPolicy(getString(R.string.privacy_link))
                .addPublisherId(pubid)
                .build();

    }

    /**
     * apply saves in the background. isConsentDone reads the same file and "isDone" key, and
     * defaults to false before the first save.
     */
    void setPref()
    {
        SharedPreferences prefs =  getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    boolean isConsentDone()
    {
        SharedPreferences prefs =  getSharedPreferences("consentpreff", Context.MODE_PRIVATE);

        return prefs.getBoolean("isDone", false);
    }

    /**
     * Whole seconds plus one left on the splash timer, set in onTick and reset to 0 when the timer
     * starts or finishes.
     */
    private long secondsRemaining;
    private CountDownTimer countDownTimer;

    // Leaving the splash stops the wait, so the main screen is not opened afterwards.
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    // Waits for the app-open ad; after a few seconds goes on to the main screen if offline or the ad failed
    private void createTimer(long seconds) {
        countDownTimer =
                new CountDownTimer(seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // With 9 seconds the first tick comes near 9,000 ms. With 5,400 ms left
                        // this gives 5 + 1 = 6, which passes every < 7 test below, while 6,400 ms
                        // gives 7 and only keeps waiting.
                        secondsRemaining = ((millisUntilFinished / 1000) + 1);

                        // The empty branches here and below mean keep waiting. This first check
                        // opens the main screen without an ad once the count is below 7 and the
                        // device is offline.
                        if(!(secondsRemaining < 7) || isNetworkAvailable())
                        {
                        }else {

                            // needToShow is cleared before each start of the main screen.
                            MyApplication.needToShow = false;
                            startActivity(new Intent(MS_Splash.this, MS_MainActivity.class));
                            finish();
                            cancel();
                            return;
                        }

                        // Second check: below 7 with a failed ad load, the main screen opens
                        // without the ad.
                        if(!(secondsRemaining < 7) || !((MyApplication)getApplication()).appOpenAdManager.isFaildLoadingAd()) {

                        }else {

                            MyApplication.needToShow = false;
                            ((MyApplication) getApplication()).appOpenAdManager.isFaildLoadingAd = false;
                            startActivity(new Intent(MS_Splash.this, MS_MainActivity.class));
                            finish();
                            cancel();
                            return;
                        }

                        // Third check: below 7 with an ad ready, control passes to
                        // showAdIfAvailable, and the main screen opens only from its completion
                        // listener.
                        if(!(secondsRemaining < 7)
                                || !((MyApplication) getApplication()).appOpenAdManager.isAdAvailable())
                        {

                        }else {
                            Application application = getApplication();
                            // Opens the main screen without an ad when the Application is not a
                            // MyApplication.
                            if (!(application instanceof MyApplication)) {
                                MyApplication.needToShow = false;
                                startActivity(new Intent(MS_Splash.this, MS_MainActivity.class));
                                finish();
                                cancel();
                                return;
                            }
                            ((MyApplication) application)
                                    .showAdIfAvailable(
                                            MS_Splash.this,
                                            new MyApplication.OnShowAdCompleteListener() {
                                                @Override
                                                public void onShowAdComplete() {

                                                    MyApplication.needToShow=false;
                                                    startActivity (new Intent (MS_Splash.this, MS_MainActivity.class));

                                                    finish();

                                                }
                                            });

                            // Cancelling stops later ticks and onFinish, so neither of them starts
                            // the main screen as well.
                            cancel();

                        }
                    }

                    @Override
                    public void onFinish() {

                        // Reached only when no tick branch fired within the 9 seconds, for example
                        // when online with the ad neither ready nor failed. The main screen is
                        // then opened only through the completion listener.
                        secondsRemaining = 0;
                        Application application = getApplication();
                        if (!(application instanceof MyApplication)) {
                            MyApplication.needToShow = false;
                            startActivity(new Intent(MS_Splash.this, MS_MainActivity.class));
                            finish();
                            return;
                        }
                        ((MyApplication) application)
                                .showAdIfAvailable(
                                        MS_Splash.this,
                                        new MyApplication.OnShowAdCompleteListener() {
                                            @Override
                                            public void onShowAdComplete() {

                                                MyApplication.needToShow=false;
                                                startActivity (new Intent (MS_Splash.this, MS_MainActivity.class));

                                                finish();

                                            }
                                        });
                    }
                };
        countDownTimer.start();
    }


}
