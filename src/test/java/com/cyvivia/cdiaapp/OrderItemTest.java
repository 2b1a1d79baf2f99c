/*
 * Robolectric tests of OrderItemActivity for item 88 of order 40, signed in as staff. They cover
 * its details page with a drawing download, the job costing page where a task is uncompleted, and
 * the photos page. They also cover the rework, build task and ECO dialogs from the menu, which
 * roles see rework, scanning a code on the home screen, and camera photos uploaded to the server.
 * Pages are reached through item.frags by index: 1 holds job costing rows with an action button
 * and 2 holds photos. Menu dialogs are driven through latest and save, which act on the newest
 * dialog after the looper idles.
 */
package com.cyvivia.cdiaapp;

import static com.cyvivia.cdiaapp.OrderTest.clickItem;
import static com.cyvivia.cdiaapp.OrderTest.grantPermissions;
import static com.cyvivia.cdiaapp.OrderTest.open;
import static com.cyvivia.cdiaapp.OrderTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.order.OrderActivity;
import com.cyvivia.cdiaapp.order.OrderItemActivity;
import com.cyvivia.cdiaapp.utils.CDICameraActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Jobs 32-39: the order item screen, its menu actions, scanning a curb code and curb photos. */
public class OrderItemTest extends AppTest {

    @Test
    public void itemDetailsShowTheCurbAndItsDrawingDownloads() {
        OrderItemActivity item = openItem().get();
        assertTrue(texts(item).containsAll(List.of("Qty: 1\nHeight: 14", "Shop drawing")));
        // Tapping the drawing row asks for storage permission; once it is granted, the download
        // service starts for file 74.
        SchedulerTest.tap(item.getWindow().getDecorView(), "Shop drawing");
        grantPermissions(item);
        assertTrue(shadowOf(app).peekNextStartedService().getStringExtra("url").contains("/download/74?"));
    }

    @Test
    public void jobCostingListsTheTasksAndUncompletesOneOnceConfirmed() {
        OrderItemActivity item = openItem().get();
        assertTrue(texts(item).contains("Cutting (Pat Shop) 35 mins on 2025-05-28 08:10"));
        // Row 0 of the job costing page has the action that asks to uncomplete its task.
        row(item, 1, 0).findViewById(R.id.curb_action).performClick();
        assertEquals("Uncomplete Task?", latest().getTitleView().getText().toString());
        save();
        waitFor(() -> texts(item).contains("Task marked not complete"));
        // Once uncompleted, the row's action button is hidden but keeps its space.
        assertEquals(View.INVISIBLE, row(item, 1, 0).findViewById(R.id.curb_action).getVisibility());
        // labor(0) is the server's copy of the same task, now marked not complete.
        assertFalse(labor(0).get("complete").getAsBoolean());
    }

