/*
 * Robolectric tests that drive the order screen, its skids screen and the order-file upload
 * against the stub server held by the base class, after signing in as staff or as a customer. Each
 * test opens an activity through open and polls the laid-out screen text with waitFor until the
 * fetched data appears. It then checks what is shown and what the server store or the local
 * cdi_objects cache holds. Server data is changed only inside blocks synchronized on
 * server.store(). age rewrites a cache row's updated_at so that the next open fetches again.
 */
package com.cyvivia.cdiaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.model.CDISQLHelper;
import com.cyvivia.cdiaapp.order.OrderActivity;
import com.cyvivia.cdiaapp.order.OrderItemActivity;
import com.cyvivia.cdiaapp.order.SkidsActivity;
import com.cyvivia.cdiaapp.services.CDIPhotoUploadService;
import com.cyvivia.cdiaapp.utils.CDICameraActivity;
import com.cyvivia.stubs.StubServer;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** Jobs 28-31: the order screen, shipper tracking, skids and attaching a file to an order. */
public class OrderTest extends AppTest {

    @Test
    public void staffSeeTheOrderDetailsItemsAndNotesAndOpenAnItemItsDrawingOrItsPhotos() {
        signInStaff();
        OrderActivity order = open(OrderActivity.class, "40").get();
        // The notes arrive with the fetched order, so one of them appearing is the sign that the
        // whole order has been bound before the other texts are read.
        waitFor(() -> texts(order).contains("Please match existing roof pitch."));
        List<String> shown = texts(order);
        assertTrue(shown.contains("PO-7702"));
        assertEquals("Dana Roof", ((TextView) order.findViewById(R.id.contact_name)).getText().toString());
        assertEquals("214-555-0199", ((TextView) order.findViewById(R.id.contact_phone)).getText().toString());
        assertTrue(shown.contains("Straight Curb Lennox LGH120 (RTU-2)"));
        // Item options are shown joined into one line with semicolons, with no space after each.
        assertTrue(shown.contains("Qty: 1;Height: 18"));
        assertTrue(shown.contains("(Internal) Weld seams double-checked."));
        assertTrue(shown.contains("Roof hatch is on the north side."));
        // The fetched order is also written to the local cache under its id and the type "order",
        // which the cache test below relies on.
        assertTrue(cached("40", "order").contains("Northpark Mall RTU"));

        // Row 0 exists only because texts above measured the window tall enough for list rows;
        // this same row view serves the edit, download and photo checks below.
        View row = ((ListView) order.findViewById(R.id.cdi_search_list)).getChildAt(0);
        row.findViewById(R.id.curb_edit).performClick();
        Intent item = nextActivity(order);
        assertEquals(OrderItemActivity.class.getName(), item.getComponent().getClassName());
        // The item screen gets the item's own id, 88, not the order id.
        assertEquals("88", item.getStringExtra("my_id"));

        row.findViewById(R.id.curb_download).performClick();
        MaterialDialog drawings = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Shop drawing", drawings.getItems().get(0).toString());
        clickItem(drawings, 0);
        // Choosing the drawing first asks for a permission; the download service is started only
        // once grantPermissions answers that request.
        grantPermissions(order);
        // The download goes through a started service whose url extra names the file id 74.
        assertTrue(shadowOf(app).peekNextStartedService().getStringExtra("url").contains("/download/74?"));

        row.findViewById(R.id.curb_photo).performClick();
        Intent camera = grantPermissions(order);
        assertEquals(CDICameraActivity.class.getName(), camera.getComponent().getClassName());
        // The barcode handed to the camera joins the order id and the item id with a dash: 40 and
        // 88 give "40-88".
        assertEquals("40-88", camera.getStringExtra("barcode"));
    }

    @Test
    public void customersSeeTheirOwnOrderWithoutStaffPartsAndNoOtherOrder() {
        signInCustomer();
        OrderActivity order = open(OrderActivity.class, "40").get();
        waitFor(() -> texts(order).contains("Please match existing roof pitch."));
        // Notes that staff see with the "(Internal)" prefix are left out for customers.
        assertFalse(texts(order).contains("(Internal) Weld seams double-checked."));
        View row = ((ListView) order.findViewById(R.id.cdi_search_list)).getChildAt(0);
        // For customers the row's edit strip is removed from layout (GONE), not just hidden.
        assertEquals(View.GONE, row.findViewById(R.id.curb_edit_row).getVisibility());
        assertFalse(shadowOf(order).getOptionsMenu().findItem(R.id.menu_skid).isVisible());

        // order 42 belongs to another customer: the server refuses it and nothing is cached or shown
        OrderActivity other = open(OrderActivity.class, "42").get();
        // The wait ends once no started service is pending; after that nothing for order 42 may
        // have reached the cache or the screen.
        waitFor(() -> shadowOf(app).peekNextStartedService() == null);
        assertNull(cached("42", "order"));
        assertFalse(texts(other).contains("Desert Ridge School Gym"));

        // saved before the pager made its pages (sent to the background at once), then restored
        Intent intent = new Intent(app, OrderActivity.class).putExtra("my_id", "40");
        Bundle saved = new Bundle();
        // Only create and start run before the state is saved; setup(saved) then runs the whole
        // start-up from that bundle, and the order must still appear.
        Robolectric.buildActivity(OrderActivity.class, intent).create().start().saveInstanceState(saved);
        OrderActivity restored = Robolectric.buildActivity(OrderActivity.class, intent).setup(saved).get();
        waitFor(() -> texts(restored).contains("Please match existing roof pitch."));
    }

