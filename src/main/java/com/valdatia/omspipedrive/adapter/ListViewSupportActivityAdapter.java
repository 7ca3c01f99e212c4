/*
 * Lists support activities, filling the sales_daterangeitem row layout with each activity's
 * status, date, duration and ticket title.
 */
package com.valdatia.omspipedrive.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.model.SupportActivitiesModel;

import java.util.List;

public class ListViewSupportActivityAdapter extends ArrayAdapter {
    Context context;
    List<SupportActivitiesModel> list;

    public ListViewSupportActivityAdapter(Context context, List<SupportActivitiesModel> list){
        super(context, 0, list);
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView,@NonNull ViewGroup parent) {
        LayoutInflater inflater =LayoutInflater.from(context);
        // Uses the same row layout as the sales activities list, so the view ids carry sales-style
        // names but hold support data here.
        View rowView = inflater.inflate(R.layout.sales_daterangeitem, null);
        TextView txt_status = rowView.findViewById(R.id.txt_status);
        TextView txt_activites = rowView.findViewById(R.id.txt_activites);
        TextView txt_time = rowView.findViewById(R.id.txt_time);
        TextView txt_task = rowView.findViewById(R.id.txt_task);

        // Each position maps to the same index of the list passed to the constructor, which is
        // also the ArrayAdapter's store, so the row count and this lookup agree.
        final SupportActivitiesModel model = list.get(position);
        txt_status.setText(model.getActivityStatus());
        // txt_activites takes the activity date and txt_time the duration, following the layout's
        // slots rather than the id names.
        txt_activites.setText(model.getActivityDate());
        txt_time.setText(model.getActivityDuration());
        txt_task.setText(model.getTicketTitle());


        return rowView;
    }
}
