/*
 * Shows a searchable list of contact persons kept in the local SQLite store, and fills that store
 * from the server when it is empty or when the menu's btn_save item is pressed. onCreate calls
 * showDataContactPersonFromLocal. That method either binds the cached rows to the ListView or
 * falls through to getDataFromServer. A successful download replaces the table and then calls
 * showDataContactPersonFromLocal again, which then binds the rows even when there are none, so
 * the list is always drawn from the database and never straight from the response. The adapter
 * field is shared with the search box, which filters it on every keystroke.
 */
package com.valdatia.omspipedrive.activity;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.adapter.ListViewContactPersonSearchAdapter;
import com.valdatia.omspipedrive.model.ContactPersonModel;
import com.valdatia.omspipedrive.prefrence.CrmSharePrefrence;
import com.valdatia.omspipedrive.userDb.UserDb;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactPersonActivity extends AppCompatActivity  {
    ListView list_view_person_contact;
/**
 * Stays null until showDataContactPersonFromLocal first binds the list, which is why the search
 * watcher checks it before filtering.
 */
ListViewContactPersonSearchAdapter adapter;
EditText edt_search;
    CrmSharePrefrence crmSharePrefrence;
    UserDb userDb;
    /**
     * Reassigned by each load and by the server callback: a readable handle is used for fetch and
     * delete, and a writable one for inserts.
     */
    SQLiteDatabase sqLiteDatabase;
    List<ContactPersonModel> listContactPerson;
    HashMap<String, String> userDetails;
    /**
     * Created in onCreate before the first load, because getDataFromServer takes its userApi as
     * the base of the request URL.
     */
    LocalHostUrl localHostUrl;
    /**
     * Set to false once a download has been stored, so an empty table is then shown instead of
     * downloaded again.
     */
    boolean flag = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_person);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        list_view_person_contact=findViewById(R.id.list_view_person_contact);
        edt_search=findViewById(R.id.edt_search);
        crmSharePrefrence=new CrmSharePrefrence(this);
        userDetails=crmSharePrefrence.getUserDetails();
        userDb=new UserDb(this);
        localHostUrl=new LocalHostUrl(this);
       // Runs after userDb and localHostUrl exist, since the fallback to the server needs both.
       showDataContactPersonFromLocal();
                    edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // no adapter yet while the list has not been loaded
                if (adapter != null) {
                    // Filtering is handed to the adapter's Filter, which works asynchronously and
                    // republishes the list. Each keystroke passes the whole current text, not just
                    // the change.
                    adapter.getFilter().filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Fetches every cached contact person. A non-empty result, or any result after a download,
     * gets a fresh adapter bound to the list, replacing any earlier one, while an empty table
     * before a download triggers a server download. After a download this is called again, so the
     * search filter then works on the new adapter.
     */
    public void showDataContactPersonFromLocal(){
        sqLiteDatabase=userDb.getReadableDatabase();
        listContactPerson=userDb.fetchContactPerson(sqLiteDatabase);
        if (listContactPerson.size()>0 || !flag){
            adapter=new ListViewContactPersonSearchAdapter(this,listContactPerson);
            list_view_person_contact.setAdapter(adapter);

        }else {
          getDataFromServer();
        }

}

/**
 * Shows a progress dialog that cannot be cancelled and queues a GET for the contact persons. The
 * dialog is closed in the error listener and after a response, parsed or not. Volley delivers
 * both listeners on the main thread, so they may touch views directly.
 */
public void getDataFromServer(){
    final ProgressDialog progressDialog=new ProgressDialog(this);
    progressDialog.setMessage("Loading...");
    progressDialog.setCancelable(false);
    progressDialog.show();
    // The path and the DbName query parameter are fixed; only the leading part comes from the
    // stored api value.
    String URL=localHostUrl.userApi+"/crmApi/Crm/GetContactPersons?DbName=crm_valdatia_live";
    StringRequest stringRequest=new StringRequest(com.android.volley.Request.Method.GET, URL, new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                sqLiteDatabase=userDb.getReadableDatabase();
                // The table is emptied before parsing, so the response replaces the cache instead
                // of being merged with it. Delete and inserts share one transaction, so a response
                // that fails to parse keeps the cache.
                sqLiteDatabase.beginTransaction();
                userDb.deleteContactPerson(sqLiteDatabase);
                JSONObject jsonObject=new JSONObject(response);
                // Expects an object whose result key holds an array of contact objects; each
                // element becomes one row.
                JSONArray jsonArray=jsonObject.getJSONArray("result");
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObjectFetch=jsonArray.getJSONObject(i);
                    ContactPersonModel contactPersonModel=new ContactPersonModel();
                    // getString throws JSONException when a key is missing, which ends the loop and
                    // rolls the table back.
                    contactPersonModel.setId(jsonObjectFetch.getString("id"));
                    contactPersonModel.setPersonName(jsonObjectFetch.getString("PersonName"));
                    contactPersonModel.setPersonAddress(jsonObjectFetch.getString("PersonAddress"));
                    contactPersonModel.setPersonTelephone(jsonObjectFetch.getString("PersonTelephone"));
                    contactPersonModel.setPersonImage(jsonObjectFetch.getString("PersonImage"));
                    contactPersonModel.setStatus(jsonObjectFetch.getString("status"));
                    contactPersonModel.setPersonEmail(jsonObjectFetch.getString("PersonEmail"));
                    contactPersonModel.setGender(jsonObjectFetch.getString("Gender"));
                    contactPersonModel.setOrgInvolvedID(jsonObjectFetch.getString("OrgInvolvedID"));
                    contactPersonModel.setDesignation(jsonObjectFetch.getString("Designation"));
                    contactPersonModel.setNationality(jsonObjectFetch.getString("Nationality"));
                    contactPersonModel.setCitizenShipNo(jsonObjectFetch.getString("CitizenShipNo"));
                    contactPersonModel.setDisplayid(jsonObjectFetch.getString("Displayid"));
                    contactPersonModel.setOrganization(jsonObjectFetch.getString("Organization"));
                    contactPersonModel.setWonDeal(jsonObjectFetch.getString("WonDeal"));
                    contactPersonModel.setOpenDeal(jsonObjectFetch.getString("OpenDeal"));
                    contactPersonModel.setLostDeal(jsonObjectFetch.getString("LostDeal"));
                    contactPersonModel.setNextActivityDate(jsonObjectFetch.getString("NextActivityDate"));
                    contactPersonModel.setSolved(jsonObjectFetch.getString("Solved"));
                    contactPersonModel.setPending(jsonObjectFetch.getString("Pending"));
                    sqLiteDatabase=userDb.getWritableDatabase();
                    userDb.insertContactPerson(contactPersonModel,sqLiteDatabase);
                }
                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();
                progressDialog.dismiss();
                // Reloading from the database rebuilds the adapter from the rows just stored.
                flag=false;
                showDataContactPersonFromLocal();
            } catch (JSONException e) {
                sqLiteDatabase.endTransaction();
                e.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(ContactPersonActivity.this, ""+e, Toast.LENGTH_SHORT).show();
            }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            progressDialog.dismiss();
            Toast.makeText(ContactPersonActivity.this, ""+volleyError, Toast.LENGTH_SHORT).show();
        }
    });
    RequestQueue requestQueue= Volley.newRequestQueue(this);
    requestQueue.add(stringRequest);
}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.menu_item,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.btn_save){
            // The btn_save item acts as a manual refresh that always goes to the server, even when
            // cached rows exist.
            getDataFromServer();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button and leaves this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
