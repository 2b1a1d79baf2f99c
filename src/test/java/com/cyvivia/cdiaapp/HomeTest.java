/*
 * Robolectric tests of the home screen, MainActivity, run against the stub server. They cover the
 * activity feed, cached in SQLite through MyCDI and refreshed by a pull, and feed rows opening
 * their records. They also cover menus and the main button that differ for staff and customers,
 * the dialer, and misc tasks. The time clock's morale dialogs, suggestions and the values
 * recognition form are covered too. Dialog steps remember the latest dialog before an action and
 * wait for a different one through nextDialog. Results are checked by reading the newest entry of
 * a list in the server's store with last, under the store's lock.
 */
package com.cyvivia.cdiaapp;

import static com.cyvivia.cdiaapp.AccountTest.shows;
import static com.cyvivia.cdiaapp.SearchTest.submit;
import static com.cyvivia.cdiaapp.SearchTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.PhoneNumberUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.model.CDISQLHelper;
import com.cyvivia.cdiaapp.model.MyCDI;
import com.cyvivia.cdiaapp.order.OrderActivity;
import com.cyvivia.cdiaapp.order.OrderItemActivity;
import com.cyvivia.cdiaapp.quote.QuoteActivity;
import com.cyvivia.cdiaapp.quote.QuoteItemActivity;
import com.cyvivia.cdiaapp.search.SearchActivity;
import com.cyvivia.cdiaapp.staff.ValuesActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The home screen: its feed, main button, menus and the staff tools it opens. */
public class HomeTest extends AppTest {