    @Test
    public void theCachedOrderIsShownAndFetchedAgainWhenOldOrPulled() {
        signInStaff();
        open(OrderActivity.class, "40");
        // The first open fills the cache, and only after that does the server's job tag change.
        waitFor(() -> cached("40", "order") != null);
        rename("Renamed Job");
        OrderActivity fresh = open(OrderActivity.class, "40").get();
        // A fresh cache row is shown as it is: after idling, the old tag still appears even though
        // the server now has the new one.
        idle();
        assertTrue(texts(fresh).contains("Northpark Mall RTU"));

        // A row six minutes old makes the next open fetch again and show the renamed tag.
        age("40", "order", 6);
        OrderActivity old = open(OrderActivity.class, "40").get();
        waitFor(() -> texts(old).contains("Renamed Job"));

        rename("Pulled Job");
        // A pull on the swipe-refresh view fetches again without any aging of the cache row.
        pull(old.findViewById(R.id.swipe_refresh));
        waitFor(() -> texts(old).contains("Pulled Job"));
    }

    @Test
    public void theTrackingItemOpensTheShippersPageForTheOrdersProNumber() {
        signInCustomer();
        OrderActivity order = open(OrderActivity.class, "41").get();
        waitFor(() -> texts(order).contains("SWF88231"));
        // Both the tracking menu item and the floating button open a VIEW intent on the shipper's
        // page, built from the order's pro number.
        shadowOf(order).clickMenuItem(R.id.cdi_track);
        Intent view = nextActivity(order);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://tracking.example.com/pro/SWF88231", view.getDataString());
        order.findViewById(R.id.fab).performClick();
        assertEquals("https://tracking.example.com/pro/SWF88231", nextActivity(order).getDataString());

        // order 40 ships on a truck without a tracking page
        OrderActivity truck = open(OrderActivity.class, "40").get();
        waitFor(() -> texts(truck).contains("CDI Truck"));
        // With no shipper page for this carrier, the button starts nothing and an error text
        // appears on screen instead.
        truck.findViewById(R.id.fab).performClick();
        assertNull(nextActivity(truck));
        assertTrue(texts(truck).contains("Error: No shipper URL found."));
    }

    @Test
    public void staffOpenTheSkidsOfAnOrderFromItsMenu() {
        signInStaff();
        OrderActivity order = open(OrderActivity.class, "40").get();
        // Clicking the menu item only records the started intent, so the skids screen is then
        // built from that intent by hand.
        shadowOf(order).clickMenuItem(R.id.menu_skid);
        Intent intent = nextActivity(order);
        assertEquals(SkidsActivity.class.getName(), intent.getComponent().getClassName());
        SkidsActivity skids = Robolectric.buildActivity(SkidsActivity.class, intent).setup().get();
        waitFor(() -> texts(skids).contains("96x48x40"));
        List<String> shown = texts(skids);
        assertTrue(shown.contains("9"));
        assertTrue(shown.contains("350"));
        assertTrue(shown.contains("70"));
        // The skid's item line is matched exactly, including its leading newline.
        assertTrue(shown.contains("\n3: Straight Curb Lennox LGH120"));

        // older than a minute: fetched again
        synchronized (server.store()) {
            // The store is edited while holding its monitor, as every store access in these tests
            // is.
            server.store().order("40").getAsJsonArray("skids").get(0).getAsJsonObject().addProperty("skid_weight", "410");
        }
        // Aging the "skids" row, not the "order" row, is what makes the second skids screen fetch
        // the new weight of 410.
        age("40", "skids", 2);
        SkidsActivity again = Robolectric.buildActivity(SkidsActivity.class, intent).setup().get();
        waitFor(() -> texts(again).contains("410"));
    }

