/*
 * Feeds a spinner with rows that pair an icon with a label. The closed spinner and its dropdown
 * share one row builder, getView, which reads the item at the position from the list given at
 * construction.
 */
package com.valdatia.omspipedrive.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.model.SpinnerIconTextModel;

import java.util.List;

public class SpinnerIconListAdapter extends ArrayAdapter<SpinnerIconTextModel> {
    Context context;
    List<SpinnerIconTextModel> list;

    public SpinnerIconListAdapter(Context context,List<SpinnerIconTextModel> list){
        super(context, 0, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Delegating makes the dropdown rows look the same as the selected item shown in the
        // closed spinner.
        return getView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is built on each call and convertView is not reused.
        View view = inflater.inflate(R.layout.icon_layout, null);
        SpinnerIconTextModel model = list.get(position);

        ImageView img_icon = view.findViewById(R.id.img_icon);
        TextView txt_icon_name = view.findViewById(R.id.txt_icon_name);

        // getIcon has to return a drawable resource id, since setImageResource loads the image by
        // id.
        img_icon.setImageResource(model.getIcon());
        txt_icon_name.setText(model.getIconName());

        return view;
    }
}
