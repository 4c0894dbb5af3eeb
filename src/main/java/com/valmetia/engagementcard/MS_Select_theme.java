/*
 * Builds a card from six draggable texts over a theme bitmap and writes it out as a PNG. The four
 * option tools share grid_options: each one sets both the grid's adapter and its item listener, so
 * a tapped position always indexes the array that adapter shows. Style changes go to the one
 * MS_CustomTextView in selected, which select keeps as the only text drawn with a frame. The
 * colour picker gets the current theme through MS_Utils.send_bitmap and sends a colour back to
 * onActivityResult.
 */
package com.valmetia.engagementcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the card: the form's six texts from MS_Utils laid on a theme image. The user picks the
 * theme, drags the texts, styles the selected one (font, shadow, colour, or a colour picked from
 * the theme in MS_Pixcel_color) and saves the card as a PNG, which then opens in
 * MS_Display_image_collection.
 */
public class MS_Select_theme extends Activity {

    /**
     * Request code checked in onActivityResult to recognise the colour picker's result.
     */
    static final int PICK_COLOR = 1;
    static final int[] THEMES = {R.drawable.theme1, R.drawable.theme2, R.drawable.theme3, R.drawable.theme4};
    /** Shadow offsets in px; 0 is "no shadow". */
    static final int[] SHADOWS = {0, 1, 2, 3, 4, 5};
    /** The shadow's colour, the one MS_Shadow_StyleAdapter shows. */
    static final int SHADOW_COLOR = Color.parseColor("#FF3D803D");

    RelativeLayout topbar, rel_card;
    LinearLayout bottombar;
    ImageView back, save, img_theme;
    GridView grid_options;
    /** Entry 0 is "no font"; the others are the files of assets/font/. */
    String[] fonts;
    String[] colors;
    /**
     * Decoded once from THEMES; the same list feeds the theme grid, the card background and the
     * picker bitmap, by the same index.
     */
    List<Bitmap> themes = new ArrayList<>();
    /**
     * Index in themes of the theme now on the card, set by the theme grid and read when the picker
     * starts.
     */
    int theme_position = 0;
    /**
     * The text that the style tools and the picker result change; set before any listener can run.
     */
    MS_CustomTextView selected;

