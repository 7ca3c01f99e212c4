/*
 * Shows the names of deal stages, one per row, in a RecyclerView. The ViewHolder finds the row's
 * views once when the row is created, and onBindViewHolder only swaps the stage name into the held
 * text view, so recycled rows show the right stage.
 */
package com.valdatia.omspipedrive.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.fragment.FragmentDealStage;
import com.valdatia.omspipedrive.model.StagesModel;

import java.util.List;

public class RecyclerViewDollarAdapter extends RecyclerView.Adapter<RecyclerViewDollarAdapter.dollarClass> {

    /**
     * Row count and row content both come from this list; changes to it show only after the
     * adapter is notified.
     */
    List<StagesModel> list;
    int first_row_index;
    FragmentDealStage context;
    public RecyclerViewDollarAdapter(FragmentDealStage context, List<StagesModel> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public dollarClass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_dollar_layout, parent, false);
        return new dollarClass(view);
    }

    @Override
    public void onBindViewHolder(@NonNull dollarClass holder, int position) {
        final StagesModel s = list.get(position);
        // Only the stage name is bound, and it goes into txt_value despite that view's id.
        holder.txt_value.setText(s.getStageName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class dollarClass extends RecyclerView.ViewHolder {
        TextView txt_value;
        LinearLayout dollar_layout;
        /**
         * Looks up the row's views once so each bind avoids repeated findViewById calls.
         */
        public dollarClass(@NonNull View itemView) {
            super(itemView);
            txt_value = itemView.findViewById(R.id.txt_value);
            dollar_layout = itemView.findViewById(R.id.dollar_layout);
        }
    }
}
