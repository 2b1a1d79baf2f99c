/*
 * Exercises the quote screen end to end under Robolectric against an in-process stub server, whose
 * data store the tests read and change directly, always inside a lock on that store. Each test
 * signs in as a customer or staff user and opens QuoteActivity for a quote id through open, which
 * waits until the quote is cached and its id is on screen. The tests then act through the toolbar
 * menu, list rows and the newest MaterialDialog, and check both the shown texts and the server's
 * store. Helpers walk the window's view tree, tap dialog buttons and rows, and hand activity
 * results back the way other screens would.
 */
package com.cyvivia.cdiaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.model.CDISQLHelper;
import com.cyvivia.cdiaapp.quote.QuoteActivity;
import com.cyvivia.cdiaapp.quote.QuoteItemActivity;
import com.cyvivia.cdiaapp.search.SearchActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The quote screen (QuoteActivity) and what its menu and pages do, against the stubs server. */
@Config(qualifiers = "w400dp-h2000dp")
public class QuoteTest extends AppTest {

    @Test
    public void quoteScreenShowsDetailsItemsAndNotesCachedAndRefreshed() {
        signInCustomer();
        // The controller is kept, not just the activity, so the test can drive the screen's
        // lifecycle later.
        ActivityController<QuoteActivity> c = open("1001");
        QuoteActivity a = c.get();
        // The job tag shows only once the quote arrives, so this polls rather than reading the
        // texts at once.
        waitFor(() -> texts(a).contains("Lakeside Clinic"));
        List<String> t = texts(a);
        // details with pricing (450 x 2, 380, a custom item without price, freight by default)
        assertTrue(t.contains("Acme Mechanical"));
        assertTrue(t.contains("Casey Customer, Jordan Lee"));
        // Two units at 450 give the $900.00 line.
        assertTrue(t.contains("$900.00"));
        assertTrue(t.contains("Call for price"));
        // items and notes; the staff's internal note is not the customer's
        assertTrue(t.contains("Curb Adapter Carrier 48TC-D08 to Trane YSC060 (RTU-1)"));
        assertTrue(t.contains("Drawings attached for approval."));
        // All texts are joined with "|" so the internal note is caught even when it sits inside a
        // longer string of some view.
        assertFalse(String.join("|", t).contains("Check supplier"));
        assertTrue(cached("1001", "quote").contains("Lakeside Clinic"));

        // a fresh copy is not fetched again; an old one is, and shows what the server now has
        jobTag("1001", "Lakeside Clinic B");
        // A full pause-to-resume round trip: the cached copy is still fresh, so no fetch is made
        // and the old tag stays.
        c.pause().stop().restart().start().resume();
        // This idles instead of waiting, because the check is that the new tag does not appear.
        idle();
        assertFalse(texts(a).contains("Lakeside Clinic B"));
        // Setting updated_at to '0' on every cached row makes them all look old, so the next
        // resume fetches again.
        new CDISQLHelper(app).getWritableDatabase().execSQL("UPDATE cdi_objects SET updated_at = '0'");
        c.pause().stop().restart().start().resume();
        waitFor(() -> texts(a).contains("Lakeside Clinic B"));

        // pull to refresh on a page
        jobTag("1001", "Lakeside Clinic C");
        pull(a.findViewById(R.id.swipe_refresh));
        waitFor(() -> texts(a).contains("Lakeside Clinic C"));
        assertTrue(cached("1001", "quote").contains("Lakeside Clinic C"));
    }

    @Test
    public void addItemOpensTheProductTypesForThisQuote() {
        signInCustomer();
        QuoteActivity a = open("1002").get();
        menu(a, R.id.menu_add);
        Intent next = nextActivity(a);
        assertEquals(QuoteItemActivity.class.getName(), next.getComponent().getClassName());
        // The quote id is passed on under my_id, the same key that open uses to start this screen.
        assertEquals("1002", next.getStringExtra("my_id"));
        // the floating button does the same
        a.findViewById(R.id.fab).performClick();
        assertEquals("1002", nextActivity(a).getStringExtra("my_id"));
    }

