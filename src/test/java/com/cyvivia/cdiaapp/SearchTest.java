/*
 * Drives SearchActivity under Robolectric through four flows. Each test first calls
 * signInCustomer, then opens a search screen, either through fromMenu (MainActivity's menu) or
 * from the Intent that QuoteActivity starts for a result. Rows are read by rendering them through
 * the adapter with label, and tapped with tap; the test then checks the Intent the activity starts
 * or the result it returns. Every read or change of server.store() is made while holding the
 * store's own monitor.
 */
package com.cyvivia.cdiaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivia.cdiaapp.order.OrderActivity;
import com.cyvivia.cdiaapp.order.OrderItemActivity;
import com.cyvivia.cdiaapp.quote.QuoteActivity;
import com.cyvivia.cdiaapp.search.SearchActivity;

import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The search screens: omni search, my orders / my quotes, and the picker that returns a row. */
public class SearchTest extends AppTest {

    @Test
    public void omniSearchPagesOpensTheTappedRecordAndRefreshes() {
        signInCustomer();
        SearchActivity search = fromMenu(R.id.menu_search);
        ListView list = search.findViewById(R.id.cdi_search_list);
        // setQuery with submit set to true fires the SearchView's submit listener, as pressing
        // search on the keyboard would.
        submit(search, "-");
        // The customer sees 10 rows; the server sends pages of 5, the second on scrolling to the end.
        waitFor(() -> list.getAdapter().getCount() >= 5);
        // Waiting for the first page before this line keeps the index at 4 or more; on an empty
        // adapter it would be -1.
        list.setSelection(list.getAdapter().getCount() - 1);
        // The test waits for exactly 10, so a further page or duplicated rows would make it time
        // out.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("Quote 1000 - Northpark Mall RTU - Acme Mechanical", label(list, 0));
        assertEquals("Item 41-92 - Custom Item Custom Transition", label(list, 9));

        // Pull to refresh searches again and shows what changed on the server.
        synchronized (server.store()) {
            // Changes quote 1000 in the store itself, so only a new request after the pull can
            // show "Phase 2".
            server.store().quote("1000").addProperty("job_tag", "Northpark Mall Phase 2");
        }
        SwipeRefreshLayout swipe = search.findViewById(R.id.swipe_refresh);
        pull(swipe);
        // This is checked before the wait so that the pull is known to have started a refresh, not
        // merely left the spinner off.
        assertTrue(swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());
        assertTrue(label(list, 0).contains("Phase 2"));

        tap(list, 9);
        Intent open = nextActivity(search);
        // Row 9 reads "Item 41-92", and the id passed on is 92, the part after the dash.
        assertEquals(OrderItemActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("92", open.getStringExtra("my_id"));
        assertTrue(search.isFinishing());
    }

    @Test
    public void myOrdersAndMyQuotesLoadOnOpenAndOpenTheTappedRecord() {
        signInCustomer();
        SearchActivity orders = fromMenu(R.id.menu_orders);
        ListView list = orders.findViewById(R.id.cdi_search_list);
        // No query is submitted here: the list must fill on its own once the activity is set up.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Order 41 - Lakeside Clinic Phase 1 - PO PO-7740", label(list, 1));
        tap(list, 1);
        Intent open = nextActivity(orders);
        assertEquals(OrderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("41", open.getStringExtra("my_id"));

        // A second fromMenu builds a fresh MainActivity; the first one was only paused and
        // stopped.
        SearchActivity quotes = fromMenu(R.id.menu_quotes);
        ListView quoteList = quotes.findViewById(R.id.cdi_search_list);
        waitFor(() -> quoteList.getAdapter().getCount() == 3);
        assertEquals("Quote 1002 - Westgate Office - Acme Mechanical", label(quoteList, 2));
        tap(quoteList, 2);
        open = nextActivity(quotes);
        assertEquals(QuoteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1002", open.getStringExtra("my_id"));
    }

    @Test
    public void ccPickedInTheSearchIsPostedToTheQuote() {
        signInCustomer();
        QuoteActivity quote = Robolectric.buildActivity(QuoteActivity.class,
                new Intent(app, QuoteActivity.class).putExtra("my_id", "1002")).setup().get();
        shadowOf(quote).clickMenuItem(R.id.menu_cc_user);
        ShadowActivity.IntentForResult pick = shadowOf(quote).getNextStartedActivityForResult();
        assertEquals(SearchActivity.SEARCH_PICK, pick.requestCode);
        // The picker is built from the exact Intent that was started for a result, so it gets the
        // same extras that select pick mode.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, pick.intent).setup().get();
        ListView list = search.findViewById(R.id.cdi_search_list);
        submit(search, "morgan");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Morgan Diaz - Acme Mechanical <morgan@example.com>", label(list, 0));
        tap(list, 0);
        // In pick mode a tap finishes the screen with a result instead of starting another
        // activity.
        assertTrue(search.isFinishing());

        // The pick comes back on the scanner's request code: it reaches the server, and no barcode dialog opens.
        shadowOf(quote).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        waitFor(() -> {
            synchronized (server.store()) {
                // Gson's JsonPrimitive.equals does not treat the string "8" and the number 8 as
                // equal, so the id must be stored as a string.
                return server.store().quote("1002").getAsJsonArray("cc_ids").contains(new JsonPrimitive("8"));
            }
        });
        // getShownDialogs is a static Robolectric list, so any dialog shown during this test would
        // appear here.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void aServerErrorIsShownOnTheSearchScreen() {
        signInCustomer();
        SearchActivity search = fromMenu(R.id.menu_search);
        synchronized (server.store()) {
            server.store().tokens.clear();
            // With both maps empty, no api token or session cookie the app sends maps to a user
            // any more.
            server.store().sessions.clear();
        }
        submit(search, "Northpark");
        waitFor(() -> shows(search.getWindow().getDecorView(), "Not signed in: missing or unknown api token"));
        // The error must leave the list empty rather than showing rows from an earlier search.
        assertEquals(0, ((ListView) search.findViewById(R.id.cdi_search_list)).getAdapter().getCount());
    }

    /**
     * A depth-first walk of the view tree that returns true on the first TextView, or subclass of
     * one, whose text equals the given string exactly; a partial match does not count.
     */
    boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** Opens MainActivity for the signed-in user, picks the menu item and opens the search it starts. */
    SearchActivity fromMenu(int menuId) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(menuId);
        Intent search = nextActivity(main.get());
        main.pause().stop(); // under the search screen, as on a device
        // The SearchActivity gets the same Intent that MainActivity started, so the extras set by
        // the menu choice decide its mode.
        return Robolectric.buildActivity(SearchActivity.class, search).setup().get();
    }

    static void submit(Activity search, String text) {
        Toolbar toolbar = search.findViewById(R.id.main_toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.cdi_search).getActionView()).setQuery(text, true);
    }

    String label(ListView list, int i) {
        // Passing a null convertView makes the adapter build a new row on each call, so rows that
        // are off screen can be read too; each row must contain a TextView with the id cdi_label.
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.cdi_label)).getText().toString();
    }

    static void tap(ListView list, int i) {
        // The position is also passed as the row id, in place of the adapter's getItemId.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }
}
