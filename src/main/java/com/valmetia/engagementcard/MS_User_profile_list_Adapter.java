/*
 * Feeds a list view from parallel lists of profile columns, where index i of every list is the
 * same profile and ID's size sets the row count. getView fills a recycled or new row through a
 * ViewHolder and binds a click that passes the row's position back to the hosting screen.
 */
package com.valmetia.engagementcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of MS_New_Card's profile dialog, one per entry of the parallel lists; a row shows the
 * names, date and time, so the title and location lists are not kept. A tap on a row loads that
 * profile into the form through MS_New_Card.itemClickOnGrid.
 */
public class MS_User_profile_list_Adapter extends BaseAdapter {

    private Context mContext;
    /**
     * The row count comes from this list, so the other lists need at least as many entries.
     */
    ArrayList<Integer> ID;
    ArrayList<String> NAME, PRT_NAME, DATE, TIME;
    LayoutInflater inflater;

    public MS_User_profile_list_Adapter(Context c, ArrayList<Integer> id, ArrayList<String> name,
                                        ArrayList<String> prt_name, ArrayList<String> date,
                                        ArrayList<String> time, ArrayList<String> title,
                                        ArrayList<String> location) {
        mContext = c;
        this.ID = id;
        this.NAME = name;
        this.PRT_NAME = prt_name;
        this.DATE = date;
        this.TIME = time;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return ID.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as the item ids, not the database ids held in ID.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled one is given; the holder caches its three text
        // views in the row's tag, so later binds skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ms_user_profile_list_adapter, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.txt_name);
            holder.prt_name = convertView.findViewById(R.id.txt_prt_name);
            holder.date = convertView.findViewById(R.id.txt_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(NAME.get(position));
        holder.prt_name.setText(PRT_NAME.get(position));
        // Date and time share one text view, two spaces apart.
        holder.date.setText(DATE.get(position) + "  " + TIME.get(position));

        // Set on every bind, since a recycled row still carries the listener for the position it
        // showed before; the cast in it needs the adapter's context to be an MS_New_Card.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MS_New_Card) mContext).itemClickOnGrid(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView name, prt_name, date;
    }
}
