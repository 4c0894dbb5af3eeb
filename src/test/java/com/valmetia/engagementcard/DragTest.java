/*
 * Checks that views on MS_Test follow a finger: a down, one move and an up shift each view's
 * RelativeLayout margins by the offset of the move. drag is shared with CardMakerTest, which drags
 * a card text with it.
 */
package com.valmetia.engagementcard;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragTest {

    /** A finger that goes down at (x, y) on the view and moves by (dx, dy); returns its margins. */
    static int[] drag(View view, int x, int y, int dx, int dy) {
        // The three events form one gesture with one down time, and the up repeats the move's end
        // point, so lifting adds no further motion.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Margins are read after the up, so they give where the view rests; the cast requires the
        // view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        return new int[]{params.leftMargin, params.topMargin};
    }

    @Test
    public void theImageTheTextAndTheCustomTextFollowTheFinger() {
        MS_Test screen = Robolectric.buildActivity(MS_Test.class).setup().get();
        for (int id : new int[]{R.id.image, R.id.text1, R.id.custom_text_view}) {
            View view = screen.findViewById(id);
            RelativeLayout.LayoutParams before = (RelativeLayout.LayoutParams) view.getLayoutParams();
            int left = before.leftMargin, top = before.topMargin;
            // For example, margins (20, 30) dragged by (40, 25) must become (60, 55), for each of
            // the three views.
            int[] after = drag(view, 10, 10, 40, 25);
            assertEquals(left + 40, after[0]);
            assertEquals(top + 25, after[1]);
        }
    }
}
