/*
 * Robolectric tests of placing an order from a quote. Each test opens the quote screen, follows
 * its Place Order menu item to PlaceOrderActivity, fills fields with type and click, and checks
 * when the place-order and save buttons are enabled. Every type and click idles the main looper so
 * that the form's listeners run before the next assertion. Results are checked in the stub
 * server's store, read under its lock, and on screens built from the intents the form starts.
 * openForm keeps the quote screen and the form's controller in fields, so that a test can look at
 * the quote again or recreate the form.
 */
package com.cyvivia.cdiaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.model.CDISQLHelper;
import com.cyvivia.cdiaapp.model.Quote;
import com.cyvivia.cdiaapp.order.OrderActivity;
import com.cyvivia.cdiaapp.quote.PlaceOrderActivity;
import com.cyvivia.cdiaapp.quote.QuoteActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The place-order form (QuoteActivity's order menu item → PlaceOrderActivity) against the stubs server. */
public class PlaceOrderTest extends AppTest {

    /**
     * Holds the quote screen from the latest openForm call and is replaced on each call.
     */
    QuoteActivity quoteScreen;
    /**
     * Holds the controller of the latest form, kept so that a test can recreate it.
     */
    ActivityController<PlaceOrderActivity> formScreen;

    /** Job 25: POs, ship-to from a zip (re-priced), a lead-time or later ship day, call-ahead, verification. */
    @Test
    public void formFillsShipToFromZipAndEnablesPlaceOrderWhenValidAndVerified() {
        signInCustomer();
        PlaceOrderActivity form = openForm("1001");
        // A fresh form cannot be placed because nothing required is filled yet.
        assertFalse(form.findViewById(R.id.place_order).isEnabled());
        assertTrue(texts(form).contains("Later Date - NA")); // unpriced custom item: no valid total
        assertFalse(form.findViewById(R.id.trucking_group).isShown()); // staff only

        type(form, R.id.distributor_po, "PO-1001");
        type(form, R.id.zip_search, "75001");
        click(form, R.id.find_zip);
        // the only address for 75001 fills the form and re-prices the quote for Texas
        Quote cached = new Quote(app, new CDISQLHelper(app), "5", false);
        waitFor(() -> cached.loadById("1001") && cached.jsonData.toString().contains("Freight to TX"));
        assertEquals("Addison", text(form, R.id.city));
        assertEquals("TX", ((Spinner) form.findViewById(R.id.state)).getSelectedItem());
        assertEquals("75001", text(form, R.id.zip));
        // Once an address is chosen, the zip search row is hidden.
        assertFalse(form.findViewById(R.id.zip_search_row).isShown());

        click(form, R.id.ship_day0);
        click(form, R.id.verified_yes);
        assertFalse(form.findViewById(R.id.place_order).isEnabled()); // no street yet
        type(form, R.id.address, "5 Belt Line Rd");
        assertTrue(form.findViewById(R.id.place_order).isEnabled());

        // call ahead needs a contact phone
        click(form, R.id.call_ahead);
        assertTrue(form.findViewById(R.id.contact_phone).isShown());
        // Checking call-ahead shows the phone field and disables placing until a phone is typed.
        assertFalse(form.findViewById(R.id.place_order).isEnabled());
        type(form, R.id.contact_phone, "214-555-0123");

        // a later date from the date picker
        LocalDate later = LocalDate.now().plusDays(40);
        pickLaterDate(form, later);
        assertTrue(texts(form).contains(later.format(DateTimeFormatter.ofPattern("M/d/yyyy")) + " - NA"));
        assertTrue(form.findViewById(R.id.place_order).isEnabled());
    }

    /** Job 26: staff places the order; the server makes it from the quote and the app opens it. */
    @Test
    public void placeOrderMakesTheOrderAndOpensIt() {
        signInStaff();
        PlaceOrderActivity form = openForm("1002"); // PO and ship-to saved as pending
        click(form, R.id.ship_day1);
        // The label is read after the click; its date part, before " - ", is compared with the
        // stored ship date further down.
        String shipDay = text(form, R.id.ship_day1);
        click(form, R.id.trucking_options_id2);
        click(form, R.id.verified_yes);
        click(form, R.id.call_ahead);
        type(form, R.id.contact_name, "Rosa Imani");
        // With call-ahead on, a contact name alone is not enough; the phone is needed as well.
        assertFalse(form.findViewById(R.id.place_order).isEnabled());
        type(form, R.id.contact_phone, "469-555-0172");
        assertTrue(form.findViewById(R.id.place_order).isEnabled());
        // edited last, with no choice after them: still sent as shown
        type(form, R.id.contractor_po, "GC-4410");
        click(form, R.id.liftgate);
        // On success, placing the order finishes the form and shows a toast.
        click(form, R.id.place_order);
        waitFor(form::isFinishing);
        assertEquals("Order successfully placed", ShadowToast.getTextOfLatestToast());

        JsonObject order;
        synchronized (server.store()) {
            // The newest order in the store is the one just made; last throws on an empty array,
            // since it asks for index -1.
            order = last(server.store().db.getAsJsonArray("orders"));
            assertEquals("1002", s(order, "quote_id"));
            // The quote itself is marked ordered on the server.
            assertEquals("ordered", s(server.store().quote("1002"), "status"));
        }
        // The PO and the address come from what was saved as pending on quote 1002, not from
        // typing.
        assertEquals("PO-7781", s(order, "distributor_po"));
        assertEquals("100 Commerce St", s(order, "shipto_address"));
        assertEquals("GC-4410", s(order, "contractor_po"));
        assertEquals("Rosa Imani", s(order, "contact_name"));
        assertEquals("469-555-0172", s(order, "contact_phone"));
        assertEquals("2", s(order, "shipping_co_id")); // trucking option 199
        assertTrue(order.getAsJsonArray("alerts").toString().contains("Liftgate required"));
        // The date in the ship-day label, parsed with a US-locale day-name pattern, must equal the
        // stored scheduled_ship in ISO yyyy-MM-dd form.
        assertEquals(LocalDate.parse(shipDay.split(" - ")[0], DateTimeFormatter.ofPattern("EEE M/d/yyyy", Locale.US)).toString(),
                s(order, "scheduled_ship"));

        Intent view = nextActivity(form);
        assertEquals(OrderActivity.class.getName(), view.getComponent().getClassName());
        // The order screen is opened with the new order's tracker_id as its id.
        assertEquals(s(order, "tracker_id"), view.getStringExtra("my_id"));
        OrderActivity orderScreen = Robolectric.buildActivity(OrderActivity.class, view).setup().get();
        waitFor(() -> texts(orderScreen).contains("Westgate Office"));
    }

    /** Job 27: save and wait posts the form as pending, closes, and the reopened form shows it. */
    @Test
    public void saveAndWaitKeepsThePendingOrder() {
        signInCustomer();
        PlaceOrderActivity form = openForm("1001");
        type(form, R.id.distributor_po, "PO-9001");
        type(form, R.id.zip_search, "75201");
        click(form, R.id.find_zip);
        // the zip's city and the customer's saved ship-to: a picker
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // Position 1 is the second entry of the picker, the one that fills the saved ship-to
        // street.
        pick(1);
        assertEquals("100 Commerce St", text(form, R.id.address));
        click(form, R.id.call_ahead);
        type(form, R.id.contact_name, "Dana Roof");
        type(form, R.id.contact_phone, "214-555-0199");
        click(form, R.id.ship_day0);
        click(form, R.id.verified_no);
        // Answering not verified keeps placing disabled, while saving stays possible.
        assertFalse(form.findViewById(R.id.place_order).isEnabled());
        type(form, R.id.sales_order_num, "SO-9001"); // edited last
        click(form, R.id.save_and_wait);
        waitFor(form::isFinishing);

        synchronized (server.store()) {
            JsonObject q = server.store().quote("1001");
            assertEquals("PO-9001", s(q, "distributor_po"));
            assertEquals("Acme Warehouse", s(q, "shipto_name"));
            assertEquals("100 Commerce St", s(q, "shipto_address"));
            assertEquals("214-555-0199", s(q, "contact_phone"));
            assertEquals("SO-9001", s(q, "sales_order_num"));
            assertEquals("1", s(q, "call_ahead"));
            // Save and wait leaves the quote open rather than ordered, and stores call-ahead as
            // "1".
            assertEquals("open", s(q, "status"));
        }

        // Opening the form again also replaces quoteScreen with a freshly loaded quote screen,
        // whose ship-to block now shows the saved address on three lines.
        PlaceOrderActivity again = openForm("1001");
        assertTrue(texts(quoteScreen).contains("Acme Warehouse\n100 Commerce St\nDallas, TX 75201"));
        assertEquals("PO-9001", text(again, R.id.distributor_po));
        assertEquals("100 Commerce St", text(again, R.id.address));
        assertTrue(((Checkable) again.findViewById(R.id.call_ahead)).isChecked());
        assertEquals("214-555-0199", text(again, R.id.contact_phone));
    }

    /** The rules the buttons rest on, and what the user is told when the zip, date or server says no. */
    @Test
    public void badZipEarlyDateShortPoAndServerRefusalAreRefused() {
        signInCustomer();
        PlaceOrderActivity form = openForm("1001");
        type(form, R.id.zip_search, "750");
        click(form, R.id.find_zip);
        // A three-digit zip is refused at once, without waiting for the server.
        assertTrue(texts(form).contains("Invalid Zip Code"));
        type(form, R.id.zip_search, "99999");
        click(form, R.id.find_zip);
        // A well-formed zip with no addresses is refused only after the server answers.
        waitFor(() -> texts(form).contains("No Address For Zip Code"));

        type(form, R.id.zip_search, "75001");
        click(form, R.id.find_zip);
        waitFor(() -> text(form, R.id.zip).equals("75001"));
        type(form, R.id.address, "5 Belt Line Rd");
        // A one-character PO keeps placing disabled, while two characters are enough.
        type(form, R.id.distributor_po, "P");
        click(form, R.id.verified_yes);
        click(form, R.id.ship_day2);
        assertFalse(form.findViewById(R.id.place_order).isEnabled()); // PO too short
        type(form, R.id.distributor_po, "PO");
        assertTrue(form.findViewById(R.id.place_order).isEnabled());

        pickLaterDate(form, LocalDate.now().plusDays(1)); // sooner than the longest lead time
        // A date sooner than allowed shows an error and disables both buttons.
        assertTrue(texts(form).contains("Selected ship date is not valid."));
        assertFalse(form.findViewById(R.id.place_order).isEnabled());
        assertFalse(form.findViewById(R.id.save_and_wait).isEnabled());

        // Going back to the first ship day and answering not verified enables saving only.
        click(form, R.id.ship_day0);
        click(form, R.id.verified_no); // not verified: save only
        assertFalse(form.findViewById(R.id.place_order).isEnabled());
        assertTrue(form.findViewById(R.id.save_and_wait).isEnabled());

        // ordered elsewhere meanwhile: the server's refusal is shown and the form stays
        synchronized (server.store()) {
            // The quote is marked ordered in the store while the form is open, so the place
            // request meets a refusal.
            server.store().quote("1001").addProperty("status", "ordered");
        }
        click(form, R.id.verified_yes);
        click(form, R.id.place_order);
        // The server's refusal text is shown on the form, which stays open.
        waitFor(() -> texts(form).contains("Quote 1001 is already order "));
        assertFalse(form.isFinishing());
    }

    /** Pickers open at a restart close: their callbacks are gone. */
    @Test
    public void aRestartClosesTheAddressAndDatePickers() {
        signInCustomer();
        PlaceOrderActivity form = openForm("1001");
        type(form, R.id.zip_search, "75201");
        click(form, R.id.find_zip);
        // The address picker is still open when the later-date day is tapped, so both dialogs
        // exist at the recreate.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        click(form, R.id.ship_day3);
        formScreen.recreate();
        idle();
        // the later date still chosen opens a new date picker
        List<String> tags = new ArrayList<>();
        // The tags of the recreated form's fragments are collected; a count of exactly one rules
        // out the old date picker staying next to the new one.
        for (androidx.fragment.app.Fragment f : formScreen.get().getSupportFragmentManager().getFragments()) tags.add(f.getTag());
        assertFalse(tags.toString(), tags.contains("pick"));
        assertEquals(tags.toString(), 1, java.util.Collections.frequency(tags, "datePicker"));
    }

    /** jobs.md §3 item 12: a quote without lead times offers no ship day, and nothing crashes. */
    @Test
    public void quoteWithoutLeadTimesOffersNoShipDay() {
        synchronized (server.store()) {
            // JsonObject.add replaces any existing lead_times member, which leaves the store with
            // no lead times.
            server.store().db.add("lead_times", new JsonArray());
        }
        signInCustomer();
        PlaceOrderActivity form = openForm("1002");
        click(form, R.id.verified_yes);
        // Each of the four ship-day choices must be hidden, and with no ship day chosen, placing
        // stays disabled even when verified.
        for (int id : new int[]{R.id.ship_day0, R.id.ship_day1, R.id.ship_day2, R.id.ship_day3})
            assertFalse(form.findViewById(id).isShown());
        assertFalse(form.findViewById(R.id.place_order).isEnabled());
    }

    /** Opens the quote as the app does, then its Place Order menu item. */
    PlaceOrderActivity openForm(String quoteId) {
        Intent intent = new Intent(app, QuoteActivity.class).putExtra("my_id", quoteId);
        QuoteActivity quote = Robolectric.buildActivity(QuoteActivity.class, intent).setup().get();
        quoteScreen = quote;
        // The quote's own id appearing on screen marks it as loaded before its menu is used.
        waitFor(() -> texts(quote).contains(quoteId));
        shadowOf(quote).clickMenuItem(R.id.menu_order);
        Intent next = nextActivity(quote);
        assertEquals(PlaceOrderActivity.class.getName(), next.getComponent().getClassName());
        // setup builds the form from the intent the menu item started; the controller is kept for
        // recreate.
        formScreen = Robolectric.buildActivity(PlaceOrderActivity.class, next).setup();
        idle();
        return formScreen.get();
    }

    /** Taps the later-date ship day (after three lead times) and sets the date picker it opens. */
    void pickLaterDate(Activity form, LocalDate date) {
        click(form, R.id.ship_day3);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0 while LocalDate's start at 1, hence the minus one.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Pressing the positive button delivers the date to the form, and idling lets the form's
        // handlers run.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps an entry of the address picker the form shows. */
    void pick(int position) {
        RecyclerView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // The list is measured 1000 wide and up to 1000 tall so that its view holders exist;
        // findViewHolderForAdapterPosition gives null for an entry that is not laid out, and the
        // click would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // Idling after each change lets the form's text listeners run before the next step.
        idle();
    }

    void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String s(JsonObject o, String key) {
        // Throws when the key is missing, since get then returns null.
        return o.get(key).getAsString();
    }

    static JsonObject last(JsonArray a) {
        JsonElement e = a.get(a.size() - 1);
        return e.getAsJsonObject();
    }

    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        // Unlike the layout-first collector in OrderTest, this collects without a layout pass, so
        // it sees only views already created.
        collect(a.getWindow().getDecorView(), out);
        return out;
    }
}
