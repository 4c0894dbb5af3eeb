/*
 * Shows one saved image, whose path arrives in the "image_path" intent extra, full screen with a
 * banner ad below it, and lets the user share it, delete it or leave. onCreate decodes the file
 * into the image view, wires the buttons and builds a confirm dialog that the delete button only
 * opens; the dialog's yes button removes the file and then calls onBackPressed. filepath2 holds
 * the path for all of these handlers. Both exits replace this screen: back starts the saved
 * collection in a fresh task, and home finishes this activity before opening the main one.
 */
package com.valmetia.engagementcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class MS_Display_image_collection extends Activity {
	
	AdView adView;
	ImageView back;
	PopupWindow pwindow;
	ImageView img_home;
	Dialog alert_dialog;
	RelativeLayout btn_title,btn_yes,btn_no;
	TextView alert_msg;
	RelativeLayout delete,share,more;
	RelativeLayout rel_title;
	LinearLayout rel_bottombar;
	String filepath2;
	File outputFile;
	private File mGalleryFolder;
	File file;
	String path;
	Bitmap selectedphoto,save_file;
	File share_file;
	private static String FOLDER_NAME="";
	Bitmap someBitmap;
	WebView webviewActionView;
	String applicationName;
	TextView txt_title;
	private FrameLayout adContainerView;

	boolean bool = false;
	int pos;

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
		// setContentView must come before the findViewById calls below and before loadBanner,
		// which looks up the ad container in this layout.
		setContentView(R.layout.ms_display_image_collection);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		loadBanner();
		txt_title=findViewById(R.id.textView1);
		img_home = findViewById(R.id.img_home);
		rel_bottombar = findViewById(R.id.rel_bottombar);
		rel_title = findViewById(R.id.rel_title);
		
		alert_dialog = new Dialog(MS_Display_image_collection.this);
		alert_dialog.setContentView(R.layout.ms_alert_dialog);
		// A transparent window background lets the dialog layout's own shape show instead of the
		// default dialog frame.
		alert_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		btn_title = alert_dialog.findViewById(R.id.alert_title);
		btn_yes = alert_dialog.findViewById(R.id.alert_yes);
		btn_no = alert_dialog.findViewById(R.id.alert_no);
		alert_msg = alert_dialog.findViewById(R.id.txt_msg);
		alert_msg.setText(" Are you sure you want delete this file ?");
		
		applicationName = getResources().getString(R.string.app_name);
		
		delete = findViewById(R.id.img_delete);
		share = findViewById(R.id.img_share);
		// The theme colour is optional shared state; when it is null the layout's own colours
		// stay. The dialog's title and buttons are tinted too, so the dialog matches the screen.
		if(MS_Utils.theme_color!=null){
			
			rel_title.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
			rel_bottombar.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
			btn_title.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
			btn_yes.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
			btn_no.setBackgroundColor(Color.parseColor(MS_Utils.theme_color));
					
		}

		ImageView imageView = findViewById(R.id.imgView);			
		// The path is required: if the extra is missing, new File(null) throws
		// NullPointerException and the screen does not open. If the file cannot be decoded,
		// decodeFile returns null and the view is left empty.
		filepath2 = getIntent().getStringExtra("image_path");
		
		imageView.setImageBitmap(BitmapFactory.decodeFile(new File(filepath2).getAbsolutePath()));

		share_file = new File(filepath2);
		back = findViewById(R.id.btnback);


		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert_dialog.show();
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				
				Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                
                File attachment = new File(filepath2);
                 // The image is shared through a content URI from the FileProvider rather than a
                 // file URI; getUriForFile throws IllegalArgumentException when the file lies
                 // outside the paths configured for this authority.
                 Uri uri = FileProvider.getUriForFile(MS_Display_image_collection.this, getString(R.string.file_provider_authority), attachment);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Get " + applicationName + " aplication from here http://play.google.com/store/apps/details?id=" + getPackageName());
                // Without this grant the app picked in the chooser could not read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); 
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                
                startActivity(Intent.createChooser(shareIntent, "Share image"));
				
			}
		});
		
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		img_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),MS_MainActivity.class);
				// This activity is finished before the main screen starts, so back from there does
				// not return to this image.
				finish();
				startActivity(intent);


			}
		});
		

		btn_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				File file = new File(filepath2);

			     // if the file exists, delete it
			     if(file.exists()){
			        // A file that no longer exists is skipped, so the confirm path still reaches
			        // the toast and navigation below.
			        file.delete();
			        
			     }
			     Toast.makeText(getApplicationContext(), "Image Deleted Successfully", Toast.LENGTH_SHORT).show();
			     alert_dialog.dismiss();
			     // After deleting, the screen is left through onBackPressed, which starts the
			     // collection screen anew rather than returning to a previous instance.
			     onBackPressed();
			}
		});

		btn_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alert_dialog.dismiss();
			}
		});

	}
	
	private void scanFile(String path) {

        MediaScannerConnection.scanFile(this, 
                new String[] { path }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });        
    }

	private void refreshPic(String path){
        Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        intent.setData(contentUri);
        sendBroadcast(intent);
    }
	/**
	 * Back is overridden without calling super, so it never just pops this activity; NEW_TASK with
	 * CLEAR_TASK clears the whole task and starts the saved-image collection as its only activity.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(),MS_Save_Image_collection.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
	private void loadBanner() {

		adContainerView = findViewById(R.id.ad_view_container);

		adView = new  AdView(this);
		adView.setAdUnitId(MS_Splash.banner_DisplayImage);
		adContainerView.addView(adView);
		AdSize adSize=getAdSize();
		adView.setAdSize(adSize);


		// The layADs view's height is set to the banner's height, which is converted from dp to
		// pixels by ResizeHelper.
		View layADs = findViewById(R.id.layADs);
		ViewGroup.LayoutParams params = layADs.getLayoutParams();
		params.height = (int) ResizeHelper.convertDpToPixel(adSize.getHeight(), MS_Display_image_collection.this);
		AdRequest adRequest = ConsentSDK.getAdRequest(this);
		adView.loadAd(adRequest);

	}

	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Dividing pixels by density gives the width in dp, as the adaptive size call expects; a
		// 1080-pixel-wide screen at density 3.0 gives 360.
		int adWidth = (int) (widthPixels / density);

		// This gets used by the Mobile Ads SDK to request ad of correct size based on
		// the screen size of the device.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}
}