    /** The folder the cards are saved in, which MS_Save_Image_collection lists. */
    static File cardFolder(Context context) {
        // saveCard writes here and MS_Save_Image_collection lists this folder, so both reach it
        // through this method.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_select_theme);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        MS_Help.loadBanner(this, MS_Splash.banner_SelectTheme);

        topbar = findViewById(R.id.topbar);
        bottombar = findViewById(R.id.bottombar);
        rel_card = findViewById(R.id.rel_card);
        img_theme = findViewById(R.id.img_theme);
        grid_options = findViewById(R.id.grid_options);
        back = findViewById(R.id.back);
        save = findViewById(R.id.btn_save);

        if (MS_Utils.theme_color != null) {
            topbar.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
            bottombar.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
        }

        for (int theme : THEMES) {
            themes.add(BitmapFactory.decodeResource(getResources(), theme));
        }
        img_theme.setImageBitmap(themes.get(0));

        // The names come larger; each text starts on its own line down the card.
        String[] texts = {MS_Utils.Boyname, MS_Utils.Girlname, MS_Utils.Date, MS_Utils.Time, MS_Utils.Wedding_title, MS_Utils.Location};
        // One fourteenth of the screen height spaces the texts: on a 1920 px screen step is 137,
        // so text 0 sits at top 68 and text 5 at 68 + 5 × 137 = 753, each 137 px from the left.
        int step = getResources().getDisplayMetrics().heightPixels / 14;
        for (int i = 0; i < texts.length; i++) {
            MS_CustomTextView text = new MS_CustomTextView(this);
            text.setText(texts[i]);
            text.setTextColor(Color.BLACK);
            // Indexes 0 and 1 are the two names.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, i < 2 ? 24 : 16);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = step;
            params.topMargin = step / 2 + i * step;
            rel_card.addView(text, params);
            // A touch on a text calls performClick in MS_CustomTextView, which reaches this
            // listener and moves the selection.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select((MS_CustomTextView) v);
                }
            });
        }
        // Gives selected a value before any tool is used; the cast needs the child at index 1 of
        // rel_card to be one of the texts added above.
        select((MS_CustomTextView) rel_card.getChildAt(1));

        String[] fontFiles;
        try {
            fontFiles = getAssets().list("font");
        } catch (IOException e) {
            // A failed listing leaves only the "no font" entry.
            fontFiles = new String[0];
        }
        // One slot more than the files, so grid position p above 0 holds file p − 1 of the
        // listing.
        fonts = new String[fontFiles.length + 1];
        fonts[0] = "";
        System.arraycopy(fontFiles, 0, fonts, 1, fontFiles.length);
        colors = getResources().getStringArray(R.array.colors);

        findViewById(R.id.tvTheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThemes();
            }
        });
        findViewById(R.id.tvFont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grid_options.setAdapter(new MS_FontStyleAdapter(fonts, MS_Select_theme.this));
                grid_options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 restores the default typeface; any other position loads its
                        // file from assets/font/.
                        selected.setTypeface(position == 0 ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "font/" + fonts[position]));
                    }
                });
            }
        });
        findViewById(R.id.tvShadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grid_options.setAdapter(new MS_Shadow_StyleAdapter(SHADOWS, MS_Select_theme.this));
                grid_options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A radius of 0 takes the shadow away.
                        selected.setShadowLayer(SHADOWS[position] == 0 ? 0 : 1.5f, SHADOWS[position], SHADOWS[position], SHADOW_COLOR);
                    }
                });
            }
        });
        findViewById(R.id.tvColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grid_options.setAdapter(new MS_Grid_Color_ImageAdapter(MS_Select_theme.this, colors));
                grid_options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The entries are colour strings parsed by Color.parseColor, from the same
                        // array MS_Theme offers.
                        selected.setTextColor(Color.parseColor(colors[position]));
                    }
                });
            }
        });
        findViewById(R.id.tvPicker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the theme now on the card, so the sampled colour comes from what the
                // user sees.
                MS_Utils.send_bitmap = themes.get(theme_position);
                startActivityForResult(new Intent(MS_Select_theme.this, MS_Pixcel_color.class), PICK_COLOR);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCard();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The screen opens with the theme grid showing.
        showThemes();
    }

    /**
     * The old text is cleared first, so only one frame shows at a time; setSelected makes each
     * text redraw.
     */
    private void select(MS_CustomTextView text) {
        if (selected != null) {
            selected.setSelected(false);
        }
        selected = text;
        selected.setSelected(true);
    }

    private void showThemes() {
        grid_options.setAdapter(new MS_ImageAdapter_collection(this, themes));
        grid_options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored so that the picker later samples this same theme.
                theme_position = position;
                img_theme.setImageBitmap(themes.get(position));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_COLOR && resultCode == RESULT_OK && data != null) {
            // Applies to whichever text is selected when the result arrives, and a missing extra
            // keeps its current colour. A cancelled picker or another request code changes
            // nothing.
            selected.setTextColor(data.getIntExtra("color_code", selected.getCurrentTextColor()));
        }
    }

    /** Draws the card as shown, without the selection frame, into a PNG in cardFolder. */
    private void saveCard() {
        // Same pixel size as rel_card on screen, so the PNG shows the card as laid out, with the
        // texts where they were dragged.
        Bitmap card = Bitmap.createBitmap(rel_card.getWidth(), rel_card.getHeight(), Bitmap.Config.ARGB_8888);
        // onDraw draws the dashed frame only while a text is selected, so the flag is cleared for
        // this one draw and set again afterwards.
        selected.setSelected(false);
        rel_card.draw(new Canvas(card));
        selected.setSelected(true);

        // The time in the name keeps each file new and lets a name sort list cards in saving
        // order.
        File file = new File(cardFolder(this), "Card_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            card.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Card not saved", Toast.LENGTH_SHORT).show();
            // On a write failure the display screen is not opened.
            return;
        }
        Toast.makeText(this, "Card saved", Toast.LENGTH_SHORT).show();

        // Opens the file just written, by its absolute path.
        Intent intent = new Intent(getApplicationContext(), MS_Display_image_collection.class);
        intent.putExtra("image_path", file.getAbsolutePath());
        startActivity(intent);
    }
}
