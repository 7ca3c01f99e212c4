/*
 * Renders each organization as a row with its name and telephone, its address, and a
 * solved-over-pending count, taking items by position from the list given at construction.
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
import com.valdatia.omspipedrive.model.OrganizationModel;

import java.util.List;

public class ListViewOrganizatinAdapter extends ArrayAdapter {
    private List<OrganizationModel> list;
    private Context context;

    public ListViewOrganizatinAdapter(Context context,List<OrganizationModel> list){
        super(context, 0, list);
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public View getView(int position,@Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated fresh for every position; with a null parent the layout root's own layout
        // params are not applied.
        View rowView = inflater.inflate(R.layout.organization_item, null);
        TextView txt_address = rowView.findViewById(R.id.txt_address);
        TextView txt_oganization = rowView.findViewById(R.id.txt_oganization);
        TextView txt_phone_no = rowView.findViewById(R.id.txt_phone_no);
        OrganizationModel model = list.get(position);
        // Name and telephone share one view on two lines, e.g. the name on top and "(555)" below
        // it.
        txt_oganization.setText(""+ model.getOrganizationname()+"\n"+"("+model.getOrganizationTelephone()+")");
        txt_address.setText(model.getOrganizationAddress());
        // Despite the view's id this shows two counts joined by a slash, e.g. 3 solved and 5
        // pending give "3/5"; the leading "" makes this string concatenation even if both values
        // are numbers.
        txt_phone_no.setText(""+model.getSolved()+"/"+model.getPending());

        return rowView;
    }
}