    @Test
    public void homeFeedIsSyncedCachedShownAndPulledAgain() throws Exception {
        MainActivity main = home("customer@example.com", "customer1");
        // A non-empty first row means the feed has synced and the list is filled.
        waitFor(() -> row(main, 0).length() > 0);
        // Feed id 5 is read back from SQLite, so the synced feed must already be cached there.
        MyCDI cached = new MyCDI(app, new CDISQLHelper(app), "5");
        assertTrue(cached.loadById());
        assertEquals(5, cached.jsonData.getJSONArray("activity").length());
        assertEquals(5, list(main).getAdapter().getCount());
        // The row label joins the record title and its latest event with a newline.
        assertTrue(row(main, 0).startsWith("Quote 1002: Westgate Office\nPending order saved"));

        // Gives quote 1000 a later update time and a new event, so after a refresh it is expected
        // to sort to the top.
        synchronized (server.store()) {
            server.store().quote("1000").addProperty("updated", "2099-01-01 08:00");
            server.store().quote("1000").addProperty("event", "Drawings approved");
        }
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh);
        pull(swipe);
        // The spinner is still showing right after the pull, before the sync returns.
        assertTrue(swipe.isRefreshing());
        waitFor(() -> row(main, 0).startsWith("Quote 1000: Northpark Mall RTU\nDrawings approved"));
    }

    @Test
    public void tappingAFeedRowOpensItsRecord() throws Exception {
        signInCustomer();
        // The first three paths open app screens; the cdi_file path is expected to open in a
        // browser tab.
        String[] paths = {"/quote/1001", "/tracker/40", "/tracker_item/88", "/cdi_file/71"};
        JSONArray rows = new JSONArray();
        for (String path : paths) rows.put(new JSONObject().put("activity", path).put("details", "").put("when", "").put("value", path));
        // Seeds the feed cache that the home screen reads, so the list shows exactly these four
        // rows.
        new MyCDI(app, new CDISQLHelper(app), "5").cache(new JSONObject().put("opt", "activity")
                .put("my_id", "0").put("my_type", "activity").put("activity", rows));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = list(main);
        Class<?>[] screens = {QuoteActivity.class, OrderActivity.class, OrderItemActivity.class};
        String[] ids = {"1001", "40", "88"};
        for (int i = 0; i < paths.length; i++) {
            // The row view comes straight from the adapter, so the click does not depend on
            // layout; position and id are both i.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            Intent next = nextActivity(main);
            // Indices 0 to 2 line up with screens and ids; index 3 is the file row.
            if (i < 3) {
                assertEquals(screens[i].getName(), next.getComponent().getClassName());
                assertEquals(ids[i], next.getStringExtra("my_id"));
            } else {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertEquals("http://127.0.0.1:8089/cdi_file/71", next.getDataString());
                // EXTRA_SESSION is set by CustomTabsIntent, so its presence marks a Custom Tabs
                // launch.
                assertTrue(next.hasExtra(CustomTabsIntent.EXTRA_SESSION));
            }
        }
    }

    @Test
    public void mainButtonAndMenusFollowTheUser() {
        MainActivity staff = home("staff@example.com", "staff1");
        Menu menu = menu(staff);
        assertTrue(menu.findItem(R.id.menu_scheduler).isVisible());
        assertFalse(menu.findItem(R.id.menu_orders).isVisible() || menu.findItem(R.id.menu_quotes).isVisible());
        assertTrue(menu.findItem(R.id.menu_timecard).isVisible());
        staff.findViewById(R.id.fab).performClick();
        // For staff the main button starts the ZXing scanner for a result under
        // CDIActivity.SCAN_BARCODE.
        ShadowActivity.IntentForResult scan = shadowOf(staff).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        assertEquals(CDIActivity.SCAN_BARCODE, scan.requestCode);
        // Feeding the scan back shows a dialog titled with the scanned code.
        shadowOf(staff).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "40-88"));
        assertEquals("40-88", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());

        MainActivity customer = home("customer@example.com", "customer1");
        menu = menu(customer);
        assertFalse(menu.findItem(R.id.menu_scheduler).isVisible());
        assertTrue(menu.findItem(R.id.menu_orders).isVisible() && menu.findItem(R.id.menu_quotes).isVisible());
        // The timecard item is missing from a customer's menu, not just hidden.
        assertNull(menu.findItem(R.id.menu_timecard));
        customer.findViewById(R.id.fab).performClick();
        // For customers both the main button and menu_add open a blank quote item.
        assertNewQuote(nextActivity(customer));
        menu.performIdentifierAction(R.id.menu_add, 0);
        assertNewQuote(nextActivity(customer));
    }

    @Test
    public void callCDIDialsTheNumberFromTheResources() {
        MainActivity main = home("customer@example.com", "customer1");
        menu(main).performIdentifierAction(R.id.menu_call, 0);
        Intent dial = nextActivity(main);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        // The number a dialer takes from the uri, separators (and the space after "tel:") dropped.
        assertEquals(PhoneNumberUtils.stripSeparators(app.getString(R.string.cdiphone)),
                PhoneNumberUtils.stripSeparators(dial.getData().getSchemeSpecificPart()));
    }

    @Test
    public void miscTaskIsPostedAndAWorkStoppageOpensItsForm() {
        MainActivity main = home("staff@example.com", "staff1");
        // A stop for a task never started: the server's refusal reaches the user.
        miscTask(main, 0, R.id.task_stop);
        waitFor(() -> shows(main, "Cleaning was not started"));
        miscTask(main, 0, R.id.task_start);
        waitFor(() -> shows(main, "Cleaning started"));
        assertEquals("201", last("misc_log").get("task_id").getAsString());
        assertEquals("2", last("misc_log").get("user_id").getAsString());

        // The task at position 4, stored as 228, is a work stoppage: starting it also opens the
        // stoppage form.
        miscTask(main, 4, R.id.task_start);
        Intent[] form = {null};
        waitFor(() -> (form[0] = nextActivity(main)) != null);
        assertEquals("228", last("misc_log").get("task_id").getAsString());
        assertEquals(app.getString(R.string.work_stoppage_form_url), form[0].getDataString());

        menu(main).performIdentifierAction(R.id.menu_work_stoppage, 0);
        // The menu item opens the same form URL directly, with no task posted.
        assertEquals(app.getString(R.string.work_stoppage_form_url), nextActivity(main).getDataString());
    }

    @Test
    public void timeClockAsksMoraleOnClockInAndShowsRepliesAndRecognition() {
        MainActivity main = home("shop@example.com", "shop1");
        menu(main).performIdentifierAction(R.id.menu_timecard, 0);
        // With null as the previous dialog, any shown dialog is accepted.
        MaterialDialog morale = nextDialog(null);
        assertEquals(app.getString(R.string.morale_prompt), morale.getTitleView().getText().toString());
        // The server stores the selected index plus one, so index 3 is posted as morale 4.
        morale.setSelectedIndex(3);
        morale.getActionButton(DialogAction.POSITIVE).performClick();
        String result = nextDialog(morale).getContentView().getText().toString();
        assertTrue(result.startsWith("Clocked In @ "));
        assertTrue(result.contains("CDI Reply:\nTwo fans are on order."));
        assertTrue(result.contains("recognized by Sam Staff for Safety"));
        assertTrue(result.contains("Kept the line safe during the rush."));
        assertEquals("4", last("punches").get("morale").getAsString());
        assertTrue(last("punches").get("clocked").getAsBoolean());

        menu(main).performIdentifierAction(R.id.menu_timecard, 0);
        // The second press of the timecard, while clocked in, shows a plain dialog instead of the
        // morale list.
        MaterialDialog plain = nextDialog(ShadowDialog.getLatestDialog());
        assertEquals(app.getString(R.string.clocked_in), plain.getContentView().getText().toString());
        plain.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(nextDialog(plain).getContentView().getText().toString().startsWith("Clocked Out @ "));
        // Clocking out posts morale 0, and clocked goes false.
        assertEquals("0", last("punches").get("morale").getAsString());
        assertFalse(last("punches").get("clocked").getAsBoolean());
    }

    @Test
    public void theWorstMoraleAnswerIsPostedOnlyOnceConfirmed() {
        MainActivity main = home("staff@example.com", "staff1");
        menu(main).performIdentifierAction(R.id.menu_timecard, 0);
        MaterialDialog morale = nextDialog(null);
        // Index 0, the worst answer, asks for confirmation before anything is posted.
        morale.setSelectedIndex(0);
        morale.getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog confirm = nextDialog(morale);
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        // Declining the confirmation reopens the morale list and leaves punches empty.
        morale = nextDialog(confirm);
        synchronized (server.store()) {
            assertEquals(0, server.store().db.getAsJsonArray("punches").size());
        }
        morale.setSelectedIndex(0);
        morale.getActionButton(DialogAction.POSITIVE).performClick();
        confirm = nextDialog(morale);
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        nextDialog(confirm);
        // Index 0 is stored as morale 1 once confirmed.
        assertEquals("1", last("punches").get("morale").getAsString());
    }

    @Test
    public void suggestionIsPostedAndTheReplyShown() {
        MainActivity main = home("staff@example.com", "staff1");
        suggest(main, "Brighter lights in bay 2");
        assertEquals("Thank you, your suggestion was received.", nextDialog(ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertEquals("Brighter lights in bay 2", last("feedback").get("feedback").getAsString());
        assertEquals("2", last("feedback").get("user_id").getAsString());
    }

    @Test
    public void timeClockSuggestionsCarryANoteAndEmptyOnesAreNotSent() {
        MainActivity main = home("staff@example.com", "staff1");
        suggest(main, "Move the clock by the door");
        // For staff the reply is prefixed with a note about who can read suggestions.
        assertTrue(nextDialog(ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .startsWith("Note: supervisors do not have access to suggestions.\n\nThank you"));
        MaterialDialog empty = suggest(main, "");
        // An empty suggestion opens no new dialog, so after idling the latest dialog is still the
        // input one.
        idle();
        assertEquals(empty, ShadowDialog.getLatestDialog());
        synchronized (server.store()) {
            // The empty attempt adds no entry, so the store still holds 2 feedback entries.
            assertEquals(2, server.store().db.getAsJsonArray("feedback").size());
        }
    }

    @Test
    public void valuesRecognitionPostsANominationAndShowsTheReply() {
        MainActivity main = home("staff@example.com", "staff1");
        menu(main).performIdentifierAction(R.id.menu_values, 0);
        // The intent the menu started is used to build ValuesActivity, as the system would.
        ValuesActivity values = Robolectric.buildActivity(ValuesActivity.class, nextActivity(main)).setup().get();
        values.findViewById(R.id.values_user).performClick();
        // Choosing a user opens SearchActivity for a result, limited to users.
        ShadowActivity.IntentForResult pick = shadowOf(values).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("user", pick.intent.getStringExtra("searchType"));
        // a staff co-worker is found in the pick search and handed back
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, pick.intent).setup().get();
        ListView found = search.findViewById(R.id.cdi_search_list);
        submit(search, "Pat");
        waitFor(() -> found.getAdapter().getCount() == 1);
        tap(found, 0);
        // Robolectric does not pass results between activities, so the search's result code and
        // intent are handed back by hand.
        shadowOf(values).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("Pat Shop - CDI <shop@example.com>", ((Button) values.findViewById(R.id.values_user)).getText().toString());
        ((Spinner) values.findViewById(R.id.values_value)).setSelection(3);
        ((EditText) values.findViewById(R.id.values_benefit)).setText("Stayed late to ship the rush order.");
        values.findViewById(R.id.values_post).performClick();
        assertEquals("Recognition sent to Pat Shop", nextDialog(null).getContentView().getText().toString());
        JsonObject g = last("recognitions");
        // Pat Shop is user 3, nominated by the signed-in staff user 2.
        assertEquals("3", g.get("nominated_user_id").getAsString());
        assertEquals("2", g.get("nominating_user_id").getAsString());
        assertEquals("4", g.get("value_id").getAsString());
        assertEquals("Stayed late to ship the rush order.", g.get("customer_benefit").getAsString());
    }

    /** MainActivity opened for a user signed in through CDIUser. */
    MainActivity home(String email, String pwd) {
        signIn(email, pwd);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the startup work queued by the activity run before the test looks at it.
        idle();
        return main;
    }

    Menu menu(Activity activity) {
        // The menu belongs to the toolbar, not the activity's options menu.
        return ((Toolbar) activity.findViewById(R.id.main_toolbar)).getMenu();
    }

    ListView list(Activity activity) {
        return activity.findViewById(R.id.cdi_search_list);
    }

    String row(Activity activity, int i) {
        // A fresh view is built from the adapter at position i, so rows not yet laid out can still
        // be read.
        View view = list(activity).getAdapter().getView(i, null, list(activity));
        return ((TextView) view.findViewById(R.id.cdi_label)).getText().toString();
    }

    void assertNewQuote(Intent intent) {
        assertEquals(QuoteItemActivity.class.getName(), intent.getComponent().getClassName());
        // An empty my_id is what marks a new quote.
        assertEquals("", intent.getStringExtra("my_id"));
    }

    /** Picks the misc task at the position with the given status in the task dialog and saves. */
    void miscTask(Activity main, int position, int status) {
        // Remembering the current dialog lets nextDialog wait for the one this menu opens.
        Dialog before = ShadowDialog.getLatestDialog();
        menu(main).performIdentifierAction(R.id.menu_misc_task, 0);
        MaterialDialog dialog = nextDialog(before);
        ((Spinner) dialog.getCustomView().findViewById(R.id.task)).setSelection(position);
        ((RadioButton) dialog.getCustomView().findViewById(status)).setChecked(true);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    MaterialDialog suggest(Activity main, String text) {
        Dialog before = ShadowDialog.getLatestDialog();
        menu(main).performIdentifierAction(R.id.menu_feedback, 0);
        MaterialDialog dialog = nextDialog(before);
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    /** The next dialog shown after the given one. */
    MaterialDialog nextDialog(Dialog previous) {
        // The dialogs are compared by identity, so a new dialog must appear even if it looks the
        // same.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The latest entry of a list in the stub server's store. */
    JsonObject last(String key) {
        synchronized (server.store()) {
            // Takes the newest entry; an empty list throws, since the index becomes -1.
            JsonArray list = server.store().db.getAsJsonArray(key);
            return list.get(list.size() - 1).getAsJsonObject();
        }
    }
}
