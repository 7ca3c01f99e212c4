package com.valdatia.omspipedrive;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatia.omspipedrive.activity.CRMMainactivity;
import com.valdatia.omspipedrive.activity.ContactPersonActivity;
import com.valdatia.omspipedrive.activity.OrganizationActivity;
import com.valdatia.omspipedrive.activity.SalesActivitiesActivity;
import com.valdatia.omspipedrive.activity.SupportActivity;
import com.valdatia.omspipedrive.model.ContactPersonModel;
import com.valdatia.omspipedrive.model.SalesActivitiesModel;
import com.valdatia.omspipedrive.model.SupportActivitiesModel;
import com.valdatia.omspipedrive.userDb.UserDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import crmstub.CrmServer;

import static com.valdatia.omspipedrive.CrmHost.await;
import static com.valdatia.omspipedrive.CrmHost.click;
import static com.valdatia.omspipedrive.CrmHost.contactsScreen;
import static com.valdatia.omspipedrive.CrmHost.count;
import static com.valdatia.omspipedrive.CrmHost.login;
import static com.valdatia.omspipedrive.CrmHost.next;
import static com.valdatia.omspipedrive.CrmHost.start;
import static com.valdatia.omspipedrive.CrmHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sales and support activities, contact persons and organizations, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesContactsTest {

    @Rule
    public final CrmHost.Server crm = new CrmHost.Server();
    /**
     * Holds the edited seed files written by crmWith. JUnit deletes them after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * Opened on the application context, so it reads and writes the same tables as the screens and
     * as CrmHost.count.
     */
    private final UserDb userDb = new UserDb(RuntimeEnvironment.getApplication());

    /**
     * Lets seed edits be written as lambdas that throw JSONException, which a plain Consumer does
     * not allow.
     */
    private interface SeedEdit {
        void apply(JSONObject seed) throws JSONException;
    }

    /** A second stand-in whose seed is the usual one with an edit; the caller stops it. */
    private CrmServer crmWith(SeedEdit edit) throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/crm-server/crm-seed.json")),
                StandardCharsets.UTF_8));
        edit.apply(seed);
        File file = folder.newFile();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        return CrmServer.start(0, file.getPath());
    }

    /**
     * Waits for a toast that begins with the given text, then checks that the latest dialog is
     * closed. The reset clears the toast so a later call cannot match this one.
     */
    private static void awaitToastAndClosedDialog(String toast) throws Exception {
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(toast));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
    }


    /**
     * Same dd/MM/yyyy form that the date range field shows, so the two can be compared as text.
     */
    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    /**
     * Gives -1 while no adapter is set, so a wait for 0 rows passes only once the screen has bound
     * an empty list.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** Opens the preset dialog from the date range field and taps one of its choices. */
    private static void preset(android.app.Activity screen, int choice) {
        click(screen, R.id.edt_daterange);
        // The choice is taken from the latest dialog, the one the field just opened. Idling the
        // main looper lets the filter run before the caller counts rows.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(android.app.Activity screen, int field, int year, int month, int day) {
        click(screen, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 11 is December and shows as 12 in the
        // field. The positive button fires the date set listener.
        picker.updateDate(year, month, day);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void salesActivitiesDownloadFilterAndMarkDone() throws Exception {
        // Logging in waits for the first sync, so the sales tile opens after the downloads have
        // finished.
        CRMMainactivity dashboard = login(crm.get(), "asha", "asha123");
        click(dashboard, R.id.saleactiviteslayout);
        SalesActivitiesActivity sales = next(dashboard, SalesActivitiesActivity.class);
        RecyclerView list = sales.findViewById(R.id.recycler_date_range);
        // The list opens on today's rows, with the date field set to today's date.
        await(() -> rows(list) == 2);
        assertEquals(today(), ((TextView) sales.findViewById(R.id.edt_daterange)).getText().toString());
        // Each preset replaces the list, and the counts follow from the seeded due dates.
        preset(sales, R.id.txt_yesterday);
        assertEquals(1, rows(list));
        preset(sales, R.id.txt_sevendays);
        assertEquals(4, rows(list));
        preset(sales, R.id.txt_lastthirtydays);
        assertEquals(5, rows(list));
        // Returning to today gives the first count again, so one preset does not narrow the next.
        preset(sales, R.id.txt_today);
        assertEquals(2, rows(list));

        // RecyclerView creates row views only after measure and layout, so getChildAt(0) would
        // otherwise return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping a row opens a confirm dialog with a remarks field.
        assertEquals("Are you sure Done?", shadowOf(done).getTitle().toString());
        ((TextView) done.findViewById(R.id.edt_remarks)).setText("Called, all fine");
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast text is matched exactly, spelling included.
        await(() -> "Succesfully done activity".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(sales).clickMenuItem(R.id.btn_save);
        await(() -> {
            for (SalesActivitiesModel model : userDb.fetchSalesActivityAllData(userDb.getReadableDatabase())) {
                if (model.getID().equals("1")) {
                    return model.getActivityStatus().equals("Done");
                }
            }
            return false;
        });
    }

    /**
     * Sets only ID, subject and due date. The sales date filters are checked against the due date.
     */
    private void salesActivity(String id, String dueDate) {
        SalesActivitiesModel model = new SalesActivitiesModel();
        model.setID(id);
        model.setSubject("Visit " + id);
        model.setDueDate(dueDate);
        userDb.insertSalesActivites(model, userDb.getWritableDatabase());
    }

    /**
     * Inserts a support row straight into the local table with only its ID and activity date.
     */
    private void supportActivity(String id, String activityDate) {
        SupportActivitiesModel model = new SupportActivitiesModel();
        model.setID(id);
        model.setActivityDate(activityDate);
        userDb.insertSupportActivity(model, userDb.getWritableDatabase());
    }

    @Test
    public void customRangeKeysHoldAcrossMonthAndYearEndsWithInclusiveBounds() {
        // Rows 1 and 4 lie one day outside December on either side, while rows 2 and 3 fall on its
        // first and last day. This tests both bounds across a month change and a year change.
        salesActivity("1", "30/11/2025");
        salesActivity("2", "01/12/2025");
        salesActivity("3", "31/12/2025");
        salesActivity("4", "01/01/2026");
        SalesActivitiesActivity sales = start(SalesActivitiesActivity.class, null);
        RecyclerView list = sales.findViewById(R.id.recycler_date_range);
        // The custom choice shows the filter layout holding the start and end fields.
        preset(sales, R.id.btn_customdate);
        assertEquals(View.VISIBLE, sales.findViewById(R.id.layout_filter).getVisibility());
        pickDate(sales, R.id.edt_start_date, 2025, 11, 1);
        pickDate(sales, R.id.edt_end_date, 2025, 11, 31);
        // Month argument 11 is shown as month 12 in the field.
        assertEquals("01/12/2025", ((TextView) sales.findViewById(R.id.edt_start_date)).getText().toString());
        click(sales, R.id.img_filter);
        // Rows 2 and 3 match, so both bounds are inclusive.
        assertEquals(2, rows(list));
        // Moving the end into the next year adds row 4, so the comparison must order dates across
        // the year change.
        pickDate(sales, R.id.edt_end_date, 2026, 0, 1);
        click(sales, R.id.img_filter);
        assertEquals(3, rows(list));
        // A start later than the end gives no rows and the no-data toast.
        pickDate(sales, R.id.edt_start_date, 2026, 0, 2);
        click(sales, R.id.img_filter);
        assertEquals(0, rows(list));
        assertEquals("No data available in this date.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportActivitiesDownloadFilterAndRefresh() throws Exception {
        CRMMainactivity dashboard = login(crm.get(), "asha", "asha123");
        click(dashboard, R.id.sopprt_activity_layout);
        SupportActivity support = next(dashboard, SupportActivity.class);
        ListView list = support.findViewById(R.id.listview_support_activity);
        // Today's download gives one row.
        await(() -> rows(list) == 1);
        preset(support, R.id.txt_yesterday);
        assertEquals(1, rows(list));
        // A local row dated today is added after the download. The next preset counts it, so
        // presets filter the local table.
        supportActivity("9", today());
        preset(support, R.id.txt_sevendays);
        assertEquals(3, rows(list));
        preset(support, R.id.txt_lastthirtydays);
        assertEquals(4, rows(list));

        preset(support, R.id.btn_customdate);
        // A range long before any seeded date empties the list.
        pickDate(support, R.id.edt_start_date, 2000, 0, 1);
        pickDate(support, R.id.edt_end_date, 2000, 0, 2);
        click(support, R.id.img_filter);
        assertEquals(0, rows(list));

        // Emptying the table first means the count of 3 can only come from the new download.
        userDb.deleteSupportActivity(userDb.getWritableDatabase());
        shadowOf(support).clickMenuItem(R.id.btn_save);
        // The refresh hides the custom filter layout before the reply is awaited.
        assertEquals(View.GONE, support.findViewById(R.id.layout_filter).getVisibility());
        await(() -> count("supportActivityTbl") == 3);
    }

    @Test
    public void downloadsWithNoRowsAreShownEmptyAndNotRepeated() throws Exception {
        CrmServer empty = crmWith(seed -> seed.put("GetSalesActivities", new JSONArray())
                .put("GetSupportActivities", new JSONArray()).put("GetContactPersons", new JSONArray()));
        try {
            CRMMainactivity dashboard = login(empty, "asha", "asha123");
            click(dashboard, R.id.saleactiviteslayout);
            next(dashboard, SalesActivitiesActivity.class);
            // Each empty download must end with the no-data toast and its dialog closed.
            awaitToastAndClosedDialog("No data available for today.");
            click(dashboard, R.id.sopprt_activity_layout);
            next(dashboard, SupportActivity.class);
            awaitToastAndClosedDialog("No data available for today.");
            click(dashboard, R.id.contact_person_layout);
            ContactPersonActivity contacts = next(dashboard, ContactPersonActivity.class);
            // An empty contact download binds an empty adapter, so rows gives 0 rather than -1.
            await(() -> rows((ListView) contacts.findViewById(R.id.list_view_person_contact)) == 0);
        } finally {
            empty.stop();
        }
    }

    @Test
    public void aRefreshThatFailsToParseKeepsTheCacheAndClosesTheDialog() throws Exception {
        CrmServer broken = crmWith(seed -> {
            // Dropping one key from the first record of each list makes parsing throw a
            // JSONException.
            seed.getJSONArray("GetContactPersons").getJSONObject(0).remove("Gender");
            seed.getJSONArray("GetSupportActivities").getJSONObject(0).remove("PersonName");
        });
        try {
            CRMMainactivity dashboard = login(broken, "asha", "asha123");
            ContactPersonModel contact = new ContactPersonModel();
            contact.setId("9");
            contact.setPersonName("Kept");
            // Local rows are inserted before the refreshes, to check that a failed parse leaves
            // them in place.
            userDb.insertContactPerson(contact, userDb.getWritableDatabase());
            supportActivity("9", today());

            click(dashboard, R.id.contact_person_layout);
            shadowOf(next(dashboard, ContactPersonActivity.class)).clickMenuItem(R.id.btn_save);
            // The toast begins with the exception's class name, and the cached Kept row is still
            // the first contact.
            awaitToastAndClosedDialog("org.json.JSONException");
            assertEquals("Kept", userDb.fetchContactPerson(userDb.getReadableDatabase()).get(0).getPersonName());
            click(dashboard, R.id.sopprt_activity_layout);
            shadowOf(next(dashboard, SupportActivity.class)).clickMenuItem(R.id.btn_save);
            awaitToastAndClosedDialog("org.json.JSONException");
            // The one local support row is still the only row in the table.
            assertEquals(1, count("supportActivityTbl"));
        } finally {
            broken.stop();
        }
    }

    @Test
    public void contactPersonsDownloadRefreshAndCall() throws Exception {
        // contactsScreen returns once the three downloaded contacts are listed.
        ContactPersonActivity contacts = contactsScreen(login(crm.get(), "asha", "asha123"));
        ListView list = contacts.findViewById(R.id.list_view_person_contact);
        View first = list.getAdapter().getView(0, null, list);
        // The name view holds the name, two line breaks, then the number in brackets.
        assertEquals("Ram Thapa\n\n(9811111111)", ((TextView) first.findViewById(R.id.txt_contact_name)).getText().toString());

        // Without CALL_PHONE the tap only requests the permission. Once granted, the same tap
        // starts ACTION_CALL with a tel: URI.
        first.findViewById(R.id.img_phone_no).performClick();
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(contacts).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        first.findViewById(R.id.img_phone_no).performClick();
        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9811111111", call.getDataString());

        // The table is emptied first so that the count of 3 proves the refresh wrote the rows.
        userDb.deleteContactPerson(userDb.getWritableDatabase());
        shadowOf(contacts).clickMenuItem(R.id.btn_save);
        await(() -> count("contactPersonTbl") == 3);
    }

    @Test
    public void contactSearchMatchesNameOrganizationAddressOrPhone() throws Exception {
        ContactPersonActivity contacts = contactsScreen(login(crm.get(), "asha", "asha123"));
        ListView list = contacts.findViewById(R.id.list_view_person_contact);
        // Each pair is a query and its expected row count. " HIMAL " expects 2, so matching must
        // ignore case and outer spaces, and the empty query shows all 3.
        String[][] searches = {{"sita", "1"}, {" HIMAL ", "2"}, {"thamel", "1"}, {"98222", "1"}, {"nobody", "0"},
                {"", "3"}};
        for (String[] search : searches) {
            // Setting the text triggers the screen's search, and await gives the filter time to
            // rebind.
            type(contacts, R.id.edt_search, search[0]);
            await(() -> rows(list) == Integer.parseInt(search[1]));
        }
    }

    @Test
    public void organizationsDownloadAndShowNamePhoneAddressAndTickets() throws Exception {
        CRMMainactivity dashboard = login(crm.get(), "asha", "asha123");
        click(dashboard, R.id.organization_layout);
        OrganizationActivity organizations = next(dashboard, OrganizationActivity.class);
        ListView list = organizations.findViewById(R.id.list_view_organization);
        // Two downloaded organizations are listed and stored.
        await(() -> rows(list) == 2);
        View first = list.getAdapter().getView(0, null, list);
        // Name and phone share one view, with the phone in brackets on a second line. The view
        // with id txt_phone_no holds the 3/2 figures.
        assertEquals("Himal Traders\n(014400001)", ((TextView) first.findViewById(R.id.txt_oganization)).getText().toString());
        assertEquals("Kathmandu", ((TextView) first.findViewById(R.id.txt_address)).getText().toString());
        assertEquals("3/2", ((TextView) first.findViewById(R.id.txt_phone_no)).getText().toString());
        assertTrue(count("organizationTbl") == 2);
    }
}
