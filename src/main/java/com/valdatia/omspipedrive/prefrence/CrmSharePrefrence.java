/*
 * Keeps the user's session in the private shared-preferences file "CRMPref". A login saves the
 * user, profile, branch and other ID strings along with the name and phone, and getUserDetails
 * reads them back into a map keyed by the same key strings. Separate methods store the API string
 * and a logged-in flag. One editor made in the constructor serves most writes, while removeUser
 * and logoutUser wipe the whole file; logoutUser then reopens the API setup screen.
 */
package com.valdatia.omspipedrive.prefrence;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valdatia.omspipedrive.activity.SetApiActivity;

import java.util.HashMap;

public class CrmSharePrefrence {
    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    private static final int MODE_PRIVATE = 0;
    // Sharedpref file name
    private static final String PREFS_FILE_NAME = "CRMPref";
    // All Shared Preferences Keys
    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";
    /**
     * The map from getUserDetails uses these key strings as its keys, so callers look values up by
     * the exact text, for example "usertId".
     */
    private static final String USERID = "usertId";
    private static final String PROFILEID = "profileID";
    private static final String DB_NAME = "dbname";
    private static final String HTTPS = "https";
    private static final String HTTP = "http";
    private static final String PORT = "port";
    private static final String API = "api";
    private static final String SALESMAN_ID = "salesmanid";
    private static final String USER_NAME = "userName";
    private static final String PHONE_NO = "phoneNo";
    private static final String BRANCHID = "BranchId";
    private static final String ORDID = "OrdId";
    private static final String VAPI = "vapi";

    // Constructor
    public CrmSharePrefrence(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE);
        // This single editor is reused by every write except removeUser; edits put on it build up
        // until the next apply or commit flushes them.
        editor = pref.edit();
    }

    //Create Login session
    public void saveCrendential(String userId,String profileId,String branchId, String ordId, String userName,String phoneNo) {
        editor.putString(USERID, userId);
        editor.putString(PROFILEID, profileId);
        editor.putString(BRANCHID, branchId);
        editor.putString(ORDID, ordId);
        editor.putString(USER_NAME, userName);
        editor.putString(PHONE_NO, phoneNo);
        // apply writes in the background and returns at once, unlike the commit in the other
        // setters, which writes before returning.
        editor.apply();
    }


    //Get stored session data

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // user id + profile id
        user.put(USERID, pref.getString(USERID, null));
        user.put(PROFILEID,pref.getString(PROFILEID, null));
        // user save database url+api
        user.put(HTTPS, pref.getString(HTTPS, null));
        user.put(HTTP, pref.getString(HTTP, null));
        user.put(PORT, pref.getString(PORT, null));
        user.put(API, pref.getString(API, null));
        user.put(BRANCHID,pref.getString(BRANCHID,null));
        user.put(ORDID, pref.getString(ORDID, null));
        user.put(USER_NAME, pref.getString(USER_NAME, null));
        user.put(PHONE_NO,pref.getString(PHONE_NO, null));
        // return user
        return user;
    }

    public void setApi(String api){
        editor.putString(API, api);
        editor.commit();
    }
    public void setLogin(boolean isLogin){
        editor.putBoolean(KEY_IS_LOGGEDIN, isLogin);
        editor.commit();
    }


    //Clear session details
    public void removeUser(){
        pref.edit().clear().commit();
    }
    /**
     * Quick check for login**
     **/
    // Get Login State
    public boolean isLoggedIn() {
        // Returns false when the flag was never stored or after the file has been cleared.
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }

    //Clear session details
    public void logoutUser() {
        editor.clear();
        editor.commit();

        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, because Android
        // will not start an activity from such a context without it.
        Intent i = new Intent(_context, SetApiActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting the API setup Activity
        _context.startActivity(i);

    }
}
