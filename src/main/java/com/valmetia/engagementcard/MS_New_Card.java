/*
 * Collects the details for a card (two names, a date, a time, a title and a location) and passes
 * them on to the theme selection screen through static fields of MS_Utils, sometimes after an
 * interstitial ad. onCreate builds the form and two reusable dialogs, tints them with the shared
 * theme colour, and fills in the current date and time. It also loads every saved profile row into
 * parallel lists for the profile dialog. Picking a quote copies it into the title field, and
 * itemClickOnGrid refills the form from one saved row. The Add button runs check_validation, which
 * sets valid_flag, and then AddBtn navigates only if valid_flag is false.
 */
package com.valmetia.engagementcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MS_New_Card extends Activity {

    EditText BoyName, GirlName, WedingTitle, Location;
    TextView tvDate, tvTime, bg_boyname, bg_girlname,
            bg_date, bg_time, bg_wedtitle, bg_location;
    /**
     * Quote texts from the quotes string array. The quote dialog's adapter shows this array, and
     * its click positions index the same array.
     */
    String[] quote_array;
    LinearLayout Add, Add_Profle, bottombar, LocationBackGround;
    ImageView quote, back;
    ListView profile_list, quote_list;
    RelativeLayout rel_title, rel_title_pro, Topbar;
    Dialog dialog, dialog_profile;
    Calendar dateSelected = Calendar.getInstance();
    MS_DatabaseHelper databaseHelper;
    Cursor cursor;
    /**
     * Parallel lists with one entry per saved profile row, in cursor order. Index i in all seven
     * lists describes the same row, and itemClickOnGrid uses ID.get(position) to find the row to
     * reload.
     */
    ArrayList<Integer> ID = new ArrayList<>();
    ArrayList<String> NAME = new ArrayList<>();
    ArrayList<String> PTR_NAME = new ArrayList<>();
    ArrayList<String> DATE = new ArrayList<>();
    ArrayList<String> TIME = new ArrayList<>();
    ArrayList<String> TITLE = new ArrayList<>();
    ArrayList<String> LOCATION = new ArrayList<>();

    static final int DATE_DIALOG_ID = 0;
    /**
     * Set by check_validation: true means some field was empty. The Add handler navigates only
     * when it is false.
     */
    boolean valid_flag = false;
    Calendar calendar;
    TimePickerDialog timepickerdialog;

    /**
     * Hour (0-23) and minute read at each click on the time field, so the time picker opens at the
     * current time.
     */
    private int CalendarHour, CalendarMinute;
    String AM_PM;
    String format;
    Calendar mcalendar;
    int day, month, year;
    /**
     * Starting date for the date picker. onCreate sets these to today and the date listener
     * updates them on every pick.
     */
    private int mMonth;
    private int mYear;
    private int mDay;
    DatePickerDialog datePickerDialog;
    /**
     * Replaced by a new instance on each loadInterstitial call. AddBtn shows it only if it has
     * finished loading.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ms_new_card);
        // Applied after setContentView; it hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        databaseHelper = new MS_DatabaseHelper(MS_New_Card.this);
        // Starts loading the ad here so it can be ready by the time Add is pressed.
        loadInterstitial();

        BoyName = findViewById(R.id.edBoyName);
        GirlName = findViewById(R.id.edgirlName);
        tvDate = findViewById(R.id.tvDate);
        tvTime = findViewById(R.id.tvtime);
        WedingTitle = findViewById(R.id.edWeddingMsg);
        Location = findViewById(R.id.edLocation);
        Add = findViewById(R.id.btn_add);
        Add_Profle = findViewById(R.id.btn_profile);
        quote = findViewById(R.id.btn_quote);
        back = findViewById(R.id.back);

        // Quote picker dialog, built once and reused. Its list adapter is set again each time it
        // is shown.
        dialog = new Dialog(MS_New_Card.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.ms_quote_list);
        quote_list = dialog.findViewById(R.id.listview);
        rel_title = dialog.findViewById(R.id.rel_title);
        quote_array = getResources().getStringArray(R.array.quotes);

        // Saved-profile dialog, filled once below from the database. Rows saved later appear in it
        // only after onCreate runs again.
        dialog_profile = new Dialog(MS_New_Card.this);
        dialog_profile.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_profile.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_profile.setContentView(R.layout.ms_user_profile_list);
        rel_title_pro = dialog_profile.findViewById(R.id.rel_title1);
        profile_list = dialog_profile.findViewById(R.id.listview);

        Topbar = findViewById(R.id.topbar);
        LocationBackGround = findViewById(R.id.llLocationBackGround);
        bottombar = findViewById(R.id.bottombar);
        bg_boyname = findViewById(R.id.tvBoyNameTitle);
        bg_girlname = findViewById(R.id.tvgirlNameTitle);
        bg_date = findViewById(R.id.tvDateTitle);
        bg_time = findViewById(R.id.tvtimeTitle);
        bg_wedtitle = findViewById(R.id.tvWedingTitle);
        bg_location = findViewById(R.id.tvLocation);

        // When set, theme_color must be a string Color.parseColor accepts, such as "#RRGGBB", or
        // each call here throws IllegalArgumentException. When it is null, the layout's own
        // colours stay.
        if (MS_Utils.theme_color != null) {
            Topbar.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
            LocationBackGround.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
            bottombar.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
            rel_title_pro.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
            rel_title.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
            bg_boyname.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
            bg_girlname.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
            bg_date.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
            bg_time.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
            bg_wedtitle.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
            bg_location.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
        }

        /********  Current Date Display ***********************/

        Calendar c = Calendar.getInstance();
        // These seed the date picker, but they are read only when onCreateDialog first builds it.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // The first text is zero-padded dd/MM/yyyy, as are dates picked later.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendar = Calendar.getInstance();
        String date = dateFormat.format(calendar.getTime());
        tvDate.setText(date);


        /********    Current Time Display  ***********************/

        final Calendar c1 = Calendar.getInstance();
        // Calendar.HOUR runs 0-11, so noon and midnight read 0 and are shown as 12.
        int hour = c1.get(Calendar.HOUR) == 0 ? 12 : c1.get(Calendar.HOUR);
        int minute = c1.get(Calendar.MINUTE);

        int AM = c1.get(Calendar.AM_PM);
        if (AM == Calendar.AM) {
            AM_PM = "am";
        } else {
            AM_PM = "pm";
        }
        // Shows the 12-hour hour with a lowercase suffix, e.g. 14:05 gives "02:05 pm". A time
        // picked later is written in the same form with an uppercase suffix.
        tvTime.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute) + " " + AM_PM);

        // Reads every saved row. All lists are cleared first so each column list stays aligned by
        // index with ID.
        cursor = databaseHelper.getAllData();
        ID.clear();
        NAME.clear();
        PTR_NAME.clear();
        DATE.clear();
        TIME.clear();
        TITLE.clear();
        LOCATION.clear();

        // moveToFirst returns false on an empty table, which leaves every list empty and the
        // profile dialog blank.
        if (cursor.moveToFirst()) {
            do {
                ID.add(cursor.getInt(cursor.getColumnIndex(databaseHelper.ID)));
                NAME.add(cursor.getString(cursor.getColumnIndex(databaseHelper.NAME)));
                PTR_NAME.add(cursor.getString(cursor.getColumnIndex(databaseHelper.PRT_NAME)));
                DATE.add(cursor.getString(cursor.getColumnIndex(databaseHelper.DATE)));
                TIME.add(cursor.getString(cursor.getColumnIndex(databaseHelper.TIME)));
                TITLE.add(cursor.getString(cursor.getColumnIndex(databaseHelper.VD_MESSAGE)));
                LOCATION.add(cursor.getString(cursor.getColumnIndex(databaseHelper.LOCATION)));

            } while (cursor.moveToNext());
        }
        cursor.close();

        // The adapter gets these same list objects, so it shows the rows loaded above.
        final MS_User_profile_list_Adapter adapter = new MS_User_profile_list_Adapter(MS_New_Card.this, ID, NAME, PTR_NAME, DATE, TIME, TITLE, LOCATION);
        profile_list.setAdapter(adapter);
        // Row clicks on the list do nothing here; the form is refilled from a profile through
        // itemClickOnGrid(position).
        profile_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        tvDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses the activity's managed dialogs. onCreateDialog builds the picker on the
                // first call only and later calls reuse it, so it reopens at the last date picked
                // rather than re-reading mYear, mMonth and mDay.
                showDialog(DATE_DIALOG_ID);
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Assigned to the field, not the local calendar from onCreate, so the picker
                // starts at the moment of the click.
                MS_New_Card.this.calendar = Calendar.getInstance();
                CalendarHour = MS_New_Card.this.calendar.get(Calendar.HOUR_OF_DAY);
                CalendarMinute = MS_New_Card.this.calendar.get(Calendar.MINUTE);
                // The false argument selects the 12-hour picker UI, but the listener still
                // receives hourOfDay in the range 0-23.
                timepickerdialog = new TimePickerDialog(MS_New_Card.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute_new) {
                                // Converts 0-23 to 12-hour form. For example, 0:30 gives "12:30
                                // AM", 12:10 gives "12:10 PM", 18:45 gives "06:45 PM" and 9:05
                                // gives "09:05 AM".
                                if (hourOfDay == 0) {
                                    hourOfDay += 12;
                                    format = "AM";
                                } else if (hourOfDay == 12) {
                                    format = "PM";
                                } else if (hourOfDay > 12) {
                                    hourOfDay -= 12;
                                    format = "PM";
                                } else {
                                    format = "AM";
                                }
                                tvTime.setText(String.format("%02d", hourOfDay) + ":"
                                        + String.format("%02d", minute_new) + " " + format);
                            }
                        }, CalendarHour, CalendarMinute, false);
                timepickerdialog.show();
            }
        });

        Add.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {

                // Must run first. It marks the first empty field with an error and sets the
                // valid_flag read below.
                check_validation();
                // All six values are copied into MS_Utils whatever the validation result; only the
                // navigation depends on valid_flag.
                MS_Utils.Boyname = BoyName.getText().toString();
                MS_Utils.Girlname = GirlName.getText().toString();
                MS_Utils.Date = tvDate.getText().toString();
                MS_Utils.Time = tvTime.getText().toString();
                MS_Utils.Wedding_title = WedingTitle.getText().toString();
                MS_Utils.Location = Location.getText().toString();

                if (!valid_flag) {
                    AddBtn();

                }
            }
        });

        Add_Profle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_profile.show();
            }
        });

        quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The adapter is rebuilt over quote_array each time the dialog opens.
                dialog.show();
                MS_QuotoesAdapter quotoesAdapter = new MS_QuotoesAdapter(MS_New_Card.this, quote_array);
                quote_list.setAdapter(quotoesAdapter);
            }
        });

        quote_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes quote_array directly, the same array the adapter
                // shows.
                WedingTitle.setText(quote_array[i]);
                dialog.dismiss();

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
     * Opens MS_Select_theme. If the interstitial has loaded, navigation waits for onAdClosed,
     * which also starts loading a new ad for the next press; MyApplication.needToShow is true
     * while that ad is up. If the ad has not loaded, it navigates at once and requests no new ad.
     */
    private void AddBtn() {
        if (interstitialAd.isLoaded()) {
            MyApplication.needToShow = true;
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    MyApplication.needToShow = false;
                    Intent intent = new Intent(getApplicationContext(), MS_Select_theme.class);
                    startActivity(intent);
                    loadInterstitial();
                }
            });
            interstitialAd.show();
        } else {
            startActivity(new Intent(getApplicationContext(), MS_Select_theme.class));
        }
    }

    /**
     * Each call creates a new InterstitialAd for the ad unit id in MS_Splash.fullscreen_NewCard
     * and loads it with the request from ConsentSDK.getAdRequest.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(MS_New_Card.this);
        interstitialAd.setAdUnitId(MS_Splash.fullscreen_NewCard);
        AdRequest adRequest = ConsentSDK.getAdRequest(MS_New_Card.this);
        interstitialAd.loadAd(adRequest);
    }


    /**
     * Refills the form from the saved row at the given position and copies every field, including
     * the row id, into MS_Utils. The position must be a valid index into ID as loaded in onCreate.
     * The profile dialog is dismissed first. If getData returns no row, the form keeps its
     * previous values.
     */
    public void itemClickOnGrid(int position) {

        dialog_profile.dismiss();

        int id = ID.get(position);
        cursor = databaseHelper.getData(id);

        // Each returned row overwrites the fields, so if more than one comes back, the last one
        // wins.
        if (cursor.moveToFirst()) {
            do {
                MS_Utils.Id = cursor.getInt(cursor.getColumnIndex(databaseHelper.ID));
                BoyName.setText(cursor.getString(cursor.getColumnIndex(databaseHelper.NAME)));
                MS_Utils.Boyname = BoyName.getText().toString();

                GirlName.setText(cursor.getString(cursor.getColumnIndex(databaseHelper.PRT_NAME)));
                MS_Utils.Girlname = GirlName.getText().toString();

                tvDate.setText(cursor.getString(cursor.getColumnIndex(databaseHelper.DATE)));
                MS_Utils.Date = tvDate.getText().toString();

                tvTime.setText(cursor.getString(cursor.getColumnIndex(databaseHelper.TIME)));
                MS_Utils.Time = tvTime.getText().toString();

                WedingTitle.setText(cursor.getString(cursor.getColumnIndex(databaseHelper.VD_MESSAGE)));
                MS_Utils.Wedding_title = WedingTitle.getText().toString();

                Location.setText(cursor.getString(cursor.getColumnIndex(databaseHelper.LOCATION)));
                MS_Utils.Location = Location.getText().toString();


            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only DATE_DIALOG_ID is recognised; any other id gets no dialog.
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Keeps mYear, mMonth and mDay in step with each pick and writes the date to tvDate as
     * dd/MM/yyyy.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int selectedYear,
                                      int selectedMonth, int selectedDay) {
                    mYear = selectedYear;
                    mMonth = selectedMonth;
                    mDay = selectedDay;
                    // The month is zero-based, hence the +1. Padded like the first text, e.g. day 7,
                    // month index 0 gives "07/01/" plus the year.
                    tvDate.setText(new StringBuilder().append(String.format("%02d", mDay))
                            .append("/").append(String.format("%02d", mMonth + 1)).append("/").append(mYear));
                }
            };

    /**
     * Checks the fields in form order and stops at the first empty one: it focuses that field,
     * shows an error on it and sets valid_flag to true. Only when all six are non-empty is
     * valid_flag reset to false. Date and time start filled and the pickers only replace them, so
     * they can be empty only if a loaded profile held empty values.
     */
    public void check_validation() {
        String boyName = BoyName.getText().toString();
        String girlName = GirlName.getText().toString();
        String date = tvDate.getText().toString();
        String time = tvTime.getText().toString();
        String weddingTitle = WedingTitle.getText().toString();
        String location = Location.getText().toString();

        if (TextUtils.isEmpty(boyName)) {
            BoyName.setError("Enter Name");
            BoyName.requestFocus();
            valid_flag = true;
        } else if (TextUtils.isEmpty(girlName)) {
            GirlName.requestFocus();
            GirlName.setError("Enter Name");
            valid_flag = true;
        } else if (TextUtils.isEmpty(date)) {
            tvDate.requestFocus();
            tvDate.setError("Enter Date");
            valid_flag = true;
        } else if (TextUtils.isEmpty(time)) {
            tvTime.requestFocus();
            tvTime.setError("Enter Time");
            valid_flag = true;
        } else if (TextUtils.isEmpty(weddingTitle)) {
            WedingTitle.requestFocus();
            WedingTitle.setError("Enter Data");
            valid_flag = true;
        } else if (TextUtils.isEmpty(location)) {
            Location.requestFocus();
            Location.setError("Enter Location");
            valid_flag = true;
        } else {
            valid_flag = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes this screen without setting a result.
        finish();
    }
}
