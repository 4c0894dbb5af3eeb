/*
 * Checks the new-card form: the default date and time, quotes and saved profiles chosen from a
 * list dialog, required fields, the pickers' formats, and the MS_Utils static fields that Add
 * fills for the card maker. type and text are used by the other tests as well, to fill and read
 * fields by id. tapRow handles list rows that consume their own click and rows that leave it to
 * the list.
 */
package com.valmetia.engagementcard;

import static com.valmetia.engagementcard.Screens.home;
import static com.valmetia.engagementcard.Screens.next;
import static com.valmetia.engagementcard.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class NewCardTest {

    static String text(MS_New_Card form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly with no key events, which works for any TextView subclass such as
     * EditText.
     */
    static void type(android.app.Activity form, int id, String value) {
        ((TextView) form.findViewById(id)).setText(value);
    }

    private static MS_New_Card openForm() {
        MS_MainActivity home = home();
        tap(home, R.id.btn_card);
        return next(home, MS_New_Card.class);
    }

    /** Taps the row of the list in the dialog now showing. */
    private static void tapRow(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The looper is idled first so the list lays out its rows; getChildAt(position) is null
        // for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.findViewById(R.id.listview);
        // performClick returns false when the row has no click listener of its own, and then the
        // list's item-click listener is fired instead.
        if (!list.getChildAt(position).performClick()) {
            list.performItemClick(list.getChildAt(position), position, position);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filledFormGoesToTheCardMakerWithItsTexts() {
        MS_New_Card form = openForm();
        // The date defaults to today as dd/MM/yyyy; the time has eight characters, the "hh:mm AM"
        // form checked in the picker test.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(form, R.id.tvDate));
        assertEquals(8, text(form, R.id.tvtime).length());

        type(form, R.id.edBoyName, "Arjun");
        type(form, R.id.edgirlName, "Meera");
        tap(form, R.id.btn_quote);
        // Row 2 must put the third entry of R.array.quotes into the message field.
        tapRow(2);
        assertEquals(form.getResources().getStringArray(R.array.quotes)[2], text(form, R.id.edWeddingMsg));
        type(form, R.id.edLocation, "Pune");
        tap(form, R.id.btn_add);

        // Add copies each field into MS_Utils, where the card maker reads them, so they must match
        // the form's shown texts.
        next(form, MS_Select_theme.class);
        assertEquals("Arjun", MS_Utils.Boyname);
        assertEquals("Meera", MS_Utils.Girlname);
        assertEquals(text(form, R.id.tvDate), MS_Utils.Date);
        assertEquals(text(form, R.id.tvtime), MS_Utils.Time);
        assertEquals(text(form, R.id.edWeddingMsg), MS_Utils.Wedding_title);
        assertEquals("Pune", MS_Utils.Location);
    }

    @Test
    public void savedProfileFillsTheForm() {
        MS_DatabaseHelper db = new MS_DatabaseHelper(RuntimeEnvironment.getApplication());
        // Two rows are inserted; list row 1 is the second insert, so Dev's values must fill every
        // field, with date and time kept as stored text.
        db.insertData("Ravi", "Sita", "1/2/2027", "06:30 PM", "We said yes!", "Goa");
        db.insertData("Dev", "Anu", "3/4/2027", "10:00 AM", "Two hearts", "Delhi");
        MS_New_Card form = openForm();
        tap(form, R.id.btn_profile);
        tapRow(1);

        assertEquals("Dev", text(form, R.id.edBoyName));
        assertEquals("Anu", text(form, R.id.edgirlName));
        assertEquals("3/4/2027", text(form, R.id.tvDate));
        assertEquals("10:00 AM", text(form, R.id.tvtime));
        assertEquals("Two hearts", text(form, R.id.edWeddingMsg));
        assertEquals("Delhi", text(form, R.id.edLocation));
    }

    @Test
    public void anEmptyFieldShowsItsErrorAndAddStays() {
        MS_New_Card form = openForm();
        type(form, R.id.edBoyName, "Arjun");
        type(form, R.id.edWeddingMsg, "Engaged");
        type(form, R.id.edLocation, "Pune");
        // Starts left from earlier screens are cleared so that the null check only sees what Add
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(form, R.id.btn_add);

        // Only the empty partner field gets an error; the filled groom field must have none.
        assertNotNull(((TextView) form.findViewById(R.id.edgirlName)).getError());
        assertNull(((TextView) form.findViewById(R.id.edBoyName)).getError());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void pickersWriteTheirDateAndTime() {
        MS_New_Card form = openForm();
        tap(form, R.id.tvDate);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are 0-based, so (2027, 0, 7) is 7 January and must show "07/01/2027".
        date.updateDate(2027, 0, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("07/01/2027", text(form, R.id.tvDate));

        // Each row is hour, minute and the expected 12-hour text: 15:30 gives 03:30 PM, 0:07 gives
        // 12:07 AM because midnight shows as 12, 12:05 stays 12:05 PM at noon, and 9:45 gets a
        // leading zero.
        String[][] times = {{"15", "30", "03:30 PM"}, {"0", "7", "12:07 AM"}, {"12", "5", "12:05 PM"}, {"9", "45", "09:45 AM"}};
        for (String[] time : times) {
            tap(form, R.id.tvtime);
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the picker's callback before the field is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(time[2], text(form, R.id.tvtime));
        }
    }
}
