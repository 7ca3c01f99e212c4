/*
 * Shows a form for creating a sales deal on a pipe and stage passed in by the caller, lets the
 * user pick a stored contact person to prefill the contact fields, and posts the deal as JSON to a
 * remote API. On create, contacts are read once from the local UserDb into one adapter shared by
 * the ListView and the autocomplete name field. Tapping a contact row calls getAllDetailsUsingId,
 * which fills the contact fields and sets organizationId and contactId. Save then calls
 * registered, which copies the trimmed field text into string fields. It then runs validation on
 * those strings and, if it passes, calls saveDealActivity, which builds the body with
 * objectAddActivity and queues a Volley request.
 */
package com.valdatia.omspipedrive.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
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
import com.valdatia.omspipedrive.MainActivity;
import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.model.ContactPersonModel;
import com.valdatia.omspipedrive.prefrence.CrmSharePrefrence;
import com.valdatia.omspipedrive.userDb.UserDb;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity holding the form state; the string fields mirror the views and are only refreshed by
 * intilize, so they reflect the form at the last save tap.
 */
public class AddDealActivity extends AppCompatActivity {

    Button btn_save, btn_cancel;

    //Intializing contact person modelClass
    EditText edt_contact_phoneno, edt_contact_address, edt_contact_email, edt_contact_designation, edt_contact_organization, edt_deal_title, edt_deal_value, edt_service_type, edt_services_details, edt_refered_by, edt_close_date;
    /**
     * Shows the same adapter as the autocomplete field, so filtering by typed text also changes
     * the rows listed here.
     */
    ListView listview;
    /**
     * listNameId holds every contact read from the local database in onCreate and is not reloaded
     * while the activity is open.
     */
    List<ContactPersonModel> listNameId, mlisy;
    /**
     * Parallel lists filled in the same loop, so index i in both refers to the same contact.
     */
    ArrayList<String> nameList, idList;

    listViewNameIdAdapter adapterListName;
    private DatePickerDialog datePickerDialog;
    /**
     * Last date picked in the dialog, formatted yyyy-MM-dd.
     */
    String date;

    /**
     * Both are null until a contact is picked; objectAddActivity sends "-1" for either one that is
     * still null.
     */
    String organizationId, contactId;

    //Intializing Deal Activity Modal
    UserDb userDb;
    SQLiteDatabase sqLiteDatabase;
    String contactName;
    String contactPhone;
    String contactAddress;
    String contactEmail;
    String contactDesignation;
    String contactOrganization;
    String dealTtle;
    String dealValue;
    String serviceType;
    String serviceDetails;
    String referedBy;
    String closeDate;
    /**
     * Stored user values, read in objectAddActivity with the USERID key for both the UserID and
     * UserAssigned entries.
     */
    HashMap<String, String> userDetails;
    CrmSharePrefrence crmSharePrefrence;

    //For Pipe and Stage
    String pipeId, stageId;

    /**
     * Keys into userDetails, not values.
     */
    private static final String USERID = "usertId";
    private static final String PROFILEID = "profileID";

    /**
     * JSON body built at the latest save; each request's getBody override sends the body built
     * for it.
     */
    Object objectDealActivity;

