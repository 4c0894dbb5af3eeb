/*
 * Edits one stored profile row, chosen by the "intVariableName" intent extra, and writes it back
 * through MS_DatabaseHelper.updateData. onCreate first fills the date and time fields with the
 * current moment, then overwrites every field from the row, so with no matching row the date and
 * time stay current and the text fields stay empty. The date, time and quote pickers only rewrite
 * text fields; nothing reaches the database until the save button runs check_validation and finds
 * valid_flag false. Saving and going back both end on MS_MyQuotesActivity.
 */
package com.valmetia.engagementcard;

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
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MS_Edit_Profile extends Activity {

	MS_DatabaseHelper myDb;
	TextView bg_boyname,bg_girlname,bg_date,bg_time,bg_wedtitle,bg_location;
	ImageView back,quote;
	LinearLayout Add;
	EditText BoyName,GirlName,WedingTitle,Location;
	RelativeLayout Topbar,rel_title_pro, rel_title;
	LinearLayout bottombar,LocationBackGround;
	Cursor cursor;
	int id,profile_id;
	Dialog dialog;
	ListView quote_list;
	static final int DATE_DIALOG_ID = 0;
	TextView tvDate,tvTime;
	DatePickerDialog datePickerDialog;
	Calendar calendar,mcalendar;
	private int mYear, mMonth, mDay;
	int year, month, day;
	Calendar dateSelected = Calendar.getInstance();
	String[] quote_array;
	boolean valid_flag = false;
	private int CalendarHour, CalendarMinute;
	String format,AM_PM;
	TimePickerDialog timepickerdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ms_edit_profile);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The default 0 is used when the extra is missing, and getData is then asked for id 0.
		profile_id = getIntent ().getIntExtra("intVariableName", 0); 
		myDb = new MS_DatabaseHelper(this);	
		back = findViewById(R.id.back);
		BoyName = findViewById(R.id.edBoyName);
		GirlName = findViewById(R.id.edgirlName);
		tvDate = findViewById(R.id.tvDate);
		tvTime = findViewById(R.id.tvtime);
		WedingTitle = findViewById(R.id.edWeddingMsg);
		Location = findViewById(R.id.edLocation);
		Add = findViewById(R.id.btn_add);
		quote = findViewById(R.id.btn_quote);		
		dialog = new Dialog(MS_Edit_Profile.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.ms_quote_list);
		quote_list = dialog.findViewById(R.id.listview);
		rel_title = dialog.findViewById(R.id.rel_title);
		quote_array = getResources().getStringArray(R.array.quotes);

		Topbar = findViewById(R.id.topbar);
		LocationBackGround = findViewById(R.id.llLocationBackGround);
		bottombar = findViewById(R.id.bottombar);

		bg_boyname = findViewById(R.id.tvBoyNameTitle);
		bg_girlname = findViewById(R.id.tvgirlNameTitle);
		bg_date = findViewById(R.id.tvDateTitle);
		bg_time = findViewById(R.id.tvtimeTitle);
		bg_wedtitle = findViewById(R.id.tvWedingTitle);
		bg_location = findViewById(R.id.tvLocation);

		if(MS_Utils.theme_color!=null){

			Topbar.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
			LocationBackGround.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
			bottombar.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
			rel_title.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
			bg_boyname.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
			bg_girlname.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
			bg_date.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
			bg_time.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
			bg_wedtitle.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
			bg_location.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));

		}

		// mYear, mMonth and mDay seed the date picker in onCreateDialog, so it opens on today even
		// when a different date is loaded from the row below.
		final Calendar c=Calendar.getInstance();
		mYear=c.get(Calendar.YEAR);
		mMonth=c.get(Calendar.MONTH);
		mDay=c.get(Calendar.DAY_OF_MONTH);
		Calendar c1 = Calendar.getInstance(); // today
		String now = new SimpleDateFormat("dd/MM/yyyy").format(c1.getTime());
		tvDate.setText(now);
		
		calendar = Calendar.getInstance();
		int Currenthour = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
		int CurrentMinute = calendar.get(Calendar.MINUTE);
		// The hour is on the 12-hour clock like the picker's, so 15:07 shows as "03:07 pm".
		if(calendar.get(Calendar.AM_PM)==Calendar.AM){
			AM_PM="am";	
		}else{
			AM_PM="pm";
		}
		tvTime.setText(	String.format("%02d",Currenthour)+":" +String.format("%02d",CurrentMinute)+" "+AM_PM);

		cursor = myDb.getData(profile_id);
		// If getData returns more than one row, each pass overwrites the fields and the last row
		// wins; with no rows the defaults set above stay. The cursor can be closed right after,
		// since every value has been copied into the views.
		if(cursor.moveToFirst()){
			do{									
				id=cursor.getInt(cursor.getColumnIndex("ID"));
				BoyName.setText(cursor.getString(cursor.getColumnIndex("NAME"))) ;
				GirlName.setText(cursor.getString(cursor.getColumnIndex("PRT_NAME"))) ;
				tvDate.setText(cursor.getString(cursor.getColumnIndex("DATE"))) ;
				tvTime.setText(cursor.getString(cursor.getColumnIndex("TIME"))) ;
				WedingTitle.setText(cursor.getString(cursor.getColumnIndex("VD_MESSAGE"))) ;
				Location.setText(cursor.getString(cursor.getColumnIndex("LOCATION"))) ;
			}
			while(cursor.moveToNext());	
		}
		cursor.close();
		tvDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// showDialog goes through onCreateDialog only the first time; the activity keeps
				// that dialog and shows it again on later taps, so its starting date comes from
				// when it was first created.
				showDialog(DATE_DIALOG_ID);
			}
		});
		tvTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The picker always starts at the current time, not at the time shown in the
				// field, and the false argument asks for a 12-hour picker.
				calendar = Calendar.getInstance();
				CalendarHour = calendar.get(Calendar.HOUR_OF_DAY);
				CalendarMinute = calendar.get(Calendar.MINUTE);

				timepickerdialog = new TimePickerDialog(MS_Edit_Profile.this,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view, int hourOfDay,
												  int minute) {

								// Converts the picker's 0–23 hour to the 12-hour form used in the
								// field: 0:05 becomes "12:05 AM", 12:40 stays "12:40 PM", 18:30
								// becomes "06:30 PM" and 9:15 stays "09:15 AM". The suffix here is
								// upper case, while onCreate writes a lower-case one.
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
								tvTime.setText(String.format("%02d",hourOfDay)+":"+String.format("%02d",minute)+" "+format);
							}
						}, CalendarHour, CalendarMinute, false);
				timepickerdialog.show();

			}
		});

		Add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// check_validation must run first because valid_flag is refreshed only there; true
				// means some field is empty and nothing is saved.
				check_validation();
				if(!valid_flag) {
					// The row is updated by profile_id from the intent, not by the id column read
					// from the cursor.
					boolean isInserted=	myDb.updateData(profile_id,BoyName.getText().toString(), GirlName.getText().toString(),tvDate.getText().toString(),tvTime.getText().toString(), WedingTitle.getText().toString(), Location.getText().toString());

					if(isInserted==true)
						Toast.makeText(MS_Edit_Profile.this, "Data Updated",Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(MS_Edit_Profile.this, "Data not Updated",Toast.LENGTH_SHORT).show();

					// The screen is left whether or not the update succeeded; only the toast
					// differs.
					onBackPressed();
				}

			}
		});

		quote.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.show();
				// A new adapter over quote_array is set on each open; the item listener below
				// indexes the same array, so a tapped position maps to the quote shown there.
				MS_QuotoesAdapter listadapter = new MS_QuotoesAdapter(MS_Edit_Profile.this,quote_array);
				quote_list.setAdapter(listadapter);
			}
		});
		quote_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int pos,
									long id) {
				WedingTitle.setText(quote_array[pos]);
				dialog.dismiss();
			}});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	/**
	 * Only DATE_DIALOG_ID has a dialog; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_ID:
				return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		}
		return null;
	}
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			// monthOfYear is zero-based, hence the +1. Day and month are padded like the default
			// dd/MM/yyyy, so day 5 with monthOfYear 2 gives "05/03/" plus the year.
			tvDate.setText(new StringBuilder().append(String.format("%02d", mDay))
					.append("/")
					.append(String.format("%02d", mMonth + 1)) .append("/") .append(mYear));
		}
	};

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity, and the quotes list is then started in its
		// place.
		super.onBackPressed();
		Intent intent = new Intent(getApplicationContext(),MS_MyQuotesActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * Checks the fields in screen order and stops at the first empty one, giving only that field
	 * an error and focus, so filling one field can reveal the next on the following tap.
	 * valid_flag is set true on any empty field and reset to false only when all six have text; a
	 * field holding only spaces counts as filled, since TextUtils.isEmpty checks length alone.
	 */
	public void check_validation(){

		String bname = BoyName.getText().toString();
		String gname = GirlName.getText().toString();
		String date = tvDate.getText().toString();
		String time = tvTime.getText().toString();
		String wedtitle = WedingTitle.getText().toString();
		String location = Location.getText().toString();

		if(TextUtils.isEmpty(bname))
		{
		    BoyName.setError("Enter Name");
			BoyName.requestFocus();
			valid_flag = true;
		}
		else if(TextUtils.isEmpty(gname))
		{
			GirlName.requestFocus();
			GirlName.setError("Enter Name");
			valid_flag = true;
		}
		else if(TextUtils.isEmpty(date))
		{
			tvDate.requestFocus();
			tvDate.setError("Enter Date");
			valid_flag = true;
		}
		else if(TextUtils.isEmpty(time))
		{
			tvTime.requestFocus();
			tvTime.setError("Enter Time");
			valid_flag = true;
		}
		else if(TextUtils.isEmpty(wedtitle))
		{
			WedingTitle.requestFocus();
			WedingTitle.setError("Enter Data");
			valid_flag = true;
		}

		else if(TextUtils.isEmpty(location))
		{
			Location.requestFocus();
			Location.setError("Enter Location");
			valid_flag = true;
		}
		else {
			valid_flag = false;
		}

	}
}
