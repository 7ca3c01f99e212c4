/*
 * Lists support tickets in the deal row layout, showing a badge letter, the ticket title, the
 * organization and the person. Items come by position from the list given at construction, and
 * this adapter attaches no click handling to its rows.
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
import com.valdatia.omspipedrive.model.SupportTicketsModel;

import java.util.List;

public class ListViewSupportTicketAdapter extends ArrayAdapter {
    Context context;
    List<SupportTicketsModel> list;
    String id;

    public ListViewSupportTicketAdapter(Context context,List<SupportTicketsModel> list,String id){
        super(context, 0, list);
        this.context = context;
        this.list = list;
        this.id = id;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Shares deal_layout_list with the deal adapter, so ticket fields land in deal-named
        // views: title in txt_title and organization in txt_org_name.
        View rowView = inflater.inflate(R.layout.deal_layout_list, null);
        TextView txt_title = rowView.findViewById(R.id.txt_title);
        TextView txt_org_name = rowView.findViewById(R.id.txt_org_name);
        TextView txt_value = rowView.findViewById(R.id.txt_value);
        TextView txt_short_name = rowView.findViewById(R.id.txt_short_name);
        TextView txt_person_name = rowView.findViewById(R.id.txt_person_name);
        final SupportTicketsModel info = list.get(position);
        // Same badge rule as deals: first letter of the title before "-"; an empty part gives a
        // blank badge.
        String tile = info.getTicketTitle().split("-", -1)[0];
        // Math.min(1, length) keeps substring in range when that part is empty; the trailing space
        // matches the deal badge text.
        txt_short_name.setText(""+tile.substring(0,Math.min(1,tile.length())).toUpperCase()+" ");
        txt_title.setText(info.getTicketTitle());
        txt_org_name.setText(info.getOrganizationName());

        txt_person_name.setText(info.getPersonName());


        return rowView;
    }
}