    AutoCompleteTextView edt_contact_name_auto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_deal);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is handled in onSupportNavigateUp, which acts as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Add Deal");

        //Initilisng CrmSharePrefrence
        crmSharePrefrence = new CrmSharePrefrence(AddDealActivity.this);
        // Must be loaded before any save, because objectAddActivity reads the user ID from this
        // map.
        userDetails = crmSharePrefrence.getUserDetails();

        nameList = new ArrayList<>();
        idList = new ArrayList<>();
        userDb = new UserDb(this);

        //Intilizing Editext
        edt_contact_name_auto = findViewById(R.id.edt_contact_name_auto);
        edt_contact_phoneno = findViewById(R.id.edt_contact_phoneno);
        edt_contact_address = findViewById(R.id.edt_contact_address);
        edt_contact_email = findViewById(R.id.edt_contact_email);
        edt_contact_designation = findViewById(R.id.edt_contact_designation);
        edt_contact_organization = findViewById(R.id.edt_contact_organization);
        edt_services_details = findViewById(R.id.edt_services_details);
        edt_service_type = findViewById(R.id.edt_service_type);
        edt_deal_value = findViewById(R.id.edt_deal_value);
        edt_deal_title = findViewById(R.id.edt_deal_title);
        edt_refered_by = findViewById(R.id.edt_refered_by);
        edt_close_date = findViewById(R.id.edt_close_date);

        //intilizing button
        btn_save = findViewById(R.id.btn_save);
        btn_cancel = findViewById(R.id.btn_cancel);

        listview = findViewById(R.id.listview);

        Intent intent = getIntent();
        pipeId = intent.getStringExtra("pipeId");
        stageId = intent.getStringExtra("stageId");

        // The same database handle is reused for the contact list query below.
        sqLiteDatabase = userDb.getReadableDatabase();

        listNameId = userDb.fetchContactPersonNameId(sqLiteDatabase);

        for (ContactPersonModel c : listNameId) {
            String name = c.getPersonName();
            String id = c.getId();

            nameList.add(name);
            idList.add(id);
        }

        // The adapter is given listNameId as its displayed items and keeps its own copy as the
        // filter source.
        adapterListName = new listViewNameIdAdapter(this, listNameId);
        listview.setAdapter(adapterListName);

        new ArrayAdapter<String>(this, R.layout.list_name_item, R.id.txt_name, nameList);

        //Set adapter for Linkage
        edt_contact_name_auto.setAdapter(adapterListName);
        // Suggestions start after one typed character.
        edt_contact_name_auto.setThreshold(1);

        edt_close_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current date.
                final Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(AddDealActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar cal = Calendar.getInstance();
                        // DatePicker months are zero-based, as Calendar.set expects, so month
                        // index 2 comes out as "03" in the formatted text.
                        cal.set(year, month, dayOfMonth);
                        date = sdf.format(cal.getTime());
                        edt_close_date.setText(date);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before validation, which checks the string fields and never reads the
                // views directly.
                registered();

                if (validation()) {

                    // The body is built and the request queued synchronously here, so clearing the
                    // views right after does not change what is sent; the reply arrives later.
                    saveDealActivity();
                    // The picked contact belongs to this deal only; the next one starts unlinked.
                    organizationId = null;
                    contactId = null;

                    edt_contact_name_auto.setText("");
                    edt_contact_phoneno.setText("");
                    edt_contact_address.setText("");
                    edt_contact_email.setText("");
                    edt_contact_designation.setText("");
                    edt_contact_organization.setText("");
                    edt_deal_title.setText("");
                    edt_deal_value.setText("");
                    edt_service_type.setText("");
                    edt_services_details.setText("");
                    edt_refered_by.setText("");
                    edt_close_date.setText("");
                }

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to MainActivity with the "Sales" category and finishes, so this form
                // is not left on the back stack.
                Intent intent = new Intent(AddDealActivity.this, MainActivity.class);
                intent.putExtra("catagory", "Sales");
                startActivity(intent);
                finish();
            }
        });
    }

    ///Getting all the value from ui and assaigning to string
    public void registered() {
        intilize();
    }

    /**
     * Reads every view; trimming means a field holding only spaces counts as empty in validation.
     */
    public void intilize() {

        contactName = edt_contact_name_auto.getText().toString().trim();
        contactPhone = edt_contact_phoneno.getText().toString().trim();
        contactAddress = edt_contact_address.getText().toString().trim();
        contactEmail = edt_contact_email.getText().toString().trim();
        contactDesignation = edt_contact_designation.getText().toString().trim();
        contactOrganization = edt_contact_organization.getText().toString().trim();
        dealTtle = edt_deal_title.getText().toString().trim();
        dealValue = edt_deal_value.getText().toString().trim();
        serviceType = edt_service_type.getText().toString().trim();
        serviceDetails = edt_services_details.getText().toString().trim();
        referedBy = edt_refered_by.getText().toString().trim();
        closeDate = edt_close_date.getText().toString().trim();
    }

    ///All filled mendatory filled validation
    public boolean validation() {
        if (contactName.isEmpty() || contactName == null || contactName.equals("")) {
            edt_contact_name_auto.setError("Please enter contact name");
            return false;
        } else if (contactPhone.isEmpty() || contactPhone == null || contactPhone.equals("")) {
            edt_contact_phoneno.setError("Please enter contact number");
            return false;
        } else if (contactAddress.isEmpty() || contactAddress == null || contactAddress.equals("")) {
            edt_contact_address.setError("Please enter contact address");
            return false;
        } else if (contactOrganization.isEmpty() || contactOrganization == null || contactOrganization.equals("")) {
            edt_contact_organization.setError("Please enter contact organization");
            return false;
        } else if (dealTtle.isEmpty() || dealTtle == null || dealTtle.equals("")) {
            edt_deal_title.setError("Please enter deal title");
            return false;
        } else if (serviceType.isEmpty() || serviceType == null || serviceType.equals("")) {
            edt_service_type.setError("Please enter service type");
            return false;
        } else if (closeDate.isEmpty() || closeDate == null || closeDate.equals("")) {
            edt_close_date.setError("Please enter closing date");
            return false;
        } else {
            return true;
        }

    }


    ///get details using id
    public void getAllDetailsUsingId(String contactId) {

        sqLiteDatabase = userDb.getReadableDatabase();

        List<ContactPersonModel> listNameId = userDb.fetchContactPersonId(contactId, sqLiteDatabase);

        for (ContactPersonModel c : listNameId) {
            edt_contact_phoneno.setText(c.getPersonTelephone());
            edt_contact_address.setText(c.getPersonAddress());
            edt_contact_email.setText(c.getPersonEmail());
            edt_contact_designation.setText(c.getDesignation());
            edt_contact_organization.setText(c.getOrganization());

            organizationId = null;
            this.contactId = null;

            organizationId = c.getOrgInvolvedID();
            // Assigns the parameter to the field of the same name, which the parameter hides
            // inside this method.
            this.contactId = contactId;

        }
    }

    ///Webservice for saving deal activity
    public void saveDealActivity() {

        // Only its userApi value is used, as the base that the AddDeal path is appended to.
        LocalHostUrl lh = new LocalHostUrl(AddDealActivity.this);

        // Kept for this request, because getBody reads it when Volley sends.
        final Object dealBody = objectDealActivity = objectAddActivity();

        String url = lh.userApi + "/crmapi/crm/AddDeal";

        // A new request queue is created on each save.
        RequestQueue services = Volley.newRequestQueue(AddDealActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A reply without status_code throws and is caught below, which shows the
                    // error; any code other than "200" is silent.
                    String status_code = jsonObject.getString("status_code");

                    if (status_code.equals("200")) {
                        Toast.makeText(AddDealActivity.this, "Succesfully add deal activity", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(AddDealActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Shows the VolleyError text as a short toast.
                Toast.makeText(AddDealActivity.this, "" + error, Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public String getBodyContentType() {
                // Declares the body as UTF-8 JSON, matching the encoding used in getBody.
                return String.format("application/json; charset=utf-8");
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Sends no body when nothing has been built; otherwise sends the JSON text of
                    // the object built at save time.
                    return dealBody == null ? null : dealBody.toString().getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", dealBody, "utf-8");
                    return null;
                }
            }
        };
        services.add(stringRequest);
    }

    ///Creating json object of all fields
    public Object objectAddActivity() {

        HashMap<String, String> jsonValues = new HashMap<>();
        JSONObject mainobject = new JSONObject();

        for (int i = 0; i < 1; i++) {
            jsonValues.put("DbName", "crm_valdatia_live");
            jsonValues.put("UserID", userDetails.get(USERID));
            jsonValues.put("CompanyName", contactOrganization);
            jsonValues.put("PersonName", contactName);
            jsonValues.put("ContactAddress", contactAddress);
            jsonValues.put("ContactTelephone", contactPhone);
            jsonValues.put("DealValue", dealValue);
            jsonValues.put("PersonEmail", contactEmail);
            jsonValues.put("Designation", contactDesignation);

            // A null ID is replaced by "-1", and the field keeps "-1" until the save handler
            // clears it after queueing the request.
            if (organizationId == null) {
                organizationId = null;
                organizationId = "-1";
                jsonValues.put("OrgInvolvedID", organizationId);
            } else {
                jsonValues.put("OrgInvolvedID", organizationId);
            }

            if (contactId == null) {
                contactId = null;
                contactId = "-1";
                jsonValues.put("ContactPersonID", contactId);
            } else {
                jsonValues.put("ContactPersonID", contactId);
            }

            jsonValues.put("DealTitle", dealTtle);
            jsonValues.put("Pipe", pipeId);
            jsonValues.put("Stage", stageId);
            jsonValues.put("ExpectedCloseDate", closeDate);
            // The deal is assigned to the same user who creates it.
            jsonValues.put("UserAssigned", userDetails.get(USERID));
            jsonValues.put("ReferredBy", referedBy);
            jsonValues.put("Servicedetails", serviceDetails);
            jsonValues.put("ServiceName", serviceType);
            mainobject = new JSONObject(jsonValues);
        }
        return mainobject;
    }

    //listview name  adapter
    public class listViewNameIdAdapter extends ArrayAdapter<ContactPersonModel> {

        List<ContactPersonModel> list;
        Context context;

        public listViewNameIdAdapter(Context context, List<ContactPersonModel> list) {
            super(context, 0, list);
            // ArrayAdapter uses the passed list as its displayed items, and publishResults clears
            // them; this copy keeps the full contact list available as the filter source.
            this.list = new ArrayList<>(list);
            this.context = context;
        }

        //AutoLinkage
        @Override
        public Filter getFilter() {
            // The autocomplete field uses this filter, so suggestions come from the name match
            // below.
            return contactPerson;
        }

        private Filter contactPerson = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                List<ContactPersonModel> suggestion = new ArrayList<>();

                // Empty or null input shows every contact.
                if (charSequence == null || charSequence.length() == 0) {
                    suggestion.addAll(list);
                } else {
                    // Case-insensitive substring match on the person name; typing " an " becomes
                    // "AN", which matches a name such as "Dana".
                    String filterPattern = charSequence.toString().toUpperCase().trim();

                    for (ContactPersonModel c : list) {
                        if (c.getPersonName().toUpperCase().contains(filterPattern)) {
                            suggestion.add(c);
                        }
                    }
                }
                results.values = suggestion;
                results.count = suggestion.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed items with the matches, which updates the ListView as
                // well because it shares this adapter.
                clear();
                addAll((List) filterResults.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {

                // Makes a chosen suggestion fill the field with the person's name instead of the
                // object's toString.
                return ((ContactPersonModel) resultValue).getPersonName();
            }
        };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View listItemView = convertView;

            if (listItemView == null) {
                listItemView = LayoutInflater.from(getContext()).inflate(R.layout.list_name_item, parent, false);
            }

            TextView txt_name = listItemView.findViewById(R.id.txt_name);

            TextView txt_id = listItemView.findViewById(R.id.txt_id);

            final ContactPersonModel contact = getItem(position);

            if (listItemView != null) {
                txt_id.setText(contact.getId());
                txt_name.setText(contact.getPersonName());
            }

            // The listener is set again each time a row is bound, so a recycled view always acts
            // on its current contact.
            listItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edt_contact_name_auto.setText(contact.getPersonName());
                    // Moves the cursor to the end of the inserted name.
                    edt_contact_name_auto.setSelection(edt_contact_name_auto.length());
                    // Fills the remaining contact fields and the IDs from the local database.
                    getAllDetailsUsingId(contact.getId());
                }
            });
            return listItemView;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
