/*
 * Hosts a ViewPager of CDIFragments for one record, identified by the "my_id" extra or by saved
 * state. Subclasses fill the empty hooks createFrags, getRecord, startUpload and onFab. Selecting
 * a page sets the toolbar title and animates the toolbar to the page's theme colors, and the
 * container background too when pages fill the whole width. Attaching a photo takes three steps:
 * the attach menu opens a dialog, onActivityResult stores the chosen file name, and onPostResume
 * asks for a title and then calls startUpload. While the activity is resumed, a local upload
 * broadcast calls cdiRefresh.
 */
package com.cyvivia.cdiaapp;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.cyvivia.cdiaapp.services.CDIPhotoUploadService;
import com.cyvivia.cdiaapp.widget.CDIAttachDialogFragment;
import com.cyvivia.cdiaapp.widget.CDIPromptDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class RecordActivity extends CDIActivity implements CDIAttachDialogFragment.DialogListener {
    /**
     * Indexed by page position and served straight to the pager adapter. onPageSelected casts
     * every entry to ThemedFragment, so each one must implement it.
     */
    protected CDIFragment[] frags;
    protected ViewPager pager;
    /**
     * Read from default shared preferences in onCreate and cleared for good after the hint is
     * shown once.
     */
    boolean show_swipe_hint = true;
    protected String myId = "";
    protected FloatingActionButton actionButton;
    protected View container;

    /**
     * Registered in onResume and unregistered in onPause, so uploads trigger a refresh only while
     * the activity is in the foreground.
     */
    private BroadcastReceiver onFileUploaded = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cdiRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cdi_pager);
        bindParentViews();

        actionButton = (FloatingActionButton) findViewById(R.id.fab);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFab();
            }
        });

        // Saved state wins over intent extras, so a recreated activity keeps its record ID and any
        // pending camera photo path. myId becomes null when the bundle lacks "my_id".
        Bundle data = savedInstanceState;
        if (data == null)
            data = getIntent().getExtras();
        if (data != null) {
            myId = data.getString("my_id");
            mCurrentPhotoPath = data.getString("mCurrentPhotoPath", "");
        }
        pager = (ViewPager)findViewById(R.id.pager);
        // createFrags receives savedInstanceState, which is null on a fresh start, not the intent
        // extras.
        if (frags == null)
            createFrags(savedInstanceState);

        container = findViewById(R.id.container);
        // Keeps up to four pages on each side of the current one alive, so their fragments are not
        // torn down while swiping.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(new CDIRecordPagerAdapter(getSupportFragmentManager()));
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        show_swipe_hint = sharedPref.getBoolean("show_swipe_hint", true);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageScrollStateChanged(int state) { }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                getSupportActionBar().setTitle(frags[position].getCDITitle());
                ThemedFragment tFrag = (ThemedFragment) frags[position];
                final int toolColor = tFrag.getToolbarColor();
                final int statusColor = tFrag.getStatusBarColor();
                final int bgColor = tFrag.getBackgroundColor();
                // The start colors are read from the current backgrounds, so the animation runs
                // from whatever color is showing now.
                int oldToolColor = ((ColorDrawable) toolbar.getBackground()).getColor();
                int oldBackgroundColor = ((ColorDrawable) container.getBackground()).getColor();
                ObjectAnimator toolAnimation = ObjectAnimator.ofObject(toolbar, "backgroundColor", new ArgbEvaluator(), oldToolColor, toolColor);
                AnimatorSet set = new AnimatorSet();
                // The container background is animated only when one page fills the screen. With
                // narrower pages several fragments are visible at once.
                if (RecordActivity.this.pageWidth == 1.0) {
                    ObjectAnimator backAnimation = ObjectAnimator.ofObject(container, "backgroundColor", new ArgbEvaluator(), oldBackgroundColor, bgColor);
                    set.play(toolAnimation).with(backAnimation);
                }
                else
                    set.play(toolAnimation);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The status bar color changes 150 ms after selection, and only on Lollipop
                    // and later, where Window.setStatusBarColor exists.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                getWindow().setStatusBarColor(statusColor);
                            }

                        }
                    }, 150);
                }
                set.start();
            }

        });

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        supportActionBar.setTitle("Details");
        if (RecordActivity.this.pageWidth == 1.0)
            container.setBackgroundColor(getResources().getColor(R.color.cdi_default));
    }

    /**
     * Recovers fragments that the FragmentManager restored after recreation. It uses the tag
     * format FragmentPagerAdapter gives them, "android:switcher:<pagerId>:<position>". frags must
     * already hold at least n slots. A position with no such fragment is set to null.
     */
    public void getFragsFromViewer(int n) {
        for (int i = 0; i < n; i++) {
            frags[i] = (CDIFragment)getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        // Both branches save the same three keys. Only "vaildFrags" differs: it is true when myId
        // is known, and otherwise the ID is copied from the intent extras.
        if (myId != null) {
            outBundle.putString("my_id", myId);
            outBundle.putBoolean("vaildFrags", true);
            outBundle.putString("mCurrentPhotoPath", mCurrentPhotoPath);
        }
        else {
            outBundle.putString("my_id", getIntent().getExtras().getString("my_id"));
            outBundle.putBoolean("vaildFrags", false);
            outBundle.putString("mCurrentPhotoPath", mCurrentPhotoPath);
        }
        super.onSaveInstanceState(outBundle);

    }

    /**
     * The attach item opens the dialog with this activity as its listener. Every item, the attach
     * item included, is still passed on to super.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_attach) {
            CDIAttachDialogFragment dialog = new CDIAttachDialogFragment();
            dialog.listener = this;
            dialog.show(getFragmentManager(), "Attach");
        }

        return super.onOptionsItemSelected(item);
    }

    protected void swipeHint()
    {
        // Shows the custom swipe toast once and then stores false in preferences, so it does not
        // appear on later visits. It is skipped when no record ID is present.
        if (myId != null && show_swipe_hint) {
            View layout = getLayoutInflater().inflate(R.layout.swipe_toast, null);
            Toast toast = new Toast(this);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("show_swipe_hint", false);
            editor.apply();
            show_swipe_hint = false;
        }

    }
    @Override
    public void onStart() {
        super.onStart();
        swipeHint();
        // The record is fetched again on every onStart, so coming back to the activity reloads it.
        if (myId != null) {
            getRecord();
        }
    }

    public void  onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(CDIPhotoUploadService.ON_FILE_UPLOAD);
        LocalBroadcastManager.getInstance(this).registerReceiver(onFileUploaded, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onFileUploaded);
    }

    public class CDIRecordPagerAdapter extends FragmentPagerAdapter {
        public CDIRecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A single page always fills the width. Otherwise the width is raised so the pages at
         * least fill the screen. With pageWidth 0.3 and 2 pages, 0.6 < 1, so each page gets 0.5.
         * With 4 pages, 1.2 ≥ 1, so each keeps 0.3.
         */
        @Override
        public float getPageWidth(int position) {
            int n = getCount();
            if (n == 1)
                return 1;
            if (RecordActivity.this.pageWidth * n < 1)
                return (float) (1.0 / n);
            return RecordActivity.this.pageWidth;
        }


        @Override
        public int getCount() {
            // When frags is null the pager shows no pages.
            if (frags == null)
                return 0;
            else
                return frags.length;
        }

        @Override
        public Fragment getItem(int position) {
            return  frags[position];
        }
    }

    /**
     * Empty hooks that subclasses override to build pages, load the record, upload a file and
     * handle the action button.
     */
    public void createFrags(Bundle data) {

    }
    public void getRecord() {

    }

    public void startUpload(String fileName, String title) {

    }

    public void onFab() {

    }

    /**
     * Saved and restored through the instance bundle, so a camera capture path outlives recreation
     * while another app is in front.
     */
    String mCurrentPhotoPath = "";

    @Override
    public void setCurrentPhotoPath(String path) { mCurrentPhotoPath = path;}

    @Override
    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    /**
     * A non-empty value means a taken or picked image is waiting for a title.
     */
    protected String fileName = "";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful take-photo or pick-image results set fileName. All other results just go
        // on to super.
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == CDIAttachDialogFragment.REQUEST_TAKE_PHOTO || requestCode == CDIAttachDialogFragment.REQUEST_PICK_IMAGE)) {
            fileName = CDIAttachDialogFragment.getFileFromActivityResult(this, requestCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The prompt is shown here rather than in onActivityResult, after the fragment state has
        // been restored. fileName is cleared only on the positive answer, so a dismissed prompt
        // appears again on the next resume.
        if (!fileName.isEmpty()) {
            DialogFragment promptFragment = CDIPromptDialogFragment.newInstance(
                    "Title of Photo?", "Enter Title", "", "", new CDIPromptDialogFragment.onPrompt() {
                        public void onPromptPositive(String title, String description) {
                            startUpload(fileName, description);
                            fileName = "";
                        };
                    }
            );
            promptFragment.show(getSupportFragmentManager(), "show");
        }
    }
}
