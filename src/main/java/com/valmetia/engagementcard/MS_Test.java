/*
 * Screen where an image, a plain text view and a custom text view can each be dragged by a finger
 * inside a RelativeLayout. onCreate gives each view its own listener from onTouchListener. On a
 * press the listener records the finger's offset from the view's left and top margins, and on each
 * move it rewrites those margins.
 */
package com.valmetia.engagementcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MS_Test extends Activity {

    private ViewGroup mainLayout;
    private ImageView image;

    TextView text;
    MS_CustomTextView custom_text_view;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_test);
        mainLayout = findViewById(R.id.main);
        image =   findViewById(R.id.image);
        text =   findViewById(R.id.text1);
        custom_text_view =   findViewById(R.id.custom_text_view);

        // Each view gets its own listener with its own xDelta and yDelta, so two views dragged at
        // once keep their own starting offsets.
        image.setOnTouchListener (onTouchListener() );
        text.setOnTouchListener (onTouchListener() );
        custom_text_view.setOnTouchListener (onTouchListener() );
    }

    // Lets the touched view be dragged around inside the RelativeLayout
    private View.OnTouchListener onTouchListener() {

        return new View.OnTouchListener() {
            private int xDelta;
            private int yDelta;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Raw coordinates are relative to the screen, so they do not shift as the view
                // moves under the finger.
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                // Masking strips the pointer index bits, so multi-touch down and up events match
                // their cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // The cast requires the view to sit directly in a RelativeLayout; with any
                        // other parent's params it throws ClassCastException.
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // A press at raw x 500 on a view with leftMargin 120 stores xDelta 380.
                        // Moving the finger to 560 then sets leftMargin to 180.
                        xDelta = X - lParams.leftMargin;
                        yDelta = Y - lParams.topMargin;

                        break;

                    case MotionEvent.ACTION_UP:

                        Toast.makeText(MS_Test.this, "thanks for new location!", Toast.LENGTH_SHORT).show();
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:


                        break;
                    case MotionEvent.ACTION_POINTER_UP:

                        break;

                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.leftMargin = X - xDelta;
                        layoutParams.topMargin = Y - yDelta;
                        // Right and bottom margins are zeroed so that only the left and top
                        // margins place the view.
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        view.setLayoutParams(layoutParams);
                        break;
                }
                mainLayout.invalidate();
                // Returning true for every action, including the press, keeps the following move
                // and up events coming to this listener.
                return true;
            }
        };
    }
}