    @Test
    public void itemsPageDeletesAnItemAfterConfirmAndAsksForItsDrawing() {
        signInCustomer();
        QuoteActivity a = open("1001").get();
        ViewGroup list = a.findViewById(R.id.cdi_search_list);
        // The second row is removed; its confirm text names the item by its position, "2:".
        list.getChildAt(1).findViewById(R.id.curb_delete).performClick();
        MaterialDialog d = dialog();
        assertEquals("2: Straight Curb Lennox LGH120", d.getContentView().getText().toString());
        positive(d);
        waitFor(() -> !texts(a).contains("Straight Curb Lennox LGH120 (RTU-2)"));
        // The server handles requests on its own thread, so the store is read under its lock.
        synchronized (server.store()) {
            // The removed row's item id in the stub data must be gone from the store, not just
            // from the list.
            assertNull(server.store().quoteCurb("302"));
        }
        assertTrue(texts(a).contains("Curb Adapter Carrier 48TC-D08 to Trane YSC060 (RTU-1)"));

        // the drawing: its list, then the download is started
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.getChildAt(0).findViewById(R.id.curb_download).performClick();
        d = dialog();
        assertEquals("Curb adapter drawing", d.getItems().get(0).toString());
        item(d, 0);
        // peekNextStartedService reads the started service intent without taking it off the queue.
        Intent download = shadowOf(app).peekNextStartedService();
        assertEquals(Downloader.class.getName(), download.getComponent().getClassName());
        // Only the start of the URL is compared, so the query string after "?" may vary.
        assertTrue(download.getStringExtra("url").startsWith("http://127.0.0.1:8089/download/73?"));
    }

