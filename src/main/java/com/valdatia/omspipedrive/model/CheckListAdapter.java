package com.valdatia.omspipedrive.model;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Lists the stage ids it is given, one text row each.
 */
public class CheckListAdapter extends ArrayAdapter<String> {

    public CheckListAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