    @Test
    public void aPictureAttachedToTheOrderIsUploadedWithItsTitleAndListed() throws Exception {
        signInCustomer();
        // The controller is kept so that the activity can be paused, stopped and restarted around
        // the picker result.
        ActivityController<OrderActivity> controller = open(OrderActivity.class, "40");
        OrderActivity order = controller.get();
        waitFor(() -> cached("40", "order") != null);
        shadowOf(order).clickMenuItem(R.id.menu_attach);
        idle();
        // Item 1 of the attach dialog is the one that starts an ACTION_PICK for a result.
        clickItem((MaterialDialog) ShadowDialog.getLatestDialog(), 1);
        Intent pick = shadowOf(order).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Stopping before the result is delivered mirrors the picker covering the screen;
        // receiveResult hands back the picture's file Uri, and restart and resume bring the screen
        // back so that it shows the title prompt.
        controller.pause().stop();
        File picture = new File(app.getFilesDir(), "roof.png");
        writePicture(picture);
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        controller.restart().resume();
        idle();

        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Title of Photo?", prompt.getTitleView().getText().toString());
        ((EditText) prompt.findViewById(R.id.cdi_value)).setText("Roof access");
        // Confirming sends the upload with the typed title; the test then waits for that title to
        // be listed on the order screen.
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> texts(order).contains("Roof access"));
        // The server must have stored the file against order 40 under the "notebook" handler.
        synchronized (server.store()) {
            JsonObject file = null;
            for (com.google.gson.JsonElement f : server.store().db.getAsJsonArray("files"))
                if (f.getAsJsonObject().get("title").getAsString().equals("Roof access")) file = f.getAsJsonObject();
            assertEquals("notebook", file.get("handler").getAsString());
            assertEquals("40", file.get("reference_id").getAsString());
        }

        // an upload the server answers with no body ends with the failure notice
        server.stop();
        // The stub server is stopped first so that this bare server can bind the same port; it
        // reads the whole request body and answers 200 with length -1, which in this HTTP server
        // means no response body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", StubServer.PORT), 0);
        empty.createContext("/", x -> {
            x.getRequestBody().readAllBytes();
            x.sendResponseHeaders(200, -1);
            x.close();
        });
        empty.start();
        // The upload service is called directly, without the screen, with the title "Gate" for
        // order 40.
        CDIPhotoUploadService.uploadOrderFile(app, Uri.fromFile(picture).toString(), "Gate", "40");
        idle();
        empty.stop(0);
        List<String> notices = new ArrayList<>();
        // The text extra of each notification is gathered; the list is printed if the assertion
        // fails, to show what was posted.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            notices.add(n.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(notices.toString(), notices.contains("Failed attaching file"));
    }

    // ---- helpers, also used by OrderItemTest

    static <T extends Activity> ActivityController<T> open(Class<T> cls, String id) {
        // The screens opened here read their id from the "my_id" extra; setup runs create, start
        // and resume and makes the activity visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("my_id", id);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Answers the app's permission request with a grant; returns the activity then started. */
    static Intent grantPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
        // permission is answered as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        // getNextStartedActivity removes the intent it returns and gives null when the grant
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Writes a small PNG, as the camera app does to the place it was given. */
    static void writePicture(File file) throws Exception {
        try (OutputStream out = new java.io.FileOutputStream(file)) {
            // Flag 0 is Base64.DEFAULT; the try block closes the stream even if the write fails.
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAMCAIAAADkharWAAAAFUlEQVR42mOIqlhAEmIY1TCqATsCAJFuFZBYsbozAAAAAElFTkSuQmCC", 0));
        }
    }

    /** Clicks the index-th row of a list dialog. */
    static void clickItem(MaterialDialog dialog, int index) {
        View list = dialog.getRecyclerView();
        // The dialog's list creates rows only after its window is measured and laid out; index
        // counts laid-out children, not adapter positions.
        layout(dialog.getWindow().getDecorView());
        ((ViewGroup) list).getChildAt(index).performClick();
    }

    void rename(String tag) {
        synchronized (server.store()) {
            // Only the job tag of order 40 is changed, under the store's lock.
            server.store().order("40").addProperty("job_tag", tag);
        }
    }

    /** Makes the cached row that many minutes old. */
    void age(String id, String type, int minutes) {
        ContentValues old = new ContentValues();
        // The extra 1000 ms puts the row one second past the whole minutes, and 60000L keeps the
        // product a long: 6 minutes gives 361000 ms before now.
        old.put("updated_at", System.currentTimeMillis() - minutes * 60000L - 1000);
        new CDISQLHelper(app).getWritableDatabase().update("cdi_objects", old,
                "my_id = ? AND my_type = ?", new String[]{id, type});
    }

    static void layout(View view) {
        // The second measure and layout picks up rows that bound their data during the first idle;
        // at 1080 by 6000 pixels, lists create all their rows.
        for (int i = 0; i < 2; i++) {
            // rows bind their data on the next frame
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 6000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts on screen, laid out tall enough for every list row. */
    static List<String> texts(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Layout comes before collecting, so that list rows exist and hold their data.
        layout(decor);
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        return texts;
    }
}
