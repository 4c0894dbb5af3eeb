/*
 * Lets the user pick a colour by touching the shared bitmap MS_Utils.send_bitmap, and returns that
 * colour to the caller. Each touch maps the view point to a bitmap pixel through getProjectedColor
 * and previews the colour as the background of bg_img. The colour where the finger lifts is kept,
 * and done sends it back as the "color_code" extra with RESULT_OK.
 */
package com.valmetia.engagementcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MS_Pixcel_color extends Activity {
    ImageView image, back, done;
    RelativeLayout bg_img, rel_title;
    /**
     * Colour stored at the last ACTION_UP. It stays 0 until the first lift, and done sends 0 if
     * the image was never touched.
     */
    int color_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_pixcel_color);

        image = findViewById(R.id.img_picker);
        back = findViewById(R.id.btn_back);
        done = findViewById(R.id.btn_done);
        rel_title = findViewById(R.id.rel_title);
        bg_img = findViewById(R.id.rel_img);

        if (MS_Utils.theme_color != null) {
            rel_title.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
        }
        image.setImageBitmap(MS_Utils.send_bitmap);
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();

                int x = (int) event.getX();
                int y = (int) event.getY();

                switch (action) {

                    // Dragging updates the preview continuously; only this branch ignores
                    // exceptions from the lookup.
                    case MotionEvent.ACTION_MOVE:
                        try {

                            bg_img.setBackgroundColor(getProjectedColor((ImageView) v, MS_Utils.send_bitmap, x, y));

                        } catch (Exception e) {

                        }
                        break;
                    case MotionEvent.ACTION_DOWN:

                        bg_img.setBackgroundColor(getProjectedColor((ImageView) v, MS_Utils.send_bitmap, x, y));
                        break;
                    // Only the lift sets color_code, so the chosen colour is the one under the
                    // finger at release. Releasing outside the view stores the light background
                    // colour.
                    case MotionEvent.ACTION_UP:
                        bg_img.setBackgroundColor(getProjectedColor((ImageView) v, MS_Utils.send_bitmap, x, y));
                        color_code = getProjectedColor((ImageView) v, MS_Utils.send_bitmap, x, y);
                        break;
                }
                // Returning true for every event, including ACTION_DOWN, is what keeps the later
                // MOVE and UP events of the gesture coming to this listener.
                return true;
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("color_code",color_code);
                setResult(RESULT_OK, intent);
                finish();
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
     * Scales view coordinates to bitmap pixels by the width and height ratios, which assumes the
     * bitmap is drawn stretched over the whole view. For example, with a 1000x800 bitmap in a
     * 500x400 view, a touch at (200, 100) reads pixel (400, 200). Points outside the view return
     * the system light background colour instead.
     */
    private int getProjectedColor(ImageView image, Bitmap bmp, int x, int y) {
        if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) {
            return getResources().getColor(android.R.color.background_light);
        } else {
            double pixelToImageFactorX = (double) bmp.getWidth() / image.getWidth();
            x = (int) (pixelToImageFactorX * x);

            double pixelToImageFactorY = (double) bmp.getHeight() / image.getHeight();
            y = (int) (pixelToImageFactorY * y);

            return bmp.getPixel(x, y);

        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes with no result set, so the caller receives RESULT_CANCELED.
        super.onBackPressed();
        finish();
    }

}
