/*
 * Robolectric tests for the deals and tickets boards, the add-deal screen and the add-activity
 * screen, run against the server held by the CrmHost.Server rule. Most tests first log in through
 * CrmHost.login and then open a board from a dashboard tile with board(), which idles the main
 * looper so the tabs and lists are built. page() finds a tab's fragment by its "section_number"
 * argument, and the tests read rows straight from the list adapters. Saves are checked through the
 * latest toast, through started intents and through rows read from the local dealTbl with raw SQL.
 * Work that the screens post to the main looper, such as spinner selections and dialog results,
 * must be idled before its effect is asserted.
 */
package com.valdatia.omspipedrive;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdatia.omspipedrive.activity.AddActivity;
import com.valdatia.omspipedrive.activity.AddDealActivity;
import com.valdatia.omspipedrive.activity.CRMMainactivity;
import com.valdatia.omspipedrive.activity.SalesActivitiesActivity;
import com.valdatia.omspipedrive.adapter.ListViewDealAdapter;
import com.valdatia.omspipedrive.adapter.ListViewSupportTicketAdapter;
import com.valdatia.omspipedrive.fragment.FragmentOne;
import com.valdatia.omspipedrive.fragment.FragmentOneSupportTicket;
import com.valdatia.omspipedrive.model.DealModel;
import com.valdatia.omspipedrive.model.SupportTicketsModel;
import com.valdatia.omspipedrive.userDb.UserDb;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

