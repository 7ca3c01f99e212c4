/*
 * Shows a form for one sales activity (call, meeting, email or lunch), fills it from intent
 * extras, lets the user change type, assignee, date, time, duration and note, and stores it in
 * SQLite when the toolbar save item is tapped. onCreate copies the extras into the views and wires
 * each view to a spinner, picker or dialog that writes its choice back into that view. The
 * assigned field is the one value kept only in a field, set by the assignee spinner.
 * saveActivityData later reads every other value back from the views, so the views are the source
 * of truth at save time. The duration dialog and its row adapter share dialogDismiss, which lets a
 * tapped row close the dialog.
 */
package com.valdatia.omspipedrive.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valdatia.omspipedrive.MainActivity;
import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.adapter.SpinnerIconListAdapter;
import com.valdatia.omspipedrive.adapter.TimePickerDialogClass;
import com.valdatia.omspipedrive.model.ContactActivityModel;
import com.valdatia.omspipedrive.model.SpinnerIconTextModel;
import com.valdatia.omspipedrive.userDb.UserDb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UpdateAddActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {

    Spinner spinnet_contact;
    Spinner spinner_assigned;
    String textValue, one, two, three , four, five, six, seven, note;
    TextView txt_deal_title;
    TextView txt_short_name;
    EditText txt_note;
    EditText edt_date;
    EditText edt_contact;
    TextView txt_time;
    TextView txt_duration;
    TextView txt_organization_name;
    TextView txt_contact_person;
    /**
     * Filled from the intent in onCreate. The date picker and the assignee spinner overwrite date
     * and assigned, and saveActivityData overwrites contact, date, time, duration and note from
     * the views.
     */
    String contact,date,time,duration,assigned;

    /**
     * Matched against the contact extra to decide which activity type is placed first in the icon
     * spinner.
     */
    String call= "Call";
    String meeting = "Meeting";
    String email = "Email";
    String lunch = "Lunch";
    private int year;
    private int month;
    private int day;
    private String datePickDay;
    private DatePickerDialog datePickerDialog;
    String personName;
    String organizationName;
    String dealTitleName;

    //Sqlite
    UserDb userDb;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Assigned when the duration dialog is shown, before any row can be tapped, so a row click in
     * ClassTimeDuration can close it.
     */
    AlertDialog dialogDismiss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Activity");

        /*
        * Find Id
        * */
        spinnet_contact = findViewById(R.id.spinnet_contact);
        spinner_assigned = findViewById(R.id.spinner_assigned);
        edt_contact = findViewById(R.id.edt_contact);
        edt_date = findViewById(R.id.edt_date);
        txt_time = findViewById(R.id.txt_time);
        txt_duration = findViewById(R.id.txt_duration);
        txt_short_name = findViewById(R.id.txt_short_name);
        txt_note = findViewById(R.id.txt_note);
        txt_contact_person = findViewById(R.id.txt_contact_person);
        txt_organization_name = findViewById(R.id.txt_organization_name);
        txt_deal_title = findViewById(R.id.txt_deal_title);


        //Get value from previous page
        Intent intent = getIntent();
        // getStringExtra returns null for any extra the caller did not put.
        textValue = intent.getStringExtra("textValue");
        one = intent.getStringExtra("one");
        contact = intent.getStringExtra("contact");
        date = intent.getStringExtra("date");
        time = intent.getStringExtra("time");
        duration = intent.getStringExtra("duration");
        assigned = intent.getStringExtra("assigned");
        time = intent.getStringExtra("time");
        note = intent.getStringExtra("note");
        personName = intent.getStringExtra("personName");
        organizationName = intent.getStringExtra("organizationName");
        dealTitleName = intent.getStringExtra("dealTitleName");

        edt_contact.setText(contact);
        edt_date.setText(date);
        txt_time.setText(time);
        txt_duration.setText(duration);
        txt_note.setText(note);
        txt_contact_person.setText(personName);
        txt_organization_name.setText(organizationName);
        txt_deal_title.setText(dealTitleName);




        // Kept for saveActivityData, which opens the writable database only at save time.
        userDb = new UserDb(UpdateAddActivity.this);


        //Spinner
        ArrayAdapter<CharSequence> charSequenceArrayAdapter = ArrayAdapter.createFromResource(this, R.array.spinner_list_item_array, android.R.layout.simple_spinner_item);
        charSequenceArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_assigned.setAdapter(charSequenceArrayAdapter);
        spinner_assigned.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                //Get Spinner value
                assigned = adapterView.getItemAtPosition(position).toString();
                // The first character, upper-cased, becomes the short badge, e.g. an entry "sales"
                // shows "S". An empty entry would make substring throw.
                String textShortName = assigned.substring(0, 1).toUpperCase();
                txt_short_name.setText(textShortName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        /*
        * Spinner2
        * */
        //SpinnerIconListModelClass integer and string, current contact type first
        final List<SpinnerIconTextModel> listIcom;
        listIcom = new ArrayList<>();
      if(call.equals(contact)){
            listIcom.add(new SpinnerIconTextModel(R.drawable.ic_phone_black_24dp, "Call"));
            listIcom.add(new SpinnerIconTextModel(R.drawable.person, "Meeting"));
            listIcom.add(new SpinnerIconTextModel(R.drawable.ic_send_black_24dp, "Email"));
            listIcom.add(new SpinnerIconTextModel(R.drawable.lunch_icon, "Lunch"));
        }else if(meeting.equals(contact)){
            listIcom.add(new SpinnerIconTextModel(R.drawable.person, "Meeting"));
            listIcom.add(new SpinnerIconTextModel(R.drawable.ic_phone_black_24dp, "Call"));
            listIcom.add(new SpinnerIconTextModel(R.drawable.ic_send_black_24dp, "Email"));
            listIcom.add(new SpinnerIconTextModel(R.drawable.lunch_icon, "Lunch"));
        }else if(email.equals(contact)){
            listIcom.add(new SpinnerIconTextModel(R.drawable.ic_send_black_24dp, "Email"));
            listIcom.add(new SpinnerIconTextModel(R.drawable.ic_phone_black_24dp, "Call"));
            listIcom.add(new SpinnerIconTextModel(R.drawable.person, "Meeting"));
            listIcom.add(new SpinnerIconTextModel(R.drawable.lunch_icon, "Lunch"));
        }else if(lunch.equals(contact)){
            listIcom.add(new SpinnerIconTextModel(R.drawable.lunch_icon, "Lunch"));
            listIcom.add(new SpinnerIconTextModel(R.drawable.ic_phone_black_24dp, "Call"));
            listIcom.add(new SpinnerIconTextModel(R.drawable.person, "Meeting"));
            listIcom.add(new SpinnerIconTextModel(R.drawable.ic_send_black_24dp, "Email"));
        }
        SpinnerIconListAdapter adapter = new SpinnerIconListAdapter(this, listIcom);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnet_contact.setAdapter(adapter);
        spinnet_contact.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                adapterView.getItemAtPosition(position).toString();

                // The adapter was built from listIcom, so the same position indexes the same
                // model. Its label is copied into edt_contact, which saveActivityData reads back.
                SpinnerIconTextModel spinnerIconTextModel = listIcom.get(position);
                String textContact = spinnerIconTextModel.getIconName();
                edt_contact.setText(textContact);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //GET DATE
        edt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //return the current date from phone.
                final Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH);
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(UpdateAddActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int y, int m, int d) {
                        // MMMM writes the full month name in the default locale, and the m from
                        // the picker is zero-based as Calendar.set expects. So m = 2 with d = 7
                        // gives "07/March/" followed by the four-digit year.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMMM/yyyy");
                        Calendar cal = Calendar.getInstance();
                        cal.set(y, m, d);
                        // The date field is updated as well as the view. Save reads the view again
                        // anyway.
                        date = sdf.format(cal.getTime());
                        edt_date.setText(date);
                    }
                }, currentYear, currentMonth, currentDay);
                datePickerDialog.show();
            }
        });

        //GET DURATION
        List<String> listTime = new ArrayList<>();
        listTime.add("15 min");
        listTime.add("30 min");
        listTime.add("45 min");
        listTime.add("1 h");
        listTime.add("1 h 15 min");
        listTime.add("1 h 30 min");
        listTime.add("1 h 45 min");
        listTime.add("2 h 30min");
        listTime.add("3 h");
        listTime.add("4 h");
        listTime.add("5 h");
        listTime.add("6 h");
        listTime.add("7 h");
        listTime.add("8 h");
        txt_duration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(UpdateAddActivity.this);
                builder.setTitle("Duration");
                LayoutInflater layoutInflater = LayoutInflater.from(UpdateAddActivity.this);
                View view1 = layoutInflater.inflate(R.layout.duration_layout, null);
                ListView list_view = view1.findViewById(R.id.list_view);

                // One adapter over the same label list is made for each dialog opened. Its rows
                // write into txt_duration and close the dialog themselves.
                ClassTimeDuration classTimeDuration = new ClassTimeDuration(UpdateAddActivity.this, listTime);

                builder.setView(list_view);
                // The second setView replaces the first, so the dialog shows the whole inflated
                // layout that contains list_view.
                builder.setView(view1);
                list_view.setAdapter(classTimeDuration);
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                // show() returns the created dialog. Keeping it is what lets a row click dismiss
                // the dialog without the Cancel button.
                dialogDismiss = builder.show();
            }
        });

        //Time Picker
        txt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is shown as a fragment on the support fragment manager, tagged "time
                // picker".
                TimePickerDialogClass timePickerDialogClass = new TimePickerDialogClass();
                timePickerDialogClass.show(getSupportFragmentManager(),"time picker");
            }
        });

    }


    //Time Picker
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Receives the chosen time because this activity implements OnTimeSetListener. Hour and
        // minute are joined as plain integers, so 9 and 5 show as "9:5", and that text is what
        // gets saved.
        txt_time.setText(hourOfDay + ":" + minute);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar menu supplies the btn_save item handled below.
        getMenuInflater().inflate(R.menu.menu_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // Only btn_save is handled. Every item, home included, still goes to the superclass so its
        // default handling runs.
        switch (id){
            case R.id.btn_save:
                saveActivityData();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveActivityData(){
        // Builds the record from what the views show now, trimmed, rather than from the intent
        // values. assigned comes from the field set by the assignee spinner. Each tap of save
        // calls this again and passes a new model to insertActivity.
        ContactActivityModel contactActivityModel = new ContactActivityModel();
        contact = edt_contact.getText().toString().trim();
        date = edt_date.getText().toString().trim();
        time = txt_time.getText().toString().trim();
        duration = txt_duration.getText().toString().trim();
        note = txt_note.getText().toString().trim();
        contactActivityModel.setContact(contact);
        contactActivityModel.setActDate(date);
        contactActivityModel.setActTime(time);
        contactActivityModel.setActDuration(duration);
        contactActivityModel.setAssigned(assigned);
        contactActivityModel.setNote(note);

        //Sqlite
        sqLiteDatabase = userDb.getWritableDatabase();
        userDb.insertActivity(contactActivityModel, sqLiteDatabase);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation explicitly starts MainActivity and finishes this screen, so a form that
        // was not saved is dropped.
        Intent intent = new Intent(UpdateAddActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
        return super.onSupportNavigateUp();
    }

    //ClassTimeDuration
    public class ClassTimeDuration extends ArrayAdapter<String> {
        Context context;
        List<String> list;
        /**
         * The same list passed to the superclass is kept in list, and getView reads labels by
         * position from it.
         */
        public ClassTimeDuration(Context context, List<String> list) {
            super(context,0, list);

            this.context=context;
            this.list=list;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater=LayoutInflater.from(UpdateAddActivity.this);
            // A new row is inflated for every position, and the recycled convertView is not
            // reused.
            convertView=layoutInflater.inflate(R.layout.duration_layout_lisst, null);

            TextView txt_time_duration = convertView.findViewById(R.id.txt_time_duration);
            LinearLayout layout_list = convertView.findViewById(R.id.layout_list);
            txt_time_duration.setText(list.get(position).toString());

            layout_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is final so the click listener can capture it. The tapped label
                    // goes into txt_duration, where save reads it, and the dialog stored by the
                    // duration click listener is closed.
                    txt_duration.setText(list.get(position));
                    dialogDismiss.dismiss();
                }
            });

            return convertView;
        }
    }
}
