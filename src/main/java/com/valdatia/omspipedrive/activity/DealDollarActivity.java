/*
 * Inflates the activity_deal_dollar layout as this screen's content and does nothing more: no
 * fields, listeners or data of its own.
 */
package com.valdatia.omspipedrive.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valdatia.omspipedrive.R;

public class DealDollarActivity extends AppCompatActivity {


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_dollar);
    }
}
