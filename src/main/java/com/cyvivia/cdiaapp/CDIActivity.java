/*
 * Abstract base for the app's activities: it creates the SQL helper and the CDIUser before
 * super.onCreate, reloads user preferences on start, and listens on the local broadcast bus only
 * between onResume and onPause for error, message, sync and download-complete events. On resume, a
 * staff session idle for more than two hours is signed out. The barcode flow runs from
 * startCodeScanner through onActivityResult, which parses the result into cdiUser.cdiBarCode, to a
 * dialog whose chosen index goes to barcodeDlgResult; subclasses can change the options and their
 * handling. The order, skid and quote helpers open other activities with the record id under the
 * "my_id" extra, and camera launches go through a lazily created CDIPermissions.
 */
package com.cyvivia.cdiaapp;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.model.CDIDataSync;
import com.cyvivia.cdiaapp.model.CDIFile;
import com.cyvivia.cdiaapp.model.CDISQLHelper;
import com.cyvivia.cdiaapp.order.OrderActivity;
import com.cyvivia.cdiaapp.order.OrderItemActivity;
import com.cyvivia.cdiaapp.order.SkidsActivity;
import com.cyvivia.cdiaapp.quote.QuoteActivity;
import com.cyvivia.cdiaapp.quote.QuoteItemActivity;
import com.cyvivia.cdiaapp.search.SearchActivity;
import com.cyvivia.cdiaapp.search.SearchFragment;
import com.cyvivia.cdiaapp.signin.SignInActivity;
import com.cyvivia.cdiaapp.utils.CDICameraActivity;
import com.cyvivia.cdiaapp.utils.CDIPermissions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.koushikdutta.ion.Ion;

import java.util.Date;

import org.json.JSONObject;

/**
 * Base activity with common methods and objects. Global views and access to sql across activities
 *
 */
public abstract class CDIActivity extends AppCompatActivity {
    /**
     * Request code for the external scanner; onActivityResult only handles results that carry this
     * code.
     */
    public static int SCAN_BARCODE = 101;
    /**
     * Fallback dialog entries used when barcodeDlgOptions() returns null; positions 0, 1 and 2
     * match the cases in barcodeDlgResult.
     */
    CharSequence[] defaultBarCodeOptions = {"Take Curb Photos", "View Order", "View Item"};
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, compared against the idle time measured in
     * checkLoginTimeout.
     */
    static final long SESSION_TIMEOUT = 2 * 60 * 60 * 1000; // 2 hrs
    public CDIUser cdiUser = null;
    public CDISQLHelper db;
    public Toolbar toolbar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar mProgressBar;

    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Parsed from R.string.pagewidth in onCreate; setThemedBackgroundColor only colors fragments
     * when this is below 1, so the default of 1 means no coloring.
     */
    public float pageWidth = 1;
    /**
     * Stays null until the first runWithPermission call, which is why onRequestPermissionsResult
     * checks it.
     */
    CDIPermissions cdiPermissions;

