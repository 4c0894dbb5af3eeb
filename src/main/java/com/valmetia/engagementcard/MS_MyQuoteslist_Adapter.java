/*
 * Binds the activity's parallel row lists to list rows, one row per entry in ID, reusing inflated
 * rows through a tag-stored ViewHolder. Each bind sets the name, PRT_NAME, date, time and location
 * text and reattaches the delete and edit listeners with the row's current position. Delete asks
 * the hosting activity to remove the record, drops that index from all seven shared lists and
 * refreshes; edit hands the position to the activity. The context must be an MS_MyQuotesActivity,
 * since both listeners cast it.
 */
package com.valmetia.engagementcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MS_MyQuoteslist_Adapter extends BaseAdapter {
    private Context mContext;

    /**
     * These are replaced in the constructor by the caller's lists, so the adapter and the activity
     * read and change the same objects.
     */
    ArrayList<Integer> ID = new ArrayList<>();
    ArrayList<String> NAME = new ArrayList<>();
    ArrayList<String> PRT_NAME = new ArrayList<>();
    ArrayList<String> DATE = new ArrayList<>();
    ArrayList<String> TIME = new ArrayList<>();
    ArrayList<String> TITLE = new ArrayList<>();
    ArrayList<String> LOCATION = new ArrayList<>();
    Boolean[] selected;

    LayoutInflater inflater;

    Bitmap bitmap;

    int width;

    public MS_MyQuoteslist_Adapter(Context c,
                                   ArrayList<Integer> id,
                                   ArrayList<String> name,
                                   ArrayList<String> prt_name,
                                   ArrayList<String> date,
                                   ArrayList<String> time,
                                   ArrayList<String> title,
                                   ArrayList<String> location

    ) {
        mContext = c;
        this.ID = id;
        this.NAME = name;
        this.PRT_NAME = prt_name;
        this.DATE = date;
        this.TIME = time;
        this.TITLE = title;
        this.LOCATION = location;


        inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /*** Taking device sizes ***/
        DisplayMetrics mDisplayMetrics = c.getResources().getDisplayMetrics();
        // Half the screen width in pixels; a 1080-pixel-wide screen gives 540.
        width = mDisplayMetrics.widthPixels / 2;
    }

    @Override
    public int getCount() {
        // The count follows ID, so every other list needs at least as many entries or getView
        // would index past its end.
        return ID.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row ID; it is not the database ID.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A null convertView means no recycled row is available, so one is inflated and its views
        // looked up once; later binds take them from the tag.
        if (convertView == null) {


            convertView = inflater.inflate(R.layout.ms_my_quoteslist_adapter,
                    parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.txt_name);
            holder.prt_name = convertView.findViewById(R.id.txt_prt_name);
            holder.date = convertView.findViewById(R.id.txt_date);
            holder.time = convertView.findViewById(R.id.txt_time);
            holder.location = convertView.findViewById(R.id.txt_location);
            holder.image = convertView.findViewById(R.id.dustbin);
            holder.edit =convertView.findViewById(R.id.edit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.name.setText(NAME.get(position));
        holder.prt_name.setText(PRT_NAME.get(position));
        holder.date.setText(DATE.get(position));
        holder.time.setText(TIME.get(position));
        holder.location.setText(LOCATION.get(position));


        // Listeners are set on every bind, not only on inflate, so a recycled row's buttons act on
        // its new position.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MS_MyQuotesActivity) mContext).itemClickOnGrid(position);
                // The activity call above must come first, because it reads NAME at this position
                // before these removals shift later rows down by one.
                ID.remove(position);
                // keep the row lists aligned with ID
                NAME.remove(position);
                PRT_NAME.remove(position);
                DATE.remove(position);
                TIME.remove(position);
                TITLE.remove(position);
                LOCATION.remove(position);
                notifyDataSetChanged();
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MS_MyQuotesActivity) mContext).edititemClickOnGrid(position);
                // The activity's onResume reloads the lists when the user comes back from the edit
                // screen.
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    static class ViewHolder {

        public TextView name, date, time, prt_name, location;
        ImageView image, edit;
    }


}
