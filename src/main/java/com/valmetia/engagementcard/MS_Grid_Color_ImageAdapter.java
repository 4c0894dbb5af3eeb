/*
 * Fills a grid with one coloured box for each string in an array, where each string is a colour
 * such as "#e66883" parsed with Color.parseColor. The grid calls getCount for the number of cells
 * and getView for each visible cell; getView inflates a cell or reuses a recycled one, then paints
 * its box.
 */
package com.valmetia.engagementcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MS_Grid_Color_ImageAdapter extends BaseAdapter {

    Bitmap bm;
    int width;
    LayoutInflater inflater;
    private String[] listItem;
    private Context mContext;

    public MS_Grid_Color_ImageAdapter(Context context, String[] listItem) {
        mContext = context;
        this.listItem = listItem;

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The cell count comes straight from the array length, so a null array fails here.
     */
    public int getCount() {
        return listItem.length;
    }

    public Object getItem(int position) {

        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled cell keeps its ViewHolder in its tag, so findViewById runs only when a cell is
     * first inflated.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ms_grid_color_adapter, parent, false);
            holder = new ViewHolder();
            holder.color_box = convertView.findViewById(R.id.color_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A malformed entry makes parseColor throw IllegalArgumentException while the grid is
        // drawing.
        holder.color_box.setBackgroundColor(Color.parseColor(listItem[position]));

        return convertView;
    }

    static class ViewHolder {
        public TextView title;
        public FrameLayout color_box;
    }

}
