package com.valdatia.omspipedrive.prefrence;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valdatia.omspipedrive.activity.LoginPageActivity;

import java.util.HashMap;

/**
 * Wraps the separate "USERPref" file. Its isLoggedIn flag is independent of the flag of the same
 * name in CrmSharePrefrence.
 */
public class UserSharePrefrence {
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;
    // Shared Sharedpref mode
    private static final int MODE_PRIVATE = 0;


    // Sharedpref file name
    private static final String PREFS_FILE_NAME = "USERPref";

    // All Shared User Preferences Keys
    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";
    private static final String USER_NAME = "userName";
    /**
     * getUser reads DB_NAME, SALESMAN_ID and USER_NAME, but this class never writes them, so they
     * stay null unless written elsewhere.
     */
    private static final String DB_NAME = "dbname";
    private static final String VAPI = "vapi";
    private static final String SALESMAN_ID = "salesmanid";
    /**
     * Key declared but not read or written in this class.
     */
    private static final String IAPI = "iapi";
    // Constructor
    public UserSharePrefrence(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFS_FILE_NAME, MODE_PRIVATE);
        editor = pref.edit();
    }

    public HashMap<String, String> getUser() {
        HashMap<String, String> user = new HashMap<>();
        user.put(DB_NAME, pref.getString(DB_NAME, null));
        user.put(SALESMAN_ID, pref.getString(SALESMAN_ID, null));
        user.put(USER_NAME, pref.getString(USER_NAME, null));
        user.put(VAPI, pref.getString(VAPI, null));

        // return user
        return user;
    }

    /**
     * Stores under "vapi", which getUser returns under the same key.
     */
    public void saveApi(String api){
    editor.putString(VAPI, api);
        editor.commit();
}


    /**
     * Sets the login flag that isLoggedIn reads, committing synchronously.
     */
    public void setLogin(boolean isLogin){
        editor.putBoolean(KEY_IS_LOGGEDIN, isLogin);
        editor.commit();

    }


    //Clear session details
    public void removeUser(){

        // Wipes all of USERPref, including the saved vapi and the login flag.
        pref.edit().clear().commit();
    }
    /**
     * Quick check for login**
     **/
    // Get Login State
    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }

    //Clear session details
    public void logoutUser() {
        // Clears only USERPref, not CRMPref, and then returns to LoginPageActivity with the task
        // cleared.
        editor.clear();
        editor.commit();

        Intent i = new Intent(_context, LoginPageActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        _context.startActivity(i);
    }

}
