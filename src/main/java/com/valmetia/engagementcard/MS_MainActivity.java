/*
 * Home screen: it asks for storage permissions, loads two interstitial ads and one native ad,
 * restores the theme colour, and routes four menu taps and the back key to other screens. Each
 * menu tap calls a helper that shows the shared interstitial if it is loaded and opens the target
 * screen only after the ad closes, then loads a fresh ad. If no ad is ready, the screen opens at
 * once. Back does the same with a separate exit interstitial before opening ExitActivity.
 */
package com.valmetia.engagementcard;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

public class MS_MainActivity extends Activity {

    LinearLayout new_card, Save_profile, My_Creation;
    RelativeLayout Rate, Setting;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    RateDialog rateDialog;

    InterstitialAd interstitialAd;
    InterstitialAd interstitialAdExit;
    TextView tv_Make_card, tv_profile, tv_Mycreation, tvApplicationTitle;
    /**
     * Every menu tap sets this to true and back resets it to false. Both branches of each tap
     * handler call the same helper, so the flag never changes which screen opens.
     */
    public boolean loadfirst = false;
    public static UnifiedNativeAd unifiedNativeAd1;
    private AdLoader adLoader;
    private FrameLayout flNativeAds;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    public UnifiedNativeAdView nativeAdView;

    /**
     * Applies the shared theme colour to the three menu labels each time the screen comes back to
     * the front. A change to MS_Utils.theme_color made while another screen was open therefore
     * shows here without recreating the activity. This runs after onCreate, which has already set
     * the colour and looked up the labels.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MS_Utils.theme_color!=null) {
            tv_Make_card.setTextColor(Color.parseColor(MS_Utils.theme_color));
            tv_profile.setTextColor(Color.parseColor(MS_Utils.theme_color));
            tv_Mycreation.setTextColor(Color.parseColor(MS_Utils.theme_color));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initNativeAdvanceAds and the findViewById calls below,
        // because they look up views in it.
        setContentView(R.layout.ms_activity_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Asks for storage access at once; the answer arrives in onRequestPermissionsResult.
        permission();

        // Both interstitials start loading now so they have time to be ready by the first tap or
        // back press.
        loadInterstitial();
        loadInterstitialExit();

        initNativeAdvanceAds();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); /*Keep the screen on*/

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();

        new_card = findViewById(R.id.btn_card);
        Save_profile = findViewById(R.id.cvProfile);
        My_Creation = findViewById(R.id.cvAllCards);
        Rate = findViewById(R.id.llRate);
        Setting = findViewById(R.id.llSetting);
        tv_Make_card = findViewById(R.id.tvMakeCard);
        tv_profile = findViewById(R.id.tvProfile);
        tv_Mycreation = findViewById(R.id.tvMyCreation);
        tvApplicationTitle = findViewById(R.id.tvApplicationTitle);

        Typeface tfg = Typeface.createFromAsset(getAssets(), "font/Filxgirl.ttf");
        tvApplicationTitle.setTypeface(tfg, Typeface.BOLD);

        // The "first" key is stored as the string "true" or "false". On first launch the default
        // colour is used and the key is flipped with a synchronous commit. Otherwise the saved
        // "color_name" is read, with the same default if it was never saved.
        if (pref.getString("first", "false").equals("false")) {
            MS_Utils.theme_color = "#e66883";
            editor.putString("first", "true");
            editor.commit();
        } else {
            MS_Utils.theme_color = pref.getString("color_name", "#e66883");
        }

