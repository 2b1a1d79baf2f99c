/*
 * Handles file traffic for the app. It uploads files as multipart posts to one process_file
 * endpoint, tagged by a handler parameter, and resizes images so the longer side is 720 pixels,
 * saving them as PNG under Downloads/cdi. It builds download, thumb and medium URLs that carry the
 * api_token and loads bitmaps from them synchronously. Local files are opened through a
 * FileProvider URI. Downloads go to the Downloader service only when the file is not already
 * present, and the storage permission is requested first through CDIActivity when it is missing.
 */
package com.cyvivia.cdiaapp.model;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.cyvivia.cdiaapp.CDIActivity;
import com.cyvivia.cdiaapp.Downloader;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.utils.CDIPermissions;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Multimap;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class CDIFile {

    // broadcast messages to activities
    public static String ON_COMPLETE = "CDIFile.ON_COMPLETE";

    /**
     * cdi_url is the base_url resource; apiToken comes from the constructor argument or, in the
     * one-argument constructor, from default shared preferences.
     */
    Context context;
    String cdi_url;
    String apiToken = "";

    public CDIFile(Context context, String apiToken) {
        this.context = context;
        this.apiToken = apiToken;
        this.cdi_url = this.context.getString(R.string.base_url);
    }

    public CDIFile(Context context) {
        this(context, PreferenceManager.getDefaultSharedPreferences(context).getString("api_token", ""));
    }

    /**
     * postCurbPhoto, postQuoteFile and postOrderFile differ only in the params[handler] value they
     * add to the caller's Multimap before delegating to postFile.
     */
    public Future<Response<JsonObject>> postCurbPhoto(Multimap m, File file, FutureCallback<Response<JsonObject>> callback) {
        m.add("params[handler]", "tracker_photo");
        return postFile(m, file, callback);
    }

    public Future<Response<JsonObject>> postQuoteFile(Multimap m, File file, FutureCallback<Response<JsonObject>> callback) {
        m.add("params[handler]", "quote_notebook");
        return postFile(m, file, callback);
    }

    public Future<Response<JsonObject>> postOrderFile(Multimap m, File file, FutureCallback<Response<JsonObject>> callback) {
        m.add("params[handler]", "notebook");
        return postFile(m, file, callback);
    }

    /**
     * Every file part is labelled image/jpeg whatever its real format; withResponse gives the
     * callback the HTTP response along with the parsed JSON.
     */
    public Future<Response<JsonObject>> postFile(Multimap m, File file, FutureCallback<Response<JsonObject>> callback) {

        String endpoint = "/api/cdi_file/process_file";

        Future<Response<JsonObject>> result = Ion.with(context)
          .load("POST", cdi_url + endpoint)
          .setMultipartFile("file", "image/jpeg", file)
          .setMultipartParameters(m)
          .asJsonObject()
          .withResponse()
          .setCallback(callback);

        return result;
    }

    public File getOptimizedFile(String fileUri) {

        try {

            // The output name comes from the current time to the second, followed by ".png".
            final String mTimestamp = new SimpleDateFormat("yyyyMMddHHmmss")
              .format(new Date());

            // get() blocks until the image is loaded, so this must run off the main thread.
            Bitmap mBitmap = Ion.with(context)
              .load(fileUri)
              .asBitmap()
              .get();
            // The longer side becomes 720 and the other keeps the ratio: 1920x1080 gives 720x405,
            // 1080x1920 gives 405x720, a square takes the else branch, and smaller images are
            // enlarged (360x240 becomes 720x480).
            int max = 720;
            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();
            int newWidth;
            int newHeight;
            if(width > height) {
                newWidth = max;
                newHeight = (max * mBitmap.getHeight()) / mBitmap.getWidth();
            } else {
                newWidth = (max * mBitmap.getWidth()) / mBitmap.getHeight();
                newHeight = max;
            }
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(mBitmap, newWidth, newHeight, true);
            File directory = getCDIDirectory();
            final File mFile = new File(directory, mTimestamp + ".png");

            FileOutputStream fOut = new FileOutputStream(mFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();

            // Both bitmaps are released once written; only the file is returned.
            mBitmap.recycle();
            scaledBitmap.recycle();

            return mFile;

        } catch (InterruptedException | ExecutionException | IOException e) {
            e.printStackTrace();
        }

        // Null is returned when loading, scaling inputs or writing fail with one of the caught
        // exceptions.
        return null;

    }

    /**
     * Copies the image behind a content Uri into the cdi directory and returns a file: URI string
     * pointing to the copy.
     */
    public String fileUriFromContentUri(Uri contentUri) {
        InputStream imageStream = null;
        try {
            imageStream = context.getContentResolver().openInputStream(contentUri);
            Bitmap mBitmap = BitmapFactory.decodeStream(imageStream);
            if (mBitmap == null) throw new IOException("Not an image: " + contentUri);
            // Always writes temp.png, so each call overwrites the previous result. On IOException,
            // an undecodable image included, the method closes the input and returns "".
            File mFile = new File(getCDIDirectory(), "temp.png");
            FileOutputStream fOut = new FileOutputStream(mFile);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
            if (imageStream != null) {
                imageStream.close();
            }
            mBitmap.recycle();
            return "file:" + mFile.getAbsolutePath();
        } catch (IOException e) {
            try {
                if (imageStream != null) imageStream.close();
            } catch (IOException ignored) {
            }
            return "";
        }

    }

    public String getDownloadURL(String myId) {
        // Download, thumb and medium URLs all pass the token as an api_token query parameter for
        // authorization.
        return this.cdi_url + "/download/" + myId + "?api_token=" + this.apiToken;
    }

    // appends api_token to these requests for authorization
    public String getThumbURL(String myId) {
        return this.cdi_url + "/thumb/" + myId + "?api_token=" + this.apiToken;
    }

    public String getMediumURL(String myId) {
        return this.cdi_url + "/medium/" + myId + "?api_token=" + this.apiToken;
    }

    /**
     * getThumbBitmap and getMediumBitmap block on get() and return null when loading fails.
     */
    public Bitmap getThumbBitmap(String myId) {
        Bitmap bitmap = null;
        try {
            bitmap = Ion.with(context)
              .load(getThumbURL(myId))
              .asBitmap()
              .get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap getMediumBitmap(String myId) {
        Bitmap bitmap = null;
        try {
            bitmap = Ion.with(context)
              .load(getMediumURL(myId))
              .asBitmap()
              .get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static File getCDIDirectory() {
        // The directory is created on every call if needed; the mkdirs result is not checked.
        File dir = new File(getDownloadsDirectory(), "cdi/");
        dir.mkdirs(); // ensure directory exists
        return dir;
    }

    public static File getDownloadsDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * deleteDirFiles does not recurse: deleting a non-empty subfolder fails, so with
     * includeDownloads the cdi folder survives the first pass and is then emptied by the second
     * call.
     */
    public static void clearFileCache(Boolean includeDownloads) {
        if(includeDownloads) deleteDirFiles(getDownloadsDirectory());
        deleteDirFiles(getCDIDirectory());
    }

    private static void deleteDirFiles(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if(children != null)
                for (String child : children) {
                    new File(dir, child).delete();
                }
        }
    }

    public Boolean openCDIFile(Uri fileUri) {

        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);

        // The MIME type is taken from the URL extension; an unknown or missing extension falls
        // back to application/octet-stream.
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
        String fileType = null;
        if (extension != null) {
            fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (fileType == null) {
            fileType = "application/octet-stream";
        }

        // The FileProvider authority string must match a provider declared under that authority,
        // or getUriForFile throws IllegalArgumentException.
        Uri fileToShare = FileProvider.getUriForFile(context, "com.cyvivia.cdiaapp", new File(fileUri.getPath()));

        intent.setDataAndType(fileToShare, fileType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setFlags replaces all flags, including the read grant added above, so read access to the
        // URI comes from the grantUriPermission loop below.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Each app that can handle the intent gets read and write permission on the provider URI.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileToShare, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ex) {
          // False when no installed app can view this type.
          return false;
        }

    }

    /**
     * The return value reports only whether the file exists in the cdi directory, not whether
     * opening it succeeded.
     */
    public Boolean cdiFileExists(String file_name, Boolean open) {
        File directory = getCDIDirectory();
        File file = new File(directory, file_name);
        if(file.exists()) {
            if(open) openCDIFile(Uri.fromFile(file));
            return true;
        }
        return false;
    }

    public void getCDIDownload(final String cdi_file_id, final String title, final String fname ) {

        // If the permission is missing and the context is not a CDIActivity, nothing is downloaded
        // and no request is made.
        int permissionCheck = ActivityCompat.checkSelfPermission(context,
          Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            startDownload(cdi_file_id, title, fname);
        } else {
            if(context instanceof CDIActivity) {
                CDIPermissions.Callback callback = new CDIPermissions.Callback() {
                    @Override
                    public void onPermission(boolean granted) {
                        startDownload(cdi_file_id, title, fname);
                    }
                };
                ((CDIActivity) context).runWithPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string.storage_rationale, callback);
            }
        }

    }

    protected  void startDownload(String cdi_file_id, String title, String fname) {
        // A file already present under fname is opened instead of being downloaded again.
        if(cdiFileExists(fname, true)) return;
        final Intent downloader = new Intent(context, Downloader.class);
        final Bundle data = new Bundle();
        data.putString("file_name", fname);
        data.putString("title", title);
        // The Downloader service receives file_name, title and the token-bearing download URL as
        // extras.
        data.putString("url", this.getDownloadURL(cdi_file_id));
        downloader.putExtras(data);
        context.startService(downloader);
    }

}