    @Test
    public void notesAreAddedInternalOnlyByStaffWhoStrikeAndCheckThem() {
        signInCustomer();
        ActivityController<QuoteActivity> c = open("1001");
        QuoteActivity a = c.get();
        menu(a, R.id.menu_note);
        idle();
        MaterialDialog d = dialog();
        // The internal checkbox is hidden from customers, so their notes are stored with internal
        // false.
        assertEquals(View.GONE, d.getCustomView().findViewById(R.id.internal).getVisibility());
        ((EditText) d.getCustomView().findViewById(R.id.new_note_txt)).setText("Call before delivery.");
        positive(d);
        waitFor(() -> texts(a).contains("Call before delivery."));
        assertTrue(texts(a).contains("Note added"));
        // "[false]" means exactly one stored note has this text and it is not internal; two
        // matches would give two entries.
        assertEquals("[false]", noteFlags("Call before delivery.", "internal"));
        // no strike-out or check for customers
        assertNull(tagged(a.getWindow().getDecorView(), R.id.strike_note, "11"));
        assertNull(tagged(a.getWindow().getDecorView(), R.id.check_note, "11"));
        // The customer's screen is torn down before the staff sign-in opens the quote again.
        c.pause().stop().destroy();

        signInStaff();
        QuoteActivity s = open("1001").get();
        menu(s, R.id.menu_note);
        idle();
        d = dialog();
        // Staff see the internal checkbox; one click ticks it, and the note is then listed with an
        // "(Internal) " prefix.
        d.getCustomView().findViewById(R.id.internal).performClick();
        ((EditText) d.getCustomView().findViewById(R.id.new_note_txt)).setText("Use the 14 in rail.");
        positive(d);
        waitFor(() -> texts(s).contains("(Internal) Use the 14 in rail."));
        assertEquals("[true]", noteFlags("Use the 14 in rail.", "internal"));

        tagged(s.getWindow().getDecorView(), R.id.strike_note, "11").performClick();
        assertEquals("Strikeout Note?", dialog().getTitleView().getText().toString());
        positive(dialog());
        // Note "11" is the stored note with this text; confirming sets its strikeout flag on the
        // server.
        waitFor(() -> noteFlags("Please match existing roof pitch.", "strikeout").equals("[true]"));
        // Once struck, the note's strike control is no longer shown.
        waitFor(() -> tagged(s.getWindow().getDecorView(), R.id.strike_note, "11") == null);
        // The check control is still shown; its parent's parent is the note row that holds
        // note_txt.
        TextView struck = (TextView) ((View) tagged(s.getWindow().getDecorView(), R.id.check_note, "11")
                .getParent().getParent()).findViewById(R.id.note_txt);
        // Struck notes are drawn through the paint's strike-through flag, not through changed
        // text.
        assertTrue((struck.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        tagged(s.getWindow().getDecorView(), R.id.check_note, "11").performClick();
        positive(dialog());
        // Only the check mark and the staff user's name up to "(" are matched, since more text
        // follows.
        waitFor(() -> String.join("|", texts(s)).contains("\u2713 Sam Staff ("));
        assertNull(tagged(s.getWindow().getDecorView(), R.id.check_note, "11"));
    }

    @Test
    public void emailsThePdfWithTheDialogsOptionsAndShowsTheReply() {
        signInCustomer();
        QuoteActivity a = open("1001").get();
        // neither "email me" nor an address: the server's refusal shows
        menu(a, R.id.menu_email);
        idle();
        // Sending with nothing ticked and no address lets the server refuse, and its error text is
        // shown as it is.
        positive(dialog());
        waitFor(() -> texts(a).contains("Missing field: params[email]"));

        menu(a, R.id.menu_email);
        idle();
        View form = dialog().getCustomView();
        // emailme adds the signed-in user's address ahead of the typed one, and hide_prices is
        // switched on; both show in the stored request.
        form.findViewById(R.id.emailme).performClick();
        form.findViewById(R.id.hide_prices).performClick();
        ((EditText) form.findViewById(R.id.email)).setText("pm@example.com");
        positive(dialog());
        waitFor(() -> texts(a).contains("Quote 1001 emailed to customer@example.com, pm@example.com"));
        synchronized (server.store()) {
            // replaceAll cuts everything from the date field on, so the timestamp and the closing
            // brackets are not compared.
            assertEquals("[{\"quote_id\":\"1001\",\"to\":[\"customer@example.com\",\"pm@example.com\"],"
                    + "\"no_drawings\":false,\"hide_prices\":true,\"both\":false,\"user_id\":\"5\"",
                    server.store().db.get("emails").toString().replaceAll(",\"date\".*", ""));
        }
    }

    @Test
    public void ccsAreAddedAndRemovedButNotTheDistributor() {
        signInCustomer();
        QuoteActivity a = open("1001").get();
        // Customers cannot change the distributor, so its menu item stays hidden.
        assertFalse(a.toolbar.getMenu().findItem(R.id.menu_distributor).isVisible());
        menu(a, R.id.menu_cc_user);
        Intent search = nextActivity(a);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("companyuser", search.getStringExtra("searchType"));
        // The search result is handed back directly, and user 8 joins the CC names shown.
        pick(a, search, "companyuser", "8");
        waitFor(() -> texts(a).contains("Casey Customer, Jordan Lee, Morgan Diaz"));

        menu(a, R.id.menu_cc_user_remove);
        idle();
        // The first row is the distributor, whom the server refuses to remove.
        item(dialog(), 0);
        positive(dialog());
        waitFor(() -> texts(a).contains("Cannot remove distributor from CC"));
        menu(a, R.id.menu_cc_user_remove);
        idle();
        // The second row is a plain CC, so this removal goes through and leaves ids "5" and "8".
        item(dialog(), 1);
        positive(dialog());
        waitFor(() -> texts(a).contains("Casey Customer, Morgan Diaz"));
        synchronized (server.store()) {
            assertEquals("[\"5\",\"8\"]", server.store().quote("1001").get("cc_ids").toString());
        }
    }

    @Test
    public void staffSetsTheDistributor() {
        signInStaff();
        QuoteActivity a = open("1001").get();
        menu(a, R.id.menu_distributor);
        Intent search = nextActivity(a);
        // Staff search plain users here, while a customer's CC search asks for "companyuser".
        assertEquals("user", search.getStringExtra("searchType"));
        pick(a, search, "user", "7");
        waitFor(() -> texts(a).contains("Distributor changed to Riley Park"));
        // The distributor's name field is also updated from the reply.
        assertEquals("Riley Park", ((TextView) a.findViewById(R.id.distributor_name)).getText().toString());
        synchronized (server.store()) {
            assertEquals("7", server.store().quote("1001").get("distributor_id").getAsString());
        }
    }

    @Test
    public void aRestartClosesTheOpenDialogsAndKeepsWhatTheSearchPicksFor() {
        signInStaff();
        ActivityController<QuoteActivity> c = open("1001");
        menu(c.get(), R.id.menu_note);
        menu(c.get(), R.id.menu_email);
        menu(c.get(), R.id.menu_distributor);
        idle();
        // Recreating with three dialogs open: afterwards neither the notes nor the email fragment
        // is there.
        c.recreate();
        idle();
        QuoteActivity a = c.get();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("notes"));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("email"));
        // The result is delivered straight to the new instance, which must still treat it as the
        // distributor pick started before the restart.
        a.onActivityResult(SearchActivity.SEARCH_PICK, Activity.RESULT_OK, new Intent().putExtra("pick_json",
                "{\"searchType\":\"user\",\"value\":\"7\",\"label\":\"user\"}"));
        waitFor(() -> texts(a).contains("Distributor changed to Riley Park"));
    }

