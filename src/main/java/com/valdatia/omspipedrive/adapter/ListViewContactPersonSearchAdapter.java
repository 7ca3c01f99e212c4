/*
 * Shows contacts like the plain contact adapter but adds a text filter, so a search query can
 * narrow the rows. The constructor keeps a private copy of the full list while the ArrayAdapter
 * holds the given list as its live store. The contactPerson filter always searches the copy and
 * then replaces the live contents with the matches. Rows come from getItem, so they show the
 * filtered data, and the phone icon's tap goes through callPhoneNumber with the same permission
 * check before a direct call.
 */
package com.valdatia.omspipedrive.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.model.ContactPersonModel;

import java.util.ArrayList;
import java.util.List;

public class ListViewContactPersonSearchAdapter extends ArrayAdapter<ContactPersonModel> {
    private List<ContactPersonModel> list;
    private Context context;
    int CALL_REQUEST = 1;

    public ListViewContactPersonSearchAdapter(Context context, List<ContactPersonModel> list) {
        super(context, 0, list);
        // Copy taken once so every filter starts from all contacts, even after earlier filters
        // have cleared and refilled the adapter's store; items added to the caller's list later
        // are not seen by the filter.
        this.list = new ArrayList<>(list);
        this.context = context;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Hands out the single contactPerson instance, so every filter request goes through the
        // same Filter, whose performFiltering Android runs off the main thread.
        return contactPerson;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Rows are reused: a recycled convertView keeps its inflated layout and only gets its text
        // and listener replaced below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.contact_person_item, parent, false);
        }
        TextView txt_contact_name = convertView.findViewById(R.id.txt_contact_name);
        TextView txt_address = convertView.findViewById(R.id.txt_address);
        TextView txt_oganization = convertView.findViewById(R.id.txt_oganization);
        ImageView img_phone_no = convertView.findViewById(R.id.img_phone_no);
        // getItem reads the adapter's live store, which holds the current filter matches, not the
        // private full copy.
        final ContactPersonModel info = getItem(position);
        if (convertView!=null){
            txt_contact_name.setText("" + info.getPersonName() + "\n\n(" + info.getPersonTelephone() + ")");
            txt_oganization.setText(info.getOrganization());
            txt_address.setText(info.getPersonAddress());
        }

        // The listener is set on every bind so a recycled row dials the contact it now shows, not
        // the one it showed before.
        img_phone_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhoneNumber(info.getPersonTelephone());
            }
        });

        return convertView;
    }

    private Filter contactPerson = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            final List<ContactPersonModel> suggestionList = new ArrayList<>();
            // A null or empty query matches everything and restores the full list.
            if (charSequence != null && charSequence.length() != 0) {
                // Upper-casing both sides makes the match case-insensitive, and trimming drops
                // spaces around the query, e.g. " kumar " matches "Ravi Kumar"; a query of only
                // spaces trims to "" and matches every contact.
                String filterPattern = charSequence.toString().toUpperCase().trim();
                for (ContactPersonModel model : list) {
                    // Fields are tried in order name, organization, address, telephone; the
                    // else-if chain adds a contact at most once even when several fields match.
                    if (model.getPersonName().toUpperCase().contains(filterPattern)) {
                        suggestionList.add(model);
                    } else if (model.getOrganization().toUpperCase().contains(filterPattern)) {
                        suggestionList.add(model);
                    } else if (model.getPersonAddress().toUpperCase().contains(filterPattern)) {
                        suggestionList.add(model);
                    } else if (model.getPersonTelephone().toUpperCase().contains(filterPattern)) {
                        suggestionList.add(model);
                    }
                }
            } else {
                suggestionList.addAll(list);
            }
            results.values = suggestionList;
            results.count = suggestionList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Runs on the UI thread; clear and addAll change the list passed to the constructor,
            // since ArrayAdapter keeps it as its store, and notifyDataSetChanged redraws the rows
            // with the matches.
            clear();
            addAll((List)results.values);
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // When a result is picked, the contact's name becomes its text form, e.g. what an
            // autocomplete field puts in its box.
            return ((ContactPersonModel) resultValue).getPersonName();
        }
    };


    /**
     * Same flow as the plain contact adapter: from API 23 a missing CALL_PHONE grant triggers a
     * request under CALL_REQUEST and no call; otherwise an ACTION_CALL intent dials the number,
     * and any exception, including a failed Activity cast, is only printed.
     */
    public void callPhoneNumber(String phoneNumberString) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, CALL_REQUEST);
                    return;
                }
            }
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneNumberString));
            context.startActivity(callIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
