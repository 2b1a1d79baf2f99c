/*
 * Starts the app from the manifest's launcher entry and keeps that one activity controller across
 * two sign-ins. While the sign-in screen covers it, the controller is paused and stopped, then
 * given a new intent and resumed, as Android would do. signInFrom takes the sign-in intent the
 * home screen started, fills in the fields, waits for sign-in to finish and passes the return
 * intent back. show lays each screen out at 1080x1920, prints its texts and menu, and saves a
 * bitmap of it. feedRows decides when the feed has arrived.
 */
package com.cyvivia.cdiaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyvivia.cdiaapp.signin.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start, as a person opens it: the launcher activity from the manifest, the sign-in
 * screen, then the home screen of the signed-in customer and, after signing out, of a staff user.
 * Prints what each screen shows and writes a PNG of each to target/screens/.
 * README: mvn -B test -Dtest=AppStartTest
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void startSignInAndShowTheHomeFeed() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolving the launcher intent tests the manifest's declaration instead of naming
        // MainActivity.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        @SuppressWarnings("unchecked")
        ActivityController<Activity> main = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launcher.activityInfo.name), launch).setup();

        Activity home = signInFrom(main, "customer@example.com", "customer1", "1-customer");
        List<String> texts = show(home, "2-customer-home");
        assertTrue(texts.contains("Casey Customer Activity:"));
        assertTrue(feedRows(home) > 0);

        // Sign out from the menu, then sign in as staff.
        shadowOf(home).clickMenuItem(R.id.menu_signout);
        // Signing out makes the home screen start sign-in again, and signInFrom picks that up as
        // the next started activity.
        Activity staffHome = signInFrom(main, "staff@example.com", "staff1", "3-staff");
        show(staffHome, "4-staff-home");
        assertTrue(feedRows(staffHome) > 0);
        main.pause().stop().destroy();
    }

    /** MainActivity sends the user to sign-in; the test types into its fields and returns to MainActivity. */
    Activity signInFrom(ActivityController<Activity> main, String email, String pwd, String screen) throws Exception {
        // Reading the next started activity also removes it from the record, so each call sees a
        // new intent.
        Intent toSignIn = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), toSignIn.getComponent().getClassName());
        main.pause().stop();
        ActivityController<SignInActivity> signIn = Robolectric.buildActivity(SignInActivity.class, toSignIn).setup();
        ((EditText) signIn.get().findViewById(R.id.email)).setText(email);
        ((EditText) signIn.get().findViewById(R.id.pwd)).setText(pwd);
        // The screenshot is taken with the fields filled, before the click.
        show(signIn.get(), screen);
        signIn.get().findViewById(R.id.signin).performClick();
        waitFor(() -> signIn.get().isFinishing());
        Intent back = shadowOf(signIn.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        signIn.pause().stop().destroy();
        // The return intent reaches the existing home activity as a new intent, which is then
        // restarted, resumed and made visible so its views can lay out and draw.
        main.newIntent(back).restart().start().resume().visible();
        Activity home = main.get();
        waitFor(() -> feedRows(home) > 0);
        return home;
    }

    int feedRows(Activity home) {
        ListView list = home.findViewById(R.id.cdi_search_list);
        // Rows count only when the adapter is set, the list has laid-out children and the first
        // row's label has text. An adapter of 5 items with a labelled first row gives 5, but 0
        // while that label is still empty, so waiting on this waits for bound rows.
        return list.getAdapter() == null ? 0 : list.getChildCount() > 0 && ((CDIListFragment.CDIListAdapter) list.getAdapter()).getCount() > 0
                && ((TextView) list.getChildAt(0).findViewById(R.id.cdi_label)).getText().length() > 0 ? list.getAdapter().getCount() : 0;
    }

    /** Prints the screen's title, visible texts and menu, and writes its PNG. */
    List<String> show(Activity activity, String name) throws Exception {
        // Laying out at the bitmap's size first means the picture shows the views the printed
        // texts came from.
        List<String> texts = laidOutTexts(activity);
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        for (String text : texts) System.out.println("   " + text.replace("\n", " / "));
        // Only screens with the main toolbar print a menu line, and it lists just the visible
        // items.
        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < menu.size(); i++)
                if (menu.getItem(i).isVisible()) items.append(" [").append(menu.getItem(i).getTitle()).append("]");
            System.out.println("   menu:" + items);
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        // The path is relative, so the PNGs land under the directory the tests run from.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts;
    }
}