        ImageView pp = findViewById(R.id.pp);
        pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MS_MainActivity.this, MS_priv_policy.class);
                startActivity(intent);
            }
        });

        Setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadfirst) {
                    setting();
                } else {
                    loadfirst = true;
                    setting();
                }
            }
        });

        new_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadfirst) {
                    newCard();
                } else {
                    loadfirst = true;
                    newCard();
                }
            }
        });

        Save_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadfirst) {
                    saveProfile();
                } else {
                    loadfirst = true;
                    saveProfile();
                }
            }
        });

        My_Creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadfirst) {
                    creation();
                } else {
                    loadfirst = true;
                    creation();
                }
            }
        });

        Rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RatingLayout();
            }
        });
    }

    /**
     * Request code 123 must match the check in onRequestPermissionsResult. Both SDK checks pass
     * from Android 6.0 (API 23) on; older versions grant these permissions at install and skip the
     * request.
     */
    private void permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                requestPermissions(permission, 123);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denial, or an empty result array such as an interrupted request produces, shows
        // a toast and closes the app's activities through closeNow.
        if (requestCode == 123) {
            if (grantResults.length > 0) {
                for (int g : grantResults) {
                    if (g == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(getApplicationContext(), " First   You Didn't allow the Important permission !", Toast.LENGTH_SHORT).show();
                        closeNow();
                        return;
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), " First   You Didn't allow the Important permission !", Toast.LENGTH_SHORT).show();
                closeNow();
            }
        }
    }

    /**
     * finishAffinity closes this activity and the ones below it in the same task; below API 16,
     * finish closes only this one.
     */
    private void closeNow() {
        if (Build.VERSION.SDK_INT >= 16) {
            finishAffinity();
        } else {
            finish();
        }
    }

    /**
     * Clears loadfirst, then shows the exit interstitial if it is loaded and opens ExitActivity
     * only after the ad closes. If no ad is loaded, ExitActivity opens at once. This activity
     * itself is not finished here.
     */
    @Override
    public void onBackPressed() {
        loadfirst = false;

        if (interstitialAdExit.isLoaded()) {

            MyApplication.needToShow = true;
            interstitialAdExit.setAdListener(new AdListener() {

                public void onAdClosed() {
                    MyApplication.needToShow = false;
                    Intent intent = new Intent(MS_MainActivity.this, ExitActivity.class);
                    startActivity(intent);
                    // A new exit ad object is created and loaded so a later back press has one to
                    // show.
                    loadInterstitialExit();
                }
            });
            interstitialAdExit.show();
        } else {
            startActivity(new Intent(this, ExitActivity.class));
        }

    }

    /**
     * Opens MS_Theme behind the main interstitial. creation, saveProfile and newCard follow the
     * same steps for their own screens.
     */
    private void setting() {

        if (interstitialAd.isLoaded()) {

            MyApplication.needToShow = true;
            // The listener is set just before each show because all four helpers share one ad
            // object. The listener set last decides which screen opens when the ad closes.
            interstitialAd.setAdListener(new AdListener() {

                public void onAdClosed() {
                    MyApplication.needToShow = false;
                    Intent intent = new Intent(getApplicationContext(), MS_Theme.class);
                    startActivity(intent);

                    // Replaces the shown ad with a newly loaded one. If the user taps again before
                    // it loads, isLoaded is false and the screen opens with no ad.
                    loadInterstitial();
                }
            });
            interstitialAd.show();
        } else {
            startActivity(new Intent(getApplicationContext(), MS_Theme.class));
        }
    }

    /**
     * Opens MS_Save_Image_collection, through the interstitial when one is loaded.
     */
    private void creation() {

        if (interstitialAd.isLoaded()) {

            MyApplication.needToShow = true;
            interstitialAd.setAdListener(new AdListener() {

                public void onAdClosed() {
                    MyApplication.needToShow = false;
                    Intent intent = new Intent(getApplicationContext(), MS_Save_Image_collection.class);
                    startActivity(intent);

                    loadInterstitial();
                }
            });
            interstitialAd.show();
        } else {
            startActivity(new Intent(getApplicationContext(), MS_Save_Image_collection.class));
        }
    }

    /**
     * Opens MS_MyQuotesActivity the same way.
     */
    private void saveProfile() {

        if (interstitialAd.isLoaded()) {

            MyApplication.needToShow = true;
            interstitialAd.setAdListener(new AdListener() {

                public void onAdClosed() {
                    MyApplication.needToShow = false;
                    Intent intent = new Intent(getApplicationContext(), MS_MyQuotesActivity.class);
                    startActivity(intent);

                    loadInterstitial();
                }
            });
            interstitialAd.show();
        } else {
            startActivity(new Intent(getApplicationContext(), MS_MyQuotesActivity.class));
        }
    }

    /**
     * Opens MS_New_Card the same way.
     */
    private void newCard() {

        if (interstitialAd.isLoaded()) {

            MyApplication.needToShow = true;
            interstitialAd.setAdListener(new AdListener() {

                public void onAdClosed() {
                    MyApplication.needToShow = false;
                    Intent intent = new Intent(getApplicationContext(), MS_New_Card.class);
                    startActivity(intent);

                    loadInterstitial();
                }
            });
            interstitialAd.show();
        } else {
            startActivity(new Intent(getApplicationContext(), MS_New_Card.class));
        }
    }


    /**
     * Each call makes a new InterstitialAd for the main ad unit id held in MS_Splash, replacing
     * the previous object. It then starts loading with the request built by ConsentSDK.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(MS_Splash.fullscreen_Main);
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Works like loadInterstitial but for the exit ad unit. The ad has its own field, so menu taps
     * and the back key never share an ad object.
     */
    private void loadInterstitialExit() {
        interstitialAdExit = new InterstitialAd(this);
        interstitialAdExit.setAdUnitId(MS_Splash.fullscreen_exit);
        interstitialAdExit.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Keeps the ad container hidden until an ad arrives and registers each asset view with the
     * UnifiedNativeAdView so the ad can be tied to those views. Each id must exist inside
     * R.id.ad_view, or the calls on these views in populateNativeAdView fail.
     */
    private void initNativeAdvanceAds() {
        flNativeAds = findViewById(R.id.flNativeAds);
        flNativeAds.setVisibility(View.GONE);

        nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        loadNativeAds();
    }

    /**
     * Fills the registered asset views from the ad. Headline, body and call to action are always
     * set. Icon and star rating are optional, so a missing one is made INVISIBLE, which keeps its
     * space and stops the layout from shifting.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        // The video callback only calls through to the default handler.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes last, so the view is registered with an ad whose assets are already on
        // screen.
        adView.setNativeAd(nativeAd);
    }

    private void loadNativeAds() {

        // Video in the native ad starts with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        AdLoader.Builder builder = new AdLoader.Builder(this, MS_Splash.nativeid_main);
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        // An ad delivered while the loader still reports loading is dropped; the
                        // view is filled only once the loader has finished.
                        if (adLoader.isLoading()) {
                            // The AdLoader is still loading ads.
                        } else {
                            flNativeAds.setVisibility(View.VISIBLE);

                            populateNativeAdView(unifiedNativeAd, nativeAdView);
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");
                    }
                }).withNativeAdOptions(adOptions).build();

        adLoader.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Builds a new RateDialog on every tap and keeps it in rateDialog so the callbacks below can
     * dismiss it.
     */
    private void RatingLayout() {
        rateDialog = new RateDialog(this, new RateDialog.onRateListener() {
            @Override
            public void onComplete() {
                // reset ratings count
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MS_MainActivity.this).edit();
                editor.putInt("rate_count", 0);
                editor.apply();

                rateDialog.dismiss();
            }
        });
        // Back dismisses the dialog and returns true to consume the key; other keys return false
        // and keep their normal handling.
        rateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) rateDialog.dismiss();
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // requestWindowFeature has to run before the dialog is shown and builds its content. The
        // transparent window background leaves only what the dialog's layout draws visible.
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        rateDialog.show();
    }
}
