/*
 * Shows a list of bitmaps as image cards in a grid and sizes each cell from the display metrics.
 * getView inflates the card layout only when no recycled view is passed in and caches the image
 * and card views in a ViewHolder tag. On every call it then sets the bitmap for the position and
 * resets the cell size, so recycled cells are always refreshed.
 */
package com.valmetia.engagementcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import java.util.List;

public class MS_ImageAdapter_collection extends BaseAdapter {

    Bitmap bm;
    int width;
    LayoutInflater inflater;
    private List<Bitmap> listItem;
    private Context mContext;

    public MS_ImageAdapter_collection(Context c, List<Bitmap> listItem) {
        mContext = c;
        this.listItem = listItem;

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        width = c.getResources().getDisplayMetrics().widthPixels / 2;
    }

    public int getCount() {
        return listItem.size();
    }

    public Object getItem(int position) {
        return listItem.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ms_save_image_adapter_list, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.img_gif);
            holder.cardView = convertView.findViewById(R.id.cardView);

            // The card gets a fixed 474 by 765 pixel size, centred horizontally. This happens only
            // when the cell is first inflated; recycled cells keep the size they already have.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(474, 765);

            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            holder.cardView.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imageView.setImageBitmap(listItem.get(position));

        // The cell size is recomputed on each call as a third of the screen width by a quarter of
        // its height. For example, a 1080 by 1920 display gives 360 by 480 pixel cells.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        convertView.setLayoutParams(new AbsListView.LayoutParams(widthPixels / 3, heightPixels / 4));

        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        CardView cardView;
    }

}
