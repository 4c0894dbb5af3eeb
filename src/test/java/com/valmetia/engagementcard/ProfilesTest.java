/*
 * Checks saved profiles: add and edit forms that return to the list, delete from a row, required
 * fields, and MS_DatabaseHelper's update and delete called directly. Each screen change goes
 * through next, so add and save chain list, form and a new list. stored counts rows in the
 * database rather than in the list, to check what was actually kept.
 */
package com.valmetia.engagementcard;

import static com.valmetia.engagementcard.NewCardTest.type;
import static com.valmetia.engagementcard.Screens.home;
import static com.valmetia.engagementcard.Screens.next;
import static com.valmetia.engagementcard.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    private static MS_MyQuotesActivity openProfiles() {
        MS_MainActivity home = home();
        tap(home, R.id.cvProfile);
        return next(home, MS_MyQuotesActivity.class);
    }

    /** Fills the add or edit form and saves it; the form goes back to the profile list. */
    private static MS_MyQuotesActivity save(MS_Edit_Profile form, String name, String partner) {
        type(form, R.id.edBoyName, name);
        type(form, R.id.edgirlName, partner);
        type(form, R.id.edWeddingMsg, "Engaged");
        type(form, R.id.edLocation, "Pune");
        tap(form, R.id.btn_add);
        return next(form, MS_MyQuotesActivity.class);
    }

    private static MS_MyQuotesActivity add(MS_MyQuotesActivity list, String name, String partner) {
        tap(list, R.id.add_new_profile);
        return save(next(list, MS_Add_Profile.class), name, partner);
    }

    private static ListView rows(MS_MyQuotesActivity list) {
        ListView rows = list.findViewById(R.id.listview);
        // Idling lays out the rows, so getChildAt on the list can return them.
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    private static String nameAt(MS_MyQuotesActivity list, int row) {
        return ((TextView) rows(list).getChildAt(row).findViewById(R.id.txt_name)).getText().toString();
    }

    private static int stored(MS_MyQuotesActivity list) {
        return new MS_DatabaseHelper(list).getAllData().getCount();
    }

    @Test
    public void addedProfilesAreListedEditedAndDeleted() {
        // Rows are expected in insertion order: Ravi at 0 and Dev at 1.
        MS_MyQuotesActivity list = add(add(openProfiles(), "Ravi", "Sita"), "Dev", "Anu");
        assertEquals(2, rows(list).getAdapter().getCount());
        assertEquals("Ravi", nameAt(list, 0));
        assertEquals("Dev", nameAt(list, 1));

        // The edit button inside the row opens a form prefilled with that row's values.
        rows(list).getChildAt(1).findViewById(R.id.edit).performClick();
        MS_Edit_Profile edit = next(list, MS_Edit_Profile.class);
        assertEquals("Dev", ((TextView) edit.findViewById(R.id.edBoyName)).getText().toString());
        list = save(edit, "Devan", "Anu");
        assertEquals("Devan", nameAt(list, 1));

        // Deleting row 0 removes Ravi from both the list and the database, leaving Devan at row 0
        // and one stored row.
        rows(list).getChildAt(0).findViewById(R.id.dustbin).performClick();
        assertEquals(1, rows(list).getAdapter().getCount());
        assertEquals("Devan", nameAt(list, 0));
        assertEquals(1, stored(list));
    }

    @Test
    public void anEmptyFieldInTheAddOrEditFormSavesNothing() {
        MS_MyQuotesActivity list = add(openProfiles(), "Ravi", "Sita");

        tap(list, R.id.add_new_profile);
        MS_Add_Profile form = next(list, MS_Add_Profile.class);
        type(form, R.id.edBoyName, "Dev");
        // Only the groom is typed, so the partner field errors and the count stays at 1.
        tap(form, R.id.btn_add);
        assertNotNull(((TextView) form.findViewById(R.id.edgirlName)).getError());
        assertEquals(1, stored(list));

        rows(list).getChildAt(0).findViewById(R.id.edit).performClick();
        MS_Edit_Profile edit = next(list, MS_Edit_Profile.class);
        // Clearing a prefilled field must block the update; id 1 is taken as the row Ravi was
        // saved under, which must still say "Pune".
        type(edit, R.id.edLocation, "");
        tap(edit, R.id.btn_add);
        assertNotNull(((TextView) edit.findViewById(R.id.edLocation)).getError());
        Cursor row = new MS_DatabaseHelper(list).getData(1);
        row.moveToFirst();
        assertEquals("Pune", row.getString(row.getColumnIndex(MS_DatabaseHelper.LOCATION)));
    }

    @Test
    public void updateTellsWhetherARowChangedAndDeleteTakesEveryProfileOfThatName() {
        MS_DatabaseHelper db = new MS_DatabaseHelper(openProfiles());
        db.insertData("Ravi", "Sita", "1/2/2027", "06:30 PM", "Engaged", "Goa");
        db.insertData("Ravi", "Gita", "1/3/2027", "06:30 PM", "Engaged", "Goa");
        db.insertData("Dev", "Anu", "1/4/2027", "06:30 PM", "Engaged", "Goa");

        // updateData returns true when a row with that id exists, here 3, the third insert, and
        // false for id 9, which no row has.
        assertTrue(db.updateData(3, "Devan", "Anu", "1/4/2027", "06:30 PM", "Engaged", "Goa"));
        assertFalse(db.updateData(9, "Nobody", "Anu", "1/4/2027", "06:30 PM", "Engaged", "Goa"));

        // deleteQuote matches by name, so both Ravi rows go and only Devan remains.
        db.deleteQuote("Ravi");
        Cursor left = db.getAllData();
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals("Devan", left.getString(left.getColumnIndex(MS_DatabaseHelper.NAME)));
    }
}