    /**
     * Shows the broadcast's "msg" extra as a red snackbar and stops the loading indicators, so a
     * failed request does not leave a spinner running.
     */
    private BroadcastReceiver onErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cdiErrorToast(intent.getStringExtra("msg"));
            hideRESTLoading();
        }
    };

    /**
     * Same as the error receiver but with the plain snackbar, for informational messages.
     */
    private BroadcastReceiver onMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cdiInfoToast(intent.getStringExtra("msg"));
            hideRESTLoading();
        }
    };

    /**
     * Forwards ON_SYNC to the onSync hook, which hides the progress bar unless a subclass
     * overrides it.
     */
    private BroadcastReceiver onSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSync();
        }
    };

    /**
     * Expects a "file_uri" string extra, parses it into a Uri and lets a new CDIFile open it in
     * this activity's context.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            Uri file = Uri.parse(extras.getString("file_uri"));
            CDIFile cdiFile = new CDIFile(CDIActivity.this);
            cdiFile.openCDIFile(file);
        }
    };

    /**
     * Creates the database helper before CDIUser, which is built on it; onDestroy closes the same
     * helper. Both come before super.onCreate, which recreates restored fragments that use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        db = new CDISQLHelper(this);
        cdiUser = new CDIUser(this, db);
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The pagewidth resource must be numeric text, or parseFloat throws NumberFormatException
        // during onCreate.
        pageWidth = Float.parseFloat(getResources().getString(R.string.pagewidth));
        String base_url = getString(R.string.base_url);
        // Verbose Ion request logging under the tag "CDI" is enabled only when the base URL starts
        // with one of these test or dev prefixes.
        if (base_url.startsWith("https://test") || base_url.startsWith("https://dev") || base_url.startsWith("https://dev2")) {
            Ion.getDefault(this).configure().setLogging("CDI", Log.VERBOSE);
        }
    }

    @Override
    protected void onStart() {
        // Loaded before super.onStart so that fragments started by super.onStart see current user
        // fields.
        cdiUser.loadPreferences();
        super.onStart();
    }

    /**
     * Fragments implement this to supply their colors; in this document only getBackgroundColor is
     * read, by setThemedBackgroundColor.
     */
    public interface ThemedFragment {
        int getToolbarColor();
        int getBackgroundColor();
        int getStatusBarColor();
    }

    /**
     * Must run after the content view is set, since findViewById returns null before that; any
     * view missing from the layout leaves its field null, and the toolbar becomes the action bar
     * only if present.
     */
    protected void bindParentViews() {
        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        if (toolbar != null) setSupportActionBar(toolbar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar_indeterminate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, before the receivers are registered; it also stamps the current
        // time as the new session reference.
        checkLoginTimeout();
        // These four registrations are undone in onPause, so broadcasts sent while the activity is
        // paused do not reach it.
        IntentFilter filter = new IntentFilter(CDIDataSync.ON_ERROR);
        LocalBroadcastManager.getInstance(this).registerReceiver(onErrorReceiver,
                filter);
        IntentFilter filterMsg = new IntentFilter(CDIDataSync.ON_MSG);
        LocalBroadcastManager.getInstance(this).registerReceiver(onMsgReceiver,
                filterMsg);
        IntentFilter filterDownload = new IntentFilter(CDIFile.ON_COMPLETE);
        LocalBroadcastManager.getInstance(this).registerReceiver(onDownloadComplete,
                filterDownload);
        IntentFilter filterSync = new IntentFilter(CDIDataSync.ON_SYNC);
        LocalBroadcastManager.getInstance(this).registerReceiver(onSyncReceiver,
                filterSync);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onErrorReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onMsgReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onDownloadComplete);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onSyncReceiver);
    }

    @Override
    protected void onDestroy() {
        // The helper is closed after super.onDestroy, so fragments torn down inside
        // super.onDestroy can still use it.
        super.onDestroy();
        db.close();
    }

    protected void onSync() {
        hideProgressBar();
    }

    /**
     * mProgressBar is null when bindParentViews was not called or the layout has no such view; the
     * resulting exception is caught and logged instead of crashing.
     */
    protected void showProgressBar(){
        try{
            mProgressBar.setVisibility(View.VISIBLE);
        } catch (Exception e){
            Log.d("PROGRESSBAR NOT SET", e.getMessage());
        }
    }

    protected void hideProgressBar(){
        try{
            mProgressBar.setVisibility(View.GONE);
        } catch (Exception e){
            Log.d("PROGRESSBAR NOT SET", e.getMessage());
        }
    }

    public void showRESTLoading() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * The progress bar hides at once, but the swipe-refresh spinner stops 1000 ms later through a
     * Handler on the calling thread's looper.
     */
    public void hideRESTLoading() {
        hideProgressBar();
        if (swipeRefreshLayout != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 1000);
        }
    }

    public void hideSoftKeyboard() {
        // The focused view provides the window token; when nothing has focus the keyboard is left
        // as it is.
        View view = getCurrentFocus();
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    /**
     * Snackbar anchored to the content root, unlike simpleToast, which uses a system Toast.
     */
    public void cdiToast(CharSequence text) {
        Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
    }

    public void simpleToast(CharSequence text) {
        Toast myToast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        myToast.show();
    }

    public void simpleToast(CharSequence text, int duration) {
        Toast myToast = Toast.makeText(this, text, duration);
        myToast.show();
    }

    public void cdiErrorToast(CharSequence error) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        view.setBackgroundColor(getResources().getColor(R.color.cdi_red));
        snackbar.show();
    }

    public void cdiInfoToast(String msg) {
        cdiToast(msg);
    }

    /**
     * e.toString() includes the exception class name as well as its message.
     */
    protected void onError(Exception e) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Error: " + e.toString(), Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        view.setBackgroundColor(getResources().getColor(R.color.cdi_red));
        snackbar.show();
    }

    protected void onErrorText(String error) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Error: " + error, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        view.setBackgroundColor(getResources().getColor(R.color.cdi_red));
        snackbar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes, and cancelled scans, only reach super; the dialog opens only when
        // parseBarCode returns true.
        if (requestCode == SCAN_BARCODE) {
            if (resultCode == RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                if (cdiUser.cdiBarCode.parseBarCode(contents))
                    barcodeDlg();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Ignores parseBarCode's result; barcodeDlg(int) checks isValid instead and shows nothing for
     * an invalid code.
     */
    public void barcodeAction(String code, int color) {
        cdiUser.cdiBarCode.parseBarCode(code);
        barcodeDlg(color);
    }

    /**
     * Override hook; returning null selects defaultBarCodeOptions.
     */
    public CharSequence[] barcodeDlgOptions() {
        return null;
    }

    /**
     * Index 0 keeps the parsed barcode because the camera callback reads it later; indexes 1 and 2
     * reset it after starting the activity. For example, choosing "View Order" (index 1) opens
     * OrderActivity with tracker_id and then clears the barcode. Any other index returns false and
     * does nothing.
     */
    public Boolean barcodeDlgResult(int index) {
        switch (index) {
            case 0:     // take curb photos
                startCurbCamera();
                break;
            case 1:     // show tracker info
                showOrder(cdiUser.cdiBarCode.tracker_id);
                cdiUser.cdiBarCode.reset();
                break;
            case 2:     // show tracker item info
                showOrderItem(cdiUser.cdiBarCode.tracker_invoice_id);
                cdiUser.cdiBarCode.reset();
                break;
            default:
                return false;
        }
        return true;
    }

    public void barcodeDlg() {
        // Resolves the options the same way as barcodeDlg(int), then shows them with the primary
        // title color.
        CharSequence[] barcodeDlgOptions = barcodeDlgOptions();
        if (barcodeDlgOptions == null) barcodeDlgOptions = defaultBarCodeOptions;
        barcodeDlg(barcodeDlgOptions);
    }

    // Set title color
    public void barcodeDlg(int color) {
        CharSequence[] barcodeDlgOptions = barcodeDlgOptions();
        if (barcodeDlgOptions == null) barcodeDlgOptions = defaultBarCodeOptions;
        if (cdiUser.cdiBarCode.isValid() == false) {
            return;
        }

        // The dialog callback ignores barcodeDlgResult's return value.
        new MaterialDialog.Builder(this)
                .title(cdiUser.cdiBarCode.barcode)
                .titleColor(color)
                .items(barcodeDlgOptions)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int index, CharSequence text) {
                        CDIActivity.this.barcodeDlgResult(index);
                    }
                })
                .show();
    }

    // Set custom list of options
    public void barcodeDlg(CharSequence[] options) {
        if (cdiUser.cdiBarCode.isValid() == false) {
            return;
        }

        new MaterialDialog.Builder(this)
                .title(cdiUser.cdiBarCode.barcode)
                .titleColor(getResources().getColor(R.color.primary))
                .items(options)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int index, CharSequence text) {
                        CDIActivity.this.barcodeDlgResult(index);
                    }
                })
                .show();
    }

    /*
    | Navigation methods
    */
    public void skidOrder(String my_id) {
        // The receiving activity reads the record id from the "my_id" bundle extra, as do the
        // order, item and quote helpers below.
        Intent intent = new Intent(this, SkidsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("my_id", my_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    public void showOrder(String my_id) {
        Intent intent = new Intent(this, OrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("my_id", my_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showOrderItem(String my_id) {
        Intent intent = new Intent(this, OrderItemActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("my_id", my_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showQuote(String my_id) {
        Intent intent = new Intent(this, QuoteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("my_id", my_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startCurbCamera() {
        // Uses whatever barcode is currently parsed into cdiUser.cdiBarCode.
        cdiCamera();
    }

    public void startCurbCamera(String barcode) {
        // Parsed first so the camera callback sends this code as its "barcode" extra.
        cdiUser.cdiBarCode.parseBarCode(barcode);
        cdiCamera();
    }

    public void cdiCamera() {
        final String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // The barcode is read when the callback runs, not when cdiCamera is called.
        runWithPermission(permissions, R.string.storage_rationale, new CDIPermissions.Callback() {
            @Override
            public void onPermission(boolean isPermitted) {
                Intent intent = new Intent(CDIActivity.this, CDICameraActivity.class);
                intent.putExtra("barcode", cdiUser.cdiBarCode.barcode);
                startActivity(intent);
            }
        });
    }

    /**
     * Same permission pair, but the caller's callback decides what happens next, with its own
     * rationale string.
     */
    public void cdiCamera(CDIPermissions.Callback callback) {
        final String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        runWithPermission(permissions, R.string.image_storage_rationale, callback);
    }

    /**
     * Order matters: "/tracker_item" is tested before "/tracker", which would also match it. For
     * "/quote/42", split("/") gives ["", "quote", "42"], so bits[2] is "42"; a routed path with no
     * id segment, such as "/quote", has no bits[2] and throws. Other paths starting with "/" open
     * in a custom tab under the base URL, and paths without a leading slash do nothing.
     */
    public void handleCDIIntent(String path) {
        Intent intent = null;
        if (path.startsWith("/quote")) {
            intent = new Intent(this, QuoteActivity.class);
        } else if (path.startsWith("/tracker_item")) {
            intent = new Intent(this, OrderItemActivity.class);
        } else if (path.startsWith("/tracker")) {
            intent = new Intent(this, OrderActivity.class);
        } else if (path.startsWith("/")) {
            startCustomTab(CDIDataSync.getBaseUrl(this) + path);
        }
        if (intent != null) {
            String[] bits = path.split("/");
            Bundle bundle = new Bundle();
            bundle.putString("my_id", bits[2]);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public void callCDIIntent() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel: " + this.getResources().getString(R.string.cdiphone))));
    }

    /**
     * Empty hook; CDIFragment's swipe-refresh listener calls this on the host activity.
     */
    public void cdiRefresh() {

    }

    public void startNewQuote() {
        Intent intent = new Intent(this, QuoteItemActivity.class);
        // An empty id asks QuoteItemActivity for a new quote rather than an existing one.
        intent.putExtra(CDIFragment.MY_ID, "");
        startActivity(intent);
    }

    public void startCodeScanner() {
        try {
            // Implicit action of an external scanner app; if no installed app handles it, the
            // catch shows a red snackbar.
            Intent intent = new Intent("com.google.zxing.client.android.SCAN");
            startActivityForResult(intent, SCAN_BARCODE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            cdiErrorToast("No bar code scanner installed");
        }
    }

    public void cdiSearch(String search_type, int selection_type, Boolean loadOnStart) {
        Intent intent = new Intent(this, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("searchType", search_type);
        bundle.putInt("selectionType", selection_type);
        bundle.putBoolean("loadOnStart", loadOnStart);
        intent.putExtras(bundle);
        // The pick returns through onActivityResult with SEARCH_PICK, which this class passes on
        // to super.
        startActivityForResult(intent, SearchActivity.SEARCH_PICK);
    }

    public void cdiSearch(String search_type, int selection_type) {
        cdiSearch(search_type, selection_type, false);
    }

    public void pickSearch(String search_type) {
        cdiSearch(search_type, SearchFragment.PICKER);
    }

    public void pickSearch(String search_type, Boolean loadOnStart) {
        cdiSearch(search_type, SearchFragment.PICKER, loadOnStart);
    }

    /**
     * Empty hook for subclasses that handle a picked search result.
     */
    public void handlePick(JSONObject json) {
    }

    public void omniSearch() {
        omniSearch("to_json");
    }

    public void myQuotes() {
        omniSearch("my_quotes");
    }

    public void myOrders() {
        omniSearch("my_orders");
    }

    public void omniSearch(String search_type) {
        Intent intent = new Intent(this, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("searchType", search_type);
        bundle.putInt("selectionType", SearchFragment.INTENT);
        // "to_json" opens without loading; every other search type loads as soon as it opens.
        bundle.putBoolean("loadOnStart", !search_type.equals("to_json"));
        bundle.putBoolean("omni", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the URL in a Custom Tab styled with the app colors and a left-arrow close icon.
     */
    public void startCustomTab(String url) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(getResources().getColor(R.color.primary));
        intentBuilder.setSecondaryToolbarColor(getResources().getColor(R.color.cdi_default));
        intentBuilder.enableUrlBarHiding();

        intentBuilder.setShowTitle(true);

        Bitmap closeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left);
        intentBuilder.setCloseButtonIcon(closeIcon);

        CustomTabsIntent customTabsIntent = intentBuilder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    public void setThemedBackgroundColor(Fragment fragment) {
        // Requires the fragment's view to exist; CDIFragment calls this from onActivityCreated,
        // after the view is created.
        if (pageWidth < 1) {
            if (fragment instanceof ThemedFragment) {
                ThemedFragment themed = (ThemedFragment) fragment;
                fragment.getView().setBackgroundColor(themed.getBackgroundColor());
            }
        }
    }

    void checkLoginTimeout() {
        // Non-staff users never time out and their time stamp is never written.
        if (cdiUser.is_staff == false) return;

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        long session_time = new Date().getTime();
        // The first run falls back to the current time, giving an idle time of 0. A stamp three
        // hours old gives 10,800,000 ms, which exceeds the limit.
        long idle_time = session_time - settings.getLong("sessionTime", session_time);
        Log.d("SESSION_TIMEOUT", "Use has been in active for " + idle_time + "ms");
        // Stamped before the comparison, so the next resume measures from this moment whether or
        // not the user is signed out.
        settings.edit().putLong("sessionTime", session_time).apply();
        if (idle_time > SESSION_TIMEOUT && cdiUser.is_live) {
            Log.d("SESSION_TIMEOUT", "Sessions has expired, forcing signout");
            simpleToast("Your session has expired");
            cdiUser.signOut();
            SignInActivity.start(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // None exists in an activity recreated while the system asked, or for a fragment's request.
        if (cdiPermissions != null)
            cdiPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void runWithPermission(String[] permissions, int cancelMessage, CDIPermissions.Callback callback) {
        // Created once and reused, so a later result reaches the instance that made the request.
        if (cdiPermissions == null)
            cdiPermissions = new CDIPermissions();
        cdiPermissions.runWithPermission(this, permissions, cancelMessage, callback);
    }

}
