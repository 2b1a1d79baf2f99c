/*
 * Each test drives the account screens against the stubs server and reads the result from the
 * default shared preferences, the stub's store, the window's views and the intents the activities
 * ask Android to start. Sign-in goes either through the real SignInActivity, which signInWith
 * types into and clicks, or straight through CDIUser with the inherited helpers. MainActivity is
 * then built fresh to see what it does with the stored user.
 */
package com.cyvivia.cdiaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvivia.cdiaapp.signin.SignInActivity;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.CookieStore;
import java.util.Collections;

/** Launch, sign-in, sign-out and the staff session timeout. */
public class AccountTest extends AppTest {

    @Test
    public void launchWithNobodySignedInOpensSignInAndHidesTheMainButton() {
        // With nothing stored, setup alone makes MainActivity start SignInActivity, and the
        // floating button stays hidden.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SignInActivity.class.getName(), nextActivity(main).getComponent().getClassName());
        assertEquals(View.GONE, main.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void signInStoresTheUserAndShowsTheHomeScreen() {
        SignInActivity signIn = signInWith("staff@example.com", "staff1");
        // The activity finishes only in the success callback, so waiting on isFinishing waits for
        // the server's answer.
        waitFor(signIn::isFinishing);
        SharedPreferences prefs = prefs();
        assertTrue(prefs.getBoolean("is_staff", false));
        assertEquals("2", prefs.getString("user_id", ""));
        assertEquals("Sam Staff", prefs.getString("user_name", ""));
        assertEquals("1", prefs.getString("cdi_location_id", ""));
        // The stored token must be one the stub issued for user 2, and its map is read while
        // holding the store's lock.
        synchronized (server.store()) {
            assertEquals("2", server.store().tokens.get(prefs.getString("api_token", "")));
        }
        Intent back = nextActivity(signIn);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The returned intent goes to a new MainActivity, which must accept the stored staff user:
        // role 1 is loaded, the header is named, the button is shown and sign-in is not started
        // again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals(Collections.singletonList(1), main.cdiUser.roles);
        assertEquals("Sam Staff Activity:", ((TextView) main.findViewById(R.id.cdi_list_header)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab).getVisibility());
        assertNull(nextActivity(main));

        // a staff user the server gives no roles signs in too
        synchronized (server.store()) {
            // User 3 gets an empty roles object, and the stored "roles" then reads "" rather than
            // the "?" default, so the key is written even with no roles.
            server.store().user("3").add("roles", new JsonObject());
        }
        SignInActivity shop = signInWith("shop@example.com", "shop1");
        waitFor(shop::isFinishing);
        assertEquals("", prefs().getString("roles", "?"));
    }

    @Test
    public void signInRefusesAnEmptyFieldAndShowsTheServersMessage() {
        SignInActivity signIn = signInWith("staff@example.com", "");
        assertTrue(shows(signIn, "Enter your email and password"));
        // CDIUser.signIn reads the email from the preferences: none there, no request made.
        assertEquals("", prefs().getString("email", ""));

        ((EditText) signIn.findViewById(R.id.pwd)).setText("wrong");
        // The password field now has text, so the request is sent; the stub refuses it, the screen
        // stays open and no user id is stored.
        signIn.findViewById(R.id.signin).performClick();
        waitFor(() -> shows(signIn, "Wrong email or password"));
        assertFalse(signIn.isFinishing());
        assertEquals("", prefs().getString("user_id", ""));
    }

    @Test
    public void signOutFromTheMenuClearsTheUserAndCookies() {
        signInCustomer();
        CookieStore cookies = Ion.getDefault(app).getCookieMiddleware().getCookieStore();
        // The customer sign-in left cookies in Ion's default store, so their removal below is a
        // real change.
        assertFalse(cookies.getCookies().isEmpty());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_signout);
        // Because of the "?" default, each key has to be stored as an empty string, not merely
        // removed.
        for (String key : new String[]{"user_id", "email", "pwd", "api_token"})
            assertEquals(key, "", prefs().getString(key, "?"));
        assertTrue(cookies.getCookies().isEmpty());
        assertEquals(SignInActivity.class.getName(), nextActivity(main).getComponent().getClassName());
    }

    @Test
    public void staffSessionExpiresTwoHoursAfterTheLastResumeButACustomersDoesNot() {
        // Two hours and one minute ago: 7,200,000 + 60,000 = 7,260,000 ms before now, just past
        // the staff limit.
        long stale = System.currentTimeMillis() - 2 * 60 * 60 * 1000 - 60 * 1000;
        signInCustomer();
        prefs().edit().putLong("sessionTime", stale).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The customer, user 5, keeps the stale session and stays signed in.
        assertEquals("5", prefs().getString("user_id", ""));

        signInStaff();
        prefs().edit().putLong("sessionTime", stale).commit();
        MainActivity staff = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The staff user is signed out, told so, and sent to sign-in in a cleared task, as
        // SignInActivity.start does.
        assertEquals("", prefs().getString("user_id", "?"));
        assertEquals("Your session has expired", ShadowToast.getTextOfLatestToast());
        Intent next = nextActivity(staff);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** The sign-in screen as MainActivity opens it, with the fields typed and the button pressed. */
    SignInActivity signInWith(String email, String pwd) {
        // idle runs the looper and the started services once, so callers that need the server's
        // answer still wait.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, new Intent(app, SignInActivity.class)).setup().get();
        ((EditText) signIn.findViewById(R.id.email)).setText(email);
        ((EditText) signIn.findViewById(R.id.pwd)).setText(pwd);
        signIn.findViewById(R.id.signin).performClick();
        idle();
        return signIn;
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        // Matches a substring and, unlike AppTest.collect, does not check that the view is shown.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
