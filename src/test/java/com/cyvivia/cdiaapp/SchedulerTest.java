package com.cyvivia.cdiaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.scheduler.SchedulerActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The staff build scheduler: schedule pages, task/location/shipper pickers, curb task actions. */
public class SchedulerTest extends AppTest {

    ActivityController<SchedulerActivity> ctl;
    SchedulerActivity sch;

    /** Signs in as staff and opens the scheduler from the home screen's menu. */
    void openScheduler() {
        signInStaff();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> true);
        shadowOf(main.get()).clickMenuItem(R.id.menu_scheduler);
        Intent it;
        do {
            it = nextActivity(main.get());
        } while (!it.getComponent().getClassName().equals(SchedulerActivity.class.getName()));
        main.pause().stop();
        ctl = Robolectric.buildActivity(SchedulerActivity.class, it).setup();
        sch = ctl.get();
        waitFor(() -> sch.findViewById(R.id.loading_view).getVisibility() == View.GONE);
    }

    /** The visible texts of the screen (the current day page and toolbars). */
    List<String> texts() {
        return laidOutTexts(sch);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Clicks the clickable view that holds the text, as a finger would. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && !v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** Picks a row of the latest list dialog. */
    void pick(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MaterialDialog && d.isShowing());
        // the list shows what fits on the screen: bring the row into view first
        ((MaterialDialog) d).getRecyclerView().scrollToPosition(((MaterialDialog) d).getItems().indexOf(text));
        View decor = d.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        tap(decor, text);
        idle();
    }

    /** Opens a picker through the toolbar view that carries its android:onClick. */
    void openPicker(int labelId) {
        ((View) sch.findViewById(labelId).getParent()).performClick();
    }

    void waitForText(String text) {
        waitFor(() -> texts().contains(text));
    }

    int toolbarColor() {
        return ((ColorDrawable) sch.findViewById(R.id.sch_toolbar).getBackground()).getColor();
    }

    /** The last labor entry logged on the curb in the server's store. */
    JsonObject lastLabor(String invoice) {
        com.google.gson.JsonArray labor = curb(invoice).getAsJsonArray("labor");
        return labor.get(labor.size() - 1).getAsJsonObject();
    }

    void assertShows(String... texts) {
        List<String> t = texts();
        assertTrue(t.toString(), t.containsAll(List.of(texts)));
    }

    JsonObject curb(String invoice) {
        synchronized (server.store()) {
            return new com.google.gson.JsonParser().parse(server.store().item(invoice).toString()).getAsJsonObject();
        }
    }

    // Job 40: the saved task (first: Cutting) at the user's location, a page per day, cards with curbs.
    @Test
    public void showsTheScheduleOfTheTaskAtTheUsersLocation() {
        openScheduler();
        List<String> t = texts();
        assertTrue(t.toString(), t.containsAll(List.of("Cutting", "Dallas", "2025-06-03", "41", "Lakeside Clinic Phase 1",
                "Pitched Curb York ZF078", "@Cutting")));
        assertFalse(t.contains("Desert Ridge School Gym"));
        assertEquals(1, sch.findViewById(R.id.pager).getVisibility() == View.VISIBLE ? 1 : 0);
        assertEquals(sch.getResources().getIntArray(R.array.sch_colors_dark)[1], toolbarColor());
        // cached under the reply's task, and no further sync is asked for
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("cdi.db").getPath(), null, 0);
             Cursor c = db.rawQuery("SELECT json_data FROM cdi_objects WHERE my_id=? AND my_type=?",
                     new String[]{"cutting", "scheduler"})) {
            assertTrue(c.moveToNext());
            assertTrue(c.getString(0).contains("Pitched Curb York ZF078"));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedService());
    }

    // Job 41: task, location and shipper pickers reload the schedule; the task is kept for next time.
    @Test
    public void pickersReloadTheScheduleAndTheTaskIsKept() {
        openScheduler();
        openPicker(R.id.task_label);
        pick("Welding");
        waitForText("Northpark Mall RTU");
        assertEquals(sch.getResources().getIntArray(R.array.sch_colors_dark)[2], toolbarColor());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("default_task_pos", 0));

        openPicker(R.id.filter_label);
        pick("Phoenix");
        waitForText("Desert Ridge School Gym");
        assertShows("Welding", "Phoenix", "2025-06-04", "Exhaust Fan Curb 2x2");
        assertFalse(texts().contains("Northpark Mall RTU"));

        // loading adds the shipper filter
        openPicker(R.id.task_label);
        pick("Loading");
        waitForText("All Shippers");
        assertShows("Desert Ridge School Gym", "@Loading");
        openPicker(R.id.shipper_label);
        pick("CDI Truck");
        waitForText("Pick a shipper to see its loads");
        assertShows("CDI Truck", "Nothing scheduled");
        openPicker(R.id.shipper_label);
        pick("Southwest Freight");
        waitForText("Desert Ridge School Gym");

        // kept across a restart of the screen and on the next visit
        ctl.recreate();
        sch = ctl.get();
        waitForText("Desert Ridge School Gym");
        assertShows("Loading", "Phoenix", "Southwest Freight");
        openPicker(R.id.shipper_label);
        pick("All Shippers");
        waitForText("All Shippers");
        assertShows("Phoenix", "Desert Ridge School Gym");
        assertFalse(texts().contains("Northpark Mall RTU"));
        ctl.pause().stop().destroy();
        openScheduler();
        assertShows("Loading", "Dallas");
    }

    // Job 42: tap a curb row to start, stop and complete its task; scan a curb to load it on a truck.
    @Test
    public void curbRowStartsStopsCompletesAndLoads() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("default_task_pos", 1).commit();
        openScheduler();
        tapCurb("Curb Adapter Carrier 48TC-D08 to Trane YSC060", "Start");
        waitForText("Welding started on 40-88");
        JsonObject labor = lastLabor("88");
        assertEquals("2", labor.get("task_id").getAsString());
        assertEquals("2", labor.get("user_id").getAsString());
        assertTrue(labor.get("running").getAsBoolean());

        tapCurb("Curb Adapter Carrier 48TC-D08 to Trane YSC060", "Stop");
        waitForText("Welding stopped on 40-88");
        assertFalse(lastLabor("88").get("running").getAsBoolean());

        tapCurb("Curb Adapter Carrier 48TC-D08 to Trane YSC060", "Complete");
        waitForText("Welding complete on 40-88");
        assertEquals("insulating", curb("88").get("task").getAsString());
        assertTrue(texts().contains("Nothing scheduled"));

        // load: the scanner hands back curb 90's code
        openPicker(R.id.task_label);
        pick("Loading");
        waitForText("Northpark Mall RTU");
        sch.findViewById(R.id.fab).performClick();
        Intent scan = shadowOf(sch).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(sch).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "40-90"));
        pick("Load");
        waitForText("Curb Loaded!");
        assertTrue(curb("90").get("loaded").getAsBoolean());
        waitForText("Nothing scheduled");

        // with the server out of reach, the load says it failed
        server.stop();
        sch.findViewById(R.id.fab).performClick();
        scan = shadowOf(sch).getNextStartedActivityForResult().intent;
        shadowOf(sch).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "40-90"));
        pick("Load");
        waitForText("Curb Load Failed!");
    }

    /** Taps the curb row showing the text and picks the action in the barcode dialog. */
    void tapCurb(String text, String action) {
        tap(sch.getWindow().getDecorView(), text);
        List<CharSequence> items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems();
        assertEquals(List.of("Take Curb Photos", "View Order", "View Item", "Start", "Stop", "Complete"),
                new ArrayList<>(items));
        pick(action);
    }
}
