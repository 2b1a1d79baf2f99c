package com.cyvivia.cdiaapp.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.cyvivia.cdiaapp.services.CDIPhotoUploadService;

import java.io.File;
import java.io.IOException;

/**
 * Takes curb photos with the camera app and uploads each one for the "barcode" extra. Has no
 * layout: every good shot is uploaded and the camera opens again, and cancelling the camera ends
 * the activity.
 */
public class CDICameraActivity extends AppCompatActivity {

    static final int REQUEST_TAKE_PHOTO = 501;
    String barcode;
    String mCurrentPhotoPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcode = getIntent().getStringExtra("barcode");
        // After recreation the camera is already open, and its shot lands in the saved path.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath", "");
        } else {
            takePhoto();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
        super.onSaveInstanceState(outState);
    }

    /**
     * The camera writes into a new file under the public Pictures/CDI folder, handed over through
     * the app's FileProvider.
     */
    void takePhoto() {
        File photoFile;
        try {
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "CDI");
            storageDir.mkdirs();
            photoFile = File.createTempFile("cdi", ".jpg", storageDir);
        } catch (IOException e) {
            Toast.makeText(this, "Could not create the photo file", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        mCurrentPhotoPath = photoFile.getAbsolutePath();
        Uri photoUri = FileProvider.getUriForFile(this, "com.cyvivia.cdiaapp", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera app installed", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) return;
        if (resultCode == RESULT_OK) {
            // "file:" as in the attach flow; the upload service loads and resizes it.
            CDIPhotoUploadService.uploadCurbPhoto(this, "file:" + mCurrentPhotoPath, barcode);
            takePhoto();
        } else {
            // The unused empty file is dropped.
            new File(mCurrentPhotoPath).delete();
            finish();
        }
    }
}
