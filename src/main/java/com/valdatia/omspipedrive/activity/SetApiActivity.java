/*
 * Lets the user enter the server address and port, choose a scheme from a radio group, and store
 * the combined base URL in CrmSharePrefrence before opening LoginPageActivity. If the preferences
 * already report a login, the screen skips straight to LoginPageActivity.
 */
package com.valdatia.omspipedrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.prefrence.CrmSharePrefrence;

public class SetApiActivity extends AppCompatActivity {


    EditText edt_port, edt_address;

    Button btn_save;

    String port, address;
    RadioGroup gr_all;
    RadioButton rd_https;
    CrmSharePrefrence crmSharePrefrence;
    LocalHostUrl localHostUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_api);

        edt_port = findViewById(R.id.edt_port);
        edt_address = findViewById(R.id.edt_address);
        btn_save = findViewById(R.id.btn_save);

        gr_all = findViewById(R.id.gr_all);

        // Puts the cursor after any text already in the address field so typing appends to it.
        edt_address.setSelection(edt_address.getText().length());


        crmSharePrefrence = new CrmSharePrefrence(this);
        localHostUrl = new LocalHostUrl(this);

        // finish() does not return from onCreate, so the rest of the setup still runs before the
        // activity closes.
        if (crmSharePrefrence.isLoggedIn()) {
            Intent i = new Intent(SetApiActivity.this, LoginPageActivity.class);
            startActivity(i);
            finish();
        }

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (initialize()) {

                    Intent i1 = new Intent(SetApiActivity.this, LoginPageActivity.class);

                    int selectedId = gr_all.getCheckedRadioButtonId();
                    rd_https = findViewById(selectedId);

                    crmSharePrefrence.setApi(rd_https.getText() + "://" + address
                            + ":" + port);
                    startActivity(i1);

                    finish();
                }
            }
        });

    }



    /**
     * Reads both fields, trimmed, into the port and address fields that the save handler uses.
     * Only an empty address blocks saving, and it shows a toast.
     */
    public boolean initialize() {

        port = edt_port.getText().toString().trim();
        address = edt_address.getText().toString().trim();

        if (address.isEmpty() || address.equals("")) {
            Toast.makeText(this, "Enter address.", Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }
}
