/*
 * Lets the user choose the app's bar colour from R.array.colors and keeps the choice both in
 * memory and in preferences. The tap handler updates MS_Utils.theme_color for screens opened
 * afterwards, writes the same string under "color_name", and repaints this screen's bar at once.
 */
package com.valmetia.engagementcard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Settings: the theme colour. A tapped colour is stored as "color_name" in the default
 * preferences, which every screen reads through MS_Utils.theme_color.
 */
public class MS_Theme extends Activity {

    GridView grid_color;
    RelativeLayout topbar;
    ImageView back;
    String[] colors;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_theme);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        MS_Help.loadBanner(this, MS_Splash.banner_Theme);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        grid_color = findViewById(R.id.grid_color);
        topbar = findViewById(R.id.topbar);
        back = findViewById(R.id.back);
        // Colour strings for Color.parseColor; the same array feeds MS_Select_theme's colour tool.
        colors = getResources().getStringArray(R.array.colors);

        // While theme_color is null the bar keeps the layout's own colour.
        if (MS_Utils.theme_color != null) {
            topbar.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
        }

        grid_color.setAdapter(new MS_Grid_Color_ImageAdapter(this, colors));
        grid_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MS_Utils.theme_color = colors[position];
                // apply writes to disk in the background, so the tap does not wait on storage.
                pref.edit().putString("color_name", colors[position]).apply();
                // Repaints now, since the check in onCreate ran only once.
                topbar.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
