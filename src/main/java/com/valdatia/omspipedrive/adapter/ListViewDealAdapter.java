/*
 * Shows deals as rows with a one-letter badge, title, organization, value and contact person, and
 * opens AddActivity for a deal when its row is tapped. getView builds each row from the list given
 * at construction. The stage id fixed at construction is passed along with the deal's id and
 * title, so the opened screen receives the deal and its stage together.
 */
package com.valdatia.omspipedrive.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.activity.AddActivity;
import com.valdatia.omspipedrive.model.DealModel;

import java.util.List;

public class ListViewDealAdapter extends ArrayAdapter {
    List<DealModel> list;
    Context context;
    /**
     * Stage identifier shared by every row; sent as the "stageid" extra on each tap.
     */
    String id;

    public ListViewDealAdapter(Context context, List<DealModel> list,String id){
        super(context, 0, list);
        this.context = context;
        this.list = list;
        this.id = id;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on each call and convertView is ignored, so every row gets its own
        // click listener.
        View rowView = inflater.inflate(R.layout.deal_layout_list, null);
        TextView txt_title = rowView.findViewById(R.id.txt_title);
        TextView txt_org_name = rowView.findViewById(R.id.txt_org_name);
        TextView txt_value = rowView.findViewById(R.id.txt_value);
        TextView txt_short_name = rowView.findViewById(R.id.txt_short_name);
        TextView txt_person_name = rowView.findViewById(R.id.txt_person_name);
        // final so the click listener below can refer to this row's deal.
        final DealModel info = list.get(position);
        // The badge letter is the first character of the title, taken before any "-", e.g.
        // "alpha-2" gives "A ". A title that starts with "-" or is empty leaves an empty part,
        // which gives a blank badge.
        String tile = info.getDealTitle().split("-", -1)[0];
        // Math.min keeps substring in range for an empty part, and the trailing space is part of
        // the badge text.
        txt_short_name.setText(""+tile.substring(0,Math.min(1,tile.length())).toUpperCase()+" ");
        txt_title.setText(info.getDealTitle());
        txt_org_name.setText(info.getOrganizationname());
        // The value is prefixed with "Rs ", e.g. a value of 2500 shows "Rs 2500".
        txt_value.setText("Rs "+info.getDealValue());

        txt_person_name.setText(info.getPersonName());

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras travel under the plain string keys "id", "dealTitle" and "stageid",
                // which AddActivity has to read back under the same names.
                Intent intent = new Intent(context,AddActivity.class);
                intent.putExtra("id",info.getID());
                intent.putExtra("dealTitle",info.getDealTitle());
                intent.putExtra("stageid",id);
                context.startActivity(intent);
            }
        });
        return rowView;
    }
}
