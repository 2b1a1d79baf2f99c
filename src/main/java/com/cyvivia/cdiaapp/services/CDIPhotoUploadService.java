/*
 * Uploads a local file to the server on a worker thread and reports the outcome in a status-bar
 * notification. Each static helper starts the service with the file uri, plus either a barcode or
 * a reference id and title, and an action that picks a curb photo, quote file or order file
 * upload. onHandleIntent shows a progress notification, gets an optimized file from CDIFile, posts
 * it with the matching call and waits for the response. When the server returns a true result, it
 * sends ON_FILE_UPLOAD as a local broadcast with the new file id. The final notification then
 * replaces the progress one under the same id and shows image previews when an id came back.
 */
package com.cyvivia.cdiaapp.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvivia.cdiaapp.MainActivity;
import com.cyvivia.cdiaapp.R;
import com.cyvivia.cdiaapp.model.CDIFile;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.http.Multimap;
import com.koushikdutta.ion.Response;

import java.io.File;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class CDIPhotoUploadService extends IntentService {

    /**
     * An {@link IntentService} subclass for handling asynchronous task requests in
     * a service on a separate handler thread.
     */

    public static final String CURB_PHOTO = "com.cyvivia.cdiapp.action.CURB_PHOTO";
    public static final String QUOTE_FILE = "com.cyvivia.cdiapp.action.QUOTE_FILE";
    public static final String ORDER_FILE = "com.cyvivia.cdiapp.action.ORDER_FILE";
    /**
     * Local broadcast action sent after a successful upload, carrying cdi_file_id.
     */
    public static final String ON_FILE_UPLOAD = "com.cyvivia.cdiapp.ON_FILE_UPLOAD";
    /**
     * Replaced for each handled intent; stopNotification also uses it to load preview bitmaps.
     */
    CDIFile cdiFile;
    /**
     * Base notification id; each intent adds 0 to 99 to it, so ids grow over the service's life
     * while one upload's start and end notifications share one id.
     */
    private int notifyID = 100;

    public CDIPhotoUploadService() {
        super("CDIPhotoUploadService");
    }


    /**
     * Queues a quote file upload; the reference id and title are sent as params with the file.
     */
    public static void uploadQuoteFile(Context context, String uri, String title, String referenceId){
        Intent intent = new Intent(context, CDIPhotoUploadService.class);
        intent.putExtra("uri",uri);
        intent.putExtra("cdi_file_title",title);
        intent.putExtra("cdi_reference_id",referenceId);
        intent.setAction(QUOTE_FILE);
        context.startService(intent);
    }

    public static void uploadOrderFile(Context context, String uri, String title, String referenceId){
        Intent intent = new Intent(context, CDIPhotoUploadService.class);
        intent.putExtra("uri",uri);
        intent.putExtra("cdi_file_title",title);
        intent.putExtra("cdi_reference_id",referenceId);
        intent.setAction(ORDER_FILE);
        context.startService(intent);
    }

    /**
     * Curb photos carry only the barcode besides the uri.
     */
    public static void uploadCurbPhoto(Context context, String uri, String barcode){
        Intent intent = new Intent(context, CDIPhotoUploadService.class);
        intent.putExtra("uri",uri);
        intent.putExtra("barcode",barcode);
        intent.setAction(CURB_PHOTO);
        ComponentName c = context.startService(intent);
        Log.d("CDIPhotoUploadService", c.toString());

    }


    @Override
    protected void onHandleIntent(Intent intent) {
        String message = "Failed attaching file";
        String title = "Upload Failed";
        String cdi_file_id = "";
        if (intent != null) {
            String action = intent.getAction();
            Log.d("CDIPhotoUploadService", "Action " + action + " started");
            Bundle extras =  intent.getExtras();
            notifyID += new Random().nextInt(100);
            cdiFile = new CDIFile(getApplicationContext());


            startNotification("Photo is uploading");

            // The helpers above always put extras, so extras is used without a null check.
            String uri = extras.getString("uri");
            Log.d("CDIPhotoUploadService", "File uri " + uri);
            // A null file ends the job at once with a failure notification, and nothing is posted.
            File f = cdiFile.getOptimizedFile(uri);

            if (f!= null){
                // On failure the final notification keeps the file name as its title, since only
                // success replaces it.
                title = f.getName();
            }else{
                Log.d("CDIPhotoUploadService", "Photo File is null ");
                stopNotification("Upload Failed", "Check your internet connection");

                return;
            }


            try {
                Multimap data = new Multimap();
                Future<Response<JsonObject>> response = null;

                // An action that matches none of the three leaves response null, so nothing is
                // posted and the failure notification follows.
                if (CURB_PHOTO.equals(action)) {
                    data.add("params[barcode]", extras.getString("barcode"));
                    response = cdiFile.postCurbPhoto(data, f, null);
                } else if (QUOTE_FILE.equals(action)) {
                    data.add("params[cdi_reference_id]", extras.getString("cdi_reference_id"));
                    data.add("params[cdi_file_title]", extras.getString("cdi_file_title",""));
                    response = cdiFile.postQuoteFile(data, f, null);
                } else if (ORDER_FILE.equals(action)) {
                    data.add("params[cdi_reference_id]", extras.getString("cdi_reference_id"));
                    data.add("params[cdi_file_title]", extras.getString("cdi_file_title",""));
                    response = cdiFile.postOrderFile(data, f, null);
                }
                if (response!=null){
                        boolean success=false;
                        // get blocks until the upload finishes, which IntentService allows because
                        // onHandleIntent runs off the main thread.
                        JsonObject result = response.get().getResult();
                        if (result!=null) {
                            JsonElement element = result.get("result");
                            if (element != null) {
                                // Success needs a result field that reads as true; a missing body
                                // or a missing field counts as failure.
                                success = element.getAsBoolean();
                            }else{
                                success=false;
                            }
                        }

                        if (success){
                            title="Upload Successful";
                            // On success the notification text becomes the server's file title,
                            // and cdi_file_id is kept for the broadcast and the previews.
                            message = response.get().getResult().get("cdi_file_title").getAsString();
                            cdi_file_id = response.get().getResult().get("cdi_file_id").getAsString();

                            Intent i = new Intent(ON_FILE_UPLOAD);
                            i.putExtra("cdi_file_id",cdi_file_id);
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);

                            Log.d("CDIPhotoUploadService", "Success=" + response.get().getResult().toString());
                        }else{

                            Log.d("CDIPhotoUploadService", "Failed Response=" + result);

                        }
                }else{
                    Log.d("CDIPhotoUploadService", "response is null ");
                }
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }

            Log.d("CDIPhotoUploadService", message);

            // Reuses notifyID so this notification replaces the progress one.
            stopNotification(title, message, cdi_file_id);
        }else{
            Log.d("CDIPhotoUploadService", "Intent is null");
        }

    }

    @Override
    public void onLowMemory(){
        super.onLowMemory();
        // Leaves a notice under the current notifyID when the system runs low on memory.
        stopNotification("CDIPhotoUploadService ", "Uploads stopped due to low memory.");

    }

    private void startNotification(String title){
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setAutoCancel(true).setWhen(System.currentTimeMillis());
        mBuilder.setContentTitle(title)
                .setContentText("Photo is uploading")
                .setSmallIcon(android.R.drawable.stat_sys_upload);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the progress notification opens the system settings screen.
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        mBuilder.setContentIntent(pendingIntent);
        // Indeterminate progress bar while the upload runs.
        mBuilder.setProgress(0, 0, true);
        notificationManager.notify(notifyID, mBuilder.build());
    }

    private void stopNotification(String title, String message){
        stopNotification(title, message,"");
    }

    private void stopNotification(String title, String message, String cdi_file_id){

        Intent notifyIntent = new Intent(this, MainActivity.class);
        // A time-based action makes this intent differ from those of earlier notifications, so
        // PendingIntent does not reuse an older one.
        notifyIntent.setAction("actionstring" + System.currentTimeMillis());
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setAutoCancel(true).setWhen(System.currentTimeMillis());
        mBuilder.setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_launcher);
        mBuilder.setContentIntent(pendingIntent);

        // Bitmaps are loaded only when the upload returned a file id; otherwise the notification
        // shows text only.
        if (!cdi_file_id.isEmpty()){
            Bitmap thumb = cdiFile.getThumbBitmap(cdi_file_id);
            if (thumb!=null){
                mBuilder.setLargeIcon(thumb);
            }
            Bitmap bitmap = cdiFile.getMediumBitmap(cdi_file_id);

            if (bitmap!=null) {
                mBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                        .setBigContentTitle(title)
                        .setSummaryText(message));
            }
        }


        // Indeterminate false with a maximum of 0 removes the progress bar left by
        // startNotification.
        mBuilder.setProgress(0, 0, false);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyID, mBuilder.build());
    }


}
