/*
 * Shows deal activities for people as rows with the contact's name, the deal title and an initials
 * badge. Each bind reads the item at its position and rebuilds the badge from the contact's name,
 * so a recycled holder does not keep the previous row's initials.
 */
package com.valdatia.omspipedrive.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.fragment.PeopleAllDealFragment;
import com.valdatia.omspipedrive.model.dealActivityModel;

import java.util.List;

public class RecyclerViewPeopleAllAdapter extends RecyclerView.Adapter<RecyclerViewPeopleAllAdapter.allPeopleClass> {
    List<dealActivityModel> list;
    PeopleAllDealFragment context;

    public RecyclerViewPeopleAllAdapter(PeopleAllDealFragment context,List<dealActivityModel> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public allPeopleClass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_people_layout, parent, false);
        return new allPeopleClass(view);
    }

    @Override
    public void onBindViewHolder(@NonNull allPeopleClass holder, int position) {
        final dealActivityModel dal = list.get(position);
        holder.txt_contact_name.setText(dal.getContactPerson());
        holder.txt_deal_title.setText(dal.getDealTitle());
        String name = dal.getContactPerson();
        // Starts as null but is always set on the first pass, since the split yields at least one
        // part.
        String firstInitial = null;
        // Splits the trimmed name on runs of whitespace; an empty name gives one empty part and a
        // blank badge.
        String split[] = name.trim().split("\\s+");
        // The loop sets the badge on the first word and overwrites it on the second, so a single
        // word shows one letter, e.g. "Ravi" shows "R".
        for (int i=0; i<split.length; i++)
        {
            if(i==0) {
                firstInitial= split[0].substring(0,Math.min(1,split[0].length())).toUpperCase();
                holder.txt_short_name.setText(firstInitial+"");
            }
            else if(i==1){
                // No Math.min guard is needed here: splitting a trimmed name on \s+ never gives an
                // empty second part.
                String secondInitial = split[1].substring(0,1).toUpperCase();
                // With a second word its initial follows the first, e.g. "Ravi Kumar" shows "RK".
                // Words after the second are ignored.
                holder.txt_short_name.setText(firstInitial+secondInitial);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class allPeopleClass extends RecyclerView.ViewHolder {
        /**
         * Views looked up once per holder and reused on every bind.
         */
        TextView txt_short_name,txt_contact_name,txt_deal_title;
        public allPeopleClass(@NonNull View itemView) {
            super(itemView);
            txt_short_name = itemView.findViewById(R.id.txt_short_name);
            txt_contact_name = itemView.findViewById(R.id.txt_contact_name);
            txt_deal_title = itemView.findViewById(R.id.txt_deal_title);
        }
    }
}
