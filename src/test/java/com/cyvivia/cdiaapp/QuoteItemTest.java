/*
 * Robolectric tests of creating a quote and of the item form QuoteItemActivity, run on a tall 400
 * by 2000 dp screen. A test types a job tag and taps a product-type card with card. It picks
 * models through the typeahead with pickModel or fill and saves through the menu. It then checks
 * the stub server's quote and the quote screen built from the started intent. The text and menu
 * helpers used here come from QuoteTest.
 */
package com.cyvivia.cdiaapp;

import static com.cyvivia.cdiaapp.QuoteTest.menu;
import static com.cyvivia.cdiaapp.QuoteTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvivia.cdiaapp.quote.QuoteActivity;
import com.cyvivia.cdiaapp.quote.QuoteItemActivity;
import com.cyvivia.cdiaapp.search.CDIAutoCompleteView;
import com.cyvivia.cdiaapp.search.CDISearchAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A new quote, its product types and the item form (QuoteItemActivity) for every item type. */
@Config(qualifiers = "w400dp-h2000dp")
public class QuoteItemTest extends AppTest {

    @Test
    public void newQuoteTakesAJobTagThenAProductTypeThenShowsThePricedQuote() {
        signInCustomer();
        // with no extras at all, the same new quote
        assertEquals("New Quote", Robolectric.buildActivity(QuoteItemActivity.class,
                new Intent(app, QuoteItemActivity.class)).setup().get().getSupportActionBar().getTitle().toString());
        // the intent the home screen's "new quote" sends
        QuoteItemActivity a = Robolectric.buildActivity(QuoteItemActivity.class,
                new Intent(app, QuoteItemActivity.class).putExtra("my_id", "")).setup().get();
        // An intent with no extras and one with an empty my_id both open the form as a new quote.
        assertEquals("New Quote", a.getSupportActionBar().getTitle().toString());
        EditText tag = a.findViewById(R.id.job_tag);
        assertTrue(tag.isShown());
        tag.setText("R");
        idle();
        // A one-letter job tag shows no product-type cards, while "Roof 7" brings the customer's
        // 12.
        assertEquals(0, cards(a));
        tag.setText("Roof 7");
        waitFor(() -> cards(a) == 12);
        card(a, "Straight Curb");
        assertEquals("Straight Curb", a.getSupportActionBar().getTitle().toString());
        CDIAutoCompleteView model = a.findViewById(R.id.new_model);
        boolean[] told = {false};
        // The selection callback set here must fire when pickModel taps a suggestion.
        model.setItemSelected(() -> told[0] = true);
        // The first suggestion for this search has part id 1003.
        assertEquals("1003", pickModel(model, "Trane"));
        assertTrue(told[0]);
        ((EditText) a.findViewById(R.id.rtu_tag)).setText("RTU-9");
        ((EditText) a.findViewById(R.id.qty)).setText("2");
        menu(a, R.id.curb_save);
        // Saving creates the quote, finishes the form and starts the quote screen with the new
        // quote's id.
        waitFor(a::isFinishing);

        Intent show = nextActivity(a);
        assertEquals(QuoteActivity.class.getName(), show.getComponent().getClassName());
        synchronized (server.store()) {
            JsonObject q = server.store().quote(show.getStringExtra("my_id"));
            assertEquals("Roof 7", q.get("job_tag").getAsString());
            // The new quote is stored with distributor id 5.
            assertEquals("5", q.get("distributor_id").getAsString());
        }
        QuoteActivity quote = Robolectric.buildActivity(QuoteActivity.class, show).setup().get();
        waitFor(() -> texts(quote).contains("Line 1: Straight Curb Trane YSC060 x 2"));
        // 2 x 380 and freight without a ship-to
        assertTrue(texts(quote).contains("$760.00"));
        // $1,010.00 less the $760.00 for two items at $380 leaves $250 of freight.
        assertTrue(texts(quote).contains("$1,010.00"));
        assertTrue(texts(quote).contains("Straight Curb Trane YSC060 (RTU-9)"));
    }

    @Test
    public void editedItemIsSavedAndTheQuoteShowsItsNewPrice() {
        signInCustomer();
        // An extra item of type 10 is added to quote 1001 in the store, which gives four rows.
        synchronized (server.store()) {
            JsonObject misc = new JsonObject();
            misc.addProperty("quote_curb_id", "309");
            misc.addProperty("curb_type_id", "10");
            misc.addProperty("qty", "1");
            server.store().quote("1001").getAsJsonArray("curbs").add(misc);
        }
        QuoteActivity q = Robolectric.buildActivity(QuoteActivity.class,
                new Intent(app, QuoteActivity.class).putExtra("my_id", "1001")).setup().get();
        waitFor(() -> texts(q).contains("$900.00"));
        ViewGroup list = q.findViewById(R.id.cdi_search_list);
        // a staff-only item type is not editable by the customer
        waitFor(() -> list.getChildCount() == 4);
        assertFalse(list.getChildAt(3).findViewById(R.id.curb_edit_row).isShown());
        // The edit button of the first row opens the form prefilled from the stored item.
        list.getChildAt(0).findViewById(R.id.curb_edit).performClick();
        QuoteItemActivity a = Robolectric.buildActivity(QuoteItemActivity.class, nextActivity(q)).setup().get();
        assertEquals("Curb Adapter", a.getSupportActionBar().getTitle().toString());
        EditText qty = a.findViewById(R.id.qty);
        assertEquals("2", qty.getText().toString());
        assertEquals("RTU-1", ((TextView) a.findViewById(R.id.rtu_tag)).getText().toString());
        assertEquals("Carrier 48TC-D08", ((TextView) a.findViewById(R.id.old_model)).getText().toString());

        // A quantity of 0 counts as a missing field.
        qty.setText("0");
        menu(a, R.id.curb_save);
        idle();
        assertTrue(texts(a).contains("Missing Fields!"));
        qty.setText("3");
        // The new model picked here has part id 1002.
        assertEquals("1002", pickModel(a.findViewById(R.id.new_model), "48TC-E"));
        menu(a, R.id.curb_save);
        waitFor(a::isFinishing);
        // The line text is rebuilt from the edited quantity and both models.
        waitFor(() -> texts(q).contains("Line 1: Curb Adapter Carrier 48TC-D08 to Carrier 48TC-E12 x 3"));
        assertTrue(texts(q).contains("$1,350.00"));
    }

