package com.cyvivia.cdiaapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivia.cdiaapp.model.CDISQLHelper;
import com.cyvivia.stubs.StubServer;
import com.koushikdutta.async.future.FutureCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the stubs server, started fresh from its seed for each
 * test. The test plays the host's part: it idles the main looper, where Ion answers, and runs the
 * services the app starts, which Robolectric only records.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // On a device the public folders lie under external storage, where the FileProvider looks.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Robolectric keeps statics between tests: the local broadcast manager would still deliver to
        // the last test's activities, Material's snackbar queue would wait on their gone windows, and
        // the FileProvider would map files to the last test's storage folder.
        for (String[] single : new String[][]{
                {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance"},
                {"com.google.android.material.snackbar.SnackbarManager", "snackbarManager"},
                {"androidx.core.content.FileProvider", "sCache"}}) {
            Field instance = Class.forName(single[0]).getDeclaredField(single[1]);
            instance.setAccessible(true);
            instance.set(null, instance.getType() == HashMap.class ? new HashMap<>() : null);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in through CDIUser, as the sign-in screen does. */
    protected void signIn(String email, String pwd) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("email", email).putString("pwd", pwd).commit();
        final String[] answer = {null};
        FutureCallback<String> done = (e, result) -> answer[0] = result;
        new CDIUser(app, new CDISQLHelper(app)).signIn(done, done);
        waitFor(() -> answer[0] != null);
    }

    protected void signInCustomer() {
        signIn("customer@example.com", "customer1");
    }

    protected void signInStaff() {
        signIn("staff@example.com", "staff1");
    }

    /**
     * Idles the main looper and runs started services until the condition holds, for 10 s at most.
     * The looper's clock moves on with the time waited, so timed messages (snackbars) move on too.
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Idles the main looper, then runs each service the app started, as Android would. */
    @SuppressWarnings("unchecked")
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends IntentService> cls = (Class<? extends IntentService>)
                        Class.forName(service.getComponent().getClassName());
                Robolectric.buildIntentService(cls, service).create().handleIntent().destroy();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Adds the text of every shown, non-empty TextView under the view to the list. */
    static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Lays the window out at a phone's 1080x1920 and returns the texts it shows. */
    static List<String> laidOutTexts(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(decor, out);
        return out;
    }

    /** Pulls to refresh: runs the listener the swipe layout calls when a finger pulls far enough. */
    static void pull(SwipeRefreshLayout swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The JSON of the app's cached row, or null when there is none. */
    String cached(String id, String type) {
        try (Cursor c = new CDISQLHelper(app).getReadableDatabase().rawQuery(
                "SELECT json_data FROM cdi_objects WHERE my_id = ? AND my_type = ?", new String[]{id, type})) {
            return c.moveToNext() ? c.getString(0) : null;
        }
    }

    /** The activity the app asked Android to start next from the given one, or null. */
    protected Intent nextActivity(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
