/*
 * Inflates the activity_dash_board layout as this screen's content; it has no fields, listeners or
 * data loading of its own.
 */
package com.valdatia.omspipedrive.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valdatia.omspipedrive.R;

public class DashBoardActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
    }

}
