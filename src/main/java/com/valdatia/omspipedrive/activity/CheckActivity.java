/*
 * Displays the stages held in GlobalModel's static list in a ListView through CheckListAdapter,
 * after a toast showing how many there are.
 */
package com.valdatia.omspipedrive.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.model.CheckListAdapter;
import com.valdatia.omspipedrive.model.GlobalModel;

public class CheckActivity extends AppCompatActivity {

    ListView list_view;
    CheckListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        list_view=findViewById(R.id.list_view);
        // With five stages the toast reads "5 size". The list is read once, as it stands when the
        // screen is created.
        Toast.makeText(CheckActivity.this, String.valueOf(GlobalModel.getStagesModelList().size())+" size", Toast.LENGTH_SHORT).show();
        adapter=new CheckListAdapter(this,GlobalModel.getStagesModelList());
        list_view.setAdapter(adapter);
    }
}
