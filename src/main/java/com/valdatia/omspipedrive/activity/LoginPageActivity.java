/*
 * Asks for user name and password and checks them with the server's Login call. On success the
 * six user values go to CrmSharePrefrence.saveCrendential, both login flags are set and
 * CRMMainactivity opens with the "activityStart" extra, so its first sync runs. If the user
 * preferences already report a login, the screen goes straight on to CRMMainactivity.
 */
package com.valdatia.omspipedrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valdatia.omspipedrive.R;
import com.valdatia.omspipedrive.prefrence.CrmSharePrefrence;
import com.valdatia.omspipedrive.prefrence.UserSharePrefrence;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The class keeps the entered values and the JSON body in fields so that the Volley callbacks can
 * reach them after login() returns.
 */
public class LoginPageActivity extends AppCompatActivity {

    EditText edt_username, edt_password;
    Button btn_login;
    /**
     * validation() fills these fields and login() sends them, so validation() must run before
     * every login().
     */
    String userName, password;
    CrmSharePrefrence crmSharePrefrence;
    UserSharePrefrence userSharePrefrence;
    LocalHostUrl localHostUrl;
    /**
     * login() builds this field and getBody reads it later, when Volley sends the request, so each
     * login overwrites the previous body.
     */
    Object objectLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        edt_username = findViewById(R.id.edt_username);
        edt_password = findViewById(R.id.edt_password);
        btn_login = findViewById(R.id.btn_login);
        crmSharePrefrence = new CrmSharePrefrence(this);
        userSharePrefrence = new UserSharePrefrence(this);
        localHostUrl = new LocalHostUrl(this);

        // A stored login opens the dashboard without the "activityStart" extra. finish() does not
        // end onCreate, so the click listener below is still attached.
        if (userSharePrefrence.isLoggedIn()) {
            startActivity(new Intent(LoginPageActivity.this, CRMMainactivity.class));
            finish();
        }

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // login() runs only after validation() returns true, so it always sends non-empty
                // trimmed values.
                if (validation()) {
                    login();
                }
            }
        });
    }

    /**
     * Reads both fields, trimmed; the first empty one gets an error and blocks the login.
     */
    public boolean validation() {
        userName = edt_username.getText().toString().trim();
        password = edt_password.getText().toString().trim();
        if (userName.isEmpty()) {
            edt_username.setError("Please enter user name");
            return false;
        }
        if (password.isEmpty()) {
            edt_password.setError("Please enter password");
            return false;
        }
        return true;
    }

    public void login() {
        HashMap<String, String> loginParams = new HashMap<>();
        loginParams.put("DbName", "crm_valdatia_live");
        loginParams.put("UserName", userName);
        loginParams.put("Password", password);
        // The body is built from the map. For example, user asha with password asha123 gives
        // {"DbName":"crm_valdatia_live","UserName":"asha","Password":"asha123"}, with key order
        // not kept.
        objectLogin = new JSONObject(loginParams);
        String url = localHostUrl.userApi + "/crmApi/Crm/Login";
        StringRequest loginRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString also turns a numeric 200 into "200", so a code sent as a string
                    // and a code sent as a number both pass. A missing status_code throws and ends
                    // in the catch below.
                    if (!jsonObject.getString("status_code").equals("200")) {
                        Toast.makeText(LoginPageActivity.this, "Wrong user name or password.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject user = jsonObject.getJSONObject("result");
                    // All six getString calls run before saveCrendential, so a reply missing any
                    // key saves nothing, sets no flag and opens nothing.
                    crmSharePrefrence.saveCrendential(user.getString("UserID"), user.getString("ProfileID"),
                            user.getString("BranchID"), user.getString("OrgID"), user.getString("UserName"),
                            user.getString("PhoneNo"));
                    crmSharePrefrence.setLogin(true);
                    // userSharePrefrence's flag is the one onCreate checks on the next launch to
                    // skip this screen.
                    userSharePrefrence.setLogin(true);
                    Intent intent = new Intent(LoginPageActivity.this, CRMMainactivity.class);
                    intent.putExtra("activityStart", "login");
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure shows the VolleyError's text as a toast.
                Toast.makeText(LoginPageActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                // The content type matches the JSON text that getBody sends.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is the UTF-8 bytes of objectLogin's JSON text. If the encoding is
                    // not supported, the method returns null instead of a body.
                    return objectLogin.toString().getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }
        };
        // A new request queue is created for each login tap.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(loginRequest);
    }
}
