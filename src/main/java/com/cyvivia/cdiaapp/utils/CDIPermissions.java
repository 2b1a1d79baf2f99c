package com.cyvivia.cdiaapp.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

/**
 * Runs a callback once the given permissions are held. The host activity must forward its
 * onRequestPermissionsResult to the same instance, as CDIActivity does.
 */
public class CDIPermissions {

    static final int REQUEST_PERMISSIONS = 301;

    Activity activity;
    int cancelMessage;
    Callback callback;

    public interface Callback {
        void onPermission(boolean isPermitted);
    }

    public CDIPermissions() {
    }

    /**
     * Calls back at once when every permission is granted. Otherwise the system asks, and the
     * answer arrives through onRequestPermissionsResult.
     */
    public void runWithPermission(Activity activity, String[] permissions, int cancelMessageResId, Callback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                granted = false;
        }
        if (granted) {
            callback.onPermission(true);
            return;
        }
        this.activity = activity;
        this.cancelMessage = cancelMessageResId;
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSIONS);
    }

    /**
     * Other request codes are ignored. A refusal shows the cancel message and still calls back,
     * with false.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS || callback == null) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (!granted) Toast.makeText(activity, cancelMessage, Toast.LENGTH_LONG).show();
        Callback answer = callback;
        callback = null;
        answer.onPermission(granted);
    }
}
