package com.valmetia.engagementcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My creations: the cards saved in MS_Select_theme's card folder, in a grid. A tap opens the card
 * in MS_Display_image_collection; back returns home.
 */
public class MS_Save_Image_collection extends Activity {

    GridView grid;
    ImageView back;
    RelativeLayout rel_title;
    /** Parallel lists: listPath.get(i) is the file that bitmaps.get(i) was read from. */
    ArrayList<String> listPath = new ArrayList<>();
    List<Bitmap> bitmaps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_save_image_collection);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        MS_Help.loadBanner(this, MS_Splash.banner_SaveImage);

        grid = findViewById(R.id.gridview);
        back = findViewById(R.id.btn_back);
        rel_title = findViewById(R.id.rel_title);

        if (MS_Utils.theme_color != null) {
            rel_title.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
        }

        // Oldest first, since the file names hold the time of saving. Files that are not images
        // are left out.
        File[] files = MS_Select_theme.cardFolder(this).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    listPath.add(file.getAbsolutePath());
                    bitmaps.add(bitmap);
                }
            }
        }

        grid.setAdapter(new MS_ImageAdapter_collection(this, bitmaps));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), MS_Display_image_collection.class);
                intent.putExtra("image_path", listPath.get(position));
                startActivity(intent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * This screen is also reached from a card just saved, with the card screens still below, so
     * home is brought back with CLEAR_TOP rather than by finishing alone.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MS_MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
