/*
 * Shows sales activities as tappable rows and sends the tapped activity back to
 * SalesActivitiesActivity. The row views are kept in adapter-level fields rather than in the
 * holder, so onBindViewHolder looks them up again from the holder being bound before writing
 * status, due date, duration and subject. The holder is an inner class, so its click listener
 * reads the adapter's current list and activity when tapped.
 */
package com.valdatia.omspipedrive.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.activity.SalesActivitiesActivity;
import com.valdatia.omspipedrive.model.SalesActivitiesModel;

import java.util.List;

public class RecyclerViewSalesActivitesAdapter extends RecyclerView.Adapter {
    /**
     * One set of fields for the whole adapter; the holder constructor and each bind both overwrite
     * them, so they refer to only one row at a time.
     */
    TextView txt_status,txt_activites,txt_time,txt_task;
    LinearLayout layouy_saleactivity;
    List<SalesActivitiesModel> list;
    String status = "A";
    Context context;
    SalesActivitiesActivity activity;


    public RecyclerViewSalesActivitesAdapter(SalesActivitiesActivity activity, List<SalesActivitiesModel> list) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, as RecyclerView adds
        // the row itself.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.sales_daterangeitem, parent, false);
        return new dateRangeClass(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SalesActivitiesModel m = list.get(position);

        // bind into the views of the holder being bound, not the last one created
        txt_status = holder.itemView.findViewById(R.id.txt_status);
        txt_activites = holder.itemView.findViewById(R.id.txt_activites);
        txt_time = holder.itemView.findViewById(R.id.txt_time);
        txt_task = holder.itemView.findViewById(R.id.txt_task);

        txt_status.setText(m.getActivityStatus());
        // Due date goes in txt_activites and duration in txt_time, the slots this shared layout
        // provides.
        txt_activites.setText(m.getDueDate());
        txt_time.setText(m.getDuration());
        txt_task.setText(m.getSubject());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class dateRangeClass extends RecyclerView.ViewHolder{

        public dateRangeClass(@NonNull View view) {
            super(view);
            // These assignments are overwritten by the next holder created or the next bind;
            // binding does not rely on them.
            txt_status = view.findViewById(R.id.txt_status);
            txt_activites = view.findViewById(R.id.txt_activites);
            txt_time = view.findViewById(R.id.txt_time);
            txt_task = view.findViewById(R.id.txt_task);
            layouy_saleactivity = view.findViewById(R.id.layouy_saleactivity);

            // One listener per holder, set once at creation; it finds its item only when tapped,
            // so it stays correct as the holder is rebound to other positions.
            layouy_saleactivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is NO_POSITION (-1) while the list is changing, and such
                    // a tap is ignored.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        // list.get(pos) reads the adapter's list at tap time, so the activity
                        // receives the item now at that position.
                        activity.onClickSalesActivity(list.get(pos));
                    }
                }
            });
        }
    }
}
