/*
 * Lists the organizations kept in the local SQLite store, in the pattern of ContactPersonActivity:
 * showDataOrganizationFromLocal binds the cached rows or, when the table is empty, falls through to
 * getDataFromServer, which replaces the table and shows it again. The menu's btn_save item
 * downloads again.
 */
package com.valdatia.omspipedrive.activity;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.adapter.ListViewOrganizatinAdapter;
import com.valdatia.omspipedrive.model.OrganizationModel;
import com.valdatia.omspipedrive.userDb.UserDb;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen keeps one UserDb and reuses the sqLiteDatabase field for every read and write,
 * opening it again before each use.
 */
public class OrganizationActivity extends AppCompatActivity {
    ListView list_view_organization;
    ListViewOrganizatinAdapter adapter;
    UserDb userDb;
    SQLiteDatabase sqLiteDatabase;
    LocalHostUrl localHostUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        list_view_organization = findViewById(R.id.list_view_organization);
        userDb = new UserDb(this);
        localHostUrl = new LocalHostUrl(this);
        // The screen opens on the cached table, and the download happens only when that table is
        // empty.
        showDataOrganizationFromLocal();
    }

    /**
     * Reads every cached organization. When at least one exists, a new adapter is bound each time.
     * Zero rows hands over to the download, whose success path calls back into this method.
     */
    public void showDataOrganizationFromLocal() {
        sqLiteDatabase = userDb.getReadableDatabase();
        List<OrganizationModel> listOrganization = userDb.fetchOrganization(sqLiteDatabase);
        if (listOrganization.size() > 0) {
            adapter = new ListViewOrganizatinAdapter(this, listOrganization);
            list_view_organization.setAdapter(adapter);
        } else {
            getDataFromServer();
        }
    }

    /**
     * The dialog cannot be cancelled by the user. It is closed after the rows are stored, or in
     * the error listener.
     */
    public void getDataFromServer() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        String URL = localHostUrl.userApi + "/crmApi/Crm/GetOrganizations?DbName=crm_valdatia_live";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The table is cleared as soon as a reply arrives, before any row is parsed,
                    // so the old cache is gone even if parsing fails later.
                    sqLiteDatabase = userDb.getReadableDatabase();
                    userDb.deleteOrganization(sqLiteDatabase);
                    // The reply's rows are under "result". Each getString throws if its key is
                    // missing, so rows stored before a bad record stay and the rest are skipped.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectFetch = jsonArray.getJSONObject(i);
                        OrganizationModel organizationModel = new OrganizationModel();
                        organizationModel.setId(jsonObjectFetch.getString("id"));
                        organizationModel.setOrganizationname(jsonObjectFetch.getString("Organizationname"));
                        organizationModel.setOrganizationAddress(jsonObjectFetch.getString("OrganizationAddress"));
                        organizationModel.setStatus(jsonObjectFetch.getString("status"));
                        organizationModel.setOrganizationTelephone(jsonObjectFetch.getString("OrganizationTelephone"));
                        organizationModel.setCreatedBy(jsonObjectFetch.getString("createdBy"));
                        organizationModel.setOwner(jsonObjectFetch.getString("owner"));
                        organizationModel.setOrganizationImage(jsonObjectFetch.getString("OrganizationImage"));
                        organizationModel.setWonDeal(jsonObjectFetch.getString("WonDeal"));
                        organizationModel.setOpenDeal(jsonObjectFetch.getString("OpenDeal"));
                        organizationModel.setLostDeal(jsonObjectFetch.getString("LostDeal"));
                        organizationModel.setNextActivityDate(jsonObjectFetch.getString("NextActivityDate"));
                        organizationModel.setSolved(jsonObjectFetch.getString("Solved"));
                        organizationModel.setPending(jsonObjectFetch.getString("Pending"));
                        // A writable database is fetched for each row before it is inserted.
                        sqLiteDatabase = userDb.getWritableDatabase();
                        userDb.insertOrganization(organizationModel, sqLiteDatabase);
                    }
                    progressDialog.dismiss();
                    // Rebinding goes through the local table, so the list shows what was stored,
                    // not the parsed objects.
                    showDataOrganizationFromLocal();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The dialog is closed before the error toast so the toast is not hidden behind
                // it.
                progressDialog.dismiss();
                Toast.makeText(OrganizationActivity.this, "" + volleyError, Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu_item menu supplies the btn_save entry handled below.
        getMenuInflater().inflate(R.menu.menu_item, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // btn_save runs the full download, which clears the table and refills it.
        if (item.getItemId() == R.id.btn_save) {
            getDataFromServer();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed finishes this screen, returning to the one that opened it.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
