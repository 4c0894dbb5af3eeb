/*
 * Drives the card maker end to end under Robolectric with native graphics, so bitmaps hold real
 * pixels that can be read back. Every test reaches the maker through openCardMaker, which goes
 * from home through the new-card form and Add, so the form's texts and the first theme are in
 * place before any check. pick, lift and pickedColour wrap the bottom-bar grid, the picker's
 * touches and the round trip of the picker's result. The assertions read colours, margins and
 * sizes straight from the views or from the saved PNG.
 */
package com.valmetia.engagementcard;

import static com.valmetia.engagementcard.NewCardTest.type;
import static com.valmetia.engagementcard.Screens.home;
import static com.valmetia.engagementcard.Screens.next;
import static com.valmetia.engagementcard.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardMakerTest {

    /**
     * Expected colours as packed ARGB ints from Color.parseColor: ROSE for the first theme and
     * MINT for the theme at grid position 2.
     */
    static final int ROSE = Color.parseColor("#F8BBD0"), MINT = Color.parseColor("#C8E6C9");

    /** Opens the card maker as a user does: home, make card, the form filled, Add. */
    static MS_Select_theme openCardMaker() {
        MS_MainActivity home = home();
        tap(home, R.id.btn_card);
        MS_New_Card form = next(home, MS_New_Card.class);
        type(form, R.id.edBoyName, "Arjun");
        type(form, R.id.edgirlName, "Meera");
        type(form, R.id.edWeddingMsg, "We said yes!");
        type(form, R.id.edLocation, "Pune");
        // Every field is filled before Add because an empty field keeps Add on the form, as
        // NewCardTest checks for the partner's name.
        tap(form, R.id.btn_add);
        return next(form, MS_Select_theme.class);
    }

    /** Opens a tool of the bottom bar and taps an entry of its grid. */
    static void pick(MS_Select_theme maker, int tool, int position) {
        tap(maker, tool);
        // Every tool uses the same grid id, so the tool must be tapped first for the position to
        // choose from that tool's entries.
        GridView grid = maker.findViewById(R.id.grid_options);
        // A null view is accepted here: the grid's item-click listener fires with the position
        // given as both position and id, so no child view has to be laid out.
        grid.performItemClick(null, position, position);
    }

    private static int themeColour(MS_Select_theme maker) {
        // Pixel (5, 5) of the theme image's bitmap; the drawable must be a BitmapDrawable and the
        // bitmap at least 6 px on each side, or the cast or getPixel throws.
        return ((BitmapDrawable) ((ImageView) maker.findViewById(R.id.img_theme)).getDrawable()).getBitmap().getPixel(5, 5);
    }

    @Test
    public void theFormsTextsLieOnTheFirstThemeAndThemesChangeThePicture() {
        MS_Select_theme maker = openCardMaker();
        RelativeLayout card = maker.findViewById(R.id.rel_card);
        // Child 0 of the card is skipped (i + 1), and the texts are expected in this order from
        // child 1, with date and time taken from the MS_Utils fields that the form set.
        String[] texts = {"Arjun", "Meera", MS_Utils.Date, MS_Utils.Time, "We said yes!", "Pune"};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((MS_CustomTextView) card.getChildAt(i + 1)).getText().toString());
        }
        assertEquals(ROSE, themeColour(maker));

        pick(maker, R.id.tvTheme, 2);
        assertEquals(MINT, themeColour(maker));
    }

    @Test
    public void aDraggedTextIsSelectedAndFontShadowAndColourStyleIt() {
        MS_Select_theme maker = openCardMaker();
        // Child 2 holds the partner's name, the second text after child 0.
        MS_CustomTextView partner = (MS_CustomTextView) ((RelativeLayout) maker.findViewById(R.id.rel_card)).getChildAt(2);
        RelativeLayout.LayoutParams start = (RelativeLayout.LayoutParams) partner.getLayoutParams();
        int left = start.leftMargin, top = start.topMargin;
        // A drag by (30, 40) must move the margins by exactly that much, and it must also select
        // the view so the tools below act on it.
        int[] moved = DragTest.drag(partner, 5, 5, 30, 40);
        assertEquals(left + 30, moved[0]);
        assertEquals(top + 40, moved[1]);
        assertTrue(partner.isSelected());

        // Font entry 1 sets a face other than Typeface.DEFAULT and entry 0 restores the default;
        // shadow entry 3 gives a 3 px x offset and entry 0 a zero radius.
        pick(maker, R.id.tvFont, 1);
        assertNotEquals(Typeface.DEFAULT, partner.getTypeface());
        pick(maker, R.id.tvFont, 0);
        assertEquals(Typeface.DEFAULT, partner.getTypeface());

        pick(maker, R.id.tvShadow, 3);
        assertEquals(3f, partner.getShadowDx(), 0);
        pick(maker, R.id.tvShadow, 0);
        assertEquals(0f, partner.getShadowRadius(), 0);

        pick(maker, R.id.tvColor, 3);
        // Colour entries index R.array.colors, so entry 3 is the fourth string of that array,
        // parsed.
        assertEquals(Color.parseColor(maker.getResources().getStringArray(R.array.colors)[3]), partner.getCurrentTextColor());
    }

    /** Touches the picker's image at (10, 10) and lifts the finger at (x, y). */
    private static void lift(ImageView image, int x, int y) {
        // The down point is fixed at (10, 10) and only the up point varies between tests, so the
        // picked colour is expected to come from where the finger lifts.
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the picker from the card maker, lets the gestures run, taps Done and hands back its result. */
    private static int pickedColour(MS_Select_theme maker, Consumer<ImageView> gestures) {
        tap(maker, R.id.tvPicker);
        // The intent is only peeked, so next can still take it; it is kept so receiveResult can
        // match the result to this request.
        Intent pickIntent = shadowOf(maker).peekNextStartedActivityForResult().intent;
        MS_Pixcel_color picker = next(maker, MS_Pixcel_color.class);
        gestures.accept(picker.findViewById(R.id.img_picker));
        tap(picker, R.id.btn_done);
        // Done must finish the picker before its result intent is read.
        assertTrue(picker.isFinishing());

        // The maker gets the picker's result intent with RESULT_OK by hand, since the two
        // activities are built separately here.
        shadowOf(maker).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The groom's name is selected when the card opens.
        return ((MS_CustomTextView) ((RelativeLayout) maker.findViewById(R.id.rel_card)).getChildAt(1)).getCurrentTextColor();
    }

    @Test
    public void aColourPickedFromTheThemeIsApplied() {
        // A lift at (10, 10) lies inside the first theme, so the picked colour must equal ROSE.
        assertEquals(ROSE, pickedColour(openCardMaker(), image -> lift(image, 10, 10)));
    }

    @Test
    public void aLiftAtOrPastTheImagesEdgePicksTheBackgroundColour() {
        MS_Select_theme maker = openCardMaker();
        int picked = pickedColour(maker, image -> {
            // x equal to the width or y equal to the height is already one past the last pixel
            // index, and width + 20 is further out. Only the colour after the last lift is
            // checked, and the earlier two lifts only have to pass without failing the test.
            lift(image, image.getWidth(), 10);
            lift(image, 10, image.getHeight());
            lift(image, image.getWidth() + 20, 10);
        });
        assertEquals(maker.getResources().getColor(android.R.color.background_light), picked);
    }

    @Test
    public void saveWritesTheCardAsDrawnAndOpensIt() {
        MS_Select_theme maker = openCardMaker();
        // Theme 2 is chosen so that the saved corners can be told apart from the default ROSE.
        pick(maker, R.id.tvTheme, 2);
        tap(maker, R.id.btn_save);

        MS_Display_image_collection shown = next(maker, MS_Display_image_collection.class);
        File saved = new File(shown.getIntent().getStringExtra("image_path"));
        // The viewer gets the path in the "image_path" extra, and the file must sit in cardFolder,
        // the same folder that CreationsTest fills.
        assertEquals(MS_Select_theme.cardFolder(maker), saved.getParentFile());
        Bitmap card = BitmapFactory.decodeFile(saved.getPath());
        RelativeLayout drawn = maker.findViewById(R.id.rel_card);
        // The PNG must be as wide as the card layout as laid out, and pixels (1, 1) and (width -
        // 2, height - 2) check that both corners carry the theme colour.
        assertEquals(drawn.getWidth(), card.getWidth());
        assertEquals(MINT, card.getPixel(1, 1));
        assertEquals(MINT, card.getPixel(card.getWidth() - 2, card.getHeight() - 2));
    }
}
