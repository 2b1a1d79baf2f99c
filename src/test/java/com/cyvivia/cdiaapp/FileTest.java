/*
 * Robolectric tests for a record's notes file and for download cleanup at sign-out. Tapping the
 * notes image first asks for write-storage permission, and the answer is replayed by hand to start
 * the download service. The test then waits for the viewer intent and checks that it reads,
 * through the content provider, the same bytes the stub server holds. A second tap reuses the
 * saved copy without a new download. The second test signs out a shop user and a staff user and
 * checks which downloaded files remain. Reads of the stub server's store are made while holding
 * its lock.
 */
package com.cyvivia.cdiaapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivia.cdiaapp.model.CDIFile;
import com.cyvivia.cdiaapp.quote.QuoteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/** Job 43: a record's file is downloaded once the storage permission is held and opened in a viewer. */
@Config(qualifiers = "w400dp-h2000dp")
public class FileTest extends AppTest {

    @Test
    public void aNotesFileIsDownloadedAfterThePermissionThenOpenedInAViewerAndLaterFromTheFolder() throws Exception {
        signInCustomer();
        ActivityController<QuoteActivity> controller = Robolectric.buildActivity(QuoteActivity.class,
                new Intent(app, QuoteActivity.class).putExtra("my_id", "1001")).setup();
        QuoteActivity quote = controller.get();
        waitFor(() -> shown(quote.getWindow().getDecorView(), R.id.note_image) != null);
        View image = shown(quote.getWindow().getDecorView(), R.id.note_image);

        // nothing is fetched until the storage permission is granted; granting goes on to the download
        image.performClick();
        // Robolectric records the request but gives no system answer, so its code and permissions
        // are replayed into onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest asked = shadowOf(quote).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // No service may start before the grant, which shows that the download waits for the
        // permission.
        assertNull(shadowOf(app).peekNextStartedService());
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // new int[1] holds a single 0, which is PackageManager.PERMISSION_GRANTED, so this answer
        // is a grant.
        quote.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[1]);
        // The token is whatever signInCustomer stored, so the expected URL matches the signed-in
        // session.
        String token = PreferenceManager.getDefaultSharedPreferences(app).getString("api_token", "");
        assertEquals("http://127.0.0.1:8089/download/71?api_token=" + token,
                shadowOf(app).peekNextStartedService().getStringExtra("url"));

        // A one-element array lets the lambda store the intent it finds while the variable stays
        // effectively final.
        Intent[] viewer = {null};
        // Polls until the finished download starts the viewer activity.
        waitFor(() -> (viewer[0] = nextActivity(quote)) != null);
        byte[] served;
        // The stub server writes its store from another thread, so it is read under the store's
        // lock.
        synchronized (server.store()) {
            // File record 71 keeps its content as base64; the decoded bytes are what the viewer
            // must read.
            served = Base64.getDecoder().decode(server.store().file("71").get("data").getAsString());
        }
        assertViewerReads(viewer[0], served);
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Roof plan", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("View the CDI file", done.extras.getString(Notification.EXTRA_TEXT));
        // Without the read-URI grant on the notification's intent, an outside viewer could not
        // open the content URI.
        assertTrue((shadowOf(done.contentIntent).getSavedIntent().getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // the copy in the download folder opens at once, without a new download
        image.performClick();
        // The file is already in the download folder, so this tap must start no download.
        assertNull(shadowOf(app).peekNextStartedService());
        assertViewerReads(nextActivity(quote), served);

        // an answer reaching the screen recreated while the system asked starts nothing
        controller.recreate();
        // The old request code is answered on the recreated activity, and no download may follow.
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[1]);
        assertNull(shadowOf(app).peekNextStartedService());
    }

    @Test
    public void signOutEmptiesTheWholeDownloadsFolderForShopRolesAndOnlyTheAppsFolderForOthers() throws Exception {
        // Each row holds an email, a password and whether a file outside the app's folder survives
        // sign-out: false for the shop user, true for staff.
        for (String[] user : new String[][]{{"shop@example.com", "shop1", "false"}, {"staff@example.com", "staff1", "true"}}) {
            signIn(user[0], user[1]);
            // One file goes in the app's own download subfolder and one directly in Downloads, so
            // the two cleanup scopes can be told apart.
            File drawing = new File(CDIFile.getCDIDirectory(), "74_curb_88.pdf");
            File other = new File(CDIFile.getDownloadsDirectory(), "invoice.pdf");
            Files.write(drawing.toPath(), new byte[]{1});
            Files.write(other.toPath(), new byte[]{2});
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(main).clickMenuItem(R.id.menu_signout);
            assertFalse(user[0], drawing.exists());
            // The third field, parsed, is the expected existence of the outside file; the email
            // labels any failure.
            assertEquals(user[0], Boolean.parseBoolean(user[2]), other.exists());
        }
    }

    /** The viewer is asked to show the file through the FileProvider and reads these bytes through it. */
    void assertViewerReads(Intent viewer, byte[] expected) throws Exception {
        // Checks a view intent for a content URI under the app's authority with a PDF type, then
        // reads the bytes through the resolver.
        assertNotNull(viewer);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("content", viewer.getData().getScheme());
        assertEquals("com.cyvivia.cdiaapp", viewer.getData().getAuthority());
        assertEquals("application/pdf", viewer.getType());
        // left open: closing a provider's stream trips Robolectric's descriptor handling on Java 17
        assertArrayEquals(expected, app.getContentResolver().openInputStream(viewer.getData()).readAllBytes());
    }

    /** The first shown view with the id, or null. */
    static View shown(View v, int id) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole. The search is depth-first in child order.
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
    }
}
