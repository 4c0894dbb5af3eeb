/*
 * Supplies one text row per string of the given array to a ListView. It inflates ms_quotesadapter
 * rows and reuses recycled ones through a ViewHolder kept in each view's tag. The array is stored
 * by reference, and since getItem returns null, callers read a clicked quote from their own array
 * by position.
 */
package com.valmetia.engagementcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MS_QuotoesAdapter extends BaseAdapter {

    private Context mContext;
    LayoutInflater inflater;
    Bitmap bm;
    int width;
    String[] listItem;

    public MS_QuotoesAdapter(Context c, String[] listItem) {
        mContext = c;
        this.listItem = listItem;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels / 2;
    }

    @Override
    public int getCount() {
        return listItem.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id equals the position, which is the index callers use into the array.
        return position;

    }


    /**
     * Caches the row's TextView so a recycled row skips findViewById.
     */
    static class ViewHolder {

        TextView txt_quote;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        // A recycled row already carries the ViewHolder tag it was given when first inflated.
        if (convertView == null) {
            v = inflater.inflate(R.layout.ms_quotesadapter, parent, false);
            holder = new ViewHolder();
            holder.txt_quote = v.findViewById(R.id.txt_quote);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        holder.txt_quote.setText(listItem[position].toString());
        return v;
    }


}
