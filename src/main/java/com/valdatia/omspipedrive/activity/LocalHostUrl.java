/*
 * Reads the server base address from the stored user details once, at construction, and exposes it
 * through the public api and userApi fields, which hold the same value.
 */
package com.valdatia.omspipedrive.activity;

import android.content.Context;

import com.valdatia.omspipedrive.prefrence.CrmSharePrefrence;

import java.util.HashMap;

public class LocalHostUrl
{
    public static final String API="api";
    CrmSharePrefrence crmSharePrefrence;
    HashMap<String,String> userDetails;
    Context context;
    public String api;
    public String userApi;

    public LocalHostUrl(Context context)
    {
        this.context = context;
        crmSharePrefrence=new CrmSharePrefrence(context);
        userDetails=crmSharePrefrence.getUserDetails();
        // If the map has no entry under API, both fields are null.
        api=userDetails.get(API);
        userApi=api;
    }
}
