package com.valdatia.omspipedrive;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatia.omspipedrive.activity.CRMMainactivity;
import com.valdatia.omspipedrive.activity.ContactPersonActivity;
import com.valdatia.omspipedrive.activity.LoginPageActivity;
import com.valdatia.omspipedrive.activity.SetApiActivity;
import com.valdatia.omspipedrive.userDb.UserDb;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import crmstub.CrmServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the CRM stand-in on a free loopback port, and the app driven from its first
 * screens as a user drives it.
 */
public class CrmHost {

    /** The stand-in for one test, on a free loopback port: started before it, stopped after it. */
    public static class Server extends ExternalResource {
        private CrmServer server;

        @Override
        protected void before() throws Exception {
            server = CrmServer.start(0, "stubs/crm-server/crm-seed.json");
        }

        @Override
        protected void after() {
            server.stop();
        }

        public CrmServer get() {
            return server;
        }
    }

    /** Runs the main looper until the answer is non-null (or true), for Volley's replies. */
    public static <T> T await(Callable<T> answer) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = answer.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer in time");
            }
            Thread.sleep(10);
        }
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the given one started last, started as Android starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError(screen.getSimpleName() + " was not started: " + intent);
        }
        return start(screen, intent);
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** SetApiActivity set to the stand-in's address; returns the login screen it opens. */
    public static LoginPageActivity loginScreen(CrmServer server) {
        SetApiActivity setApi = start(SetApiActivity.class, null);
        type(setApi, R.id.edt_address, "127.0.0.1");
        type(setApi, R.id.edt_port, String.valueOf(server.port()));
        click(setApi, R.id.btn_save);
        return next(setApi, LoginPageActivity.class);
    }

    /** Logs in as a seeded user and returns the dashboard once its first sync has filled the tables. */
    public static CRMMainactivity login(CrmServer server, String user, String password) throws Exception {
        final LoginPageActivity login = loginScreen(server);
        type(login, R.id.edt_username, user);
        type(login, R.id.edt_password, password);
        click(login, R.id.btn_login);
        Intent intent = await(() -> shadowOf(login).getNextStartedActivity());
        CRMMainactivity dashboard = start(CRMMainactivity.class, intent);
        await(() -> count("userTbl") == 2 && count("activityListTbl") == 5 && count("pipeTbl") == 3
                && count("stageTbl") == 8 && count("dealTbl") > 0 && count("supportTicketTbl") > 0);
        return dashboard;
    }

    /** Opens the dashboard's contact persons tile; returns it once its download is listed. */
    public static ContactPersonActivity contactsScreen(CRMMainactivity dashboard) throws Exception {
        click(dashboard, R.id.contact_person_layout);
        ContactPersonActivity contacts = next(dashboard, ContactPersonActivity.class);
        await(() -> ((ListView) contacts.findViewById(R.id.list_view_person_contact)).getCount() == 3);
        return contacts;
    }

    public static int count(String table) {
        try (Cursor cursor = new UserDb(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select count(*) from " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
