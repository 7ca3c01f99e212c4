/*
 * Robolectric tests for login, the first sync, the dashboard tiles and the navigation drawer, run
 * against the server held by the CrmHost.Server rule. A successful login leads to the dashboard,
 * whose sync fills the local tables. The assertions read those tables through UserDb and
 * CrmHost.count, and read two preference stores: CrmSharePrefrence, which holds the api address
 * and user details, and UserSharePrefrence, whose flag tracks the user login. The drawer test
 * depends on running its steps in order: clear data, then log out, then set the api, and the last
 * step wipes what the earlier ones left.
 */
package com.valdatia.omspipedrive;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.valdatia.omspipedrive.activity.CRMMainactivity;
import com.valdatia.omspipedrive.activity.ContactPersonActivity;
import com.valdatia.omspipedrive.activity.LoginPageActivity;
import com.valdatia.omspipedrive.activity.OrganizationActivity;
import com.valdatia.omspipedrive.activity.SalesActivitiesActivity;
import com.valdatia.omspipedrive.activity.SetApiActivity;
import com.valdatia.omspipedrive.activity.SupportActivity;
import com.valdatia.omspipedrive.fragment.FragmentDealStage;
import com.valdatia.omspipedrive.fragment.FragmentSupportTicket;
import com.valdatia.omspipedrive.model.DealModel;
import com.valdatia.omspipedrive.prefrence.CrmSharePrefrence;
import com.valdatia.omspipedrive.prefrence.UserSharePrefrence;
import com.valdatia.omspipedrive.userDb.UserDb;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.valdatia.omspipedrive.CrmHost.await;
import static com.valdatia.omspipedrive.CrmHost.click;
import static com.valdatia.omspipedrive.CrmHost.count;
import static com.valdatia.omspipedrive.CrmHost.login;
import static com.valdatia.omspipedrive.CrmHost.loginScreen;
import static com.valdatia.omspipedrive.CrmHost.next;
import static com.valdatia.omspipedrive.CrmHost.start;
import static com.valdatia.omspipedrive.CrmHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, first sync, dashboard tiles and drawer against the CRM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginSyncTest {

    /**
     * JUnit applies this rule around each test, and get() gives the server that the login screens
     * use.
     */
    @Rule
    public final CrmHost.Server crm = new CrmHost.Server();


    @Test
    public void loginSavesTheUserAndOpensTheDashboardForTheFirstSync() throws Exception {
        final LoginPageActivity login = loginScreen(crm.get());
        type(login, R.id.edt_username, "bikash");
        type(login, R.id.edt_password, "bikash123");
        click(login, R.id.btn_login);
        // await gives back the started intent once login has finished, since the login request
        // does not complete on the clicking call.
        Intent intent = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(CRMMainactivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("activityStart"));
        // These user details were stored from the server's login reply for this user.
        HashMap<String, String> user = new CrmSharePrefrence(login).getUserDetails();
        assertEquals("2", user.get("usertId"));
        assertEquals("1", user.get("profileID"));
        assertEquals("2", user.get("BranchId"));
        assertEquals("9800000002", user.get("phoneNo"));
        // After a login both stores report logged in. Logging out later clears only the user flag.
        assertTrue(new CrmSharePrefrence(login).isLoggedIn());
        assertTrue(new UserSharePrefrence(login).isLoggedIn());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordAndSkipsWhenLoggedIn() throws Exception {
        LoginPageActivity login = loginScreen(crm.get());
        // The empty user name is reported before the password field is checked.
        click(login, R.id.btn_login);
        assertEquals("Please enter user name", ((TextView) login.findViewById(R.id.edt_username)).getError().toString());
        type(login, R.id.edt_username, "asha");
        click(login, R.id.btn_login);
        assertEquals("Please enter password", ((TextView) login.findViewById(R.id.edt_password)).getError().toString());
        type(login, R.id.edt_password, "wrong");
        click(login, R.id.btn_login);
        // A rejected password only shows a toast: no screen is started and the user flag stays
        // false.
        await(() -> "Wrong user name or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new UserSharePrefrence(login).isLoggedIn());

        // With the user flag already set, a new login screen forwards straight to the dashboard.
        new UserSharePrefrence(login).setLogin(true);
        LoginPageActivity again = start(LoginPageActivity.class, null);
        next(again, CRMMainactivity.class);
    }

    @Test
    public void firstSyncFillsTheTablesWithTheUsersRecordsAndTheHeader() throws Exception {
        CRMMainactivity dashboard = login(crm.get(), "asha", "asha123");
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        // The drawer header shows the logged-in user's name and phone from the stored details.
        assertEquals("asha", ((TextView) nav.getHeaderView(0).findViewById(R.id.txt_username)).getText().toString());
        assertEquals("9800000001", ((TextView) nav.getHeaderView(0).findViewById(R.id.txt_phoneno)).getText().toString());
        UserDb userDb = new UserDb(dashboard);
        // The first sync stored three deals and two tickets. Stage 1 holds one deal, and there are
        // two sales pipelines and three support stages.
        assertEquals(3, count("dealTbl"));
        assertEquals(2, count("supportTicketTbl"));
        List<DealModel> lead = userDb.fetchDealActivity("1", userDb.getReadableDatabase());
        assertEquals(1, lead.size());
        assertEquals("Website revamp", lead.get(0).getDealTitle());
        assertEquals(2, userDb.getPipeLineSales(userDb.getReadableDatabase()).size());
        assertEquals(3, userDb.getStageSupport(userDb.getReadableDatabase()).size());
    }

    @Test
    public void dashboardTilesOpenTheirScreens() throws Exception {
        CRMMainactivity dashboard = login(crm.get(), "asha", "asha123");
        // Each tile opens its own screen. The deals and tickets tiles both open MainActivity, and
        // only the fragment in frameLayout tells them apart.
        click(dashboard, R.id.saleactiviteslayout);
        next(dashboard, SalesActivitiesActivity.class);
        click(dashboard, R.id.sales_deal_activity_layout);
        MainActivity deals = next(dashboard, MainActivity.class);
        assertTrue(deals.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof FragmentDealStage);
        click(dashboard, R.id.support_ticket_layout);
        MainActivity tickets = next(dashboard, MainActivity.class);
        assertTrue(tickets.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof FragmentSupportTicket);
        click(dashboard, R.id.sopprt_activity_layout);
        next(dashboard, SupportActivity.class);
        click(dashboard, R.id.contact_person_layout);
        next(dashboard, ContactPersonActivity.class);
        click(dashboard, R.id.organization_layout);
        next(dashboard, OrganizationActivity.class);
    }

    /**
     * Drains every intent started from the screen, in order, and returns their class names; the
     * list is empty when none were started.
     */
    private static List<String> started(android.app.Activity from) {
        List<String> screens = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            screens.add(intent.getComponent().getClassName());
        }
        return screens;
    }

    @Test
    public void drawerClearsDataLogsOutSetsApiAndClosesOnBack() throws Exception {
        CRMMainactivity dashboard = login(crm.get(), "asha", "asha123");
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        NavigationView nav = dashboard.findViewById(R.id.nav_view);

        // The drawer opens without animation, but back closes it with an animation. The loop
        // advances the clock 50 ms at a time for at most 40 steps (2 s), and computeScroll moves
        // the drawer's scroller on each step.
        drawer.openDrawer(GravityCompat.START, false);
        dashboard.onBackPressed();
        for (int frame = 0; frame < 40 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // While the drawer is open, back only closes it and does not finish the dashboard.
        assertFalse(dashboard.isFinishing());

        // A deal with id 99 exists only locally. Clear data empties dealTbl at once, and the
        // resync that follows brings back only the server's three deals and two users.
        DealModel stale = new DealModel();
        stale.setID("99");
        stale.setPipeLineStageID("1");
        new UserDb(dashboard).insertDeal(stale, new UserDb(dashboard).getWritableDatabase());
        nav.getMenu().performIdentifierAction(R.id.nav_cleardata, 0);
        assertEquals(0, count("dealTbl"));
        await(() -> count("dealTbl") == 3 && count("userTbl") == 2);

        // Logout starts the login screen first and clears only the user flag. The stored api login
        // survives it.
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertEquals(LoginPageActivity.class.getName(), started(dashboard).get(0));
        assertFalse(new UserSharePrefrence(dashboard).isLoggedIn());
        assertTrue(new CrmSharePrefrence(dashboard).isLoggedIn());

        // Set api clears the api login, removes the stored address and empties the four tables,
        // then finishes the dashboard. A new SetApiActivity therefore stays open instead of
        // forwarding.
        nav.getMenu().performIdentifierAction(R.id.nav_setapi, 0);
        assertTrue(started(dashboard).contains(SetApiActivity.class.getName()));
        assertFalse(new CrmSharePrefrence(dashboard).isLoggedIn());
        assertNull(new CrmSharePrefrence(dashboard).getUserDetails().get("api"));
        assertEquals(0, count("dealTbl") + count("userTbl") + count("stageTbl") + count("pipeTbl"));
        assertTrue(dashboard.isFinishing());
        SetApiActivity setApi = start(SetApiActivity.class, null);
        assertNull(shadowOf(setApi).getNextStartedActivity());
    }
}
