/*
 * Checks the saved-cards gallery and the viewer it opens: delete with confirmation, share through
 * a content URI, and the routes back home. Before each test two small PNGs are written into
 * MS_Select_theme.cardFolder, so the gallery starts with exactly two entries, and openFirstCard
 * asserts that count before it taps position 0.
 */
package com.valmetia.engagementcard;

import static com.valmetia.engagementcard.Screens.home;
import static com.valmetia.engagementcard.Screens.next;
import static com.valmetia.engagementcard.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {

    private File first, second;

    /**
     * A blank 9 x 16 ARGB bitmap saved as PNG; its pixels are never checked, only the file's
     * presence and path.
     */
    private static File card(String name) throws Exception {
        File file = new File(MS_Select_theme.cardFolder(RuntimeEnvironment.getApplication()), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Before
    public void twoSavedCards() throws Exception {
        first = card("Card_1.png");
        second = card("Card_2.png");
    }

    private static MS_Display_image_collection openFirstCard() {
        MS_MainActivity home = home();
        tap(home, R.id.cvAllCards);
        MS_Save_Image_collection grid = next(home, MS_Save_Image_collection.class);
        GridView cards = grid.findViewById(R.id.gridview);
        // Two entries prove the gallery listed exactly the files written in setup.
        assertEquals(2, cards.getAdapter().getCount());
        cards.performItemClick(null, 0, 0);
        return next(grid, MS_Display_image_collection.class);
    }

    @Test
    public void deleteAsksFirstThenRemovesTheCard() {
        MS_Display_image_collection shown = openFirstCard();
        // Position 0 must be Card_1, written first, which ties the grid order to these files.
        assertEquals(first.getAbsolutePath(), shown.getIntent().getStringExtra("image_path"));

        tap(shown, R.id.img_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // No must close the dialog and keep the file.
        confirm.findViewById(R.id.alert_no).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(first.exists());

        // confirm is not fetched again, so the second tap is expected to show the same dialog
        // instance, whose Yes deletes the file.
        tap(shown, R.id.img_delete);
        confirm.findViewById(R.id.alert_yes).performClick();
        assertFalse(first.exists());
        // After the delete the viewer returns to the gallery, which now lists one card while
        // Card_2 stays on disk.
        MS_Save_Image_collection grid = next(shown, MS_Save_Image_collection.class);
        assertEquals(1, ((GridView) grid.findViewById(R.id.gridview)).getAdapter().getCount());
        assertTrue(second.exists());
    }

    @Test
    public void shareSendsTheCardThroughTheFileProvider() {
        MS_Display_image_collection shown = openFirstCard();
        tap(shown, R.id.img_share);
        // Sharing goes through a chooser that wraps an ACTION_SEND, and its stream must be a
        // content URI under the app's file-provider authority rather than a file path.
        Intent chooser = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(shown.getString(R.string.file_provider_authority), stream.getAuthority());
    }

    @Test
    public void homeIconAndBackReturnHome() {
        MS_Display_image_collection shown = openFirstCard();
        tap(shown, R.id.img_home);
        // next asserts the class of the started component, so reaching home is the whole check
        // here.
        next(shown, MS_MainActivity.class);

        MS_MainActivity home = home();
        tap(home, R.id.cvAllCards);
        MS_Save_Image_collection grid = next(home, MS_Save_Image_collection.class);
        // Back on the gallery must both start home and finish the gallery.
        tap(grid, R.id.btn_back);
        next(grid, MS_MainActivity.class);
        assertTrue(grid.isFinishing());
    }
}