import static com.valdatia.omspipedrive.CrmHost.await;
import static com.valdatia.omspipedrive.CrmHost.click;
import static com.valdatia.omspipedrive.CrmHost.login;
import static com.valdatia.omspipedrive.CrmHost.next;
import static com.valdatia.omspipedrive.CrmHost.start;
import static com.valdatia.omspipedrive.CrmHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deals and tickets boards, add a deal, add a sales activity, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class DealsTest {

    /**
     * JUnit applies this rule around each test. Its get() gives the server that login and
     * loginScreen connect to, and one test stops it to force a failed save.
     */
    @Rule
    public final CrmHost.Server crm = new CrmHost.Server();


    /**
     * Runs every task queued on the main looper. Spinner listeners and picker results are posted
     * there, so assertions made without this call would still see the old text.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tile click only starts MainActivity. The idle afterwards lets the board fragment fill
     * its pipeline spinner, tabs and tab pages before the caller looks for them.
     */
    private static MainActivity board(CRMMainactivity dashboard, int tile) {
        click(dashboard, tile);
        MainActivity main = next(dashboard, MainActivity.class);
        idle();
        return main;
    }

    /**
     * The board fragment in frameLayout hosts one child fragment per stage tab, and each tab has a
     * "section_number" argument; position 0 is the first tab. If no tab matches, an AssertionError
     * naming the position fails the test.
     */
    private static Fragment page(MainActivity main, int position) {
        Fragment board = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        for (Fragment fragment : board.getChildFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("section_number") == position) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * A comma is appended only when another tab follows. With three tabs, positions 0 and 1 add
     * "," and position 2 adds nothing, giving "Lead,Proposal,Won".
     */
    private static String titles(TabLayout tabs) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append(i + 1 < tabs.getTabCount() ? "," : "");
        }
        return titles.toString();
    }

    /** Detaches and attaches the board, as a return to it does, and gives its rebuilt pipeline spinner. */
    private static Spinner rebuiltPipelines(MainActivity main) {
        // commitNow runs each transaction at once. The board's view is torn down and rebuilt
        // before findViewById, so the caller can compare the rebuilt spinner's count with the
        // first one and see any entries added a second time on re-attach.
        Fragment board = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        main.getSupportFragmentManager().beginTransaction().detach(board).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(board).commitNow();
        return main.findViewById(R.id.spinner_pine_line);
    }

    /**
     * Casts to TextView, so an id that belongs to another kind of view throws ClassCastException
     * rather than failing an assertion.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void dealsBoardShowsSalesPipelinesStageTabsAndTheirDeals() throws Exception {
        CRMMainactivity dashboard = login(crm.get(), "asha", "asha123");
        MainActivity main = board(dashboard, R.id.sales_deal_activity_layout);
        // The sync loaded two sales pipelines. The first is selected by default, and its three
        // stages become the tab titles.
        Spinner pipelines = main.findViewById(R.id.spinner_pine_line);
        assertEquals(2, pipelines.getCount());
        assertEquals("Retail sales", pipelines.getItemAtPosition(0));
        assertEquals("Lead,Proposal,Won", titles(main.findViewById(R.id.tabs)));

        FragmentOne lead = (FragmentOne) page(main, 0);
        ListView deals = lead.getView().findViewById(R.id.list_view_deal);
        assertEquals(1, deals.getAdapter().getCount());
        View row = deals.getAdapter().getView(0, null, deals);
        assertEquals("Website revamp", text(row, R.id.txt_title));
        assertEquals("Himal Traders", text(row, R.id.txt_org_name));
        assertEquals("Rs 50000", text(row, R.id.txt_value));
        assertEquals("Ram Thapa", text(row, R.id.txt_person_name));
        // The expected badge for this title is its first letter followed by a space.
        assertEquals("W ", text(row, R.id.txt_short_name));
        // Edge case for the badge: a title that begins with a dash gives a single space, built
        // here through an adapter holding only this one model.
        DealModel dashFirst = new DealModel();
        dashFirst.setDealTitle("-Rush");
        assertEquals(" ", text(new ListViewDealAdapter(main, Collections.singletonList(dashFirst), "1")
                .getView(0, null, deals), R.id.txt_short_name));
        // A row click starts AddActivity and carries the deal's id, its title and the stage id of
        // the tab it came from.
        row.performClick();
        Intent addActivity = shadowOf(main).getNextStartedActivity();
        assertEquals(AddActivity.class.getName(), addActivity.getComponent().getClassName());
        assertEquals("1", addActivity.getStringExtra("id"));
        assertEquals("Website revamp", addActivity.getStringExtra("dealTitle"));
        assertEquals("1", addActivity.getStringExtra("stageid"));
        // The tab's add button passes the selected pipeline's id and the tab's stage id to
        // AddDealActivity.
        lead.getView().findViewById(R.id.fabdeal).performClick();
        Intent addDeal = shadowOf(main).getNextStartedActivity();
        assertEquals(AddDealActivity.class.getName(), addDeal.getComponent().getClassName());
        assertEquals("1", addDeal.getStringExtra("pipeId"));
        assertEquals("1", addDeal.getStringExtra("stageId"));

        // The selection listener runs only after the idle. After it, the tabs hold the second
        // pipeline's two stages, and a rebuilt board must still list two pipelines, not four.
        pipelines.setSelection(1);
        idle();
        assertEquals("Contacted,Negotiation", titles(main.findViewById(R.id.tabs)));
        assertEquals(2, rebuiltPipelines(main).getCount());
    }

    @Test
    public void ticketsBoardShowsSupportPipelinesStageTabsAndTheirTickets() throws Exception {
        CRMMainactivity dashboard = login(crm.get(), "asha", "asha123");
        MainActivity main = board(dashboard, R.id.support_ticket_layout);
        Spinner pipelines = main.findViewById(R.id.spinner_pine_line);
        // Only the support pipelines from the sync show here: one pipeline with three stages.
        assertEquals(1, pipelines.getCount());
        assertEquals("Helpdesk", pipelines.getItemAtPosition(0));
        assertEquals("Open,In progress,Resolved", titles(main.findViewById(R.id.tabs)));
        FragmentOneSupportTicket open = (FragmentOneSupportTicket) page(main, 0);
        ListView tickets = open.getView().findViewById(R.id.list_view_deal);
        assertEquals(1, tickets.getAdapter().getCount());
        View row = tickets.getAdapter().getView(0, null, tickets);
        assertEquals("Printer offline", text(row, R.id.txt_title));
        assertEquals("Ram Thapa", text(row, R.id.txt_person_name));
        // An empty ticket title gives a badge of one space, the same result as the dash case on
        // the deals board.
        SupportTicketsModel untitled = new SupportTicketsModel();
        untitled.setTicketTitle("");
        assertEquals(" ", text(new ListViewSupportTicketAdapter(main, Collections.singletonList(untitled), "6")
                .getView(0, null, tickets), R.id.txt_short_name));
        assertEquals(1, rebuiltPipelines(main).getCount());
        // The board view's second child is expected to start AddDealActivity. Saving a deal
        // through it shows that the form also works when opened from the tickets board.
        View boardView = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
        ((android.view.ViewGroup) boardView).getChildAt(1).performClick();
        saveWalkInDeal(next(main, AddDealActivity.class));
    }

    /**
     * The date picker opens already set to today, as the check against today's date in the
     * add-activity test confirms. Pressing the positive button accepts that date, and the idle
     * lets the listener write it into the field.
     */
    private static void pickDate(Activity screen, int field) {
        click(screen, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Looks up the local copy of a deal by title and returns "stageId:contactId", or null when no
     * row has that title. For example "1:2" means stage 1 and contact person 2. try-with-resources
     * closes the cursor.
     */
    private static String dealContact(String title) {
        UserDb userDb = new UserDb(RuntimeEnvironment.getApplication());
        try (Cursor cursor = userDb.getReadableDatabase().rawQuery(
                "select PipeLineStageID, ContactPersonid from dealTbl where DealTitle=?", new String[]{title})) {
            return cursor.moveToFirst() ? cursor.getString(0) + ":" + cursor.getString(1) : null;
        }
    }

    /** Fills the required fields with "Walk-in" and a close date, saves and waits for the success toast. */
    private static void saveWalkInDeal(AddDealActivity add) throws Exception {
        // Clears the toasts first, so that the success toast from an earlier save in the same test
        // cannot end the wait below at once.
        ShadowToast.reset();
        // These are the six text fields that validation checks before the close date, in the order
        // shown in the validation test. The close date can only be set through the picker.
        for (int field : new int[]{R.id.edt_contact_name_auto, R.id.edt_contact_phoneno, R.id.edt_contact_address,
                R.id.edt_contact_organization, R.id.edt_deal_title, R.id.edt_service_type}) {
            type(add, field, "Walk-in");
        }
        pickDate(add, R.id.edt_close_date);
        click(add, R.id.btn_save);
        await(() -> "Succesfully add deal activity".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in, downloads the contacts and opens AddDealActivity from the Lead tab's button. */
    private AddDealActivity addDealScreen(CRMMainactivity dashboard) throws Exception {
        // The contacts are downloaded before the board opens, so the contact list on the add-deal
        // screen has entries. This test expects three.
        CrmHost.contactsScreen(dashboard);
        MainActivity main = board(dashboard, R.id.sales_deal_activity_layout);
        page(main, 0).getView().findViewById(R.id.fabdeal).performClick();
        return next(main, AddDealActivity.class);
    }

    @Test
    public void addDealLinksAPickedContactAndTheNextSyncShowsIt() throws Exception {
        CRMMainactivity dashboard = login(crm.get(), "asha", "asha123");
        AddDealActivity add = addDealScreen(dashboard);
        ListView contacts = add.findViewById(R.id.listview);
        assertEquals(3, contacts.getAdapter().getCount());
        // Clicking the second contact copies its name, phone, designation and organization into
        // the form. The saved deal is then linked to that contact's id.
        contacts.getAdapter().getView(1, null, contacts).performClick();
        assertEquals("Sita Gurung", text(add.getWindow().getDecorView(), R.id.edt_contact_name_auto));
        assertEquals("9822222222", text(add.getWindow().getDecorView(), R.id.edt_contact_phoneno));
        assertEquals("Owner", text(add.getWindow().getDecorView(), R.id.edt_contact_designation));
        assertEquals("Everest Foods", text(add.getWindow().getDecorView(), R.id.edt_contact_organization));
        type(add, R.id.edt_deal_title, "Shop fit-out");
        type(add, R.id.edt_deal_value, "75000");
        type(add, R.id.edt_service_type, "Install");
        pickDate(add, R.id.edt_close_date);
        click(add, R.id.btn_save);
        await(() -> "Succesfully add deal activity".equals(ShadowToast.getTextOfLatestToast()));

        // The same screen saves a second deal whose contact was typed in, not picked from the
        // list.
        saveWalkInDeal(add);

        ((android.support.design.widget.NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_cleardata, 0);
        await(() -> "1:2".equals(dealContact("Shop fit-out")) && "1:-1".equals(dealContact("Walk-in")));

        // Cancel starts the sales board (category extra "Sales") and finishes the add screen.
        click(add, R.id.btn_cancel);
        assertEquals("Sales", shadowOf(add).getNextStartedActivity().getStringExtra("catagory"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void addDealContactFilterMatchesTypedNameInAnyCase() throws Exception {
        AddDealActivity add = addDealScreen(login(crm.get(), "asha", "asha123"));
        ListView contacts = add.findViewById(R.id.listview);
        // Each pair is a query and the number of contacts expected after filtering. Matching
        // ignores case and surrounding spaces: " SHRESTHA " finds one, "a" finds all three, a word
        // from no contact finds none, and an empty query restores all three.
        String[][] searches = {{"ram", "1"}, {" SHRESTHA ", "1"}, {"a", "3"}, {"Himal", "0"}, {"", "3"}};
        for (String[] search : searches) {
            ((AddDealActivity.listViewNameIdAdapter) contacts.getAdapter()).getFilter().filter(search[0]);
            // Filtering finishes asynchronously, so the count is awaited rather than read at once.
            // Each lambda captures that iteration's own search pair.
            await(() -> contacts.getAdapter().getCount() == Integer.parseInt(search[1]));
        }
    }

    /**
     * Gives the field's error text, or null when the field shows no error.
     */
    private static String error(Activity screen, int id) {
        CharSequence error = ((TextView) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void validationStopsAtTheFirstEmptyFieldInTheCodesOrder() throws Exception {
        // No login or extras are needed, because each save stops at validation before any request.
        AddDealActivity deal = start(AddDealActivity.class, null);
        Object[][] dealOrder = {{R.id.edt_contact_name_auto, "Please enter contact name"},
                {R.id.edt_contact_phoneno, "Please enter contact number"},
                {R.id.edt_contact_address, "Please enter contact address"},
                {R.id.edt_contact_organization, "Please enter contact organization"},
                {R.id.edt_deal_title, "Please enter deal title"},
                {R.id.edt_service_type, "Please enter service type"},
                {R.id.edt_close_date, "Please enter closing date"}};
        // Each save must fail on the next empty field in the list. Typing "x" there moves the
        // failure to the following field, so any other check order fails on the first field out of
        // place.
        for (Object[] field : dealOrder) {
            click(deal, R.id.btn_save);
            assertEquals(field[1], error(deal, (Integer) field[0]));
            type(deal, (Integer) field[0], "x");
        }

        AddActivity activity = start(AddActivity.class, null);
        Object[][] activityOrder = {{R.id.edt_date, "Please Enter Date"}, {R.id.edt_contact, "Please Enter Contact"},
                {R.id.txt_time, "Please Enter Time"}, {R.id.txt_duration, "Please Enter Duration"},
                {R.id.txt_note, "Please Enter Note"}};
        // The contact field starts with a default value (the add-activity test shows it as
        // "Call"), so it is emptied so that its check can fire.
        type(activity, R.id.edt_contact, "");
        for (Object[] field : activityOrder) {
            click(activity, R.id.btn_save);
            assertEquals(field[1], error(activity, (Integer) field[0]));
            type(activity, (Integer) field[0], "x");
        }
        // Every save in the loop failed validation, so none of them may have started a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void addActivityFromADealPostsItForTheAssignee() throws Exception {
        CRMMainactivity dashboard = login(crm.get(), "asha", "asha123");
        MainActivity main = board(dashboard, R.id.sales_deal_activity_layout);
        ListView deals = page(main, 0).getView().findViewById(R.id.list_view_deal);
        deals.getAdapter().getView(0, null, deals).performClick();
        AddActivity add = next(main, AddActivity.class);
        View form = add.getWindow().getDecorView();
        Spinner assignee = add.findViewById(R.id.spinner_assigned);
        // The assignee spinner lists two users, and the activity-type spinner four types.
        // Selecting a type writes its name into edt_contact once the looper is idled.
        assertEquals(2, assignee.getCount());
        assertEquals("A", text(form, R.id.txt_short_name));
        Spinner types = add.findViewById(R.id.spinnet_contact);
        assertEquals(4, types.getCount());
        assertEquals("Call", text(form, R.id.edt_contact));
        types.setSelection(1);
        idle();
        assertEquals("Meeting", text(form, R.id.edt_contact));
        assertEquals("W", text(form, R.id.txt_linkto));

        pickDate(add, R.id.edt_date);
        // Built with the same yyyy-MM-dd pattern that the screen uses for the picked date. It is
        // compared both with the field and with the end date in the posted JSON.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        assertEquals(today, text(form, R.id.edt_date));
        click(add, R.id.txt_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 5);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // The minutes are not zero-padded: 14 hours 5 minutes shows as "14:5".
        assertEquals("14:5", text(form, R.id.txt_time));
        click(add, R.id.txt_duration);
        TimePickerDialog duration = (TimePickerDialog) ShadowDialog.getLatestDialog();
        duration.updateTime(1, 30);
        duration.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // Ticking completed shows a "Y" toast.
        click(add, R.id.chk_completed);
        assertEquals("Y", ShadowToast.getTextOfLatestToast());
        // The attachment button asks for content of any MIME type. The returned URI's path after
        // its external_files segment is shown as the attachment name.
        click(add, R.id.btn_attachment);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("*/*", pick.getType());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://files/external_files/Docs/quote.pdf")));
        assertEquals("Docs/quote.pdf", text(form, R.id.txt_showattachmet));
        type(add, R.id.txt_note, "Walk through the mock-ups");
        click(add, R.id.btn_save);
        await(() -> "Succesfully add activity".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful save the note field is cleared, while the failure test below shows
        // the note is kept.
        assertEquals("", text(form, R.id.txt_note));
        // The JSON that objectAddActivity builds carries the picked date as ActivityEndDate.
        JSONObject sent = (JSONObject) add.objectAddActivity();
        assertEquals("2", sent.getString("ActivityID"));
        assertEquals(today, sent.getString("ActivityEndDate"));

        // The sales activities screen loads its list asynchronously. Three items are expected once
        // the new activity is included.
        click(dashboard, R.id.saleactiviteslayout);
        SalesActivitiesActivity sales = next(dashboard, SalesActivitiesActivity.class);
        android.support.v7.widget.RecyclerView list = sales.findViewById(R.id.recycler_date_range);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void addActivityKeepsTheFormWhenTheSaveFails() throws Exception {
        login(crm.get(), "asha", "asha123");
        // The login stores the api address and the user, and stopping the server afterwards makes
        // the save request fail.
        crm.get().stop();
        AddActivity add = start(AddActivity.class, null);
        for (int field : new int[]{R.id.edt_date, R.id.edt_contact, R.id.txt_time, R.id.txt_duration, R.id.txt_note}) {
            type(add, field, "x");
        }
        ShadowToast.reset();
        click(add, R.id.btn_save);
        // Any toast ends the wait. The test then checks only that the note typed into the form is
        // still there.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("x", text(add.getWindow().getDecorView(), R.id.txt_note));
    }
}