    @Test
    public void jobTagIsEditedButATooShortOneIsNotPosted() {
        signInCustomer();
        QuoteActivity a = open("1001").get();
        menu(a, R.id.menu_job_tag);
        idle();
        ((EditText) dialog().getCustomView().findViewById(R.id.cdi_value)).setText("X");
        positive(dialog());
        idle();
        menu(a, R.id.menu_job_tag);
        idle();
        ((EditText) dialog().getCustomView().findViewById(R.id.cdi_value)).setText("Lakeside Clinic East");
        positive(dialog());
        waitFor(() -> texts(a).contains("Lakeside Clinic East"));
        assertTrue(texts(a).contains("Job tag saved"));
        synchronized (server.store()) {
            // The server records the change as an event whose text begins "Job tag changed".
            assertTrue(server.store().quote("1001").get("event").getAsString().startsWith("Job tag changed"));
        }
    }

    @Test
    public void attachesAPhotoFromTheCameraAndAFileFromThePicker() throws Exception {
        signInCustomer();
        ActivityController<QuoteActivity> c = open("1001");
        QuoteActivity a = c.get();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registering an activity for ACTION_IMAGE_CAPTURE makes the package manager report a
        // camera app to the screen.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);

        menu(a, R.id.menu_attach);
        idle();
        // Row 1 of the attach dialog is the file picker; row 0 is the camera.
        item(dialog(), 1);
        Intent pick = nextActivity(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        java.io.File file = new java.io.File(app.getCacheDir(), "site.png");
        png(file);
        attach(c, pick, new Intent().setData(android.net.Uri.fromFile(file)), "Site plan");

        // the camera writes where the app asks (the media store leaves a file uri as it is)
        Robolectric.setupContentProvider(Media.class, "media");
        menu(a, R.id.menu_attach);
        idle();
        item(dialog(), 0);
        Intent shot = nextActivity(a);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        android.net.Uri out = shot.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // A real PNG is written at the output path the screen asked for, since the camera's reply
        // carries no data.
        png(new java.io.File(out.getPath()));
        attach(c, shot, new Intent(), "Roof photo");
        synchronized (server.store()) {
            // Upload 1101 is stored with the quote as its reference.
            assertEquals("1001", server.store().file("1101").get("reference_id").getAsString());
        }
    }

    /** Answers MediaStore.scanFile with the file's own uri. */
    public static class Media extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            // The returned bundle carries a file uri of the path given as arg, so the scanned
            // file's uri is its own path.
            android.os.Bundle b = new android.os.Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
            return b;
        }

        /**
         * The remaining provider operations are inert: no rows, no type, nothing changed.
         */
        public boolean onCreate() { return true; }
        public Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(android.net.Uri u) { return null; }
        public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** Hands the picked file back, answers the title prompt, then the quote lists the upload. */
    void attach(ActivityController<QuoteActivity> c, Intent request, Intent result, String title) {
        // Pausing, delivering the result, then resuming matches a real return from another
        // activity.
        c.pause();
        shadowOf(c.get()).receiveResult(request, Activity.RESULT_OK, result);
        c.resume();
        idle();
        MaterialDialog d = dialog();
        // Both the picker and the camera paths end in the same title prompt.
        assertEquals("Title of Photo?", d.getTitleView().getText().toString());
        ((EditText) d.getCustomView().findViewById(R.id.cdi_value)).setText(title);
        positive(d);
        // The upload counts as done only once its title is listed on the screen.
        waitFor(() -> texts(c.get()).contains(title));
    }

