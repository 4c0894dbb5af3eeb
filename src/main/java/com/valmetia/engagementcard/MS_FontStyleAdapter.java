/*
 * Supplies the rows of a font chooser from an array of asset file names, where the first entry is
 * a cancel option and every later entry previews the text "Ab" in that font. getView keeps each
 * row's ViewHolder in the view tag, and setData rebinds it for every position.
 */
package com.valmetia.engagementcard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MS_FontStyleAdapter extends BaseAdapter {

	private String[] fonts;
   private Context context;
   private Typeface robotoRegular;
   private Typeface fontTypeface;

	public MS_FontStyleAdapter(String[] fonts, Context context) {
		 this.fonts = fonts;
		 this.context = context;
	}

	@Override
	public int getCount() {
		return fonts.length;
	}

	@Override
	public Object getItem(int position) {
		return fonts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			// Inflated with a null parent, so the layout root's own size is ignored; the row size
			// is set below.
			convertView = LayoutInflater.from(context).inflate(R.layout.ms_font_option_dropdown_layout, null);

			setView(holder, convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setData(holder, position);
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		// Each row is a seventh of the screen width by a twelfth of its height, so a 1080 by 2400
		// pixel screen gives 154 by 200.
		convertView.setLayoutParams(new ViewGroup.LayoutParams(width/7,height/12));
		return convertView;
	
	}
	private void setView(final ViewHolder holder, final View convertView) 
	{
		holder.txt_font_name = convertView.findViewById(R.id.txt_font_name);
		holder.txt_font_name.setTypeface(robotoRegular);
		holder.img_cancel = convertView.findViewById(R.id.cancel_image);
	}
	private void setData(ViewHolder holder, final int position) {

		// the first entry is the "no font" option
		if (position == 0) {
			// Both branches set both visibilities because a recycled row may arrive in the other
			// state.
			holder.img_cancel.setVisibility(View.VISIBLE);
			holder.txt_font_name.setVisibility(View.GONE);
		} else {
			holder.img_cancel.setVisibility(View.GONE);			
			holder.txt_font_name.setVisibility(View.VISIBLE);
            // The typeface is loaded from assets again on every bind, from "font/" plus the name;
            // createFromAsset throws when no such asset exists.
            fontTypeface = Typeface.createFromAsset(context.getAssets(), "font/"+fonts[position]);
            holder.txt_font_name.setText("Ab");
            holder.txt_font_name.setTextSize(20);
    		holder.txt_font_name.setTypeface(fontTypeface);
		}
	}
	class ViewHolder {		
		public TextView    txt_font_name;
		public ImageView    img_cancel;
	}
}
