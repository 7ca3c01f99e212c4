/*
 * Shows a form for creating a sales activity and posts it as JSON to the CRM server. onCreate
 * fills the assignee spinner from the local user table and the activity-type spinner from the
 * local activity list. It links at most one deal, taken from the launching intent. Picker dialogs
 * and checkbox listeners write the chosen date, time, duration and flags into fields of the class.
 * On save, validatetion copies the form text into more fields, objectAddActivity puts them all,
 * with stored user details, into a JSON object, and saveAddActivity posts it with Volley.
 */
package com.valdatia.omspipedrive.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.model.ActivityListModel;
import com.valdatia.omspipedrive.model.SalesActivitiesModel;
import com.valdatia.omspipedrive.model.UsersModel;
import com.valdatia.omspipedrive.model.dealActivityModel;
import com.valdatia.omspipedrive.prefrence.CrmSharePrefrence;
import com.valdatia.omspipedrive.userDb.UserDb;
import com.ikovac.timepickerwithseconds.MyTimePickerDialog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AddActivity extends AppCompatActivity {
    Spinner spinnet_contact, spinner_assigned, spinner_link_to_deal;
    Button btn_attachment, btn_save;

    /**
     * These fields carry form state from the listeners and validatetion to objectAddActivity; any
     * a listener never sets stays null and is sent that way.
     */
    String id, titile, contact, time, valueId, dealId, assignTo, userId, note, userFirstName, assigned, dealtitle, DHour, DMinutes, DSecond, organizationName, personName, duration, attachmentString;
    /**
     * The three checkbox flags start at "N" and change to "Y" or "N" only in the checkboxes' click
     * listeners.
     */
    String Hour, Minutes, Second, textValue, valueTitle, dealTitleName, sdf_Month, sdf_Year, chk_com = "N", chk_sup = "N", chk_mai = "N";
    private String datePickDay;
    EditText edt_date, edt_contact;
    TextView txt_time, txt_linkto, txt_showattachmet, txt_duration, txt_short_name, txt_contact_person, txt_organization_name, txt_deal_title;
    EditText txt_note;
    ArrayList<String> tittleList;
    ArrayList<String> dealList;
    List<ActivityListModel> listActivity;
    List<dealActivityModel> listdealTitle, listPersonName, listOrganization;
    List<SalesActivitiesModel> dealTitleList;
    List<String> userFirstNameList;
    List<String> userIdList;
    CheckBox chk_completed, chk_supervisor, chk_mail;
    ArrayList<String> idList;
    ArrayList<String> idlist;
    SQLiteDatabase sqLiteDatabase;
    UserDb userDb;
    HashMap<String, String> userDetails;
    CrmSharePrefrence crmSharePrefrence;
    /**
     * Request code passed to the file chooser and matched again in onActivityResult to recognise
     * its result.
     */
    private static final int PICKFILE_RESULT_CODE = 1;
    Dialog dl;
    private int year;
    private int month;
    private int day;
    private DatePickerDialog datePickerDialog;
    /**
     * ORDID, BRANCHID and USERID are keys into userDetails; their values are sent as orgid,
     * branchid and CreatedBy.
     */
    private static final String ORDID = "OrdId";
    private static final String BRANCHID = "BranchId";
    private static final String USERID = "usertId";
    private static final String PROFILEID = "profileID";
    LocalHostUrl localHostUrl;
    String date;
    String two, three, four, five, six, seven, one, idDeal;
    /**
     * Holds the last body built by saveAddActivity.
     */
    Object objectAddActivity;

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
        getSupportActionBar().setTitle("New Activity");
        spinnet_contact = findViewById(R.id.spinnet_contact);
        spinner_assigned = findViewById(R.id.spinner_assigned);
        spinner_link_to_deal = findViewById(R.id.spinner_link_to_deal);
        edt_contact = findViewById(R.id.edt_contact);
        edt_date = findViewById(R.id.edt_date);
        btn_save = findViewById(R.id.btn_save);
        txt_time = findViewById(R.id.txt_time);
        txt_linkto = findViewById(R.id.txt_linkto);
        txt_showattachmet = findViewById(R.id.txt_showattachmet);
        btn_attachment = findViewById(R.id.btn_attachment);
        txt_duration = findViewById(R.id.txt_duration);
        txt_short_name = findViewById(R.id.txt_short_name);
        txt_note = findViewById(R.id.txt_note);
        txt_contact_person = findViewById(R.id.txt_contact_person);
        txt_organization_name = findViewById(R.id.txt_organization_name);
        txt_deal_title = findViewById(R.id.txt_deal_title);
        chk_completed = findViewById(R.id.chk_completed);
        chk_supervisor = findViewById(R.id.chk_supervisor);
        chk_mail = findViewById(R.id.chk_email);
        // The database helper and preference store must exist before the reads below; userDetails
        // is read once here and reused by every save.
        userDb = new UserDb(this);
        crmSharePrefrence = new CrmSharePrefrence(this);
        userDetails = crmSharePrefrence.getUserDetails();
        localHostUrl = new LocalHostUrl(this);
        tittleList = new ArrayList<>();
        idlist = new ArrayList<>();
        dealList = new ArrayList<>();
        idList = new ArrayList<>();
        userIdList = new ArrayList<>();
        userFirstNameList = new ArrayList<>();

        // Each user row adds its first name and its id at the same index, so the two lists stay
        // parallel for the assignee spinner.
        sqLiteDatabase = userDb.getReadableDatabase();
        List<UsersModel> userListBuccket = userDb.fetchUser(sqLiteDatabase);
        for (UsersModel model : userListBuccket) {
            userId = model.getId();
            userFirstName = model.getFirstName();
            userFirstNameList.add(userFirstName);
            userIdList.add(userId);
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, userFirstNameList);
        spinner_assigned.setAdapter(arrayAdapter);

        spinner_assigned.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                assigned = parent.getItemAtPosition(position).toString();
                // userIdList and userFirstNameList are filled in the same loop, so the same
                // position gives the selected user's id.
                assignTo = userIdList.get(position).toString();
                // The badge is the first letter uppercased, e.g. a name starting with "k" shows
                // "K"; an empty first name would make substring throw.
                String short_txt = assigned.substring(0, 1).toUpperCase();
                txt_short_name.setText(short_txt);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Activity types come from the local database; ids and titles go into two lists that are
        // kept in step.
        sqLiteDatabase = userDb.getReadableDatabase();
        listActivity = userDb.fetchActivityList(sqLiteDatabase);
        // The first activity entry is skipped
        for (int i = 0; i < listActivity.size(); i++) {
            // Index 0 is left out of both lists, so spinner position p maps to listActivity index
            // p + 1, e.g. position 0 is entry 1.
            if (i != 0) {
                id = listActivity.get(i).getID();
                idlist.add(id);
                titile = listActivity.get(i).getActivityTitle();
                tittleList.add(titile);
            }
        }
        ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, tittleList);
        spinnet_contact.setAdapter(arrayAdapter1);

        spinnet_contact.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // valueId is later sent as ActivityID; the chosen title is copied into edt_contact
                // with the cursor at the end, so it can still be edited before saving.
                valueId = idlist.get(position).toString();
                valueTitle = tittleList.get(position).toString();
                edt_contact.setText(valueTitle);
                edt_contact.setSelection(edt_contact.getText().length());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dealTitleList = new ArrayList<>();
        // The deal spinner gets one entry, taken from the launching intent's "dealTitle" and "id"
        // extras, so the only position it can report is 0. Started without a deal (the time
        // schedule's add icon) it stays empty and no deal is linked.
        if (getIntent().getStringExtra("dealTitle") != null) {
            dealList.add(getIntent().getStringExtra("dealTitle"));
            idList.add(getIntent().getStringExtra("id"));
        }

        // With an empty dealList the spinner has nothing to select, so this listener never runs
        // and idDeal stays null.
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, dealList);
        spinner_link_to_deal.setAdapter(arrayAdapter2);

        spinner_link_to_deal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                idDeal = idList.get(position).toString();
                // Same badge rule as the assignee: first letter of the deal title, uppercased; an
                // empty title would make substring throw.
                String short_txt = dealList.get(position).toString().substring(0, 1).toUpperCase();
                txt_linkto.setText(short_txt);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        edt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens on today's date.
                final Calendar c = Calendar.getInstance();
                int currentYear = c.get(Calendar.YEAR);
                int currentMonth = c.get(Calendar.MONTH);
                int currentDay = c.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(AddActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
                        SimpleDateFormat sdf3 = new SimpleDateFormat("MM");
                        Calendar c = Calendar.getInstance();
                        // monthOfYear is zero-based like Calendar.MONTH, so 0 formats as "01" in
                        // sdf_Month; date, sdf_Year and sdf_Month all come from this one Calendar,
                        // so they always agree.
                        c.set(year, monthOfYear, dayOfMonth);
                        date = sdf1.format(c.getTime());
                        sdf_Year = sdf2.format(c.getTime());
                        sdf_Month = sdf3.format(c.getTime());
                        edt_date.setText(date);

                    }
                }, currentYear, currentMonth, currentDay);
                datePickerDialog.show();

            }
        });

        txt_duration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();

                // The duration picker opens at the current time in 24-hour mode.
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(AddActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Values are not zero-padded: 1 hour 5 minutes shows "1:5" and stores
                        // DHour "1" and DMinutes "5", later sent as ActivityDurationHrs and
                        // ActivityDurationMins.
                        txt_duration.setText(hourOfDay + ":" + minute);
                        DHour = String.valueOf(hourOfDay);
                        DMinutes = String.valueOf(minute);
                    }
                }, hour, minute, true);
                timePickerDialog.show();
            }
        });
        txt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();

                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(AddActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // Same unpadded form: 9:05 shows "9:5" and stores Hour "9" and Minutes
                        // "5", sent as ActivityTimeHrs and ActivityTimeMins.
                        txt_time.setText(hour + ":" + minute);
                        Hour = String.valueOf(hour);
                        Minutes = String.valueOf(minute);
                    }
                }, hour, minute, true);
                timePickerDialog.show();
            }
        });

        btn_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                chooseFile.setType("*/*");
                startActivityForResult(chooseFile, PICKFILE_RESULT_CODE);

            }
        });

        chk_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag follows the box after each click; the toast shows "Y" only when the box
                // becomes checked.
                if (chk_completed.isChecked()) {
                    chk_com = "Y";
                    Toast.makeText(AddActivity.this, "" + chk_com, Toast.LENGTH_SHORT).show();
                } else {
                    chk_com = "N";
                }
            }
        });
        chk_supervisor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent as EmailtoSupervisor.
                if (chk_supervisor.isChecked()) {
                    chk_sup = "Y";
                } else {
                    chk_sup = "N";
                }
            }
        });
        chk_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent as EmailtoContact.
                if (chk_mail.isChecked()) {
                    chk_mai = "Y";
                } else {
                    chk_mai = "N";
                }
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveAddActivity builds the JSON body before it returns. The fields are cleared
                // only when the server answers that the activity was added.
                if (validatetion()) {
                    saveAddActivity();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Other request codes and cancelled picks fall through, so the shown attachment text stays
        // unchanged.
        if (requestCode == PICKFILE_RESULT_CODE) {
            if (resultCode == RESULT_OK) {
                Uri fileUri = data.getData();
                // Only the first "/external_files/" is removed from the URI path, e.g.
                // "/external_files/Download/a.pdf" becomes "Download/a.pdf"; other paths are shown
                // as they are. The name is only displayed, since the body sends filename as "".
                attachmentString = fileUri.getPath().replace("/external_files/", "");
                txt_showattachmet.setText(attachmentString);

            }
        }
    }

    /**
     * Time picker with seconds; it sets only the text of txt_time, so Hour and Minutes keep
     * whatever the plain time picker stored last.
     */
    public void showPicker(View view) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        MyTimePickerDialog timePickerDialog = new MyTimePickerDialog(this, new MyTimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(com.ikovac.timepickerwithseconds.TimePicker view, int hourOfDay, int minute, int seconds) {
                // %02d pads to two digits, so 9 hours, 5 minutes, 3 seconds read "09:05:03" after
                // the R.string.time prefix.
                String hours = String.format("%02d", hourOfDay);
                String minutes = String.format("%02d", minute);
                String secs = String.format("%02d", seconds);
                txt_time.setText(getString(R.string.time) + hours + ":" + minutes + ":" + secs);
            }
        }, hour, minute, second, true);
        timePickerDialog.show();
    }

    /**
     * Copies the five inputs into fields that objectAddActivity reads, then checks them in a fixed
     * order: date, contact, time, duration, note.
     */
    private boolean validatetion() {
        contact = edt_contact.getText().toString().trim();
        date = edt_date.getText().toString().trim();
        time = txt_time.getText().toString().trim();
        duration = txt_duration.getText().toString().trim();
        note = txt_note.getText().toString().trim();


        // The first empty input gets the error and false is returned at once, so later inputs are
        // not checked on that pass; trim makes blank-only text count as empty.
        if (TextUtils.isEmpty(date)) {
            edt_date.setError("Please Enter Date");
            return false;
        }
        if (TextUtils.isEmpty(contact)) {
            edt_contact.setError("Please Enter Contact");
            return false;
        }
        if (TextUtils.isEmpty(time)) {
            txt_time.setError("Please Enter Time");
            return false;
        }
        if (TextUtils.isEmpty(duration)) {
            txt_duration.setError("Please Enter Duration");
            return false;
        }
        if (TextUtils.isEmpty(note)) {
            txt_note.setError("Please Enter Note");
            return false;
        }
        return true;
    }

    public void saveAddActivity() {
        // The body is kept for this request because getBody in the anonymous request reads it
        // when Volley sends the request.
        final Object activityBody = objectAddActivity = objectAddActivity();
        // The endpoint is the path appended to the base held in localHostUrl.userApi.
        String url = localHostUrl.userApi + "/crmapi/crm/AddActivities";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply must be a JSON object with a status_code key; a non-JSON reply or
                    // a missing key throws into the catch below, which shows the exception text.
                    JSONObject jsonObject = new JSONObject(response);
                    String status_code = jsonObject.getString("status_code");
                    // The status is compared as a string. Any other code, or a reply that fails to
                    // parse, is shown and the form is kept.
                    if (status_code.equals("200")) {
                        Toast.makeText(AddActivity.this, "Succesfully add activity", Toast.LENGTH_SHORT).show();
                        // Only the five text inputs are cleared; spinner choices, checkbox flags
                        // and the stored Hour, Minutes, DHour and DMinutes stay set for the next
                        // save.
                        edt_contact.setText("");
                        edt_date.setText("");
                        txt_time.setText("");
                        txt_note.setText("");
                        txt_duration.setText("");
                    } else {
                        Toast.makeText(AddActivity.this, "Activity not added: " + status_code, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(AddActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and non-2xx HTTP answers reach this listener; the error's own
                // string is shown.
                Toast.makeText(AddActivity.this, ""+error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                // String.format with no arguments returns the text unchanged, so the content type
                // is always JSON in UTF-8.
                return String.format("application/json; charset=utf-8");
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // A null body sends an empty request; otherwise the JSON text is sent as UTF-8
                    // bytes.
                    return activityBody == null ? null : activityBody.toString().getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", activityBody, "utf-8");
                    return null;
                }
            }
        };
        // A new request queue is created on every save and the request is handed to it to run
        // asynchronously.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    public Object objectAddActivity() {
        // Builds the request body from the map of form fields, picker values and stored user
        // details.
        HashMap<String, String> objectData = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        // The loop runs exactly once, so the map is filled and turned into JSON a single time.
        for (int i = 0; i < 1; i++) {
            // The database name is sent with every request as a fixed value.
            objectData.put("DbName", "crm_valdatia_live");
            // ActivityID is the id of the activity type picked in the spinner.
            objectData.put("ActivityID", valueId);
            objectData.put("ActivityDescription", note);
            objectData.put("ActivityName", contact);
            objectData.put("ActivityDate", date);
            // The activity ends on the day it is set for.
            objectData.put("ActivityEndDate", date);
            objectData.put("ActivityTimeHrs", Hour);
            objectData.put("ActivityTimeMins", Minutes);
            // Duration hours and minutes come from the duration picker; seconds are always "0".
            objectData.put("ActivityDurationHrs", DHour);
            objectData.put("ActivityDurationMins", DMinutes);
            objectData.put("ActivityDurationSec", "0");
            // assignTo is the user id at the chosen assignee position; idDeal stays null when no
            // deal was passed in.
            objectData.put("ActivityAssignedTo", assignTo);
            objectData.put("ActivityLinkedToDealID", idDeal);
            // User id, org id and branch id come from the preference map loaded in onCreate.
            objectData.put("CreatedBy", userDetails.get(USERID));
            // Year and month come from the date picker; text typed straight into edt_date does not
            // change them.
            objectData.put("ActivityYears", sdf_Year);
            objectData.put("ActivityMonth", sdf_Month);
            objectData.put("orgid", userDetails.get(ORDID));
            objectData.put("branchid", userDetails.get(BRANCHID));
            objectData.put("filename", "");
            // The stage id is read again from the launching intent at save time and is null when
            // the intent had no "stageid" extra.
            objectData.put("StageID", getIntent().getStringExtra("stageid"));
            objectData.put("EmailtoSupervisor", chk_sup);
            objectData.put("MarkedAsCompleted", chk_com);
            objectData.put("EmailtoContact", chk_mai);
            // The JSONObject is built from the map's entries, so key order in the body follows the
            // map, not the order of the put calls.
            jsonObject = new JSONObject(objectData);
        }
        // Returned as Object; getBody uses only its toString.
        return jsonObject;
    }
    @Override
    public boolean onSupportNavigateUp() {
       // The toolbar's up arrow behaves like the Back button.
       onBackPressed();
        return super.onSupportNavigateUp();
    }
}
