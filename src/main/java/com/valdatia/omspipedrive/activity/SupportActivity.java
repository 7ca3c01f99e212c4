/*
 * Lists support activities kept in a local SQLite cache, filtered by date. At startup it reads the
 * cache, and when the cache is empty before a download it downloads the user's activities,
 * replaces the cached rows and reads the cache again, so the list always comes from the database.
 * A preset dialog offers today, yesterday, the last seven days and the last thirty days, and a
 * custom range is picked with two date pickers and applied by the filter icon. Every query gets its dates as yyyyMMdd
 * strings rebuilt from dd/MM/yyyy text, and the toolbar item with id btn_save forces a fresh
 * download.
 */
package com.valdatia.omspipedrive.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.adapter.ListViewSupportActivityAdapter;
import com.valdatia.omspipedrive.model.SupportActivitiesModel;
import com.valdatia.omspipedrive.prefrence.CrmSharePrefrence;
import com.valdatia.omspipedrive.userDb.UserDb;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportActivity extends AppCompatActivity {

    LocalHostUrl localHostUrl;


    UserDb userDb;
    SQLiteDatabase sqLiteDatabase;

    ListView listview_support_activity;

    ListViewSupportActivityAdapter adapter;

    CrmSharePrefrence crmSharePrefrence;

    HashMap<String, String> userDetails;
    /**
     * Key used to read the user id from userDetails for the download URL.
     */
    private static final String USERID = "usertId";
    private static final String PROFILEID = "profileID";

    List<SupportActivitiesModel> listSupportActivity;

    ImageView img_filter;
    LinearLayout layout_filter;
    EditText edt_daterange, edt_start_date, edt_end_date;
    private DatePickerDialog datePickerDialog;
    /**
     * startDate and endDate hold the picked dates as dd/MM/yyyy text. fistFilterDateWise and
     * endFilterDateWise hold the same dates as yyyyMMdd for customDate, and they stay null until
     * the matching picker has been used.
     */
    String startDate, endDate,fistFilterDateWise,endFilterDateWise;
    /**
     * Set to false once a download has been stored, so an empty cache is then shown instead of
     * downloaded again.
     */
    boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");


        crmSharePrefrence = new CrmSharePrefrence(this);
        // The details are read once here, so the user id in later downloads is the one saved when
        // the screen opened.
        userDetails = crmSharePrefrence.getUserDetails();

        localHostUrl = new LocalHostUrl(this);
        userDb = new UserDb(this);

        listview_support_activity = findViewById(R.id.listview_support_activity);

        //filter date
        edt_daterange = findViewById(R.id.edt_daterange);
        layout_filter = findViewById(R.id.layout_filter);

        edt_start_date = findViewById(R.id.edt_start_date);
        edt_end_date = findViewById(R.id.edt_end_date);
        img_filter = findViewById(R.id.img_filter);


        // The initial load runs after the views are found because it sets the adapter on the list
        // view.
        fetchSupportActivityFromLocal();

        edt_daterange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });


        edt_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on today's date.
                Calendar cldr = Calendar.getInstance();

                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);

                datePickerDialog = new DatePickerDialog(
                        SupportActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        Calendar cal = Calendar.getInstance();
                        // monthOfYear is zero-based, as Calendar.set expects, so it is passed
                        // through unchanged.
                        cal.set(year, monthOfYear, dayOfMonth );
                        startDate = sdf.format(cal.getTime());

                        // Rearranges the fixed-width dd/MM/yyyy text into yyyyMMdd: characters 6
                        // to 9 give the year, 3 to 4 the month and 0 to 1 the day. Because every
                        // part is zero-padded, comparing these strings as text orders them by
                        // date.
                        fistFilterDateWise = startDate.substring(6,10) +
                                startDate.substring(3,5)  +
                                startDate.substring(0,2);

                        edt_start_date.setText(startDate);

                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        edt_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cldr = Calendar.getInstance();

                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);

                datePickerDialog = new DatePickerDialog(
                        SupportActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth );
                        endDate = sdf.format(cal.getTime());

                        // This is the end bound used by customDate, built the same way as the
                        // start bound.
                        endFilterDateWise = endDate.substring(6,10) +
                                endDate.substring(3,5)  +
                                endDate.substring(0,2);

                        edt_end_date.setText(endDate);

                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });


        // Runs the custom-range query with whatever bounds the two pickers last set.
        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDate();
            }
        });


    }

    /**
     * Reads the whole cache only to test whether it holds anything. A non-empty cache, or any
     * cache after a download, shows only today's rows, and an empty one before a download starts
     * a server download.
     */
    public void fetchSupportActivityFromLocal(){
        sqLiteDatabase = userDb.getReadableDatabase();
        listSupportActivity = userDb.fetchSupportActivity(sqLiteDatabase);

        if (listSupportActivity.size()>0 || !flag){


            // Today's date as yyyyMMdd, the format the date queries take.
            String todyaDate = getCurentDate().substring(6,10) +
                    getCurentDate().substring(3,5)  +
                    getCurentDate().substring(0,2);

            sqLiteDatabase = userDb.getReadableDatabase();
            List<SupportActivitiesModel> listData = userDb.fetchSupportActivityTodaData(todyaDate,sqLiteDatabase);
            if (listData.size()>0){
                adapter = new ListViewSupportActivityAdapter(SupportActivity.this,listData);
                listview_support_activity.setAdapter(adapter);
            }else {
                // When nothing matches today, the adapter already on the list is left as it is.
                Toast.makeText(this, "No data available for today.", Toast.LENGTH_SHORT).show();
            }
        }else {
            getSupportActivityDataFromServer();
        }
    }

    /**
     * Downloads the user's support activities with a Volley GET, shows a progress dialog while the
     * request runs, and replaces the local cache with the result.
     */
    public void getSupportActivityDataFromServer(){

        final ProgressDialog progressDialog=new ProgressDialog(SupportActivity.this);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        // The URL is the stored base from localHostUrl.userApi plus a fixed path and query, with
        // the user id from the saved details.
        String   ROOTURL = localHostUrl.userApi + "/crmApi/Crm/GetSupportActivities?DbName=crm_valdatia_live&UserID="+userDetails.get(USERID);
        StringRequest   request = new StringRequest(Request.Method.GET, ROOTURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    sqLiteDatabase = userDb.getReadableDatabase();
                    // Clearing the cached activities before inserting makes a refresh replace the
                    // rows instead of adding duplicates. Delete and inserts share one transaction,
                    // so a response that fails to parse keeps the cache.
                    sqLiteDatabase.beginTransaction();
                    userDb.deleteSupportActivity(sqLiteDatabase);


                    JSONObject jsonObject = new JSONObject(s);
                    // The response must be an object with a "result" array. Each element must
                    // carry every key read below, or getString throws JSONException and the
                    // cache is rolled back.
                    JSONArray jsonarray2 = jsonObject.getJSONArray("result");

                    for (int i = 0; i<jsonarray2.length(); i++){
                        //get complete json data
                        JSONObject jsonObjectData = jsonarray2.getJSONObject(i);


                        //insert model
                        SupportActivitiesModel supportActivitiesModel = new SupportActivitiesModel();
                        supportActivitiesModel.setID(jsonObjectData.getString("ID"));
                        supportActivitiesModel.setActivityDescription(jsonObjectData.getString("ActivityDescription"));
                        supportActivitiesModel.setTicketTitle(jsonObjectData.getString("TicketTitle"));
                        supportActivitiesModel.setPriorityTitle(jsonObjectData.getString("PriorityTitle"));
                        supportActivitiesModel.setStageName(jsonObjectData.getString("StageName"));
                        supportActivitiesModel.setActivityTitle(jsonObjectData.getString("ActivityTitle"));
                        supportActivitiesModel.setActivityName(jsonObjectData.getString("ActivityName"));
                        supportActivitiesModel.setActivityDate(jsonObjectData.getString("ActivityDate"));
                        supportActivitiesModel.setActivityTime(jsonObjectData.getString("ActivityTime"));
                        supportActivitiesModel.setActivityDuration(jsonObjectData.getString("ActivityDuration"));
                        supportActivitiesModel.setTicketStatus(jsonObjectData.getString("TicketStatus"));
                        supportActivitiesModel.setActivityStatus(jsonObjectData.getString("ActivityStatus"));
                        supportActivitiesModel.setClasses(jsonObjectData.getString("classes"));
                        supportActivitiesModel.setAlertcolor(jsonObjectData.getString("alertcolor"));
                        supportActivitiesModel.setAssignedUser(jsonObjectData.getString("AssignedUser"));
                        supportActivitiesModel.setTicketRepresentation(jsonObjectData.getString("TicketRepresentation"));
                        supportActivitiesModel.setPersonTelephone(jsonObjectData.getString("PersonTelephone"));
                        supportActivitiesModel.setPersonName(jsonObjectData.getString("PersonName"));


                        // Each activity is inserted on its own as soon as it is parsed.
                        sqLiteDatabase = userDb.getWritableDatabase();
                        userDb.insertSupportActivity(supportActivitiesModel,sqLiteDatabase);


                    }
                    sqLiteDatabase.setTransactionSuccessful();
                    sqLiteDatabase.endTransaction();
                    progressDialog.dismiss();

                    // Reading the cache again shows today's rows from the fresh data through the
                    // same path as startup.
                    flag = false;
                    fetchSupportActivityFromLocal();
                } catch (JSONException e) {
                    sqLiteDatabase.endTransaction();
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(SupportActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }
            }



        }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // On a network or server error the dialog closes and the list and cache stay as
                // they were.
                progressDialog.dismiss();
            }

        });

        // Each download creates a new request queue.
        RequestQueue rQueue = Volley.newRequestQueue(SupportActivity.this);
        rQueue.add(request);
    }

    /**
     * Shows the date-range presets in a dialog that cannot be dismissed by tapping outside, so
     * only a preset, Custom Date or Cancel closes it.
     */
    public void  showDialog (){
        final Dialog dialog = new Dialog(SupportActivity.this);
        dialog.setCancelable(false);
        dialog.show();
        // The content view is set after show(), and the option views are looked up from the
        // dialog, not the activity.
        dialog.setContentView(R.layout.daterangeitem);

        Button btnCustomDate;
        Button btnCancel;

        TextView txt_today,txt_sevendays,txt_yesterday,txt_lastthirtydays;

        txt_today = dialog.findViewById(R.id.txt_today);
        txt_sevendays = dialog.findViewById(R.id.txt_sevendays);
        txt_yesterday= dialog.findViewById(R.id.txt_yesterday);
        txt_lastthirtydays= dialog.findViewById(R.id.txt_lastthirtydays);


        btnCustomDate = dialog.findViewById(R.id.btn_customdate);
        btnCancel = dialog.findViewById(R.id.btn_cancel);


        txt_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String todyaDate = getCurentDate().substring(6,10) +
                        getCurentDate().substring(3,5)  +
                        getCurentDate().substring(0,2);

                // The field shows dd/MM/yyyy, while the query gets the yyyyMMdd form.
                edt_daterange.setText(getCurentDate());

                sqLiteDatabase = userDb.getReadableDatabase();
                List<SupportActivitiesModel> listData= userDb.fetchSupportActivityTodaData(todyaDate,sqLiteDatabase);
                if (listData.size()>0){
                    adapter = new ListViewSupportActivityAdapter(SupportActivity.this,listData);
                    listview_support_activity.setAdapter(adapter);
                }else{
                    Toast.makeText(SupportActivity.this, "No data available for today.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        txt_yesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
                // Subtracting one day lets Calendar roll back across month and year boundaries.
                cal.add(Calendar.DATE, -1);



                edt_daterange.setText(String.valueOf(format1.format(cal.getTime())));

                String yesterdayDate  =   format1.format(cal.getTime());

                yesterdayDate = yesterdayDate.substring(6,10) +
                        yesterdayDate.substring(3,5)  +
                        yesterdayDate.substring(0,2);

                sqLiteDatabase = userDb.getReadableDatabase();
                List<SupportActivitiesModel> listData= userDb.fetchSupportYesterDay(yesterdayDate,sqLiteDatabase);
                if (listData.size()>0){
                    adapter = new ListViewSupportActivityAdapter(SupportActivity.this,listData);
                    listview_support_activity.setAdapter(adapter);
                }else {
                    // An empty result still replaces the adapter, so rows from the previous filter
                    // disappear. The today option does not do this.
                    adapter = new ListViewSupportActivityAdapter(SupportActivity.this,listData);
                    listview_support_activity.setAdapter(adapter);
                    Toast.makeText(SupportActivity.this, "No data available for yesterday.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        txt_sevendays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");

                // The range starts seven days before today and ends today.
                cal.add(Calendar.DATE, -7);

                // The field text puts today first and then the start of the range.
                edt_daterange.setText(getCurentDate()+"-"+format1.format(cal.getTime()));

                String startDateWise, todayDateWise;

                startDateWise = format1.format(cal.getTime());


                // Start bound as yyyyMMdd, the seven-days-ago date rebuilt from its dd/MM/yyyy
                // text.
                startDateWise  = startDateWise.substring(6,10) +
                        startDateWise.substring(3,5)  +
                        startDateWise.substring(0,2);


                todayDateWise  = getCurentDate().substring(6,10) +
                        getCurentDate().substring(3,5)  +
                        getCurentDate().substring(0,2);
                sqLiteDatabase = userDb.getReadableDatabase();
                // The same range query serves the seven-day, thirty-day and custom filters, always
                // taking the start bound before the end bound.
                List<SupportActivitiesModel> listData= userDb.fetchSupportSevenDays(startDateWise,todayDateWise,sqLiteDatabase);
                if (listData.size()>0){
                    adapter = new ListViewSupportActivityAdapter(SupportActivity.this,listData);
                    listview_support_activity.setAdapter(adapter);
                }else {
                    adapter = new ListViewSupportActivityAdapter(SupportActivity.this,listData);
                    listview_support_activity.setAdapter(adapter);
                    Toast.makeText(SupportActivity.this, "No data available for seven days.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();

            }
        });

        txt_lastthirtydays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
                // The range starts thirty days before today and ends today.
                cal.add(Calendar.DATE, -30);

                edt_daterange.setText(getCurentDate()+"-"+format1.format(cal.getTime()));


                String startDateWise, todayDateWise;

                startDateWise = format1.format(cal.getTime());


                startDateWise  = startDateWise.substring(6,10) +
                        startDateWise.substring(3,5)  +
                        startDateWise.substring(0,2);


                todayDateWise  = getCurentDate().substring(6,10) +
                        getCurentDate().substring(3,5)  +
                        getCurentDate().substring(0,2);
                sqLiteDatabase = userDb.getReadableDatabase();
                List<SupportActivitiesModel> listData= userDb.fetchSupportSevenDays(startDateWise,todayDateWise,sqLiteDatabase);

                if (listData.size()>0){
                    adapter = new ListViewSupportActivityAdapter(SupportActivity.this,listData);
                    listview_support_activity.setAdapter(adapter);
                }else {
                    adapter = new ListViewSupportActivityAdapter(SupportActivity.this,listData);
                    listview_support_activity.setAdapter(adapter);
                    Toast.makeText(SupportActivity.this, "No data available for thirty days.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        btnCustomDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only reveals the custom-range pickers. The query runs later, when the
                // filter icon is tapped.
                layout_filter.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }


    /**
     * Queries the cache between the two picked bounds and always replaces the adapter, so an empty
     * result clears the list and shows a toast.
     */
    public void customDate(){
        sqLiteDatabase = userDb.getReadableDatabase();
        List<SupportActivitiesModel> listData= userDb.fetchSupportSevenDays(fistFilterDateWise,endFilterDateWise,sqLiteDatabase);

        if (listData.size()>0){
            adapter = new ListViewSupportActivityAdapter(SupportActivity.this,listData);
            listview_support_activity.setAdapter(adapter);
        }else {
            adapter = new ListViewSupportActivityAdapter(SupportActivity.this,listData);
            listview_support_activity.setAdapter(adapter);
            Toast.makeText(this, "No data available in this date.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Formats the current moment as dd/MM/yyyy using the device's default time zone and locale.
     * Callers slice its fixed positions, so the pattern must not change without updating them.
     */
    public String getCurentDate() {
        SimpleDateFormat postFormater = new SimpleDateFormat("dd/MM/yyyy");

        Date newDate = new Date();


        return postFormater.format(newDate);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_item, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The menu item with id btn_save hides the custom filter and downloads fresh data,
            // which replaces the cache and shows today's rows.
            case R.id.btn_save:
                layout_filter.setVisibility(View.GONE);
                getSupportActivityDataFromServer();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