    @Test
    public void everyItemTypesFormBindsValidatesAndSaves() {
        signInStaff();
        // Gives the label of every item type; staff see 16 cards here, against the customer's 12
        // in the first test.
        String[] types = app.getResources().getStringArray(R.array.item_types);
        // the intent the quote screen's "add item" sends
        Intent add = new Intent(app, QuoteItemActivity.class).putExtra("my_id", "1002");
        List<String> picked = new ArrayList<>();
        for (String type : types) {
            // A new form is built for each type, and each one adds its item to quote 1002.
            QuoteItemActivity a = Robolectric.buildActivity(QuoteItemActivity.class, add).setup().get();
            assertEquals("Add Item", a.getSupportActionBar().getTitle().toString());
            waitFor(() -> cards(a) == 16);
            card(a, type);
            assertEquals(type, a.getSupportActionBar().getTitle().toString());
            // a fresh form misses what the type needs (the fan curb's width has a default)
            EditText width = a.findViewById(R.id.width);
            // The width is cleared only where it is shown, since it is the field with a default.
            if (width.isShown()) width.setText("");
            menu(a, R.id.curb_save);
            idle();
            assertTrue(type, texts(a).contains("Missing Fields!"));
            assertFalse(a.isFinishing());

            if (width.isShown()) width.setText("3");
            String old = fill(a.findViewById(R.id.old_model)), neu = fill(a.findViewById(R.id.new_model));
            for (int id : new int[]{R.id.pitch_spinner, R.id.extension_spinner}) {
                Spinner s = a.findViewById(id);
                // The last option of each shown spinner is chosen.
                if (s.isShown()) s.setSelection(s.getCount() - 1);
            }
            // The pair of part ids, with "" where a field is hidden, is kept in the order the
            // items are saved.
            picked.add(old + "/" + neu);
            menu(a, R.id.curb_save);
            waitFor(a::isFinishing);
        }
        // each type's item reaches the quote with its type and the models picked in its form
        String[] ids = app.getResources().getStringArray(R.array.item_type_ids);
        synchronized (server.store()) {
            JsonArray curbs = server.store().quote("1002").getAsJsonArray("curbs");
            // Quote 1002 starts with two items, so the new ones sit from index 2 onward in the
            // order saved, each with the type id found at the same index of item_type_ids.
            assertEquals(2 + types.length, curbs.size());
            for (int i = 0; i < types.length; i++) {
                JsonObject c = curbs.get(2 + i).getAsJsonObject();
                assertEquals(types[i], ids[i], c.get("curb_type_id").getAsString());
                assertEquals(types[i], picked.get(i), get(c, "cdi_part_id_old") + "/" + get(c, "cdi_part_id_new"));
            }
        }
    }

    static String get(JsonObject o, String k) {
        // A missing key gives "", which matches fill's result for a hidden field.
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    /** Picks a model through the field's typeahead when the type shows it; the picked part id, else "". */
    String fill(CDIAutoCompleteView v) {
        // The search type is read before the visibility check; when it is empty, the field holds a
        // preset object whose part id is returned as it is, and otherwise the typed text depends
        // on the search type, with "Gasket" for any other.
        String search = ((CDISearchAdapter) v.getAdapter()).getSearchType();
        if (!v.isShown()) return "";
        if (search.isEmpty()) return v.getSelectedObject().optString("cdi_part_id");
        String text = search.equals("pm_model") ? "Trane" : search.equals("pm_er") ? "Rail" : search.equals("pm_clips") ? "Clip"
                : search.equals("pm_custom") ? "Custom" : "Gasket";
        return pickModel(v, text);
    }

    /** Types into a model field and taps the first suggestion from the server; its part id. */
    String pickModel(CDIAutoCompleteView v, String text) {
        v.setText(text);
        // Advancing the main looper by 500 ms lets any delayed search the field posts run before
        // the wait for suggestions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        CDISearchAdapter adapter = (CDISearchAdapter) v.getAdapter();
        waitFor(() -> adapter.getCount() > 0);
        // The click listener is called directly for position 0, with null views.
        v.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertTrue(v.hasValidSelection());
        return ((JSONObject) adapter.getItem(0)).optString("cdi_part_id");
    }

    static int cards(Activity a) {
        // Only laid-out cards are children, so the count depends on how many fit on the screen.
        return ((ViewGroup) a.findViewById(R.id.recyclerView)).getChildCount();
    }

    /** Taps the product type's card. */
    void card(Activity a, String label) {
        ViewGroup rv = a.findViewById(R.id.recyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.cdi_label)).getText().toString().equals(label)) {
                rv.getChildAt(i).findViewById(R.id.card_view).performClick();
                idle();
                return;
            }
        }
        // Fails with the label when no card shows it.
        fail(label);
    }
}
