/*
 * Lists saved profile rows from the local database and lets the user delete, edit or add them,
 * with an adaptive banner ad above or below the list. onCreate binds the views, builds the
 * database helper, applies the stored theme colour and starts the ad. onResume then reloads every
 * row into seven parallel lists and hands those same list objects to the adapter. The adapter
 * calls itemClickOnGrid and edititemClickOnGrid with a row position. Back returns to the main
 * screen on a fresh task.
 */
package com.valmetia.engagementcard;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MS_MyQuotesActivity extends Activity {
    TextView title;
    MS_MyQuoteslist_Adapter adapter;
    ListView list;
    static TextView mTitle;
    List<Bitmap> drawer_list = new ArrayList<>();
    ImageView back;
    /**
     * Parallel row lists: index i in each of these seven lists belongs to the same database row,
     * so they are filled and shrunk together.
     */
    ArrayList<Integer> ID = new ArrayList<>();
    ArrayList<String> NAME = new ArrayList<>();
    ArrayList<String> PTR_NAME = new ArrayList<>();
    ArrayList<String> DATE = new ArrayList<>();
    ArrayList<String> TIME = new ArrayList<>();
    ArrayList<String> TITLE = new ArrayList<>();
    ArrayList<String> LOCATION = new ArrayList<>();

    ArrayList<String> listPath;
    ArrayList<String> database_array_list;
    String[] TITLES;
    public static String[] Quotes_List;
    int quote_position;
    AdView adView;
    LinearLayout rel_Add_profile;
    SQLiteDatabase SQLITEDATABASE;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again whenever the user returns from the add or edit screen, so
        // the list shows changes made there; the clear calls stop rows from piling up on each
        // reload.
        super.onResume();
        cursor = databaseHelper.getAllData();
        ID.clear();
        NAME.clear();
        PTR_NAME.clear();
        DATE.clear();
        TIME.clear();
        TITLE.clear();
        LOCATION.clear();
        if (cursor.moveToFirst()) {
            do {

                ID.add(cursor.getInt(cursor.getColumnIndex("ID")));
                NAME.add(cursor.getString(cursor.getColumnIndex("NAME")));
                // The PRT_NAME column feeds PTR_NAME, and VD_MESSAGE feeds TITLE below.
                PTR_NAME.add(cursor.getString(cursor.getColumnIndex("PRT_NAME")));
                DATE.add(cursor.getString(cursor.getColumnIndex("DATE")));
                TIME.add(cursor.getString(cursor.getColumnIndex("TIME")));
                TITLE.add(cursor.getString(cursor.getColumnIndex("VD_MESSAGE")));
                LOCATION.add(cursor.getString(cursor.getColumnIndex("LOCATION")));


            } while (cursor.moveToNext());

        }
        cursor.close();

        // The adapter keeps these same list objects rather than copies, so its removals on delete
        // also change the activity's lists.
        adapter = new MS_MyQuoteslist_Adapter(MS_MyQuotesActivity.this,
                ID, NAME, PTR_NAME, DATE, TIME, TITLE, LOCATION);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rel_Add_profile.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(), MS_Add_Profile.class);
                startActivity(i);

            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ms_managequotes);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        loadBanner();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The helper must exist before onResume, which queries it right after this method returns.
        databaseHelper = new MS_DatabaseHelper(this);
        list = findViewById(R.id.listview);
        title = findViewById(R.id.title);
        back = findViewById(R.id.btn_back);
        rel_Add_profile = findViewById(R.id.add_new_profile);
        rel_topbar = findViewById(R.id.rel_topbar);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MS_MyQuotesActivity.this);

        // The theme colour comes from default preferences, falling back to the built-in hex value
        // when unset, and tints both the add button and the top bar.
        MS_Utils.theme_color = preferences.getString("color_name", "#e66883");
        if (MS_Utils.theme_color != null) {
            rel_Add_profile.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
            rel_topbar.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
        }
        title.setText("New Profile");

    }

    public void itemClickOnGrid(int pos) {
        // The adapter calls this before it removes the position from the lists, so NAME.get(pos)
        // still names the tapped row here.
        databaseHelper.deleteQuote(NAME.get(pos));

    }

    public void edititemClickOnGrid(int pos) {
        Intent i=new Intent(getApplicationContext(), MS_Edit_Profile.class);
        // The row's database ID rather than its list position goes in the extra.
        i.putExtra("intVariableName" ,ID.get(pos));
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(),
                MS_MainActivity.class);
        // CLEAR_TASK with NEW_TASK empties the back stack, so back from the main screen does not
        // return here; finish also ends this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
    MS_DatabaseHelper databaseHelper;
    Cursor cursor;
    private FrameLayout adContainerView;
    RelativeLayout rel_topbar;

    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);

        adView = new AdView(this);

        adView.setAdUnitId(MS_Splash.banner_MyQuotes);

        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Sets the layADs holder to the ad height converted from dp to pixels, so space is
        // reserved before the ad loads; the size is set before loadAd, which needs it.
        findViewById(R.id.layADs).getLayoutParams().height=(int) ResizeHelper.convertDpToPixel(adSize.getHeight(),MS_MyQuotesActivity.this);

        // Start loading the ad in the background.
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, truncated by the cast: a 1080-pixel screen at density 2.75 gives 392.7, so
        // 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
