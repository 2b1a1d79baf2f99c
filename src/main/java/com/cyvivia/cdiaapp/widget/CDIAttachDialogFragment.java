/*
 * Shows a two-item list that starts either the camera or the gallery picker, and the hosting
 * activity receives the result under REQUEST_TAKE_PHOTO or REQUEST_PICK_IMAGE. For the camera, the
 * host's cdiCamera is given a callback that creates an empty PNG in the public Pictures/CDI
 * folder, stores its "file:" path on the DialogListener and starts the capture with that file as
 * output. When the result arrives, getFileFromActivityResult turns the request code into an
 * attachment string. The same listener must be set on the fragment before a choice is made and
 * passed back to that method.
 */
package com.cyvivia.cdiaapp.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.utils.CDIPermissions;

import java.io.File;
import java.io.IOException;

public class CDIAttachDialogFragment extends DialogFragment {

    public static final int REQUEST_TAKE_PHOTO = 501;
    public static final int REQUEST_PICK_IMAGE = 502;
    public String title = "Attach File";
    public String pickItems[] = {"Take Picture", "Choose Existing"};

    /**
     * Must be assigned by the caller before the camera item is chosen, because createImageFile
     * writes the photo path through it.
     */
    public DialogListener listener =  null;


    /**
     * Holds the pending photo path between starting the camera and reading its result, because the
     * fragment itself does not keep the path.
     */
    public interface DialogListener {
        void setCurrentPhotoPath(String filename);
        String getCurrentPhotoPath();
}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                .items(pickItems)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Position 0 is the first entry of pickItems, and any other position opens
                        // the gallery picker.
                        if(which == 0) {
                            //launch camera
                            dispatchTakePictureIntent();
                        } else {
                            //launch image picker activity
                            dispatchPickPictureIntent();
                        }
                    }
                })
                .build();

        return materialDialog;
    }

    private void dispatchPickPictureIntent() {

        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Started on the activity rather than on the fragment, so the activity's onActivityResult
        // receives code 502.
        getActivity().startActivityForResult(pickPhotoIntent, REQUEST_PICK_IMAGE);

    }

    private void dispatchTakePictureIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // The host must be a CDIActivity, or this cast throws.
            final CDIActivity activity = (CDIActivity) getActivity();

            activity.cdiCamera(new CDIPermissions.Callback() {
                @Override
                public void onPermission(boolean permitted) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        Toast.makeText(activity, "Permission has not been granted.", Toast.LENGTH_LONG).show();

                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // Reset the VM policy so a file:// Uri can be passed to the camera app
                        StrictMode.VmPolicy newPolicy = new StrictMode.VmPolicy.Builder().build();
                        // The VM policy applies to the whole process, so the relaxed checks stay
                        // in effect after this dialog is gone.
                        StrictMode.setVmPolicy(newPolicy);

                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        activity.startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                    }
                }
            });
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file
        File storageDir = new File(android.os.Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "CDI");
        storageDir.mkdirs();
        // Produces a unique name made of cdi, generated digits and .png. The mkdirs call above
        // creates the CDI folder the first time it is needed.
        File image = File.createTempFile("cdi", ".png", storageDir);
        listener.setCurrentPhotoPath("file:" + image.getAbsolutePath());
        Log.d("new camera file", listener.getCurrentPhotoPath());
        return image;
    }

    /**
     * Unknown request codes give an empty string. Code 501 returns the path stored earlier, such
     * as file:/storage/.../Pictures/CDI/cdi123.png, and code 502 returns the content URI string
     * from the picker's data.
     */
    public static String getFileFromActivityResult(DialogListener listener, int requestCode, Intent data) {
        String attachment = "";
        if (requestCode == REQUEST_TAKE_PHOTO) {
            attachment = listener.getCurrentPhotoPath();
        }
        else if (requestCode == REQUEST_PICK_IMAGE) {
            attachment = data.getData().toString();
        }
        return attachment;
    }
}
