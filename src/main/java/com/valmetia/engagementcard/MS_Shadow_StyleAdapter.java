/*
 * Supplies the cells of a list of text-shadow choices, one per entry of the int array given to the
 * constructor. getView inflates a cell or reuses a recycled one, binds its views once through
 * setView, fills it through setData and then sizes it from the screen. An entry of 0 shows the
 * cancel image, and any other value shows sample text with a shadow offset by that value.
 */
package com.valmetia.engagementcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MS_Shadow_StyleAdapter extends BaseAdapter {

    private Context context;
    private Typeface  robotoRegular,robotoRegular1;
    private int[] shadow_no;

    public MS_Shadow_StyleAdapter(int[] shadow_no, Context context) {
        this.shadow_no = shadow_no;
        this.context = context;

    }


    @Override
    public int getCount() {
        // An empty array gives zero cells, and a null array would throw here.
        return shadow_no.length;
    }

    @Override
    public Object getItem(int i) {
        return shadow_no[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = new ViewHolder();
        // Views are looked up once per inflated cell and kept in its tag, so a recycled cell
        // reuses the holder from its tag.
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ms_font_option_dropdown_layout, null);
            setView(viewHolder, view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        setData(viewHolder, position);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Each cell is forced to a seventh of the screen width and an eleventh of its height. On a
        // 1080 x 2340 screen, integer division gives 154 x 212 px.
        view.setLayoutParams(new ViewGroup.LayoutParams(screenWidth/7, screenHeight/11));

        return view;
    }

    private void setView (ViewHolder viewHolder, View view){
        viewHolder.txt_font_name = view.findViewById(R.id.txt_font_name);
        viewHolder.img_cancel = view.findViewById(R.id.cancel_image);
    }

    private void setData (ViewHolder viewHolder, final int position){


        viewHolder.txt_font_name.setText("Aa");
        // With one argument, setTextSize uses sp units.
        viewHolder.txt_font_name.setTextSize(20);

        // A shadow offset of 0 shows the "no shadow" icon instead of the sample text
        if(shadow_no[position]==0){
            viewHolder.img_cancel.setVisibility(View.VISIBLE);
            viewHolder.txt_font_name.setVisibility(View.GONE);
        }else{
            viewHolder.img_cancel.setVisibility(View.GONE);
            viewHolder.txt_font_name.setVisibility(View.VISIBLE);
            // The shadow radius is 1.5, and the entry is used for both the x and y offsets. A
            // value of 3 draws the shadow 3 px right and 3 px down, and a negative value moves it
            // up and left.
            viewHolder.txt_font_name.setShadowLayer(1.5f, shadow_no[position], shadow_no[position], Color.parseColor("#FF3D803D"));

        }
    }

    class ViewHolder{
        public TextView txt_font_name;
        public ImageView img_cancel;
    }
}
