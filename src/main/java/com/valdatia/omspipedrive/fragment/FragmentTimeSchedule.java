/*
 * Shows the activity schedule screen: onCreateView reads activity rows through
 * fetchActivityContact and binds them to the inner ArrayAdapter. It then counts the rows
 * fetchActivityToday returns for today's date and shows that count in the header. The adapter
 * picks an icon from the activity type held in each row's contact field, and paints the date red
 * when it equals the fragment's dateValue. Tapping a row opens UpdateAddActivity with that row's
 * fields as extras, while the add button opens AddActivity and finishes the host.
 */
package com.valdatia.omspipedrive.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.activity.AddActivity;
import com.valdatia.omspipedrive.activity.UpdateAddActivity;
import com.valdatia.omspipedrive.model.ContactActivityModel;
import com.valdatia.omspipedrive.userDb.UserDb;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FragmentTimeSchedule extends Fragment {

    /**
     * Built in onCreate from the host activity; onCreateView can use it because the fragment
     * lifecycle always calls onCreate first.
     */
    UserDb userDb;
    SQLiteDatabase sqLiteDatabase;
    ListViewActivityCurrentDate adapter;
    ImageView img_one;
    ImageView img_two;
    ImageView img_three;
    ImageView img_four;
    ImageView img_five;
    ImageView img_six;
    ImageView img_seven;
    String one;
    String two;
    String three;
    String four;
    String five;
    String six;
    String seven;
    /**
     * Today's date as formatted text; the adapter compares each row's date string against it, so
     * it has to be assigned before rows are bound.
     */
    String dateValue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userDb = new UserDb(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_schedule_layout, null);

        ListView list_view_contact = view.findViewById(R.id.list_view_contact);
        ImageView img_add_activity = view.findViewById(R.id.img_add_activity);
        TextView txt_count_today = view.findViewById(R.id.txt_count_today);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

        img_add_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), AddActivity.class);
                startActivity(intent);
                // Finishing the host removes it from the back stack, so pressing Back in
                // AddActivity does not return to this screen.
                getActivity().finish();

            }
        });

        // One readable database handle is opened here and passed to both queries below.
        sqLiteDatabase = userDb.getReadableDatabase();
        List<ContactActivityModel> listAct = userDb.fetchActivityContact(sqLiteDatabase);
        // With an empty result no adapter is set, the list shows nothing and the adapter field
        // stays null.
        if(listAct.size() > 0){
            adapter = new ListViewActivityCurrentDate(getActivity(), listAct);
            list_view_contact.setAdapter(adapter);
        }

        // The pattern gives a two-digit day, the full month name in the default locale and a
        // four-digit year. A row counts as today only when its stored date string matches this
        // text exactly.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMMM/yyyy");
        Date date = new Date();
        dateValue = dateFormat.format(date);

        List<ContactActivityModel> act = userDb.fetchActivityToday(dateValue, sqLiteDatabase);
        // For example, if the query returns three rows, the header reads "3 activity today".
        txt_count_today.setText(String.valueOf(act.size()) + " activity today");
        return view;
    }

    /**
     * Row adapter over the fetched activities; as a non-static inner class it reads the fragment's
     * dateValue directly.
     */
    public class ListViewActivityCurrentDate extends ArrayAdapter<ContactActivityModel> {

        Context context;
        List<ContactActivityModel> list;
        /**
         * Type labels matched exactly and case-sensitively against getContact() to choose the row
         * icon.
         */
        String call = "Call";
        String meeting = "Meeting";
        String email = "Email";
        String lunch = "Lunch";

        public ListViewActivityCurrentDate(Context context, List<ContactActivityModel> list) {

            super(context, 0, list);
            this.context = context;
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call instead of reusing convertView. That is why
            // the non-today branches never need to reset the red date color.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_current_date_layout, null);

            ImageView img_drawel = convertView.findViewById(R.id.img_drawel);
            TextView txt_activity_contact = convertView.findViewById(R.id.txt_activity_contact);
            TextView txt_activity_time_duration = convertView.findViewById(R.id.txt_activity_time_duration);
            TextView txt_date = convertView.findViewById(R.id.txt_date);

            final ContactActivityModel info = list.get(position);

            // Every branch fills the same three texts and differs only in its icon. A type outside
            // the four leaves these views unset by this code, but the row is still clickable.
            if(call.equals(info.getContact())){

                // A red date marks an activity whose date string equals today's dateValue.
                if(dateValue.equals(info.getActDate())){

                    txt_activity_contact.setText(info.getContact());
                    img_drawel.setImageResource(R.drawable.ic_phone_black_24dp);
                    // Time and duration are joined with " - ", so 10:00 and 30 min become "10:00 -
                    // 30 min".
                    txt_activity_time_duration.setText(info.getActTime()+" - "+ info.getActDuration());
                    txt_date.setText(info.getActDate());
                    txt_date.setTextColor(Color.RED);

                }else{

                    txt_activity_contact.setText(info.getContact());
                    img_drawel.setImageResource(R.drawable.ic_phone_black_24dp);
                    txt_activity_time_duration.setText(info.getActTime() + " - "+ info.getActDuration());
                    txt_date.setText(info.getActDate());
                }



            }else if(email.equals(info.getContact())){

                if(dateValue.equals(info.getActDate())){

                    txt_activity_contact.setText(info.getContact());
                    img_drawel.setImageResource(R.drawable.send);
                    txt_activity_time_duration.setText(info.getActTime() +" - "+ info.getActDuration());
                    txt_date.setText(info.getActDate());
                    txt_date.setTextColor(Color.RED);

                }else{
                    txt_activity_contact.setText(info.getContact());
                    img_drawel.setImageResource(R.drawable.send);
                    txt_activity_time_duration.setText(info.getActTime() +" - "+ info.getActDuration());
                    txt_date.setText(info.getActDate());
                }

            }else if(meeting.equals(info.getContact())){

                if(dateValue.equals(info.getActDate())){

                    txt_activity_contact.setText(info.getContact());
                    img_drawel.setImageResource(R.drawable.person);
                    txt_activity_time_duration.setText(info.getActTime() +" - "+ info.getActDuration());
                    txt_date.setText(info.getActDate());
                    txt_date.setTextColor(Color.RED);
                }else{
                    txt_activity_contact.setText(info.getContact());
                    img_drawel.setImageResource(R.drawable.person);
                    txt_activity_time_duration.setText(info.getActTime() +" - "+ info.getActDuration());
                    txt_date.setText(info.getActDate());
                }


            }else if(lunch.equals(info.getContact())){

                if(dateValue.equals(info.getActDate())){

                    txt_activity_contact.setText(info.getContact());
                    img_drawel.setImageResource(R.drawable.lunch_icon);
                    txt_activity_time_duration.setText(info.getActTime() +" - "+ info.getActDuration());
                    txt_date.setText(info.getActDate());
                    txt_date.setTextColor(Color.RED);
                }else{
                    txt_activity_contact.setText(info.getContact());
                    img_drawel.setImageResource(R.drawable.lunch_icon);
                    txt_activity_time_duration.setText(info.getActTime() +" - "+ info.getActDuration());
                    txt_date.setText(info.getActDate());
                }

            }

            // The listener captures this position's final info, so each row opens the editor with
            // its own values.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Extras are looked up by these string keys; a receiver reading a different
                    // key gets no value. The dealTitleName key carries getDealTiltle().
                    Intent intent = new Intent(getContext(), UpdateAddActivity.class);
                    intent.putExtra("contact", info.getContact());
                    intent.putExtra("date", info.getActDate());
                    intent.putExtra("time", info.getActTime());
                    intent.putExtra("duration", info.getActDuration());
                    intent.putExtra("assigned", info.getAssigned());
                    intent.putExtra("note", info.getNote());
                    intent.putExtra("personName", info.getPersonName());
                    intent.putExtra("organizationName", info.getOrganizationName());
                    intent.putExtra("dealTitleName", info.getDealTiltle());
                    context.startActivity(intent);

                }
            });
            return convertView;
        }

        /**
         * Returns the fragment's dateValue, which is null until onCreateView has formatted it.
         */
        public String currentDate(){

            return dateValue;
        }
    }
}
