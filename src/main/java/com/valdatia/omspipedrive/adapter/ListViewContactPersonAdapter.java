/*
 * Fills each row of a contact list with a person's name and telephone, organization and address,
 * and turns a tap on the row's phone icon into a direct call. getView builds the row from the list
 * given at construction, which is also the ArrayAdapter's own store, and the icon's listener hands
 * the telephone to callPhoneNumber. On Android 6.0 and later that method first checks the
 * CALL_PHONE permission and, when it is missing, asks the hosting Activity for it instead of
 * calling.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.model.ContactPersonModel;

import java.util.List;

public class ListViewContactPersonAdapter extends ArrayAdapter {
    private List<ContactPersonModel> list;
    private Context context;
    /**
     * Request code sent with the permission request; the answer comes back to the hosting
     * Activity's onRequestPermissionsResult under this value.
     */
    int CALL_REQUEST = 1;

    public ListViewContactPersonAdapter(Context context, List<ContactPersonModel> list){
        super(context, 0, list);
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A fresh row is inflated for every position, so convertView is not reused and each row
        // gets its own listener.
        View rowView = inflater.inflate(R.layout.contact_person_item, null);
        TextView txt_contact_name = rowView.findViewById(R.id.txt_contact_name);
        TextView txt_address = rowView.findViewById(R.id.txt_address);
        TextView txt_oganization = rowView.findViewById(R.id.txt_oganization);
        ImageView img_phone_no = rowView.findViewById(R.id.img_phone_no);
        final ContactPersonModel info = list.get(position);
        // Name and telephone share one view with a blank line between them, e.g. name Ann and
        // telephone 555 show "Ann", an empty line, then "(555)".
        txt_contact_name.setText(""+info.getPersonName()+"\n\n("+info.getPersonTelephone()+")");
        txt_oganization.setText(info.getOrganization());
        txt_address.setText(info.getPersonAddress());
        img_phone_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // info is final so the anonymous listener can capture it, which makes each row's
                // icon dial the telephone of its own item.
                callPhoneNumber(info.getPersonTelephone());
            }
        });


        return rowView;
    }

    public void callPhoneNumber(String phoneNumberString)
    {
        try
        {
            // Runtime permissions exist only from API 23 (M); on older versions the install-time
            // grant applies and the call goes straight through.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                {
                    // The cast needs context to be an Activity, or the ClassCastException is
                    // caught below and only printed. After asking, this tap places no call; a
                    // later tap makes it once the permission is granted.
                    ActivityCompat.requestPermissions((Activity) context, new String[] {Manifest.permission.CALL_PHONE}, CALL_REQUEST);
                    return;
                }
            }
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL dials at once without showing the dialer, which is why the CALL_PHONE
            // check comes first.
            callIntent.setData(Uri.parse("tel:" + phoneNumberString));
            context.startActivity(callIntent);
        }
        catch (Exception ex)
        {
            // Any failure, such as no activity handling the intent or a failed cast, is only
            // printed, so the user sees nothing happen.
            ex.printStackTrace();
        }
    }

}
