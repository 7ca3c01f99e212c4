/*
 * Serves as the CRM home screen. It has a navigation drawer whose header shows the stored user
 * name and phone, six tiles that open other screens, and a sync that copies server data into the
 * local database. When the launching intent carries extras, firstTimeFetchDataFromServer queues
 * six GET requests. Each response handler empties one table and refills it from the "result"
 * array, inside a transaction on the shared sqLiteDatabase field. The drawer can clear the tables
 * and refetch, log out, or switch the API, which logs out both preference stores, clears the
 * tables without refetching and closes this screen. The preferences, userDetails, localHostUrl and
 * userDb are built in onCreate, and every fetch or clear depends on them.
 */
package com.valdatia.omspipedrive.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valdatia.omspipedrive.MainActivity;
import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.model.ActivityListModel;
import com.valdatia.omspipedrive.model.DealModel;
import com.valdatia.omspipedrive.model.PipeModel;
import com.valdatia.omspipedrive.model.StagesModel;
import com.valdatia.omspipedrive.model.SupportTicketsModel;
import com.valdatia.omspipedrive.model.UsersModel;
import com.valdatia.omspipedrive.prefrence.CrmSharePrefrence;
import com.valdatia.omspipedrive.prefrence.UserSharePrefrence;
import com.valdatia.omspipedrive.userDb.UserDb;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CRMMainactivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Keys into the map returned by crmSharePrefrence.getUserDetails(). Values are read with get,
     * so a key absent from the map yields null, which shows as empty header text or as the text
     * null inside a URL.
     */
    private static final String PHONE_NO="phoneNo";
    private static final String USER_NAME="userName";
    private static final String PROFILEID="profileID";
    private static final String USERID="usertId";
    /**
     * Six tiles; each one's click listener in onCreate starts a different screen.
     */
    LinearLayout saleactiviteslayout,sales_deal_activity_layout,support_ticket_layout,sopprt_activity_layout,contact_person_layout,organization_layout;
    TextView lastSyncDateTime;
    UserDb userDb;
    LocalHostUrl localHostUrl;
    UserSharePrefrence userSharePrefrence;
    CrmSharePrefrence crmSharePrefrence;
    HashMap <String,String> userDetails;
   /**
    * Shared by all six response handlers and both clear methods, and each reassigns it before use.
    * Volley delivers responses on the main thread, so the handlers run one after another and never
    * interleave on this field.
    */
   SQLiteDatabase sqLiteDatabase;
    /**
     * Holds the "activityStart" extra. It is null when the intent has other extras but not this
     * one.
     */
    String activityStart;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crmmainactivity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        userSharePrefrence = new UserSharePrefrence(CRMMainactivity.this);
        crmSharePrefrence=new CrmSharePrefrence(CRMMainactivity.this);
        // userDetails must be loaded here, before the header texts and any request URL are built
        // from it below.
        userDetails=crmSharePrefrence.getUserDetails();
        localHostUrl=new LocalHostUrl(CRMMainactivity.this);
        userDb=new UserDb(CRMMainactivity.this);

        saleactiviteslayout = findViewById(R.id.saleactiviteslayout);
        sales_deal_activity_layout = findViewById(R.id.sales_deal_activity_layout);
        support_ticket_layout = findViewById(R.id.support_ticket_layout);
        sopprt_activity_layout = findViewById(R.id.sopprt_activity_layout);
        contact_person_layout = findViewById(R.id.contact_person_layout);
        organization_layout = findViewById(R.id.organization_layout);
        lastSyncDateTime=findViewById(R.id.lastSyncDateTime);
        // Shows the time this screen was created. It is set on every creation, whether or not the
        // fetch below runs, so it is not tied to a completed sync.
        lastSyncDateTime.setText(getCurrentTime());

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's menu icon to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // set name and phone no on nav header

        View headerView = navigationView.getHeaderView(0);
        // These views belong to the NavigationView's first header, so they are looked up in
        // headerView, not in the activity layout.
        TextView txt_username = headerView.findViewById(R.id.txt_username);
        TextView txt_phoneno =headerView.findViewById(R.id.txt_phoneno);
        txt_username.setText(userDetails.get(USER_NAME));
        txt_phoneno.setText(userDetails.get(PHONE_NO));

        Intent intent1=getIntent();
        // Any extras at all trigger the fetch, not only activityStart. Opening this screen with no
        // extras shows what is already stored and makes no network request.
        if(intent1.getExtras()!=null){
            activityStart=intent1.getStringExtra("activityStart");
            firstTimeFetchDataFromServer();
        }

        saleactiviteslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CRMMainactivity.this,SalesActivitiesActivity.class);
                startActivity(intent);
            }
        });
        sales_deal_activity_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deal and ticket tiles both open MainActivity and differ only by the
                // "catagory" extra, "Sales" here and "Support" below.
                Intent intent=new Intent(CRMMainactivity.this,MainActivity.class);
                intent.putExtra("catagory","Sales");
                startActivity(intent);
            }
        });
        support_ticket_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CRMMainactivity.this,MainActivity.class);
                intent.putExtra("catagory","Support");
                startActivity(intent);
            }
        });
        sopprt_activity_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CRMMainactivity.this,SupportActivity.class);
                startActivity(intent);
            }
        });
        contact_person_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CRMMainactivity.this,ContactPersonActivity.class);
                startActivity(intent);
            }
        });
        organization_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CRMMainactivity.this,OrganizationActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Builds six GET requests (stages, deals, support tickets, activity list, pipes, users), each
     * bound to a handler that replaces one table. It then queues them all and shows a progress
     * dialog for a fixed time. The method returns at once, and the tables change later as
     * responses arrive, in whatever order the network completes them.
     */
    public void   firstTimeFetchDataFromServer(){
        // ProfileID comes from the stored user details and is appended without encoding. If that
        // entry is missing, string concatenation inserts the text null. DbName is the same fixed
        // value in every URL.
        String strUrlStagelist=localHostUrl.userApi+"/crmApi/Crm/GetStages?DbName=crm_valdatia_live&ProfileID="+userDetails.get(PROFILEID);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, strUrlStagelist,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            sqLiteDatabase=userDb.getReadableDatabase();
                            sqLiteDatabase.beginTransaction();
                            JSONObject json = new JSONObject(response);
                            String status=json.getString("status");
                            // The delete and the inserts share one transaction, which commits
                            // only when the whole response is stored, so malformed JSON or a
                            // missing key keeps the old rows, as in every handler here.
                            userDb.deleteSatage(sqLiteDatabase);
                            JSONArray jsonArray = json.getJSONArray("result");
                            // Each getString below throws JSONException when a key is missing, and
                            // the transaction is then rolled back. An empty "result" array leaves
                            // the table empty.
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                StagesModel stagesModel=new StagesModel();
                                // Every field is copied as a string. getString turns a JSON number
                                // into its text, so 5 becomes "5", and an explicit JSON null
                                // becomes the text null rather than a Java null.
                                stagesModel.setID(jsonObject.getString("ID"));
                                stagesModel.setStageName(jsonObject.getString("StageName"));
                                stagesModel.setDescription(jsonObject.getString("Description"));
                                stagesModel.setPipeLineID(jsonObject.getString("PipeLineID"));
                                stagesModel.setRottingDays(jsonObject.getString("RottingDays"));
                                stagesModel.setStatus(jsonObject.getString("Status"));
                                stagesModel.setHasRottingDays(jsonObject.getString("HasRottingDays"));
                                stagesModel.setType(jsonObject.getString("Type"));
                                sqLiteDatabase=userDb.getWritableDatabase();
                                userDb.insertStage(stagesModel,sqLiteDatabase);

                            }
                            sqLiteDatabase.setTransactionSuccessful();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // finally runs on success and on JSONException alike, so the
                            // transaction opened above is always closed. A runtime exception from
                            // an insert also passes through here before it propagates.
                            sqLiteDatabase.endTransaction();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley's error text, such as a timeout or no-connection error, is shown as it
                // is. The stage table keeps its previous rows, because the response handler never
                // runs.
                Toast.makeText(CRMMainactivity.this, ""+error, Toast.LENGTH_SHORT).show();
            }
        });

        // Deals add the stored UserID to the query as well as ProfileID, as support tickets do
        // below. A missing entry is again appended as the text null.
        String strUrlDeallist=localHostUrl.userApi+"/crmApi/Crm/GetDeals?DbName=crm_valdatia_live&ProfileID="+userDetails.get(PROFILEID)+"&UserID="+userDetails.get(USERID);
        StringRequest dealstring = new StringRequest(Request.Method.GET, strUrlDeallist,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            sqLiteDatabase=userDb.getReadableDatabase();
                            sqLiteDatabase.beginTransaction();
                            JSONObject json = new JSONObject(response);
                            String status=json.getString("status");
                            userDb.deleteDeal(sqLiteDatabase);
                            JSONArray jsonArray = json.getJSONArray("result");
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                DealModel dealModel=new DealModel();
                                dealModel.setID(jsonObject.getString("ID"));
                                dealModel.setDealTitle(jsonObject.getString("DealTitle"));
                                // DealValue and DealIndex are kept as text too. Any numeric use of
                                // them must parse the stored strings.
                                dealModel.setDealValue(jsonObject.getString("DealValue"));
                                dealModel.setPipeLineID(jsonObject.getString("PipeLineID"));
                                dealModel.setPipeLineStageID(jsonObject.getString("PipeLineStageID"));
                                dealModel.setDealIndex(jsonObject.getString("DealIndex"));
                                dealModel.setOrgInvolved(jsonObject.getString("OrgInvolved"));
                                dealModel.setContactPersonid(jsonObject.getString("ContactPersonid"));
                                dealModel.setUserAssigned(jsonObject.getString("UserAssigned"));
                                dealModel.setOrganizationname(jsonObject.getString("Organizationname"));
                                dealModel.setOrganizationAddress(jsonObject.getString("OrganizationAddress"));
                                dealModel.setOrganizationTelephone(jsonObject.getString("OrganizationTelephone"));
                                dealModel.setPersonName(jsonObject.getString("PersonName"));
                                dealModel.setPersonAddress(jsonObject.getString("PersonAddress"));
                                dealModel.setPersonTelephone(jsonObject.getString("PersonTelephone"));
                                dealModel.setAssignedUser(jsonObject.getString("AssignedUser"));
                                sqLiteDatabase=userDb.getWritableDatabase();
                                userDb.insertDeal(dealModel,sqLiteDatabase);

                            }
                            sqLiteDatabase.setTransactionSuccessful();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            sqLiteDatabase.endTransaction();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same message behaviour as the stage request; on failure the deal table keeps its
                // rows.
                Toast.makeText(CRMMainactivity.this, ""+error, Toast.LENGTH_SHORT).show();
            }
        });

        // Tickets are fetched and stored here, but clearData and clearLocalData never delete this
        // table; only this handler replaces it.
        String strUrlSupportticketlist=localHostUrl.userApi+"/crmApi/Crm/GetSupportTickets?DbName=crm_valdatia_live&ProfileID="+userDetails.get(PROFILEID)+"&UserID="+userDetails.get(USERID);
        StringRequest supportStringRequest = new StringRequest(Request.Method.GET, strUrlSupportticketlist,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            sqLiteDatabase=userDb.getReadableDatabase();
                            sqLiteDatabase.beginTransaction();
                            JSONObject json = new JSONObject(response);
                            String status=json.getString("status");
                            userDb.deleteSupportTicket(sqLiteDatabase);
                            JSONArray jsonArray = json.getJSONArray("result");
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                SupportTicketsModel supportTicketsModel=new SupportTicketsModel();
                                // Twenty fields are copied per ticket. Every key must be present
                                // in every element, or the whole ticket response is dropped.
                                supportTicketsModel.setID(jsonObject.getString("ID"));
                                supportTicketsModel.setContactPersonID(jsonObject.getString("ContactPersonID"));
                                supportTicketsModel.setPersonName(jsonObject.getString("PersonName"));
                                supportTicketsModel.setPersonAddress(jsonObject.getString("PersonAddress"));
                                supportTicketsModel.setPersonEmail(jsonObject.getString("PersonEmail"));
                                supportTicketsModel.setOrganizationID(jsonObject.getString("OrganizationID"));
                                supportTicketsModel.setOrganizationName(jsonObject.getString("OrganizationName"));
                                supportTicketsModel.setOrganizationAddress(jsonObject.getString("OrganizationAddress"));
                                supportTicketsModel.setOrganizationTelephone(jsonObject.getString("OrganizationTelephone"));
                                supportTicketsModel.setTicketTitle(jsonObject.getString("TicketTitle"));
                                supportTicketsModel.setTicketPriorityID(jsonObject.getString("TicketPriorityID"));
                                supportTicketsModel.setTicketDescription(jsonObject.getString("TicketDescription"));
                                supportTicketsModel.setSupportPipeLineID(jsonObject.getString("SupportPipeLineID"));
                                supportTicketsModel.setSupportPipeLineStageID(jsonObject.getString("SupportPipeLineStageID"));
                                supportTicketsModel.setSupportIndex(jsonObject.getString("SupportIndex"));
                                supportTicketsModel.setTicketStatus(jsonObject.getString("TicketStatus"));
                                supportTicketsModel.setUserAssigned(jsonObject.getString("UserAssigned"));
                                supportTicketsModel.setTicketRepresentation(jsonObject.getString("TicketRepresentation"));
                                supportTicketsModel.setSupportEngineer(jsonObject.getString("SupportEngineer"));
                                supportTicketsModel.setDealid(jsonObject.getString("Dealid"));
                                sqLiteDatabase=userDb.getWritableDatabase();
                                userDb.insertSupportTicket(supportTicketsModel,sqLiteDatabase);

                            }
                            sqLiteDatabase.setTransactionSuccessful();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            sqLiteDatabase.endTransaction();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CRMMainactivity.this, ""+error, Toast.LENGTH_SHORT).show();
            }
        });

        // This URL carries only DbName, with no profile or user parameter; the users URL below
        // does the same.
        String strUrlActivityList=localHostUrl.userApi+"/crmApi/Crm/GetActivityList?DbName=crm_valdatia_live";
        StringRequest activityListRequest = new StringRequest(Request.Method.GET, strUrlActivityList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Here the delete runs before the response is parsed, inside the
                            // transaction, so malformed JSON or a missing "result" keeps the rows.
                            sqLiteDatabase=userDb.getReadableDatabase();
                            sqLiteDatabase.beginTransaction();
                            userDb.deleteActivityList(sqLiteDatabase);
                            JSONObject json = new JSONObject(response);
                            JSONArray jsonArray = json.getJSONArray("result");
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                ActivityListModel activityListModel=new ActivityListModel();
                                activityListModel.setID(jsonObject.getString("ID"));
                                activityListModel.setActivityTitle(jsonObject.getString("ActivityTitle"));
                                activityListModel.setActivityIcon(jsonObject.getString("ActivityIcon"));
                                activityListModel.setActivityDescription(jsonObject.getString("ActivityDescription"));
                                activityListModel.setStatus(jsonObject.getString("Status"));
                                sqLiteDatabase=userDb.getWritableDatabase();
                                userDb.insertActivityList(activityListModel,sqLiteDatabase);
                            }
                            sqLiteDatabase.setTransactionSuccessful();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            sqLiteDatabase.endTransaction();
                        }
                    }
                }, new Response.ErrorListener() {
            // Empty handler: a failed activity-list request leaves the table as it was and shows
            // no message, unlike the three handlers above.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Pipes are queried by ProfileID only, like stages.
        String strUrlPipeList=localHostUrl.userApi+"/crmApi/Crm/GetSalesAndSupportPipes?DbName=crm_valdatia_live&ProfileID="+userDetails.get(PROFILEID);
        StringRequest pipeStringRequest = new StringRequest(Request.Method.GET, strUrlPipeList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Same order as the activity list: the pipe table is emptied before
                            // parsing, and any JSON error rolls the delete back.
                            sqLiteDatabase=userDb.getReadableDatabase();
                            sqLiteDatabase.beginTransaction();
                            userDb.deletePipe(sqLiteDatabase);
                            JSONObject json = new JSONObject(response);
                            JSONArray jsonArray = json.getJSONArray("result");
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                PipeModel pipeModel=new PipeModel();
                                pipeModel.setID(jsonObject.getString("ID"));
                                pipeModel.setPipelineName(jsonObject.getString("PipelineName"));
                                pipeModel.setDescription(jsonObject.getString("Description"));
                                pipeModel.setStatus(jsonObject.getString("Status"));
                                pipeModel.setCompanyID(jsonObject.getString("CompanyID"));
                                pipeModel.setOrgID(jsonObject.getString("OrgID"));
                                pipeModel.setBranchID(jsonObject.getString("BranchID"));
                                pipeModel.setCreatedBy(jsonObject.getString("CreatedBy"));
                                pipeModel.setCreatedDate(jsonObject.getString("CreatedDate"));
                                pipeModel.setUpdatedBy(jsonObject.getString("UpdatedBy"));
                                pipeModel.setUpdatedDate(jsonObject.getString("UpdatedDate"));
                                pipeModel.setType(jsonObject.getString("Type"));

                                sqLiteDatabase=userDb.getWritableDatabase();
                                userDb.insertPipe(pipeModel,sqLiteDatabase);
                            }
                            sqLiteDatabase.setTransactionSuccessful();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            sqLiteDatabase.endTransaction();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        String strUrlUserslist=localHostUrl.userApi+"/crmapi/crm/Getusers?DbName=crm_valdatia_live";
        StringRequest userstringRequest = new StringRequest(Request.Method.GET, strUrlUserslist,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Users also are deleted before parsing. An unparseable response
                            // rolls the delete back and keeps the stored users.
                            sqLiteDatabase=userDb.getReadableDatabase();
                            sqLiteDatabase.beginTransaction();
                            userDb.deleteUser(sqLiteDatabase);
                            JSONObject json = new JSONObject(response);
                            JSONArray jsonArray = json.getJSONArray("result");
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                UsersModel usersModel=new UsersModel();
                                // The key here is lowercase "id", unlike "ID" in the other
                                // responses. JSONObject keys are case-sensitive, so "ID" would
                                // throw here and roll back the users table.
                                usersModel.setId(jsonObject.getString("id"));
                                usersModel.setFirstName(jsonObject.getString("FirstName"));
                                usersModel.setMiddleName(jsonObject.getString("MiddleName"));

                                sqLiteDatabase=userDb.getWritableDatabase();
                                userDb.insertUser(usersModel,sqLiteDatabase);
                            }
                            sqLiteDatabase.setTransactionSuccessful();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            sqLiteDatabase.endTransaction();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // A new queue is created on every call, including each clearData, and Volley starts its
        // dispatch threads at once.
        RequestQueue queue = Volley.newRequestQueue(this);
        // 10000 ms initial timeout, one retry, backoff multiplier 1.0. Volley adds timeout times
        // multiplier on retry, so the second try waits 20000 ms, and a request can take up to
        // about 30 s before its error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));
        dealstring.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));
        supportStringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));
        activityListRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));
        pipeStringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));
        userstringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));
        // Add order is not completion order. Volley runs queued requests on several network
        // threads, so any table may be refilled first.
        queue.add(stringRequest);
        queue.add(dealstring);
        queue.add(supportStringRequest);
        queue.add(activityListRequest);
        queue.add(pipeStringRequest);
        queue.add(userstringRequest);
        // Not cancelable, so the user cannot dismiss it by tapping or pressing back. Only the
        // delayed runnable below closes it.
        final ProgressDialog ringProgressDialog=new ProgressDialog(CRMMainactivity.this);
        ringProgressDialog.setMessage("Making data ready ...");
        ringProgressDialog.setCancelable(false);
        ringProgressDialog.show();
        Handler  handler = new Handler();
        // The 3500 ms delay is fixed and not linked to the requests. Given the retry times above,
        // responses can still be arriving, and tables still changing, for many seconds after the
        // dialog closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ringProgressDialog.dismiss();
            }
        }, 3500);
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu, so this method adds no option items to the
        // toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.sync) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home only falls through to the drawer close below.
        if (id == R.id.nav_home) {

        } else if (id == R.id.nav_cleardata) {
            // Empties the tables, then refetches at once; see clearData.
            clearData();
        } else if (id == R.id.nav_logout) {
            // Only the user preferences are logged out here. crmSharePrefrence and the local
            // tables stay as they are, unlike in the set-API branch below.
            userSharePrefrence.logoutUser();
        }
        else if (id==R.id.nav_setapi){
           // SetApiActivity is started first. finish below then removes this screen, so going back
           // from SetApiActivity does not return here.
           startActivity(new Intent(CRMMainactivity.this, SetApiActivity.class));
           userSharePrefrence.logoutUser();
           crmSharePrefrence.logoutUser();
           // clearLocalData is used instead of clearData so that nothing is refetched from the old
           // API after the user asked to change it.
           clearLocalData();
           finish();

        }

        // Runs after every branch, including after finish in the set-API branch. Returning true
        // shows the chosen item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Empties six tables and then calls firstTimeFetchDataFromServer. The deletes are synchronous,
     * and the refill happens later, as each response arrives.
     */
    public void clearData(){
        // The deletes run one by one with no transaction, so each takes effect on its own. The
        // activity-list table is not cleared here, though the refetch replaces it.
        sqLiteDatabase=userDb.getReadableDatabase();
        userDb.deleteSalesActivites(sqLiteDatabase);
        userDb.deleteDeal(sqLiteDatabase);
        userDb.deleteSatage(sqLiteDatabase);
        userDb.deletePipe(sqLiteDatabase);
        userDb.deleteContactPerson(sqLiteDatabase);
        userDb.deleteUser(sqLiteDatabase);
        // The refetch refills stages, deals, tickets, activity list, pipes and users. None of its
        // six requests refills sales activities or contact persons, so after this those tables
        // stay empty unless another screen refills them.
        firstTimeFetchDataFromServer();

    }
    /**
     * Runs the same six deletes as clearData without the refetch, so those tables stay empty until
     * the next fetch.
     */
    public void clearLocalData(){
        sqLiteDatabase=userDb.getReadableDatabase();
        userDb.deleteSalesActivites(sqLiteDatabase);
        userDb.deleteDeal(sqLiteDatabase);
        userDb.deleteSatage(sqLiteDatabase);
        userDb.deletePipe(sqLiteDatabase);
        userDb.deleteContactPerson(sqLiteDatabase);
        userDb.deleteUser(sqLiteDatabase);

    }
 public  String getCurrentTime(){
     // Date parts are separated by vertical bars. hh is the 12-hour hour that the AM/PM marker
     // needs, so 2:05 in the afternoon prints as "02:05 PM".
     DateFormat dataFormat=new SimpleDateFormat("yyyy|MM|dd hh:mm a");
     Date date=new Date();
     return dataFormat.format(date);
 }

}