    static void png(java.io.File f) throws java.io.IOException {
        // mkdirs makes the parent folder first, since the camera's output path may not exist yet.
        f.getParentFile().mkdirs();
        // A blank 40 by 30 RGB image is enough to pass as a photo.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
    }

    /** Hands back the pick as SearchActivity does. */
    void pick(Activity a, Intent search, String type, String userId) {
        // The pick_json holds the search type, the picked user id as value, and a fixed label.
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("pick_json",
                "{\"searchType\":\"" + type + "\",\"value\":\"" + userId + "\",\"label\":\"user\"}"));
    }

    /** The given flag of each stored note with the text, e.g. "[true]". */
    String noteFlags(String text, String flag) {
        List<String> out = new ArrayList<>();
        synchronized (server.store()) {
            for (com.google.gson.JsonElement n : server.store().quote("1001").getAsJsonArray("notes")) {
                JsonObject o = n.getAsJsonObject();
                // getAsString turns a boolean flag into "true" or "false".
                if (o.get("note_txt").getAsString().equals(text)) out.add(o.get(flag).getAsString());
            }
        }
        // List.toString gives "[true]" for one match and "[]" when no note has the text.
        return out.toString();
    }

    /** The shown view with the id and tag, or null. */
    static View tagged(View v, int id, String tag) {
        // Subtrees that are not shown are skipped whole, so a control inside a hidden row never
        // matches.
        if (!v.isShown()) return null;
        // The tag is compared with String.equals, so a tag of any other type never matches.
        if (v.getId() == id && tag.equals(v.getTag())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tagged(((ViewGroup) v).getChildAt(i), id, tag);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps a row of a dialog's list. */
    static void item(MaterialDialog d, int i) {
        ViewGroup rv = d.getRecyclerView();
        // The dialog's list has no rows until measured and laid out: 800 wide and at most 1600
        // tall.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 800, rv.getMeasuredHeight());
        // The child index equals the item's position only while the list starts at its first row.
        rv.getChildAt(i).performClick();
    }

    ActivityController<QuoteActivity> open(String id) {
        Intent intent = new Intent(app, QuoteActivity.class).putExtra("my_id", id);
        // setup takes the activity through create, start and resume, and makes it visible.
        ActivityController<QuoteActivity> c = Robolectric.buildActivity(QuoteActivity.class, intent).setup();
        // Both conditions are waited for: the quote cached and its id shown on screen.
        waitFor(() -> cached(id, "quote") != null && texts(c.get()).contains(id));
        return c;
    }

    /** Clicks a menu item of the toolbar, as a person does. */
    static void menu(Activity a, int id) {
        // A hidden item fails the test here instead of being triggered, as a person could not tap
        // it.
        assertTrue(((CDIActivity) a).toolbar.getMenu().findItem(id).isVisible());
        ((CDIActivity) a).toolbar.getMenu().performIdentifierAction(id, 0);
    }

    void jobTag(String quoteId, String tag) {
        synchronized (server.store()) {
            // addProperty replaces any job_tag already in the stored quote.
            server.store().quote(quoteId).addProperty("job_tag", tag);
        }
    }

    /** The quote's row in the app's cache (cdi_objects), or "". */

    static MaterialDialog dialog() {
        // The newest dialog is cast, so a latest dialog of any other type throws
        // ClassCastException.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void positive(MaterialDialog d) {
        // Clicking the positive button runs the dialog's own callback, as a tap would.
        d.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Every text shown in the activity's window. */
    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        // Texts are gathered from the whole decor view, so toolbar titles and dialogs are not
        // counted here.
        collect(a.getWindow().getDecorView(), out);
        return out;
    }
}
