/*
 * Reuses the inherited form and its myDb handle and changes only Add's action, which inserts a new
 * row from the form's six fields and then closes the screen.
 */
package com.valmetia.engagementcard;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * MS_Edit_Profile's form with no row loaded: Add inserts a new profile instead of updating one,
 * then returns to the profile list.
 */
public class MS_Add_Profile extends MS_Edit_Profile {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate, so it replaces any listener the parent gave Add.
        Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_validation();
                // A row is inserted only when check_validation leaves valid_flag false; otherwise
                // the screen stays open.
                if (!valid_flag) {
                    boolean isInserted = myDb.insertData(BoyName.getText().toString(), GirlName.getText().toString(), tvDate.getText().toString(), tvTime.getText().toString(), WedingTitle.getText().toString(), Location.getText().toString());

                    if (isInserted)
                        Toast.makeText(MS_Add_Profile.this, "Data Inserted", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(MS_Add_Profile.this, "Data not Inserted", Toast.LENGTH_SHORT).show();

                    // Runs after either toast, so a failed insert also leaves the form.
                    onBackPressed();
                }
            }
        });
    }
}
