/*
 * Reacts to connectivity broadcasts by pausing or resuming image package downloads and by sending
 * stored user contributions to the server. onReceive caches the context, preferences and editor in
 * fields that downloadNextImagePackage reads, so that method only works after onReceive has run.
 * On a non-Wi-Fi connection with the Wi-Fi-only setting on and e-book mode off, any download is
 * cancelled. Otherwise the next queued package from imageDownloadBuffer is started, and each
 * stored contribution gets an image upload on a background task plus a CrowdsourceTask.
 * uploadImage does the blocking multipart POST and reports success only for an exact OK status
 * body.
 */
package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

import com.ma.chefchilli.database.DatabaseHelper;
import com.ma.chefchilli.dto.Contribution;
import com.ma.chefchilli.utils.AppUtils;
import com.ma.mime.content.ByteArrayBody;
import com.ma.mime.content.CompatibilityMode;
import com.ma.mime.content.MultipartEntity;

@SuppressLint("NewApi")
public class ConnectivityChangeReceiver extends BroadcastReceiver {
    /**
     * These four fields are reassigned on every onReceive and read by downloadNextImagePackage.
     * messages holds the image_package_messages array, indexed by package number minus one.
     */
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String[] messages;

    /**
     * On Honeycomb and later, AsyncTask.execute runs tasks one at a time. The thread pool executor
     * is used so that uploads for several contributions can run in parallel.
     */
    private void startImageUpload(String dirName, String fileName) {
        ReceiverAsyncTask aTask = new ReceiverAsyncTask(this,dirName, fileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            aTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            aTask.execute();
    }

    /**
     * Performs blocking network I/O, so it must run off the main thread. Any exception, from
     * opening the file to sending the request, is logged and yields false.
     */
    final Boolean uploadImage(String dirName, String fileName) {
        Boolean imageUploaded = false;

        try {
            // dirName and fileName are joined directly, so dirName must end with a path separator.
            byte[] buffer = NetworkClient.readAll(new java.io.FileInputStream(dirName + fileName));
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("http://upload.example/images");

            // The file's own name becomes the file name of the multipart part called file.
            ByteArrayBody bab = new ByteArrayBody(buffer, fileName);

            MultipartEntity reqEntity = new MultipartEntity(
                    CompatibilityMode.BROWSER_COMPATIBLE);
            reqEntity.addPart("file", bab);
            httppost.setEntity(reqEntity);
            HttpResponse response = httpclient.execute(httppost);

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent(), "UTF-8"));
            String line = null;
            StringBuilder builder = new StringBuilder();
            // Lines are joined without separators, so a body spread over several lines is still
            // compared as one string.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            // Only a body equal, ignoring case, to exactly {"status":"OK"} counts as success;
            // extra whitespace or fields give false.
            if (builder.toString().equalsIgnoreCase(
                    "{\"status\":\"OK\"}")) {
                imageUploaded = true;
            }
            System.out.println("Response: " + builder);

        } catch (Exception e) {
            Log.e(e.getClass().getName(), String.valueOf(e.getMessage()));
        }

        return imageUploaded;
    }

    /**
     * imageDownloadBuffer holds package numbers separated by '|', and the first one is downloaded
     * next. An empty buffer or a lone separator means nothing is queued.
     */
    public void downloadNextImagePackage(){
        if(!preferences.getString("imageDownloadBuffer", "").equalsIgnoreCase("")
                && !preferences.getString("imageDownloadBuffer", "").equalsIgnoreCase("|")){

            int packageToDownload = 0;
            // Example: a buffer of "3|7|" yields package 3 and index 2, so messages[2] and the
            // third size label describe it and the archive is set%203.zip. StringTokenizer skips
            // empty tokens, so a leading separator is ignored.
            StringTokenizer tokens = new StringTokenizer(
                    preferences.getString("imageDownloadBuffer", ""), "|");
            if (tokens.hasMoreElements())
                packageToDownload = Integer.parseInt(tokens.nextElement().toString());
            int index = packageToDownload - 1;
            try {
                // A download starts only when AppUtils.isNetworkConnected accepts the connection
                // and AppUtils.isDownloadComplete reports true. The buffer itself is not changed
                // here.
                if (AppUtils
                        .isNetworkConnected(context, true, null)
                        && AppUtils.isDownloadComplete(context)) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("Page", "CustomPackagesDownload Start");
                    AppUtils.getInstance().logEventWithParams(
                            "Image download status", map);
                    new DownloadFiles(context)
                            .startDownload(new DownloadRequest(
                            		packageToDownload,
                                    "http://downloads.example/set%20"
                                            + packageToDownload + ".zip",
                                    "set%20" + packageToDownload + ".zip",
                                    messages[index]
                                            + " "
                                            + context.getResources()
                                            .getStringArray(
                                                    R.array.image_package_sizes)[index],
                                    "", preferences.getString("dbPath", ""), 0,
                                    false));
                    // DownloadImagePackages records that package downloading is active; onReceive
                    // sets it to false when it cancels on a non-Wi-Fi connection.
                    editor.putBoolean("DownloadImagePackages", true)
                            .commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context mContext, Intent intent) {
        context = mContext;
        preferences = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Nothing happens while no connection is reported.
        if (AppUtils.isNetworkConnected(context, false, null)) {
            // On a non-Wi-Fi connection with the Wi-Fi-only preference on, any running download is
            // stopped, unless e-book mode is on.
            if (!AppUtils.isWifiConnected(context, false, null)
                    && preferences.getBoolean("autoDownloadOverWifi", false)
                    && !preferences.getBoolean("ebookMode", false)) {
                AppUtils.cancelDownload(context);
                editor.putBoolean("DownloadImagePackages", false)
                        .commit();
            } else {
                // Loaded before downloadNextImagePackage runs, because that method indexes into
                // this array.
                messages = context.getResources().getStringArray(
                        R.array.image_package_messages);

                downloadNextImagePackage();

                ArrayList<Contribution> contributions = DatabaseHelper
                        .getInstance(context).getContributions();
                for (Contribution contribution : contributions) {
                    // Images that are missing, empty, or 2 MiB (2097152 bytes) or larger are not
                    // uploaded, but the contribution's CrowdsourceTask still runs.
                    long fileSize=0;
                    if(new File(contribution.getImageDir() + contribution.getRecipeImageName()).exists())
                        fileSize = new File(contribution.getImageDir() + contribution.getRecipeImageName()).length();

                    if (fileSize!=0 && fileSize < 2097152L) {
                        startImageUpload(contribution.getImageDir(), contribution.getRecipeImageName());
                    }

                    // One CrowdsourceTask runs per contribution, on the thread pool where
                    // available, regardless of whether the image upload succeeds.
                    CrowdsourceTask task = new CrowdsourceTask(context, contribution);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        task.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR);
                    else
                        task.execute();
                }
            }
        }
    }
}
