package com.cyvivia.cdiaapp;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvivia.cdiaapp.model.CDIFile;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Service that downloads a file from the server to be used by the user. The work runs on the
 * intent service's worker thread.
 */
public class Downloader extends IntentService {

  /**
   * All three notifications use this one id. The downloading, finished and error notices therefore
   * replace each other, and only the latest status of any download shows.
   */
  private static int NOTIFY_ID = 55330;

  public Downloader() {
    super("Downloader");
  }

  /**
   * Downloads the file from the server and saves it locally.
   * @param workIntent the intent containing the location of the file to download
   */
  @Override
  public void onHandleIntent(Intent workIntent) {
    // Ion's get() blocks this worker thread until the write ends. A failed download arrives as
    // ExecutionException and an interruption as InterruptedException. Both are reported through
    // the error notification.
    try {
      //Get intent and base file information
      File dir = CDIFile.getCDIDirectory();
      Bundle extras = workIntent.getExtras();
      // The name comes from the intent, and a name such as "../x" would resolve outside dir. The
      // check below returns before anything is deleted or written.
      File localFile = new File(dir, extras.getString("file_name"));
      if (!isInsideDirectory(dir, localFile)) {
        Log.e(this.getClass().getName(), "File name outside of the CDI directory");
        return;
      }
      String url = extras.getString("url");

      //Delete any existing file to be replaced
      if (localFile.exists()) {
        localFile.delete();
      }

      //Prepare a waiting notification
      startNotification(extras.getString("title"));

      //Download the data
      File savedFile = Ion.with(getApplicationContext()).load(url).write(localFile).get();
      Log.d("File Downloaded: ", savedFile.getAbsolutePath());

      //Raise a signal and do not forget to pass the file name
      Intent fileCompleteIntent = new Intent(CDIFile.ON_COMPLETE);

      // Pass the file's URI on to the listener
      fileCompleteIntent.putExtra("file_uri", Uri.fromFile(localFile).toString());

      // Broadcasts the Intent to receivers in this app.
      LocalBroadcastManager.getInstance(getApplicationContext())
          .sendBroadcast(fileCompleteIntent);

      //Raise the finished notification
      raiseNotification(workIntent, localFile, null);

    } catch (InterruptedException e) {
      //There was an error during the download, tell the user about it
      Log.e(this.getClass().getName(), "Exception in download", e);
      // A non-null exception selects the error branch, and the file argument is then not read.
      raiseNotification(workIntent, null, e);
      e.printStackTrace();

    } catch (ExecutionException e) {
      //There was an error during the download, tell the user about it
      Log.e(this.getClass().getName(), "Exception in download", e);
      raiseNotification(workIntent, null, e);
      e.printStackTrace();
    }
  }

  /**
   * Checks that a file lies within the given directory.
   * @param dir the base directory
   * @param file the file to check
   * @return true if the file lies within the directory
   */
  private static boolean isInsideDirectory(File dir, File file) {
    try {
      // Canonical paths resolve ".." and symbolic links before the comparison.
      String base = dir.getCanonicalPath();
      // The trailing separator stops a sibling from passing. With base "/data/cdi", the path
      // "/data/cdi2/f" fails because the prefix is "/data/cdi/".
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      return file.getCanonicalPath().startsWith(prefix);
    } catch (IOException e) {
      // A path that cannot be resolved counts as outside the directory.
      return false;
    }
  }

  /**
   * Raises a notification for the user while the data is downloading.
   * @param message the notification title
   */
  private void startNotification(String message) {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
    builder.setAutoCancel(true).setWhen(System.currentTimeMillis());

    // Prepare a new notification
    builder.setContentTitle(message).setContentText("CDI file is downloading")
        .setSmallIcon(android.R.drawable.stat_sys_download)
        .setTicker("Your CDI file is downloading");

    NotificationManager manager = (NotificationManager) this.getSystemService(
        Context.NOTIFICATION_SERVICE);

    // Selecting the notification opens the system settings
    Intent intent = new Intent(Settings.ACTION_SETTINGS);
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
    builder.setContentIntent(pendingIntent);

    manager.notify(NOTIFY_ID, builder.build());
  }

  /**
   * Raises a notification for the user when the download has finished or failed.
   * @param intent the work intent holding the title
   * @param file the downloaded file location
   * @param e the exception that may or may not have occured.
   */
  private void raiseNotification(Intent intent, File file, Exception e) {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
    builder.setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND)
        .setWhen(System.currentTimeMillis());

    // Prepare a new notification
    if (e == null) {
      builder.setContentTitle(intent.getExtras().getString("title")).setContentText(
          "View the CDI file")
          .setSmallIcon(R.drawable.ic_launcher)
          .setTicker("View the CDI file");

      Intent notifyIntent = new Intent(Intent.ACTION_VIEW);

      //The file is shared with the viewer through the FileProvider
      String url = Uri.fromFile(file).toString();
      MimeTypeMap mime = MimeTypeMap.getSingleton();

      String mimeType = null;
      // mimeType stays null when the URL has no extension or the extension has no registered type.
      String extension = MimeTypeMap.getFileExtensionFromUrl(url);
      if (extension != null) {
        mimeType = mime.getMimeTypeFromExtension(extension);
      }

      // The authority must match the FileProvider declared for the app, and the file must lie
      // under a path that provider shares. Otherwise getUriForFile throws
      // IllegalArgumentException.
      notifyIntent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(),
                "com.cyvivia.cdiaapp", file),
              mimeType);
      notifyIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

      PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
          notifyIntent, 0);
      builder.setContentIntent(pendingIntent);
    } else {
      // The exception message becomes the notification body. No content intent is set, so tapping
      // the notice opens nothing.
      builder.setContentTitle("Error: " + intent.getExtras().getString("title")).setContentText(
          e.getMessage())
          .setSmallIcon(android.R.drawable.stat_notify_error)
          .setTicker("Error");
    }

    //Notifies the user that the download is finished
    NotificationManager notificationManager = (NotificationManager) this.
        getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.notify(NOTIFY_ID, builder.build());
  }
}
