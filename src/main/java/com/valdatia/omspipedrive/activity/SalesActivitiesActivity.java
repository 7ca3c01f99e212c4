/*
 * Shows a user's sales activities in a list, filtered by date, and lets the user mark one as done.
 * When the screen starts, getDataFromLocal reads the cached rows through UserDb. If the cache has
 * rows it shows today's, and if it is empty it calls getDataSaleActivityFromServer, which replaces
 * the cache and then calls getDataFromLocal again, which then shows the stored rows even when the
 * download was empty. The preset dialog, the custom start and end pickers and the filter icon all
 * turn a dd/MM/yyyy date into a yyyyMMdd key and query UserDb with it. Marking an activity done
 * posts a JSON body, built for that request, to the server.
 */
package com.valdatia.omspipedrive.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.valdatia.omspipedrive.adapter.RecyclerViewSalesActivitesAdapter;
import com.valdatia.omspipedrive.model.SalesActivitiesModel;
import com.valdatia.omspipedrive.prefrence.CrmSharePrefrence;
import com.valdatia.omspipedrive.userDb.UserDb;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesActivitiesActivity extends AppCompatActivity {

    /**
     * Shows the date or range being displayed, and tapping it opens the preset range dialog.
     */
    EditText edt_daterange;
    EditText edt_start_date;
    EditText edt_end_date;
    ImageView img_filter;
    LinearLayout layout_filter;
    /**
     * Both the start picker and the end picker use this one field, and each tap replaces the
     * dialog it held.
     */
    private DatePickerDialog datePickerDialog;
    private int year;
    private int month;
    private int day;
    private int hr;
    private int mn;
    private int ml;
    SQLiteDatabase sqLiteDatabase;
    private String datePickDay = null;
    FloatingActionButton fabdealActivity;
    /**
     * Custom range dates as the user sees them, in dd/MM/yyyy form, set only by the picker
     * callbacks.
     */
    String startDate;
    String endDate;
    /**
     * The same custom dates as yyyyMMdd keys for the database query; they stay null until their
     * picker has set them.
     */
    String fistFilterDateWise;
    String endFilterDateWise;
    RecyclerViewSalesActivitesAdapter activitesAdapter;
    RecyclerView recycler_date_range;
    /*creating the obect of the CRMSharedPrefrence*/
    CrmSharePrefrence crmSharePrefrence;
    /*Creating the obect of the HashMap which stores the user data using the key*/
    HashMap<String, String> userDetails;
    /**
     * Key that the server URL and the done request body use to read the user id from userDetails.
     */
    private static final String USERID = "usertId";
    private static final String PROFILEID = "profileID";
    /*    Creating the object of the userDb class*/
    UserDb userDb;
    /**
     * Supplies the base address (userApi) that both server requests start from.
     */
    LocalHostUrl localHostUrl;
    /**
     * Set to false once a download has been stored, so getDataFromLocal shows an empty cache
     * instead of downloading again.
     */
    boolean flag = true;
    /**
     * Holds the JSON body of the latest done request; each request sends the body built for it.
     */
    Object objectDoneActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_activities);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        /*Enable the back arrow button on the scree*/
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /*Set the title of the toole bar*/
        getSupportActionBar().setTitle("");

        /*Intialization of the widgets*/
        edt_daterange = findViewById(R.id.edt_daterange);
        layout_filter = findViewById(R.id.layout_filter);
        /*-----------------------set Filter value-------------------------------*/
        edt_start_date = findViewById(R.id.edt_start_date);
        fabdealActivity = findViewById(R.id.fabdealActivity);
        edt_end_date = findViewById(R.id.edt_end_date);
        img_filter = findViewById(R.id.img_filter);
        /*---------------------------------------------------------------------------*/
        recycler_date_range = findViewById(R.id.recycler_date_range);
        // The RecyclerView needs a layout manager before any adapter set later can lay out rows.
        recycler_date_range.setLayoutManager(new LinearLayoutManager(SalesActivitiesActivity.this));

        /*Intialization of the CrmshareObject*/
        crmSharePrefrence = new CrmSharePrefrence(SalesActivitiesActivity.this);
        // The user details are read once here, so both server calls use the id that was stored
        // when the screen opened.
        userDetails = crmSharePrefrence.getUserDetails();
        /*Intialization of the userDb*/
        userDb = new UserDb(SalesActivitiesActivity.this);
        localHostUrl = new LocalHostUrl(SalesActivitiesActivity.this);
        // Runs after userDb, localHostUrl and userDetails are set, because the server fallback
        // inside it needs all three.
        getDataFromLocal();

        /*Onclick listener of the edittext*/
        edt_daterange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog with today, yesterday, seven days, thirty days and custom
                // choices.
                showDialog();
            }
        });
        /*Implementation of the showing the calender*/
        edt_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date. The month from Calendar is zero-based, which
                // is the form DatePickerDialog expects.
                final Calendar c = Calendar.getInstance();
                int currentYear = c.get(Calendar.YEAR);
                int currentMonth = c.get(Calendar.MONTH);
                int currentDay = c.get(Calendar.DAY_OF_MONTH);


                /*Initialize the calender*/
                datePickerDialog = new DatePickerDialog(SalesActivitiesActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, like Calendar.set, so it passes through
                        // unchanged. The time of day left in the Calendar does not matter because
                        // only the date is formatted.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        startDate = sdf.format(calendar.getTime());
                        // Reorders dd/MM/yyyy into yyyyMMdd. Characters 6 to 10 are the year, 3 to
                        // 5 the month and 0 to 2 the day, so every key has eight digits and later
                        // dates give larger keys.
                        fistFilterDateWise=startDate.substring(6,10)+startDate.substring(3,5)+startDate.substring(0,2);
                        edt_start_date.setText(startDate);
                    }
                }, currentYear, currentMonth, currentDay);
                datePickerDialog.show();
            }
        });

        edt_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                int currentYear = c.get(Calendar.YEAR);
                int currentMonth = c.get(Calendar.MONTH);
                int currentDay = c.get(Calendar.DAY_OF_MONTH);


                /*Initialize the calender*/
                datePickerDialog = new DatePickerDialog(SalesActivitiesActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        endDate = sdf.format(calendar.getTime());
                        // Same reordering as the start date, giving the yyyyMMdd upper key of the
                        // custom range.
                        endFilterDateWise=endDate.substring(6,10)+endDate.substring(3,5)+endDate.substring(0,2);
                        edt_end_date.setText(endDate);
                    }
                }, currentYear, currentMonth, currentDay);
                datePickerDialog.show();
            }
        });


        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the custom range query with whatever start and end keys the pickers last
                // set.
                customDate();
            }
        });
    }

    /*Get the data from the local database*/
    public void getDataFromLocal() {
        // Checks the whole cache first. An empty cache before any download means nothing has
        // been downloaded yet, and the screen then goes to the server.
        sqLiteDatabase = userDb.getReadableDatabase();
        List<SalesActivitiesModel> salesModelList = userDb.fetchSalesActivityAllData(sqLiteDatabase);
        /*Check the condition that data is available or not*/
        if (salesModelList.size() > 0 || !flag) {
            /*If data is available then fetch the data and show it on the recycler View using the adapter class*/
            String getTodayDate = getCurentDate().substring(6, 10) + getCurentDate().substring(3, 5) + getCurentDate().substring(0, 2);
            edt_daterange.setText(getCurentDate());
            sqLiteDatabase = userDb.getReadableDatabase();
            // Today's dd/MM/yyyy date, reordered to a yyyyMMdd key, is passed to the today query.
            // The range text is set to today's date as well.
            List<SalesActivitiesModel> todayDataList = userDb.fetchSalesActivityTodaData(getTodayDate, sqLiteDatabase);
            // Both branches install a new adapter, so an empty result also clears rows from an
            // earlier filter. The only difference is the toast.
            if (todayDataList.size() > 0) {
                activitesAdapter = new RecyclerViewSalesActivitesAdapter(SalesActivitiesActivity.this, todayDataList);
                recycler_date_range.setAdapter(activitesAdapter);
            } else {
                activitesAdapter = new RecyclerViewSalesActivitesAdapter(SalesActivitiesActivity.this, todayDataList);
                recycler_date_range.setAdapter(activitesAdapter);
                Toast.makeText(SalesActivitiesActivity.this, "No data available for today.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The server callback fills the cache, clears flag and calls this method again, which
            // then takes the branch that shows today's rows.
            getDataSaleActivityFromServer();
        }
    }

    /*implementation of the Triggering of the Api and get the data from server*/
    public void getDataSaleActivityFromServer() {
        // The progress dialog stays up until the response or error callback dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(SalesActivitiesActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // A GET request whose URL is the base address, a fixed path with a database name, and the
        // stored user id.
        String salesActivityApi = localHostUrl.userApi + "/crmApi/Crm/GetSalesActivities?DbName=crm_valdatia_live&UserID=" + userDetails.get(USERID);
        StringRequest salesActivityRequest = new StringRequest(Request.Method.GET, salesActivityApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    sqLiteDatabase = userDb.getReadableDatabase();
                    // The cached activities are deleted before parsing, so the cache is replaced
                    // by this response instead of growing with each download. Delete and inserts
                    // share one transaction, so a response that fails to parse keeps the cache.
                    sqLiteDatabase.beginTransaction();
                    userDb.deleteSalesActivites(sqLiteDatabase);
                    /*Create th object of the json object with actual response*/
                    JSONObject jsonObject = new JSONObject(response);
                    /*Here the jsonArray object is used for the fethcing the json array*/
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // Each element of the result array becomes one model. getString throws if a
                    // listed key is missing, which stops the loop and rolls the cache back.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        SalesActivitiesModel salesActivitiesModel = new SalesActivitiesModel();
                        salesActivitiesModel.setID(jsonObject1.getString("ID"));
                        salesActivitiesModel.setSubject(jsonObject1.getString("Subject"));
                        salesActivitiesModel.setActivityDescription(jsonObject1.getString("ActivityDescription"));
                        salesActivitiesModel.setDealTitle(jsonObject1.getString("DealTitle"));
                        salesActivitiesModel.setContactPersonName(jsonObject1.getString("ContactPersonName"));
                        salesActivitiesModel.setDueDate(jsonObject1.getString("DueDate"));
                        salesActivitiesModel.setDuration(jsonObject1.getString("Duration"));
                        salesActivitiesModel.setStatus(jsonObject1.getString("Status"));
                        salesActivitiesModel.setActivityStatus(jsonObject1.getString("ActivityStatus"));
                        /*Insert the data into the local d-b*/
                        sqLiteDatabase = userDb.getWritableDatabase();
                        userDb.insertSalesActivites(salesActivitiesModel, sqLiteDatabase);
                    }
                    sqLiteDatabase.setTransactionSuccessful();
                    sqLiteDatabase.endTransaction();
                    progressDialog.dismiss();
                    // Shows the refreshed data through the same today filter that startup uses.
                    flag = false;
                    getDataFromLocal();
                } catch (JSONException e) {
                    sqLiteDatabase.endTransaction();
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(SalesActivitiesActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog is closed and the list keeps what it already
                // showed.
                progressDialog.dismiss();

            }
        });
        // Each call builds a new Volley queue and adds this single request to it.
        RequestQueue salesActivtyQueue = Volley.newRequestQueue(SalesActivitiesActivity.this);
        salesActivtyQueue.add(salesActivityRequest);
    }

    /*Getting the current Date*/
    public String getCurentDate() {
        // Formats the device's current date in the default time zone as dd/MM/yyyy. Callers slice
        // this string by position, so the pattern must keep fixed-width fields.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    /*Implementation of the dialog for the today, yesterday, seven days, thirty days and custom date*/
    public void showDialog() {
        // The dialog is shown before its content is set, so the views are looked up only after
        // setContentView.
        final Dialog dialog = new Dialog(SalesActivitiesActivity.this);
        // The dialog cannot be cancelled, so it closes only through one of its choices or the
        // Cancel button.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(R.layout.daterangeitem);
        Button button_custom = dialog.findViewById(R.id.btn_customdate);
        Button btn_cancle = dialog.findViewById(R.id.btn_cancel);
        TextView txt_today = dialog.findViewById(R.id.txt_today);
        TextView txt_sevendays = dialog.findViewById(R.id.txt_sevendays);
        TextView txt_yesterday = dialog.findViewById(R.id.txt_yesterday);
        TextView txt_lastthirtydays = dialog.findViewById(R.id.txt_lastthirtydays);
        /*Click listener on the text view */
        txt_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same today key as getDataFromLocal and repeats its display logic, so
                // choosing Today gives what startup shows.
                String getTodayDate = getCurentDate().substring(6, 10) + getCurentDate().substring(3, 5) + getCurentDate().substring(0, 2);
                edt_daterange.setText(getCurentDate());
                sqLiteDatabase = userDb.getReadableDatabase();
                List<SalesActivitiesModel> todayDataList = userDb.fetchSalesActivityTodaData(getTodayDate, sqLiteDatabase);
                if (todayDataList.size() > 0) {
                    activitesAdapter = new RecyclerViewSalesActivitesAdapter(SalesActivitiesActivity.this, todayDataList);
                    recycler_date_range.setAdapter(activitesAdapter);
                } else {
                    activitesAdapter = new RecyclerViewSalesActivitesAdapter(SalesActivitiesActivity.this, todayDataList);
                    recycler_date_range.setAdapter(activitesAdapter);
                    Toast.makeText(SalesActivitiesActivity.this, "No data available for today.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        txt_yesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Calendar.add rolls over month and year, so on the first of a month this gives
                // the last day of the month before.
                cal.add(Calendar.DATE, -1);
                edt_daterange.setText(String.valueOf(dateFormat.format(cal.getTime())));
                String yesterdayDate = dateFormat.format(cal.getTime());
                String yesterdaywise = yesterdayDate.substring(6, 10) + yesterdayDate.substring(3, 5) + yesterdayDate.substring(0, 2);
                sqLiteDatabase = userDb.getReadableDatabase();
                // Yesterday is queried as a single yyyyMMdd key through fetchYesterDay.
                List<SalesActivitiesModel> yesterday = userDb.fetchYesterDay(yesterdaywise, sqLiteDatabase);
                if (yesterday.size() > 0) {
                    activitesAdapter = new RecyclerViewSalesActivitesAdapter(SalesActivitiesActivity.this, yesterday);
                    recycler_date_range.setAdapter(activitesAdapter);
                } else {
                    activitesAdapter = new RecyclerViewSalesActivitesAdapter(SalesActivitiesActivity.this, yesterday);
                    recycler_date_range.setAdapter(activitesAdapter);
                    Toast.makeText(SalesActivitiesActivity.this, "No data available for yesterday.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        txt_sevendays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Seven days back from now. With today as the upper key, the range covers eight
                // calendar dates if both ends are included.
                cal.add(Calendar.DATE, -7);
                // The text shows today first and the older date second, which is the reverse of
                // the order the query takes.
                edt_daterange.setText(getCurentDate() + "-" + dateFormat.format(cal.getTime()));
                String sevendayWise = dateFormat.format(cal.getTime());
                String todayDate = getCurentDate().substring(6, 10) + getCurentDate().substring(3, 5) + getCurentDate().substring(0, 2);
                String sevenDayWise = sevendayWise.substring(6, 10) + sevendayWise.substring(3, 5) + sevendayWise.substring(0, 2);
                sqLiteDatabase = userDb.getReadableDatabase();
                // The older key goes first and today's key second.
                List<SalesActivitiesModel> sevendayDataList = userDb.fetchSevenDays(sevenDayWise, todayDate, sqLiteDatabase);
                if (sevendayDataList.size() > 0) {
                    activitesAdapter = new RecyclerViewSalesActivitesAdapter(SalesActivitiesActivity.this, sevendayDataList);
                    recycler_date_range.setAdapter(activitesAdapter);
                } else {
                    activitesAdapter = new RecyclerViewSalesActivitesAdapter(SalesActivitiesActivity.this, sevendayDataList);
                    recycler_date_range.setAdapter(activitesAdapter);
                    Toast.makeText(SalesActivitiesActivity.this, "No data available for seven days.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        txt_lastthirtydays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Thirty days back, computed the same way as the seven-day case.
                cal.add(Calendar.DATE, -30);
                edt_daterange.setText(getCurentDate() + "-" + dateFormat.format(cal.getTime()));
                String thirtyDaysBack = dateFormat.format(cal.getTime());
                String todayDate = getCurentDate().substring(6, 10) + getCurentDate().substring(3, 5) + getCurentDate().substring(0, 2);
                String ThirtyDayWise = thirtyDaysBack.substring(6, 10) + thirtyDaysBack.substring(3, 5) + thirtyDaysBack.substring(0, 2);
                sqLiteDatabase = userDb.getReadableDatabase();
                // Reuses fetchSevenDays with the thirty-day start key, in the same
                // older-then-today order.
                List<SalesActivitiesModel> sevendayDataList = userDb.fetchSevenDays(ThirtyDayWise, todayDate, sqLiteDatabase);
                if (sevendayDataList.size() > 0) {
                    activitesAdapter = new RecyclerViewSalesActivitesAdapter(SalesActivitiesActivity.this, sevendayDataList);
                    recycler_date_range.setAdapter(activitesAdapter);
                } else {
                    activitesAdapter = new RecyclerViewSalesActivitesAdapter(SalesActivitiesActivity.this, sevendayDataList);
                    recycler_date_range.setAdapter(activitesAdapter);
                    Toast.makeText(SalesActivitiesActivity.this, "No data available for thirty days.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        button_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom only shows the picker panel. No query runs until the filter icon calls
                // customDate.
                layout_filter.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Queries with the two yyyyMMdd keys from the pickers, start first, then shows the result. An
     * empty result clears the list and shows a toast.
     */
    public void customDate() {
        sqLiteDatabase = userDb.getReadableDatabase();
        List<SalesActivitiesModel> customSalesActiviteModelList = userDb.fetchCustomDate(fistFilterDateWise, endFilterDateWise, sqLiteDatabase);
        if (customSalesActiviteModelList.size() > 0) {
            activitesAdapter = new RecyclerViewSalesActivitesAdapter(SalesActivitiesActivity.this, customSalesActiviteModelList);
            recycler_date_range.setAdapter(activitesAdapter);
        } else {
            activitesAdapter = new RecyclerViewSalesActivitesAdapter(SalesActivitiesActivity.this, customSalesActiviteModelList);
            recycler_date_range.setAdapter(activitesAdapter);
            Toast.makeText(SalesActivitiesActivity.this, "No data available in this date.", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        // Adds the menu whose btn_save item is handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu_item, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /*    Implementation of the menu item on the click*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The save item hides the custom panel and downloads again. The download replaces the
        // cache and returns the view to today's rows.
        if (id == R.id.btn_save) {
            layout_filter.setVisibility(View.GONE);
            getDataSaleActivityFromServer();
        }

        return super.onOptionsItemSelected(item);
    }


    /*    Method for the backpress*/

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /*On the click listener of the recycler View */


    public void onClickSalesActivity(final SalesActivitiesModel salesActivityModel) {
        /*First intializa the alert dialog  */
        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(SalesActivitiesActivity.this);
        // The activity status is the dialog message, and the title asks for confirmation.
        builder1.setMessage(salesActivityModel.getActivityStatus());
        builder1.setTitle("Are you sure Done?");
        builder1.setIcon(R.drawable.done_icon);
        builder1.setCancelable(false);
        /*//Implementation of the Layout in the DIalog Box*/
        LayoutInflater inflater1 = LayoutInflater.from(SalesActivitiesActivity.this);
        // The layout is inflated with no parent because the AlertDialog attaches it through
        // setView.
        View view = inflater1.inflate(R.layout.contact_dialog_layout, null);
        final EditText edt_remarks= view.findViewById(R.id.edt_remarks);
        builder1.setView(view);
        builder1.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Remarks are trimmed and sent even when empty; nothing checks them before the
                // request.
                String remarks=edt_remarks.getText().toString().trim();
                saveDoneActivity(remarks,salesActivityModel.getID());
                dialog.dismiss();
            }
        });

        builder1.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder1.show();

    }
    /*This method is used for the save the data */
    public void saveDoneActivity(String remarks,String activityId) {
        // The body is built before the request is queued and kept for this request, because
        // getBody reads it when Volley sends.
        final Object doneBody = objectDoneActivity = objectDoneActivity(remarks,activityId);
        String saveDone = localHostUrl.userApi + "/crmapi/crm/Done";
        StringRequest doneRequest = new StringRequest(Request.Method.POST, saveDone, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msgCode = jsonObject.getString("status_code");
                    // A toast appears only when status_code is the string "200". Other codes are
                    // ignored without any message; a response that fails to parse shows its error.
                    if (msgCode.equals("200")) {
                        Toast.makeText(SalesActivitiesActivity.this, "Succesfully done activity", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(SalesActivitiesActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the Volley error's text to the user.
                Toast.makeText(SalesActivitiesActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                // Declares the body as UTF-8 JSON to match the bytes getBody returns.
                return String.format("application/json; charset=utf-8");
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Sends the JSON text as UTF-8 bytes, or no body when it is null.
                    return doneBody == null ? null : doneBody.toString().getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", doneBody, "utf-8");
                    return null;
                }
            }
        };
        RequestQueue queue = Volley.newRequestQueue(SalesActivitiesActivity.this);
        queue.add(doneRequest);
    }


    /**
     * Builds the done request body: DbName, the stored UserID, Remarks and ActivityId, wrapped as
     * a JSONObject and returned as Object.
     */
    public Object objectDoneActivity(String remarks,String activityId) {
        HashMap<String, String> doneParmas = new HashMap<String, String>();
        JSONObject jsonParams1 = new JSONObject();
        // The loop body runs exactly once, so the returned object is the one built from these four
        // entries.
        for (int i = 0; i < 1; i++) {
            doneParmas.put("DbName", "crm_valdatia_live");
            doneParmas.put("UserID", userDetails.get(USERID));
            doneParmas.put("Remarks",remarks);
            doneParmas.put("ActivityId",activityId);
            jsonParams1 = new JSONObject(doneParmas);
        }
        return jsonParams1;
    }


}