    @Test
    public void photosPageShowsTheCurbPhotosFromTheServer() {
        ImageView img = row(openItem().get(), 2, 0).findViewById(R.id.motd_img);
        // The image's tag holds the server file id of the photo.
        assertEquals("75", img.getTag());
        // Ion fetches the picture when the screen first draws it
        Canvas screen = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            img.draw(screen);
            return img.getDrawable().getIntrinsicWidth() > 0;
        });
    }

    @Test
    public void reworkIsPostedWithItsReasonAndShownOnTheItem() {
        OrderItemActivity item = openItem().get();
        View form = menuDialog(item, R.id.cdi_rework);
        ((Spinner) form.findViewById(R.id.rework_description)).setSelection(1);
        ((EditText) form.findViewById(R.id.rework_notes)).setText("Seam crack");
        save();
        // the item's rework row, as the server recorded it
        waitFor(() -> String.join("|", texts(item)).matches("(?s).*Rework: Weld Defect, by Sam Staff @ [^|]* Seam crack.*"));
    }

    @Test
    public void reworkMenuShowsOnlyToTheReworkRoles() {
        signIn("shop@example.com", "shop1");
        assertTrue(reworkVisible());
        // User 3, the shop user, is given only the role with id 5, Shipping, which must hide the
        // rework item at the next sign-in.
        synchronized (server.store()) {
            JsonObject roles = new JsonObject();
            roles.addProperty("5", "Shipping");
            server.store().user("3").add("roles", roles);
        }
        // Signing in again is what takes the changed roles from the server.
        signIn("shop@example.com", "shop1");
        assertFalse(reworkVisible());
    }

    @Test
    public void aBuildTaskIsPostedForTheItemWithoutASchedule() {
        OrderItemActivity item = openItem().get();
        View form = menuDialog(item, R.id.cdi_task);
        ((Spinner) form.findViewById(R.id.task)).setSelection(1);
        ((RadioButton) form.findViewById(R.id.task_start)).setChecked(true);
        save();
        waitFor(() -> texts(item).contains("Welding started on 40-88"));
        JsonObject l = labor(-1);
        // Spinner position 1 posts task 2 for user 2, and starting it leaves the labor entry
        // running.
        assertEquals("2 2 true", l.get("task_id").getAsString() + " " + l.get("user_id").getAsString() + " " + l.get("running"));
    }

    @Test
    public void anEcoIsRequestedForTheItemsCurb() {
        ActivityController<OrderItemActivity> ctl = openItem();
        // open at a restart, the form closes: its listener is gone
        menuDialog(ctl.get(), R.id.cdi_eco);
        ctl.recreate();
        idle();
        // After the restart no dialog fragment tagged eco is left.
        assertNull(ctl.get().getSupportFragmentManager().findFragmentByTag("eco"));
        OrderItemActivity item = ctl.get();
        View form = menuDialog(item, R.id.cdi_eco);
        ((Spinner) form.findViewById(R.id.eco_process)).setSelection(1);
        ((Spinner) form.findViewById(R.id.eco_file)).setSelection(2);
        ((Spinner) form.findViewById(R.id.eco_ptype)).setSelection(2);
        ((EditText) form.findViewById(R.id.eco_desc)).setText("Move the flange");
        save();
        waitFor(() -> texts(item).stream().anyMatch(t -> t.endsWith(" created for curb 5101")));
        String sent = "";
        synchronized (server.store()) {
            JsonObject eco = server.store().db.getAsJsonArray("ecos").get(0).getAsJsonObject();
            // The fields are joined in this key order, each followed by a semicolon, so one
            // comparison checks all eight values.
            for (String k : new String[]{"eco_process_id", "eco_pw_id", "eco_scope_id", "eco_ptype_id", "eco_desc", "curb_id", "user_id", "priority"})
                sent += eco.get(k).getAsString() + ";";
        }
        assertEquals("2;3;1;3;Move the flange;5101;2;17;", sent);
    }

    @Test
    public void aScannedCodeOffersPhotosOrderAndItemAndABadCodeNothing() {
        signInStaff();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        MaterialDialog dialog = scan(main, "40-88");
        // A code of the order-item form offers three choices, in this order.
        assertEquals(List.of("Take Curb Photos", "View Order", "View Item"), new ArrayList<>(dialog.getItems()));
        clickItem(dialog, 1);
        assertOpens(nextActivity(main), OrderActivity.class, "my_id", "40");
        clickItem(scan(main, "40-88"), 2);
        assertOpens(nextActivity(main), OrderItemActivity.class, "my_id", "88");
        clickItem(scan(main, "40-88"), 0);
        // The photo choice first asks for permissions, then opens the camera screen with the
        // scanned code.
        assertOpens(grantPermissions(main), CDICameraActivity.class, "barcode", "40-88");
        // A code the app cannot read opens no dialog.
        assertNull(scan(main, "RTU-88"));
    }

    @Test
    public void curbPhotosTakenWithTheCameraAreUploadedAndShownOnTheItem() throws Exception {
        ActivityController<OrderItemActivity> ctl = openItem();
        shadowOf(ctl.get()).clickMenuItem(R.id.cdi_photo);
        Intent start = grantPermissions(ctl.get());
        assertOpens(start, CDICameraActivity.class, "barcode", "40-88");
        // The item screen is paused and stopped as it would be behind the camera.
        ctl.pause().stop();

        CDICameraActivity camera = Robolectric.buildActivity(CDICameraActivity.class, start).setup().get();
        // The camera screen at once asks the system camera to take a picture for a result.
        Intent shot = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // the camera app writes the picture where the app asked
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written under Pictures/CDI with the file name taken from the output URI.
        OrderTest.writePicture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "CDI/" + out.getLastPathSegment()));
        // An OK result makes the camera screen ask for another picture, and the next result
        // cancels it.
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, new Intent());
        // the camera opens again for the next shot; the user backs out
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, new Intent());
        assertTrue(camera.isFinishing());

        // Restarting and resuming the item screen reloads it, so the uploaded photo appears as a
        // second row.
        ctl.restart().resume();
        OrderItemActivity item = ctl.get();
        waitFor(() -> ((ListView) item.frags[2].getView().findViewById(R.id.cdi_search_list)).getCount() == 2);
        // Row 1 is the new photo; its tag is the file id the server gave the upload.
        String id = (String) ((ImageView) row(item, 2, 1).findViewById(R.id.motd_img)).getTag();
        synchronized (server.store()) {
            JsonObject file = server.store().file(id);
            assertEquals("tracker_photo 88", file.get("handler").getAsString() + " " + file.get("reference_id").getAsString());
        }
    }

    // ---- helpers

    ActivityController<OrderItemActivity> openItem() {
        signInStaff();
        ActivityController<OrderItemActivity> ctl = open(OrderItemActivity.class, "88");
        waitFor(() -> texts(ctl.get()).contains("Curb Adapter Carrier 48TC-D08 to Trane YSC060"));
        return ctl;
    }

    /** The index-th row of the list on the page-th page. */
    View row(OrderItemActivity item, int page, int index) {
        // texts is called first for its effect on the screen. getChildAt returns only the rows the
        // list has laid out, so index counts laid-out rows, not adapter positions.
        texts(item);
        return ((ListView) item.frags[page].getView().findViewById(R.id.cdi_search_list)).getChildAt(index);
    }

    /** Curb 88's labor entry in the server's store; -1 is the last. */
    JsonObject labor(int index) {
        synchronized (server.store()) {
            JsonArray labor = server.store().item("88").getAsJsonArray("labor");
            // A negative index selects the last entry.
            return labor.get(index < 0 ? labor.size() - 1 : index).getAsJsonObject();
        }
    }

    MaterialDialog latest() {
        // Running queued main-looper work lets a dialog that has just opened become the latest
        // dialog.
        idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the menu item and returns the form of the dialog it opens. */
    View menuDialog(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        return latest().getCustomView();
    }

    void save() {
        latest().getActionButton(DialogAction.POSITIVE).performClick();
    }

    boolean reworkVisible() {
        // The screen is opened again after each sign-in, so its menu reflects the user's current
        // roles.
        OrderItemActivity item = open(OrderItemActivity.class, "88").get();
        idle();
        return shadowOf(item).getOptionsMenu().findItem(R.id.cdi_rework).isVisible();
    }

    /** Scans the code with the main button; returns the dialog it opened, or null. */
    static MaterialDialog scan(Activity main, String code) {
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.fab).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialogs are compared by identity; if the latest dialog is unchanged, the scan opened
        // nothing.
        return d == before ? null : (MaterialDialog) d;
    }

    static void assertOpens(Intent intent, Class<?> cls, String extra, String value) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }
}
