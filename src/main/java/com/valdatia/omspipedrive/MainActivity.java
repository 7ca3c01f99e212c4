/*
 * Main screen that swaps content screens in one frame through five bottom icons and tints the
 * chosen icon green. onCreate reads the "catagory" intent extra to pick the starting screen,
 * either the deal stage list or the support ticket list, and sets the starting icon colors. It
 * then attaches click handlers, each of which replaces the fragment in R.id.frameLayout and
 * repaints all icons. The only state shared across handlers is the set of icon views and the
 * fragment manager's current fragment.
 */
package com.valdatia.omspipedrive;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valdatia.omspipedrive.activity.LocalHostUrl;
import com.valdatia.omspipedrive.fragment.DashBoardFragment;
import com.valdatia.omspipedrive.fragment.FragmentDealStage;
import com.valdatia.omspipedrive.fragment.FragmentSupportTicket;
import com.valdatia.omspipedrive.fragment.FragmentTimeSchedule;
import com.valdatia.omspipedrive.fragment.PeopleAllDealFragment;
import com.valdatia.omspipedrive.userDb.UserDb;

public class MainActivity extends AppCompatActivity {
    /**
     * These five icons act as tabs, and only their color filters record which one is selected.
     */
    ImageView btn_document,btn_dollar,btn_calendar,btn_people,btn_add_deal;
    /**
     * This container is the target of every replace transaction below.
     */
    FrameLayout frameLayout;
    Fragment fragment = null;
    UserDb userDb;
    String catagory;
    LocalHostUrl localHostUrl;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    DatePickerDialog datePickerDialog;
    String organizationName,contactPerson,date,dealTitle,dealValue,dealStage,dealDate;

    Dialog dlg;
    FloatingActionButton fab_new_activity;
    SQLiteDatabase sqLiteDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btn_document = findViewById(R.id.btn_document);
        btn_dollar = findViewById(R.id.btn_dollar);
        btn_calendar=findViewById(R.id.btn_calendar);
        btn_people=findViewById(R.id.btn_people);
        btn_add_deal=findViewById(R.id.btn_add_deal);
        frameLayout=findViewById(R.id.frameLayout);

        fragment=new FragmentTimeSchedule();
        // The helper is built with this activity as its Context; onCreate does nothing else with
        // it.
        userDb=new UserDb(this);

        // The "catagory" extra is missing when UpdateAddActivity or DealUpdateAddActivity return
        // here, so the constants are the receivers and a null falls through both branches.
        catagory=getIntent().getStringExtra("catagory");
        // Matching ignores case, so an extra of "SALES" or "sales" both pick the deal stage
        // screen. Any other value, including null, commits no fragment in this method.
        if ("Sales".equalsIgnoreCase(catagory))
        {
            // replace drops any fragment already in frameLayout. The transaction is not added to
            // the back stack, so pressing back does not return to an earlier screen.
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,new FragmentDealStage()).commit();
        }
        else if ("Support".equalsIgnoreCase(catagory))
        {
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,new FragmentSupportTicket()).commit();
        }
        // Tab highlight rule: the selected icon is tinted opaque green (0,128,0) and every other
        // icon opaque gray (105,105,105), with alpha 255 so nothing shows through. The dollar
        // icon starts green when the deal stage screen is shown, the document icon otherwise.
        btn_document.setColorFilter("Sales".equalsIgnoreCase(catagory) ? Color.argb(255, 105, 105, 105) : Color.argb(255, 0, 128, 0));
        // The dollar icon is green only for Sales. For Support, the document icon is the green one
        // even though the support ticket list is shown.
        btn_dollar.setColorFilter("Sales".equalsIgnoreCase(catagory) ? Color.argb(255, 0, 128, 0) : Color.argb(255, 105, 105, 105));
        // Calendar, people and add-deal start gray for every category.
        btn_calendar.setColorFilter(Color.argb(255, 105, 105, 105));
        btn_people.setColorFilter(Color.argb(255, 105, 105, 105));
        btn_add_deal.setColorFilter(Color.argb(255, 105, 105, 105));

        // Each handler replaces the fragment first and then sets all five filters explicitly, so
        // exactly one icon is green afterwards. A new tab would need its own color line in every
        // handler.
        btn_document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The document icon shows FragmentTimeSchedule, a new instance on each click, so
                // that screen does not keep state between clicks.
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,new FragmentTimeSchedule()).commit();
                btn_document.setColorFilter(Color.argb(255, 0, 128, 0));
                btn_dollar.setColorFilter(Color.argb(255, 105, 105, 105));
                btn_calendar.setColorFilter(Color.argb(255, 105, 105, 105));
                btn_people.setColorFilter(Color.argb(255, 105, 105, 105));
                btn_add_deal.setColorFilter(Color.argb(255, 105, 105, 105));

            }
        });
        btn_dollar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dollar icon shows the same FragmentDealStage screen used for the Sales
                // start.
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,new FragmentDealStage()).commit();
                btn_dollar.setColorFilter(Color.argb(255, 0, 128, 0));
                btn_document.setColorFilter(Color.argb(255, 105, 105, 105));
                btn_calendar.setColorFilter(Color.argb(255, 105, 105, 105));
                btn_people.setColorFilter(Color.argb(255, 105, 105, 105));
                btn_add_deal.setColorFilter(Color.argb(255, 105, 105, 105));

            }
        });
        btn_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar icon opens DashBoardFragment, not a date picker.
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,new DashBoardFragment()).commit();
                btn_calendar.setColorFilter(Color.argb(255, 0, 128, 0));
                btn_document.setColorFilter(Color.argb(255, 105, 105, 105));
                btn_dollar.setColorFilter(Color.argb(255, 105, 105, 105));
                btn_people.setColorFilter(Color.argb(255, 105, 105, 105));
                btn_add_deal.setColorFilter(Color.argb(255, 105, 105, 105));

            }
        });
        btn_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The people icon shows PeopleAllDealFragment and leaves the other four icons
                // gray.
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,new PeopleAllDealFragment()).commit();
                btn_people.setColorFilter(Color.argb(255, 0, 128, 0));
                btn_document.setColorFilter(Color.argb(255, 105, 105, 105));
                btn_dollar.setColorFilter(Color.argb(255, 105, 105, 105));
                btn_calendar.setColorFilter(Color.argb(255, 105, 105, 105));
                btn_add_deal.setColorFilter(Color.argb(255, 105, 105, 105));

            }
        });
        btn_add_deal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
