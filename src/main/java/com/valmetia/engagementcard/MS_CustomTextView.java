package com.valmetia.engagementcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A card text that the user drags inside its RelativeLayout. A touch clicks it, so its screen can
 * select it; while selected it draws a dashed frame, so the user sees which text the style tools
 * change.
 */
public class MS_CustomTextView extends TextView {

    private final Paint frame = new Paint();
    private int xDelta, yDelta;

    public MS_CustomTextView(Context context) {
        this(context, null);
    }

    public MS_CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.GRAY);
        frame.setStrokeWidth(2);
        frame.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
    }

    /** The margins follow the finger from where it went down, as in MS_Test. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        int X = (int) event.getRawX();
        int Y = (int) event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                xDelta = X - params.leftMargin;
                yDelta = Y - params.topMargin;
                performClick();
                break;
            case MotionEvent.ACTION_MOVE:
                params.leftMargin = X - xDelta;
                params.topMargin = Y - yDelta;
                params.rightMargin = 0;
                params.bottomMargin = 0;
                setLayoutParams(params);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, frame);
        }
    }
}
