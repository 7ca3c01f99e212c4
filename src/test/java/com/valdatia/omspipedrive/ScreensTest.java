/*
 * Robolectric tests for the screens that run without a server. Each test writes rows straight into
 * the local database through UserDb, or passes extras, before starting a screen with
 * CrmHost.start. The "catagory" extra picks the MainActivity board: "Sales" shows the deals stages
 * and "support" shows the tickets. The tests check rows, badges, colours, saved records and the
 * next started screen, without idling except where a dialog result must be applied.
 */
package com.valdatia.omspipedrive;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valdatia.omspipedrive.activity.AddActivity;
import com.valdatia.omspipedrive.activity.CheckActivity;
import com.valdatia.omspipedrive.activity.DashBoardActivity;
import com.valdatia.omspipedrive.activity.DealDollarActivity;
import com.valdatia.omspipedrive.activity.DealUpdateAddActivity;
import com.valdatia.omspipedrive.activity.LocalHostUrl;
import com.valdatia.omspipedrive.activity.LoginPageActivity;
import com.valdatia.omspipedrive.activity.SetApiActivity;
import com.valdatia.omspipedrive.activity.UpdateAddActivity;
import com.valdatia.omspipedrive.fragment.DashBoardFragment;
import com.valdatia.omspipedrive.fragment.FragmentDealStage;
import com.valdatia.omspipedrive.fragment.FragmentSupportTicket;
import com.valdatia.omspipedrive.fragment.FragmentTimeSchedule;
import com.valdatia.omspipedrive.fragment.PeopleAllDealFragment;
import com.valdatia.omspipedrive.model.ContactActivityModel;
import com.valdatia.omspipedrive.model.PipeModel;
import com.valdatia.omspipedrive.model.StagesModel;
import com.valdatia.omspipedrive.model.dealActivityModel;
import com.valdatia.omspipedrive.prefrence.CrmSharePrefrence;
import com.valdatia.omspipedrive.userDb.UserDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.valdatia.omspipedrive.CrmHost.click;
import static com.valdatia.omspipedrive.CrmHost.next;
import static com.valdatia.omspipedrive.CrmHost.start;
import static com.valdatia.omspipedrive.CrmHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that need no server. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * JUnit builds a new test instance for each test, so each test opens its own helper. The
     * writable handle serves both the inserts and the reads.
     */
    private final UserDb userDb = new UserDb(RuntimeEnvironment.getApplication());
    private final SQLiteDatabase db = userDb.getWritableDatabase();

    /**
     * The extra key is spelled "catagory", as MainActivity reads it.
     */
    private static Intent category(String category) {
        return new Intent().putExtra("catagory", category);
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void setApiSavesSchemeAddressAndPortThenOpensLogin() {
        SetApiActivity setApi = start(SetApiActivity.class, null);
        // Surrounding spaces are trimmed, and http is the scheme unless the https button is
        // chosen.
        type(setApi, R.id.edt_address, " 127.0.0.1 ");
        type(setApi, R.id.edt_port, "8085");
        click(setApi, R.id.btn_save);
        assertEquals("http://127.0.0.1:8085", new LocalHostUrl(setApi).api);
        next(setApi, LoginPageActivity.class);
        assertTrue(setApi.isFinishing());

        SetApiActivity secure = start(SetApiActivity.class, null);
        click(secure, R.id.rd_https);
        type(secure, R.id.edt_address, "crm.local");
        type(secure, R.id.edt_port, "443");
        click(secure, R.id.btn_save);
        assertEquals("https://crm.local:443", new LocalHostUrl(secure).api);
    }

    @Test
    public void setApiRefusesAnEmptyAddressAndSkipsWhenLoggedIn() {
        SetApiActivity setApi = start(SetApiActivity.class, null);
        type(setApi, R.id.edt_port, "8085");
        // An address of spaces alone counts as empty: a toast shows and the screen neither moves
        // on nor finishes.
        type(setApi, R.id.edt_address, "   ");
        click(setApi, R.id.btn_save);
        assertEquals("Enter address.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setApi).getNextStartedActivity());
        assertFalse(setApi.isFinishing());

        // With the api login flag set, a new SetApiActivity forwards straight to the login screen.
        new CrmSharePrefrence(setApi).setLogin(true);
        SetApiActivity again = start(SetApiActivity.class, null);
        next(again, LoginPageActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void bottomTabsSwapTheScreenAndTurnTheTappedIconGreen() {
        MainActivity main = start(MainActivity.class, category("Sales"));
        assertTrue(shown(main) instanceof FragmentDealStage);
        int[] icons = {R.id.btn_document, R.id.btn_dollar, R.id.btn_calendar, R.id.btn_people};
        Class<?>[] screens = {FragmentTimeSchedule.class, FragmentDealStage.class, DashBoardFragment.class,
                PeopleAllDealFragment.class};
        for (int tab = 0; tab < icons.length; tab++) {
            click(main, icons[tab]);
            assertEquals(screens[tab], shown(main).getClass());
            for (int icon : icons) {
                // The tapped icon is tinted green with alpha 255, and every other icon grey. The
                // filters are compared by colour and mode.
                int colour = icon == icons[tab] ? Color.argb(255, 0, 128, 0) : Color.argb(255, 105, 105, 105);
                assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP),
                        ((ImageView) main.findViewById(icon)).getColorFilter());
            }
        }
        assertTrue(shown(start(MainActivity.class, category("support"))) instanceof FragmentSupportTicket);
    }

    /**
     * The time and duration are fixed so that the row text is known: "9:30 - 30 min".
     */
    private ContactActivityModel activity(String type, String date) {
        ContactActivityModel model = new ContactActivityModel();
        model.setContact(type);
        model.setActDate(date);
        model.setActTime("9:30");
        model.setActDuration("30 min");
        return model;
    }

    @Test
    public void timeScheduleListsActivitiesCountsTodayAndOpensEditAndAdd() {
        // Uses the same dd/MMMM/yyyy pattern as the stored dates, so exactly one of the two rows
        // falls on today.
        String today = new SimpleDateFormat("dd/MMMM/yyyy").format(new Date());
        userDb.insertActivity(activity("Call", today), db);
        userDb.insertActivity(activity("Lunch", "01/January/2020"), db);
        MainActivity main = start(MainActivity.class, category("Sales"));
        click(main, R.id.btn_document);
        View schedule = shown(main).getView();
        // Only the row dated today is counted, and only its date is shown in red. The icon follows
        // the activity type: Call uses the phone icon and Lunch the lunch icon.
        assertEquals("1 activity today", ((TextView) schedule.findViewById(R.id.txt_count_today)).getText().toString());
        ListView list = schedule.findViewById(R.id.list_view_contact);
        View todayRow = list.getAdapter().getView(0, null, list);
        View oldRow = list.getAdapter().getView(1, null, list);
        assertEquals("9:30 - 30 min", ((TextView) todayRow.findViewById(R.id.txt_activity_time_duration)).getText().toString());
        assertEquals(Color.RED, ((TextView) todayRow.findViewById(R.id.txt_date)).getCurrentTextColor());
        assertTrue(Color.RED != ((TextView) oldRow.findViewById(R.id.txt_date)).getCurrentTextColor());
        assertEquals(R.drawable.ic_phone_black_24dp,
                shadowOf(((ImageView) todayRow.findViewById(R.id.img_drawel)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.lunch_icon,
                shadowOf(((ImageView) oldRow.findViewById(R.id.img_drawel)).getDrawable()).getCreatedFromResId());

        // A row click opens the edit screen with that row's date.
        oldRow.performClick();
        UpdateAddActivity edit = next(main, UpdateAddActivity.class);
        assertEquals("01/January/2020", ((TextView) edit.findViewById(R.id.edt_date)).getText().toString());

        // The add button opens AddActivity with an empty link-to-deal spinner, because no deals
        // are stored, and finishes MainActivity.
        schedule.findViewById(R.id.img_add_activity).performClick();
        AddActivity add = next(main, AddActivity.class);
        assertEquals(0, ((android.widget.Spinner) add.findViewById(R.id.spinner_link_to_deal)).getCount());
        assertTrue(main.isFinishing());
    }

    @Test
    public void editAnActivityLocallySavesItAndUpReturnsToMain() {
        // The edit screen fills its form from these extras and saves through the menu item.
        Intent intent = new Intent().putExtra("contact", "Meeting").putExtra("date", "05/March/2024")
                .putExtra("time", "10:15").putExtra("duration", "1 h").putExtra("note", "Bring the quote");
        UpdateAddActivity edit = start(UpdateAddActivity.class, intent);
        assertEquals("Meeting", ((TextView) edit.findViewById(R.id.edt_contact)).getText().toString());
        assertEquals("A", ((TextView) edit.findViewById(R.id.txt_short_name)).getText().toString());
        type(edit, R.id.txt_note, "Bring the signed quote");
        shadowOf(edit).clickMenuItem(R.id.btn_save);
        List<ContactActivityModel> saved = userDb.fetchActivityContact(db);
        assertEquals(1, saved.size());
        assertEquals("Meeting", saved.get(0).getContact());
        assertEquals("05/March/2024", saved.get(0).getActDate());
        assertEquals("1 h", saved.get(0).getActDuration());
        // "Admin" was never passed in, so the stored assignee comes from the screen itself.
        assertEquals("Admin", saved.get(0).getAssigned());
        assertEquals("Bring the signed quote", saved.get(0).getNote());

        // Up starts MainActivity with no category, so no fragment is placed in frameLayout.
        edit.onSupportNavigateUp();
        MainActivity main = next(edit, MainActivity.class);
        assertNull(shown(main));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void addAnActivityForADealLocallySavesItWithTheHeadersAndReturns() {
        // The extra key "dealTile" is used exactly as the screen reads it. The person and deal
        // title are copied into the saved row.
        Intent intent = new Intent().putExtra("personName", "Ram Thapa")
                .putExtra("organizationName", "Himal Traders").putExtra("dealTile", "Website revamp");
        DealUpdateAddActivity add = start(DealUpdateAddActivity.class, intent);
        assertEquals("Himal Traders", ((TextView) add.findViewById(R.id.txt_organization_name)).getText().toString());
        assertEquals("Call", ((TextView) add.findViewById(R.id.edt_contact)).getText().toString());
        type(add, R.id.edt_date, "07/March/2024");
        shadowOf(add).clickMenuItem(R.id.btn_save);
        ContactActivityModel saved = userDb.fetchActivityContact(db).get(0);
        assertEquals("Ram Thapa", saved.getPersonName());
        assertEquals("Website revamp", saved.getDealTiltle());
        assertEquals("07/March/2024", saved.getActDate());
        next(add, MainActivity.class);
        assertTrue(add.isFinishing());
    }

    @Test
    public void peopleTabShowsDealActivityRowsWithInitialsBadge() {
        dealActivityModel deal = new dealActivityModel();
        deal.setContactPerson("Ravi Kumar");
        deal.setDealTitle("Shop fit-out");
        userDb.insertdEALActivity(deal, db);
        dealActivityModel unnamed = new dealActivityModel();
        unnamed.setContactPerson("");
        unnamed.setDealTitle("Walk-in");
        userDb.insertdEALActivity(unnamed, db);
        MainActivity main = start(MainActivity.class, category("Sales"));
        click(main, R.id.btn_people);
        RecyclerView people = shown(main).getView().findViewById(R.id.recycler_view_people);
        // A RecyclerView creates no child views until it is measured and laid out, so a fixed size
        // of 480 by 800 is applied first.
        people.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        people.layout(0, 0, 480, 800);
        View row = people.getChildAt(0);
        // A two-word name gives the initials "RK", and an empty name gives an empty badge.
        assertEquals("RK", ((TextView) row.findViewById(R.id.txt_short_name)).getText().toString());
        assertEquals("Shop fit-out", ((TextView) row.findViewById(R.id.txt_deal_title)).getText().toString());
        assertEquals("", ((TextView) people.getChildAt(1).findViewById(R.id.txt_short_name)).getText().toString());
    }

    @Test
    public void checkScreenListsTheStagesThatTheDealsBoardSet() {
        // One sales pipeline with two stages is stored.
        PipeModel pipe = new PipeModel();
        pipe.setID("1");
        pipe.setPipelineName("Retail sales");
        pipe.setType("Sales");
        userDb.insertPipe(pipe, db);
        for (String id : new String[]{"11", "12"}) {
            StagesModel stage = new StagesModel();
            stage.setID(id);
            stage.setStageName("Stage " + id);
            stage.setPipeLineID("1");
            stage.setType("Sales");
            userDb.insertStage(stage, db);
        }
        // MainActivity is started before CheckActivity, which then toasts the stage count and
        // lists the stage ids in order, so item 1 is "12".
        start(MainActivity.class, category("Sales"));
        CheckActivity check = start(CheckActivity.class, null);
        assertEquals("2 size", ShadowToast.getTextOfLatestToast());
        ListView list = check.findViewById(R.id.list_view);
        assertEquals("12", list.getAdapter().getItem(1));
    }

    @Test
    public void dashboardAndDealDollarScreensShowTheirLayouts() {
        for (android.app.Activity screen : new android.app.Activity[]{start(DashBoardActivity.class, null),
                start(DealDollarActivity.class, null)}) {
            // Each screen's layout root has a TextView as its first child.
            ViewGroup content = screen.findViewById(android.R.id.content);
            assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof TextView);
        }
    }

    @Test
    public void timeWithSecondsIsPaddedAfterTheTimePrefix() {
        AddActivity add = start(AddActivity.class, null);
        // showPicker opens a dialog with three number pickers. They are found depth-first and set
        // to 7, 3 and 9.
        add.showPicker(add.findViewById(R.id.txt_time));
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int[] values = {7, 3, 9};
        int found = 0;
        for (NumberPicker numberPicker : numberPickers(dialog.getWindow().getDecorView())) {
            numberPicker.setValue(values[found++]);
        }
        assertEquals(3, found);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Each value is padded to two digits after the "Time: " prefix, so 7, 3 and 9 show as
        // 07:03:09.
        assertEquals("Time: 07:03:09", ((TextView) add.findViewById(R.id.txt_time)).getText().toString());
    }

    /**
     * Collects number pickers depth-first in child order and does not search inside a NumberPicker
     * itself. The order they are found in decides which picker gets which value.
     */
    private static List<NumberPicker> numberPickers(View view) {
        List<NumberPicker> found = new java.util.ArrayList<>();
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(numberPickers(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
