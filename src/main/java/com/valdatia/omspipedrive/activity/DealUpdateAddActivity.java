/*
 * Collects the details of a new activity for a deal (type, date, time, duration, assignee and
 * note) and stores them as a ContactActivityModel row through UserDb. The person, organization and
 * deal title arrive as intent extras and are shown in header TextViews. Pickers and spinners write
 * their choices into the form views: the type spinner fills edt_contact, the date dialog fills
 * edt_date, onTimeSet fills txt_time and the duration dialog's rows fill txt_duration. Pressing
 * btn_save reads everything back from those views in saveActivityData, inserts the row and returns
 * to MainActivity.
 */
package com.valdatia.omspipedrive.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

public class DealUpdateAddActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {
    EditText txt_note,edt_contact,edt_date;
    SQLiteDatabase sqLiteDatabase;
    UserDb userDb;
    /**
     * Scratch fields refilled from the form in saveActivityData. assigned is the exception: only
     * the assigned spinner's listener sets it.
     */
    String contact,date,time,duration,note,assigned,textValue,personName,organizationName,dealTile;
    String call="Call";
    String meeting="Meeting";
    String email="Email";
    String lunch="Lunch";
 private String datePickDay;
    /**
     * Recreated on every click of edt_date, so each dialog opens on today's date rather than on
     * the last one chosen.
     */
    private DatePickerDialog datePickerDialog;
    private int year,month,day;
    TextView txt_time,txt_duration,txt_short_name,txt_organization_name,txt_contact_person,txt_deal_title;
    /**
     * Holds the duration dialog returned by builder.show(). ClassTimeDuration rows dismiss it
     * after a pick, which works because those rows only exist once this dialog is showing.
     */
    AlertDialog  dialogDismiss;
    Spinner spinnet_contact,spinner_assigned;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Activity");
        spinnet_contact=findViewById(R.id.spinnet_contact);
        spinner_assigned=findViewById(R.id.spinner_assigned);
        edt_contact=findViewById(R.id.edt_contact);
        edt_date=findViewById(R.id.edt_date);
        txt_time=findViewById(R.id.txt_time);
        txt_duration=findViewById(R.id.txt_duration);
        txt_short_name=findViewById(R.id.txt_short_name);
        txt_note=findViewById(R.id.txt_note);
        txt_contact_person=findViewById(R.id.txt_contact_person);
        txt_organization_name=findViewById(R.id.txt_organization_name);
        txt_deal_title=findViewById(R.id.txt_deal_title);
        Intent intent=getIntent();
        // getStringExtra returns null for an absent extra, and setText(null) leaves that header
        // blank.
        personName=intent.getStringExtra("personName");
        organizationName=intent.getStringExtra("organizationName");
        dealTile=intent.getStringExtra("dealTile");
        userDb=new UserDb(this);
        txt_contact_person.setText(personName);
        txt_contact_person.setTextColor(Color.BLACK);
        txt_organization_name.setText(organizationName);
        txt_organization_name.setTextColor(Color.BLACK);
        txt_deal_title.setText(dealTile);
        txt_deal_title.setTextColor(Color.BLACK);
        // The assignee names come from the spinner_list_item_array resource.
        ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this,R.array.spinner_list_item_array,android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         spinner_assigned.setAdapter(adapter);
         spinner_assigned.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            assigned=adapterView.getItemAtPosition(i).toString();
             // Uses the first character of the chosen name, upper-cased, as the initial badge; for
             // example, a choice of "sales" shows S. Every array entry must be non-empty, because
             // substring(0,1) throws on an empty string.
             String textShortName=assigned.substring(0,1).toUpperCase();
                 txt_short_name.setText(textShortName);
             }

             @Override
             public void onNothingSelected(AdapterView<?> adapterView) {

             }
         });
           // The type spinner's listener indexes this list by the selected position, so this list
           // and the adapter built from it must keep the same order.
           List<SpinnerIconTextModel> listIcom=new ArrayList<>();
      listIcom.add(new SpinnerIconTextModel(R.drawable.ic_phone_black_24dp,"Call"));
       listIcom.add(new SpinnerIconTextModel(R.drawable.person,"Meeting"));
        listIcom.add(new SpinnerIconTextModel(R.drawable.ic_send_black_24dp,"Email"));
        listIcom.add(new SpinnerIconTextModel(R.drawable.lunch_icon,"Lunch"));
             SpinnerIconListAdapter spinnerListAdapter=new SpinnerIconListAdapter(this,listIcom);
             spinnerListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
             spinnet_contact.setAdapter(spinnerListAdapter);
             spinnet_contact.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                 @Override
                 public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                  adapterView.getItemAtPosition(i).toString();
                  //when click list item of spinner automatic add text of spinner select item to edittext box
                    edt_contact.setText(listIcom.get(i).getIconName());
                 }

                 @Override
                 public void onNothingSelected(AdapterView<?> adapterView) {

                 }
             });


        //date
           edt_date.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   final Calendar calendar=Calendar.getInstance();
                   // These locals shadow the fields of the same names and only seed the dialog
                   // with today's date.
                   int year=calendar.get(Calendar.YEAR);
                   int month=calendar.get(Calendar.MONTH);
                   int day=calendar.get(Calendar.DAY_OF_MONTH);
                   datePickerDialog=new DatePickerDialog(DealUpdateAddActivity.this, new DatePickerDialog.OnDateSetListener() {
                       @Override
                       public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                           // Month index i1 is zero-based, as both DatePicker and Calendar.set
                           // use, so it passes straight through. The pattern gives a two-digit
                           // day, the full month name in the default locale and a four-digit year,
                           // separated by slashes.
                           SimpleDateFormat dateFormat=new SimpleDateFormat("dd/MMMM/yyyy");
                           Calendar calendar1=Calendar.getInstance();
                           calendar1.set(i,i1,i2);
                           date=dateFormat.format(calendar1.getTime());
                           edt_date.setText(date);
                       }
                   },year,month,day);
                    datePickerDialog.show();
               }
           });
          // Duration labels are fixed strings. The one tapped is copied verbatim into txt_duration
          // and saved as text, with no conversion to minutes.
          List<String> listTime=new ArrayList<>();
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
             public void onClick(View view) {
                 AlertDialog.Builder builder=new AlertDialog.Builder(DealUpdateAddActivity.this);
                 builder.setTitle("Duration");
                 View view1=LayoutInflater.from(DealUpdateAddActivity.this).inflate(R.layout.duration_layout,null);
                 final  ListView listView=view1.findViewById(R.id.list_view);
                  ClassTimeDuration classTimeDuration=new ClassTimeDuration(DealUpdateAddActivity.this,listTime);
                   builder.setView(listView);
                   // The dialog body is the inflated duration_layout, whose ListView gets the
                   // ClassTimeDuration adapter; rows close the dialog themselves through
                   // dialogDismiss.
                   builder.setView(view1);
                  listView.setAdapter(classTimeDuration);
                  builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialogInterface, int i) {
                              dialogInterface.dismiss();
                      }
                  });
                  // builder.show() both creates and displays the dialog; its result is kept so a
                  // row click can close it.
                  dialogDismiss=builder.show();
             }
         });
        txt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown through the support fragment manager under the tag "time picker"; txt_time
                // is filled only by onTimeSet.
                TimePickerDialogClass timePickerDialogClass=new TimePickerDialogClass();
                timePickerDialogClass.show(getSupportFragmentManager(),"time picker");
            }
        });


    }

      @Override
    public void onTimeSet(TimePicker timePicker, int i, int i1) {
          // Hour and minute are joined as plain ints with a colon, so hour 14 and minute 30 show
          // as 14:30, and no padding is added.
          txt_time.setText(i+":"+i1);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.menu_item,menu);
        // Returning true displays the menu; its btn_save item triggers the save below.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.btn_save){
            Intent intent=new Intent(this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // saveActivityData reads the form views, so it runs before finish() tears this screen
            // down.
            saveActivityData();
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
//save contact activity data locally
    private void saveActivityData() {
        // Every value is read back from the views rather than taken from earlier fields. date
        // comes from edt_date's text, not from what the picker stored, and the three header fields
        // are read without trimming.
        ContactActivityModel contactActivityModel=new ContactActivityModel();
        contact=edt_contact.getText().toString().trim();
        date=edt_date.getText().toString().trim();
        time=txt_time.getText().toString().trim();
        duration=txt_duration.getText().toString().trim();
        note=txt_note.getText().toString().trim();
        personName=txt_contact_person.getText().toString();
        organizationName=txt_organization_name.getText().toString();
        dealTile=txt_deal_title.getText().toString();
        contactActivityModel.setContact(contact);
        contactActivityModel.setActDate(date);
        contactActivityModel.setActTime(time);
        contactActivityModel.setActDuration(duration);
        // The only value not taken from a view: it holds the last spinner selection and stays null
        // if that listener never ran.
        contactActivityModel.setAssigned(assigned);
        contactActivityModel.setNote(note);
        contactActivityModel.setPersonName(personName);
        contactActivityModel.setOrganizationName(organizationName);
        contactActivityModel.setDealTiltle(dealTile);



        // A writable handle is opened just for this insert.
        sqLiteDatabase=userDb.getWritableDatabase();
        userDb.insertActivity(contactActivityModel,sqLiteDatabase);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up returns to MainActivity without saving the form.
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Adapter for the duration dialog's list. It builds each row from duration_layout_lisst and
     * turns a tap on the row into a selection.
     */
    public   class ClassTimeDuration extends ArrayAdapter<String>{
        Context context;
        List<String> list;
        public ClassTimeDuration(Context context,List<String> list){
            super(context,0,list);
            this.context=context;
            this.list=list;
        }
        public View getView (final int position, View view, ViewGroup viewGroup){
            // Each call inflates a fresh row and binds a click listener that captures this row's
            // position.
            view=LayoutInflater.from(DealUpdateAddActivity.this).inflate(R.layout.duration_layout_lisst,null);
            TextView txt_time = view.findViewById(R.id.txt_time_duration);
            LinearLayout layout=view.findViewById(R.id.layout_list);

            txt_time.setText(list.get(position).toString());
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the tapped label into the form, then closes the dialog stored in
                    // dialogDismiss.
                    txt_duration.setText(list.get(position));
                    dialogDismiss.dismiss();
                }
            });
            return view;
        }
    }
}
